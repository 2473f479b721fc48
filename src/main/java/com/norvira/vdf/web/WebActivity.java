/*
 * Hosts a full-screen web page in an activity. The static launch methods pack a URL, an optional
 * title, an optional cache mode and optional share data into the intent, and initView reads them
 * back, builds a CommonWebView into the root layout and starts loading. A private web view client
 * keeps http and https links inside the view and sends tel: links to the dialer. When each page
 * finishes, it updates the close button and, if no title was supplied, the title text. Sharing
 * starts from the title-bar icon or from a ShareBean posted on the event bus; both paths first
 * request permissions, and the grant callback opens the share panel.
 */
package com.norvira.vdf.web;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.norvira.vdf.R;
import com.norvira.vdf.Utils.event.EventUtils;
import com.norvira.vdf.Utils.event.Observers;
import com.norvira.vdf.Utils.tool.T;
import com.norvira.vdf.base.BaseActivity;
import com.norvira.vdf.runtimepermissions.PermissionHelper;
import com.norvira.vdf.web.webhandle.ShareBean;

/**
 * Observers lets EventUtils deliver objects to update, and WebErrorViewClickListener receives the
 * error view's refresh tap.
 */
public class WebActivity extends BaseActivity implements WebErrorView.WebErrorViewClickListener, Observers {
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
     * Every launch overload writes the title under this key only when it is non-empty, so a
     * missing extra lets the page title be used.
     */
    public static final String EXTRA_WEB_TITLE = "extra.web_title";

    protected WebErrorView mErrorView;
    protected AutoStepProgressBar mProgressBar;
    protected CommonWebView mWebView;
    protected FrameLayout mRootView;
    protected View mTitleBarBack;
    protected View mTitleBarClose;
    /**
     * True from initView until onDestroy; getWebView returns null whenever it is false.
     */
    protected boolean mIsWebViewAvailable;
    private TextView mTitleView;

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
     * When true, onDestroy destroys the WebView; when false, onDestroy only detaches it through
     * setWebView(null) and leaves it intact for whoever still holds it.
     */
    protected boolean mDestroyWebView = true;

    /**
     * Lets the finished page's own title fill the title bar when no title came with the intent.
     */
    private boolean isUseWebViewTitle = true;

    /**
     * Read from the intent at start and replaced by any ShareBean delivered to update. ShareWeb
     * builds the share card from it, and whether it is present at start decides whether the share
     * icon shows.
     */
    private ShareBean shareHandleBean;

    public static final String EXTRA_SHARE_DATA = "extra.share_data";
    /**
     * Title from the intent; when it is null or empty, onWebPageFinished may use the page title
     * instead.
     */
    private String title;


