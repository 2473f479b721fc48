package com.norvira.vdf.web.webkit;

/**
 * 页面调用的原生处理器：data 为页面传来的字符串，通过 callbacks 把结果回给页面
 */
public interface WJBridgeHandler {

    void handler(String data, WJCallbacks callbacks);
}
