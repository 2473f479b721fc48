/*
 * Wraps the web view with a JavaScript bridge, a loading indicator and an error view. setup
 * configures settings and the user agent, creates the bridge provider, installs a bridge-aware
 * WebViewClient and registers the named native handlers, and every bridge method of the class
 * forwards to that provider. Loading and error state are driven from outside, for example by
 * DefaultWebViewClient's page callbacks, through startLoadingProgress, stopLoadingProgress,
 * showErrorView and hideErrorView. The flags mIsLoading and mIsErrorOccurred keep that state so an
 * indicator or error view attached later matches it. Scroll and over-scroll events go to an
 * optional listener, and static helpers pick a cache directory.
 */
package com.norvira.vdf.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.norvira.vdf.web.webhandle.OpenUrlHandle;
import com.norvira.vdf.web.webhandle.PushToLoanDetailHandle;
import com.norvira.vdf.web.webhandle.RecordEventHandle;
import com.norvira.vdf.web.webhandle.ShareHandle;
import com.norvira.vdf.web.webhandle.ShowMsgHandle;
import com.norvira.vdf.web.webhandle.TranslateDataHandle;
import com.norvira.vdf.web.webhandle.UmengHandle;
import com.norvira.vdf.web.webkit.WJBridgeHandler;
import com.norvira.vdf.web.webkit.WJBridgeProvider;
import com.norvira.vdf.web.webkit.WJBridgeX5WebViewClient;
import com.norvira.vdf.web.webkit.WJCallbacks;
import com.norvira.vdf.web.webkit.WJMessage;
import com.norvira.vdf.web.webkit.WJWebLoader;
import com.norvira.vdf.web.webkit.WebViewJavascriptBridge;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

/**
 * 封装WebView，能够显示loading动画
 */
public class CommonWebView extends WebView implements WebViewJavascriptBridge, WJWebLoader {
    private static final String TAG = "CommonWebView";
    private boolean mIsLoading;
    private boolean mIsErrorOccurred;
    private boolean mHasPostHideError;
    private int mNextAction = -1;
    private boolean mHasDestroy = false;

    private ILoading mLoading;
    private View mErrorView;
    private OnScrollChangedListener mOnScrollChangedListener;
    /**
     * Deltas from the last overScrollBy call, kept because onOverScrolled does not receive them.
     */
    private int mOverScrollByDeltaX;
    private int mOverScrollByDeltaY;

    private WJBridgeProvider mProvider;

    private WJBridgeX5WebViewClient wjBridgeX5WebViewClient;

    public CommonWebView(Context context) {
        super(context);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setup(Context context) {


        // Created first because registerHandler below and the bridge client both need it.
        mProvider = WJBridgeProvider.newInstance(this);
        WebSettings settings = this.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);

        // Appends the app tag, e.g. " Terminus/2.1 lan/en_us", to the platform default agent so
        // pages receive the app version and locale.
        settings.setUserAgentString(settings.getUserAgentString()+" "+getCustomUserAgent(context));


        // These setters go through reflection, so one missing from the settings class is skipped
        // instead of failing setup.
        callSettingMethod(settings, "setDisplayZoomControls", false);
        callSettingMethod(settings, "setDomStorageEnabled", true);
        callSettingMethod(settings, "setDatabaseEnabled", true);
        // For package "a.b" this gives "<files dir>/a.b/databases/", used for both the web
        // database and the geolocation data.
        String databasePath = context.getFilesDir().getPath()
                + "/" + context.getPackageName() + "/databases/";
        callSettingMethod(settings, "setDatabasePath", databasePath);
        // Uses this class's own getCacheDir, i.e. the "webview" subfolder chosen by
        // getDiskCacheDir.
        callSettingMethod(settings, "setAppCachePath", getCacheDir().getAbsolutePath());
        callSettingMethod(settings, "setAppCacheEnabled", true);
        callSettingMethod(settings, "setGeolocationEnabled", true);
        callSettingMethod(settings, "setGeolocationDatabasePath", databasePath);

        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);

