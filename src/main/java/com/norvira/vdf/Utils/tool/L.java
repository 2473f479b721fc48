/*
 * Thin logging front over android.util.Log that writes only while the public static isDebug flag
 * is true, so setting it false silences all output. The one-message overloads log under the shared
 * TAG and the two-string overloads under a caller-given tag. Apart from e(String, Throwable), they
 * drop null or empty messages.
 */
package com.norvira.vdf.Utils.tool;

import android.text.TextUtils;
import android.util.Log;

/**
 * @Detail: 日志工具类
 */
public class L {


    private static final String TAG = "zy_xxx";

    //调试模式标志
    public static boolean isDebug = true;

    public static void i(String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.i(TAG, message);
        }
    }


    public static void d(String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.d(TAG, message);
        }
    }


    public static void e(String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.e(TAG, message);
        }
    }


    /**
     * Formats with String.format and logs through e(String, Throwable) with a null throwable. A
     * call with exactly two String arguments binds to e(tag, message) instead, so it is not
     * formatted.
     */
    public static void e(String formatStr, Object... args) {
        e(formatStr, args, null);
    }


    public static void e(String formatStr, Object[] args, Throwable err) {
        String message = String.format(formatStr, args);
        e(message, err);
    }


    /**
     * There is no isEmpty check here, so even an empty message is logged, and err may be null.
     */
    public static void e(String message, Throwable err) {
        if (isDebug) {
            Log.e(TAG, message, err);
        }
    }

    public static void v(String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.v(TAG, message);
        }
    }

    public static void i(String tag, String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.i(tag, message);
        }
    }


    public static void d(String tag, String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.d(tag, message);
        }
    }


    public static void e(String tag, String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.e(tag, message);
        }
    }

    public static void v(String tag, String message) {
        if (isDebug) {
            if (!TextUtils.isEmpty(message))
                Log.v(tag, message);
        }
    }

}
