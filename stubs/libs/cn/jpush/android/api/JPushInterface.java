/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here. init and
 * setDebugMode only log; setAlias keeps the alias in the app's preferences. The ACTION_* and
 * EXTRA_* constants are the broadcast actions and extras that receiver.MyReceiver reads.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 推送：没有推送服务，只保存别名
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static final String ACTION_REGISTRATION = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    private static boolean debug;

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    public static void init(Context context) {
        Log.i(TAG, "init (no push service; alias " + getAlias(context) + ")");
    }

    /**
     * 以手机号作为推送别名
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
        if (debug) {
            Log.d(TAG, "setAlias " + alias);
        }
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    private static String getAlias(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getString(KEY_ALIAS, null);
    }
}
