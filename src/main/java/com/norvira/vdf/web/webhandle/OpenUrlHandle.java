/*
 * Bridge handler that opens a web page inside the app. It parses the JSON payload into an
 * OpenUrlHandleBean and starts WebActivity with the bean's URL and title. When sharing is enabled,
 * it also passes the bean's share data. The Context comes from whichever constructor was used.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.web.WebActivity;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 打开web界面的handle（在app本身进行界面的显示）
 */

public class OpenUrlHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "openUrl";

    /**
     * Only one of these is set, by the constructor that was used; handler takes mCox first and
     * otherwise uses the fragment's Activity.
     */
    private Context mCox;
    private Fragment mFragment;

    public OpenUrlHandle(Context cox) {
        mCox = cox;
    }

    public OpenUrlHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("OpenUrlHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        try {
            Gson gson = new GsonBuilder().create();
            OpenUrlHandleBean bean = gson.fromJson(data, OpenUrlHandleBean.class);
            // Any failure lands in the catch below, including the null bean Gson returns for empty
            // input. In that case nothing opens and the callback is not used.
            if (!bean.isShareEnable()) {
                WebActivity.launch(bean.getUrl(), bean.getTitle(), mCox != null ? mCox : mFragment.getActivity());
            } else {
                WebActivity.launch(mCox != null ? mCox : mFragment.getActivity(), bean.getUrl(), bean.getTitle(), bean.getShareBean());
            }
        } catch (Exception e) {
            if (L.isDebug) {
                L.e("解析异常");
                e.printStackTrace();
            }
        }
    }
}
