/*
 * Connects a web page in a VDI session to screen recording, a floating overlay, speech, top-app
 * polling and a WebSocket that carries the recorded frames. attach exposes a JavaScript bridge.
 * init wires up TTS, the host lifecycle callbacks and an observer on ScreenRecorder's shared
 * LiveData state. setSession and notifyEvent supply the config and the login token. After the
 * screen-capture result arrives, the socket connects with baseUrl, daId and the token, and
 * sendFrame streams each frame; the first frame marks recording as started, shows the overlay and
 * tries to start polling. onClose, host destruction and a success or failure status each stop
 * polling and release the overlay, and most state lives in public fields.
 */
package app.state;

import app.analytics.EventReporter;
import app.analytics.FloatingButtonStyle;
import app.analytics.QueryTimerTask;
import app.analytics.StopRecordTask;
import app.analytics.TopActivityHandler;
import app.analytics.TopActivityQuery;
import app.core.Callback2;
import app.core.CountDownGate;
import app.core.Logger;
import app.core.Result;
import app.calmenex.CallbackRunnable;
import app.calmenex.CalmeNexManager;
import app.calmenex.RetryingTokenCallback;
import app.calmenex.RiskRequestState;
import app.screenrecord.EncoderCallback;
import app.screenrecord.ScreenRecorder;
import app.util2.FileUtils;
import app.util3.ActivityCallbacks;
import app.util3.JsCallHelper;
import app.util3.WebViewCallback;
import app.vdi.AppConfig;
import app.websocket.WebSocketClient;
import app.websocket.WebSocketListener;
import com.rensavex.VDIParam;
import com.rensavex.common.dsbridge.DWebView;
import com.rensavex.common.vdi.VdiControl;
import com.rensavex.common.vdi.VdiSession;
import com.rensavex.screenrecord.R;
import com.rensavex.screenrecord.floating.FloatingView;
import com.rensavex.screenrecord.floating.FloatingViewController;
import com.rensavex.screenrecord.floating.TtsHelper;
import okio.ByteString;
import com.rensavex.screenrecord.record.ScreenRecordService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/**
 * One instance acts as the VDI control, the URL interceptor, the top-activity listener, the
 * socket's back reference and the encoder callback, so all these roles read and write the same
 * fields.
 */
public class RecordControl implements VdiControl, WebViewCallback, TopActivityQuery.TopActivityListener,
        WebSocketListener, EncoderCallback

