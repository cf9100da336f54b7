/*
 * Hosts a two-page product screen, with a JfShoppingDetailFragment page and a CommodityWebFragment
 * page in a NoScrollViewPager whose adapter is attached only once the main looper goes idle.
 * initView reads skuCode, type and isCredit from the launching intent, builds both fragments in
 * initTabs and registers for events. The presenter later calls onSkuLoaded, which shows the points
 * account and price and then asks the presenter for the detail. Scroll offsets reported by the
 * fragment are kept in scrollY and mapped to a cross-fade between two top bars. setBuyState maps
 * an integer state to the buy button's look and stores it for the tv_buy click.
 */
package com.wellafen.mall.shopping.detail;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.wellafen.mall.model.bean.response.UserJfResponse;
import com.wellafen.mall.widget.NoScrollViewPager;

import app.shopping.TabPagerAdapter;
import api.MallApi;
import androidx.core.content.ContextCompat;
import app.dialog2.PermissionDialog2;
import event.SkuChangeEvent;
import app.util2.PermissionUtils;
import app.shopping3.MorePopupHelper;
import presenter.JfShoppingDetailPresenter;
import app.setting.AppSettings;
import app.util4.DeviceBrand;
import app.util4.TrackUtils;
import app.util4.UserManager;
import mall.view.TipView;
import app.shopping2.CommodityWebFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商品详情页
 */
