/*
 * Static helpers that load a URL into an ImageView through Glide. Each one differs only in its
 * placeholder and error drawables or in the shape transform it applies. Glide is bound to the
 * view's context, so each load follows that context's lifecycle.
 */
package com.norvira.vdf.network;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.norvira.vdf.R;

public class AsyncLoadImage {

    public static void loadImageMethodOne(String url, ImageView img) {
        Glide.with(img.getContext())
                .load(url).placeholder(R.drawable.loading)
                .error(R.drawable.load_fail)
                .into(img);
    }

    //用户头像专用
    public static void loadImageMethodhot(String url,ImageView img){
        // The same avatar drawable serves as both the placeholder and the error image, so a failed
        // load still shows a default avatar.
        Glide.with(img.getContext())
                .load(url)
                .placeholder(R.mipmap.wd_tx)
                .error(R.mipmap.wd_tx)
                .into(img);
    }
    public static void loadImage(String url, ImageView img) {
        // No placeholder, error drawable or transform is set.
        Glide.with(img.getContext())
                .load(url)
                .into(img);
    }

    public static void loadImageMethodTwo(String url, ImageView img) {
        Glide.with(img.getContext())
                .load(url).placeholder(R.drawable.loading)
                .error(R.drawable.load_fail)
                .into(img);
    }
    public static void loadImageMethodTwo(String url, ImageView img, int width, int height) {
        Glide.with(img.getContext())
                .load(url).placeholder(R.drawable.loading)
                .error(R.drawable.load_fail)
                .into(img);
    }

    public static void loadimageround(String url, ImageView img) {
        Glide.with(img.getContext())
                .load(url)
                .dontAnimate()
                .transform(new GlideCircleTransform(img.getContext()))//圆形头像
                .into(img);
    }

    public static void loadimageround1(String url, ImageView img) {
        Glide.with(img.getContext())
                .load(url)
                .dontAnimate()
                .transform(new GlideRoundTransform(img.getContext(), 10))//圆角
                .into(img);
    }
    public static void loadround4(String url, ImageView img) {
        Glide.with(img.getContext())
                .load(url)
                .dontAnimate()
                .transform(new CenterCrop(img.getContext()),new GlideRoundTransform(img.getContext(), 5))//居中裁剪加圆角
                .into(img);
    }
}
