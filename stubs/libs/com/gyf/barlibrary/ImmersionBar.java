/*
 * Stand-in for ImmersionBar 2.x (com.gyf.barlibrary.ImmersionBar): init() makes the activity's
 * status bar transparent with the content drawn under it, dark icons where the system has them
 * (API 23+; below that the bar is tinted black at the given alpha), the content's
 * fitsSystemWindows, the soft input mode, and with keyboardEnable the content padded above the
 * soft keyboard.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏
 */
public class ImmersionBar {
    private final Activity activity;
    private boolean darkFont;
    private float statusAlpha;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * 状态栏深色图标；不支持时状态栏染成 statusAlpha 透明度的黑色
     */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        this.darkFont = isDarkFont;
        this.statusAlpha = statusAlpha;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /**
     * 软键盘弹出时内容留出键盘高度
     */
    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardMode(int softInputMode) {
        this.keyboardMode = softInputMode;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int color = Color.TRANSPARENT;
            if (darkFont) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    color = Color.argb(Math.round(statusAlpha * 255), 0, 0, 0);
                }
            }
            window.getDecorView().setSystemUiVisibility(flags);
            window.setStatusBarColor(color);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }

        window.setSoftInputMode(keyboardMode);
        if (keyboardEnable && content != null) {
            View decor = window.getDecorView();
            // 重复 init 会多挂一个监听，做的事相同
            decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int covered = decor.getHeight() - visible.bottom;
                // 超过四分之一屏才算键盘，其余是导航栏
                int bottom = covered > decor.getHeight() / 4 ? covered : 0;
                if (content.getPaddingBottom() != bottom) {
                    content.setPadding(0, 0, 0, bottom);
                }
            });
        }
    }
}
