/*
 * Sets up app-wide state when the process starts and offers helpers to reload the signed-in user
 * and keep the access token fresh. attachBaseContext registers the app with AppGlobals before
 * anything else runs. onCreate then sets the pull-to-refresh defaults, xUtils, screen scaling, a
 * per-process WebView folder and channel data, and decides whether this is the main process. Only
 * the main process starts the SDK setup service, and only when the stored privacy-policy result is
 * 1. refreshUser and startHeartbeat are called by other code after startup and rely on the user
 * and token data held by UserManager and TokenManager.
 */
package com.wellafen.mall.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.android.volley.mynet.BaseRequestAgent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wellafen.app.architecture.AppGlobals;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.LoginResponse;
import com.wellafen.mall.model.bean.response.UserBasisInfo;

import api.MallApi;
import delegate.AppDelegate;
import app.display.ScreenAdapter;
import app.network.TokenManager;
import app.setting.AppSettings;
import app.state.VdiSupport;
import app.util4.ChannelUtils;
import app.util4.EventBus;
import app.util4.UserInfoCache;
import app.util4.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Timer;
import java.util.TimerTask;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null if it is called before onCreate has run.
     */
    private static BaseApplication instance;
    private boolean isMainProcess;

    public static BaseApplication getInstance() {
        return instance;
    }

    private static RefreshHeader createHeader(Context context, RefreshLayout layout) {
        return new ClassicsHeader(context);
    }

    private static RefreshFooter createFooter(Context context, RefreshLayout layout) {
        return new ClassicsFooter(context);
    }

    /**
     * Runs before onCreate, so AppGlobals and the component factory are already set for anything
     * used during onCreate.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppGlobals.setApplication(this);
        AppGlobals.setComponentFactory(new AppDelegate(this));
    }

    public void refreshUser() {
        refreshUser(null);
    }

    public interface LoginCallback {
        void onLoginSuccess(LoginResponse user);

        void onError(BaseBean baseBean);
    }

    /**
     * Does nothing when no one is signed in. Otherwise it sends two independent requests: a fresh
     * login with the stored id and password, and a fetch of basic profile info. Their replies can
     * arrive in either order. Only the login result reaches the callback, which may be null.
     */
    public void refreshUser(LoginCallback callback) {
        if (UserManager.getInstance().isLogin()) {
            MallApi.loginByIdPerson(null, UserManager.getInstance().getIdPerson(),
                    UserManager.getInstance().getPassword(), new BaseRequestAgent.ResponseListener<LoginResponse>() {
                        @Override
                        public void onSuccess(LoginResponse baseBean) {
                            // The token in the login reply is replaced by the cached one before
                            // saving, so the stored user keeps the token the app already holds.
                            baseBean.data.accessToken = TokenManager.getCachedToken();
                            UserManager.getInstance().saveUser(baseBean.data, false);
                            EventBus.post(baseBean.data);

                            if (callback != null) {
                                callback.onLoginSuccess(baseBean.data);
                            }
                        }

                        @Override
                        public void onError(BaseBean error) {
                            EventBus.post(error);

                            if (callback != null) {
                                callback.onError(error);
                            }
                        }
                    });
            MallApi.getUserBasisInfo(null, new BaseRequestAgent.ResponseListener<UserBasisInfo>() {
                @Override
                public void onSuccess(UserBasisInfo userBasisInfoBaseBean) {
                    if (userBasisInfoBaseBean != null && userBasisInfoBaseBean.data != null) {
                        UserInfoCache.getInstance().saveInfo(userBasisInfoBaseBean.data);
                    }
                }

                // A failed profile fetch is ignored and leaves the cached info as it was.
                @Override
                public void onError(BaseBean error) {

                }
            });
        }
    }

    // 心跳连接
    private Timer heartbeatTimer;

    public void startHeartbeat() {
        // Cancels any running timer first, so repeated calls leave a single heartbeat.
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        // 10 分钟刷新一次
        heartbeatTimer = new Timer();
        // Delay and period are both 600 * 1000 = 600000 ms. The first refresh runs ten minutes
        // after the call and then every ten minutes, on the timer's own background thread.
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                TokenManager.refreshTokenIfNeeded(null, TokenManager.getCachedToken());
            }
        }, 600 * 1000, 600 * 1000);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 下拉刷新
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(BaseApplication::createHeader);
        // 上拉加载
        SmartRefreshLayout.setDefaultRefreshFooterCreator(BaseApplication::createFooter);
        x.Ext.init(this);
        x.Ext.setDebug(false); // 是否输出debug日志, 关闭debug日志
        // 自适应屏幕
        ScreenAdapter.adjustXdpi(this);

        AutoSizeConfig.getInstance().setCustomFragment(true);
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
                AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
                // The design size is 375 x 812 dp in portrait and swapped to 812 x 375 in
                // landscape, so scaling follows the current orientation each time a page adapts.
                if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(812)
                            .setDesignHeightInDp(375);
                } else {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(375)
                            .setDesignHeightInDp(812);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {

            }
        });

        // SDK 9.0 及以上版本进行设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P on, WebView needs a separate data folder for each process; the
            // process name makes the suffix unique.
            String processName = getProcessName();
            WebView.setDataDirectorySuffix(processName);
        }

        try {
            // 第三方sdk初始化
            instance = this;
            ChannelUtils.saveChannel();
            VdiSupport.registerRecordVdi();

            isMainProcess = true;
            try {
                int pid = android.os.Process.myPid();
                // Reads this process's command line from /proc; trim also strips the NUL padding
                // the file ends with. If reading fails, the process is treated as the main one.
                String cmd = "/proc/" + pid + "/cmdline";
                File cmdFile = new File(cmd);
                BufferedReader bufReader = new BufferedReader(new FileReader(cmdFile));
                String line = bufReader.readLine().trim();
                bufReader.close();
                // The push service runs in its own process under this name, and that process skips
                // the SDK setup below.
                if (line.equals("com.wellafen.mall:pushcore"))
                    isMainProcess = false;
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isMainProcess) {
                // The SDKs are set up only when the stored privacy-policy result equals 1, in an
                // IntentService off the main thread. Any other value passes false to
                // JCollectionAuth.setAuth instead.
                if (AppSettings.getPrivacyPolicyResult() == 1) {
                    InitWithAgreePrivacyService.start(this);
                } else {
                    JCollectionAuth.setAuth(this, false);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
