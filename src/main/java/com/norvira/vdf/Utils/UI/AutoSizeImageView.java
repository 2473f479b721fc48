/*
 * An ImageView that keeps the width it is offered and derives its height from the drawable's
 * aspect ratio. FIT_XY then stretches the image to exactly that box.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度由布局决定，高度按图片宽高比自动算出
 */
public class AutoSizeImageView extends ImageView {

    public AutoSizeImageView(Context context) {
        this(context, null);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FIT_XY fills the measured box. On the adjusted path that box already has the image's
        // ratio, so the picture is not distorted.
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Falls back to normal measuring when there is no drawable or no positive intrinsic size
        // (a plain color, for example), or when the width is UNSPECIFIED and there is no width to
        // scale from.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // 例：宽 1080 的控件显示 750x300 的图，高为 1080 * 300 / 750 = 432
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        // The width is taken as the full size offered whatever its mode, and only the height is
        // derived.
        setMeasuredDimension(width, height);
    }
}
