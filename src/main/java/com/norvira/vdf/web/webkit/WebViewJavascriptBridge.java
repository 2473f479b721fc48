/*
 * The native side's contract with the page: it sends messages and handler calls out, registers
 * handlers for calls coming in, and can hold a queue for messages sent before the page's bridge is
 * ready.
 */
package com.norvira.vdf.web.webkit;

import java.util.List;

/**
 * 原生与页面之间的桥
 */
public interface WebViewJavascriptBridge {

    /**
     * 发给页面的默认处理器
     */
    void send(String data);

    /**
     * responseCallback receives the page's answer, but only if the page handler calls its
     * callback.
     */
    void send(String data, WJCallbacks responseCallback);

    /**
     * 页面桥就绪前要发送的消息，就绪后依次发出
     */
    void setStartupMessages(List<WJMessage> messages);

    /**
     * 调用页面 WJBridge.registerHandler 注册的处理器
     */
    void callHandler(String handlerName, String data, WJCallbacks callBack);

    /**
     * 注册供页面 WJBridge.callHandler 调用的处理器
     */
    void registerHandler(String handlerName, WJBridgeHandler handler);

    /**
     * 页面消息没有匹配的 handlerName 时使用
     */
    void setDefaultHandler(WJBridgeHandler handler);
}
