/*
 * Answers connectivity questions using only ConnectivityManager's active network. Each check
 * returns false for a null context, a missing connectivity service, no active network, or any
 * state other than CONNECTED. The type checks then require Wi-Fi or Ethernet, or mobile data,
 * respectively.
 */
package com.norvira.vdf.Utils.tool;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 判断手机网络类型
 */
public final class NetworkUtils {

    public static boolean isConnect(Context context) {
        if (context == null)
            return false;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo networkinfo = manager.getActiveNetworkInfo();
        // A non-null NetworkInfo that is still connecting or disconnecting counts as not
        // connected.
        if (networkinfo == null) {
            return false;
        } else if (networkinfo.getState() == NetworkInfo.State.CONNECTED) {
            return true;
        }
        return false;
    }

    public static boolean isWifiEthernetConnect(Context ctx) {
        if (ctx == null)
            return false;
        ConnectivityManager mCM = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mCM == null) {
            return false;
        }
        NetworkInfo info = mCM.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        // Only the active network's type is tested, so while Wi-Fi is the active network,
        // isMobileConnect reports false.
        if (info.getState() == NetworkInfo.State.CONNECTED) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return true;
            }
        }

        return false;
    }

    public static boolean isMobileConnect(Context ctx) {
        if (ctx == null)
            return false;
        ConnectivityManager mCM = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mCM == null) {
            return false;
        }
        NetworkInfo info = mCM.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        if (info.getState() == NetworkInfo.State.CONNECTED) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        }
        return false;
    }
}
