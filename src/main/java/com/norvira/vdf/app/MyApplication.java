package com.norvira.vdf.app;

import android.app.Application;

import com.norvira.vdf.BuildConfig;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.Map;

import org.xutils.x;

/**
 * 应用入口：初始化 xUtils（网络、数据库，也给 T 和 SPUtils 提供全局 Context）和 X5 内核设置
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
        x.Ext.setDebug(BuildConfig.DEBUG);

        // 关闭 X5 SDK 自己的上报，WebView 使用系统内核
        Map<String, Object> settings = new HashMap<>();
        settings.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        QbSdk.initTbsSettings(settings);
    }
}
