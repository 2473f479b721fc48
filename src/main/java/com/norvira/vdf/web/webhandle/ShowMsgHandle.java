/*
 * Bridge handler that shows the raw payload string as a short toast through T.showShort, without
 * parsing it as JSON.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 吐司
 */

public class ShowMsgHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "showMsg";

    private Context mCox;
    private Fragment mFragment;

    public ShowMsgHandle(Context cox) {
        mCox = cox;
    }

    public ShowMsgHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("ShowMsgHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
        // The text is shown exactly as received, so a JSON payload would appear with its literal
        // braces and quotes.
        T.showShort(data);
    }
}
