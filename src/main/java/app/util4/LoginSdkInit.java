/*
 * Initialises the one-click login verification SDK. It grants collection authorisation, sets debug
 * mode from ApiConfig.debug, then starts init with a callback that logs the result code and
 * message. init only forwards to initSdk.
 */
package app.util4;

import android.util.Log;

import app.config.ApiConfig;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;

import com.wellafen.mall.base.BaseApplication;

/**
 * 登录SDK封装初始化类
 */
public class LoginSdkInit {

    public static void init(){
        initSdk();
    }

    public static void initSdk(){
        JCollectionAuth.setAuth(BaseApplication.getInstance(), true);
        JVerificationInterface.setDebugMode(ApiConfig.debug);
        JVerificationInterface.init(BaseApplication.getInstance(), (code, message) -> {
            logInitResult(code, message);
        });
    }

    private static void logInitResult(int code, String message) {
        Log.e("xcjtest", "一键登录初始化code" + code + ":" + message);
    }
}
