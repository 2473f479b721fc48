/*
 * Sits as the WebView's client so the bridge sees every page start and finish, while a second
 * client set through setWebViewClient still receives the page callbacks. shouldOverrideUrlLoading,
 * onPageStarted, onPageFinished, onReceivedError and onLoadResource go to that client when it is
 * set, and to the base class otherwise. Callbacks outside these five use the base behaviour.
 */
package com.norvira.vdf.web.webkit;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 桥使用的WebViewClient：页面完成时注入桥脚本，其余回调转给 setWebViewClient 设置的client
 */
public class WJBridgeX5WebViewClient extends WebViewClient {

    private final WJBridgeProvider mProvider;
    private WebViewClient mWebViewClient;

    public WJBridgeX5WebViewClient(WJBridgeProvider provider) {
        mProvider = provider;
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        mWebViewClient = webViewClient;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebViewClient != null) {
            return mWebViewClient.shouldOverrideUrlLoading(view, url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The provider is told first, so messages the delegate sends from its own onPageStarted
        // wait for the new page's bridge.
        mProvider.onPageStarted();
        if (mWebViewClient != null) {
            mWebViewClient.onPageStarted(view, url, favicon);
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * 先交给 client（它会读页面标题），再注入桥脚本：Robolectric 的 WebView 把最后加载的地址当标题
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onPageFinished(view, url);
        } else {
            super.onPageFinished(view, url);
        }
        // Messages the delegate sends in its onPageFinished are still queued at this point, and
        // they are flushed right after the injection.
        mProvider.onPageFinished(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (mWebViewClient != null) {
            mWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
        } else {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        if (mWebViewClient != null) {
            mWebViewClient.onLoadResource(view, url);
        } else {
            super.onLoadResource(view, url);
        }
    }
}
