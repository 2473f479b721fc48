/*
 * Shows a web page inside a fragment and builds the WebView lazily, only once the fragment is
 * first visible with a view. Visibility can arrive from setUserVisibleHint, onHiddenChanged or
 * initView, and all three call loadWebViewWhenVisible. That method inflates the web layout into
 * the fragment view, creates the CommonWebView, reads the URL, title and cache mode from the
 * arguments and starts the load. The title bar is wired in initView, and a private web view client
 * updates the close button and title when each page finishes. Because mWebView and mRootView stay
 * null until that first build, the lifecycle and click methods check for null.
 */
package com.norvira.vdf.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.norvira.vdf.R;
import com.norvira.vdf.base.BaseFragment;

public class WebFragment extends BaseFragment implements WebErrorView.WebErrorViewClickListener, View.OnClickListener {
    /**
     * 启动 Activity 的 URL
     */
    public static final String EXTRA_URL = "extra.url";
    /**
     * 启动 Activity 的 title
     */
    public static final String EXTRA_TITLE = "extra.title";
    /**
     * 启动 Activity 的 cacheMode
     */
    public static final String EXTRA_CACHE_MODE = "extra.cache_mode";

    /**
     * Argument key for the title, read in loadWebViewWhenVisible; when it is absent, the page's
     * own title can fill the title bar.
     */
    public static final String EXTRA_WEB_TITLE = "extra.web_title";

    protected WebErrorView mErrorView;
    protected AutoStepProgressBar mProgressBar;
    protected CommonWebView mWebView;
    protected FrameLayout mRootView;
    protected View mTitleBarBack;
    protected View mTitleBarClose;
    /**
     * True from the lazy build until onDestroy; getWebView returns null whenever it is false.
     */
    protected boolean mIsWebViewAvailable;
    protected TextView mTitleView;

    String CUSTOM = "custom_scheme";

    public static final String HTTP = "http:";

    public static final String HTTPS = "https:";

    public static final String NATIVE = "mxk:";

    public static final String TELEPHONY = "tel:";

    public static final String TAG = "BaseWebViewFragment";

    /**
     * Fragme Activity 的 URL
     */
    protected String mOriginUrl;

    /**
     * When true, onDestroy destroys the WebView; when false, it only detaches it through
     * setWebView(null).
     */
    protected boolean mDestroyWebView = true;

    private boolean isUseWebViewTitle = true;
    /**
     * Records the latest visibility from either callback; it is printed but does not decide
     * whether the build runs.
     */
    private boolean isVisible;
    private View  mView;


    /**
     * Filled from the arguments during the lazy build and kept for later views of this fragment.
     */
    protected String title;

    /**
     * The framework recreates fragments through a public no-argument constructor, so configuration
     * comes from the arguments rather than constructor parameters.
     */
    public WebFragment(){

    }


    @Override
    protected int getLayoutView() {
        return R.layout.activity_webview1;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // loadWebViewWhenVisible inflates the WebView layout into this view. If it is not a ViewGroup,
        // the WebView is never built. A new view needs its own WebView, and a fragment already
        // visible gets no later visibility call to build it.
        mView = view;
        isFirstVisible = true;
        // initTitleBar looks its views up in mView, so it has to follow the assignment above.
        initTitleBar();
        if (getUserVisibleHint() && !isHidden()) {
            loadWebViewWhenVisible();
        }
    }


    /**
     * Subclass hook, called at the end of the lazy build after the first load has been started.
     */
    public  void initValues() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Subclass hook that runs after the custom client is set and before the arguments are read.
     */
    protected void settingWebView(CommonWebView view) {

    }

    protected void initTitleBar() {   //--------------------------------------初始化标题栏
        mTitleView = mView.findViewById(R.id.bar_tv_title);
        mTitleBarBack = mView.findViewById(R.id.bar_img_back);
        mTitleBarClose = mView.findViewById(R.id.bar_tv_close);
        // Close starts hidden; updateLeftBar shows it once the WebView has history.
        mTitleBarClose.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }

