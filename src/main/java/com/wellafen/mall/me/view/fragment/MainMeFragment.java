/*
 * Drives the user-center tab. It inflates one layout, binds views, and builds a service grid, two
 * order pages behind a tab bar, a game grid, ad slots and a notice bar, then refreshes them each
 * time the tab becomes visible. Data arrives through PersonCenterPresenter callbacks (user info,
 * order counts, gift-order config, game list) and EventBus subscriptions, and most of them write
 * straight into the bound views. Navigation mostly goes through UserManager.requireLogin with a
 * method reference or a small Opener object, so the target page opens only after login. initView
 * must run before onVisible touches views, and the scroll effect is wired later from an idle
 * handler.
 */
package com.wellafen.mall.me.view.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.tabs.TabLayout;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.dev.DevSettingActivity;
import com.wellafen.app.weight.MarqueeView;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.TipsDialog;
import com.wellafen.mall.me.data.ServiceItem;
import com.wellafen.mall.me.data.SettingConfigResponse;
import com.wellafen.mall.me.view.activity.AccountInfoActivity;
import com.wellafen.mall.me.view.activity.AccountManagementActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.me.view.activity.PrivacyCenterActivity;
import com.wellafen.mall.model.bean.response.ControlResponse;
import com.wellafen.mall.model.bean.response.GameUrlResponse;
import com.wellafen.mall.model.bean.response.OrderNumInfo;
import com.wellafen.mall.model.bean.response.UserBasisInfo;
import com.wellafen.mall.shopping.appointment.MyAppointmentRecordActivity;
import com.wellafen.mall.widget.AdsCommonView;
import com.wellafen.mall.widget.CustomIndicator;
import com.wellafen.mall.widget.CustomTextSwitcher;
import com.wellafen.mall.widget.NonSwipeableWrapContentViewPager;

import app.popup.PhotoPickPopup;

import event.RefreshEvent;

import app.presenter.PersonCenterPresenter;

import app.setting.AppSettings;

import app.network.AgreementConfig;

import app.dialog2.LoadingDialog;

import app.adapter2.GameUrlAdapter;
import app.adapter2.ServiceAdapter;
import app.adapter2.SettingAdapter;

import app.analytics3.TrackingEvents;

import app.track.SchemeRouter;

import app.util4.CommonUtils;
import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.ScrollProgressTracker;
import app.util4.StatusBarUtil;
import app.util4.StringUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;
import app.util4.XLog;

import api.MallApi;

