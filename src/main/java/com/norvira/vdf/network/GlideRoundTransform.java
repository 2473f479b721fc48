/*
 * Rounds the corners of a bitmap for Glide. The whole source is drawn through a clamped shader as
 * a rounded rectangle of the same size onto a pooled or new bitmap. The radius is converted from
 * dp to pixels once, in the constructor.
 */
package com.norvira.vdf.network;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide 圆角，半径单位为dp
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final int mRadiusDp;
    private final float mRadius;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        mRadiusDp = dp;
        // Uses the system display density, not the context's; for dp 8 at density 3 the radius is
        // 24 pixels.
        mRadius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Only the rounded rectangle is painted, so the corners keep whatever the result bitmap
        // held; a new ARGB_8888 bitmap is transparent there.
        new Canvas(result).drawRoundRect(new RectF(0f, 0f, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The dp value is part of the key, so transforms with different radii are cached apart;
        // radius 8 gives the class name followed by 8.
        return getClass().getName() + mRadiusDp;
    }
}