        mTitleBarBack.setOnClickListener(this);
        mTitleBarClose.setOnClickListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        // mWebView is null until the fragment has first been visible with a view, so both
        // lifecycle calls check for null.
        if (mWebView != null) {
            mWebView.safeOnPause();
        }

    }

    @Override
    public void onResume() {
        if (mWebView != null) {
            mWebView.safeOnResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cleared first so getWebView already returns null during teardown.
        mIsWebViewAvailable = false;
        // Destroy the WebView from memory if you are sure it will never be reloaded again
        if (mDestroyWebView) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        } else {
            // Detaches the WebView without destroying it. If the lazy build never ran, mWebView is
            // already null, so setWebView returns at its first check.
            setWebView(null);
        }
        super.onDestroy();
    }

    public void refreshCookie(Context context) {

    }

    public WebView getWebView() {
        return mIsWebViewAvailable ? mWebView : null;
    }

    public void setWebView(CommonWebView webView) {
        // Passing the WebView that is already installed does nothing.
        if (mWebView == webView) {
            return;
        }

        FrameLayout.LayoutParams p = null;
        if (mWebView != null) {
            mWebView.onPause();
            // The outgoing view's layout params are reused for the incoming WebView.
            p = (FrameLayout.LayoutParams) mWebView.getLayoutParams();
            ViewParent vp = mWebView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(mWebView);
            }
            mWebView.setErrorView(null);
            mWebView.setLoading(null);
        }

        mWebView = webView;
        if (mWebView != null) {
            mWebView.onResume();
            if (p == null) {
                p = new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            }
            // A view can have only one parent, so the incoming WebView is first removed from any
            // current parent.
            ViewParent vp = mWebView.getParent();
            if (vp != null) {
                ((ViewGroup) vp).removeView(mWebView);
            }
            // Requires loadWebViewWhenVisible to have run, because mRootView is null before that.
            mRootView.addView(mWebView, 0, p);
            mWebView.setErrorView(mErrorView);
            mWebView.setLoading(mProgressBar);
        }
    }

    public void setDestroyWebView(boolean destroyWebView) {
        mDestroyWebView = destroyWebView;
    }

    @Override
    public void onRefreshClicked() {

    }

    public void setUseWebViewTitle(boolean useWebViewTitle) {
        this.isUseWebViewTitle = useWebViewTitle;
    }

    private class MyWebViewClient extends DefaultWebViewClient {

        public MyWebViewClient() {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onWebPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // http and https links load in this same view, which builds the history that the back
            // button walks.
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                view.loadUrl(url);
            } else if (url.startsWith(TELEPHONY)) {
                try {
                    // A tel: link such as tel:123 opens the dialer with that number filled in.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If starting the dial intent throws, returning false hands the URL back to
                    // the WebView.
                    return false;
                }
            } else if (url.startsWith(NATIVE)) {

            }
            // All other cases return true, so the WebView does not load the URL itself.
            return true;
        }

    }

    /**
     * 网页加载完成执行方法
     *
     * @param view 网页
     * @param url  网址
     */
    protected void onWebPageFinished(WebView view, String url) {
        // mWebView exists here, because only the client installed during the lazy build calls this
        // method.
        updateLeftBar();
        // title is read from the arguments in loadWebViewWhenVisible, before the first load can finish.
        if (TextUtils.isEmpty(title) && isUseWebViewTitle) {
            System.out.println(view.getTitle());
            mTitleView.setText(view.getTitle());
        }

    }

    @Override
    public void onClick(View v) {
        // Back steps through the web history first; with no WebView yet or no history, back
        // finishes the host activity. Close also finishes the whole host activity, not just this
        // fragment.
        if (v == mTitleBarBack) {
            //返回
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                getActivity().finish();
            }

        } else if (v == mTitleBarClose) {
            //关闭
            getActivity().finish();
        }
    }

    private void updateLeftBar() {
        // Once back would only step through pages, close lets the user leave in one tap.
        if (mWebView.canGoBack()) {
            mTitleBarClose.setVisibility(View.VISIBLE);
        } else {
            mTitleBarClose.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // ViewPager hints, show/hide transactions and a new view all lead to loadWebViewWhenVisible,
        // which builds the WebView only on the first call for each view.
        if(getUserVisibleHint()) {
            System.out.println("执行一次>>>>>>>>>>>>>>>>>");
            // Under a ViewPager, becoming the current page triggers the same lazy build as showing
            // the fragment.
            isVisible = true;
            loadWebViewWhenVisible();
        }else {
            isVisible = false;
        }
        System.out.println("setUserVisibleHint********************>>>>"+isVisible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Called for show and hide transactions; being shown leads to the same lazy build.
        if(!hidden) {
            isVisible = true;
            loadWebViewWhenVisible();
        }else {
            isVisible = false;
        }
        System.out.println("onHiddenChanged********************>>>>"+isVisible);
    }

    /**
     * Starts true, so the first visible moment with a view builds the WebView.
     */
    private boolean isFirstVisible = true;
    // Builds the web view lazily the first time the fragment becomes visible
    private void loadWebViewWhenVisible() {
        // The flag is cleared only once mView is a ViewGroup, and set again with each new view.
        // A visibility call that arrives before the view exists is retried in initView.
        if(isFirstVisible) {
            if(mView instanceof  ViewGroup) {
                isFirstVisible = false;
                ((ViewGroup)mView).addView(View.inflate(getActivity(),R.layout.webview_layout,null));
                // refreshCookie runs after the web layout is appended to the fragment view and
                // before the WebView is created, so a subclass can set cookies before the first
                // load.
                refreshCookie(getActivity());
                // A WebView left from an earlier view of this fragment is destroyed before the new
                // one replaces it.
                if (mWebView != null) {
                    mWebView.destroy();
                }
                mRootView = mView.findViewById(R.id.root);
                mWebView = new CommonWebView(getActivity());
                mWebView.setId(R.id.webview);
                // Index 0 keeps the WebView beneath the error view and progress bar, since
                // FrameLayout draws later children on top.
                mRootView.addView(mWebView, 0, new FrameLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                mIsWebViewAvailable = true;
                mErrorView = mRootView.findViewById(R.id.error);
                mWebView.setErrorView(mErrorView);
                mErrorView.setErrorViewClickListener(this);
                mProgressBar = mRootView.findViewById(R.id.progress_bar);
                mWebView.setLoading(mProgressBar);
                mWebView.setCustomWebViewClient(new WebFragment.MyWebViewClient());
                settingWebView(mWebView);
                Bundle arguments = getArguments();
                if (arguments != null) {
                    mOriginUrl = arguments.getString(EXTRA_URL);
                    title = arguments.getString(EXTRA_WEB_TITLE);
                    // -1 marks an absent cache mode. For example, 2 in the arguments sets cache
                    // mode 2, while no entry keeps the default.
                    if (arguments.getInt(EXTRA_CACHE_MODE, -1) != -1) {
                        mWebView.getSettings().setCacheMode(arguments.getInt(EXTRA_CACHE_MODE, -1));
                    }
                }

                // With no URL argument the view stays blank, but initValues still runs.
                if (mOriginUrl != null) {
                    mWebView.loadUrl(mOriginUrl);
                }
                initValues();
            }

        }
    }
}
