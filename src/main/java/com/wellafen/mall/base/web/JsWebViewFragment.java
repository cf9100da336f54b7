/*
 * Hosts a web page that talks to native code through one bridge handler, "shappingmallmessage",
 * which passes each non-empty message to a NativeJsHandler along with the WebView's user agent.
 * initView creates that handler, subscribes it to the event bus and makes this fragment its UI
 * controller, so it must run before any message arrives; onDestroy unsubscribes it. As the
 * controller, the fragment adds or removes calendar reminders, shows share dialogs and a title-bar
 * share icon, and answers the page with small JSON results built by Gson. A back press can finish
 * the activity outright for H5 games or after setJumpToMainActivity.
 */
package com.wellafen.mall.base.web;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dialog3.ShareDialog;
import app.util4.StringUtils;
import app.util4.UserManager;
import app.toast.Toaster;
import app.track.SchemeRouter;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.BaseLayout;
import com.wellafen.mall.model.bean.response.ShareBean;
import com.wellafen.mall.utils.CalendarUtils;

import org.greenrobot.eventbus.Subscribe;

import api.MallApi;

import event.LoginSuccessEvent2;

import org.greenrobot.eventbus.ThreadMode;

public class JsWebViewFragment extends BaseJsBridgeWebViewFragment implements NativeJsHandler.IUiController {
    /**
     * When true, webviewCanGoBack finishes the activity instead of deferring to the base back
     * handling.
     */
    public boolean isH5Game;
    /**
     * Set only by setJumpToMainActivity, and checked in webviewCanGoBack before isH5Game.
     */
    private boolean jumpToMainActivityDirectory = false;
    /**
     * Serializes as {"data":{"login":...,"userId":...}}, reading the user id from UserManager at
     * call time; with Gson's default settings a null userId is left out.
     */
    private String getLoginResult(boolean login) {
        LoginResult result = new LoginResult();
        LoginResult.Data data = new LoginResult.Data();
        result.data = data;
        data.login = login;
        data.userId = UserManager.getInstance().getUserId();

        Gson gson = new Gson();
        return gson.toJson(result);
    }
    /**
     * Produces {"data":{"share":true}} or false; shareBaseData sends true to the page after a
     * share succeeds.
     */
    private String getShareResult(boolean share) {
        ShareResult result = new ShareResult();
        ShareResult.Data data = new ShareResult.Data();
        result.data = data;
        data.share = share;

        Gson gson = new Gson();
        return gson.toJson(result);
    }
    /**
     * Example: type 1 with a platform name gives {"data":{"type":1,"platform":"<name>"}}; a null
     * platform is omitted by Gson's defaults.
     */
    private String getShareResultType(int type, String platform) {
        ShareTypeResult result = new ShareTypeResult();
        ShareTypeResult.Data data = new ShareTypeResult.Data();
        result.data = data;
        data.type = type;
        data.platform = platform;

        Gson gson = new Gson();
        return gson.toJson(result);
    }
    public static JsWebViewFragment newInstance(String webUrl, String shareTitle, boolean canBack) {
        // The literal true fills the canBack slot of the four-argument overload, and the caller's
        // canBack fills its isH5Game slot.
        return newInstance(webUrl, shareTitle, true, canBack);
    }
    public static JsWebViewFragment newInstance(String webUrl, String shareTitle, boolean canBack, boolean isH5Game) {
        return newInstance(webUrl, shareTitle, isH5Game, canBack, "", null);
    }

    public static JsWebViewFragment newInstance(String webUrl, String shareTitle, boolean isH5Game, boolean canBack, String moreStr, Bundle bundle) {
        JsWebViewFragment f = new JsWebViewFragment();

        // All options go into the bundle built by BaseWebViewFragment.getArgumentsBundle; this
        // class later reads "webUrl" and "isShowTitleBar" back through getArguments().
        Bundle extras = BaseWebViewFragment.getArgumentsBundle(webUrl, shareTitle, isH5Game, canBack, moreStr, bundle);
        f.setArguments(extras);
        return f;
    }

