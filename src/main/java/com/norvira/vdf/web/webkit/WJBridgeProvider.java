/*
 * Carries messages both ways between native code and the page in a WebView. Page calls come in
 * through NativeInterface.send on another thread and are posted to the main looper. There
 * handleMessage parses each one and routes it either to a waiting native callback or to a
 * registered handler, whose answer is queued back to the page. Outgoing calls and replies all pass
 * through queueMessage. It holds them in mStartupMessages while a page is loading and sends them
 * as javascript: URLs once onPageFinished has injected BRIDGE_JS. The WebViewClient must call
 * onPageStarted and onPageFinished on every load, and after destroy nothing more is processed.
 */
package com.norvira.vdf.web.webkit;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 桥的核心：处理器注册表、回调表和页面就绪前的消息队列。
 * 页面 → 原生：WJBridgeNative.send(JSON.stringify({handlerName, data, callbackId}))，
 * 回复原生的调用为 {responseId, responseData}。
 * 原生 → 页面：loadUrl("javascript:WJBridge._handleMessageFromNative('<json>');")。
 */
public class WJBridgeProvider implements WebViewJavascriptBridge {

    private static final String TAG = "WJBridgeProvider";

    /** 注册到WebView上的 JavascriptInterface 名称 */
    public static final String JS_INTERFACE_NAME = "WJBridgeNative";

    /** 注入完成后在 document 上派发的事件 */
    public static final String READY_EVENT = "WJBridgeReady";

    /**
     * dispatchMessage appends the escaped JSON and "');", so the whole payload becomes one
     * single-quoted string argument.
     */
    private static final String JS_HANDLE_MESSAGE = "javascript:WJBridge._handleMessageFromNative('";

    private static final String JAVASCRIPT = "javascript:";

    /**
     * 注入页面的桥脚本。javascript: 地址会丢掉换行并解码 %，所以脚本里不用 // 注释，也不含 %。
     */
    public static final String BRIDGE_JS = JAVASCRIPT + "(function(){"
            + "if(window.WJBridge){return;}"
            + "var handlers={},callbacks={},defaultHandler=null,uid=0;"
            + "function post(m){" + JS_INTERFACE_NAME + ".send(JSON.stringify(m));}"
            + "window.WJBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "setDefaultHandler:function(fn){defaultHandler=fn;},"
            + "callHandler:function(name,data,cb){"
            + "var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='js_cb_'+(++uid);callbacks[m.callbackId]=cb;}"
            + "post(m);},"
            + "_handleMessageFromNative:function(json){"
            + "var m=typeof json==='string'?JSON.parse(json):json;"
            + "if(m.responseId){var cb=callbacks[m.responseId];delete callbacks[m.responseId];"
            + "if(cb){cb(m.responseData);}return;}"
            + "var h=(m.handlerName&&handlers[m.handlerName])||defaultHandler;var id=m.callbackId;"
            + "if(h){h(m.data,function(d){if(id){post({responseId:id,responseData:d});}});}}"
            + "};"
            + "var e=document.createEvent('Events');e.initEvent('" + READY_EVENT + "',false,false);"
            + "document.dispatchEvent(e);"
            + "})();";

    private final WJWebLoader mLoader;
    /**
     * Moves work from the JavaBridge thread and other threads onto the main thread, where the maps
     * and the WebView are used; destroy empties its queue.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WJBridgeHandler> mMessageHandlers = new HashMap<>();
    /**
     * Keyed by the ids that putCallback makes. Each entry is removed when its reply arrives, so it
     * fires at most once; an entry whose reply never comes stays until destroy.
     */
    private final Map<String, WJCallbacks> mResponseCallbacks = new HashMap<>();
    private WJBridgeHandler mDefaultHandler;
    /** 非空表示页面的桥还没就绪，消息先排队 */
    private List<WJMessage> mStartupMessages = new ArrayList<>();
    /** loadUrl(url, callback) 普通地址加载完成时的回调 */
    private WJCallbacks mPageLoadCallback;
    /**
     * Combined with the current time in putCallback, so ids made within the same millisecond still
     * differ.
     */
    private long mUniqueId = 0;
    private boolean mDestroyed = false;

