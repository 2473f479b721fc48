/*
 * Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA): the platforms the app lists
 * in its share panel.
 */
package com.umeng.socialize.bean;

/**
 * 分享平台
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE
}
