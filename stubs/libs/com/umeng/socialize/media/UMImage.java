/*
 * Stand-in for Umeng share (com.umeng.socialize.media.UMImage): a network image, kept as its URL.
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享用的网络图片（缩略图）
 */
public class UMImage {
    String imageUrl;

    public UMImage(Context context, String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
