/*
 * A banner page holder. createView builds one ImageView that crops its image to fill the page, and
 * UpdateUI loads the ad's image address into that view with Glide, so createView must run first.
 */
package com.norvira.vdf.welcome;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

/**
 * 启动广告页：铺满的广告图片
 */
public class AdverHolderView implements Holder<AdverBean> {

    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, AdverBean data) {
        Glide.with(context).load(data.getImgUrl()).into(imageView);
    }
}
