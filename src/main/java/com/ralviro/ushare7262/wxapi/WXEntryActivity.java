package com.ralviro.ushare7262.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 微信分享回调
 */

public class WXEntryActivity extends WXCallbackActivity {
}
