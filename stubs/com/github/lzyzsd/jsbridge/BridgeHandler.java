// Stand-in for com.github.lzyzsd.jsbridge.BridgeHandler (lzyzsd JsBridge, JitPack only, not served here).
package com.github.lzyzsd.jsbridge;

/**
 * Native handler the page calls by name through BridgeWebView.
 */
public interface BridgeHandler {
    /**
     * Handles the page's data; the answer for the page goes to function.
     */
    void handler(String data, CallBackFunction function);
}
