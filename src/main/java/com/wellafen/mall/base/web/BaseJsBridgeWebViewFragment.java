/*
 * Gives a web fragment two-way JsBridge messaging. After the base WebView settings are applied,
 * subclasses register page-callable handlers in initJsHandler, and each NativeJsCallBack is
 * wrapped in a BridgeHandler on bridgeWebView. In the other direction, callHandler sends data to a
 * named page handler.
 */
package com.wellafen.mall.base.web;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

public abstract class BaseJsBridgeWebViewFragment extends BaseWebViewFragment {

    public interface NativeJsCallBack {
        void handleInNative(String data, CallBackFunction callBackFunction);
    }

    public void callHandler(String jsName, String data, CallBackFunction callBackFunction) {
        // Null data goes out as an empty string, never as null.
        if (data == null) {
            data = "";
        }

        bridgeWebView.callHandler(jsName, data, callBackFunction);
    }

    @Override
    protected void initWebviewSetting(BridgeWebView webView) {
        super.initWebviewSetting(webView);
        // Handlers are registered only after the base settings have run.
        initJsHandler();
    }

    public void registerHandler(String jsName, final NativeJsCallBack callBack) {
        bridgeWebView.registerHandler(jsName, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction callBackFunction) {
                callBack.handleInNative(data, callBackFunction);
            }
        });

    }

    @Override
    protected void afterInitView() {

    }

    public abstract void initJsHandler();

}