    /**
     * Private, so every instance comes from newInstance and has its interface registered.
     */
    private WJBridgeProvider(WJWebLoader loader) {
        mLoader = loader;
    }

    /**
     * 创建并在WebView上注册 WJBridgeNative
     */
    public static WJBridgeProvider newInstance(WJWebLoader loader) {
        WJBridgeProvider provider = new WJBridgeProvider(loader);
        // Android exposes an added interface only to pages loaded after this call, so this must
        // happen before the first load.
        loader.addJavascriptInterface(new NativeInterface(provider), JS_INTERFACE_NAME);
        return provider;
    }

    /**
     * 页面里的 WJBridgeNative。send 在 JavaBridge 线程被调用，消息转到主线程处理。
     */
    public static class NativeInterface {
        private final WJBridgeProvider mProvider;

        NativeInterface(WJBridgeProvider provider) {
            mProvider = provider;
        }

        @JavascriptInterface
        public void send(final String json) {
            // Only the main thread reads the handler and callback maps, so the call is handed over
            // instead of being run on the binder thread.
            mProvider.mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProvider.handleMessage(json);
                }
            });
        }
    }

    /**
     * 页面发来的消息：回复则交给对应回调，调用则交给注册的处理器（找不到用默认处理器）
     */
    void handleMessage(String json) {
        // Covers a message that was already running when destroy was called; queued ones are
        // removed by destroy.
        if (mDestroyed) {
            return;
        }
        WJMessage message;
        // Any parse failure drops the message without a reply, because no callbackId can be read
        // from it.
        try {
            message = WJMessage.toObject(json);
        } catch (Exception e) {
            Log.w(TAG, "bad message: " + json, e);
            return;
        }
        // A responseId marks the page's reply to callHandler or to a loadUrl evaluation; an
        // unknown or already-used id is ignored.
        if (!TextUtils.isEmpty(message.getResponseId())) {
            WJCallbacks callback = mResponseCallbacks.remove(message.getResponseId());
            if (callback != null) {
                callback.onCallback(message.getResponseData());
            }
            return;
        }
        final String callbackId = message.getCallbackId();
        // Replies go through queueMessage, so an answer given while a new page is loading waits
        // for that page's bridge.
        WJCallbacks responder = new WJCallbacks() {
            @Override
            public void onCallback(String data) {
                // 页面没有要回调就不回
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                WJMessage response = new WJMessage();
                response.setResponseId(callbackId);
                response.setResponseData(data);
                queueMessage(response);
            }
        };
        // Example: handlerName "openUrl" with no registration falls back to the default handler;
        // if there is none, the page's callback never fires.
        WJBridgeHandler handler = null;
        if (!TextUtils.isEmpty(message.getHandlerName())) {
            handler = mMessageHandlers.get(message.getHandlerName());
        }
        if (handler == null) {
            handler = mDefaultHandler;
        }
        if (handler != null) {
            handler.handler(message.getData(), responder);
        } else {
            Log.w(TAG, "no handler for " + message.getHandlerName());
        }
    }

    /**
     * 新页面开始加载：之后的消息等新页面注入完成再发
     */
    public void onPageStarted() {
        // A queue that already exists is kept, so messages queued earlier keep their order.
        if (mStartupMessages == null) {
            mStartupMessages = new ArrayList<>();
        }
    }

    /**
     * 页面加载完成：注入桥脚本，发出排队的消息
     */
    public void onPageFinished(String url) {
        if (mDestroyed) {
            return;
        }
        // The script is injected before the flush so _handleMessageFromNative exists; the script
        // returns early when window.WJBridge is already set, so injecting it again does nothing.
        mLoader.loadUrl(BRIDGE_JS);
        // The queue is cleared before the loop, so queueMessage sends directly from now on,
        // including anything the flushed messages trigger.
        List<WJMessage> messages = mStartupMessages;
        mStartupMessages = null;
        if (messages != null) {
            for (WJMessage message : messages) {
                dispatchMessage(message);
            }
        }
        // The field is cleared before the call, so a loadUrl made inside the callback can register
        // the next one.
        if (mPageLoadCallback != null) {
            WJCallbacks callback = mPageLoadCallback;
            mPageLoadCallback = null;
            callback.onCallback(url);
        }
    }

    private void queueMessage(WJMessage message) {
        if (mDestroyed) {
            return;
        }
        if (mStartupMessages != null) {
            mStartupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(WJMessage message) {
        final String js = JS_HANDLE_MESSAGE + escapeJs(message.toJson()) + "');";
        // WebView 只能在主线程调用
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoader.loadUrl(js);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mDestroyed) {
                        mLoader.loadUrl(js);
                    }
                }
            });
        }
    }

    /**
     * 转义成单引号JS字符串的内容；% 写成 \u0025，免得 javascript: 地址被解码
     */
    static String escapeJs(String s) {
        // The 16 extra characters leave room for a few escapes before the builder has to grow.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    private String putCallback(WJCallbacks callback) {
        // Example: the third callback gets "java_cb_3_" followed by the current milliseconds.
        String callbackId = "java_cb_" + (++mUniqueId) + "_" + System.currentTimeMillis();
        mResponseCallbacks.put(callbackId, callback);
        return callbackId;
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, WJCallbacks responseCallback) {
        // A null handlerName is left out by toJson, so the page's default handler receives the
        // message.
        callHandler(null, data, responseCallback);
    }

    @Override
    public void callHandler(String handlerName, String data, WJCallbacks callBack) {
        WJMessage message = new WJMessage();
        message.setHandlerName(handlerName);
        message.setData(data);
        // Without a callback there is no callbackId, so the page's responder posts nothing back.
        if (callBack != null) {
            message.setCallbackId(putCallback(callBack));
        }
        queueMessage(message);
    }

    @Override
    public void setStartupMessages(List<WJMessage> messages) {
        // The list is kept by reference; passing null marks the page as ready, so later messages
        // are sent at once.
        mStartupMessages = messages;
    }

    /**
     * javascript: 地址：在页面中求值，结果（字符串）经 WJBridgeNative 回到 responseCallback；
     * 其它地址：加载，页面完成时回调该地址
     */
    public void loadUrl(String url, WJCallbacks responseCallback) {
        // With no callback, the URL is loaded plainly and nothing is tracked.
        if (responseCallback == null) {
            mLoader.loadUrl(url);
        } else if (url.startsWith(JAVASCRIPT)) {
            // Example: "javascript: document.title ;" becomes "document.title". The body must be a
            // single expression, because it is wrapped in String(...).
            String expression = url.substring(JAVASCRIPT.length()).trim();
            while (expression.endsWith(";")) {
                expression = expression.substring(0, expression.length() - 1).trim();
            }
            // The page sends back a responseId message, which handleMessage hands to this callback
            // with the stringified result.
            mLoader.loadUrl(JAVASCRIPT + JS_INTERFACE_NAME + ".send(JSON.stringify({responseId:'"
                    + putCallback(responseCallback) + "',responseData:String(" + expression + ")}));");
        } else {
            // Only one page-load callback is held; a later call replaces an earlier one that has
            // not fired yet.
            mPageLoadCallback = responseCallback;
            mLoader.loadUrl(url);
        }
    }

    @Override
    public void registerHandler(String handlerName, WJBridgeHandler handler) {
        // A null name is ignored, and a second registration under the same name replaces the
        // first.
        if (handlerName != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    @Override
    public void setDefaultHandler(WJBridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /**
     * 清空处理器、回调和队列；之后收到的消息一律丢弃
     */
    public void destroy() {
        mDestroyed = true;
        // This drops page messages already posted by NativeInterface that have not run yet.
        mMainHandler.removeCallbacksAndMessages(null);
        mMessageHandlers.clear();
        mResponseCallbacks.clear();
        mDefaultHandler = null;
        // With the queue null and mDestroyed set, queueMessage discards everything.
        mStartupMessages = null;
        mPageLoadCallback = null;
    }
}
