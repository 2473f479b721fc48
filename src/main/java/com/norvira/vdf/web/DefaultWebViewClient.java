/*
 * Drives a CommonWebView from page events. Each page start starts its loading indicator, each
 * finish or error stops it, an error shows the error view, and the first start of a load hides an
 * error view still showing. Because the view is cast to CommonWebView, the client works only with
 * that class. The one-shot mClearHistory flag clears history on each resource of the next load and
 * once more when it finishes.
 */
package com.norvira.vdf.web;

import android.graphics.Bitmap;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 默认的WebViewClient，用于启动和控制动画
 */
public class DefaultWebViewClient extends WebViewClient
{

    private boolean mHasStarted = false; // 标识onPageStarted是否已处理过错误页隐藏
    private boolean mClearHistory;

    public void setClearHistory(boolean clearHistory)
    {
        mClearHistory = clearHistory;
    }

    public DefaultWebViewClient()
    {

    }

    /**
     * Copies both flags so a replacement client continues the same load cycle.
     */
    public DefaultWebViewClient(DefaultWebViewClient client)
    {
        mHasStarted = client.mHasStarted;
        mClearHistory = client.mClearHistory;
    }

    /**
     * A null client returns both flags to a fresh state.
     */
    public void reset(DefaultWebViewClient client)
    {
        if (client != null) {
            mHasStarted = client.mHasStarted;
            mClearHistory = client.mClearHistory;
        } else {
            mHasStarted = false;
            mClearHistory = false;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);

        CommonWebView commonView = (CommonWebView)view;
        // onPageStarted can fire more than once before onPageFinished, for example on redirects;
        // only the first one hides the error view.
        if (!mHasStarted) {
            mHasStarted = true;
            if (commonView.isShowError()) {
                commonView.hideErrorView();
            }
        }
        commonView.startLoadingProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        // Re-arms the error-view hide for the next load.
        mHasStarted = false;
        CommonWebView webView = (CommonWebView)view;
        webView.stopLoadingProgress();
        if (mClearHistory) {
            // Reset here so history is cleared for only one load.
            mClearHistory = false;
            webView.clearHistory();
        }
    }

    @Override
    public void onLoadResource(WebView view, String url)
    {
        super.onLoadResource(view, url);
        if (mClearHistory) {
            view.clearHistory();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        CommonWebView webView = (CommonWebView)view;
        // The error view is shown before the base call, and stopLoadingProgress afterwards
        // finishes the bar.
        webView.showErrorView();
        super.onReceivedError(view, errorCode, description, failingUrl);
        webView.stopLoadingProgress();
    }
}
