/*
 * Bridge handler that turns the page's JSON share request into a ShareBean and passes it to
 * EventUtils.getDefault().forward. The share itself is not carried out here, and the callback is
 * not answered.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 分享handle
 */

public class ShareHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "share";

    private Context mCox;
    private Fragment mFragment;

    public ShareHandle(Context cox) {
        mCox = cox;
    }

    public ShareHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("ShareHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        try {
            Gson gson = new GsonBuilder().create();
            // Gson maps keys by field name, so {"shareUrl":"…","titleString":"…"} fills those two
            // fields and leaves shareContent and imageString null.
            ShareBean bean = gson.fromJson(data, ShareBean.class);
            EventUtils.getDefault().forward(bean);
        } catch (Exception e) {
            if (L.isDebug) {
                L.e("解析异常");
                e.printStackTrace();
            }
        }
    }
}
