/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): no analytics service here,
 * so events, sessions and page views are written to the log (tag "MobclickAgent").
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * 统计：只记日志
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    /**
     * 自定义事件
     */
    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId + " (" + name(context) + ")");
    }

    /**
     * 页面会话开始
     */
    public static void onResume(Context context) {
        Log.d(TAG, "onResume " + name(context));
    }

    /**
     * 页面会话结束
     */
    public static void onPause(Context context) {
        Log.d(TAG, "onPause " + name(context));
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "onPageEnd " + pageName);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
