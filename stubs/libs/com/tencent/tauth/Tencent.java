/*
 * Stand-in for the QQ open SDK (com.tencent.tauth.Tencent): joinQQGroup hands the group key to
 * QQ through a VIEW intent, and reports whether any app takes it.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * QQ：只有加群
 */
public class Tencent {
    /**
     * 加群不需要 appId
     */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * 打开 QQ 的加群页面，没有能处理的应用时返回 false
     */
    public boolean joinQQGroup(Activity activity, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
                        + Uri.encode(key)));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivity(intent);
        return true;
    }
}
