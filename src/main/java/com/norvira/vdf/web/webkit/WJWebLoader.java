package com.norvira.vdf.web.webkit;

/**
 * 桥所需的WebView能力，CommonWebView(X5 WebView)本身已实现 loadUrl(String) 与 addJavascriptInterface
 */
public interface WJWebLoader {

    void loadUrl(String url);

    /**
     * javascript: 开头时在页面中求值并把结果回调；其它地址加载完成后回调该地址
     */
    void loadUrl(String url, WJCallbacks responseCallback);

    void addJavascriptInterface(Object object, String name);
}
