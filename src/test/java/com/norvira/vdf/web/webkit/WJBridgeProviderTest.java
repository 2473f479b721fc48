/*
 * Robolectric tests that play the web page's side of the JavaScript bridge. BridgeWebView joins a
 * WJBridgeProvider to an X5 WebView. setUp takes the system WebView underneath it and that view's
 * shadow. A test then stands in for the page in two ways: it calls send on the registered
 * "WJBridgeNative" interface, and it fires onPageFinished through the shadowed client. What the
 * bridge sends back to the page is read from the last loaded URL, which lastMessageToPage unwraps
 * and unescapes into JSON. The bridge handles page messages only when the main looper is idled, so
 * every check comes after an idle.
 */
package com.norvira.vdf.web.webkit;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the bridge the way a page does: through the "WJBridgeNative" interface registered on the
 * system WebView that the X5 view wraps, reading back the javascript: URLs the bridge loads.
 */
@RunWith(RobolectricTestRunner.class)
public class WJBridgeProviderTest {

    private static final String PAGE = "http://127.0.0.1/page.html";
    /**
     * lastMessageToPage cuts this prefix off the front of the URL and the three characters "');"
     * off its end.
     */
    private static final String TO_PAGE = "javascript:WJBridge._handleMessageFromNative('";

    /** An X5 WebView wired like CommonWebView: provider first, then the bridge client. */
    static class BridgeWebView extends WebView implements WJWebLoader {
        final WJBridgeProvider provider;

        BridgeWebView(Context context) {
            super(context);
            // The provider must exist before the client is built, because WJBridgeX5WebViewClient
            // takes it as its argument.
            provider = WJBridgeProvider.newInstance(this);
            setWebViewClient(new WJBridgeX5WebViewClient(provider));
        }

        @Override
        public void loadUrl(String url, WJCallbacks responseCallback) {
            provider.loadUrl(url, responseCallback);
        }
    }

    private BridgeWebView web;
    private android.webkit.WebView system;
    private ShadowWebView shadow;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        web = new BridgeWebView(activity);
        // The shadow of this system view holds the javascript interfaces and the loaded URLs that
        // the tests read.
        system = (android.webkit.WebView) web.getView();
        shadow = shadowOf(system);
    }

    private void pageSends(String json) {
        ((WJBridgeProvider.NativeInterface) shadow.getJavascriptInterface("WJBridgeNative")).send(json);
    }

    private void pageFinished() {
        // Ends a page load as a real load would; on the first call this makes the bridge load
        // BRIDGE_JS.
        shadow.getWebViewClient().onPageFinished(system, PAGE);
    }

    /** The message object inside the last javascript:WJBridge._handleMessageFromNative('...') URL. */
    private JSONObject lastMessageToPage() {
        String url = shadow.getLastLoadedUrl();
        assertTrue(url, url.startsWith(TO_PAGE) && url.endsWith("');"));
        String literal = url.substring(TO_PAGE.length(), url.length() - 3);
        // Fails on any '%' in the literal, and on any ' or " that has no backslash before it, so
        // the bridge has to escape both for the javascript: URL to keep its meaning.
        assertFalse("raw % or quote in " + literal, literal.matches(".*(%|[^\\\\]['\"]).*"));
        return JSONObject.parseObject(unescapeJs(literal));
    }

    /**
     * Reverses the escapes: a backslash with 'u' and four hex digits becomes that character, \n
     * and \r become a newline and a carriage return, and a backslash before any other character
     * leaves that character, so \' gives '.
     */
    private static String unescapeJs(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char n = s.charAt(++i);
            if (n == 'u') {
                // Reads the four digits after 'u'; i += 4 together with the loop's i++ steps past
                // them.
                sb.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                i += 4;
            } else {
                sb.append(n == 'n' ? '\n' : n == 'r' ? '\r' : n);
            }
        }
        return sb.toString();
    }

    @Test
    public void pageMessageReachesHandlerAndReplyGoesBackToPage() {
        pageFinished();
        assertEquals(WJBridgeProvider.BRIDGE_JS, shadow.getLastLoadedUrl());

        final List<String> received = new ArrayList<>();
        web.provider.registerHandler("echo", (data, callbacks) -> {
            received.add(data);
            callbacks.onCallback("got " + data + " 100%");
        });
        // The data field is itself a JSON string, so its quotes are escaped twice; once parsed,
        // its name field is it's "x" (checked below).
        pageSends("{\"handlerName\":\"echo\",\"data\":\"{\\\"name\\\":\\\"it's \\\\\\\"x\\\\\\\"\\\"}\",\"callbackId\":\"js_cb_1\"}");
        // send only posts the message, so the handler has not run yet when this is checked.
        assertTrue("handled on the main looper, not on the JS thread", received.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        assertEquals("it's \"x\"", JSONObject.parseObject(received.get(0)).getString("name"));
        JSONObject reply = lastMessageToPage();
        assertEquals("js_cb_1", reply.getString("responseId"));
        // The reply takes the page's callbackId as its responseId; the quote, apostrophe and '%'
        // in the reply test that they are escaped on the way back.
        assertEquals("got " + received.get(0) + " 100%", reply.getString("responseData"));

        // no handler of that name: the default handler gets it
        web.provider.setDefaultHandler((data, callbacks) -> callbacks.onCallback("default " + data));
        pageSends("{\"handlerName\":\"nope\",\"data\":\"d\",\"callbackId\":\"js_cb_2\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("default d", lastMessageToPage().getString("responseData"));
    }

    @Test
    public void appCallWaitsForPageAndGetsThePagesReply() {
        final List<String> replies = new ArrayList<>();
        // Called before any page has finished, so the bridge holds the message back;
        // String.valueOf handles a last URL that is still null.
        web.provider.callHandler("pageFn", "hi", replies::add);
        assertFalse("queued until the page is ready", String.valueOf(shadow.getLastLoadedUrl()).startsWith(TO_PAGE));

        // The finished page releases the queued call, which carries a callbackId generated by the
        // bridge that the page must send back as responseId.
        pageFinished();
        JSONObject call = lastMessageToPage();
        assertEquals("pageFn", call.getString("handlerName"));
        assertEquals("hi", call.getString("data"));
        String callbackId = call.getString("callbackId");

        pageSends("{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, replies.size());
        assertEquals("ok", replies.get(0));

        // after destroy the page's messages are dropped
        final List<String> received = new ArrayList<>();
        web.provider.registerHandler("echo", (data, callbacks) -> received.add(data));
        // After destroy, a page message reaches no handler even though one is registered.
        web.provider.destroy();
        pageSends("{\"handlerName\":\"echo\",\"data\":\"late\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(received.isEmpty());
    }
}
