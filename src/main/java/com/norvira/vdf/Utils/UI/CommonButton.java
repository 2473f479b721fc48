/*
 * A Button whose background is replaced by a rounded rectangle it keeps, starting light gray;
 * setEnableColor recolors that same drawable in place.
 */
package com.norvira.vdf.Utils.UI;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvira.vdf.R;

/**
 * 圆角按钮，setEnableColor 设置填充色
 */
public class CommonButton extends Button {

    /**
     * Kept so the fill can change without building a new drawable. Because it replaces the theme
     * background, the theme's pressed and disabled visuals no longer apply.
     */
    private GradientDrawable mBackground;

    public CommonButton(Context context) {
        this(context, null);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        // Uses buttonStyle as the default attribute, as a plain Button does, so the text style
        // still comes from the theme.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CommonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBackground = new GradientDrawable();
        mBackground.setShape(GradientDrawable.RECTANGLE);
        mBackground.setCornerRadius(getResources().getDimension(R.dimen.common_button_radius));
        mBackground.setColor(Color.LTGRAY);
        setBackground(mBackground);
        // 去掉系统按钮的阴影
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setStateListAnimator(null);
        }
    }

    /**
     * Despite the name, this only changes the fill color and leaves the enabled state untouched.
     */
    public void setEnableColor(int color) {
        mBackground.setColor(color);
        invalidate();
    }
}