{
    private static final String TAG = "RecordControl";

    /**
     * Supplies the Context, the liveness check and the lifecycle hooks; most methods call
     * getContext() on it directly, and only init and deleteRecordDir check isAlive first.
     */
    public VdiSession vdiHost;

    /**
     * Created in attach; onRecordStateChanged returns early while it is null, and onNewIntent
     * ignores a stop request until it exists.
     */
    public PermissionResultSender jsBridge;

    /**
     * Only the value 1 makes onStop request a risk token once the socket is connected.
     */
    public int recordType;

    //ws参数
    public int reconnectIntervalMillis = 1000;
    /**
     * Copied into wsClient.maxRetries, with reconnectIntervalMillis as retryDelay, when capture
     * permission arrives; both values are also sent in the startWsConnect event.
     */
    public int maxReconnectTimes = 3;
    public double reconnectBackoff = 1.2;

    /**
     * Overwritten from config.getDaId() by setSession and notifyEvent whenever config is non-null;
     * it goes into the socket URL, each risk-info message and the tracked events.
     */
    public String daId;
    /**
     * An empty value at capture-permission time stops the recording with -61443 instead of opening
     * the socket.
     */
    public String baseUrl;
    public AppConfig config;
    /**
     * Placed in the socket URL as a query value; the logged URL shows *** in its place.
     */
    public String loginToken;

    /**
     * Shown on the overlay and, unless muted, spoken, when the first frame is sent.
     */
    public String floatingText = "";

    /**
     * When true, the 1234 result handler returns at once without building the overlay or answering
     * the page.
     */
    public boolean floatingPermissionGranted;
    /**
     * Copied into the poller's targetPackage each time startTopActivityCheck passes its gate.
     */
    public String targetAppName = "";
    /**
     * Zero or below leaves the poller's own interval as it is; for example, 500 makes the timer
     * fire every 500 ms.
     */
    public long queryIntervalMillis = 500L;
    public double resolutionScale = 1.0;
    public FloatingViewController floatingController = new FloatingViewController();;
    public TtsHelper ttsHelper = new TtsHelper();
    public TopActivityQuery topActivityQuery = new TopActivityQuery();

    //主线程handler
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * While false, sendFrame drops every frame, and onStop skips polling and the token request.
     */
    public boolean wsConnected;
    public WebSocketClient wsClient = new WebSocketClient();
    /**
     * Replaced by a new object each time checkTuringStatus finds the SDK enabled and supported,
     * even if initialization then fails; onDestroy releases the provider only when it is set.
     */
    public RiskRequestState turingClient;
    /**
     * Once true, sendFrame drops frames even while the socket is still connected.
     */
    public boolean wsDone;

    /**
     * Applied when the overlay is first added and passed to updateFloatingView; null keeps the
     * view's current config and uses a 3000 ms display time.
     */
    public FloatingButtonStyle floatStyle;

    /**
     * Set by the first frame that passes the connection checks; it makes the start notice, overlay
     * show and spoken text happen once, and it gates startTopActivityCheck.
     */
    public boolean firstFrameSent;
    /**
     * Set false by the host's onStart and true by its onStop; polling needs both this and
     * firstFrameSent.
     */
    public boolean targetAppForeground;

    /**
     * Time of the host's last onStart, handed to the poller as its startTime.
     */
    public long lastActiveTime;

    /**
     * Set as the floating controller's listener in init; a stop request halts speech only when the
     * engine exists and is speaking, and any other request speaks the text.
     */
    public TtsHelper.SpeechCallback ttsCallback = new TtsHelper.SpeechCallback() {
        @Override
        public void onSpeechStateChanged(boolean stop, String text) {
            if (stop) {
                TextToSpeech tts = ttsHelper.tts;
                boolean speaking = false;
                if (tts == null) {
                    Logger.debug("TTSHelper", "please init first!");
                } else {
                    speaking = tts.isSpeaking();
                }
                if (speaking) {
                    ttsHelper.stop();
                }
            } else {
                ttsHelper.speak(text);
            }
        }
    };

    public RecordControl(VdiSession vdiHost) {
        this.vdiHost = vdiHost;
    }

    /**
     * Reports the cancel; site and appId become empty strings when config or the value is null, so
     * the params map never holds null.
     */
    @Override
    public void onExitDialogCancel() {

        Context context = vdiHost.getContext();

        String tmpDaId = daId;
        String site = config != null ? config.getSite() : "";
        String appId = config != null ? config.getAppId() : "";
        Map<String, Object> params = new HashMap<>();
        params.put("site", site == null ? "" : site);
        params.put("appId", appId == null ? "" : appId);
        EventReporter.reporter.trackEventWithParams(context, "exitDialogCancel", tmpDaId, params);

    }

    /**
     * Reports the click in the same way and always returns false.
     */
    @Override
    public boolean onExitDialogClick() {
        Context context = vdiHost.getContext();

        String tmpDaId = daId;
        String site = config != null ? config.getSite() : "";
        String appId = config != null ? config.getAppId() : "";
        Map<String, Object> params = new HashMap<>();
        params.put("site", site == null ? "" : site);
        params.put("appId", appId == null ? "" : appId);
        EventReporter.reporter.trackEventWithParams(context, "clickExitDialog", tmpDaId, params);

        return false;
    }

    /**
     * Only dialogConfirm sends exitDialogConfirm. Close types whose hasOpenSdk is true also stop
     * the recording with -61446, reset the shared recorder state, drop its progress listener and
     * delete recorded files. The socket, speech, overlay and polling are released for every close
     * type.
     */
    @Override
    public void onClose(CloseType closeType) {
        Logger.debug(TAG, "onExitVdi");


        if (closeType == CloseType.dialogConfirm) {
            Context context = vdiHost.getContext();
            String tmpDaId = daId;
            String site = config != null ? config.getSite() : "";
            String appId = config != null ? config.getAppId() : "";
            Map<String, Object> params = new HashMap<>();
            params.put("site", site == null ? "" : site);
            params.put("appId", appId == null ? "" : appId);
            EventReporter.reporter.trackEventWithParams(context, "exitDialogConfirm", tmpDaId, params);
        }
        if (closeType.hasOpenSdk()) {
            EventReporter.reportExit(vdiHost.getContext(), closeType.name(), daId,
                    config != null ? config.getSite() : "",
                    config != null ? config.getAppId() : "");
            ScreenRecorder.stopRecord(vdiHost.getContext(), -61446, "用户退出取数");
            ScreenRecorder.recordState.reset();
            ScreenRecorder.progressListener = null;
            deleteRecordDir();
        }
        // Close code 1003 tells this path apart from the 1002 sent when the activity is destroyed.
        wsClient.close(1003, "onExitVdi");
        ttsHelper.stop();
        ttsHelper.destroy();
        floatingController.release();
        floatingController.listener = null;
        topActivityQuery.stop();
        topActivityQuery.listener = null;

    }


    @Override
    public void attach(VDIParam param, DWebView webView) {
        Logger.debug(TAG, "onOpenVdi");

        // Keeps the WebView so status changes and permission results can later be pushed to the
        // page.
        jsBridge = new PermissionResultSender(webView);
        //这种方式能保留原接口＋注解
        Method[] methods = RecordJsBridge.class.getDeclaredMethods();
        List<String> bridgeMethods = new ArrayList<>();
        // The method names the page may call are taken from the JavaScript annotations on
        // RecordJsBridge, so adding or removing an annotation changes the exported list without
        // editing this code.
        for (Method method: methods) {
            if (method.getAnnotation(JavascriptInterface.class) != null) {
                bridgeMethods.add(method.getName());
            }
        }
        String[] bridges = bridgeMethods.toArray(new String[bridgeMethods.size()]);
        //注册方法
        webView.addJavascriptMethods("screen_record", bridges);
        //注册一个对象
        ParamsHolder holder = new ParamsHolder(this, jsBridge);
        // The bridge reaches this object and jsBridge only through ParamsHolder, under the same
        // screen_record namespace registered above.
        RecordJsBridge bridge = new RecordJsBridge(holder);
        webView.addJavascriptObject(bridge, "screen_record");
    }

    @Override
    public void init() {
        Logger.debug(TAG, "onInit");

        // When the host is gone, nothing below runs: no speech engine, lifecycle hooks, URL
        // interceptor or state observer is set up.
        if (!vdiHost.isAlive() || vdiHost.getContext() == null) {
            Logger.error(TAG,"binding or getActivity null when onInit,return!");
            return;
        }

        Context appContext = vdiHost.getContext().getApplicationContext();
        Logger.debug("TTSHelper", "initTTS");
        // The engine is made only once and from the application Context, which outlives the
        // activity.
        if (ttsHelper.tts == null) {
            ttsHelper.tts = new TextToSpeech(appContext, ttsHelper.new TtsInitListener());
        }
        floatingController.listener = ttsCallback;

        vdiHost.addLifecycleListener(new ActivityCallbacks() {

            @Override
            public void onStart() {
                super.onStart();
                // Returning to the host stamps the time and clears the foreground flag, so
                // startTopActivityCheck stays closed until the next onStop.
                lastActiveTime = System.currentTimeMillis();
                setTargetAppForeground(false);
            }

            @Override
            public void onDestroy() {
                // Runs when the host activity is destroyed. Any status below 4 ends the recording
                // with -61451, clears the progress listener and deletes recorded files. The
                // socket, TTS, floating view and activity polling are then released in every case.
                super.onDestroy();
                Logger.debug(TAG, "activity Destroyed:" + ScreenRecorder.recordState.recordStatus);
                int recordStatus = ScreenRecorder.recordState.recordStatus;
                if (recordStatus < 4) {
                    Logger.info(TAG, "activityKilledBySystem,end record by self.");
                    EventReporter.reportExit(vdiHost.getContext(), "activityKilledBySystem", daId, config != null ? config.getSite() : "", config != null ? config.getAppId() : "");
                    ScreenRecorder.stopRecord(vdiHost.getContext(), -61451, "activity killed by system");
                    ScreenRecorder.recordState.reset();
                    ScreenRecorder.progressListener = null;
                    deleteRecordDir();
                }

                wsClient.close(1002, "onActivityDestroyed");
                ttsHelper.stop();
                ttsHelper.destroy();
                floatingController.release();
                floatingController.listener = null;
                topActivityQuery.stop();
                topActivityQuery.listener = null;
                if (turingClient != null) {
                    //注销图灵sdk
                    CalmeNexManager.getProvider().release();
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // code starts at -1 and stays there when the user cancels (resultCode 0). It
                // becomes -2 when the permission is still missing after a non-zero result, -3 when
                // there is no Context, and 0 on success; the page gets it through sendResult.
                int code = -1;
                if (requestCode == 1234) {
                    //悬浮窗权限申请结果
                    if (floatingPermissionGranted) {
                        Logger.debug(TAG, "already has floating view permission!");
                        return;
                    } else {
                        FloatingViewController controller = floatingController;
                        Context context = vdiHost.getContext();
                        // The overlay check runs only above SDK 24, so on 24 and below the view is
                        // built without checking; with no overlay right, resultCode 0 keeps -1 and
                        // any other value gives -2.
                        if (Build.VERSION.SDK_INT > 24 && !Settings.canDrawOverlays(context)) {
                            Logger.warn("FloatingViewController",
                                    "\u672a\u83b7\u5f97\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e-\u6743\u9650\u8bbe\u7f6e\u91cc\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650");
                            if (resultCode == 0) {
                                Logger.error("FloatingViewController", "user cancel record");
                            } else {
                                code = -2;
                            }
                        } else {
                            // Built with the application Context and wired to the speech listener
                            // and the voice and back clicks, so sendFrame finds it ready to show.
                            controller.floatingView = new FloatingView(context.getApplicationContext(),
                                    R.layout.ss_window_floating);
                            controller.floatingView.setListener(controller.listener);
                            controller.floatingView.setOnVoiceClickListener(controller);
                            controller.floatingView.setOnBackClickListerner(controller);
                            code = 0;
                        }
                        Logger.debug(TAG, "receive floating view permission result:" + code);
                        if (code == 0) {
                            //上报
                            EventReporter.reportEventWithData("floatWinPermissionSuccess", null);
                            jsBridge.sendResult(code, "ok", "android.permission.SYSTEM_ALERT_WINDOW");
                        } else {
                            jsBridge.sendResult(code, "not granted", "android.permission.SYSTEM_ALERT_WINDOW");
                        }
                    }


                } else if (requestCode == 1235) {
                    //使用情况访问权限申请结果
                    TopActivityQuery query = topActivityQuery;
                    Context context = vdiHost.getContext();
                    if (context == null) {
                        Logger.error("TopActivityQuery", "onPermissionResult context null!");
                        code = -3;
                    } else if (!query.hasUsageAccess(context.getApplicationContext())) {
                        Logger.warn("TopActivityQuery",
                                "\u672a\u83b7\u5f97\u6743\u9650\uff0c\u8bf7\u5728\u8bbe\u7f6e-\u6743\u9650\u8bbe\u7f6e\u91cc\u6253\u5f00\u60ac\u6d6e\u7a97\u6743\u9650");
                        if (resultCode == 0) {
                            Logger.error("TopActivityQuery", "user cancel record");
                        } else {
                            code = -2;
                        }
                    } else {
                        Logger.info("TopActivityQuery", "\u6743\u9650\u5df2\u5f00\u542f\uff01");
                        // Creating the handler here lets later polling read the top app; it
                        // happens only after usage access is confirmed.
                        query.activityHandler = new TopActivityHandler(query, context);
                        code = 0;
                    }
                    Logger.debug(TAG, "receive activityQuery permission result:" + code);

                    if (code == 0) {
                        EventReporter.reportEventWithData("usagePermissionSuccess", null);
                        jsBridge.sendResult(code, "ok", "android.permission.PACKAGE_USAGE_STATS");
                    } else {
                        jsBridge.sendResult(code, "not granted", "android.permission.PACKAGE_USAGE_STATS");
                    }
                } else if (requestCode == 501) {
                    //录屏权限申请结果
                    Logger.debug(TAG, "receive record permission result");

                    Context context = vdiHost.getContext();

                    boolean canceled = false;
                    // resultCode 0 is treated as a cancel. Any other value starts the recording
                    // service with the result code and Intent, as a foreground service from
                    // Android O on, where plain background starts are restricted.
                    if (resultCode == 0) {
                        canceled = true;
                        String errMsg = "user cancel record";
                        Logger.error("ScreenRecorder", errMsg);
                        EventReporter.reportStartError(context, errMsg);
                    } else {
                        Intent intent = new Intent(context, ScreenRecordService.class);
                        intent.putExtra("code", resultCode);
                        intent.putExtra("data", data);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(intent);
                        } else {
                            context.startService(intent);
                        }
                    }

                    if (!canceled) {
                        Logger.info(TAG, "get record permission!");

                        // The socket connects only after the capture result was not a cancel and
                        // baseUrl is set.
                        if (TextUtils.isEmpty(baseUrl)) {
                            Logger.error(TAG, "input param is null!");
                            ScreenRecorder.stopRecord(vdiHost.getContext(), -61443, "input baseUrl or config is null!");
                        } else {
                            Logger.debug(TAG, "base url:" + baseUrl);

                            // For example, base B, daId 7 and token t give
                            // B?daId=7&loginToken=t&clientOcr=0.
                            String url = baseUrl + "?daId=" + daId + "&loginToken=" + loginToken + "&clientOcr=0";
                            Logger.debug(TAG, "wss url:" + baseUrl + "?daId=" + daId + "&loginToken=***&clientOcr=0");

                            // Every setting, including the back reference, is assigned before
                            // connect() so the client has it when the connection starts.
                            wsClient.url = url;
                            wsClient.retryDelay = reconnectIntervalMillis;
                            wsClient.maxRetries = maxReconnectTimes;
                            wsClient.recordControl = RecordControl.this;
                            wsClient.connect();

                            Context con = vdiHost.getContext();
                            Map<String, Object> params = new HashMap<>();
                            params.put("reconnectIntMills", reconnectIntervalMillis);
                            params.put("maxReconnectTimes", maxReconnectTimes);
                            EventReporter.reporter.trackEventWithParams(con, "startWsConnect", null, params);
                        }
                    } else {
                        Logger.info(TAG, "user cancel, stop record");
                        // Clears the shared recorder state so nothing from this cancelled attempt
                        // remains.
                        ScreenRecorder.recordState.reset();
                    }

                } else if (requestCode == 111) {
                    Logger.debug(TAG, "拉起支付宝的回应：" + resultCode);
                }
            }

            @Override
            public void onStop() {
                super.onStop();

                Logger.debug(TAG, "activity onStop");
                // Runs from the host's onStop callback. It marks the target app as foreground
                // and, once the socket is connected, tries to start activity polling.
                setTargetAppForeground(true);

                if (wsConnected) {

                    startTopActivityCheck();

                    // A token is requested only for record type 1, and only when checkTuringStatus
                    // succeeds, which also creates turingClient.
                    if (recordType == 1) {
                        if (checkTuringStatus()) { //获取图灵token

                            RiskRequestState state = turingClient;
                            String desOrAppid = daId;

                            // A request that is still loading is only logged; the retry count, a
                            // new one-count gate and the loading flag are then reset, so a new
                            // request starts anyway.
                            if (state.loading) {
                                Logger.warn("TuringSdk", "isTuringSdkIng");
                            }
                            state.retryCount = 0;
                            state.task = new CountDownGate(1, 0, null);
                            state.loading = true;
                            CalmeNexManager.getProvider().requestToken(desOrAppid, new RetryingTokenCallback(state, desOrAppid));

                            RiskRequestState turingClient1 = turingClient;
                            // Receives a Result<String>: success sends the token through
                            // reportTuringInfoSuccessAndroid, and anything else sends its code and
                            // message through reportTuringInfo.
                            Callback2 callback = new Callback2() {
                                @Override
                                public void callback(Object param) {
                                    Result<String> r = (Result<String>) param;
                                    if (r.isSuccess()) {
                                        reportTuringInfoSuccessAndroid(r.getData());
                                    } else {
                                        reportTuringInfo(r.getCode(), r.getMessage());
                                    }

                                }
                            };
                            turingClient1.task.addCallback(new CallbackRunnable(turingClient1, callback));
                        }
                    }
                }
            }

            @Override
            public void onNewIntent(Intent intent) {
                // A relaunch carrying stopRecord=true ends the recording with code 0 and no
                // message, but only once attach has created jsBridge.
                boolean stopRecord = intent.getBooleanExtra("stopRecord", false);
                if (stopRecord && jsBridge != null) {
                    Logger.debug(TAG, "stop record from notification click");
                    ScreenRecorder.stopRecord(vdiHost.getContext(), 0, null);
                }
            }
        });

        vdiHost.addUrlInterceptor(RecordControl.this);
        // observe ties delivery to the host's lifecycle, so LiveData calls onRecordStateChanged
        // only while the host is started and removes the observer when it is destroyed.
        ScreenRecorder.stateLiveData.observe(vdiHost, this::onRecordStateChanged);
    }

    /**
     * Acts on the shared ScreenRecorder.recordState rather than the value passed in. Status 2
     * (STATE_START) is sent to the page and then moved to 3 with its errors cleared. Statuses 4
     * (SUCCESS) and 5 (FAILED) stop polling and release the overlay before being sent, and any
     * other status does nothing.
     */
    public final void onRecordStateChanged(RecordState recordState) {
        if (recordState == null) {
            //首次注册数据初始状态
            return;
        }
        Logger.debug("RecordControl", "isStart livedata changed:" + recordState.recordStatus);

        if (jsBridge == null) {
            Logger.error("RecordControl", "callJs is null");
            return;
        }
        RecordState currentState = ScreenRecorder.recordState;
        int state = currentState.recordStatus;
        if (state == 2) {

            Logger.debug("RecordControl", "RecordState.STATE_START");

            JsCallHelper.callJs(jsBridge.webView, "onRecordStatusChanged", JsCallHelper.buildArgDataJson(currentState));

            // Advancing to 3 means a later emission of the same object won't send the start to the
            // page again.
            currentState.recordStatus = 3;
            currentState.errCode = 0;
            currentState.errMsg = null;

        } else if (state == 5) {

            Logger.debug("RecordControl", "RecordState.STATE_FAILED");

            topActivityQuery.stop();
            topActivityQuery.listener = null;
            floatingController.release();
            floatingController.listener = null;

            JsCallHelper.callJs(jsBridge.webView, "onRecordStatusChanged", JsCallHelper.buildArgDataJson(currentState));

        } else if (state == 4) {

            Logger.debug("RecordControl", "RecordState.STATE_SUCCESS");

            topActivityQuery.stop();
            topActivityQuery.listener = null;
            floatingController.release();
            floatingController.listener = null;

            JsCallHelper.callJs(jsBridge.webView, "onRecordStatusChanged", JsCallHelper.buildArgDataJson(currentState));

        }
    }

    /**
     * Stores the config and refreshes daId from it; notifyEvent does the same after storing the
     * token, so daId is set in either order once a config exists.
     */
    @Override
    public void setSession(AppConfig config) {
        Logger.debug(TAG, "onGetEnvConfig");
        this.config = config;
        checkAndStartTuring();
    }

    @Override
    public void notifyEvent(String loginToken) {
        Logger.debug(TAG, "onGetLoginToken");
        this.loginToken = loginToken;
        checkAndStartTuring();
    }

    /**
     * View changes are posted to the main thread, but speech starts at once on the caller's thread
     * unless muted. Dialog mode needs every dialog view to be present. Normal mode applies a
     * non-null style first, shows the text and posts a StopRecordTask after the style's
     * showDurationMillis, or after 3000 ms without a style.
     */
    public final void updateFloatingView(boolean isDialog, String text, FloatingButtonStyle style) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                int textLeftMarginDp = 8;
                if (isDialog) {
                    FloatingView view = floatingController.floatingView;
                    if (view != null && view.textLayout != null && view.srcIcon != null
                            && view.dialogLayout != null && view.windowManager != null) {
                        // Setting x and y to 0 moves the window to the layout origin before the
                        // icon and text are swapped for the dialog.
                        WindowManager.LayoutParams layoutParams = view.layoutParams;
                        layoutParams.x = 0;
                        layoutParams.y = 0;
                        Logger.debug("FloatingView", "x=" + view.layoutParams.x + ";y=" + view.layoutParams.y);
                        WindowManager windowManager = view.windowManager;
                        if (windowManager != null) {
                            windowManager.updateViewLayout(view, view.layoutParams);
                        }
                        view.srcIcon.setVisibility(View.GONE);
                        view.textLayout.setVisibility(View.GONE);
                        view.dialogLayout.setVisibility(View.VISIBLE);
                        view.dialogContent.setText(text);
                    }
                } else {
                    FloatingViewController controller = floatingController;
                    FloatingView view = controller.floatingView;
                    if (view != null) {
                        if (style != null) {
                            Logger.info("FloatingView", "updateFloatingWinUi");
                            view.config = style;
                            TextView textView = view.readText;
                            if (textView != null) {
                                textView.setTextSize(style.textSize);
                                // Color.parseColor throws IllegalArgumentException when textColor
                                // can't be parsed.
                                view.readText.setTextColor(Color.parseColor(view.config.textColor));
                            }
                            if (view.textIconView != null) {
                                int iconSize = view.dpToPx(view.config.textIconSize);
                                LinearLayout.LayoutParams textParams;
                                // An icon size of 0 dp hides the icon and keeps an 8 dp text
                                // margin; any other size makes the icon square and narrows the
                                // margin to 2 dp, e.g. textIconSize 16 gives a 16 dp icon with the
                                // text 2 dp away.
                                if (iconSize == 0) {
                                    view.textIconView.setVisibility(View.GONE);
                                    textParams = (LinearLayout.LayoutParams) view.readText.getLayoutParams();
                                } else {
                                    LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) view.textIconView.getLayoutParams();
                                    iconParams.width = iconSize;
                                    iconParams.height = iconSize;
                                    view.textIconView.setLayoutParams(iconParams);
                                    textParams = (LinearLayout.LayoutParams) view.readText.getLayoutParams();
                                    textLeftMarginDp = 2;
                                }
                                textParams.leftMargin = view.dpToPx(textLeftMarginDp);
                                view.readText.setLayoutParams(textParams);
                            }
                            if (view.srcIcon != null) {
                                int size = view.dpToPx(view.config.iconSize);
                                view.srcIcon.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                                int padding = view.dpToPx(view.config.iconPadding);
                                view.srcIcon.setPadding(padding, padding, padding, padding);
                            }
                            // Restyling and updateViewLayout run only with a style; without one,
                            // just the text and the timer change.
                            view.applyStyle();
                            WindowManager windowManager = view.windowManager;
                            if (windowManager != null) {
                                windowManager.updateViewLayout(view, view.layoutParams);
                            }
                        }
                        view.showTextState();
                        TextView textView = view.readText;
                        if (textView != null) {
                            textView.setText(text);
                        }
                        long delay = style != null ? style.showDurationMillis : 3000L;
                        new Handler(Looper.getMainLooper()).postDelayed(new StopRecordTask(controller), delay);
                    }
                }
            }
        });

        // Reads muted on the calling thread, before the posted view update has run.
        if (!floatingController.muted) {
            ttsHelper.speak(text);
        }
    }

    /**
     * Drops the frame when the socket was never marked connected or when wsDone is set. The buffer
     * is copied before it is wrapped, so if the caller reuses its array afterwards, the bytes
     * already handed to the socket don't change.
     */
    public void sendFrame(byte[] buffer) {
        if (!wsConnected) {
            //异常处理
            Logger.warn(TAG, "ws not connect,send Frame return!");
            return;
        }
        if (wsDone) {
            Logger.warn(TAG, "ws done,send Frame return!");
            return;
        }

        byte[] frame = new byte[buffer.length];
        System.arraycopy(buffer, 0, frame, 0, buffer.length);

        boolean success;
        // When the client reports it is not connected, this counts as a failed send without
        // touching the socket; a failed send is only logged and never retried.
        if (!wsClient.connected) {
            Logger.warn("WeWebsocketClient", "websocket not connected!");
            success = false;
        } else {
            ByteString bytes = ByteString.of(frame);
            success = wsClient.webSocket.send(bytes);
        }
        if (!success) {
            Logger.error(TAG, "Failed to send message, WebSocket is closed or in failure state.");
        }

        //只发送一帧以后再通知前端录屏开始
        if (!firstFrameSent) {
            // The flag is set before posting, so frames that arrive before the task runs don't
            // post it again. The send result is captured because the task runs later.
            firstFrameSent = true;
            boolean sentOk = success;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (sentOk) {
                        Context context = RecordControl.this.vdiHost.getContext();
                        EventReporter.reporter.trackEvent(context, "frameSendComplete", null);
                    }

                    Logger.debug("ScreenRecorder", "notifyH5JumpTo");
                    RecordState recordState = ScreenRecorder.recordState;
                    // Publishing status 2 makes onRecordStateChanged send the start to the page
                    // and advance it to 3.
                    recordState.recordStatus = 2;
                    recordState.errCode = 0;
                    recordState.errMsg = null;
                    ScreenRecorder.stateLiveData.setValue(recordState);

                    if (floatingController != null) {
                        Logger.debug(TAG, "show floating view!");
                        FloatingViewController controller = floatingController;
                        FloatingButtonStyle style = floatStyle;
                        FrameLayout shownView = controller.floatingView;
                        // The overlay is shown only when it exists and isn't visible, and it is
                        // added to the window manager only while attached is false, so it is added
                        // once.
                        if (shownView != null && !shownView.isShown()) {
                            Logger.debug("FloatingViewController", "floatingView show!");
                            FloatingView view = controller.floatingView;
                            if (!view.attached) {
                                view.windowManager = (WindowManager) view.context.getSystemService(Context.WINDOW_SERVICE);
                                //悬浮窗类型随系统版本不同
                                int windowType = WindowManager.LayoutParams.TYPE_TOAST;
                                // SDK 26 and above get TYPE_APPLICATION_OVERLAY, SDK 25 gets
                                // TYPE_PHONE, and 24 and below get TYPE_TOAST.
                                int sdkInt = Build.VERSION.SDK_INT;
                                if (sdkInt >= Build.VERSION_CODES.O) {
                                    windowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                                } else if (sdkInt > Build.VERSION_CODES.N) {
                                    windowType = WindowManager.LayoutParams.TYPE_PHONE;
                                }
                                WindowManager.LayoutParams params = new WindowManager.LayoutParams(windowType);
                                view.layoutParams = params;
                                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                // This replaces the value set on the line above, so the window
                                // never takes key focus.
                                params.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                                params.format = PixelFormat.TRANSLUCENT;
                                if (style != null) {
                                    view.config = style;
                                }
                                view.applyStyle();
                                view.windowManager.addView(view, view.layoutParams);
                            }
                            view.attached = true;
                            controller.floatingView.setOnVoiceClickListener(controller);
                            controller.floatingView.setOnBackClickListerner(controller);
                        } else {
                            Logger.debug("FloatingViewController", "floatingView null or is shown already!");
                        }
                    }
                    // firstFrameSent is already true here, so polling starts at once if the host
                    // has already stopped.
                    startTopActivityCheck();
                }
            });

            //文案和语音
            updateFloatingView(false, floatingText, floatStyle);

        }

    }

    /**
     * Answers the page for two permission names. The overlay check is delegated to the controller
     * with the host. Usage stats returns false without a Context, and any other name is logged and
     * returns false.
     */
    public boolean checkPermission(String permission) {

        Logger.debug(TAG, "h5 checkPermission:" + permission);

        if ("android.permission.SYSTEM_ALERT_WINDOW".equals(permission)) {
            //检查悬浮窗是否打开
            return floatingController.showFloatingView(vdiHost);
        }

        if ("android.permission.PACKAGE_USAGE_STATS".equals(permission)) {
            //使用统计权限
            boolean granted = false;
            if (vdiHost.getContext() == null) {
                Logger.error("TopActivityQuery", "checkAccessToUsageRecords context is null!");
            } else {
                granted = topActivityQuery.hasUsageAccess(vdiHost.getContext().getApplicationContext());
            }
            return granted;
        }

        Logger.warn(TAG, "check permission not defined!");
        return false;
    }

    @Override
    public boolean showFileChooser(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(Uri uri) {
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebResourceRequest webResourceRequest) {
        return null;
    }

    /**
     * Only copies daId from config; with a null config it logs and leaves daId as it was.
     */
    public final void checkAndStartTuring() {
        if (config == null) {
            Logger.error(TAG, "checkAndStartTuring CONFIG is null!");
            return;
        }
        daId = config.getDaId();
    }

    /**
     * Stores the flag and returns it unchanged.
     */
    public boolean setTargetAppForeground(boolean foreground) {
        targetAppForeground = foreground;
        return foreground;
    }

    /**
     * Called from onStop and from the first-frame task, and it proceeds only when both flags are
     * set. The timer is created and scheduled only when none exists, so a repeat call updates the
     * poller's fields without adding a second schedule; with an interval of 500 the first run is
     * immediate, then every 500 ms.
     */
    public void startTopActivityCheck() {
        Logger.debug(TAG, "start check TargetApp:" + firstFrameSent + "," + targetAppForeground);

        if (firstFrameSent && targetAppForeground) {
            TopActivityQuery query = topActivityQuery;
            query.targetPackage = targetAppName;
            long interval = queryIntervalMillis;
            // A zero or negative interval keeps the poller's current value instead of passing it
            // to scheduleAtFixedRate, which rejects periods of zero or below.
            if (interval <= 0L) {
                Logger.warn("TopActivityQuery", "illegal QueryActivityIntervalInMill!use Default.");
            } else {
                query.queryIntervalMillis = interval;
            }
            query.listener = this;
            Logger.info("TopActivityQuery", "startCheckAliPayIsFore:" + query.queryIntervalMillis);
            query.startTime = lastActiveTime;
            QueryTimerTask task = new QueryTimerTask(query);
            if (query.timer == null) {
                query.timer = new Timer();
                query.timer.scheduleAtFixedRate(task, 0L, query.queryIntervalMillis);
            }
        }
    }

    /**
     * Returns true only when the manager is enabled, the SDK is supported and initialize returns
     * 0. Each failure sends a risk-info message over the socket: -1 when not enabled, -2 when
     * unsupported, -3 with the init code in msg.
     */
    public boolean checkTuringStatus() {
        Logger.info(TAG, "checkTuringStatus");
        boolean result = false;
        boolean enabled = CalmeNexManager.enabled;
        boolean support = CalmeNexManager.sdkSupported;

        if (enabled && support) {
            Logger.info(TAG, "can use turing");
            turingClient = new RiskRequestState();
            Context con = vdiHost.getContext();
            // Initialized with the application Context; a non-zero code is reported and leaves the
            // result false.
            int code = CalmeNexManager.getProvider().initialize(con.getApplicationContext());
            if (code != 0) {
                reportTuringInfo(-3L, "turing sdk init error：" + code);
            } else {
                result = true;
            }
        } else {
            if (!enabled) {
                Logger.info(TAG, "no turing");
                EventReporter.reporter.trackEvent(null, "TuringError", "no turing sdk");
                reportTuringInfo(-1L, "no turing sdk");
            } else {
                if (!support) {
                    Logger.info(TAG, "turing version error");
                    EventReporter.reporter.trackEvent(null, "TuringError", "turing sdk version error");
                    reportTuringInfo(-2L, "turing sdk version error");
                }
            }
        }
        return result;
    }

    /**
     * content is the JSON text of an inner object, so the server gets a string, not a nested
     * object. For token T, that text holds code "0" as a string and turingInfo with turingPackage
     * T and osType 1.
     */
    private void reportTuringInfoSuccessAndroid(String token) {

        JSONObject param = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject turingInfo = new JSONObject();

        // A JSONException is only printed; whatever was put before it is still sent.
        try {
            root.put("code", "0");
            turingInfo.put("turingPackage", token);
            turingInfo.put("osType", 1);
            root.put("turingInfo", turingInfo);

            param.put("cmd", "report-turing-info");
            param.put("daId", daId);
            param.put("content", root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String params = param.toString();
        Logger.debug(TAG, "turing request:" + params);
        // Sent through the client's text send, whatever state wsConnected holds.
        wsClient.send(params);

    }

    //上报错误信息
    public final void reportTuringInfo(final long errCode, final String errMsg) {

        // Same command layout as the success report, but code is numeric, msg holds the text, and
        // turingInfo has only osType 1. For example, (-1, "no turing sdk") sends content as the
        // string of {"code":-1,"msg":"no turing sdk","turingInfo":{"osType":1}}.
        JSONObject param = new JSONObject();

        JSONObject root = new JSONObject();
        JSONObject turingInfo = new JSONObject();

        try {
            turingInfo.put("osType", 1);
            root.put("code", errCode);
            root.put("msg", errMsg);

            root.put("turingInfo", turingInfo);

            param.put("cmd", "report-turing-info");
            param.put("daId", daId);
            param.put("content", root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String params = param.toString();
        Logger.debug(TAG, "turing request:" + params);
        wsClient.send(params);
    }

    /**
     * Does nothing once the host is no longer alive, even when reached from onClose or onDestroy.
     */
    public final void deleteRecordDir() {
        Logger.debug(TAG, "deleteRecordDir");


        if (!vdiHost.isAlive()) {
            Logger.error(TAG, "binding or getActivity null when deleteRecordDir,return!");
            return;
        }

        Context context = vdiHost.getContext();
        File filesDir = new File(context.getCacheDir(), "bcvdisr");
        // Hands the bcvdisr folder under the cache directory to FileUtils.deleteMatchingFiles,
        // with vdisr_ and .mp4 as the patterns.
        FileUtils.deleteMatchingFiles(filesDir, "vdisr_", ".mp4");
    }

}
