/*
 * Exposes screen-recording controls to web page script: each @JavascriptInterface method posts its
 * work to the main looper, and a matching do method answers through the ResultCallback with a JSON
 * string. Most do methods read their state from owner.host cast to RecordControl, which carries
 * the session in vdiHost, the floating-view controller, the JS bridge and the recording options.
 * Recording is tracked in the static ScreenRecorder.recordState: startRecord moves it to status 1
 * and opens the screen-capture consent screen with request code 501, endRecord calls
 * ScreenRecorder.stopRecord, and getRecordStatus returns the current state. Permission requests
 * open system settings screens with request codes 1234 and 1235, and their results are not handled
 * in this class.
 */
package app.state;

import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.EventReporter;
import app.analytics.FloatingButtonStyle;
import app.analytics.PermissionStatus;
import app.util3.ResultCallback;
import app.core.Logger;
import app.screenrecord.ScreenRecorder;
import com.rensavex.common.vdi.VdiSession;
import com.rensavex.screenrecord.floating.FloatingViewController;

import static app.util3.JsCallHelper.errorJson;
import static app.util3.JsCallHelper.callJs;
import static app.util3.JsCallHelper.parseRequest;
import static app.util3.JsCallHelper.buildArgDataJson;
import static app.util3.JsCallHelper.successJson;
import static app.util3.JsCallHelper.successJsonWithData;

/**
 * 处理H5与原生API接口调用
 */