public class JfShoppingDetailActivity extends BaseActivity2 implements TipView {
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp_content)
    public NoScrollViewPager vpContent;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    @BindView(R.id.tv_jf_account)
    TextView tvJfAccount;
    @BindView(R.id.tv_jfAmount)
    TextView tvJfAmount;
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
    @BindView(R.id.ll_credit)
    LinearLayout llCredit;
    /**
     * Handed to TabPagerAdapter in setData, so the order must match the fragments list: index 0 is
     * the product fragment and index 1 is the web page.
     */
    private String[] tabTitles = {"商品", "详情",};
    /**
     * Filled once in initTabs; index 1 is the web page, which the back handling and the page
     * listener test with position 1.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private JfShoppingDetailFragment fragment;
    private CommodityWebFragment webFragment;
    private String skuCode;
    /**
     * Returned to the caller under isCollectionFlag when the launching intent carries isCollection
     * set to true.
     */
    private boolean collectionFlag;
    /**
     * Last value passed to setBuyState; the tv_buy click checks it for 4 to take the login and
     * activity-info path instead of the default one.
     */
    private int buyState;
    /**
     * Intent extra; the value "2" makes onSkuLoaded show cash plus points instead of points alone.
     */
    private String type;

    /**
     * 初始化tab
     */
    private void initTabs() {
        fragment = new JfShoppingDetailFragment();
        fragment.setScrollListener(scrollListener);
        // The arguments mirror the intent extras read in initView, so initTabs must run after
        // skuCode, type and credit are assigned there.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCredit", credit);
        bundle.putString("skuCode", skuCode);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        // Starts with empty values; its content arrives later through showTip's reloadUrl.
        webFragment = CommodityWebFragment.newInstance2("", "", false, false, true);
        fragments.add(fragment);
        fragments.add(webFragment);
        tabLayout.setupWithViewPager(vpContent);
        // A limit of 2 keeps both pages alive, so switching to the detail page does not destroy
        // the product fragment or its state.
        vpContent.setOffscreenPageLimit(2);
        vpContent.setScrollDisabled(false);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page, so it is 1 only while the web page fills
                // the screen; then the bar is fully opaque, otherwise the alpha follows the
                // product page's scrollY.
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
        // Scroll distance over which the top bar fades from the scroll style to the normal style.
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.mm80);
    }

    private int scrollThreshold = 0;
    private float scrollRatio = 0f;

    /**
     * Last absolute offset reported by the product fragment through scrollListener, not a sum of
     * deltas.
     */
    private int scrollY = 0;

    private void updateTopBarAlpha() {
        vpContent.getScrollX();
        // If the threshold were 80 px, scrollY 40 gives 0.5 and scrollY 60 gives 0.75, while
        // anything above 80 clamps to 1; the zero checks keep the division from running with a
        // zero threshold.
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
        // The bars never show together: 0.75 hides topBarScroll and shows topBarNor at 0.75, while
        // 0.5 hides topBarNor and shows topBarScroll at 0.5, so the switch jumps at the midpoint.
        if (scale > 0.5) {
            topBarScroll.setAlpha(0.f);
            topBarNor.setAlpha(scale);

        } else {
            topBarNor.setAlpha(0.f);
            topBarScroll.setAlpha(1.f - scale);
        }
    }

    /**
     * Always sends isCredit as false; FLAG_ACTIVITY_NEW_TASK lets a context that is not an
     * activity start this screen.
     */
    public static void start6(Context context, String skuCode, String type) {
        Intent intent = new Intent(context, JfShoppingDetailActivity.class);
        intent.putExtra("isCredit", false);
        intent.putExtra("skuCode", skuCode);
        intent.putExtra("type", type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void checkLocationPermission() {
        // Without permission, the dialog's confirm triggers checkPermissions, and the outcome
        // comes back through onPermissionGranted or the decline callbacks, which either locate or
        // fall back to the default address.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            new PermissionDialog2(this, 3, new PermissionDialog2.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    checkPermissions(false, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                }
            }).showIfNeeded();
        } else {
            fragment.requestLocation();
        }
    }

    public void showTabsIn() {
        // The detail label slides from 200 to 0 while fading in, and the tab strip slides from 0
        // to -200 while fading out; showTabsOut runs the reverse.
        animateTabs(tvCommodityDetail, 200, 0, 0, 1);
        animateTabs(tabLayout, 0, -200, 1, 0);
    }

    public void showTabsOut() {
        animateTabs(tvCommodityDetail, 0, 200, 1, 0);
        animateTabs(tabLayout, -200, 0, 0, 1);
    }

    public void showDetailPage() {
        vpContent.setCurrentItem(1, false);
    }

    /**
     * 执行tablayout隐藏和显示动画
     */
    public void animateTabs(View target, float startY, float endY, float inStartAlpha, float inEndAlpha) {
        // translationY and alpha run together in one animator over 200 ms.
        ObjectAnimator.ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat("translationY", startY, endY),
                PropertyValuesHolder.ofFloat("alpha", inStartAlpha, inEndAlpha)).setDuration(200).start();
    }

    @Override
    public void setData() {

        // Returning false removes the handler after its first run, so the adapter is set exactly
        // once, after the queue has drained its pending messages.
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
        setContentView(R.layout.activity_commodity_detail_jf);
        // Provisional value; onSkuLoaded overwrites it.
        credit = getIntent().getBooleanExtra("isCredit", false);
        baseLayout.setTitleBarVisible(false, true);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        // initPresenters returns this field, so it must be assigned before that array is built.
        presenter = new JfShoppingDetailPresenter(this);
        skuCode = getIntent().getStringExtra("skuCode");
        type = getIntent().getStringExtra("type");
        tvCommodityDetail.setAlpha(0);
        tabLayout.addTab(tabLayout.newTab().setText("商品"));
        tabLayout.addTab(tabLayout.newTab().setText("详情"));
        llChooseAddress.setVisibility(View.GONE);
        // The button stays disabled and grey until setBuyState supplies a real state.
        setBuyEnabled(false);
        initTabs();
        // Needed for onRefreshGoodsAmount to receive SkuChangeEvent on the main thread.
        registerEventBus();
        TrackUtils.trackEvent(mBaseContext, "h_2");
    }

    private JfShoppingDetailPresenter presenter;
    private boolean credit;

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    public void onSkuLoaded(boolean credit, String skuCode, int shopId, String productId, String points,String price) {
        // Keeps the credit flag only on a ROM that DeviceBrand reports as special, otherwise
        // forces false.
        this.credit = DeviceBrand.isSpecialRom() ? credit : false;
        if (UserManager.getInstance().isLogin()) {
            // The points total is shown and stored in AppSettings on success; an error or a
            // logged-out user hides the account line.
            MallApi.getUserPoints(mBaseContext, new BaseRequestAgent.ResponseListener<UserJfResponse>() {
                @Override
                public void onSuccess(UserJfResponse response) {
                    tvJfAccount.setVisibility(View.VISIBLE);
                    tvJfAccount.setText("积分账户：" + response.data.pointTotal + "积分");
                    AppSettings.setUserPointTotal(response.data.pointTotal);
                }

                @Override
                public void onError(BaseBean bean) {
                    tvJfAccount.setVisibility(View.GONE);
                }
            });
        } else {
            tvJfAccount.setVisibility(View.GONE);
        }
        // With price "9.90" and points "100", type "2" shows "¥9.90 + 100积分", and any other type
        // shows "100积分".
        if ("2".equals(type)) {
            tvJfAmount.setText("¥"+price+" + "+points + "积分");
        } else {
            tvJfAmount.setText(points + "积分");
        }
        if (vpContent.getVisibility() != View.VISIBLE) {
            vpContent.setVisibility(View.VISIBLE);
        }
        // Runs after the price and points are shown, using the skuCode argument and the fixed
        // channel "APP".
        presenter.loadDetail("APP", skuCode);

    }


    /**
     * 滑动监听
     */
    private JfShoppingDetailFragment.ScrollListener scrollListener = new JfShoppingDetailFragment.ScrollListener() {
        @Override
        public void onScroll(int dY) {
            // Stores the absolute offset as-is, so the alpha depends only on the latest report.
            scrollY = dY;
            updateTopBarAlpha();
        }
    };


    /**
     * States 0, 4 and 7 enable the button with the gold background, and every other listed state
     * disables it with the grey one. Only states 1 and 3 show the address row and set tvTips. A
     * value outside -1 to 11 is stored but leaves the views unchanged.
     */
    public void setBuyState(int buyState) {
        this.buyState = buyState;
        switch (buyState) {
            case -1:
                tvBuy.setEnabled(false);
                tvBuy.setText("立即兑换");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 0:
                tvBuy.setEnabled(true);
                tvBuy.setText("立即兑换");
                tvBuy.setBackgroundResource(R.drawable.bg_goldg_c18);
                tvBuy.setTextColor(Color.WHITE);
                llChooseAddress.setVisibility(View.GONE);
                break;
            case 1:
                tvBuy.setEnabled(false);
                tvBuy.setText("所在地区暂时无货");
                tvTips.setText("所在区域暂时缺货，更改地址");
                llChooseAddress.setVisibility(View.VISIBLE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tvBuy.setEnabled(false);
                tvBuy.setText("商品售罄");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tvBuy.setEnabled(false);
                tvBuy.setText("立即兑换");
                tvTips.setText("此商品不支持单独售卖");
                llChooseAddress.setVisibility(View.VISIBLE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 4:
                tvBuy.setEnabled(true);
                tvBuy.setText("立即预约");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_goldg_c18);
                tvBuy.setTextColor(Color.WHITE);
                break;
            case 5:
                tvBuy.setEnabled(false);
                tvBuy.setText("已预约");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 6:
                tvBuy.setEnabled(false);
                tvBuy.setText("等待抢购");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 7:
                tvBuy.setEnabled(true);
                tvBuy.setText("立即抢购");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_goldg_c18);
                tvBuy.setTextColor(Color.WHITE);
                break;
            case 8:
                tvBuy.setEnabled(false);
                tvBuy.setText("已抢购");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 9:
                tvBuy.setEnabled(false);
                tvBuy.setText("已抢完");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 10:
                tvBuy.setEnabled(false);
                tvBuy.setText("立即抢购");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            case 11:
                tvBuy.setEnabled(false);
                tvBuy.setText("等待预约");
                llChooseAddress.setVisibility(View.GONE);
                tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
                tvBuy.setTextColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    @Override
    public void showTip(String url) {
        // The same URL goes to both the web page and the product fragment.
        webFragment.reloadUrl(url);
        fragment.reloadWebUrl(url);
    }

    /**
     * Changes only the enabled flag and colours; it leaves the text and buyState as they are.
     */
    public void setBuyEnabled(boolean state) {
        tvBuy.setEnabled(state);
        if (state) {
            tvBuy.setBackgroundResource(R.drawable.bg_goldg_c18);
            tvBuy.setTextColor(Color.WHITE);
        } else {
            tvBuy.setBackgroundResource(R.drawable.bg_grey1s_c18);
            tvBuy.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));

        }
    }


    @Override
    public void onBackPressed() {
        // Back first returns from the web page, then lets the fragment close its panel, and only
        // then falls through to the default behaviour.
        if (vpContent != null && vpContent.getCurrentItem() == 1) {
            vpContent.setCurrentItem(0);
            return;
        }
        // A true result means the fragment consumed the back press.
        if (fragment.closeDetailPanel()) {
            return;
        }
        super.onBackPressed();
    }

    private PopupWindow morePopup;

    @Override
    @OnClick({R.id.ll_back, R.id.ll_choose_address,
            R.id.tv_buy, R.id.iv_shopping_more, R.id.ll_back_b, R.id.iv_shopping_more_b})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_back:
            case R.id.ll_back_b:
                if (vpContent.getCurrentItem() == 1) {
                    vpContent.setCurrentItem(0);
                    return;
                }
                if (fragment.closeDetailPanel()) {
                    return;
                }
                // The result must be set before finish so that the caller receives it.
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
                // Created on first use and reused; a tap while it is showing dismisses it.
                if (morePopup == null) {
                    morePopup = MorePopupHelper.createMorePopup(this);
                }
                if (morePopup.isShowing()) {
                    morePopup.dismiss();
                } else {
                    int width = getResources().getDimensionPixelSize(R.dimen.shopping_pop_width);
                    int height = getResources().getDimensionPixelSize(R.dimen.shopping_pop_height);
                    // Negative offsets place the popup up and to the left of the tapped icon, by
                    // one popup width and height.
                    morePopup.showAsDropDown(view, -width, -height);
                }
                break;
            // 更改地址
            case R.id.ll_choose_address:
                fragment.showCityDialog();
                break;
            case R.id.tv_buy:
                // In state 4 the activity info is requested only when checkLogin returns true;
                // every other state turns seckill mode off and records the event.
                if (buyState == 4) {
                    if (UserManager.getInstance().checkLogin(mBaseContext)) {
                        fragment.requestActivityInfo();
                    }
                } else {
                    fragment.setSeckillMode(false);
                    TrackUtils.trackEvent(mBaseContext, "h_4");
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back-button branch of onClick, so the hardware back key also returns
        // isCollectionFlag.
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
        // A plain decline falls back to the fragment's default address instead of locating.
        fragment.setDefaultAddress();
    }

    @Override
    public void onPermissionGranted(String[] permissions) {
        super.onPermissionGranted(permissions);
        // The location request proceeds only after the grant.
        fragment.requestLocation();
    }

    @Override
    public void onPermissionReallyDeclined(String permission) {
        super.onPermissionReallyDeclined(permission);
        // A permanent decline takes the same default-address fallback.
        fragment.setDefaultAddress();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshGoodsAmount(SkuChangeEvent sce) {
        // An event without points is ignored; points must parse as an integer, or parseInt throws.
        if (TextUtils.isEmpty(sce.points)) {
            return;
        }
        int jf = Integer.parseInt(sce.points);
        int nums = sce.quantity;
        // With points "100", quantity 3 and price "9.9", this gives 300 points and 29.70 cash,
        // shown as "¥29.70 + 300积分"; an empty price shows only "300积分".
        jf = jf * nums;
        String price = sce.price;
        if (TextUtils.isEmpty(price)) {
            tvJfAmount.setText(jf + "积分");
        } else {
            double total = Double.parseDouble(price) * nums;
            String cash = String.format("%.2f", total);
            tvJfAmount.setText("¥" + cash + " + " + jf + "积分");
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Guards against a restart before initTabs has created the fragment.
        if (fragment != null) {

            tvJfAmount.setText("");
            // Clears the amount and disables the button until the refreshed data supplies a new
            // state.
            setBuyState(-1);
            fragment.refreshPage();
        }
    }
}
