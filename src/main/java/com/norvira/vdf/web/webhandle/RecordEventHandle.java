/*
 * Bridge handler for event recording. Its handler only echoes the raw payload to standard output
 * while L.isDebug is true; it stores nothing, calls no analytics and does not answer the callback.
 */
package com.norvira.vdf.web.webhandle;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.norvira.vdf.Utils.tool.L;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJCallbacks;

/**
 * 记录事件handle
 */

public class RecordEventHandle implements WJBridgeHandler {

    public static final String HANDLE_NAME = "recordEvent";

    private Context mCox;
    private Fragment mFragment;

    public RecordEventHandle(Context cox) {
        mCox = cox;
    }

    public RecordEventHandle(Fragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void handler(String data, WJCallbacks callbacks) {
        if (L.isDebug) {
            System.out.println("RecordEventHandle-----------------------------------------------------------------------------");
            System.out.println("data-->" + data);
        }
    }
}
