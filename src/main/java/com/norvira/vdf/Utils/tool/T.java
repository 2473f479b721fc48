/*
 * Shows Toast messages through the xUtils application context, so callers need no Context; the
 * methods differ only in duration and placement.
 */
package com.norvira.vdf.Utils.tool;

import android.view.Gravity;
import android.widget.Toast;

import org.xutils.x;

/**
 * Toast 统一管理
 */
public class T {

    /**
     * The private constructor keeps this static helper from being instantiated.
     */
    private T() {
    }

    /**
     * 短时间显示
     */
    public static void showShort(String message) {
        Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Behaves exactly like showShort.
     */
    public static void showShortToast(String message) {
        Toast.makeText(x.app(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 居中显示
     */
    public static void showShortCenterToast(String message) {
        Toast toast = Toast.makeText(x.app(), message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 长时间显示
     */
    public static void showLong(String message) {
        Toast.makeText(x.app(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * 自定义显示时长
     */
    public static void TextToast(String message, int duration) {
        // duration is passed straight to Toast, which expects LENGTH_SHORT or LENGTH_LONG.
        Toast.makeText(x.app(), message, duration).show();
    }
}
