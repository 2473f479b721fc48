/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface): no push service here. setAlias keeps
 * the alias in the preferences file "jpush". The notifications themselves are broadcasts that
 * receiver.MyReceiver reads with the push service's action and extra names.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * 推送：没有推送服务，只保存别名
 */
public class JPushInterface {
    private static final String TAG = "JPushInterface";

    private static final String PREFS = "jpush";
    private static final String KEY_ALIAS = "alias";

    /**
     * 以手机号作为推送别名
     */
    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putString(KEY_ALIAS, alias).apply();
        Log.d(TAG, "setAlias " + alias);
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
