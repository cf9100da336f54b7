/*
 * Dispatches calls from a web page's JS bridge to native app actions. handleMessage parses each
 * JSON message into a method name and an Info payload, then reflectively invokes the public method
 * of that name whose parameters are (String, Info, CallBackFunction), passing the raw message, the
 * parsed payload and the bridge callback. The handlers open app screens, query login, push or
 * channel state and answer through the callback, or hand sharing and calendar reminders to an
 * IUiController supplied by the hosting page. A login request that cannot be answered at once
 * keeps its callback in loginCallBack until LoginSuccessEvent() answers it. The hosting code must
 * call setUiControllerListener, registerWebViewFragment and setUa before the handlers that use
 * them, and must pair registerEventBus with unregisterEventBus.
 */
package com.wellafen.mall.base.web;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.login.OneKeyLoginHelper;

import com.android.volley.mynet.BaseRequestAgent;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.rensavex.VDIParam;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingClassifyActivity;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.me.view.activity.CollectionActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity2;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.me.view.activity.MyCardActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.model.bean.local.VdiData;
import com.wellafen.mall.model.bean.response.ChannelInfo;
import com.wellafen.mall.model.bean.response.VdiStatusResponse;
import com.wellafen.mall.shopping.detail.JfShoppingDetailActivity;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.dialog2.PermissionDialog2;
import app.files.ScreenSize;
import app.files.VdiLauncher;
import app.network.TokenManager;
import app.toast.Toaster;
import app.util4.UserManager;
import app.util4.ApkDownloader;
import app.util4.ChannelUtils;
import app.util4.EventBus;
import app.util4.NotificationSettingsUtil;
import app.util4.StringUtils;
import app.util4.WxMiniProgram;

import org.greenrobot.eventbus.Subscribe;

import event.LoginSuccessEvent;
import event.LogoutEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

/**
 * Any public method here with parameters (String, Info, CallBackFunction) can be called from JS by
 * its name. Renaming such a method or changing its signature makes it unreachable, and the page
 * then gets the long toast from handleMessage instead.
 */
public class NativeJsHandler {

    private Activity mActivity;

    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * User agent string forwarded to the verify-image request in startVdi; it stays empty until
     * setUa is called.
     */
    private String ua = "";

    private IUiController uiController;

    /**
     * Holds at most one pending login callback. A later goLogin or forceLogin replaces it, and the
     * earlier page request is then never answered.
     */
    private CallBackFunction loginCallBack;// 绑定到当前的callBack

    /**
     * Callbacks keyed by bridge method name; doubleElevenLoginEvent reads the goActive entry.
     */
    private HashMap<String, CallBackFunction> jsCallBackMap = new HashMap<>();

    /**
     * Set by registerWebViewFragment; backHome reports isBackHome true only when this is non-null.
     */
    private JsWebViewFragment jsWebViewFragment;

    public NativeJsHandler(Activity activity) {
        this.mActivity = activity;
    }

    //登录成功后的回调
    public void LoginSuccessEvent() {
        // Answers the stored callback once with the current user JSON, then clears it so a
        // repeated call does nothing.
        if (loginCallBack != null) {
            loginCallBack.onCallBack(getUserInfo());
            loginCallBack = null;
        }
    }

