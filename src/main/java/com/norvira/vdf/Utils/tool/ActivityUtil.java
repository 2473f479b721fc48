/*
 * Static helpers that build and fire Intents: starting a screen by class with optional extras,
 * closing an activity, and placing a phone call.
 */
package com.norvira.vdf.Utils.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * 页面跳转
 */
public class ActivityUtil {

    public static void next(Context context, Class<?> cls) {
        next(context, cls, null);
    }

    /**
     * 带参数跳转；context 不是 Activity 时（广播、Application）新开任务栈
     */
    public static void next(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 返回
     */
    public static void goBack(Activity activity) {
        activity.finish();
    }

    /**
     * 拨打电话
     */
    public static void Phone(Activity activity, String phone) {
        // The number is appended to "tel:" exactly as given, so "123" becomes "tel:123".
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        activity.startActivity(intent);
    }
}
