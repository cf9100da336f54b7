/*
 * Startup screen that decides when to hand off to MainActivity, loading remote switches along the
 * way. onCreate either relaunches straight into MainActivity (when the splash is not the task
 * root) or waits on the privacy dialog; each dialog answer, like an already-accepted policy, calls
 * scheduleMainNavigation. The first onResume starts one token refresh, which leads to a single
 * device report and the control-config fetch, and it also arms a 10-second fallback message. The
 * jumpRequested and controlLoaded flags are shared between the delayed navigation and the control
 * callbacks, so whichever of the two ends second closes the splash. All delayed work goes through
 * the one handler, which onDestroy clears.
 */
package com.wellafen.mall.index.view.activity;

import app.setting.AppSettings;
import app.dialog2.LoadingDialog;
import app.home.PerfLog;
import app.network.TokenManager;
import app.util4.CommonUtils;
import app.util4.EventDispatcher;
import app.util4.OuterRouterUtils;
import app.util4.SystemInfo;
import app.util4.XLog;
import api.MallApi;
import location.LocationHelper;
import geo.location.LocationInfo;
import androidx.core.content.ContextCompat;
import event.ControlChangeEvent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.mynet.BaseRequestAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.model.bean.response.ControlResponse;
import com.wellafen.mall.widget.dialog.PrivacyDialog;

public class SplashActivity extends AppCompatActivity {

    /**
     * Intent extra key, read with a default of false and forwarded to MainActivity by both launch
     * helpers.
     */
    public static String EXTRA_NEED_TURN_KEY = "NEED_TURN_KEY";
    /**
     * Set once under a class lock, so only the first caller sends the device report and starts the
     * heartbeat.
     */
    private boolean channelInitDone;
    /**
     * Built with no Looper argument while the activity is being constructed, so its messages and
     * runnables run on the UI thread. Message 100 is the 10-second fallback from onResume; it
     * navigates and finishes without checking controlLoaded.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                SplashActivity.this.navigateToMain();
                if (!SplashActivity.this.isFinishing()) {
                    SplashActivity.this.finish();
                }
            }
        }
    };
    /**
     * Set by the delayed navigation; it lets the control callbacks finish the splash once
     * MainActivity has been started.
     */
    private boolean jumpRequested;
    /**
     * Set when the control request ends, whether it succeeds or fails; it lets the delayed
     * navigation finish the splash immediately.
     */
    private boolean controlLoaded;
    ViewGroup rootContainer;
    /**
     * Guards startInitOnce, so repeated onResume calls start the token refresh only once per
     * instance.
     */
    private boolean startupInitiated = false;
    private PrivacyDialog privacyDialog;
    /**
     * resumed records whether the activity is in the foreground and is cleared in onPause;
     * privacyShowing is true from showing the privacy dialog until either of its answers.
     */
    private boolean resumed, privacyShowing;

    /**
     * Used when the splash is not the root of its task. It forwards page index 0, this class's
     * name as the source, the NEED_TURN_KEY extra and any route bundle from the launching intent.
     */
    private void relaunchMain() {
        MainActivity.startWithBundle(0, this, SplashActivity.class.getName(), getIntent().getBooleanExtra(EXTRA_NEED_TURN_KEY, false), OuterRouterUtils.extractRouteBundle(getIntent()));
    }

    private void proceedAfterPrivacy() {
        scheduleMainNavigation();
    }