    @Override
    protected void afterInitView() {
        String webUrl = getArguments().getString("webUrl");

    }
    @Override
    public void calendarRemind(String title, long time, boolean isRemind, NativeJsHandler.CalendarCallBack callBack) {
        //开启cr
        CalendarUtils.onCalendarRemindListener listener =new CalendarUtils.onCalendarRemindListener() {
            @Override
            public void onFailed(Status status) {
                if (callBack != null) {
                    callBack.onFailed();
                }
            }
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }
        };

        if (isRemind){
            //时间戳大于当前3小时
            int method = 0;
            // Reminders less than three hours away (3*60*60*1000 = 10,800,000 ms) get method 0,
            // later ones method 3; for example, a time two hours ahead gives 0 and one five hours
            // ahead gives 3.
            if ((time - System.currentTimeMillis()) <3 * 60 * 60 * 1000){
                method = 0;
            }else {
                method = 3;
            }
            // The calendar event ends one minute (60,000 ms) after its start time.
            CalendarUtils.addCalendarRemind(getContext(),title,"", time, time +60 * 1000,method,listener);
        }else {
            //关闭cr
            CalendarUtils.deleteCalendarRemind(getContext(),title,"", time,listener);
        }
    }

    @Override
    public void initJsHandler() {
        // This is the single entry point for page messages; messages that StringUtils.isEmpty
        // rejects return without calling callBackFunction, so the page gets no reply.
        registerHandler("shappingmallmessage", new NativeJsCallBack() {

            @Override
            public void handleInNative(String msg, CallBackFunction callBackFunction) {

                if (StringUtils.isEmpty(msg)) {
                    return;
                }
                // The user agent is read fresh for every message rather than once.
                nativeJsHandler.setUa(bridgeWebView.getSettings().getUserAgentString());
                nativeJsHandler.handleMessage(msg, callBackFunction);
            }

        });
    }
    private NativeJsHandler nativeJsHandler;
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler is built before super.initView, so nativeJsHandler is non-null by the time
        // the base view is created.
        nativeJsHandler = new NativeJsHandler(mBaseContext);
        nativeJsHandler.registerEventBus();
        nativeJsHandler.registerWebViewFragment(this);
        // The fragment subscribes as well, so that loginSuccess receives LoginSuccessEvent2.
        registerEventBus();

        nativeJsHandler.setUiControllerListener(this);



        return super.initView(inflater, container, savedInstanceState);
    }
    /**
     * Runs on the main thread; the null check covers an event arriving before initView has created
     * the handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent2 event) {
        if (nativeJsHandler != null) {
            nativeJsHandler.LoginSuccessEvent();
        }
    }

    /**
     * Opens the share sheet with the page's link, title, image and description, and tells the page
     * how it ended through reportH5: type 1 shared, 2 failed, 3 cancelled, with the platform.
     */
    @Override
    public void share(NativeJsHandler.Info info, CallBackFunction callBackFunction, boolean isH5) {
        // A null Info shows nothing and sends no reply to the page.
        if (info == null) return;
        ShareDialog shareDialog = new ShareDialog(getAct());
        shareDialog.setShareContent(info.link, info.title, info.imgUrl, info.desc);
        shareDialog.setCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onShareSuccess(String platform) {
                Toaster.showLongToast("分享成功");
                reportH5(callBackFunction, 1, platform);
            }

            @Override
            public void onShareError(String platform) {
                // Errors show no toast but still report type 2.
                reportH5(callBackFunction, 2, platform);
            }

            @Override
            public void onShareCancle(String platform) {
                Toaster.showLongToast("分享取消");
                reportH5(callBackFunction, 3, platform);
            }
        });
        shareDialog.show();
    }
    public void setJumpToMainActivity(){
        // This is a one-way switch: nothing in this class sets it back to false.
        jumpToMainActivityDirectory = true;
    }
    /**
     * Puts the share icon on the screen's title bar (the host activity's when this fragment's own
     * bar is hidden); a tap shares the page's Info.
     */
    @Override
    public void initShareIcon(NativeJsHandler.Info info, CallBackFunction callBackFunction) {
        BaseLayout titleBar = baseLayout;
        if (!getArguments().getBoolean("isShowTitleBar") && getActivity() instanceof BaseActivity) {
            titleBar = ((BaseActivity) getActivity()).baseLayout;
        }
        titleBar.setRightImage(R.drawable.ic_web_share);
        // Each tap calls share with isH5 true, and every tap's result goes to the same
        // callBackFunction.
        titleBar.setRightClickListener(v -> share(info, callBackFunction, true));
    }

    @Override
    public void onDestroy() {
        // The null check covers a fragment destroyed before initView ran.
        if (nativeJsHandler != null) {
            nativeJsHandler.unregisterEventBus();
        }
        super.onDestroy();
    }

    public static class LoginResult {
        public Data data;

        public static class Data {
            public boolean login;
            public String userId;
        }
    }
    public static class ShareResult {
        public Data data;

        public static class Data {
            public boolean share;
        }
    }
    public static class ShareTypeResult {
        public Data data;

        public static class Data {
            public int type;
            public String platform;
        }
    }
    public void reportH5(CallBackFunction callBackFunction, int type, String platform){
        // With a null callBackFunction the report does nothing.
        if (callBackFunction != null){
            callBackFunction.onCallBack(getShareResultType(type,platform));
        }
    }
    public void shareBaseData(ShareBean shareBean){
        // 分享
        ShareDialog shareDialog = new ShareDialog(getAct());
        // In every branch the dialog gets the fragment's own webUrl as the link, and the title,
        // icon and content from shareBean.data.
        if(StringUtils.getUrlType(getArguments().getString("webUrl")).equals("worldCup")){
            // 世界杯
            shareDialog.setShareContent(getArguments().getString("webUrl"), shareBean.data.title, shareBean.data.icon, shareBean.data.content);
        }else if (!TextUtils.isEmpty(StringUtils.getUrlType(getArguments().getString("webUrl")))){
            shareDialog.setShareContent(getArguments().getString("webUrl"), shareBean.data.title, shareBean.data.icon, shareBean.data.content);
        }else {
            shareDialog.setShareContent(getArguments().getString("webUrl"), shareBean.data.title, shareBean.data.icon, shareBean.data.content);
        }

        shareDialog.setCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onShareSuccess(String platform) {
                Toaster.showLongToast("分享成功");
                // 分享回调成功
                if (StringUtils.getUrlType(getArguments().getString("webUrl")).equals("worldCup")){
                    if (UserManager.getInstance().isLogin()){
                        // 分享成功之后设置回调
                        callHandler("shappingmallappmessage", getShareResult(true), new CallBackFunction() {
                            @Override
                            public void onCallBack(String data) {
                            }
                        });
                        // Only WeChat friends or moments shares then call MallApi.getBizConfig
                        // with the URL type and user id, passing null as the last argument.
                        if (platform.equals(Wechat.NAME) || platform.equals(WechatMoments.NAME)){
                            MallApi.getBizConfig(StringUtils.getUrlType(getArguments().getString("webUrl")), UserManager.getInstance().getUserId(), null);
                        }
                    }
                }

            }

            // Errors are ignored here, and this dialog never reports results through reportH5.
            @Override
            public void onShareError(String platform) {

            }

            @Override
            public void onShareCancle(String platform) {
                Toaster.showLongToast("分享取消");

            }
        });
        shareDialog.show();
    }
    @Override
    public boolean webviewCanGoBack() {
        // Returning true marks the back press as handled; in jump mode SchemeRouter routes "1"
        // first, then the activity is finished.
        if (jumpToMainActivityDirectory){
            SchemeRouter.route(mBaseContext, "1",null, null);
            Activity act = getAct();
            if (act != null) {
                act.finish();
            }
            return true;
        }
        // H5 games skip the WebView history and close the page at once.
        if (isH5Game){//H5游戏直接退出页面
            Activity act = getAct();
            if (act != null) {
                act.finish();
            }
            return true;
        }
        return super.webviewCanGoBack();
    }

}
