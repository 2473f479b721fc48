/*
 * Bridge handler that reports a custom analytics event to Umeng. The JSON payload is parsed into
 * an UmengHandleBean, and its key is passed to MobclickAgent.onEvent with the host Context.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.umeng.analytics.MobclickAgent;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 友盟handle
 */

public class UmengHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "umeng";

    private Context mCox;
    private Fragment mFragment;

    public UmengHandle(Context cox) {
        mCox = cox;
    }

    public UmengHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("UmengHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        try {
            Gson gson = new GsonBuilder().create();
            UmengHandleBean bean = gson.fromJson(data, UmengHandleBean.class);
            // The Context is mCox when that constructor was used, otherwise the fragment's
            // Activity. An empty payload yields a null bean, and the resulting exception is caught
            // below.
            MobclickAgent.onEvent(mCox != null ? mCox : mFragment.getActivity(), bean.getKey());
        } catch (Exception e) {
            if (L.isDebug) {
                L.e("解析异常");
                e.printStackTrace();
            }
        }
    }
}
