// Stand-in for com.github.lzyzsd.jsbridge.BridgeWebView (lzyzsd JsBridge, JitPack only, not served
// here): a WebView with named handlers both ways between the page and native code.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView joining native handlers and page handlers by name. When a page has loaded, it gets
 * {@code window.WebViewJavascriptBridge} with {@code init(fn)}, {@code registerHandler(name, fn)}
 * and {@code callHandler(name, data, callback)}, and the document receives the event
 * {@code WebViewJavascriptBridgeReady}. Data crosses as strings (objects are sent as JSON).
 */
public class BridgeWebView extends WebView {
    /** Name of the native object the injected script talks to. */
    private static final String NATIVE_NAME = "_jsbridge";

    /** The page side, injected when each page has finished loading. */
    private static final String PAGE_SCRIPT = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var n=window." + NATIVE_NAME + ",cbs={},hs={},seq=0,def=null;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "var b=window.WebViewJavascriptBridge={"
            + "init:function(fn){def=fn;},"
            + "registerHandler:function(name,fn){hs[name]=fn;},"
            + "callHandler:function(name,data,cb){var id='';if(cb){id='js_'+(++seq);cbs[id]=cb;}n.send(name,str(data),id);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb)cb(data);},"
            + "_call:function(name,data,id){var h=hs[name]||def;"
            + "if(h)h(data,function(r){if(id)n.reply(id,str(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=b;document.dispatchEvent(e);})();";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private long callbackSeq;
    /** The client set by the app; the bridge's own client passes every event on to it. */
    private WebViewClient appClient = new WebViewClient();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new NativePort(), NATIVE_NAME);
        super.setWebViewClient(new BridgeClient());
    }

    /**
     * Keeps the bridge's own client, which injects the page side, and passes its events on to
     * client.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        appClient = client != null ? client : new WebViewClient();
    }

    /**
     * Registers the native handler the page reaches with callHandler(name, ...).
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /**
     * Calls the handler the page registered under handlerName with data; the page's answer goes
     * to callBack (which may be null).
     */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            callbackId = "java_" + (++callbackSeq);
            callbacks.put(callbackId, callBack);
        }
        runScript("WebViewJavascriptBridge._call(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")");
    }

    /**
     * Runs script in the page on the main thread.
     */
    private void runScript(final String script) {
        mainHandler.post(() -> evaluateJavascript(script, null));
    }

    /**
     * The object the page side calls; its calls arrive off the main thread and are handled on it.
     */
    public class NativePort {

        /**
         * The page calls native handler handlerName; its answer goes back under callbackId.
         */
        @JavascriptInterface
        public void send(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(() -> {
                BridgeHandler handler = handlers.get(handlerName);
                if (handler == null) {
                    return;
                }
                handler.handler(data, answer -> {
                    if (callbackId != null && !callbackId.isEmpty()) {
                        runScript("WebViewJavascriptBridge._reply(" + JSONObject.quote(callbackId)
                                + "," + JSONObject.quote(answer) + ")");
                    }
                });
            });
        }

        /**
         * The page answers a callHandler call made from native code.
         */
        @JavascriptInterface
        public void reply(final String callbackId, final String data) {
            mainHandler.post(() -> {
                CallBackFunction callBack = callbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            });
        }
    }

    /**
     * Injects the page side when a page has finished loading and passes every event on to the
     * app's client.
     */
    private class BridgeClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            evaluateJavascript(PAGE_SCRIPT, null);
            appClient.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            appClient.onPageStarted(view, url, favicon);
        }

        @Override
        @SuppressWarnings("deprecation")
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return appClient.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return appClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            appClient.onLoadResource(view, url);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return appClient.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return appClient.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            appClient.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            appClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            appClient.onReceivedHttpError(view, request, errorResponse);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            appClient.onReceivedSslError(view, handler, error);
        }
    }
}