    /**
     * web 页面
     *
     * @param url   页面 url
     * @param title 页面 title
     */
    public static void launch(String url, String title, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A null or empty title is left out of the intent, so initView reads null and the page
        // title can take over.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_WEB_TITLE, title);
        }
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, String title, ShareBean shareBean) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_WEB_TITLE, title);
        }
        // The ShareBean travels as a Parcelable; initView reads it back with getParcelableExtra,
        // and its presence makes the share icon visible.
        intent.putExtra(EXTRA_SHARE_DATA, shareBean);
        context.startActivity(intent);
    }

    public static void launch(String url, String title, int cacheMode, Context context) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(EXTRA_WEB_TITLE, title);
        }
        // initView treats -1 as no cache mode, so passing -1 here leaves the WebView's default
        // cache mode in place.
        intent.putExtra(EXTRA_CACHE_MODE, cacheMode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View view) {
        // Registration lets update receive ShareBean events; onDestroy unregisters, pairing each
        // registration with one removal.
        EventUtils.getDefault().register(this);
        refreshCookie(this);
        // Any WebView left from an earlier initView is destroyed before a new one replaces the
        // reference.
        if (mWebView != null) {
            mWebView.destroy();
        }
        mRootView = findViewById(R.id.root);
        mWebView = new CommonWebView(this);
        mWebView.setId(R.id.webview);
        // Index 0 puts the WebView beneath the error view and progress bar from the layout, since
        // FrameLayout draws later children on top.
        mRootView.addView(mWebView, 0, new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mIsWebViewAvailable = true;
        mErrorView = mRootView.findViewById(R.id.error);
        mWebView.setErrorView(mErrorView);
        mErrorView.setErrorViewClickListener(this);
        mProgressBar = mRootView.findViewById(R.id.progress_bar);
        mWebView.setLoading(mProgressBar);
        mWebView.setCustomWebViewClient(new WebActivity.MyWebViewClient());
        // Subclass hook that runs after the custom client is set and before the intent is read and
        // the page is loaded.
        settingWebView(mWebView);
        Intent intent = getIntent();
        if (intent != null) {
            mOriginUrl = intent.getStringExtra(EXTRA_URL);
            title = intent.getStringExtra(EXTRA_WEB_TITLE);
            // -1 marks an absent extra. For example, a launch with cacheMode 2 sets cache mode 2
            // here, while the other overloads keep the default.
            if (intent.getIntExtra(EXTRA_CACHE_MODE, -1) != -1) {
                mWebView.getSettings().setCacheMode(intent.getIntExtra(EXTRA_CACHE_MODE, -1));
            }
            // Title and share bean are read before initTitleBar, which uses them to set the title
            // text and decide whether the share icon shows.
            shareHandleBean = intent.getParcelableExtra(EXTRA_SHARE_DATA);
        }
        initTitleBar();
        if (mOriginUrl != null) {
            mWebView.loadUrl(mOriginUrl);
        }
    }


    protected void settingWebView(CommonWebView view) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the share SDK, which needs it to complete shares that went
        // through another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.safeOnPause();
    }

    @Override
    public void onResume() {
        mWebView.safeOnResume();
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
            // Detaches the WebView from the layout, error view and progress bar without destroying
            // it.
            setWebView(null);
        }
        EventUtils.getDefault().unregister(this);
        super.onDestroy();
    }

    public void refreshCookie(Context context) {

    }

    // Sometimes we may want to construct the CommonWebView by ourselves.
    public void forceSetWebView(CommonWebView webView) {
        // Only swaps the reference. Unlike setWebView, it neither adds the view to the layout nor
        // wires up the error view and progress bar.
        mWebView = webView;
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
            // The outgoing view's layout params are kept and reused for the incoming one, so the
            // replacement takes the same place in the layout.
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
            ViewParent vp = mWebView.getParent();
            // A view can have only one parent, so the incoming WebView is removed from any current
            // parent before addView puts it at index 0 under the overlays.
            if (vp != null) {
                ((ViewGroup) vp).removeView(mWebView);
            }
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
        // Called when the error view's refresh control is tapped; it reloads through the current
        // WebView.
        mWebView.refresh();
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
            // http and https links load in this same view, so navigation stays in the activity and
            // builds the history that the back button walks.
            if (url.startsWith(HTTP) || url.startsWith(HTTPS)) {
                view.loadUrl(url);
            } else if (url.startsWith(TELEPHONY)) {
                try {
                    // A tel: link such as tel:123 opens the dialer with that number filled in
                    // rather than loading it as a page.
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
        // Runs after every page load, so the close button always reflects whether there is history
        // to go back through.
        updateLeftBar();
        // A title passed in the intent always wins; the page title is used only when none was
        // given and isUseWebViewTitle allows it.
        if (TextUtils.isEmpty(title) && isUseWebViewTitle) {
            TextView titleView = findViewById(R.id.bar_tv_title);
            titleView.setText(view.getTitle());
        }

    }

    private void initTitleBar() {
        mTitleView = findViewById(R.id.bar_tv_title);
        mTitleBarBack = findViewById(R.id.bar_img_back);
        mTitleBarClose = findViewById(R.id.bar_tv_close);
        // Close starts hidden; updateLeftBar shows it once the WebView has history.
        mTitleBarClose.setVisibility(View.INVISIBLE);
        final ImageView shareIv = findViewById(R.id.bar_img_more);
        // The share icon stays hidden unless share data came with the intent.
        shareIv.setVisibility(View.INVISIBLE);
        if (shareHandleBean != null) {
            shareIv.setVisibility(View.VISIBLE);
            shareIv.setImageResource(R.mipmap.share);
        }
        if (!TextUtils.isEmpty(title)) {
            mTitleView.setText(title);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single listener serves all three buttons and tells them apart by view
                // identity.
                if (v == mTitleBarBack) {
                    //返回
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        finish();
                    }

                } else if (v == mTitleBarClose) {
                    //关闭
                    finish();
                } else if (v == shareIv) {
                    // The share panel opens only after the permission result; ShareWeb runs from
                    // onPermissionGranted.
                    requestSharePermission();
                }
            }
        };

        shareIv.setOnClickListener(listener);
        mTitleBarBack.setOnClickListener(listener);
        mTitleBarClose.setOnClickListener(listener);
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
    public void update(Object object) {
        // Only ShareBean objects are handled: the bean replaces the current one and the share flow
        // starts at once, without a tap on the icon.
        if (object instanceof ShareBean) {
            shareHandleBean = (ShareBean) object;
            requestSharePermission();
        }
    }

    private void requestSharePermission() {
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE};
        // Asks for storage write and Wi-Fi state access together; PERMISSION_SHARE ties the answer
        // to the branches in permissionResult.
        PermissionHelper.requestMultiPermissions(this, PERMISSION_SHARE, null, permissionResult, permissions);
    }

    /**
     * Prints each share outcome to standard output; result, error and cancel also pass a short
     * message to T.showShort.
     */
    UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            System.out.println("分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            T.showShort("分享成功");
            System.out.println("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            T.showShort("分享失败");
            System.out.println("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            T.showShort("取消分享");
            System.out.println("取消分享");
        }
    };

    /**
     * Request code that both permissionResult callbacks check, so results for any other code are
     * ignored there.
     */
    private static final int PERMISSION_SHARE = 8;

    private void ShareWeb() {
        // Without a bean, nothing opens.
        if (shareHandleBean != null) {
            // The bean supplies the link, the thumbnail image URL, the description and the title
            // of the web card.
            UMImage image = new UMImage(this, shareHandleBean.getImageString());//网络图片
            UMWeb web = new UMWeb(shareHandleBean.getShareUrl());
            web.setThumb(image);  //缩略图
            web.setDescription(shareHandleBean.getShareContent());//描述
            web.setTitle(shareHandleBean.getTitleString());//标题

            // The panel offers four share targets and reports the outcome to umShareListener.
            new ShareAction(this)
                    .withMedia(web)
                    .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
                            , SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener).open();
        }
    }

    PermissionHelper.PermissionResult permissionResult = new PermissionHelper.PermissionResult() {
        @Override
        public void onPermissionGranted(int requestCode) {
            if (requestCode == PERMISSION_SHARE) {
                ShareWeb();
            }
        }

        @Override
        public void onPermissionDenied(int requestCode, String... perm) {
            if (requestCode == PERMISSION_SHARE) {
                // On denial, two messages naming the storage permission are passed to
                // PermissionHelper.permissionDenied, and the share panel does not open.
                String permission = "存储";
                PermissionHelper.permissionDenied(WebActivity.this,
                        "您拒绝了《" + permission + "》权限，无法使用分享功能，若想继续分享，请手动开启",
                        "您拒绝了《" + permission + "》权限，无法使用分享功能.");
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results are handed to PermissionHelper, which calls back into permissionResult with the
        // original request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionHelper.requestPermissionsResult(requestCode, permissions,
                grantResults, permissionResult);
    }
}
