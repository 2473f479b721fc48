/*
 * Delivers a single string answer back to whichever side made the call.
 */
package com.norvira.vdf.web.webkit;

/**
 * 回调：把数据回传给发起调用的一方（页面或原生）
 */
public interface WJCallbacks {

    void onCallback(String data);
}
