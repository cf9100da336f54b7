/*
 * On run, reports a WSS connection-start failure as an analytics event and stops recording with
 * code -61442. Both carry the same text built from the error code and message.
 */
package app.state;

import app.analytics.EventReporter;
import app.screenrecord.ScreenRecorder;

/**
 * 描述：WSS 连接启动失败
 */
public class WssConnectErrorRunnable implements Runnable {
    public final RecordControl owner;
    public final int code;
    public final String message;

    public WssConnectErrorRunnable(RecordControl owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        // With code 1006 and message closed, the text ends in 1006,closed after the fixed prefix,
        // and the stop call below receives the same string.
        EventReporter.reporter.trackEvent(owner.vdiHost.getContext(), "wsConnectError", "wss start connect failed：" + code + "," + message);
        ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61442, "wss start connect failed：" + code + "," + message);
    }
}