    // 按js传入的method名反射调用同名的公开方法
    public void handleMessage(String data, CallBackFunction function) {
        try {
            Gson gson = new Gson();
            // Expects a message such as {"method":"goWeb","data":{"url":"..."}}; Gson fills
            // jsInfo.data as an Info and ignores keys that Info does not declare.
            JsInfo jsInfo = gson.fromJson(data, JsInfo.class);
            // A missing method name becomes the empty string, so getMethod fails with
            // NoSuchMethodException and reaches the toast rather than a null lookup.
            String methodName = StringUtils.isEmpty(jsInfo.method) ? "" : jsInfo.method;
            // getMethod finds only public methods with exactly this parameter list, so helpers
            // with other signatures cannot be reached from JS.
            Method method = getClass().getMethod(methodName, String.class, Info.class, CallBackFunction.class);
            method.setAccessible(true);
            // Exceptions thrown inside a handler, for example from dereferencing a null data,
            // arrive wrapped in InvocationTargetException and are only printed, so the page
            // receives no callback.
            method.invoke(this, data, jsInfo.data, function);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            // Reached when the page asks for a method this build does not have; the callback is
            // not invoked.
            Toaster.showLongToast("版本暂不支持，请更新至最新版本！");
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //登录
    public void goLogin(String params, Info data, CallBackFunction function) {
        // When already logged in, the page is answered at once. Otherwise the callback waits in
        // loginCallBack for LoginSuccessEvent(). A null data throws here and handleMessage catches
        // it.
        if (goLogin(data.sourceType)) {
            if (function != null) {
                function.onCallBack(getUserInfo());
            }
        } else {
            this.loginCallBack = function;
        }
    }

    //强制登录
    public void forceLogin(String params, Info data, CallBackFunction function) {
        // Logs out and broadcasts LogoutEvent before starting the one-key login, so the page is
        // answered only after a fresh login, through LoginSuccessEvent().
        UserManager.getInstance().logout();
        EventBus.post(new LogoutEvent());
        OneKeyLoginHelper.Companion.getInstance().loginFromContext(mActivity, null, false);
        this.loginCallBack = function;
    }

    //获取推送用的token
    public void deviceToken(String params, Info data, CallBackFunction function) {
        if (function != null) {
            // Returns {"deviceToken":...} when logged in, or an empty string otherwise.
            function.onCallBack(getToken());
        }
    }

    //获取用户信息
    public void getUserInfo(String params, Info data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack(getUserInfo());
        }
    }

    //原生落地页跳转的回调
    public void goNative(String params, Info data, CallBackFunction function) {
        // The raw message is passed as well because NativeJumper reads data.param from it, and
        // Info does not declare that key.
        NativeJumper.jumpNative(mActivity, params, data, function);
    }

    //跳转到列表页
    public void goCommodityList(String params, Info data, CallBackFunction function) {
        if (data == null) return;
        // Needs a non-empty list code; the keyword is passed empty.
        if (!StringUtils.isNotEmpty(data.code)) return;
        ShoppingListActivity.startWithCodeAndKeyword(mActivity, data.code, "");
    }

    //分享
    public void setShareData(String params, Info data, CallBackFunction function) {
        if (uiController != null) {
            // Does nothing until setUiControllerListener supplies a controller; false is forwarded
            // as isGoAction.
            uiController.share(data, function, false);
        }
    }

    //触发的分享
    public void setRightTopShareHandler(String params, Info data, CallBackFunction function) {
        if (uiController != null) {
            uiController.initShareIcon(data, function);
        }
    }

    //快捷下载安装apk
    public void downloadApk(String params, Info data, CallBackFunction function) {
        if (data != null) {
            // Both url and desc are required; otherwise the request is ignored and no callback is
            // sent.
            if (StringUtils.isNotEmpty(data.url) && StringUtils.isNotEmpty(data.desc)){
                ApkDownloader apkDownloader = new ApkDownloader();
                apkDownloader.download(mActivity, data.url, data.desc);
            }
        }
    }

    public void goSystemWeb(String params, Info data, CallBackFunction function) {
        if (data != null && StringUtils.isNotEmpty(data.url)) {
            try {
                Uri uri = Uri.parse(data.url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.startActivity(intent);
                // Reports {result:0} once the view intent has started, or {result:1} if parsing or
                // starting throws, for example when no app handles the URI.
                function.onCallBack("{result:0}");
            } catch (Exception e) {
                function.onCallBack("{result:1}");
            }
        }
    }

    //跳转webview
    public void goWeb(String params, Info data, CallBackFunction function) {
        if (data != null) {
            if (StringUtils.isNotEmpty(data.url)) {
                // Opens the URL with an empty title; no callback is sent.
                CustomWebViewActivity.start(mActivity, data.url, "");
            }
        }
    }

    //跳转到商品列表页
    public void goCategoryList(String params, Info data, CallBackFunction function) {
        //商品分类id不为空是跳转到商品列表
        if (null == data) return;
        if (!StringUtils.isNotEmpty(data.shopTypeId)) return;
        // The id string is converted with StringUtils.parseLong, and the list opens with an empty
        // keyword.
        ShoppingListActivity.startWithShopTypeId(mActivity, StringUtils.parseLong(data.shopTypeId), "");
    }

    //跳转到分类页
    public void goCategory(String params, Info data, CallBackFunction function) {
        //不传商品分类id是跳转到分类列表
        if (null == data) return;
        // A missing id maps to -1L. For example, {} opens the classify page with -1, while
        // {"shopTypeId":"12"} opens it at 12.
        ShoppingClassifyActivity.start(mActivity, StringUtils.isNotEmpty(data.shopTypeId) ? StringUtils.parseLong(data.shopTypeId) : -1L);
    }

    //去商城确认下单
    public void goCheckout(String params, Info data, CallBackFunction function) {
        //跳转到商城确认下单页面
        if (null == data || !StringUtils.isNotEmpty(data.orderNo)) {
            // A null data or an empty orderNo shows a not-found toast instead of opening checkout.
            Toaster.showShortToast("查询不到此订单");
            return;
        }
        CheckoutFromMallActivity.start(mActivity, data.orderNo);
    }

    //跳转到收藏页面
    public void goCollection(String params, Info data, CallBackFunction function) {
        // Opens favorites only if checkLogin reports a logged-in user.
        if (UserManager.getInstance().checkLogin(mActivity)) {
            CollectionActivity.start(mActivity);
        }
    }

    //跳转到商品详情页面
    public void goCommodityDetail(String params, Info data, CallBackFunction function) {
        if (null == data || !StringUtils.isNotEmpty(data.skuCode)) return;
        // Passes fixed false, 0 and false arguments plus the optional fromPage.
        ShoppingDetailActivity.start(mActivity, false, data.skuCode, 0, false, data.fromPage);
    }

    //跳转到个人中心
    public void goMe(String params, Info data, CallBackFunction function) {
        // Opens MainActivity at tab index 1; goQuota uses index 3.
        MainActivity.startAtTab(1, mActivity);
    }

    //跳转到消息列表页面
    public void goMessageList(String params, Info data, CallBackFunction function) {
        // The screen launch is handed to requireLogin as a callback rather than started directly.
        UserManager.getInstance().requireLogin(mActivity, () -> MessageActivity.start(mActivity));
    }

    //跳转到优惠卷中心页面
    public void goDiscountRollCenter(String params, Info data, CallBackFunction function) {
        UserManager.getInstance().requireLogin(mActivity, () -> MyCardActivity.launch(mActivity));
    }

    //跳转到首页
    public void goHome(String params, Info data, CallBackFunction function) {
        //跳转到首页
        MainActivity.start(mActivity);
        // Finishing the hosting activity removes the web page from the back stack behind the home
        // screen.
        mActivity.finish();
    }

    //跳转到额度
    public void goQuota(String params, Info data, CallBackFunction function) {
        MainActivity.startAtTab(3, mActivity);
    }

    //跳转到商城订单中心
    public void goShoppingOrderCenter(String params, Info data, CallBackFunction function) {
        //我的商城订单
        if (goLogin("")) {
            // orderState is null when data is absent; the order list opens only if checkLogin
            // succeeds.
            MyOrderActivity.launchWithFlag(mActivity, data == null ? null : data.orderState);
        }
    }

    //跳转到微信小程序
    public void goWeChatApplet(String params, Info data, CallBackFunction function) {
        // Passes the mini program id and the optional path straight through; data must be non-null
        // here.
        WxMiniProgram.launchMiniProgram(mActivity, data.wxAppletId, data.wxAppletPath);
    }

    //跳转到关键字搜索列表
    public void goKeyWordCommodityList(String params, Info data, CallBackFunction function) {
        if (data != null) {
            if (StringUtils.isNotEmpty(data.keyword)) {
                // Only a non-empty keyword opens the search results.
                ShoppingListActivity.startWithKeyWordCode(mActivity, data.keyword);
            }
        }
    }

    //日历提醒功能
    public void remind(String params, Info data, CallBackFunction function) {
        // If calendar permission is missing, the permission dialog is shown and the method stops
        // without a callback. The page must call remind again after the user grants it.
        if (!requestPermissions()) return;
        if (data == null) return;
        // A zero start time or an empty title is treated as no reminder request.
        if (data.beginTimeStamp == 0) return;
        if (!StringUtils.isNotEmpty(data.title)) return;
        if (uiController != null) {
            // A reservation of 0 becomes isRemind true and any other value becomes false, and the
            // title gets a fixed prefix. The page receives {"result":0} on success and
            // {"result":1} on failure.
            uiController.calendarRemind("【秒杀】" + data.title, data.beginTimeStamp, (data.reservation == 0 ? true : false), new CalendarCallBack() {
                @Override
                public void onSuccess() {
                    if (function != null) {
                        Reservation reservation = new Reservation(0);
                        function.onCallBack(new Gson().toJson(reservation));
                    }
                }

                @Override
                public void onFailed() {
                    if (function != null) {
                        Reservation reservation = new Reservation(1);
                        function.onCallBack(new Gson().toJson(reservation));
                    }
                }
            });
        }
    }


    //跳转到h5打开带导航的viewPage
    public void pushAnimation(String params, Info data, CallBackFunction function) {
        // A null data or null url ends silently; an empty url still opens.
        if (null == data || data.url == null) return;
        if (data.rightBtnInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("rightBtn", data.rightBtnInfo);
            // Example: rightBtnInfo {jumpType:"30", jumpParams:""} opens CustomWebViewActivity2.
            // Type "30" with non-empty jumpParams, or any other type, opens CustomWebViewActivity.
            // Both receive the button under the "rightBtn" key, which is why RightBtnInfo is
            // Parcelable.
            if ("30".equals(data.rightBtnInfo.jumpType) && TextUtils.isEmpty(data.rightBtnInfo.jumpParams)) {
                CustomWebViewActivity2.startWebPage(mActivity, data.url, "", data.isShowCloseBtn, "", null, bundle);
            } else {
                CustomWebViewActivity.startWithBundle(mActivity, data.url, "", data.isShowCloseBtn, "", null, bundle);
            }
        } else {
            // Without a right button no bundle is passed, only the close-button flag.
            CustomWebViewActivity.start(mActivity, data.url, "", data.isShowCloseBtn);
        }

    }


    //跳转到积分商品详情页
    public void goJfShoppingDetail(String params, Info data, CallBackFunction function) {
        // skuCode and type go straight to the points detail screen; data must be non-null.
        JfShoppingDetailActivity.start6(mActivity, data.skuCode, data.type);
    }

    //跳转到首页
    public void backHome(String params, Info data, CallBackFunction function) {
        // Becomes true only when a JsWebViewFragment is registered, and that fragment is then told
        // to go to MainActivity.
        boolean isProvided = false;//是否被托管
        if (jsWebViewFragment != null) {
            isProvided = true;
            jsWebViewFragment.setJumpToMainActivity();
        }
        JSONObject object = new JSONObject();
        try {
            // Replies {"isBackHome":true} or false, so the page knows whether native code handled
            // the return.
            object.put("isBackHome", isProvided);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        function.onCallBack(object.toString());
    }

    //启动VDI
    public void startVdi(String params, Info data, CallBackFunction function) {
        // The page is answered {result:0} before the status check, so the reply says nothing about
        // whether VDI actually starts; later failures appear only as toasts.
        function.onCallBack("{result:0}");
        MallApi.getVdiStatus(new BaseRequestAgent.ResponseListener<VdiStatusResponse>() {
            @Override
            public void onError(BaseBean baseBean) {
                CommonLoadingView.showErrorToast(baseBean);
            }

            @Override
            public void onSuccess(VdiStatusResponse vdiStatusResponse) {
                if (vdiStatusResponse != null && vdiStatusResponse.data != null) {
                    // Only a canStartVdi of "1" proceeds; otherwise a non-empty message is shown.
                    // A null response or null data does nothing.
                    if ("1".equals(vdiStatusResponse.data.canStartVdi)) {
                        ScreenSize screenSize = VdiLauncher.computeScreenSize(mActivity);
                        // Requests the verify image with the computed screen width and height and
                        // the stored ua, then parses the returned data string as VdiData JSON.
                        MallApi.getVerifyImage(null, screenSize.getWidth(), screenSize.getHeight(),ua , new BaseRequestAgent.ResponseListener<BaseBean<String>>() {
                            @Override
                            public void onError(BaseBean baseBean) {
                                CommonLoadingView.showErrorToast(baseBean);
                            }

                            @Override
                            public void onSuccess(BaseBean<String> stringBaseBean) {
                                VdiData vdiData = new Gson().fromJson(stringBaseBean.data, VdiData.class);
                                VDIParam param = new VDIParam();
                                // The redirect URL goes into account and the open id into
                                // password, and the launch uses request code 10023.
                                param.setAccount(vdiData.getRedirectUrl());
                                param.setSessionId("授权");
                                param.setPassword(vdiData.getOpenId());
                                VdiLauncher.startVdi(mActivity, param, 10023);
                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(vdiStatusResponse.data.message)) {
                            Toaster.showLongToast(vdiStatusResponse.data.message);
                        }
                    }
                }
            }
        });
    }

    private static boolean lacksPermission(Context context1, String permission) {
        // Counts a permission as missing only when checkSelfPermission returns PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(context1, permission) == android.content.pm.PackageManager.PERMISSION_DENIED;
    }

    /**
     * The calendar permissions that remind needs; requestPermissions also passes them to the
     * runtime request.
     */
    public static String[] permissions = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    public static boolean lacksPermissions(Context context, String[] checkPermissionList) {
        // Returns true at the first missing permission; an empty list yields false.
        for (String permission : checkPermissionList) {
            if (lacksPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    //跳转到系统app通知设置
    public void goAppPushSetting(String params, NativeJsHandler.Info data, CallBackFunction function) {
        // Reports whether the settings screen opened, under the key isOpenAppPushSetting; function
        // must be non-null.
        boolean isOpen = NotificationSettingsUtil.openNotificationSetting(mActivity, mActivity.getPackageName());
        WebCallBackUtil.Builder builder = new WebCallBackUtil.Builder();
        builder.add("isOpenAppPushSetting", isOpen);
        function.onCallBack(builder.build());
    }

    //获取app通知状态
    public void checkAppPush(String params, NativeJsHandler.Info data, CallBackFunction function) {
        // Reports the current notification state under the key isAppPushOpen.
        boolean isOpen = NotificationSettingsUtil.isNotificationEnabled(mActivity);
        WebCallBackUtil.Builder builder = new WebCallBackUtil.Builder();
        builder.add("isAppPushOpen", isOpen);
        function.onCallBack(builder.build());
    }

    //获取渠道信息
    public void getChannelInfo(String params, NativeJsHandler.Info data, CallBackFunction function){
        if (function != null) {
            // Sends platform "Android" with the build channel as JSON.
            ChannelInfo channelInfo = new ChannelInfo("Android", ChannelUtils.getChannel());
            function.onCallBack(new Gson().toJson(channelInfo));
        }
    }

    private boolean requestPermissions() {
        // Runtime checks apply only from API 23; older devices return true. When either calendar
        // permission is missing, a dialog is shown, and the system request with code 101 runs only
        // if the user confirms. False is returned at once either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && NativeJsHandler.lacksPermissions(mActivity, permissions)) {
            PermissionDialog2 permissionDialog2 = new PermissionDialog2(mActivity, 4, new PermissionDialog2.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    mActivity.requestPermissions(NativeJsHandler.permissions, 101);
                }
            });
            permissionDialog2.showIfNeeded();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Until this is called, setShareData, setRightTopShareHandler and remind do nothing.
     */
    public void setUiControllerListener(IUiController uiController) {
        this.uiController = uiController;
    }

    public void registerWebViewFragment(JsWebViewFragment jsWebViewFragment){
        this.jsWebViewFragment = jsWebViewFragment;
    }

    /**
     * Implemented by the hosting page to do the UI work that the JS handlers hand over.
     */
    public interface IUiController {
        void share(Info info, CallBackFunction function, boolean isGoAction);

        void calendarRemind(String title, long beginTime, boolean isRemind, CalendarCallBack calendarCallBack);

        void initShareIcon(Info info, CallBackFunction function);
    }

    /**
     * remind maps onSuccess to result 0 and onFailed to result 1 for the page.
     */
    public interface CalendarCallBack {
        void onSuccess();

        void onFailed();
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public void registerEventBus() {
        EventBus.register(this);
    }

    public void unregisterEventBus() {
        EventBus.unregister(this);
    }

    /**
     * Received on the main thread, and only between registerEventBus and unregisterEventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleElevenLoginEvent(LoginSuccessEvent event) {
        CallBackFunction callBack = null;
        if (jsCallBackMap != null) {
            callBack = jsCallBackMap.get("goActive");
        }
    }

    public String getUserInfo() {
        // When logged in, returns {"method":"getUserInfo","data":{isActive,userId,personId}} as
        // JSON; otherwise returns an empty string, which every caller here forwards unchanged.
        if (UserManager.getInstance().isLogin()) {
            UserInfo userInfo = new UserInfo();
            userInfo.data = new UserInfo.Data();
            userInfo.method = "getUserInfo";
            userInfo.data.isActive = UserManager.getInstance().isActive();
            userInfo.data.personId = UserManager.getInstance().getIdPerson();
            userInfo.data.userId = UserManager.getInstance().getUserId();
            return new Gson().toJson(userInfo);
        } else {
            return "";
        }
    }

    public String getToken() {
        if (UserManager.getInstance().isLogin()) {
            Token token = new Token();
            token.deviceToken = TokenManager.getCachedToken();
            return new Gson().toJson(token);
        } else {
            return "";
        }
    }

    /**
     * sourceType is accepted, but the result depends only on checkLogin.
     */
    public boolean goLogin(String sourceType) {
        return UserManager.getInstance().checkLogin(mActivity);
    }


    public static class Token {
        public String deviceToken;
    }

    public static class UserInfo {
        public String method;
        public Data data;

        public static class Data {
            public boolean isActive;

            public String userId;

            public String personId;
        }
    }

    /**
     * Top-level shape of each bridge message: method selects the handler and data becomes its Info
     * argument.
     */
    public static class JsInfo {
        public String method;
        public Info data;
    }

    /**
     * Gson fills fields by exact JSON key name, so absent keys leave strings null, numbers 0 and
     * booleans false. remind and pushAnimation rely on those defaults.
     */
    public static class Info {
        public String shopTypeId;//商品分类id,分类页ID
        public String link;
        public String code; // 商品列表页入口Code：列表页用
        public String url; // 自定义链接
        public String type;//积分商城用到的类型
        public String couponCode;
        public String desc;
        public String imgUrl;
        public String adId;
        public String title;
        public String path;//跳转app原生页面的path名
        public String orderState;
        public int cashLoanStatus;
        public String orderNo;
        public String tradeNo;
        public String keyword;
        public String skuCode;
        public int reservation;
        public long beginTimeStamp;//活动开始时间戳
        public String wxAppletId;//小程序ID「目标微信小程序的原始ID 必填」
        public String wxAppletPath;//小程序path 选填
        public String fromPage;//跳转商品详情页面需要传递的fromPage参数 选填
        public String sourceType;//登陆类型
        public boolean isShowCloseBtn;//h5是否显示关闭按钮
        public RightBtnInfo rightBtnInfo;//h5是否显示右边按钮按钮
    }

    public static class CompleteMissionInfo {
        public CompleteMissionInfo(String tradeNo, int amount) {
            this.tradeNo = tradeNo;
            this.amount = amount;
        }

        public String tradeNo;
        public int amount;
    }


    public static class RightBtnInfo implements Parcelable {
        public String desc;
        public String iconUrl;
        public String jumpType;//30 不带title的h5
        public String jumpParams;

        /**
         * Reads the four strings in the same order that writeToParcel writes them; changing one
         * order without the other shifts every field.
         */
        protected RightBtnInfo(Parcel in) {
            desc = in.readString();
            iconUrl = in.readString();
            jumpType = in.readString();
            jumpParams = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(desc);
            dest.writeString(iconUrl);
            dest.writeString(jumpType);
            dest.writeString(jumpParams);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required so that the Bundle built in pushAnimation can rebuild the button in the opened
         * activity.
         */
        public static final Creator<RightBtnInfo> CREATOR = new Creator<RightBtnInfo>() {
            @Override
            public RightBtnInfo createFromParcel(Parcel in) {
                return new RightBtnInfo(in);
            }

            @Override
            public RightBtnInfo[] newArray(int size) {
                return new RightBtnInfo[size];
            }
        };

    }

    /**
     * Gson serializes this as {"result":0} or {"result":1}; the constructor overwrites the field
     * default.
     */
    public static class Reservation {
        public Reservation(int result) {
            this.result = result;
        }

        public int result = 1; //0：成功，1：失败
    }
}
