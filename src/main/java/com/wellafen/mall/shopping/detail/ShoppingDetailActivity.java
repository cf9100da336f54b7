package com.wellafen.mall.shopping.detail;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.android.material.tabs.TabLayout;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.main.ShoppingCarActivity;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.widget.NoScrollViewPager;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.analytics3.TrackingEvents;
import app.dialog2.PermissionDialog2;
import app.shopping.TabPagerAdapter;
import app.shopping2.CommodityWebFragment;
import app.shopping3.MorePopupHelper;
import app.toast.Toaster;
import app.util4.DeviceBrand;
import app.util4.StringUtils;
import app.util4.TrackUtils;
import app.util4.UserManager;
import mall.view.TipView;
import presenter.JfShoppingDetailPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页（现金商品），积分商品见 JfShoppingDetailActivity。
 * Extras: "isCredit", "skuCode", "from" (the page it was opened from, for tracking) and
 * "isCollection" (opened for a result: back hands "isCollectionFlag" back).
 */
public class ShoppingDetailActivity extends BaseActivity2 implements TipView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    public NoScrollViewPager vpContent;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_pre)
    TextView tvPre;
    @BindView(R.id.tv_monthAmount)
    TextView tvMonthAmount;
    @BindView(R.id.tv_commodity_detail)
    TextView tvCommodityDetail;
    @BindView(R.id.ll_choose_address)
    ViewGroup llChooseAddress;
    @BindView(R.id.iv_shopping_more)
    ImageView ivShoppingMore;
    @BindView(R.id.container_top_bar_nor)
    ViewGroup topBarNor;
    @BindView(R.id.container_top_bar_scroll)
    ViewGroup topBarScroll;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.btn_add_car)
    TextView btnAddCar;
    @BindView(R.id.btn_buy_now)
    TextView btnBuyNow;
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    @BindView(R.id.btn_shopping_car)
    TextView btnShoppingCar;
    @BindView(R.id.btn_share)
    TextView btnShare;
    @BindView(R.id.tv_share_pop_content)
    TextView tvSharePopContent;
    private String[] tabTitles = {"商品", "详情",};
    private List<Fragment> fragments = new ArrayList<>();
    private ShoppingDetailFragment fragment;
    private CommodityWebFragment webFragment;
    private String skuCode;
    private boolean collectionFlag;
    private int buyState;
    private String from;

    /**
     * 初始化tab
     */
    private void initTabs() {
        // The fragment's arguments come from fields set in initView, so this must run after
        // credit, skuCode and from are read from the intent.
        fragment = new ShoppingDetailFragment();
        fragment.setScrollListener(scrollListener);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCredit", credit);
        bundle.putString("skuCode", skuCode);
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        webFragment = CommodityWebFragment.newInstance2("", "", false, false, true);
        fragments.add(fragment);
        fragments.add(webFragment);
        tabLayout.setupWithViewPager(vpContent);
        // A limit of 2 keeps both pages alive, so the goods page's scroll state and the loaded web
        // content survive tab switches.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setScrollDisabled(false);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The bar is opaque on the detail page; on the goods page it follows that page's
                // scroll.
                if (position == 1) {
                    setTopBarAlpha(1.0f);
                } else {
                    updateTopBarAlpha();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Scroll distance in pixels at which the top bar becomes fully opaque.
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.mm80);
    }

    private int scrollThreshold = 0;

    private int scrollY = 0;

    /**
     * Maps scrollY to an alpha from 0 to 1: threshold 80 and scrollY 40 give 0.5, and anything
     * past the threshold gives 1.
     */
    private void updateTopBarAlpha() {
        if (scrollY > scrollThreshold) {
            setTopBarAlpha(1.f);
        } else if (scrollY != 0 && scrollThreshold != 0) {
            setTopBarAlpha(scrollY * 1.0f / scrollThreshold);
        } else {
            setTopBarAlpha(0.f);
        }
    }

    /**
     * 设置顶部titlebar的透明度
     */
    private void setTopBarAlpha(float scale) {
        if (scale > 0.5) {
            topBarScroll.setAlpha(0.f);
            topBarNor.setAlpha(scale);
        } else {
            topBarNor.setAlpha(0.f);
            topBarScroll.setAlpha(1.f - scale);
        }
    }

    public static void start(Context context, String skuCode) {
        start(context, false, skuCode);
    }

    /**
     * NEW_TASK lets this be called from a non-Activity context.
     */
    public static void start(Context context, boolean isCredit, String skuCode) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        intent.putExtra("isCredit", isCredit);
        intent.putExtra("skuCode", skuCode);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, boolean isCredit, String skuCode, int requestCode, boolean isCollection) {
        start(context, isCredit, skuCode, requestCode, isCollection, null);
    }

    /**
     * With isCollection the page is opened for a result under requestCode (context must then be
     * an Activity), and back hands the favourite state back as "isCollectionFlag".
     */
    public static void start(Context context, boolean isCredit, String skuCode, int requestCode, boolean isCollection, String fromPage) {
        Intent intent = new Intent(context, ShoppingDetailActivity.class);
        intent.putExtra("isCredit", isCredit);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("isCollection", isCollection);
        intent.putExtra("from", fromPage);
        if (isCollection) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * When permission is missing, the result comes back through onPermissionGranted or the
     * declined callbacks. Each of these routes to the fragment, which either locates or falls back
     * to a default address.
     */
    public void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            new PermissionDialog2(this, 3, new PermissionDialog2.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    checkPermissions(false, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                }
            }).showIfNeeded();
        } else {
            fragment.locateAddress();
        }
    }

    /**
     * Fades the detail label in while rising 200px, and moves the tab layout up 200px while fading
     * it out. onDetailClosed plays the reverse.
     */
    public void onDetailOpened() {
        animateTabs(tvCommodityDetail, 200, 0, 0, 1);
        animateTabs(tabLayout, 0, -200, 1, 0);
    }

    public void onDetailClosed() {
        animateTabs(tvCommodityDetail, 0, 200, 1, 0);
        animateTabs(tabLayout, -200, 0, 0, 1);
    }

    public void openGoodsDetail() {
        vpContent.setCurrentItem(1, false);
    }

    /**
     * 执行tablayout隐藏和显示动画
     */
    public void animateTabs(View target, float startY, float endY, float inStartAlpha, float inEndAlpha) {
        ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", inStartAlpha, inEndAlpha)).setDuration(200).start();
    }

    @Override
    public void setData() {

        // The adapter is attached on the main looper's first idle pass, after initView has filled
        // the fragments list. Returning false removes the handler, so this runs once.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                vpContent.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles));
                return false;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commodity_detail);
        // credit has to be read before initTabs, because it goes into the fragment's arguments.
        credit = getIntent().getBooleanExtra("isCredit", false);
        baseLayout.setTitleBarVisible(false, true);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        presenter = new JfShoppingDetailPresenter(this);
        skuCode = getIntent().getStringExtra("skuCode");
        from = getIntent().getStringExtra("from");
        tvCommodityDetail.setAlpha(0);
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("详情"));
        llChooseAddress.setVisibility(View.GONE);
        llCredit.setVisibility(View.GONE);
        tvSharePopContent.setVisibility(View.GONE);
        // The buy buttons stay disabled until setBuyButtonState or setBuyEnabled changes them.
        setBuyEnabled(false);
        initTabs();
        TrackUtils.trackEvent(mBaseContext, "h_2");
    }

    private JfShoppingDetailPresenter presenter;
    private boolean credit;

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    /**
     * Called by the goods page whenever the shown price changes. credit is kept only on a special
     * ROM and forced to false otherwise; a credit goods shows its price and monthly payment
     * ("-1" means none) instead of the cart buttons.
     */
    public void updateGoodsInfo(boolean credit, String skuCode, int collectStatus, String monthAmount, String price) {
        this.credit = DeviceBrand.isSpecialRom() ? credit : false;
        this.skuCode = skuCode;
        collectionFlag = collectStatus == 1;
        showCollectState();
        if (this.credit && StringUtils.isNotEmpty(monthAmount) && !"-1".equals(monthAmount)) {
            llCredit.setVisibility(View.VISIBLE);
            btnAddCar.setVisibility(View.GONE);
            btnBuyNow.setVisibility(View.GONE);
            tvPre.setText("¥" + StringUtils.formatName(price));
            tvMonthAmount.setText("月供¥" + monthAmount + "起");
        } else {
            llCredit.setVisibility(View.GONE);
            btnAddCar.setVisibility(View.VISIBLE);
            btnBuyNow.setVisibility(View.VISIBLE);
        }
        if (vpContent.getVisibility() != View.VISIBLE) {
            vpContent.setVisibility(View.VISIBLE);
        }
        presenter.loadDetail("APP", skuCode);
    }

    /**
     * An agent (shareAgent) sees what sharing earns them above the share button.
     */
    public void updateShareInfo(boolean credit, String cashbackAmount, boolean shareAgent, String shareURl, String econmizeAmt, String profitAmt) {
        if (shareAgent && StringUtils.isNotEmpty(profitAmt)) {
            tvSharePopContent.setVisibility(View.VISIBLE);
            tvSharePopContent.setText("分享赚¥" + profitAmt);
        } else {
            tvSharePopContent.setVisibility(View.GONE);
        }
    }

    private void showCollectState() {
        ivCollect.setImageResource(collectionFlag ? R.drawable.shape_collect_on : R.drawable.shape_collect_off);
        tvCollect.setText(collectionFlag ? "已收藏" : "收藏");
    }

    /**
     * 滑动监听
     */
    private ShoppingDetailFragment.ScrollListener scrollListener = new ShoppingDetailFragment.ScrollListener() {
        @Override
        public void onScroll(int dY) {
            // dY is the offset reported by the fragment. It is stored so page swipes can recompute
            // the alpha without a new scroll event.
            scrollY = dY;
            updateTopBarAlpha();
        }
    };

    /**
     * buyState is stored for every value, including unknown ones, which leave the UI unchanged.
     * Only 0, 4 and 7 enable the buttons. Only 1 and 3 show the address row, and they are the only
     * cases that set tvTips. Adding to the cart needs state 0.
     */
    public void setBuyButtonState(int buyState) {
        this.buyState = buyState;
        switch (buyState) {
            case -1:
                setBuyButton(false, "立即购买");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 0:
                setBuyButton(true, "立即购买");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 1:
                setBuyButton(false, "所在地区暂时无货");
                tvTips.setText("所在区域暂时缺货，更改地址");
                llChooseAddress.setVisibility(View.VISIBLE);
                break;
            case 2:
                setBuyButton(false, "商品售罄");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 3:
                setBuyButton(false, "立即购买");
                tvTips.setText("此商品不支持单独售卖");
                llChooseAddress.setVisibility(View.VISIBLE);
                break;
            case 4:
                setBuyButton(true, "立即预约");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 5:
                setBuyButton(false, "已预约");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 6:
                setBuyButton(false, "等待抢购");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 7:
                setBuyButton(true, "立即抢购");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 8:
                setBuyButton(false, "已抢购");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 9:
                setBuyButton(false, "已抢完");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 10:
                setBuyButton(false, "立即抢购");
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 11:
                setBuyButton(false, "等待预约");
                llChooseAddress.setVisibility(View.GONE);
                break;
            default:
                return;
        }
        setAddCarEnabled(buyState == 0);
    }

    private void setBuyButton(boolean enabled, String text) {
        tvBuy.setText(text);
        btnBuyNow.setText(text);
        setBuyEnabled(enabled);
    }

    @Override
    public void showTip(String url) {
        webFragment.reloadUrl(url);
        fragment.reloadDetailUrl(url);
    }

    public void setBuyEnabled(boolean state) {
        setButtonEnabled(tvBuy, state);
        setButtonEnabled(btnBuyNow, state);
        if (!state) {
            setAddCarEnabled(false);
        }
    }

    private void setAddCarEnabled(boolean state) {
        setButtonEnabled(btnAddCar, state);
    }

    private void setButtonEnabled(TextView button, boolean state) {
        button.setEnabled(state);
        if (state) {
            button.setBackgroundResource(R.drawable.bg_goldg_c18);
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundResource(R.drawable.bg_grey1s_c18);
            button.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));
        }
    }

    @Override
    public void onBackPressed() {
        // Back order: the detail tab returns to the goods tab first, then an open detail panel
        // closes, and only then does the page leave.
        if (vpContent != null && vpContent.getCurrentItem() == 1) {
            vpContent.setCurrentItem(0);
            return;
        }
        if (fragment.closeDetailIfOpen()) {
            return;
        }
        super.onBackPressed();
    }

    private PopupWindow morePopup;

    @Override
    @OnClick({R.id.ll_back, R.id.ll_choose_address, R.id.ll_collect, R.id.tv_buy, R.id.btn_buy_now,
            R.id.btn_add_car, R.id.btn_shopping_car, R.id.btn_share, R.id.iv_shopping_more, R.id.ll_back_b,
            R.id.iv_shopping_more_b})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_back_b:
                if (vpContent.getCurrentItem() == 1) {
                    vpContent.setCurrentItem(0);
                    return;
                }
                if (fragment.closeDetailIfOpen()) {
                    return;
                }
                // A result is set only when the caller passed isCollection.
                if (getIntent().getBooleanExtra("isCollection", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("isCollectionFlag", collectionFlag);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;

            // 更多
            case R.id.iv_shopping_more:
            case R.id.iv_shopping_more_b:
                // The popup is created once and reused; each tap toggles it. The negative offsets
                // shift it left and up by its own size relative to the tapped icon.
                if (morePopup == null) {
                    morePopup = MorePopupHelper.createMorePopup(this);
                }
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    int width = getResources().getDimensionPixelSize(R.dimen.shopping_pop_width);
                    int height = getResources().getDimensionPixelSize(R.dimen.shopping_pop_height);
                    morePopup.showAsDropDown(view, -width, -height);
                }
                break;
            // 更改地址
            case R.id.ll_choose_address:
                fragment.showCityDialog();
                break;
            case R.id.tv_buy:
            case R.id.btn_buy_now:
                // State 4 needs a login before the appointment is made. Any other enabled state
                // opens the sku chooser to buy.
                if (buyState == 4) {
                    if (UserManager.getInstance().checkLogin(mBaseContext)) {
                        fragment.makeAppointment();
                    }
                } else {
                    fragment.showSkuChooser(false);
                    TrackUtils.trackEvent(mBaseContext, "h_4");
                    TrackingEvents.trackGoodsBuyButton();
                }
                break;
            case R.id.btn_add_car:
                if (UserManager.getInstance().checkLogin(mBaseContext)) {
                    addToCart();
                }
                break;
            case R.id.btn_shopping_car:
                if (UserManager.getInstance().checkLogin(mBaseContext)) {
                    ShoppingCarActivity.startShoppingCar(mBaseContext);
                }
                break;
            case R.id.ll_collect:
                if (UserManager.getInstance().checkLogin(mBaseContext)) {
                    toggleCollection();
                }
                break;
            case R.id.btn_share:
                if (fragment.getSkuResponse() != null) {
                    TrackingEvents.trackGoodsShareButton();
                    fragment.wx_share();
                }
                break;
        }
    }

    /**
     * Puts one of the shown sku into the cart.
     */
    private void addToCart() {
        SkuIntroductionResponse skuResponse = fragment.getSkuResponse();
        if (skuResponse != null && skuResponse.skuInfo != null) {
            TrackingEvents.trackGoodsCart(skuResponse.skuInfo.name, skuCode);
        }
        MallApi.addShoppingCar(mBaseContext, skuCode, 1, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showLongToast("加入购物车成功");
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    /**
     * Adds the goods to the favourites, or removes it when it is one already.
     */
    private void toggleCollection() {
        final boolean collect = !collectionFlag;
        BaseRequestAgent.ResponseListener<BaseBean> listener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                collectionFlag = collect;
                showCollectState();
                Toaster.showLongToast(collect ? "收藏成功" : "已取消收藏");
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        };
        if (collect) {
            MallApi.addCollection(mBaseContext, skuCode, listener);
        } else {
            MallApi.cancelCollection(mBaseContext, skuCode, listener);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The collection result is set before default back handling. It is still set even when
        // onBackPressed only switches tabs or closes a panel.
        if (keyCode == KeyEvent.KEYCODE_BACK && getIntent().getBooleanExtra("isCollection", false)) {
            Intent intent = new Intent();
            intent.putExtra("isCollectionFlag", collectionFlag);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionDeclined(String[] permissions) {
        super.onPermissionDeclined(permissions);
        // Both declined callbacks fall back to the default address.
        fragment.setDefaultAddress();
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        super.onPermissionGranted(permissions);
        fragment.locateAddress();
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        super.onPermissionReallyDeclined(permission);
        fragment.setDefaultAddress();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (fragment != null) {
            // Disables buying with state -1 until the goods page reloads, so stale data can't be
            // acted on.
            setBuyButtonState(-1);
            fragment.refreshAfterError();
        }
    }
}
