package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rensavex.screenrecord.record.ScreenRecordService;
import com.rensavex.vdi.VdiActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

import app.screenrecord.RecordTask;
import app.screenrecord.ScreenRecorder;
import app.state.RecordControl;

/**
 * The screen-record overlay of a VDI page: RecordControl (registered at application start),
 * RecordJsBridge, the floating view, ScreenRecordService, and the frames over WebSocketClient to the
 * site's websocket. Capture and the hardware encoder cannot run here: the service's capture fails
 * as without a projection, and the test puts the task in place and hands its frames to the encoder
 * callback.
 */
public class ScreenRecordTest extends WebCase {

    private static String startRecord(JsonObject config, String wsUrl, int reconnect, int maxReconnect) {
        String ext = "{\"appPackageName\":\"com.example.bank\",\"queryActivityIntervalInMill\":500,\"reconnectIntervalMills\":"
                + reconnect + ",\"maxReconnectTimes\":" + maxReconnect + ",\"androidResolutionScale\":\"0.5\",\"reportTuringFlag\":1,"
                + "\"jumpTips\":\"请打开银行App\"}";
        return "{\"wsURL\":\"" + wsUrl + "\",\"schema\":\"record\",\"frameRate\":10,\"extSDKParams\":" + JSONObject.quote(ext) + "}";
    }

    /**
     * The task ScreenRecorder.startRecord would run once the capture started.
     */
    private static void captureStarted() {
        ScreenRecorder.recordTask = new RecordTask(null, new RecordTask.ScreenConfig(false, 1080, 2340, 1080 * 2340,
                ScreenRecorder.frameRate, ScreenRecorder.scale, 440, 2.75f, ScreenRecorder.recordState.filePath),
                (success, message) -> {
                }, ScreenRecorder.progressListener);
    }

    @Test
    public void recordingOfTheTargetAppGoesToTheSiteUntilItEnds() throws Exception {
        ActivityController<VdiActivity> controller = startVdi();
        VdiActivity vdi = controller.get();
        VdiPage page = vdiPage(vdi);
        JsonObject config = vdiLogin(page);

        assertTrue(page.call("screen_record.isRsSupported", "{}").getJSONObject("data").getBoolean("support"));
        JSONObject permissions = page.call("screen_record.checkPermission", "{}").getJSONObject("data");
        assertEquals("0", permissions.getString("android.permission.SYSTEM_ALERT_WINDOW"));

        // the overlay permission: the settings open, the user allows it, the page is told
        page.call("screen_record.requestPermission", "{\"permissionName\":\"android.permission.SYSTEM_ALERT_WINDOW\"}");
        Intent overlay = lastStarted(vdi, "android.settings.action.MANAGE_OVERLAY_PERMISSION").intent;
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(vdi).receiveResult(overlay, Activity.RESULT_OK, null);
        page.pump(() -> page.event("onGetPermissionResult") != null);
        assertEquals(0, page.event("onGetPermissionResult").getInt("code"));

        // start: status 1, the capture is asked for; the user agrees and the service starts
        assertEquals(0, page.call("screen_record.startRecord", startRecord(config, config.get("wsURL").getAsString(), 1000, 3)).getInt("code"));
        assertEquals(1, page.call("screen_record.getRecordStatus", "{}").getJSONObject("data").getInt("recordStatus"));
        shadowOf(vdi).receiveResult(lastStarted(vdi, null).intent, Activity.RESULT_OK, new Intent());
        Intent service = shadowOf(vdi.getApplication()).getNextStartedService();
        assertEquals(ScreenRecordService.class.getName(), service.getComponent().getClassName());
        ScreenRecordService running = Robolectric.buildService(ScreenRecordService.class, service).create().startCommand(0, 1).get();
        Notification notification = shadowOf(running).getLastForegroundNotification();
        assertEquals("正在录屏", shadowOf(notification).getContentTitle().toString());
        // no capture here: the service gives up, as it does without a projection
        assertTrue(shadowOf(running).isStoppedBySelf());
        captureStarted();

        // the socket opens; the encoder's frames go out, the first one shows the overlay and tells the page
        RecordControl control = (RecordControl) ScreenRecorder.progressListener;
        page.pump(() -> control.wsConnected);
        control.sendFrame(new byte[]{0, 0, 0, 1, 0x65, 1, 2, 3});
        page.pump(() -> "请打开银行App".equals(control.floatingController.floatingView.readText.getText().toString()));
        assertEquals(2, page.event("onRecordStatusChanged").getInt("recordStatus"));
        assertTrue(control.floatingController.floatingView.attached);
        assertEquals("请打开银行App", shadowOf(control.ttsHelper.tts).getLastSpokenText());
        control.floatingController.floatingView.voiceControl.performClick();
        assertTrue(control.floatingController.muted);

        // the user goes to the target app: the risk token is asked for and its answer reported
        controller.pause().stop();
        pump(() -> lastSession().getAsJsonArray("turingReports").size() == 1);
        JSONObject turing = json(lastSession().getAsJsonArray("turingReports").get(0).getAsJsonObject().get("content").getAsString());
        assertEquals(-2, turing.getInt("code"));
        assertEquals(config.get("daId").getAsString(), lastSession().getAsJsonArray("turingReports").get(0).getAsJsonObject().get("daId").getAsString());

        // the site has the frames it needs and ends the recording; back on the page, it learns it succeeded
        control.sendFrame(new byte[]{0, 0, 0, 1, 0x41, 4});
        control.sendFrame(new byte[]{0, 0, 0, 1, 0x41, 5});
        page.pump(() -> ScreenRecorder.recordState.recordStatus == 4);
        assertEquals(3, lastSession().get("frames").getAsInt());
        controller.start().resume();
        page.pump(() -> page.event("onRecordStatusChanged").optInt("recordStatus") == 4);
        assertFalse(control.floatingController.floatingView.attached);
        assertEquals(ScreenRecordService.class.getName(),
                shadowOf(vdi.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void recordingWithoutWhatItNeedsDoesNotStartOrFails() throws Exception {
        VdiActivity vdi = startVdi().get();
        VdiPage page = vdiPage(vdi);
        // the page has its config but has not logged in
        JsonObject config = vdiConfig(page);
        String wsUrl = config.get("wsURL").getAsString();

        // no target app: nothing starts
        page.call("screen_record.startRecord", "{\"wsURL\":\"" + wsUrl + "\",\"extSDKParams\":\"{\\\"queryActivityIntervalInMill\\\":500}\"}");
        assertEquals(0, ScreenRecorder.recordState.recordStatus);
        // the user refuses the capture: back to the start
        page.call("screen_record.startRecord", startRecord(config, wsUrl, 100, 1));
        assertEquals(1, ScreenRecorder.recordState.recordStatus);
        shadowOf(vdi).receiveResult(lastStarted(vdi, null).intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, ScreenRecorder.recordState.recordStatus);

        // the site refuses the socket of a page that has not logged in: retried once, then the recording fails
        page.call("screen_record.startRecord", startRecord(config, wsUrl, 100, 1));
        shadowOf(vdi).receiveResult(lastStarted(vdi, null).intent, Activity.RESULT_OK, new Intent());
        captureStarted();
        page.pump(() -> ScreenRecorder.recordState.recordStatus == 5);
        page.pump(() -> page.event("onRecordStatusChanged").optInt("recordStatus") == 5);
        assertEquals(-61442, page.event("onRecordStatusChanged").getInt("errCode"));
        assertEquals(0, lastSession().get("frames").getAsInt());
    }
}
