/*
 * Stops recording with code -61445 when the WSS link fails during recording, adding the error code
 * and message to the reason text. Unlike WssConnectErrorRunnable, it reports no analytics event.
 */
package app.state;

import app.screenrecord.ScreenRecorder;

/**
 * 描述：录屏中 wss 网络失败，结束录制
 */
public class WssFailedRunnable implements Runnable {
    public final RecordControl owner;
    public final int code;
    public final String message;

    public WssFailedRunnable(RecordControl owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }

    @Override
    public void run() {
        ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61445, "wss network failed：" + code + "," + message);
    }
}
