/*
 * Decodes Base64 text into a Bitmap.
 */
package com.norvira.vdf.Utils.tool;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * Base64 字符串转成图片（图形验证码），不是合法的 Base64 或不是图片时返回 null
     */
    public static Bitmap stringtoBitmap(String string) {
        if (string == null) {
            return null;
        }
        try {
            byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // There are two failure paths here. Bad Base64 throws IllegalArgumentException, which
            // is caught below, while valid Base64 that is not an image makes decodeByteArray
            // return null.
            return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (IllegalArgumentException e) {
            L.e("图片解码失败", e);
            return null;
        }
    }
}
