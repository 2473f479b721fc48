/*
 * Stand-in for Umeng's Weibo share callback activity (com.umeng.socialize.media.WBShareCallBackActivity):
 * no Weibo SDK here, so nothing ever calls back; if the activity is started it just closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微博分享回调页：没有微博 SDK，打开即关闭
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
