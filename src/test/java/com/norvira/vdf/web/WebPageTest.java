/*
 * Tests the web screens and the JavaScript bridge with no script running. open() launches
 * WebActivity with URL, title and share extras, then fires the page-finished callback, which makes
 * the app inject its bridge. pageCalls plays the page's part, sending a handlerName, data and
 * callbackId message through the WJBridgeNative interface. reply() waits for the app's javascript:
 * URL carrying that callback id and unwraps its responseData, and the shared calls counter ties
 * each reply to its call. Other tests drive the WebViewClient directly for links, history and
 * errors, check shares through the latest dialog and the recorded outgoing intents, and host a
 * WebFragment over a plain screen.
 */
package com.norvira.vdf.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norvira.vdf.AppRunner;
import com.norvira.vdf.MainActivity;
import com.norvira.vdf.MyWebActivity;
import com.norvira.vdf.R;
import com.norvira.vdf.loan.LoanDetailActivity;
import com.norvira.vdf.register.UserAgreementActivity;
import com.norvira.vdf.login.LoginActivity;
import com.norvira.vdf.web.webhandle.ShareBean;
import com.norvira.vdf.web.webhandle.TranslateDataHandle;
import com.norvira.vdf.web.webkit.WJBridgeProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * J61 web page, J62 share, J64-J70 bridge handlers. Robolectric's WebView runs no script: the tests
 * play the page's part, sending what wj.js sends through WJBridgeNative and reading the app's reply.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /**
     * Prefix of every URL the app loads to pass a message to the page; reply() strips it, along
     * with the closing "');".
     */
    private static final String TO_PAGE = "javascript:WJBridge._handleMessageFromNative('";
    /**
     * Share payload as the page sends it, with keys kept in insertion order.
     */
    private static final String SHARE = bridgeJson("shareUrl", "http://s/1", "titleString", "首借免息7天",
            "shareContent", "新用户首借免息", "imageString", "http://s/1.png");

    private final AppRunner app = new AppRunner();
    /**
     * Base URL of the runner's test server, from which every page URL is built.
     */
    private final String base = app.server.baseUrl();
    /**
     * Callback counter; pageCalls increments it before use, so ids start at js_cb_1 and reply()
     * always reads the latest one.
     */
    private int calls;

    @After
    public void tearDown() {
        app.stop();
    }

    private WebActivity open(String url, String title, ShareBean share) {
        Intent intent = new Intent().putExtra(WebActivity.EXTRA_URL, url)
                .putExtra(WebActivity.EXTRA_WEB_TITLE, title).putExtra(WebActivity.EXTRA_SHARE_DATA, share);
        WebActivity web = app.launch(WebActivity.class, intent);
        // Fires the page-finished callback by hand so the app injects the bridge, as it would
        // after a real load.
        finished(url);
        return web;
    }

    private void bridgePage() {
        open(base + "h5/bridge.html", "桥接测试", null);
    }

    private android.webkit.WebView page() {
        // CommonWebView wraps the platform WebView, and getView returns that inner view so it can
        // be shadowed.
        return (android.webkit.WebView) ((CommonWebView) app.top().findViewById(R.id.webview)).getView();
    }

    private ShadowWebView shadow() {
        return shadowOf(page());
    }

    /** The WebView reports the page loaded; the app then injects the bridge. */
    private void finished(String url) {
        // Calls the app's own WebViewClient, then lets the work it posts run.
        shadow().getWebViewClient().onPageFinished(page(), url);
        app.run(50);
    }

    /** wjCall(handler, data): WJBridgeNative.send({handlerName, data, callbackId}). */
    private void pageCalls(String handler, String data) {
        // Passing true keeps insertion order, so the keys serialize in the order wj.js uses.
        JSONObject message = new JSONObject(true);
        message.put("handlerName", handler);
        message.put("data", data);
        // Pre-increment: the first call gets js_cb_1, and calls then equals the id that reply()
        // waits for.
        message.put("callbackId", "js_cb_" + (++calls));
        ((WJBridgeProvider.NativeInterface) shadow().getJavascriptInterface("WJBridgeNative"))
                .send(message.toJSONString());
        app.run(100);
    }

    /** The responseData of the app's reply to the last call, parsed as the page's wjApi does. */
    private JSONObject reply() {
        // The id appears with escaped quotes inside the JavaScript string, as \"js_cb_3\" for the
        // third call.
        String id = "\\\"js_cb_" + calls + "\\\"";
        // Waits until the last load is a message to the page carrying this call's id, so an
        // earlier reply is never read.
        app.until("reply " + calls, () -> shadow().getLastLoadedUrl().startsWith(TO_PAGE)
                && shadow().getLastLoadedUrl().contains(id));
        String url = shadow().getLastLoadedUrl();
        // Cuts the single-quoted JavaScript literal out of the URL and restores its escaped single
        // quotes; for TO_PAGE + "{...}" + "');" only the {...} remains.
        String literal = url.substring(TO_PAGE.length(), url.length() - "');".length()).replace("\\'", "'");
        // Wrapping the literal in double quotes and parsing it unescapes it into the message JSON.
        // That message's responseData is itself a JSON string, so it is parsed a second time.
        return JSON.parseObject(JSON.parseObject((String) JSON.parse('"' + literal + '"')).getString("responseData"));
    }

    private String title() {
        return ((TextView) app.top().findViewById(R.id.bar_tv_title)).getText().toString();
    }

    private Intent shared() {
        // Picks the first target in the latest share dialog, which makes the app send a chooser.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        app.run(50);
        // The runner records outgoing intents in app.external; the last one must be the chooser,
        // and its EXTRA_INTENT is the send intent.
        Intent chooser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String bridgeJson(Object... kv) {
        JSONObject o = new JSONObject(true);
        // Arguments come in key, value pairs; each key must be a String, and an odd count throws
        // at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o.toJSONString();
    }

    /** wjApi's translateData data: {apiUrl, data, encrypt, needToken}. */
    private static String api(String apiUrl, boolean encrypt, boolean needToken) {
        // The data object is always empty; only apiUrl and the two flags vary between calls.
        return bridgeJson("apiUrl", apiUrl, "data", new JSONObject(), "encrypt", encrypt, "needToken", needToken);
    }

    @Test
    public void cooperationPageOpensTheBridgePageThroughOpenUrl() {
        app.launch(MainActivity.class, new Intent(Intent.ACTION_MAIN));
        app.click(R.id.btn_my);
        app.login("13800138001");
        app.click(R.id.cooperation);
        RecyclerView rows = app.top().findViewById(R.id.cooperation_rv);
        app.until("cooperation rows", () -> rows.getChildCount() > 0);
        // The first cooperation row opens MyWebActivity on its landing page.
        app.click(rows.getChildAt(0).findViewById(R.id.cooperation_item));
        MyWebActivity landing = app.waitFor(MyWebActivity.class);
        assertEquals(base + "h5/landing.html?kind=coop&id=1", shadow().getLastLoadedUrl());
        assertEquals("贷款机构入驻", title());

        finished(base + "h5/landing.html?kind=coop&id=1");
        // After the finished callback, the last load is the injected bridge script.
        assertTrue(shadow().getLastLoadedUrl().startsWith("javascript:(function(){"));
        // The landing page's openUrl call opens a WebActivity on the bridge page above the landing
        // screen.
        pageCalls("openUrl", bridgeJson("url", base + "h5/bridge.html", "title", "桥接测试", "shareEnable", false));
        app.until("bridge page", () -> app.top().getClass() == WebActivity.class);
        assertEquals(base + "h5/bridge.html", shadow().getLastLoadedUrl());
        assertEquals("桥接测试", title());
        app.back();
        // Back returns to the very same landing instance.
        assertTrue(app.top() == landing);
    }

    @Test
    public void pageTitleHistoryCloseAndLinks() {
        String first = base + "h5/landing.html?kind=raiders&id=2";
        String second = base + "h5/bridge.html";
        // With no title extra, the bar shows the URL as its title.
        WebActivity web = open(first, null, null);
        assertEquals(first, title());
        View close = web.findViewById(R.id.bar_tv_close);
        // The close button stays invisible until there is history to go back through.
        assertEquals(View.INVISIBLE, close.getVisibility());

        // An http link is loaded by the app itself and reported as handled.
        assertTrue(shadow().getWebViewClient().shouldOverrideUrlLoading(page(), second));
        assertEquals(second, shadow().getLastLoadedUrl());
        // Two history entries let back navigate; once the second page finishes, close shows, and
        // back goes back one page instead of finishing.
        shadow().pushEntryToHistory(first);
        shadow().pushEntryToHistory(second);
        finished(second);
        assertEquals(View.VISIBLE, close.getVisibility());
        app.click(R.id.bar_img_back);
        assertEquals(1, shadow().getGoBackInvocations());
        assertFalse(web.isFinishing());

        // A tel: link goes out as a dial intent for the same number.
        assertTrue(shadow().getWebViewClient().shouldOverrideUrlLoading(page(), "tel:4008001234"));
        app.run(50);
        assertEquals(Intent.ACTION_DIAL, app.external.get(0).getAction());
        assertEquals("tel:4008001234", app.external.get(0).getDataString());
        String before = shadow().getLastLoadedUrl();
        assertTrue(shadow().getWebViewClient().shouldOverrideUrlLoading(page(), "mxk://login"));
        app.run(50);
        assertEquals(before, shadow().getLastLoadedUrl());
        assertEquals(1, app.external.size());

        // Close finishes the screen even though history remains.
        app.click(close);
        assertTrue(web.isFinishing());
    }

    @Test
    public void errorViewReloadsThePage() {
        String url = base + "h5/bridge.html";
        WebActivity web = open(url, "桥接测试", null);
        View error = web.findViewById(R.id.error);
        assertEquals(View.GONE, error.getVisibility());
        // A load error for the page's own URL shows the error view.
        shadow().getWebViewClient().onReceivedError(page(), -2, "net::ERR_CONNECTION_REFUSED", url);
        assertEquals(View.VISIBLE, error.getVisibility());
        app.click(R.id.web_error_refresh);
        // The refresh button reloads the WebView exactly once.
        assertEquals(1, shadow().getReloadInvocations());
        shadow().getWebViewClient().onPageStarted(page(), url, null);
        finished(url);
        // The error view is hidden after a delay, so the runner advances time before the check.
        app.run(600);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void shareButtonAsksPermissionsThenSharesTheBean() {
        WebActivity web = open(base + "h5/landing.html?kind=banner&id=1", "首借免息7天",
                new ShareBean("http://s/1", "首借免息7天", "新用户首借免息", "http://s/1.png"));
        app.click(R.id.bar_img_more);
        // Sharing asks for both permissions, in this order.
        assertEquals(java.util.Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE),
                java.util.Arrays.asList(shadowOf(web).getLastRequestedPermission().requestedPermissions));
        // Granting them opens the share panel, from which shared() picks the first target.
        app.answerPermissions(true);
        Intent send = shared();
        assertEquals("首借免息7天", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // EXTRA_TEXT joins the share content and the share URL with a newline.
        assertEquals("新用户首借免息\nhttp://s/1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void translateDataAnswersTheServersReply() {
        bridgePage();
        // With no encryption and no token, the reply carries the server's code and data.
        pageCalls("translateData", api("mine/questionList", false, false));
        JSONObject reply = reply();
        assertEquals(0, reply.getIntValue("code"));
        assertEquals("如何申请借款？", reply.getJSONObject("data").getJSONArray("dataList").getJSONObject(0).getString("problem"));

        // A request with encrypt set also gets code 0 back.
        pageCalls("translateData", api("app/moneyAndYongtu", true, false));
        assertEquals(0, reply().getIntValue("code"));
    }

    @Test
    public void translateDataAsksForLoginThenSendsTheTokenAndAnswersFailures() {
        bridgePage();
        String browse = api("mine/browseList", false, true);
        // A needToken call with no login opens LoginActivity without making the request.
        pageCalls("translateData", browse);
        app.waitFor(LoginActivity.class);
        assertNull(app.server.lastParams("mine/browseList"));
        app.login("13800138001");
        // After login the user is back on the web page, and repeating the call sends the token.
        assertTrue(app.top().getClass() == WebActivity.class);
        pageCalls("translateData", browse);
        assertEquals(0, reply().getIntValue("code"));
        assertTrue(app.server.lastParams("mine/browseList").containsKey("token"));

        // An unknown endpoint fails: the reply carries code -10000 and a 请求失败 toast shows.
        pageCalls("translateData", api("mine/nothing", false, false));
        assertEquals(-10000, reply().getIntValue("code"));
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openUrlWithShareOpensASharablePage() {
        bridgePage();
        pageCalls("openUrl", bridgeJson("url", base + "h5/landing.html?kind=banner&id=1", "title", "首借免息7天",
                "shareEnable", true, "shareBean", JSON.parseObject(SHARE)));
        // openUrl with shareEnable and a shareBean opens a second WebActivity whose more button is
        // visible.
        WebActivity opened = app.screen(WebActivity.class);
        assertEquals(2, app.openScreens().size());
        assertEquals("首借免息7天", title());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.bar_img_more).getVisibility());
    }

    @Test
    public void shareEventFromThePageOpensTheSharePanel() {
        // The permissions are granted in advance, so the page's share event goes straight to the
        // panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE);
        WebActivity web = open(base + "h5/landing.html?kind=banner&id=1", "首借免息7天", null);
        // Without a share bean the more button is invisible; the share here comes only from the
        // page.
        assertEquals(View.INVISIBLE, web.findViewById(R.id.bar_img_more).getVisibility());
        pageCalls("share", SHARE);
        assertEquals("新用户首借免息\nhttp://s/1", shared().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void recordEventIsOnlyLogged() {
        bridgePage();
        String injected = shadow().getLastLoadedUrl();
        // recordEvent sends no reply and opens nothing, so the last load stays the injected bridge
        // script.
        pageCalls("recordEvent", bridgeJson("event", "bridge_test", "page", "bridge.html"));
        app.run(200);
        assertEquals(injected, shadow().getLastLoadedUrl());
        assertEquals(1, app.openScreens().size());
    }

    @Test
    public void showMsgToastsTheText() {
        bridgePage();
        // For showMsg the data is the plain text to toast.
        pageCalls("showMsg", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushToLoanDetailOpensTheProduct() {
        bridgePage();
        // The data is the product id as a string.
        pageCalls("pushToLoanDetail", "3");
        LoanDetailActivity detail = app.waitFor(LoanDetailActivity.class);
        assertEquals(3, detail.getIntent().getIntExtra("productId", 0));
    }

    @Test
    public void umengEventReachesTheAnalyticsStandIn() {
        bridgePage();
        // The log is cleared so the umeng event is the first MobclickAgent entry.
        ShadowLog.clear();
        pageCalls("umeng", bridgeJson("key", "apply_submit"));
        assertEquals("onEvent apply_submit (WebActivity)", ShadowLog.getLogsForTag("MobclickAgent").get(0).msg);
    }

    @Test
    public void pushToLoanDetailWithoutANumberOpensNothing() {
        bridgePage();
        // An empty id opens no screen.
        pageCalls("pushToLoanDetail", "");
        assertEquals(1, app.openScreens().size());
    }

    @Test
    public void errorViewTakenAwayWhileItsHideIsPending() {
        String url = base + "h5/bridge.html";
        WebActivity web = open(url, "桥接测试", null);
        shadow().getWebViewClient().onReceivedError(page(), -2, "net::ERR_CONNECTION_REFUSED", url);
        shadow().getWebViewClient().onPageStarted(page(), url, null);
        finished(url);
        ((CommonWebView) web.findViewById(R.id.webview)).setErrorView(null);
        app.run(600);
    }

    /** A WebFragment with a page URL, added shown over a plain screen. */
    private WebFragment webFragment(String url) {
        // The page URL is passed in the fragment's arguments under EXTRA_URL.
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(WebFragment.EXTRA_URL, url);
        fragment.setArguments(args);
        // commitNow adds the fragment at once, so its view exists when this returns.
        app.launch(UserAgreementActivity.class, new Intent()).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static String loaded(WebFragment fragment) {
        CommonWebView web = fragment.getView().findViewById(R.id.webview);
        return shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
    }

    @Test
    public void webFragmentLoadsItsPageWhenShownAndAgainForANewView() {
        String url = base + "h5/bridge.html";
        WebFragment fragment = webFragment(url);
        assertEquals(url, loaded(fragment));
        FragmentManager fm = fragment.getFragmentManager();
        // Detaching and reattaching destroys and rebuilds the fragment's view, and the new WebView
        // must load the URL again.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        assertEquals(url, loaded(fragment));
    }

    @Test
    public void translateDataAnswersAFragmentHostWithTheWholeReply() {
        List<String> replies = new ArrayList<>();
        // With the fragment as host, the handler's callback receives the whole reply JSON, not a
        // page message with responseData inside.
        new TranslateDataHandle(webFragment(base + "h5/bridge.html"))
                .handler(api("mine/questionList", false, false), replies::add);
        app.until("reply", () -> !replies.isEmpty());
        JSONObject reply = JSON.parseObject(replies.get(0));
        assertEquals(0, reply.getIntValue("code"));
        assertEquals("如何申请借款？", reply.getJSONObject("data").getJSONArray("dataList").getJSONObject(0).getString("problem"));
    }
}
