/*
 * Acts on the result string of an end command for a RecordControl. It reports a success or failure
 * event, then stops the screen recording through ScreenRecorder, with the stop code and message
 * chosen from the result.
 */
package app.state;

import android.content.Context;

import app.analytics.EventReporter;
import app.screenrecord.ScreenRecorder;

/**
 * 描述：接收到 end 指令的消息
 */
public class EndCommandRunnable implements Runnable {
    public final RecordControl owner;
    public final String result;

    public EndCommandRunnable(RecordControl owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        // Only the exact string "1" counts as success and stops with code 0 and no message; null
        // or any other value takes the failure branch.
        if ("1".equals(result)) {
            EventReporter.reporter.trackEvent(owner.vdiHost.getContext(), "receiveSuccessEndCommand", null);
            ScreenRecorder.stopRecord(owner.vdiHost.getContext(), 0, null);
        } else {
            final Context ctx = owner.vdiHost.getContext();
            EventReporter.reporter.trackEvent(ctx, "receiveFailEndCommand", null);
            if ("2".equals(result)) {
                ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61449, "录制超时");
            } else if ("3".equals(result)) {
                ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61448, "目标取证APP不在前台");
            } else if ("4".equals(result)) {
                ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61447, "图灵盾检测风险");
            } else {
                // Unknown results, null included, stop with -61450 and the raw value appended to
                // the reason; for example, result 7 ends the message with 7.
                ScreenRecorder.stopRecord(owner.vdiHost.getContext(), -61450, "undefined reason：" + result);
            }
        }
    }
}
