// Stand-in for com.github.lzyzsd.jsbridge.CallBackFunction (lzyzsd JsBridge, JitPack only, not served here).
package com.github.lzyzsd.jsbridge;

/**
 * Receives one answer passed across the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
