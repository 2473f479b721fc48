/*
 * Stand-in for Umeng's WeChat callback activity (com.umeng.weixin.callback.WXCallbackActivity):
 * no WeChat SDK here, so nothing ever calls back; if the activity is started it just closes.
 */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微信回调页：没有微信 SDK，打开即关闭
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
