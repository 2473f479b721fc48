/*
 * Supplies one page of the banner: createView builds a center-cropped ImageView once, and UpdateUI
 * loads that entry's image URL into the same view with Glide.
 */
package com.norvira.vdf.homepage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.norvira.vdf.entity.BannerEntity;

/**
 * 首页轮播图的一页：一张网络图片
 */
public class NetworkImageHolderView implements Holder<BannerEntity> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, BannerEntity data) {
        // Depends on createView having run first, since imageView is only assigned there.
        Glide.with(context).load(data.getImgUrl()).into(imageView);
    }
}