import view.AvatarUploadListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main tab fragment: user center / profile hub.
 *
 * The screen layout is inflated from {@code view_stub_me} in {@link #initView}.
 * Sections:
 *   - Profile info card (avatar + nickname + membership)
 *   - Wallet summary card (total assets + bank cards)
 *   - Order tabs (mall orders, gift orders)
 *   - Quick service grid (appointment, bankcards, address, settings, …)
 *   - "My Game" list
 *   - Ad slots A / B / C
 *
 * Notice: {@link #onClick} delegates to super before the switch, so any base-class
 * click logic runs first.
 */
public class MainMeFragment extends BaseFragment
        implements PhotoPickPopup.PhotoPickListener, AvatarUploadListener {


    /**
     * Scroll container whose vertical offset feeds applyScrollEffect; updateUserInfo reads its
     * current offset to reapply the header effect after the header content changes.
     */
    @BindView(R.id.ptrsv)
    NestedScrollView ptrsv;
    /**
     * Title row whose top padding initView sets from the status bar height on API 23 and above.
     */
    @BindView(R.id.ll_title_layout)
    ViewGroup llTitleLayout;

    /**
     * Registers the header scroll effect and hides the dev settings entry.
     */
    private void initScrollListener() {
        // Note: View.setOnScrollChangeListener requires API 23
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The listener fires on every scroll step, but only scrollY is used, so horizontal and
            // previous offsets are ignored; below API 23 no listener is set and the header keeps
            // its unscrolled size.
            ptrsv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    applyScrollEffect(scrollY);
                }
            });
        }

        // Dev settings entry stays hidden
        tvCheckEnr.setVisibility(View.GONE);
    }

    /**
     * Shows the masked nickname or the logged-out hint; onVisible also tests it for null to know
     * that ButterKnife binding has happened.
     */
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.rv_game)
    RecyclerView rvGame;
    /**
     * Shown only when DeviceBrand.isUnsupported() is true, and hidden again by the collapsed
     * header or the logged-out state.
     */
    @BindView(R.id.iv_member_level)
    ImageView ivMemberLevel;
    /**
     * Page indicator under the game grid, shown only when eight or more games switch the grid to
     * two horizontal rows.
     */
    @BindView(R.id.indicator_game)
    CustomIndicator indicatorGame;
    @BindView(R.id.tv_customer_service)
    TextView tvCustomerService;
    @BindView(R.id.tv_unread)
    TextView tvUnread;
    /**
     * Game section; hidden for logged-out users and when the game list comes back null or empty.
     */
    @BindView(R.id.cl_game)
    ConstraintLayout clGame;
    /**
     * Its end drawable flips between the look and unlook icons to mirror assetsVisible.
     */
    @BindView(R.id.btn_wallet_total_assets_title)
    TextView btnWalletTotalAssetsTitle;
    /**
     * Hidden in initView when no customer-service key is stored; the same key decides whether the
     * service grid gets its customer-service entry.
     */
    @BindView(R.id.container_main_me_customer_service)
    RelativeLayout containerCustomerService;
    @BindView(R.id.list_my_service)
    RecyclerView listMyService;
    /**
     * Always holds the mall tab added in initView; the gift tab is added and removed at index 1 by
     * the config callbacks.
     */
    @BindView(R.id.tab_order)
    TabLayout tabOrder;
    /**
     * Pager that changes pages only through tabOrder's listener; it is given each page object and
     * asked to reset its height on every tab selection.
     */
    @BindView(R.id.vp_order)
    NonSwipeableWrapContentViewPager vpOrder;
    /**
     * Filled in onVisible from noticeText and noticeUrl, which the sticky notice event stores.
     */
    @BindView(R.id.ll_notice_layout)
    LinearLayout llNoticeLayout;


    // Kit
    private View rootView;
    /**
     * Game tiles report taps through openWebUrl, set as its listener in initView.
     */
    private GameUrlAdapter gameAdapter;
    /**
     * Adapter for the horizontal gift-order button list; onSettingConfig replaces its items on
     * each non-empty config.
     */
    private SettingAdapter giftOrderAdapter;
    /**
     * Created lazily once the gift list exceeds NO_INDICATOR_MAX_CELL and set to null when it
     * shrinks again, so a non-null value means it is attached to giftList.
     */
    private ScrollProgressTracker giftScrollHelper;
    /**
     * Replaced on every game list of eight or more; the previous tracker is removed from rvGame
     * before the new one is added.
     */
    private ScrollProgressTracker gameScrollHelper;
    /**
     * Found in the separately inflated gift-order page, not bound by ButterKnife.
     */
    private CustomIndicator giftIndicator;
    private ServiceAdapter serviceAdapter;

    // Data
    private TipsDialog loadingToast;
    /**
     * Created in initView; it also receives forwarded permission and activity results.
     */
    private PhotoPickPopup avatarPopup;
    /**
     * Set only by onReceiveNotice; while it is blank, tapping the notice bar does nothing.
     */
    private String noticeUrl;
    private boolean loaded = true;
    /**
     * Empty by default, so the notice bar stays hidden until a notice event arrives.
     */
    private String noticeText = "";
    /**
     * Toggled by tapping the assets title; false makes refreshAssetsText mask both wallet figures.
     */
    private boolean assetsVisible = true;
    /**
     * Text written back to the total-assets view whenever the figures are visible; the mask never
     * overwrites it.
     */
    private String totalAssetsText = "0.00";
    private String bankCardNumText = "0";

    // View / Presenter
    TextView orderPayCountView;
    /**
     * These order badges are looked up in initOrderTabs from the separately inflated mall-order
     * page, so they stay null until that runs.
     */
    TextView orderReceiveCountView;
    TextView orderFinishedCountView;
    /**
     * Created in initView; its load methods report back through the onUserBasisLoaded,
     * onOrderNumLoaded, onSettingConfig and onGameListLoaded callbacks.
     */
    private PersonCenterPresenter mainPresenter;
    /**
     * Horizontal list on the gift-order page; onSettingConfig attaches and detaches the scroll
     * tracker on it.
     */
    private RecyclerView giftList;

    // Services
    private ArrayList<ServiceItem> serviceItems = new ArrayList<>();


    /**
     * Fills the grid in a fixed order that initView relies on: it later inserts the
     * customer-service entry at index 3 and may append a phone entry. Each item carries one of the
     * on...Click methods as its handler.
     */
    private void initServiceItems() {
        serviceItems.add(new ServiceItem(R.drawable.icon_setting_my_appointment, "我的预约", this::onAppointmentClick));
        serviceItems.add(new ServiceItem(R.drawable.main_me_ic_service_bankcard, "银行卡", this::onBankCardClick));
        serviceItems.add(new ServiceItem(R.drawable.main_me_ic_service_address, "收货地址", this::onAddressClick));
        serviceItems.add(new ServiceItem(R.drawable.icon_shopping_car, "购物车", this::onShoppingCartClick));
        serviceItems.add(new ServiceItem(R.drawable.main_me_ic_service_system_setting, "系统设置", this::onAccountSettingClick));
        serviceItems.add(new ServiceItem(R.drawable.icon_setting_privacy_center, "隐私中心", this::onPrivacyClick));

    }
    /**
     * Reuses one TipsDialog, created on the first call, for every later message.
     */
    public void showToast(String content) {
        if (loadingToast == null) {
            loadingToast = new TipsDialog(mBaseContext);
        }
        loadingToast.showMessage(content);
    }
    /**
     * Each order entry follows the same pattern: it records a tracking event immediately, then
     * hands a method reference to requireLogin so the order list opens only for a logged-in user.
     */
    private void onWaitingPayClick(View v) {
        TrackingEvents.trackMyWaitPayButton();
        UserManager.getInstance().requireLogin(mBaseContext, this::openWaitingPayOrders);
    }

    private void openWaitingPayOrders() {
        // Opens MyOrderActivity with flag "1"; each order entry passes its own flag string.
        MyOrderActivity.launchWithFlag(mBaseContext, "1");
    }

    private void onCompletedClick(View v) {
        TrackingEvents.trackMyPaymentButton();
        UserManager.getInstance().requireLogin(mBaseContext, this::openCompletedOrders);
    }

    private void openCompletedOrders() {
        MyOrderActivity.launchWithFlag(mBaseContext, "5");
    }

    private void onWaitingReceiveClick(View v) {
        TrackingEvents.trackMyReceiptButton();
        UserManager.getInstance().requireLogin(mBaseContext, this::openWaitingReceiveOrders);
    }

    private void openWaitingReceiveOrders() {
        MyOrderActivity.launchWithFlag(mBaseContext, "4");
    }

    private void onFinishedClick(View v) {
        TrackingEvents.trackMyReturnButton();
        // Routes to openAllOrders, which passes the same flag "0" as the all-orders entry.
        UserManager.getInstance().requireLogin(mBaseContext, this::openAllOrders);
    }

    private void openAllOrders() {
        MyOrderActivity.launchWithFlag(mBaseContext, "0");
    }

    private void onAllOrderClick(View v) {
        TrackingEvents.trackMyOrderButton();
        UserManager.getInstance().requireLogin(mBaseContext, this::openAllOrdersLogged);
    }

    private void openAllOrdersLogged() {
        MyOrderActivity.launchWithFlag(mBaseContext, "0");
    }

    private void onAppointmentClick(View v) {
        UserManager.getInstance().requireLogin(mBaseContext, this::openAppointmentRecords);
    }

    private void openAppointmentRecords() {
        MyAppointmentRecordActivity.start(mBaseContext);
    }

    private void onBankCardClick(View v) {
        // Passes a BankCardOpener object instead of a method reference; it reads this fragment's
        // mBaseContext only when it runs.
        UserManager.getInstance().requireLogin(mBaseContext, new BankCardOpener(this));
    }

    private void onAddressClick(View v) {
        UserManager.getInstance().requireLogin(mBaseContext, new AddressOpener(this));
    }

    /**
     * Shopping cart entry
     */
    private void onShoppingCartClick(View v) {
        TrackingEvents.trackMyFavorite();
        // The tracking event is recorded before the login check, whatever that check then does.
        UserManager.getInstance().requireLogin(mBaseContext, new CartOpener(this));
    }

    /**
     * A logged-in user whose notification switches are not synced triggers a request first.
     * AccountManagementCallback sets the sync flag only on success, so later clicks open the page
     * directly. After an error the flag stays false and the next click asks again.
     */
    private void onAccountSettingClick(View v) {
        // When logged in and the notification switches are not synced yet, fetch them before opening account management
        if (UserManager.getInstance().isLogin() && !AppSettings.isSyncRecommendNotify()) {
            // Navigation happens inside the callback, from both onSuccess and onError, so the page
            // opens only after the request returns.
            MallApi.getNotifyRecommendSwitch(mBaseContext, new AccountManagementCallback(this));
        } else {
            AccountManagementActivity.start(mBaseContext);
        }
    }

    private void onPrivacyClick(View v) {
        PrivacyCenterActivity.start(mBaseContext);
    }

    /**
     * Online service
     */
    private void onCustomerServiceClick(View v) {
        TrackingEvents.trackMyCustomerButton();
        // Passes the stored customer-service key as the web view's first string and an empty
        // second string, the same call the header container uses.
        CustomWebViewActivity.start(mBaseContext, AppSettings.getCustomerServiceKey(), "");
    }

    /**
     * Phone service
     */
    private void onDialPhoneClick(View v) {
        // ACTION_DIAL only prefills the dialer, so no call permission is needed and the user still
        // places the call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:400-000-0000"));
        startActivity(dialIntent);
    }

    /**
     * Open url method
     */
    private void openWebUrl(String url) {
        // Target of game tile taps; it passes null as the last argument where the other callers
        // pass "".
        CustomWebViewActivity.start(mBaseContext, url, null);
    }

    private void openAccountInfo() {
        AccountInfoActivity.start(mBaseContext);
    }

    /**
     * Shrinks and lifts the avatar and the top-right ad as the page scrolls,
     * and shortens the header texts once scrolled past 39dp.
     */
    private void applyScrollEffect(int scrollY) {
        // Top avatar zoom effect
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) ivAvatar.getLayoutParams();

        // The effect completes after 90dp of scroll
        int iConstraintSpeedTop = (int) Math.min(scrollY, DisplayUtil.dp2px(90));

        // Move at a third of the scroll speed
        int iNewSpacePercent = iConstraintSpeedTop / 3;
        // A negative scrollY from overscroll passes through Math.min and would make the lift
        // negative and the avatar larger; the clamp keeps the resting size.
        if (iNewSpacePercent < 0) {
            iNewSpacePercent = 0;
        }

        // Layout params change only when the target margin differs, so steps that give the same
        // value, including every step past 90dp, skip requestLayout.
        if (params.topMargin != DisplayUtil.dp2px(30) - iNewSpacePercent) {
            // Calculate topMargin according to scroll distance
            params.topMargin = DisplayUtil.dp2px(30) - iNewSpacePercent;

            // The size shrinks 0.8 px for each px of lift. Taking dp2px(n) as 3n: scrollY 150
            // gives lift 50, topMargin 90-50=40, cut 40 and size 156-40=116 px. From scrollY 270
            // on, the lift stays 90, the margin 0 and the size 156-72=84 px.
            float cutPercent = iNewSpacePercent * 0.8F;
            params.width = (int) (DisplayUtil.dp2px(52) - cutPercent);
            params.height = (int) (DisplayUtil.dp2px(52) - cutPercent);
            ivAvatar.requestLayout();
        }

        // Top right ad zoom effect
        if (mineAdLayoutA.getVisibility() != View.GONE) {
            // The ad shrinks at 0.4 of the avatar lift, measured against 33dp. With dp2px(n) as
            // 3n, lift 50 gives 1-20/99, about 0.80; the full lift of 90 gives about 0.64, the
            // smallest scale reached.
            float iNewSpacePercent2 = iNewSpacePercent * 0.4F;
            float scale2 = 1.0F - iNewSpacePercent2 / DisplayUtil.dp2px(33);
            float scale3 = 1.0F - iNewSpacePercent2 / DisplayUtil.dp2px(33);

            // Scale around the top right corner
            mineAdLayoutA.setPivotY(0f);
            // The pivot at the top-right corner keeps that corner fixed while the ad shrinks; the
            // width is read on each call so the pivot follows the latest layout.
            mineAdLayoutA.setPivotX(mineAdLayoutA.getWidth());
            mineAdLayoutA.setScaleX(scale2);
            mineAdLayoutA.setScaleY(scale3);
        }

        // Header texts
        if (scrollY >= DisplayUtil.dp2px(39)) {
            // Past 39dp the header collapses: the member badge is hidden, both labels are blanked
            // and the name is limited to one line. Below it the labels return, and the badge is
            // shown again only for a logged-in user when DeviceBrand.isUnsupported() is true.
            ivMemberLevel.setVisibility(View.GONE);
            tvCustomerService.setText("");
            tvUnread.setText("");
            tvLogin.setMaxLines(1);
        } else {
            tvLogin.setMaxLines(2);
            if (UserManager.getInstance().isLogin()) {
                if (DeviceBrand.isUnsupported()) {
                    ivMemberLevel.setVisibility(View.VISIBLE);
                }
            }
            tvCustomerService.setText("客服");
            tvUnread.setText("消息");
        }
    }

    /**
     * The binding lists raw resource ids while the switch matches R.id names; a bound view with no
     * matching case gets only the super handler.
     */
    @OnClick({2131296605, 2131296939, 2131297819, 2131297641, 2131296604, 2131296999, 2131297112, 2131296444,
            2131296465})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_member_level:
                CustomWebViewActivity.start(getAct(), AgreementConfig.AgreementKeys.MEMBER_URL, null);
                break;
            case R.id.ll_account_info:
                UserManager.getInstance().requireLogin(mBaseContext, this::openAccountInfo);
                break;
            case R.id.tv_login:
                // The boolean from checkLogin is not used here, so this branch opens nothing
                // afterward, unlike the ll_member branch.
                UserManager.getInstance().checkLogin(mBaseContext);
                break;
            case R.id.container_main_me_unread:
                SchemeRouter.route(mBaseContext, "16", null, null);
                break;
            case R.id.container_main_me_customer_service:
                CustomWebViewActivity.start(mBaseContext, AppSettings.getCustomerServiceKey(),
                        "");
                break;
            case R.id.tv_check_enr:
                CommonUtils.openActivity(mBaseContext,
                        DevSettingActivity.class);
                break;
            case R.id.container_vip_guide:
                CustomWebViewActivity.start(getAct(), AgreementConfig.AgreementKeys.VIP_GUIDE_URL, null);
                break;
            case R.id.ll_member:
                // The member page opens only when checkLogin returns true.
                if (UserManager.getInstance().checkLogin(mBaseContext)) // Login state intercept
                    CustomWebViewActivity.start(getAct(), AgreementConfig.AgreementKeys.MEMBER_URL, null);
                break;
            case R.id.iv_avatar:
                if (UserManager.getInstance().checkLogin(mBaseContext)) {
                    // Dims the whole activity window to 0.3 alpha, then shows the popup anchored
                    // to the fragment's root view at the bottom.
                    WindowManager.LayoutParams params = getAct().getWindow().getAttributes();
                    params.alpha = 0.3f;
                    getAct().getWindow().setAttributes(params);
                    avatarPopup.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                }
                break;
            case R.id.btn_look_wallet:
                // walletUrl is only read here; while it is null or empty the tap does nothing.
                if (!TextUtils.isEmpty(walletUrl)) {
                    CustomWebViewActivity.start(mBaseContext, walletUrl, null);
                }
                break;
            case R.id.btn_wallet_total_assets_title:
                // The icon and the shown figures must change together, so refreshAssetsText
                // follows every flip.
                assetsVisible = !assetsVisible;
                if (assetsVisible) {
                    btnWalletTotalAssetsTitle
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wallet_info_look, 0);
                } else {
                    btnWalletTotalAssetsTitle
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wallet_info_unlook, 0);
                }
                refreshAssetsText();
                break;
        }
    }

    private String walletUrl;

    /**
     * Writes "***" into both wallet views while hidden and the stored strings otherwise; the
     * stored strings never change here, so showing again restores the real values.
     */
    private void refreshAssetsText() {
        if (assetsVisible) {
            tvWalletTotalAssets.setText(totalAssetsText);
            tvWalletBankcardNum.setText(bankCardNumText);
        } else {
            tvWalletTotalAssets.setText("***");
            tvWalletBankcardNum.setText("***");
        }
    }

    @BindView(R.id.tv_wallet_total_assets)
    TextView tvWalletTotalAssets;
    @BindView(R.id.tv_wallet_bankcard_num)
    TextView tvWalletBankcardNum;
    /**
     * A badge shows only for a positive count, so zero or negative hides it. Null info hides all
     * three badges, while non-null info leaves the finished badge as it was.
     */
    private void updateOrderCounts(OrderNumInfo orderNum) {
        if (orderNum != null) {
            if (orderNum.orderPayNum > 0) {
                orderPayCountView.setVisibility(View.VISIBLE);
                orderPayCountView.setText(orderNum.orderPayNum + "");
            } else {
                orderPayCountView.setVisibility(View.GONE);
            }
            if (orderNum.orderReceiveNum > 0) {
                orderReceiveCountView.setVisibility(View.VISIBLE);
                orderReceiveCountView.setText(orderNum.orderReceiveNum + "");
            } else {
                orderReceiveCountView.setVisibility(View.GONE);
            }
        } else {
            orderPayCountView.setVisibility(View.GONE);
            orderReceiveCountView.setVisibility(View.GONE);
            orderFinishedCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCropFinished() {
        // Shows the loading dialog; onPhotoUploaded dismisses it before checking the result.
        LoadingDialog.showLoading(getAct(), false);
    }

    @Override
    public void onPhotoUploaded(String imgUrl) {
        LoadingDialog.dismissCurrent();
        // A null URL is reported as an upload failure; otherwise the URL goes back to the popup to
        // be submitted as the avatar, and the outcome arrives in onAvatarSet.
        if (imgUrl != null) {
            avatarPopup.submitAvatar(imgUrl);
        } else {
            showToast("上传头像失败");
        }
    }

    @Override
    public void onAvatarSet(String avatarPath) {
        // On success the header image and the cached user picture are both updated, so the cache
        // matches what the header shows.
        if (avatarPath != null) {
            showToast("更新头像成功");
            // Update avatar
            ImageLoader.loadPlaceholder(mBaseContext, avatarPath, R.drawable.ic_default_avatar, ivAvatar);
            // Save to local cache
            UserInfoCache.getInstance().setUserPic(avatarPath);
        } else {
            showToast("更新头像失败");
        }
    }

    @Override
    public void onUserBasisLoaded(UserBasisInfo data) {
        updateUserInfo(data);
    }

    @Override
    public void onOrderNumLoaded(OrderNumInfo data) {
        updateOrderCounts(data);
    }

    /**
     * Makes trackMyEnter fire only on this instance's first visible pass.
     */
    private boolean firstVisible = true;
    /**
     * Holds the two inflated order pages; the pager adapter adds and removes these same view
     * objects instead of inflating per position.
     */
    private List<ConstraintLayout> orderPages = new ArrayList<>();
    @Override
    public void onSettingConfig(SettingConfigResponse response) {
        // A null or empty list removes the gift tab and returns early, so the adapter keeps its
        // previous items.
        List<SettingConfigResponse.ButtonInfo> buttons = response.list;
        if (buttons == null || buttons.isEmpty()) {
            removeGiftOrderTab();
            return;
        }
        // Add the gift order tab once
        if (tabOrder.getTabCount() == 1) {
            // The tab-count check depends on initView adding only the mall tab first, so repeated
            // configs never add a second gift tab; the custom indicator is set only together with
            // the tab.
            tabOrder.addTab(tabOrder.newTab().setText("礼品订单"));
            Drawable indicator = androidx.core.content.ContextCompat.getDrawable(mBaseContext, R.drawable.icon_me_order_indicator);
            indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
            tabOrder.setSelectedTabIndicator(indicator);
        }
        giftOrderAdapter.setItems(response.list);

        int size = response.list.size();
        // With seven buttons, 7 > 5, so the indicator shows, reset to 0, and a tracker is set up.
        // With five or fewer the indicator is hidden and any tracker is detached.
        if (size > NO_INDICATOR_MAX_CELL) {
            giftIndicator.setVisibility(View.VISIBLE);
            giftIndicator.setProgress(0);
            if (giftScrollHelper == null) {
                giftScrollHelper = new ScrollProgressTracker();
            }

            // Initialize calculation
            int pageOffset = giftScrollHelper.computePageOffset(NO_INDICATOR_MAX_CELL,
                    response.list.size(), DisplayUtil.dp2px(68), GRID_SPAN_NUM);
            // setup receives the new offset on every load; removing before adding below keeps the
            // same tracker registered only once when the config arrives again.
            giftScrollHelper.setup(pageOffset, giftIndicator);

            // Add listener
            giftList.removeOnScrollListener(giftScrollHelper);
            giftList.addOnScrollListener(giftScrollHelper);
        } else {
            giftIndicator.setVisibility(View.GONE);

            // Not needed, remove listener
            if (giftScrollHelper != null) {
                giftList.removeOnScrollListener(giftScrollHelper);
                // Setting it to null lets the next long list create a fresh tracker.
                giftScrollHelper = null;
            }
        }
    }

    @Override
    public void removeGiftOrderTab() {
        // The indicator is cleared even when no gift tab exists, so the lone mall tab shows no
        // custom indicator.
        tabOrder.setSelectedTabIndicator(null);
        if (tabOrder.getTabCount() == 2) {
            tabOrder.removeTabAt(1);
        }
    }

    @Override
    protected boolean translateStatusBar() {
        return true;
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; ButterKnife then binds every @BindView field from this tree,
        // and all later view access depends on this binding.
        rootView = View.inflate(mBaseContext, R.layout.view_stub_me, null);
        ButterKnife.bind(this, rootView);


        baseLayout.setTitleBarVisible(false, false);
        baseLayout.backImage.setVisibility(View.GONE);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        registerEventBus();

        // Avatar popup
        avatarPopup = new PhotoPickPopup(getAct(), this);
        // The popup receives this fragment both in its constructor and as its listener.
        avatarPopup.setListener(this);

        // Initialize service items
        initServiceItems();

        // Online service
        if (TextUtils.isEmpty(AppSettings.getCustomerServiceKey())) {
            containerCustomerService.setVisibility(View.GONE);
        } else {
            // Inserted at index 3, so the customer-service entry lands before the cart and pushes
            // the later entries one place along.
            serviceItems.add(3, new ServiceItem(R.drawable.main_me_ic_customer_service, "客服",
                    this::onCustomerServiceClick));
            containerCustomerService.setVisibility(View.VISIBLE);
        }

        // The phone entry is appended last, only when isCommunication() returns false.
        if (!AppSettings.isCommunication()) {
            // last item
            serviceItems.add(new ServiceItem(R.drawable.icon_custom_service_phone, "客服电话",
                    this::onDialPhoneClick));
        }

        mainPresenter = new PersonCenterPresenter(this);

        // Service
        serviceAdapter = new ServiceAdapter(mBaseContext, serviceItems);
        // Four columns: six to eight entries fill two rows.
        listMyService.setLayoutManager(new GridLayoutManager(mBaseContext, 4));
        listMyService.setAdapter(serviceAdapter);
        // With nested scrolling off, the outer NestedScrollView takes all vertical drags over the
        // grid.
        listMyService.setNestedScrollingEnabled(false);

        adsCommonView.setNestedScrollingEnabled(false);

        // Let the member text switcher follow the fragment lifecycle
        getLifecycle().addObserver(ctsMemberDesc);

        // Game
        gameAdapter = new GameUrlAdapter();
        gameAdapter.setListener(this::openWebUrl);
        rvGame.setAdapter(gameAdapter);

        // Member
        if (DeviceBrand.isUnsupported()) {
            llMember.setVisibility(View.VISIBLE);
        } else {
            llMember.setVisibility(View.GONE);
        }

        // TitleBar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Top padding of the status bar height plus 6dp keeps the title row below the
            // translucent status bar; on older levels the layout's padding is kept.
            llTitleLayout.setPadding(0, DisplayUtil.getStatusBarHeight() + DisplayUtil.dp2px(6), DisplayUtil.dp2px(10),
                    0);
        }

        // ---- order section ----
        tabOrder.addTab(tabOrder.newTab().setText("商城订单"));
        // The mall tab must exist before initOrderTabs attaches its listener and before
        // onSettingConfig tests for a count of 1.
        initOrderTabs(inflater);
        return rootView;
    }

    private void initOrderTabs(LayoutInflater inflater) {
        // Mall order page
        ConstraintLayout tab1 = (ConstraintLayout) inflater.inflate(R.layout.layout_me_my_order, null, false);
        // Each order entry gets its click handler here, and the count badges are kept in fields
        // for updateOrderCounts.
        tab1.findViewById(R.id.ll_waiting_pay).setOnClickListener(this::onWaitingPayClick);
        orderPayCountView = tab1.findViewById(R.id.tv_waiting_pay);
        tab1.findViewById(R.id.ll_completed).setOnClickListener(this::onCompletedClick);
        tab1.findViewById(R.id.ll_waiting_receive).setOnClickListener(this::onWaitingReceiveClick);
        orderReceiveCountView = tab1.findViewById(R.id.tv_waiting_receive);
        tab1.findViewById(R.id.ll_finished).setOnClickListener(this::onFinishedClick);
        orderFinishedCountView = tab1.findViewById(R.id.tv_finished);
        tab1.findViewById(R.id.ll_all_order).setOnClickListener(this::onAllOrderClick);

        // Gift order page
        ConstraintLayout tab2 = (ConstraintLayout) inflater.inflate(R.layout.layout_me_gift_order, null, false);
        giftList = tab2.findViewById(R.id.rv_data);
        giftIndicator = tab2.findViewById(R.id.indicator);
        giftOrderAdapter = new SettingAdapter();
        // Gift buttons scroll in one horizontal row, which matches GRID_SPAN_NUM of 1 used for the
        // tracker.
        giftList.setLayoutManager(new LinearLayoutManager(mBaseContext, RecyclerView.HORIZONTAL, false));
        giftList.setAdapter(giftOrderAdapter);

        // Clearing first keeps exactly two pages if this runs again.
        orderPages.clear();
        orderPages.add(tab1);
        orderPages.add(tab2);

        tabOrder.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position maps directly to pager position, 0 for mall and 1 for gift;
                // resetHeight then lets the pager resize to the selected page.
                vpOrder.setCurrentItem(tab.getPosition());
                // Reset height
                vpOrder.resetHeight(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        vpOrder.setAdapter(new PagerAdapter() {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Only detaches the view; the page stays in orderPages, so instantiateItem can add
                // the same object back later.
                container.removeView(orderPages.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(orderPages.get(position));
                // Registers the page with the pager by position so it can size itself when
                // resetHeight is called.
                vpOrder.setObjectForPosition(orderPages.get(position), position);
                return orderPages.get(position);
            }

            @Override
            public int getCount() {
                return orderPages.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // Identity comparison works because instantiateItem returns the page view itself
                // as its key.
                return arg0 == arg1;
            }
        });
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onVisible() {
        // Runs each time the tab becomes visible, so every load below repeats whenever the user
        // returns to this tab.
        super.onVisible();
        if (firstVisible) {
            firstVisible = false;
            TrackingEvents.trackMyEnter();
        }

        // Status bar, ads, loads and notice are handled only while the user-visible hint is set.
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                StatusBarUtil.setStatusBarLight(getActivity());
            }

            if (UserManager.getInstance().isLogin()) {
                // Games load only for logged-in users; for others the section is hidden until a
                // later visible pass finds them logged in.
                mainPresenter.loadGameUrl();
            } else {
                clGame.setVisibility(View.GONE);
            }


            setAdCodeId("i_usercenter");
            XLog.warn(this.getClass().getSimpleName() + "onVisible()");
            mineAdLayoutA.setCode("usercenterA");
            mineAdLayoutB.setCode("usercenterB");
            mineAdLayoutC.setCode("usercenterC");
            // Views are bound only after initView
            if (tvLogin != null) {

                // A non-null stored userInfo leads to fresh user info and order counts, whose
                // results arrive in onUserBasisLoaded and onOrderNumLoaded; otherwise the header
                // is reset to the logged-out state.
                if (UserManager.getInstance().userInfo != null) {
                    mainPresenter.loadUserInfo();
                    mainPresenter.loadOrderNum();
                } else {
                    updateUserInfo(null);
                }
            }
            if (mainPresenter != null) {
                // The gift-order config is requested whether or not the user is logged in.
                mainPresenter.loadGiftOrderConfig();
            }
            adsCommonView.startLoading((ViewGroup) adsCommonView.getParent());


            // Notice bar
            if (StringUtils.isNotBlank(noticeText)) {
                // The notice comes from fields set by the sticky event, so a notice received while
                // the tab is hidden shows on the next visible pass; the click listener is replaced
                // each time.
                llNoticeLayout.setVisibility(View.VISIBLE);
                tvNotice.setText(noticeText);
                tvNotice.setFocusable(true);

                llNoticeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (StringUtils.isNotBlank(noticeUrl)) {
                            CustomWebViewActivity.start(mBaseContext, noticeUrl, "");
                        }
                    }
                });
            } else {
                llNoticeLayout.setVisibility(View.GONE);
            }
        }
    }
    @BindView(R.id.tv_notice)
    MarqueeView tvNotice;
    /**
     * Up to this many gift buttons show without an indicator; more attach the scroll tracker.
     */
    private static final int NO_INDICATOR_MAX_CELL = 5;
    /**
     * Row count passed to the gift tracker, matching the single-row horizontal list.
     */
    private static final int GRID_SPAN_NUM = 1;

    /**
     * Fills the profile header from the user info, or resets it when logged out.
     */
    private void updateUserInfo(UserBasisInfo userInfo) {
        if (userInfo != null) {
            // Unread message
            updateUnreadCount(userInfo.msgUnReadCount);
            // Avatar
            if (StringUtils.isNotBlank(userInfo.userPic)) {
                ImageLoader.loadPlaceholder(mBaseContext, userInfo.userPic, R.drawable.ic_default_avatar, ivAvatar);
            }
            // Nickname
            String txt = userInfo.realName;
            if (StringUtils.isBlank(txt)) {
                // realName is preferred and userName is the fallback when it is blank; if both are
                // blank, tvLogin keeps its previous text.
                txt = userInfo.userName;
            }
            if (StringUtils.isNotBlank(txt)) {
                char[] texts = txt.toCharArray();
                // An 11-character name masks indexes 3 to 6, so "abcdefghijk" becomes
                // "abc****hijk". Otherwise two characters become "a*", longer names keep only
                // their ends ("abcde" becomes "a***e"), and a single character is left as is.
                if (texts.length == 11) {
                    // Phone number handling
                    for (int j = 3; j <= 6; j++) {
                        texts[j] = '*';
                    }
                } else {
                    if (texts.length == 2) {
                        // Mask the second character
                        texts[1] = '*';
                    } else if (texts.length > 2) {
                        // Keep only the first and last characters
                        for (int j = 1; j < texts.length - 1; j++) {
                            texts[j] = '*';
                        }
                    }
                }
                // Set from the masked char array; the string in userInfo is not modified.
                tvLogin.setText(texts, 0, texts.length);
            }
            // Unread message count
            if (userInfo.msgUnReadCount > 0) {
                baseLayout.setTopUnReadVisible(true);
                // Counts above 99 show "99+": 150 shows "99+" and 7 shows "7".
                if (userInfo.msgUnReadCount > 99) {
                    baseLayout.setTopUnReadCount("99+");
                } else {
                    baseLayout.setTopUnReadCount(userInfo.msgUnReadCount + "");
                }
            } else {
                baseLayout.setTopUnReadVisible(false);
            }
            // Member level
            if (DeviceBrand.isUnsupported()) {
                ivMemberLevel.setVisibility(View.VISIBLE);
                // Glide loads vipIcon asynchronously, and the badge image changes only when the
                // load finishes.
                Glide.with(mBaseContext).load(userInfo.vipIcon).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ivMemberLevel.setImageDrawable(resource);
                    }
                });
            }
            // Membership
            if (userInfo.isVip == 1) {
                // Only an isVip value of exactly 1 selects the first label; every other value
                // selects the second.
                btnMember.setText("查看权益");
            } else {
                btnMember.setText("开通立享");
            }
        } else {
            if (mUnreadTextCount != null) {
                // The logged-out branch hides the unread badges, restores the default avatar and
                // the hint text, and hides the member badge.
                mUnreadTextCount.setVisibility(View.GONE);
            }
            baseLayout.setTopUnReadVisible(false);
            // Logged out state
            tvLogin.setText(R.string.un_login_tips_oppo_verify);
            ivAvatar.setImageResource(R.drawable.ic_default_avatar);
            ivMemberLevel.setVisibility(View.GONE);
        }
        if (ptrsv != null) {
            // Reapplies the scroll effect, because the branches above may have re-shown the member
            // badge or labels that the current offset should keep hidden.
            applyScrollEffect(ptrsv.getScrollY());
        }

    }


    /**
     * Does nothing when the badge view is absent; it only shows or hides the badge and never
     * writes the number.
     */
    public void updateUnreadCount(int count) {
        if (mUnreadTextCount == null)
            return;
        if (count > 0) {
            mUnreadTextCount.setVisibility(View.VISIBLE);
        } else {
            mUnreadTextCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void stopRefresh(BaseBean event) {

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceiveNotice(ControlResponse response) {
        noticeText = response.notice;
        noticeUrl = response.noticeUrl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(RefreshEvent event) {
        // Only types 0 and -1 reload user info and order counts; all other types are ignored.
        if (event.type == 0 || event.type == -1) {
            mainPresenter.loadUserInfo();
            mainPresenter.loadOrderNum();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every permission result is forwarded to the popup after the base handling.
        avatarPopup.handlePermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the popup whenever the popup exists.
        if (avatarPopup != null)
            avatarPopup.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three ad slots are released when the fragment is destroyed.
        mineAdLayoutA.release();
        mineAdLayoutB.release();
        mineAdLayoutC.release();
    }

    @BindView(R.id.cts_member_desc)
    CustomTextSwitcher ctsMemberDesc;
    @BindView(R.id.cl_my_quota)
    ConstraintLayout clMyQuota;
    @BindView(R.id.cl_my_wallet)
    ConstraintLayout clMyWallet;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.btn_member)
    TextView btnMember;
    @BindView(R.id.mine_ad_layout_a)
    AdLayout mineAdLayoutA;
    @BindView(R.id.mine_ad_layout_b)
    AdLayout mineAdLayoutB;
    @BindView(R.id.mine_ad_layout_c)
    AdLayout mineAdLayoutC;
    @BindView(R.id.ads_view)
    AdsCommonView adsCommonView;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.tv_check_enr)
    TextView tvCheckEnr;
    /**
     * The unread badge that updateUserInfo and updateUnreadCount null-check before use.
     */
    @BindView(R.id.main_shopping_me_count)
    TextView mUnreadTextCount;


    @Override
    public void onGameListLoaded(GameUrlResponse gameUrlResponse) {
        // A null or empty list hides the section and returns, leaving the adapter and layout
        // manager as they were.
        if (gameUrlResponse.gameList == null || gameUrlResponse.gameList.isEmpty()) {
            clGame.setVisibility(View.GONE);
            return;
        }
        clGame.setVisibility(View.VISIBLE);

        GridLayoutManager gridLayoutManager;
        int size = gameUrlResponse.gameList.size();
        // Ten games give a two-row horizontal grid with the indicator reset to 0; seven give a
        // four-column grid with the indicator hidden.
        if (size >= 8) {
            gridLayoutManager = new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false);
            indicatorGame.setVisibility(View.VISIBLE);
            indicatorGame.setProgress(0);


            rvGame.setLayoutManager(gridLayoutManager);

            if (gameScrollHelper != null) {
                rvGame.removeOnScrollListener(gameScrollHelper);
            }
            ScrollProgressTracker helper = new ScrollProgressTracker();
            gameScrollHelper = helper;
            // Initialize
            int pageOffset = helper.computePageOffset(8, size,
                    (DisplayUtil.getScreenWidth() - DisplayUtil.dp2px(20)) / 4, 2);
            helper.setup(pageOffset, indicatorGame);
            // Add listener
            rvGame.addOnScrollListener(helper);
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 4);
            indicatorGame.setVisibility(View.GONE);
            rvGame.setLayoutManager(gridLayoutManager);
        }
        // Items are set after the layout manager is chosen, so they lay out in the chosen grid.
        gameAdapter.setItems(gameUrlResponse.gameList);
    }

    @Override
    public void initDataDelay() {
        // Set up the scroll listener once the main thread is idle
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                initScrollListener();
                return false;
            }
        });
    }
}
