/*
 * Settings-center screen: initView sets the view state from login, VIP and app-setting caches,
 * then wires the notice, goods-recommend and VIP auto-renew switches to handlers that write local
 * settings for guests or, when logged in, ask SwitchPresenter to update the server. The
 * AccountSettingView overrides (onSwitchToggled, setSwitchChecked, updateVipRenew,
 * setVipRenewEnabled) persist a reported result or put a switch back. onClick routes the bound
 * rows to other screens, the clear-cache dialog or the logout dialog. The clear-cache dialog is
 * built only on the first idle pass of the thread's message queue, so it must exist before
 * ll_clear_cache is tapped.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.dialog.CustomDialogUtil;
import com.wellafen.mall.widget.dialog.CustomTipsDialog;

import view.AccountSettingView;

import api.MallApi;

import app.presenter.SwitchPresenter;
import app.setting.AppSettings;
import app.util4.CacheUtils;
import app.util4.DeviceBrand;
import app.util4.EventUtils;
import app.util4.XLog;
import app.util4.StringUtils;
import app.util4.TrackUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;

import event.LogoutEvent;

public class AccountManagementActivity extends BaseActivity implements AccountSettingView {

    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @BindView(R.id.iv_update)
    ImageView ivUpdate;

    @BindView(R.id.ll_cancel_account)
    LinearLayout llCancelAccount;

    @BindView(R.id.ll_change_phone_number)
    LinearLayout llChangePhoneNumber;

    @BindView(R.id.ll_change_transaction_pwd)
    LinearLayout llChangeTransactionPwd;

    @BindView(R.id.switch_notice)
    SwitchCompat switchNotice;
    @BindView(R.id.switch_goods_recommend)
    SwitchCompat switchGoodsRecommend;

    @BindView(R.id.switch_vip_renew)
    SwitchCompat switchVipRenew;

    @BindView(R.id.rl_vip_renew_switch)
    RelativeLayout rlVipRenew;

    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;

    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    /**
     * Package-visible because RenewCloseCallback calls it directly; assigned in initView, so every
     * switch handler relies on initView having run.
     */
    SwitchPresenter presenter;

    /**
     * Null until the idle handler registered in initView runs showClearCacheDialog; onClick shows
     * it for the ll_clear_cache row.
     */
    private ConfirmDialog clearCacheDialog;

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{
                presenter
        };
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_account_management);
        baseLayout.setTitle("设置中心");
        presenter = new SwitchPresenter(this);
        // Guests get no logout button.
        if(!UserManager.getInstance().isLogin()) {
            tvFinish.setVisibility(View.GONE);
        }
        // The cancel-account row appears only when the DeviceBrand check passes and the user is
        // logged in.
        if (DeviceBrand.isHuaweiDevice() && UserManager.getInstance().isLogin()) {
            llCancelAccount.setVisibility(View.VISIBLE);
        }

        //清除缓存界面
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Deferred until the queue is idle so reading the cache size and building the
                // dialog wait for pending startup messages.
                String cacheSize = CacheUtils.getCacheSize();
                // An empty size string leaves the label as laid out.
                if (StringUtils.isNotEmpty(cacheSize)) {
                    tvCacheSize.setText(cacheSize);
                }

                showClearCacheDialog();
                // Returning false unregisters the idle handler, so this runs only once per screen.
                return false;
            }
        });
        // The update marker mirrors AppSettings.isNeedUpdateApp() each time the screen is created.
        if (AppSettings.isNeedUpdateApp()) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
        //启动时通知开关
        switchNotice.setChecked(AppSettings.isNotificationSwitch());
        // The listener is attached after setChecked so the initial state does not fire a handler;
        // the handlers also ignore any change not made by a press.
        switchNotice.setOnCheckedChangeListener((buttonView, isChecked) -> onNoticeSwitched(buttonView, isChecked));
        //启动时，商品推荐开关
        switchGoodsRecommend.setChecked(AppSettings.isGoodsRecommendSwitch());
        switchGoodsRecommend.setOnCheckedChangeListener((buttonView, isChecked) -> onGoodsRecommendSwitched(buttonView, isChecked));

        //会员才显示自动续费开关
        if (UserInfoCache.getInstance().getVip() != 0) {
            // Shown only when getVip() is nonzero; a renew code of 1 checks the switch and any
            // other value leaves it off.
            rlVipRenew.setVisibility(View.VISIBLE);
            switchVipRenew.setChecked(UserInfoCache.getInstance().getRenew() == 1);
            switchVipRenew.setOnCheckedChangeListener((buttonView, isChecked) -> onVipRenewSwitched(buttonView, isChecked));
        }


    }

    /**
     * Only builds and wires the confirm dialog; the ll_clear_cache click shows it. Confirming
     * clears the cache and blanks the size label, and both buttons dismiss it.
     */
    private void showClearCacheDialog() {
        clearCacheDialog = new ConfirmDialog(mBaseContext);
        clearCacheDialog.setContent("您确定需要清除缓存吗？");

        clearCacheDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                clearCacheDialog.dismiss();
            }

            @Override
            public void confirm() {
                CacheUtils.clearCache();
                tvCacheSize.setText("");
                clearCacheDialog.dismiss();
            }
        });
    }

    @Override
    public void updateVipRenew(boolean isClosed) {
        // isClosed true unchecks the switch; this programmatic change does not reach the server
        // again because onVipRenewSwitched ignores changes that are not presses.
        switchVipRenew.setChecked(!isClosed);
    }

    /**
     * 开关状态更新后的回调。
     *
     * @param switchType 1：通知开关，2：商品推荐开关
     * @param isOpen     开关是否开启
     */
    @Override
    public void onSwitchToggled(int switchType, boolean isOpen) {
        // Any type other than 1 is treated as the goods-recommend switch, so an unexpected code
        // writes that setting.
        if (switchType == 1) {
            AppSettings.setNotificationSwitch(isOpen);
            saveNoticeEnabled(isOpen);
        } else {
            AppSettings.setGoodsRecommendSwitch(isOpen);
        }

    }

    /**
     * 重置开关控件状态。
     *
     * @param switchType 1：通知开关，2：商品推荐开关
     * @param isOpen     开关是否开启
     */
    @Override
    public void setSwitchChecked(int switchType, boolean isOpen) {
        // Sets the switch to the opposite of isOpen: for type 1 with isOpen true, switchNotice
        // ends unchecked.
        if (switchType == 1) {
            switchNotice.setChecked(!isOpen);
        } else {
            switchGoodsRecommend.setChecked(!isOpen);
        }
    }

    private void onNoticeSwitched(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic setChecked calls such as those from setSwitchChecked,
        // so putting a switch back does not send another request.
        if (!buttonView.isPressed()) {
            return;
        }

        // Logged in: both switch states go to the server in 0/1 form where a checked switch sends
        // 0, and the last argument uses the switchType codes of onSwitchToggled, so turning
        // notices on with recommend off sends (0, 1, 1). Guests only update local settings.
        if (UserManager.getInstance().isLogin()) {
            //已经登录，调接口
            presenter.updateSwitchStates(isChecked ? 0 : 1, AppSettings.isGoodsRecommendSwitch() ? 0 : 1, 1);
        } else {
            AppSettings.setNotificationSwitch(isChecked);
            saveNoticeEnabled(isChecked);
        }
    }

    private void onGoodsRecommendSwitched(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }
        // Same encoding as the notice handler, with the stored notice state first and type 2
        // marking the recommend switch as the one changed.
        if (UserManager.getInstance().isLogin()) {
            //已经登录，调接口
            presenter.updateSwitchStates(AppSettings.isNotificationSwitch() ? 0 : 1, isChecked ? 0 : 1, 2);
        } else {
            AppSettings.setGoodsRecommendSwitch(isChecked);
        }
    }

    @Override
    public void setVipRenewEnabled(boolean renewOn) {
        // Caches the flag as 1/0, matching the == 1 test in initView, then syncs the switch
        // without re-entering the handler since no press is involved.
        UserInfoCache.getInstance().setRenew(renewOn ? 1 : 0);
        switchVipRenew.setChecked(renewOn);
    }

    private void onVipRenewSwitched(CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) {
            return;
        }

        // Turning renew off first shows a tips dialog and the server call updateSwitch(0) comes
        // only from RenewCloseCallback.btnTwoClicked; turning it on calls updateSwitch(1) at once.
        if (!isChecked) {
            CustomTipsDialog customTipsDialog = new CustomTipsDialog(mBaseContext,
                    "关闭自动续费提示",
                    "您正在操作关闭爱用Ai会员自动续费，关闭服务后到期将不再自动扣款续费。\n关闭后您可在会员到期之前重新开启续费，开启成功后将自动续费会员及到期扣除会员费用。",
                    "",
                    "好的",
                    false, false);
            customTipsDialog.setCallBack(new RenewCloseCallback(this));
            customTipsDialog.show();
        } else {
            presenter.updateSwitch(1);
        }
    }


    @Override
    @OnClick({R.id.ll_about_mall, R.id.tv_finish, R.id.ll_system_permission, R.id.ll_privacy_policy, R.id.ll_cancel_account, R.id.ll_clear_cache, R.id.ll_change_phone_number, R.id.ll_change_transaction_pwd})
    public void onClick(View view) {
        // The base class handles the click first, then this switch routes by view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_about_mall: {
                //关于商城
                ContactUsActivity.start(mBaseContext);
            }
            break;
            case R.id.tv_finish:
            // Logout and cancel-account share one path: both show the logout confirmation and
            // track p_14.
            case R.id.ll_cancel_account: {
                //退出登录/注销登录
                showLogoutDialog();
                TrackUtils.trackEvent(mBaseContext,"p_14");
            }
            break;
            case R.id.ll_system_permission: {
                //系统权限
                SysPermissionCompanyActivity.start(mBaseContext);
            }
            break;
            case R.id.ll_privacy_policy: {
                //隐私政策
                PrivacyCenterActivity.start(mBaseContext);
            }
            break;
            // Relies on clearCacheDialog having been created by the idle handler from initView.
            case R.id.ll_clear_cache: {
                //清除缓存
                clearCacheDialog.show();
            }
            break;
            case R.id.ll_change_phone_number: {
                // The next screen opens only for a logged-in user with a trade password; the
                // tracking event is sent either way.
                if (checkTransactionPwd()) {
                    TransactionInputActivity.start(mBaseContext);
                }
                TrackUtils.trackEvent(mBaseContext,"p_24");
            }
            break;
            case R.id.ll_change_transaction_pwd: {
                if (checkTransactionPwd()) {
                    RequestPasswordActivity.start(mBaseContext,4);
                }
                TrackUtils.trackEvent(mBaseContext,"p_26");
            }
            break;
        }

    }

    private void saveNoticeEnabled(boolean enabled) {
    }

    /**
     * Returns true only for a logged-in user who already has a trade password. A logged-in user
     * without one is sent to TransactionPwdActivity with their phone number and gets false; when
     * checkLogin fails, false is returned as well.
     */
    public boolean checkTransactionPwd() {
        if (UserManager.getInstance().checkLogin(mBaseContext)) {
            if (!UserManager.getInstance().hasTradePassword()) {
                TransactionPwdActivity.start(mBaseContext, UserManager.getInstance().getPhone());
            } else {
                return true;
            }
        }
        return false;
    }

    //退出登录确认框
    private void showLogoutDialog() {
        CustomDialogUtil customDialogUtil = new CustomDialogUtil(mBaseContext);
        // Only the confirm listener acts: it logs out locally, posts LogoutEvent, fires a
        // device-verify request whose result is ignored, and finishes this screen without waiting
        // for that request.
        customDialogUtil.getDialogModeOneHint("是否要退出登录？", "取消", "确定", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserManager.getInstance().logout();
                EventUtils.post(new LogoutEvent());
                XLog.debug("logout---->");
                MallApi.requestDeviceVerify(null, new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean response) {

                    }

                    @Override
                    public void onError(BaseBean err) {

                    }
                });
                finish();

            }
        }).show();
    }

    /**
     * Start time of the current run of taps on view_dev.
     */
    private long firstTapTime;
    private int devTapCount = 0;

    @OnClick(R.id.view_dev)
    public void clickDevSecret() {
        // A run starts when the count is zero; on the 11th tap the count becomes 11, exceeds 10
        // and resets, so the next tap starts a new run.
        if (devTapCount == 0) firstTapTime = System.currentTimeMillis();
        devTapCount++;
        if (devTapCount > 10) {
            devTapCount = 0;
            System.currentTimeMillis();
        }
    }

    private final long tapTimeout = 10000L;

    @Override
    public void setData() {

    }

    /**
     * Launches with a plain explicit Intent; this screen reads no extras.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountManagementActivity.class));
    }


}