public class RecordJsBridge {
    /**
     * host is cast to RecordControl in most calls, so it must be one or those calls throw
     * ClassCastException on the main thread.
     */
    public ParamsHolder owner;
    /**
     * Bound to the main looper, so every do method runs on the UI thread, whichever thread the
     * JavaScript call arrived on.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public RecordJsBridge(ParamsHolder owner) {
        this.owner = owner;
    }

    @JavascriptInterface
    public void isRsSupported(Object data, ResultCallback<String> callback) {
        // Unlike the other calls, this one posts without logging or reporting an event.
        mainHandler.post(() -> {
            doIsRsSupported(data, callback);
        });
    }

    @JavascriptInterface
    public void getAppName(Object data, ResultCallback<String> callback) {
        Logger.debug("RecordNativeApiOnMain", "getAppName");
        // The log and the event run on the calling thread before the post; only the work and the
        // reply wait for the main thread.
        EventReporter.reportEvent("jsCallGetAppName");
        mainHandler.post(() -> {
            doGetAppName(callback);
        });
    }

    @JavascriptInterface
    public void checkPermission(Object data, ResultCallback<String> callback) {
        Logger.debug("RecordNativeApiOnMain", "checkPermission");
        EventReporter.reportEvent("jsCallCheckPermission");
        mainHandler.post(() -> {
            doCheckPermission(callback);
        });
    }

    @JavascriptInterface
    public void requestPermission(Object data, ResultCallback<String> callback) {
        Logger.debug("RecordNativeApiOnMain", "requestPermission");
        EventReporter.reportEvent("jsCallReqPermission");
        mainHandler.post(() -> {
            doRequestPermission(data, callback);
        });
    }

    /**
     * If put fails, the reply still goes out carrying whatever result holds.
     */
    private void doIsRsSupported(Object data, ResultCallback<String> callback) {
        JSONObject result = new JSONObject();
        try {
            result.put("support", VdiSupport.isSupported());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        callback.onResult(successJsonWithData(new ParamsHolder.JsonParams(result)));
    }

    private void doGetAppName(ResultCallback<String> callback) {
        ParamsHolder handler = owner;
        Logger.debug("RNativeApi", "h5 getAppName");

        RecordControl control = (RecordControl) handler.host;
        // Stays empty when the session is not alive, has no context, or the label lookup throws,
        // and success is still replied with that empty name.
        String appName = "";
        // Liveness and a non-null context are both checked because the label lookup goes through
        // the session's context.
        if (control.vdiHost.isAlive() && control.vdiHost.getContext() != null) {
            try {
                appName = String.valueOf(control.vdiHost.getContext().getPackageManager()
                        .getApplicationLabel(control.vdiHost.getContext().getApplicationInfo()));
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error("RecordControl", "getAppName >> e:" + e.toString());
            }
        } else {
            Logger.warn("RecordControl", "binding or getActivity null when getAppName,return!");
        }

        Logger.debug("RNativeApi", "h5 getAppName:" + appName);
        callback.onResult(successJsonWithData(new AppNameParams(handler, appName)));
    }

    private void doCheckPermission(ResultCallback<String> callback) {
        ParamsHolder handler = owner;
        Logger.info("RNativeApi", "h5 checkPermission");
        // Each permission is checked separately, e.g. overlay held and usage-stats not held gives
        // "true;false" in the event and "1" and "0" in the reply.
        boolean floatPermission = ((RecordControl) handler.host).checkPermission("android.permission.SYSTEM_ALERT_WINDOW");
        boolean usagePermission = ((RecordControl) handler.host).checkPermission("android.permission.PACKAGE_USAGE_STATS");
        String data = "h5 checkPermission:" + floatPermission + ";" + usagePermission;
        Logger.info("RNativeApi", data);
        EventReporter.reportEventWithData("checkPermissionResult", data);
        callback.onResult(successJsonWithData(new PermissionStatus(floatPermission ? "1" : "0",
                usagePermission ? "1" : "0")));
    }

    private void doRequestPermission(Object data, ResultCallback<String> callback) {
        ParamsHolder handler = owner;
        JSONObject params = null;
        try {
            // A request that does not parse gets errorJson and nothing else happens.
            params = parseRequest(data);
        } catch (JSONException e) {
            callback.onResult(errorJson(e));
            return;
        }

        // A missing permissionName reads as an empty string, which matches neither branch, so only
        // the success reply is sent.
        String permission = params.optString("permissionName");
        RecordControl control = (RecordControl) handler.host;
        Logger.debug("RecordControl", "h5 requestPermission:" + permission);
        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            FloatingViewController floatingController = control.floatingController;
            VdiSession session = control.vdiHost;
            Logger.debug("FloatingViewController", "requestFloatingPermission");
            boolean granted;
            // If overlay permission is already held, the notifier is told at once; otherwise
            // floatingPermissionGranted is set false and the notifier is not called here.
            if (floatingController.showFloatingView(session)) {
                // showFloatingView returning true counts as already granted, and the floating view
                // is shown by that same call.
                granted = true;
            } else {
                // ask the user to allow drawing over other apps
                session.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                        Uri.parse("package:" + session.getContext().getPackageName())), 1234);
                granted = false;
            }
            // Recorded whether or not permission is held, so a later check of this flag sees the
            // outcome of this call.
            control.floatingPermissionGranted = granted;
            if (granted) {
                EventReporter.reportEventWithData("floatWinPermissionSuccess", null);
                control.jsBridge.sendResult(0, "ok", "android.permission.SYSTEM_ALERT_WINDOW");
            }
        } else if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            VdiSession session = control.vdiHost;
            Logger.debug("TopActivityQuery", "requestPermission");
            // Nothing is sent to the page here for usage access; 1235 identifies the settings
            // result.
            session.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 1235);
        }
        // The call itself is always acknowledged as success, whatever permission was named; only
        // the already-granted overlay case sends a grant result from here.
        callback.onResult(successJson());
    }

    @JavascriptInterface
    public void startRecord(Object data, ResultCallback<String> callback) {
        Logger.debug("RecordNativeApiOnMain", "startRecord");
        EventReporter.reportEvent("jsCallStartRecord");
        mainHandler.post(() -> {
            doStartRecord(data, callback);
        });
    }

    @JavascriptInterface
    public void endRecord(Object data, ResultCallback<String> callback) {
        mainHandler.post(() -> {
            doEndRecord(data, callback);
        });
    }

    @JavascriptInterface
    public void getRecordStatus(Object data, ResultCallback<String> callback) {
        mainHandler.post(() -> {
            doGetRecordStatus(data, callback);
        });
    }

    /**
     * Replies success on every path except an unparseable request; failures reach the caller
     * through logs and EventReporter.notifyError, not through the reply.
     */
    private void doStartRecord(Object data, ResultCallback<String> callback) {
        ParamsHolder handler = owner;
        JSONObject params = null;
        try {
            params = parseRequest(data);
        } catch (JSONException e) {
            callback.onResult(errorJson(e));
            return;
        }

        // Missing keys read as empty strings or 0; wsURL and extSDKParams must both be non-empty
        // to go on.
        String baseUrl = params.optString("wsURL");
        String traceId = params.optString("schema");
        int frameRate = params.optInt("frameRate");
        int samplingInterval = params.optInt("samplingInterval");
        String extSDKParams = params.optString("extSDKParams");
        Logger.debug("RNativeApi", "baseUrl=" + baseUrl + ";schema=" + traceId + ";frameRate="
                + frameRate + ";samplingInterval =" + samplingInterval + ";extParams=" + extSDKParams);

        RecordControl control = (RecordControl) handler.host;
        Logger.debug("RecordControl", "startRecord");
        // If the session is not alive or has no context, nothing is stored and only the final
        // success reply is sent.
        if (control.vdiHost.isAlive() && control.vdiHost.getContext() != null) {
            if (!TextUtils.isEmpty(baseUrl) && !TextUtils.isEmpty(extSDKParams)) {
                // Stored before extSDKParams is parsed, so it stays set even when that parse fails
                // below.
                control.baseUrl = baseUrl;
                // All ext fields are read in one try. A missing queryActivityIntervalInMill gives
                // 500 ms and an androidResolutionScale that does not parse gives 1.0. If
                // extSDKParams is not valid JSON, nothing is set and no recording starts; the
                // caller is only told through notifyError.
                try {
                    JSONObject extParams = new JSONObject(extSDKParams);
                    control.targetAppName = extParams.optString("appPackageName");
                    control.queryIntervalMillis = extParams.optLong("queryActivityIntervalInMill", 500L);
                    // Missing reconnect settings read as 0.
                    control.reconnectIntervalMillis = extParams.optInt("reconnectIntervalMills");
                    control.maxReconnectTimes = extParams.optInt("maxReconnectTimes");
                    String scaleStr = extParams.optString("androidResolutionScale");
                    control.recordType = extParams.optInt("reportTuringFlag");
                    try {
                        control.resolutionScale = Double.parseDouble(scaleStr);
                    } catch (NumberFormatException e) {
                        control.resolutionScale = 1.0;
                    }
                    control.floatingText = extParams.optString("jumpTips");
                    String styleStr = extParams.optString("floatingButtonStyle");
                    control.floatStyle = FloatingButtonStyle.parse(styleStr);
                    Logger.debug("RecordControl",
                            "turing=" + control.recordType + ";reconnectIntMill=" + control.reconnectIntervalMillis
                            + ";maxReconnectTimes=" + control.maxReconnectTimes + ";resolutionScale="
                            + control.resolutionScale + ";appPackageName=" + control.targetAppName
                            + ";queryActivityIntervalInMill=" + control.queryIntervalMillis
                            + ";jumpTips=" + control.floatingText + ";styleStr=" + styleStr);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.warn("RecordControl", "startRecord illegal extSDKParams!record state:"
                            + ScreenRecorder.recordState.recordStatus + ",can not start record");
                    EventReporter.notifyError(control.vdiHost.getContext(), "startRecord illegal extSDKParams!record state:"
                            + ScreenRecorder.recordState.recordStatus + ",can not start record");
                    // Replies and returns here, skipping the reply at the end, so the callback
                    // fires only once.
                    callback.onResult(successJson());
                    return;
                }
                // An empty appPackageName stops here: an error is reported and no recording
                // starts.
                if (TextUtils.isEmpty(control.targetAppName)) {
                    Logger.warn("RecordControl", "startRecord no appPackageName!record state:"
                            + ScreenRecorder.recordState.recordStatus + ",can not start record");
                    EventReporter.notifyError(control.vdiHost.getContext(), "startRecord no appPackageName!record state:"
                            + ScreenRecorder.recordState.recordStatus + ",can not start record");
                } else {
                    // A missing frameRate reads as 0 and so records at 10 frames per second.
                    if (frameRate <= 0) {
                        frameRate = 10;
                    }
                    Logger.debug("RecordControl", "recordFrameRate =" + frameRate);
                    VdiSession session = control.vdiHost;
                    double scale = control.resolutionScale;
                    RecordState state = ScreenRecorder.recordState;
                    int status = state.recordStatus;
                    boolean started = true;
                    // a new recording may only begin from status 0, 4 or 5
                    if (status != 0 && status != 4 && status != 5) {
                        started = false;
                    } else {
                        Context context = session.getContext();
                        // Output goes into a bcvdisr folder under the app cache directory, one
                        // file per start named from the current milliseconds, e.g.
                        // vdisr_<millis>.mp4.
                        File dir = new File(context.getCacheDir(), "bcvdisr");
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File videoFile = new File(dir, "vdisr_" + System.currentTimeMillis() + ".mp4");
                        try {
                            // A failed create is only printed; the path is still stored below.
                            videoFile.createNewFile();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        String absolutePath = videoFile.getAbsolutePath();
                        // Status moves to 1 and the previous error is cleared before the consent
                        // screen opens, so a status read from now on reports 1.
                        state.recordStatus = 1;
                        state.filePath = absolutePath;
                        state.errCode = 0;
                        state.errMsg = null;
                        // Both are static on ScreenRecorder, so they apply to whatever recording
                        // step reads them next.
                        ScreenRecorder.frameRate = frameRate;
                        ScreenRecorder.scale = scale;
                        // Request code 501 marks the screen-capture consent result, which this
                        // class does not handle.
                        session.startActivityForResult(((MediaProjectionManager) session.getContext()
                                .getSystemService("media_projection")).createScreenCaptureIntent(), 501);
                    }
                    if (!started) {
                        Logger.warn("RecordControl", "record state:" + ScreenRecorder.recordState.recordStatus
                                + ",can not start record");
                        EventReporter.notifyError(control.vdiHost.getContext(), "record state:"
                                + ScreenRecorder.recordState.recordStatus + ",can not start record");
                    } else {
                        // control becomes the recorder's progress listener, and the page is sent
                        // onRecordStatusChanged with the new state right away.
                        ScreenRecorder.progressListener = control;
                        PermissionResultSender notifier = control.jsBridge;
                        RecordState currentState = ScreenRecorder.recordState;
                        callJs(notifier.webView, "onRecordStatusChanged", buildArgDataJson(currentState));
                    }
                }
            } else {
                Logger.warn("RecordControl", "startRecord illegal input param!record state:"
                        + ScreenRecorder.recordState.recordStatus + ",can not start record");
                EventReporter.notifyError(control.vdiHost.getContext(), "startRecord illegal input param!record state:"
                        + ScreenRecorder.recordState.recordStatus + ",can not start record");
            }
        } else {
            Logger.warn("RecordControl", "binding or getActivity null when startRecord,return!");
        }
        callback.onResult(successJson());
    }

    /**
     * Stops only when the session is alive, and replies success even when nothing was stopped.
     */
    private void doEndRecord(Object data, ResultCallback<String> callback) {
        ParamsHolder handler = owner;
        RecordControl control = (RecordControl) handler.host;
        Logger.debug("RecordControl", "endRecord");
        if (!control.vdiHost.isAlive()) {
            Logger.warn("RecordControl", "binding or getActivity null when endRecord,return!");
        } else {
            ScreenRecorder.stopRecord(control.vdiHost.getContext(), 0, null);
        }
        callback.onResult(successJson());
    }

    /**
     * Returns the shared static state; RecordState.toJson decides which fields appear.
     */
    private void doGetRecordStatus(Object data, ResultCallback<String> callback) {
        RecordState state = ScreenRecorder.recordState;
        callback.onResult(successJsonWithData(state));
    }
}
