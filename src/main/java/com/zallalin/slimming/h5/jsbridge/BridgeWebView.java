/*
 * Runs a two-way message bridge. The page calls native handlers by navigating to a schema URL that
 * the WebViewClient intercepts, and native code sends to the page by evaluating a page function. A
 * message that expects a reply carries a callbackId; the answer carries the same value as
 * responseId, and each side keeps its pending callbacks in a map keyed by that id.
 */
package com.zallalin.slimming.h5.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * H5 与原生交互的 WebView。消息为 JSON {handlerName, data, callbackId, responseId, responseData}：
 * 页面跳转 Constant.YY_SCHEMA + 编码后的消息发给原生，原生调用页面的 Constant.JS_HANDLE_MESSAGE_FROM_JAVA 发给页面。
 * 页面加载完成时注入页面端的 window.WebViewJavascriptBridge（callHandler / registerHandler）
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * Page-side script, guarded so that injecting it again is a no-op. It sends by loading a
     * hidden iframe whose src is the schema plus URL-encoded JSON, removing the iframe on the next
     * tick, and routes native messages to a stored callback when they carry a responseId, or else
     * to a registered handler together with a responder.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;var h={},c={},n=0;"
            + "function s(m){var f=document.createElement('iframe');f.style.display='none';"
            + "f.src='" + Constant.YY_SCHEMA + "'+encodeURIComponent(JSON.stringify(m));document.documentElement.appendChild(f);"
            + "setTimeout(function(){f.parentNode.removeChild(f);},0);}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var m={handlerName:name,data:data};"
            + "if(cb){m.callbackId='js_cb_'+(++n);c[m.callbackId]=cb;}s(m);},"
            + "registerHandler:function(name,fn){h[name]=fn;},"
            + "_handleMessageFromNative:function(json){var m=JSON.parse(json);"
            + "if(m.responseId){var f=c[m.responseId];delete c[m.responseId];if(f)f(m.responseData);return;}"
            + "var r=function(d){if(m.callbackId)s({responseId:m.callbackId,responseData:d});};"
            + "if(h[m.handlerName])h[m.handlerName](m.data,r);}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));})();";

    /**
     * Keyed by handlerName; registering a name again replaces the earlier handler.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Replies awaited from the page, keyed by callbackId; an entry leaves only when a matching
     * responseId arrives.
     */
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    private long mUniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Bridge URLs are consumed and not loaded; all other URLs fall through to default
                // handling.
                return handleUrl(url) || super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected after every page load, because navigation discards the previous page's
                // script state.
                evaluateJavascript(BRIDGE_JS, null);
            }
        });
    }

    /**
     * 注册 H5 调用的原生处理器
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /**
     * 调用页面用 registerHandler 注册的处理器，页面的回复交给 callBack
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        // Sends without a handlerName; a callback, if given, is registered the same way as in
        // callHandler.
        dispatch(null, data, responseCallback);
    }

    /**
     * 处理页面发来的 yy:// 地址；不是该协议时返回 false
     */
    public boolean handleUrl(String url) {
        // Example: the schema followed by %7B%22a%22%3A1%7D decodes to {"a":1} before parsing.
        // Returns true even if decoding throws, so such a URL is still consumed.
        if (url == null || !url.startsWith(Constant.YY_SCHEMA)) return false;
        try {
            handleMessage(URLDecoder.decode(url.substring(Constant.YY_SCHEMA.length()), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 处理页面发来的一条消息 JSON：回复交给对应的 CallBackFunction，调用交给注册的 BridgeHandler
     */
    public void handleMessage(String json) {
        JSONObject message;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // A responseId marks the page's reply to an earlier dispatch rather than a new call.
        String responseId = text(message, "responseId");
        if (responseId != null) {
            // remove makes each callback fire at most once; unknown or repeated ids are dropped.
            CallBackFunction callBack = mCallbacks.remove(responseId);
            if (callBack != null) callBack.onCallBack(text(message, "responseData"));
            return;
        }
        BridgeHandler handler = mHandlers.get(text(message, "handlerName"));
        // Calls to unregistered names are dropped without a reply, so a page callback waiting on
        // them stays pending.
        if (handler == null) return;
        final String callbackId = text(message, "callbackId");
        // The responder replies only if the page supplied a callbackId; otherwise handler answers
        // are discarded.
        handler.handler(text(message, "data"), data -> {
            if (callbackId == null) return;
            try {
                toPage(new JSONObject().put("responseId", callbackId).put("responseData", data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        try {
            // JSONObject.put with a null value removes the key, so null data reaches the page as
            // undefined.
            JSONObject message = new JSONObject().put("data", data);
            if (handlerName != null) message.put("handlerName", handlerName);
            if (callBack != null) {
                // Example: the third callback sent at millisecond 5000 gets the id JAVA_CB_3_5000.
                String callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
                mCallbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            toPage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void toPage(JSONObject message) {
        // The message JSON is quoted as a JS string literal because the page function calls
        // JSON.parse on its argument.
        String script = Constant.JS_HANDLE_MESSAGE_FROM_JAVA + "(" + JSONObject.quote(message.toString()) + ");";
        // evaluateJavascript has to run on the main thread, so calls made from other threads are
        // posted there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> evaluateJavascript(script, null));
        }
    }

    private static String text(JSONObject message, String key) {
        // Missing keys and JSON null both give null; any other value becomes its string form, so 5
        // becomes "5".
        return message.isNull(key) ? null : message.opt(key).toString();
    }
}