        getSettings().setJavaScriptEnabled(true);
        // Remote content debugging is turned on only for debuggable builds and only from API 19,
        // where the static setter exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.webkit.WebView.setWebContentsDebuggingEnabled(true);
        }

        // Subclasses can override onCreateWebViewClient, but it runs during construction, before
        // any subclass fields are initialized.
        wjBridgeX5WebViewClient = onCreateWebViewClient(mProvider);

        setWebViewClient(wjBridgeX5WebViewClient);

        // Registers the native handlers with the provider under the names pages use to call them.
        registerHandler("translateData", new TranslateDataHandle(getContext()));
        registerHandler("openUrl", new OpenUrlHandle(getContext()));
        registerHandler("share", new ShareHandle(getContext()));
        registerHandler("recordEvent", new RecordEventHandle(getContext()));
        registerHandler("showMsg", new ShowMsgHandle(getContext()));
        registerHandler("pushToLoanDetail", new PushToLoanDetailHandle(getContext()));
        registerHandler("umeng", new UmengHandle(getContext()));



    }

    /**
     * Passes the client to the bridge client installed in setup instead of calling
     * setWebViewClient, which would replace the bridge client.
     */
    public void setCustomWebViewClient(WebViewClient webViewClient) {
        wjBridgeX5WebViewClient.setWebViewClient(webViewClient);
    }

    protected WJBridgeX5WebViewClient onCreateWebViewClient(WJBridgeProvider provider)
    {
        return new WJBridgeX5WebViewClient(provider);
    }
    /**
     * If the package lookup fails, versionName stays empty, giving e.g. "Terminus/ lan/en".
     */
    public static String getCustomUserAgent(Context context) {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pg = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pg.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return "Terminus/" + versionName + " lan/" + getLanguage(context);
    }

    /**
     * Lower-cases language and country and joins them, so en_US gives "en_us" and a locale with no
     * country gives just "en".
     */
    public static String getLanguage(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale locale = config.locale;
        String language = locale.getLanguage().toLowerCase(locale);

        String country = locale.getCountry().toLowerCase(locale);
        if (!TextUtils.isEmpty(country)) {
            language = language + "_" + country;
        }

        return language;
    }


    /**
     * Looks the setter up by name with a boolean parameter on the runtime settings class; a
     * missing method or any invocation error is swallowed and the setting stays at its default.
     */
    private void callSettingMethod(WebSettings setting, String methodName, boolean val) {
        try {
            Class<?> settingClass = setting.getClass();
            Method method = settingClass.getMethod(methodName, boolean.class);
            method.invoke(setting, val);
        } catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * Same lookup as the boolean overload, matching a String parameter.
     */
    private void callSettingMethod(WebSettings setting, String methodName, String val) {
        try {
            Class<?> settingClass = setting.getClass();
            Method method = settingClass.getMethod(methodName, String.class);
            method.invoke(setting, val);
        } catch (Exception e) {
            //Do nothing
        }
    }

    private void callSettingMethod(WebSettings setting, String methodName, long val) {
        try {
            Class<?> settingClass = setting.getClass();
            Method method = settingClass.getMethod(methodName, long.class);
            method.invoke(setting, val);
        } catch (Exception e) {
            //Do nothing
        }
    }

    /**
     * Calls a public no-argument WebView method by name and ignores any failure; safeOnResume and
     * safeOnPause use it for onResume and onPause.
     */
    private void callHiddenWebViewMethod(String name) {
        try {
            Method method = WebView.class.getMethod(name);
            method.invoke(this);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public void safeOnResume() {
        callHiddenWebViewMethod("onResume");
    }

    public void safeOnPause() {
        callHiddenWebViewMethod("onPause");
    }

    public File getCacheDir() {
        return getDiskCacheDir(getContext(), "webview");
    }

    /**
     * Returns "<cache root>/<uniqueName>", creating it if needed; if it cannot be created, the
     * cache root itself is returned.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cachePath = getCacheDirectory(context, true);
        File multiDir = new File(cachePath, uniqueName);

        return multiDir.exists() || multiDir.mkdir() ? multiDir : cachePath;
    }

    /**
     * Tries the external app cache first (only when preferExternal is set and storage is mounted),
     * then the internal cache dir, then a fixed /data/data/<package>/cache/ path, so the result is
     * never null.
     */
    public static File getCacheDirectory(Context context, boolean preferExternal) {
        File appCacheDir = null;
        String externalStorageState;
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            // A NullPointerException here is treated as unmounted storage.
            externalStorageState = "";
        }
        if (preferExternal && Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            appCacheDir = getExternalCacheDir(context);
        }
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
        }
        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    /**
     * Returns null when the directory is missing and cannot be made, which lets getCacheDirectory
     * fall back to internal storage; the .nomedia marker is added only when the directory is newly
     * created.
     */
    private static File getExternalCacheDir(Context context) {
        File dataDir = context.getExternalCacheDir();
        if (dataDir != null && !dataDir.exists()) {
            boolean mkdirResult = dataDir.mkdirs();
            if (!mkdirResult) {
                return null;
            }
            ensureFileExists(new File(dataDir, ".nomedia"));
        }
        return dataDir;
    }

    /**
     * Null or existing files are left alone; a failed create is logged as a warning and never
     * thrown.
     */
    public static void ensureFileExists(File file) {
        if (file == null || file.exists()) {
            return;
        }

        try {
            if (!file.createNewFile()) {
                // Routes a false result into the same logged path as a real I/O failure.
                throw new IOException();
            }
        } catch ( IOException e ) {
            Log.w(TAG, new RuntimeException("Creating file has failed: " + file.getAbsolutePath(), e));
        }
    }

    /**
     * 设置下一次的Action
     */
    private void postAction(int action)
    {
        mNextAction = action;
    }

    public void refresh(){
        reload();
    }

    public View getErrorView()
    {
        return mErrorView;
    }

    /**
     * If an error is already flagged, the new view shows at once; otherwise it starts hidden. A
     * hide still pending on the old view is cancelled.
     */
    public void setErrorView(View errorView)
    {
        removeHideErrorCallback();
        mErrorView = errorView;
        // showErrorView may have run before any view was set, with only the flag recording it.
        if (mIsErrorOccurred) {
            showErrorView();
        } else if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    public boolean isShowError()
    {
        // Checks actual visibility, so this is still true during the 500 ms before a posted hide
        // runs.
        return mErrorView != null && mErrorView.getVisibility() == VISIBLE;
    }

    public void showErrorView()
    {
        // Set even with no view, so a view attached later through setErrorView appears at once.
        mIsErrorOccurred = true;
        if (mErrorView != null) {
            // Cancels a pending delayed hide so it cannot undo this show.
            removeHideErrorCallback();
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    public void hideErrorView()
    {
        mIsErrorOccurred = false;
        // The hide is deferred by 500 ms and posted at most once; mHasPostHideError blocks a
        // second post until the runnable runs or is removed.
        if (mErrorView != null && mErrorView.getVisibility() == VISIBLE && !mHasPostHideError) {
            mHasPostHideError = true;
            mErrorView.postDelayed(mHideErrorRunnable, 500);
        }
    }

    private Runnable mHideErrorRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // Acts on whatever mErrorView is when it runs, which is why setErrorView removes the
            // post from the old view before swapping.
            mErrorView.setVisibility(View.GONE);
            mHasPostHideError = false;
        }
    };

    public void setOnScrollChangedListener(OnScrollChangedListener listener)
    {
        mOnScrollChangedListener = listener;
    }

    public void startLoadingProgress()
    {
        if (mLoading != null) {
            mLoading.start();
        }
        // The flag is kept even with no indicator so that setLoading can sync one attached later.
        mIsLoading = true;
    }

    public void stopLoadingProgress()
    {
        if (mLoading != null) {
            mLoading.stop();
        }
        mIsLoading = false;
    }

    public boolean isLoading()
    {
        return mIsLoading;
    }

    public void setLoading(ILoading loading)
    {
        mLoading = loading;
        if (mLoading != null) {
            if (mIsLoading) {
                mLoading.start();
            } else {
                // Calls stopImmediately rather than stop so a newly attached idle indicator hides
                // without the delayed finish.
                mLoading.stopImmediately();
            }
        }
    }

    private void removeHideErrorCallback()
    {
        if (mErrorView != null) {
            mErrorView.removeCallbacks(mHideErrorRunnable);
            mHasPostHideError = false;
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt)
    {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        // Saved for onOverScrolled, which passes them to the listener.
        mOverScrollByDeltaX = deltaX;
        mOverScrollByDeltaY = deltaY;
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
                maxOverScrollY, isTouchEvent);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY)
    {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The listener hears about over-scroll only when the scroll hit a boundary in at least one
        // direction.
        if (mOnScrollChangedListener != null && (clampedX || clampedY)) {
            mOnScrollChangedListener.onOverScrolled(this, mOverScrollByDeltaX, mOverScrollByDeltaY, clampedX,
                    clampedY);
        }
    }

    @Override
    public void destroy() {
        // mHasDestroy makes the base destroy run only once across repeated calls, while
        // mProvider.destroy below runs on every call.
        if(!mHasDestroy)
        {
            removeHideErrorCallback();
            // 销毁前先将WebViewClient和WebChromeClient置为null
            setWebViewClient(null);
            setWebChromeClient(null);
            super.destroy();
            mHasDestroy = true;
        }
        mProvider.destroy();
    }

    /**
     * These bridge methods forward unchanged to mProvider.
     */
    @Override
    public void send(String data) {
        mProvider.send(data);
    }

    @Override
    public void send(String data, WJCallbacks responseCallback) {
        mProvider.send(data, responseCallback);
    }

    @Override
    public void setStartupMessages(List<WJMessage> messages) {
        mProvider.setStartupMessages(messages);
    }

    @Override
    public void loadUrl(String urlString, WJCallbacks responseCallback) {
        mProvider.loadUrl(urlString, responseCallback);
    }

    @Override
    public void callHandler(String handlerName, String data, WJCallbacks callBack) {
        mProvider.callHandler(handlerName,data,callBack);
    }

    @Override
    public void registerHandler(String handlerName, WJBridgeHandler handler) {
        mProvider.registerHandler(handlerName,handler);
    }

    @Override
    public void setDefaultHandler(WJBridgeHandler handler) {
        mProvider.setDefaultHandler(handler);
    }
}
