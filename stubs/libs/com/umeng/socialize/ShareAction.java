/*
 * Stand-in for Umeng share (com.umeng.socialize.ShareAction): open() shows a small panel of the
 * platforms set by setDisplayList; the chosen one hands the link (title, description, url) to
 * Android's ACTION_SEND chooser, limited to that platform's app when it is installed. The result
 * comes back through UMShareAPI.onActivityResult to the UMShareListener.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享：系统分享面板代替第三方 SDK
 */
public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 打开分享面板
     */
    public void open() {
        final SHARE_MEDIA[] platforms = displayList;
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = nameOf(platforms[i]);
        }
        // The real ShareAction opens Umeng's own share board. This stub lists the platforms in a
        // plain AlertDialog.
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, (dialog, which) -> share(platforms[which]))
                .setNegativeButton("取消", null)
                .show();
    }

    private void share(SHARE_MEDIA platform) {
        if (listener != null) {
            listener.onStart(platform);
        }
        StringBuilder text = new StringBuilder();
        String title = web == null ? null : web.getTitle();
        if (web != null && !TextUtils.isEmpty(web.getDescription())) {
            text.append(web.getDescription()).append('\n');
        }
        if (web != null && web.getUrl() != null) {
            text.append(web.getUrl());
        }
        // The real SDK shares through each platform's own SDK. This stub sends the title,
        // description and url as plain text through an ACTION_SEND chooser.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // 装了对应的应用就直接交给它，否则交给系统选择
        send.setPackage(packageOf(platform));
        if (send.resolveActivity(activity.getPackageManager()) == null) {
            send.setPackage(null);
        }
        UMShareAPI.get(activity).startShare(platform, listener);
        try {
            activity.startActivityForResult(Intent.createChooser(send, title), UMShareAPI.REQUEST_SHARE);
        } catch (ActivityNotFoundException e) {
            UMShareAPI.get(activity).startShare(null, null);
            if (listener != null) {
                listener.onError(platform, e);
            }
        }
    }

    private static String nameOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case QQ:
                return "QQ";
            default:
                return "QQ空间";
        }
    }

    private static String packageOf(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return "com.tencent.mm";
            case QQ:
                return "com.tencent.mobileqq";
            default:
                return "com.qzone";
        }
    }
}
