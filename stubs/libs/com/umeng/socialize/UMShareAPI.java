/*
 * Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): keeps the share that ShareAction
 * started and turns the activity result of its chooser into the UMShareListener callback.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享结果转发
 */
public class UMShareAPI {
    /**
     * ShareAction 启动系统分享时用的请求码
     */
    static final int REQUEST_SHARE = 0x5a1;

    private static UMShareAPI instance;

    private UMShareListener pendingListener;
    private SHARE_MEDIA pendingPlatform;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 记下进行中的分享，等 onActivityResult 回来
     */
    void startShare(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /**
     * 只处理 ShareAction 的请求码：RESULT_OK 为成功，其余为取消
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pendingListener == null) {
            return;
        }
        UMShareListener listener = pendingListener;
        SHARE_MEDIA platform = pendingPlatform;
        pendingListener = null;
        pendingPlatform = null;
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