    /**
     * Called from the token callback and from a 1-second fallback. The check, lock, check sequence
     * lets only the first call reach the report; a later call also returns before startHeartbeat.
     */
    private void reportAppInfo(boolean z) {
        if (this.channelInitDone) {
            return;
        }
        synchronized (SplashActivity.class) {
            if (this.channelInitDone) {
                return;
            }
            this.channelInitDone = true;
        }
        // With no UUID, nothing is reported, but the heartbeat still starts.
        if (!TextUtils.isEmpty(AppSettings.getUuid())) {
            XLog.debug("AppChannel-->" + AppSettings.getAppChannel());
            // 0 is PackageManager.PERMISSION_GRANTED. Without fine-location permission, or with no
            // location available, the same report is sent with every location field set to null.
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                LocationInfo locationInfo = LocationHelper.getLocationInfo(BaseApplication.getInstance());
                if (locationInfo != null) {
                    MallApi.reportDeviceInfo(this, AppSettings.getUuid(), CommonUtils.getVersionCode(), AppSettings.getAppChannel(), AppSettings.getInternetType(), "Android", SystemInfo.getSystemVersion(), SystemInfo.getDeviceModel(), SystemInfo.getDeviceBrand(), SystemInfo.getDeviceManufacturer(), "android", AppSettings.getPhoneResolution(), locationInfo.longitude, locationInfo.latitude, locationInfo.province, locationInfo.city, locationInfo.region, null);
                } else {
                    MallApi.reportDeviceInfo(this, AppSettings.getUuid(), CommonUtils.getVersionCode(), AppSettings.getAppChannel(), AppSettings.getInternetType(), "Android", SystemInfo.getSystemVersion(), SystemInfo.getDeviceModel(), SystemInfo.getDeviceBrand(), SystemInfo.getDeviceManufacturer(), "android", AppSettings.getPhoneResolution(), null, null, null, null, null, null);
                }
            } else {
                MallApi.reportDeviceInfo(this, AppSettings.getUuid(), CommonUtils.getVersionCode(), AppSettings.getAppChannel(), AppSettings.getInternetType(), "Android", SystemInfo.getSystemVersion(), SystemInfo.getDeviceModel(), SystemInfo.getDeviceBrand(), SystemInfo.getDeviceManufacturer(), "android", AppSettings.getPhoneResolution(), null, null, null, null, null, null);
            }
        }
        BaseApplication.getInstance().startHeartbeat();
    }

    /**
     * Runs directly on whatever thread TokenManager calls back on, unlike the device report, which
     * is posted to the handler.
     */
    private void loadControlAfterRequest(boolean z) {
        fetchControlConfig();
    }

    private void startInitOnce() {
        if (this.startupInitiated) {
            return;
        }
        this.startupInitiated = true;
        prepareStartup();
    }

    private void prepareStartup() {
        AppSettings.getUuid();
        requestStartupData();
    }

    private void requestStartupData() {
        // The callback posts the device report and starts the control fetch whatever the refresh
        // outcome flag is.
        TokenManager.refreshTokenIfNeeded(new TokenManager.TokenCallback() {

            @Override
            public void afterRequest(final boolean z) {
                SplashActivity.this.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        reportAppInfo(z);
                    }
                });
                loadControlAfterRequest(z);
            }
        }, "");

        // Fallback in case the token request does not call back in time
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Does nothing if the token callback has already reported, because of the guard in
                // reportAppInfo.
                reportAppInfo(false);
            }
        }, 1000l);
    }

    private void fetchControlConfig() {
        MallApi.getControl(null, new BaseRequestAgent.ResponseListener<ControlResponse>() {

            @Override
            public void onSuccess(ControlResponse controlResponse) {
                // A response with no data falls back to defaults: communication on and no override
                // entrance URL. The one-key switch and customer-service key keep their previous
                // values.
                if (controlResponse == null || controlResponse.data == null) {
                    AppSettings.setCommunication(true);
                    AppSettings.setOverrideEntranceUrl(null);
                } else {
                    AppSettings.setCommunication(controlResponse.data.isOpen);
                    AppSettings.setOverrideEntranceUrl(controlResponse.data.overrideEntranceUrlV1);
                    AppSettings.setOneKeySwitch(controlResponse.data.oneKeyOpen);
                    AppSettings.setCustomerServiceKey(controlResponse.data.customServiceUrl);
                    EventDispatcher.postData(controlResponse.data);
                }
                // Posted in both branches, so listeners re-read AppSettings after every outcome.
                EventDispatcher.post(new ControlChangeEvent());
                SplashActivity.this.controlLoaded = true;
                // Finishes only once navigation has run, so a fast response cannot
                // close the splash before MainActivity is started.
                if (!SplashActivity.this.isFinishing() && SplashActivity.this.jumpRequested) {
                    finish();
                }
            }

            @Override
            public void onError(BaseBean baseBean) {
                // A failed request applies the same defaults as an empty response and still marks
                // the control step as done.
                AppSettings.setCommunication(true);
                AppSettings.setOverrideEntranceUrl(null);
                EventDispatcher.post(new ControlChangeEvent());
                SplashActivity.this.controlLoaded = true;
                if (!SplashActivity.this.isFinishing() && SplashActivity.this.jumpRequested) {
                    finish();
                }
            }
        });
    }

    private void navigateToMain() {
        MainActivity.startWithBundle(0, this, SplashActivity.class.getName(), getIntent().getBooleanExtra(EXTRA_NEED_TURN_KEY, false), OuterRouterUtils.extractRouteBundle(getIntent()));
    }

    /**
     * If resumed is already true, this schedules a navigation; otherwise it only records that the
     * activity is resumed.
     */
    private void proceedOrMarkResumed() {
        if (resumed) {
            scheduleMainNavigation();
        } else {
            resumed = true;
        }
    }

    /**
     * Navigation runs 100 ms later; jumpRequested is set after it so the control callbacks may
     * then finish the splash, or it finishes here if the control response already arrived.
     * Each call posts its own navigation.
     */
    protected void scheduleMainNavigation() {
        final SplashActivity activity = this;
        handler.postDelayed(() -> {
            activity.navigateToMain();
            activity.jumpRequested = true;
            // Example: if the control response arrives 50 ms after scheduling, controlLoaded is
            // already true when this runs at 100 ms, so the splash finishes here. If the response
            // arrives at 300 ms, the control callback finishes it instead.
            if (activity.controlLoaded && !activity.isFinishing()) {
                activity.finish();
            }
        },100l);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PerfLog.log( "首页优化", "SplashActivity onCreate() before");
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).init();
        // When launched on top of an existing task, the splash skips the privacy dialog and goes
        // straight to MainActivity.
        if (!isTaskRoot()) {
            relaunchMain();
            finish();
            return;
        }
        setContentView(R.layout.layout_splash);
        rootContainer = findViewById(R.id.ll_container);
        // 2 is View.SYSTEM_UI_FLAG_HIDE_NAVIGATION, which hides the navigation bar.
        rootContainer.setSystemUiVisibility(2);

        // Any stored result other than 1 shows the dialog. Agreeing and disagreeing both lead to
        // navigation, so the answer does not block startup here.
        if(AppSettings.getPrivacyPolicyResult()!=1){
            if (privacyDialog == null) {
                privacyDialog = new PrivacyDialog(this);
            }
            privacyDialog.show(new PrivacyDialog.CallBack() {
                @Override
                public void onAgree() {
                    proceedAfterPrivacy();
                    privacyShowing = false;
                }

                @Override
                public void onDisAgree() {
                    scheduleMainNavigation();
                    privacyShowing = false;
                }
            });
            // onResume runs after onCreate, sees this flag set and skips arming the 10-second
            // fallback while the dialog is open.
            privacyShowing = true;
            AppSettings.markPrivacyPolicyDialogShown();
        }else{
            proceedAfterPrivacy();
        }
    }

    @Override
    protected void onDestroy() {
        if(privacyDialog!=null) privacyDialog.dismiss();
        LoadingDialog.dismissCurrent();
        // Drops the pending navigation, the fallback report and message 100, so none of them act
        // on a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        // Cancels the 10-second fallback when the activity leaves the foreground, for example once
        // MainActivity appears; a pending 100 ms navigation runnable is not removed here.
        handler.removeMessages(100);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the token refresh on the first resume, even while the privacy dialog is open.
        startInitOnce();
        if (privacyShowing) {
            resumed = true;
            return;
        }
        if (resumed) {
            proceedOrMarkResumed();
        } else {
            // If the activity is still in the foreground after 10 000 ms, message 100 navigates
            // and finishes regardless of controlLoaded.
            handler.sendEmptyMessageDelayed(100, 10 * 1000);
        }
        resumed = true;
    }
}
