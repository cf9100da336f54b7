/*
 * Drives a product detail page. It reads the sku code and flags from the fragment arguments,
 * settles a delivery address and asks SkuDetailPresenter for the sku introduction and for the
 * address-dependent stock. showSkuIntroduction fills the banner, tags, price block, countdowns and
 * SkuSelectDialog, and onCollectResult then sets the stock text and the buy-button state on the
 * hosting ShoppingDetailActivity. skuResponse is null while a reload is pending, and stock results
 * that arrive in that gap are buffered and replayed once the introduction lands. Countdown ticks
 * arrive in onCountUpdated, and a tick at zero reloads both the introduction and the stock.
 */
package com.wellafen.mall.shopping.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.OfftheShelfActivity;
import com.wellafen.mall.model.bean.local.CustomServiceCardInfo;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.GoodsInfoResponse;
import com.wellafen.mall.model.bean.response.ShoppingCouponListBean;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.order.activity.TravelOrderActivity;
import com.wellafen.mall.shopping.appointment.MyAppointmentRecordActivity;
import com.wellafen.mall.shopping.confirm02.ConfirmOrderAct;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.widget.Banner;
import com.wellafen.mall.widget.DetailView02;
import com.wellafen.mall.widget.PullDetailLayout;
import com.wellafen.mall.widget.dialog.AppointmentRulesDialog;
import com.wellafen.mall.widget.dialog.AppointmentSuccessDialog;
import com.wellafen.mall.widget.dialog.ChooseCityDialog;
import com.wellafen.mall.widget.dialog.CustomTipsDialog;
import com.wellafen.mall.widget.dialog.PriceDescriptionDialog;
import com.wellafen.mall.widget.dialog.ShareHelpDialog;
import com.wellafen.mall.widget.dialog.ShopPromotionDialog;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;
import com.wellafen.mall.widget.photoview.PreviewPhotoActivity;
import com.wellafen.mall.widget.recyclerview.EndlessGridOnScrollListener;
import com.wellafen.mall.widget.recyclerview.horizontalpage.Indicator;
import com.wellafen.mall.widget.recyclerview.horizontalpage.PagingScrollHelper;

import app.network.AgreementConfig;
import app.analytics3.TrackingEvents;
import geo.location.LocationInfo;
import app.shopping2.CommodityWebFragment;
import app.shopping2.SkuDetailPresenter;
import mall.view.GoodsDetailView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import location.LocationHelper;
import app.login.OneKeyLoginHelper;
import shop.adapter.SkuGridAdapter;
import app.setting.AppSettings;
import app.dialog3.SkuSelectDialog;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.UserManager;
import app.util4.XLog;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShoppingDetailFragment extends BaseFragment implements GoodsDetailView, PullDetailLayout.OnSlideDetailsListener,
        AppointmentSuccessDialog.CallBack, ShareHelpDialog.CallBack {
    /**
     * Views for the appointment (actType 2) progress strip. showAppointmentPrice sets their
     * backgrounds, texts and time windows for each of the four appointment statuses.
     */
    @BindView(R.id.cl_rush_to_purchase)
    ConstraintLayout clRushToPurchase;
    @BindView(R.id.tv_rush_time)
    TextView tvRushTime;
    @BindView(R.id.tv_rush_time2)
    TextView tvRushTime2;
    @BindView(R.id.tv_rush_state)
    TextView tvRushState;
    @BindView(R.id.tv_rush_tips)
    TextView tvRushTips;
    @BindView(R.id.view_rush_progress1)
    View viewRushProgress1;
    @BindView(R.id.view_rush_progress2)
    View viewRushProgress2;
    @BindView(R.id.view_rush_progress3)
    View viewRushProgress3;
    @BindView(R.id.view_rush_progress4)
    View viewRushProgress4;
    @BindView(R.id.tv_rush_step2)
    TextView tvRushStep2;
    @BindView(R.id.tv_rush_step3)
    TextView tvRushStep3;
    @BindView(R.id.tv_rush_step1)
    TextView tvRushStep1;
    /**
     * Appointment price block. Its HH/MM/SS views are filled by onCountUpdated when the tick type
     * is 1.
     */
    @BindView(R.id.tv_appointment_price)
    TextView tvAppointmentPrice;
    @BindView(R.id.tv_appointment_countdown_hh)
    TextView tvAppointmentCountdownHH;
    @BindView(R.id.tv_appointment_countdown_mm)
    TextView tvAppointmentCountdownMM;
    @BindView(R.id.tv_appointment_countdown_ss)
    TextView tvAppointmentCountdownSS;
    @BindView(R.id.tv_appointment_time_tips)
    TextView tvAppointmentTimeTips;
    @BindView(R.id.tv_appointment_people_num)
    TextView tvAppointmentPeopleNum;
    @BindView(R.id.container_appointment_price)
    ConstraintLayout clAppointmentPrice;

    /**
     * setupBanner sets the banner height to the screen width, so the image area is square.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.item_tag_layout)
    FlowLayout tagLayout;
    @BindView(R.id.tv_commodit_name)
    TextView tvCommoditName;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.dv_supply)
    DetailView02 dvSupply;

    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.ll_crush_forecast)
    LinearLayout llCrushForecast;
    @BindView(R.id.ll_pull_up)
    LinearLayout llPullUp;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    /**
     * Pull-to-reveal container. Its open and close transitions come back through onStatucChanged.
     */
    @BindView(R.id.sv_switch)
    PullDetailLayout svSwitch;
    /**
     * Left INVISIBLE from initView until the first successful introduction, so the page never
     * shows empty placeholders.
     */
    @BindView(R.id.sv_goods_info)
    ScrollView svGoodsInfo;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.ll_choose_attr)
    DetailView02 llChooseAttr;
    /**
     * Overlay with the same height as the banner. Each successful introduction shows it, and
     * hideRecoverView removes it 300 ms after a banner image has loaded or failed.
     */
    @BindView(R.id.view_recover)
    View viewRecover;

    /**
     * Activity and flash-sale countdown views, filled by onCountUpdated when the tick type is 0.
     */
    @BindView(R.id.tv_countdown_title)
    TextView tvCountTitle;
    @BindView(R.id.tv_countdown_hh)
    TextView tvCountHour;
    @BindView(R.id.tv_countdown_mm)
    TextView tvCountMinute;
    @BindView(R.id.tv_countdown_ss)
    TextView tvCountSecond;

    @BindView(R.id.rl_sec_kill)
    RelativeLayout rlSecKill;
    @BindView(R.id.fl_server)
    TagFlowLayout flServer;
    @BindView(R.id.tv_crush_forecast)
    TextView tvCrushForecast;
    @BindView(R.id.shop_ad_layout)
    AdLayout shopAdLayout;
    /**
     * Recommendation carousel. showRecommendGoods builds it, and showNoMoreRecommendGoods pads or
     * hides it.
     */
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.indicator_recommend_goods)
    Indicator indicatorRecommend;
    @BindView(R.id.cl_recommend_goods)
    ConstraintLayout clRecommendGoods;
    @BindView(R.id.iv_vip_tips)
    ImageView ivVipTips;
    @BindView(R.id.btn_vip_guide)
    TextView btnVipGuide;
    @BindView(R.id.container_vip_guide)
    View containerVipGuide;
    @BindView(R.id.tv_vip_guide_tips)
    TextView tvVipGuideTips;
    @BindView(R.id.tv_open_vip_content)
    TextView tvOpenVipContent;
    @BindView(R.id.cl_open_vip)
    ConstraintLayout clOpenVip;
    @BindView(R.id.iv_commodity_mark)
    ImageView imageMark;
    @BindView(R.id.tv_price_tips)
    TextView tvPriceTips;
    /**
     * Each show*Price method makes one of the five price containers (internal purchase, hand,
     * activity, normal, appointment) visible and hides the other four.
     */
    @BindView(R.id.container_normal_price)
    View containerNormalPrice;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.tv_before_price_title)
    TextView tvBeforePriceTitle;
    @BindView(R.id.tv_before_price)
    TextView tvBeforePrice;
    @BindView(R.id.ll_choose_address)
    TextView llChooseAddress;
    @BindView(R.id.container_activity_price)
    View containerActivityPrice;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.tv_select_service)
    TextView tvSelectService;
    @BindView(R.id.tv_select_service_tips)
    TextView tvSelectServiceTips;
    /**
     * Coupon strip. setupPage, loadGoodsDetail and hideLoading hide it, and only showCoupons makes
     * it visible.
     */
    @BindView(R.id.container_coupon)
    ViewGroup containerCoupon;
    @BindView(R.id.tv_coupon_01)
    TextView tvCoupon01;
    @BindView(R.id.tv_coupon_02)
    TextView tvCoupon02;

    /**
     * Estimated-price block. showHandPrice fills it with the estimated price, the reference price
     * and the difference between the two.
     */
    @BindView(R.id.container_hand_price)
    ConstraintLayout containerHandPrice;
    @BindView(R.id.tv_hand_price1)
    TextView tvHandPrice1;
    @BindView(R.id.tv_hand_price2)
    TextView tvHandPrice2;
    @BindView(R.id.tv_hand_price3)
    TextView tvHandPrice3;

    /**
     * Promotion row, showing up to the first three restriction labels while an activity is in
     * progress.
     */
    @BindView(R.id.cl_promotion)
    ConstraintLayout clPromotion;
    @BindView(R.id.tv_promotion_tips1)
    TextView tvPromotionTips1;
    @BindView(R.id.tv_promotion_tips2)
    TextView tvPromotionTips2;
    @BindView(R.id.tv_promotion_tips3)
    TextView tvPromotionTips3;

    /**
     * Stock text, written by onCollectResult for stock states 0, 1 and 2.
     */
    @BindView(R.id.dv_stock)
    TextView dvStock;

    @BindView(R.id.cl_internal_purchase_price)
    ConstraintLayout clInternalPurchasePrice;
    @BindView(R.id.tv_internal_purchase_price_value)
    TextView tvInternalPurchasePrice;
    @BindView(R.id.tv_internal_purchase_original_price)
    TextView tvInternalPurchaseOriginalPrice;

    /**
     * Cast from mBaseContext in initView, so this fragment only works inside a
     * ShoppingDetailActivity.
     */
    private ShoppingDetailActivity activity;
    private SkuDetailPresenter presenter;
    /**
     * Created once in setupPage. It holds the selected sku, the selected attributes, the stock
     * status and the purchase limit that the rest of the page reads back.
     */
    private SkuSelectDialog skuDialog;
    /**
     * Both dialogs are built lazily from the current skuResponse. showSkuIntroduction sets them
     * back to null so that the next click builds them from fresh data.
     */
    private ShopPromotionDialog promotionDialog;
    private PriceDescriptionDialog priceDialog;
    private ChooseCityDialog cityDialog;
    private TagAdapter<String> serviceAdapter;
    private AppointmentRulesDialog rulesDialog;
    private AppointmentSuccessDialog successDialog;
    /**
     * Current delivery address, sent with every detail request. It comes from the stored user
     * address, the city dialog, showPayResult, locateAddress, or the fixed fallback in
     * setDefaultAddress.
     */
    private String provinceName;
    private String cityName;
    private String districtName;
    private CommodityWebFragment detailWebFragment;
    /**
     * Starts from the arguments. The sku dialog's selection replaces it, and so does
     * skuDialog.getSelectedSkuCode() after each bind.
     */
    private String skuCode;
    private String goodsName;
    private String goodsPrice;
    /**
     * Starts from the isCredit argument and is overwritten by response.skuInfo.isCredit() on each
     * successful introduction.
     */
    private boolean isCredit;
    /**
     * Latest successful introduction. loadGoodsDetail sets it to null while a request is pending,
     * and onCollectResult uses that null to buffer stock results.
     */
    SkuIntroductionResponse skuResponse;
    private ShareHelpDialog shareDialog;
    private String imageSrcUrl;

    // 是否预约活动
    private boolean isAppointmentMode;

    /**
     * Receives the combined scroll offset of both scroll containers on every touch.
     */
    private ScrollListener scrollListener;

    /**
     * Type reported by the dialog's confirm callback and passed on to the order screens.
     */
    private int selectedSkuType;

    private int imageCount;

    /**
     * Buffer for a stock result that arrived while skuResponse was null. showSkuIntroduction
     * replays it once and then clears hasPendingStock.
     */
    private boolean pendingStockFlag;
    private int pendingStock;
    private boolean hasPendingStock;
    /**
     * Copy of the last response's separateSell. A value of 0 makes onCollectResult ignore the
     * reported stock, force status 3 and disable buying.
     */
    private int separateSellState = 1;

    /**
     * Keyed by sku code. LinkedHashMap keeps the order of selection, so both the joined label and
     * the code list sent to the order screen follow the order in which the user picked items.
     */
    private LinkedHashMap<String, SkuIntroductionResponse.ValueAddSkuBean> valueAddSelected = new LinkedHashMap<>();
    /**
     * Giveaway selections, kept in the same order-preserving way. Their sku codes go to the order
     * screen when the response carries giveawayInfo.
     */
    private LinkedHashMap<String, SkuIntroductionResponse.ThaliSkuInfo> giveawaySelected = new LinkedHashMap<>();

    // 推荐 商品缓存
    private HashMap<String, ArrayList<GoodsInfoResponse>> goodsCache = new HashMap<>();
    /**
     * Row holding the tags and the sales volume. It is hidden only when a response has neither.
     */
    @BindView(R.id.ll_flow_and_volume)
    LinearLayout llFlowAndVolume;
    /**
     * Passed to the order screens and to presenter.cancelOrder.
     */
    private String liveChannelId;
    private SkuGridAdapter recommendAdapter;
    private EndlessGridOnScrollListener recommendScrollListener;
    /**
     * Page number last requested for recommendations. A value of 1 means the first page, which
     * changes how an empty result is handled.
     */
    private int recommendPageType;

    /**
     * Order matters: views are bound before they are touched, the arguments are read
     * (getArguments() must be non-null), and setupPage runs last because it uses presenter and
     * skuCode.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XLog.infoWithTag("displayMetrics.xdpi ", "initView  ="+inflater.getContext().getResources().getDisplayMetrics().xdpi);
        View contentView = inflater.inflate(R.layout.view_stub_commodity_info, null);
        ButterKnife.bind(this, contentView);
        // INVISIBLE keeps the layout space while hiding the content until showSkuIntroduction
        // makes it visible.
        svGoodsInfo.setVisibility(View.INVISIBLE);
        baseLayout.setTitleBarVisible(false, false);

        activity = (ShoppingDetailActivity) mBaseContext;
        presenter = new SkuDetailPresenter(this);
        isCredit = getArguments().getBoolean("isCredit", false);
        skuCode = getArguments().getString("skuCode");
        liveChannelId = getArguments().getString("liveChannelId");
        from = getArguments().getString("from");
        // Source label for the tracking event in showSkuIntroduction. It defaults to the
        // product-list label when the argument is absent.
        if (TextUtils.isEmpty(from)) {
            from = "商品列表";
        }

        shopAdLayout.loadAd("details",skuCode);
        setupPage();
        return contentView;
    }

    private String from;

    /**
     * The null check is repeated inside the runnable because it runs 300 ms later, when the view
     * may no longer be bound.
     */
    private void hideRecoverView() {
        if(viewRecover != null){
            viewRecover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(viewRecover != null){
                        viewRecover.setVisibility(View.GONE);
                    }
                }
            },300);
        }
    }

    /**
     * The dialogs must exist before bindListeners attaches callbacks to them. The address branch
     * decides whether a stock request is sent now or after an address or location callback
     * arrives.
     */
    private void setupPage() {
        // Hidden until showCoupons supplies at least one card.
        containerCoupon.setVisibility(View.GONE);
        setupBanner();

        skuDialog = new SkuSelectDialog(mBaseContext);
        cityDialog = new ChooseCityDialog(mBaseContext);
        cityDialog.setNeedStreet(true);
        // Inflates one tag view per service safeguard string. showSkuIntroduction replaces the
        // data through setDatas.
        serviceAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tvTag = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flowlayout_server_item,
                        flServer, false);
                tvTag.setText(s);
                return tvTag;
            }
        };
        flServer.setAdapter(serviceAdapter);

        // 加载商品详情wap页
        detailWebFragment = CommodityWebFragment.newInstance2("", "", false, false, false);
        // The web fragment is created with empty arguments, and its URL comes later through
        // reloadDetailUrl. commitAllowingStateLoss lets the add go through even after state has
        // been saved.
        if (!detailWebFragment.isAdded()) {
            getChildFragmentManager()
                    .beginTransaction()
                    .add(R.id.mContainer, detailWebFragment)
                    .commitAllowingStateLoss();
        }
        // Runs after the dialogs exist, because it installs listeners on skuDialog and cityDialog.
        bindListeners();

        // A stored province means the address is ready and stock can be requested at once. A
        // logged-in user instead gets a default-address request, answered in showPayResult.
        // Otherwise location is tried, but only when the privacy policy result is 1; without it no
        // stock request starts here.
        if (StringUtils.isNotBlank(UserManager.getInstance().getProvince())) {
            provinceName = UserManager.getInstance().getProvince();
            cityName = UserManager.getInstance().getCity();
            districtName = UserManager.getInstance().getDistrict();
            llChooseAddress.setText(provinceName + " " + cityName + " " + districtName);
            requestGoodsDetail();
        } else {
            if (UserManager.getInstance().isLogin()) {
                presenter.loadDefaultAddress(UserManager.getInstance().getUserId(), "5");
            } else {
                if (AppSettings.getPrivacyPolicyResult() == 1) {
                    // On API 23 and above the host asks for the runtime location permission first;
                    // older versions read the location directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        activity.requestLocationPermission();
                    } else {
                        locateAddress();
                    }
                }
            }
        }
    }

    /**
     * Returns without doing anything if the banner has no layout params yet. The overlay gets the
     * same screen-width height so that it covers the banner exactly.
     */
    private void setupBanner() {
        if (banner == null || banner.getLayoutParams() == null) {
            return;
        }
        banner.getLayoutParams().height = DisplayUtil.getScreenWidth();
        viewRecover.getLayoutParams().height = DisplayUtil.getScreenWidth();
        banner.setImageLoader(new Banner.ImageLoader() {
            @Override
            public void loadImage(String path, final ImageView imageView) {
                // Images load into a SimpleTarget rather than directly into the view, so that both
                // success and failure can hide the overlay.
                Glide.with(mBaseContext).load(path).into(new SimpleTarget<Drawable>(){
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        hideRecoverView();
                    }

                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (imageView != null) {
                            imageView.setImageDrawable(resource);
                        }
                        hideRecoverView();
                    }
                });
            }

            @Override
            public void loadImageWithListener(String path, final ImageView imageView, ImageLoader.BitmapLoadListener listener) {

            }
        });
        banner.setForceRefreshImage(true);
        banner.setClipChildren(true);
    }

    /**
     * Wires the slide panel, the pull-up row, the city dialog, the sku dialog callbacks and the
     * touch-scroll forwarding.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void bindListeners() {
        svSwitch.setOnSlideDetailsListener(this);

        llPullUp.setOnClickListener(this);
        // The street argument is dropped, so only province, city and district reach the display
        // and the request.
        cityDialog.setOnConfirmListener(new ChooseCityDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city, String area, String street) {
                provinceName = province;
                cityName = city;
                districtName = area;
                llChooseAddress.setText(province + " " + city + " " + area);
                requestGoodsDetail();
            }
        });
        skuDialog.reset();
        // A new sku needs both loads, because the introduction and the address-dependent stock
        // come from separate requests.
        skuDialog.setChangeListener(new SkuSelectDialog.SkuChangeListener() {
            @Override
            public void onSkuSelected(String code) {
                skuCode = code;
                skuDialog.reset();
                loadGoodsDetail();
                requestGoodsDetail();
            }

            @Override
            public void onValueAddChanged(String skuCode, SkuIntroductionResponse.ValueAddSkuBean item, boolean isSelect) {
                if (isSelect == false) {
                    valueAddSelected.remove(skuCode);
                } else {
                    valueAddSelected.put(skuCode, item);
                }
                // The counter marks the first entry, which starts the builder without a separator.
                // A null name counts as empty, so it still produces a " + " joint.
                int i = 0;
                if (valueAddSelected.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Map.Entry<String, SkuIntroductionResponse.ValueAddSkuBean> entry : valueAddSelected.entrySet()) {
                        String itemName = entry.getValue().valueAddName;
                        if (itemName == null) {
                            itemName = "";
                        }
                        if (i == 0) {
                            stringBuilder = new StringBuilder(itemName);
                        } else {
                            stringBuilder.append(" + ").append(itemName);
                        }
                        i++;
                    }
                    tvSelectService.setText(stringBuilder.toString());
                    tvSelectServiceTips.setVisibility(View.GONE);
                } else {
                    tvSelectService.setText("选择增值服务");
                    tvSelectServiceTips.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGiveawayChanged(String skuCode, SkuIntroductionResponse.ThaliSkuInfo info, boolean isSelect) {
                if (isSelect == false) {
                    giveawaySelected.remove(skuCode);
                } else {
                    giveawaySelected.put(skuCode, info);
                }
            }
        });
        // 确认选择
        skuDialog.setConfirmListener(new SkuSelectDialog.SkuConfirmListener() {

            // Launches order confirmation with the selected type, the current skuCode, the count,
            // the chosen value-add codes and the live channel.
            private void goToConfirmOrder(int count, ArrayList<String> identifer_sku_valueadd_code) {
                ConfirmOrderAct.launchConfirmOrder(mBaseContext,
                        0,
                        0L,
                        0,
                        selectedSkuType,
                        skuCode,
                        count,
                        "",
                        identifer_sku_valueadd_code,
                        liveChannelId);
            }

            private void goToConfirmWithGiveaway(int count, ArrayList<String> identifer_sku_valueadd_code, ArrayList<String> thali_sku_code) {
                ConfirmOrderAct.launchConfirmOrderWithGiveaway(mBaseContext,
                        0,
                        0L,
                        0,
                        selectedSkuType,
                        skuCode,
                        count,
                        "",
                        identifer_sku_valueadd_code,
                        thali_sku_code,
                        liveChannelId);
            }

            // Reads the name and the adwords from skuResponse, so skuResponse must be non-null.
            // onSkuConfirm checks this before calling.
            private void goToTravelOrder(int count) {
                TravelOrderActivity.start(mBaseContext,
                        0,
                        0L,
                        0,
                        selectedSkuType,
                        skuCode,
                        count,
                        skuResponse.skuInfo.name,
                        skuResponse.skuInfo.adwords);
            }

            @Override
            public void onSkuConfirm(int type, int count) {
                selectedSkuType = type;

                if (isAppointmentMode) {
                    presenter.cancelOrder(skuCode, liveChannelId);
                } else {
                    // The confirm is ignored while an introduction reload is pending.
                    if (skuResponse == null) {
                        return;
                    }
                    if (UserManager.getInstance().isLogin()) {
                        if (skuResponse.skuInfo.isHailv()) {
                            goToTravelOrder(count);
                        } else {
                            // The code lists are built now, at confirm time. A later change in the
                            // dialog does not alter what this launch sends.
                            ArrayList<String> identifer_sku_valueadd_code = new ArrayList<>();
                            for (Map.Entry<String, SkuIntroductionResponse.ValueAddSkuBean> entry : valueAddSelected.entrySet()) {
                                identifer_sku_valueadd_code.add(entry.getValue().valueAddSkuCode);
                            }
                            if (skuResponse.giveawayInfo != null) {
                                ArrayList<String> thali_sku_code = new ArrayList<>();
                                for (Map.Entry<String, SkuIntroductionResponse.ThaliSkuInfo> entry : giveawaySelected.entrySet()) {
                                    thali_sku_code.add(entry.getValue().skuCode);
                                }
                                goToConfirmWithGiveaway(count, identifer_sku_valueadd_code, thali_sku_code);
                            } else {
                                goToConfirmOrder(count, identifer_sku_valueadd_code);
                            }
                        }
                    } else {
                        // Logged-out users go through one-key login. The lambdas capture count and
                        // the lists built here, so the order opens with these values after login.
                        if (skuResponse.skuInfo.isHailv()) {
                            OneKeyLoginHelper.Companion.getInstance().loginFromContext(mBaseContext, () ->  goToTravelOrder(count),false);
                        } else {
                            ArrayList<String> identifer_sku_valueadd_code = new ArrayList<>();
                            for (Map.Entry<String, SkuIntroductionResponse.ValueAddSkuBean> entry : valueAddSelected.entrySet()) {
                                identifer_sku_valueadd_code.add(entry.getValue().valueAddSkuCode);
                            }
                            if (skuResponse.giveawayInfo != null) {
                                ArrayList<String> thali_sku_code = new ArrayList<>();
                                for (Map.Entry<String, SkuIntroductionResponse.ThaliSkuInfo> entry : giveawaySelected.entrySet()) {
                                    thali_sku_code.add(entry.getValue().skuCode);
                                }
                                OneKeyLoginHelper.Companion.getInstance().loginFromContext(mBaseContext,
                                        () ->goToConfirmWithGiveaway(count, identifer_sku_valueadd_code, thali_sku_code),
                                        false);
                            } else {
                                OneKeyLoginHelper.Companion.getInstance().loginFromContext(mBaseContext, () ->  goToConfirmOrder(count, identifer_sku_valueadd_code),false);
                            }
                        }
                    }
                }
            }
        });
        // Each touch reports svSwitch.getScrollY() plus svGoodsInfo.getScrollY(), which is an
        // absolute offset and not a delta.
        svSwitch.setTouchEventListener(new PullDetailLayout.TouchEventListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (scrollListener != null) {
                    scrollListener.onScroll(svSwitch.getScrollY() + svGoodsInfo.getScrollY());
                }
            }
        });
    }

    /**
     * Sends the address with an empty street, flag 0 and empty coordinates. locateAddress makes
     * the same call with flag 1, the located street and the coordinates.
     */
    private void requestGoodsDetail() {
        if (presenter != null) {
            presenter.addToCart(provinceName, cityName, districtName, "", skuCode, 0, "", "");
        }
    }

    /**
     * actStatus follows getActStatus: 2 means the activity is running and 1 means it has not
     * started. Only the running case shows the pre-sale price and sets the flash-sale title.
     */
    private void showSecKillPrice(int actStatus) {
        clInternalPurchasePrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.GONE);
        containerActivityPrice.setVisibility(View.VISIBLE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);

        String price = skuResponse.skuInfo.salePrice;
        // The countdown row is shown only when isSeckill is 1 and actType is 1. The price text
        // keeps the same 15/21/14 sp sizes as every other formatted price here.
        if (actStatus == 2) {
            llCrushForecast.setVisibility(View.GONE);
            if (skuResponse.skuInfo.isSeckill == 1 && skuResponse.skuInfo.actType == 1) {
                llCountdown.setVisibility(View.VISIBLE);
            }
            tvBeforePrice.setVisibility(View.VISIBLE);
            tvBeforePriceTitle.setVisibility(View.VISIBLE);
            tvBeforePrice.setText("¥" + skuResponse.skuInfo.beforeSeckillPrice);
            tvPrice.setText(CommonUtils.formatPriceWithDecimal(price
                    , DisplayUtil.sp2px(15)
                    , DisplayUtil.sp2px(21)
                    , DisplayUtil.sp2px(14)));
            skuResponse.skuInfo.showPriceTitle = "秒杀价";
        } else if (actStatus == 1) {
            // The forecast line appears only when crushForecast has text. The normal-price path
            // and the running case hide it again.
            if (skuResponse.skuInfo.isSeckill == 1 && skuResponse.skuInfo.actType == 1) {
                if (StringUtils.isNotBlank(skuResponse.skuInfo.crushForecast)) {
                    llCrushForecast.setVisibility(View.VISIBLE);
                    tvCrushForecast.setText(skuResponse.skuInfo.crushForecast);
                }

                llCountdown.setVisibility(View.VISIBLE);
            }
            tvBeforePrice.setVisibility(View.GONE);
            tvBeforePriceTitle.setVisibility(View.GONE);
            tvPrice.setText(CommonUtils.formatPriceWithDecimal(price
                    , DisplayUtil.sp2px(15)
                    , DisplayUtil.sp2px(21)
                    , DisplayUtil.sp2px(14)));
        }

        activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, price);
        skuResponse.skuInfo.showPrice = price;
    }

    /**
     * Status comes from showSkuIntroduction's appointment branch: 1 sale running, 2 waiting for
     * the sale, 3 reservations open, 4 waiting for reservations. Statuses 1 and 2 show the sale
     * window and statuses 3 and 4 the reservation window.
     */
    private void showAppointmentPrice(int actStatus) {
        clInternalPurchasePrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.GONE);
        containerActivityPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.VISIBLE);
        clRushToPurchase.setVisibility(View.VISIBLE);

        tvAppointmentPrice.setText(CommonUtils.formatPriceWithDecimal(skuResponse.skuInfo.salePrice
                , DisplayUtil.sp2px(15)
                , DisplayUtil.sp2px(21)
                , DisplayUtil.sp2px(14)));
        activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, skuResponse.skuInfo.salePrice);
        skuResponse.skuInfo.showPrice = skuResponse.skuInfo.salePrice;
        tvAppointmentPeopleNum.setText(skuResponse.skuInfo.reserveNum + "人已预约");
        // Step 1 uses the reds drawable in statuses 1 to 3 and step 2 only in status 1. The first
        // progress bar uses "#F8393D" in statuses 1 and 2, and the second only in status 1.
        if (actStatus == 1) {
            tvAppointmentTimeTips.setText("距抢购结束还剩");
            tvRushState.setText("抢购中");
            tvRushTips.setText("货源非常紧张，拼手速啦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_reds_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#F8393D"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#F8393D"));
            tvRushTime.setVisibility(View.GONE);
            tvRushTime2.setVisibility(View.VISIBLE);
            tvRushTime2.setText(formatTime(skuResponse.skuInfo.actBeginTime) + "至" + formatTime(skuResponse.skuInfo.actEndTime));
        } else if (actStatus == 2) {
            tvAppointmentTimeTips.setText("距抢购开始还剩");
            tvRushState.setText("等待抢购");
            tvRushTips.setText("记得第一时间过来抢购哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#F8393D"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.GONE);
            tvRushTime2.setVisibility(View.VISIBLE);
            tvRushTime2.setText(formatTime(skuResponse.skuInfo.actBeginTime) + "至" + formatTime(skuResponse.skuInfo.actEndTime));
        } else if (actStatus == 3) {
            tvAppointmentTimeTips.setText("距预约结束还剩");
            tvRushState.setText("预约中");
            tvRushTips.setText("预约成功后请关注抢购时间哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#D9D9D9"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.VISIBLE);
            tvRushTime2.setVisibility(View.GONE);
            tvRushTime.setText(formatTime(skuResponse.skuInfo.reserveBeginTime) + "至" + formatTime(skuResponse.skuInfo.reserveEndTime));
        } else if (actStatus == 4) {
            tvAppointmentTimeTips.setText("距预约开始还剩");
            tvRushState.setText("等待预约");
            tvRushTips.setText("预约成功后请关注抢购时间哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_greys_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#D9D9D9"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.VISIBLE);
            tvRushTime2.setVisibility(View.GONE);
            tvRushTime.setText(formatTime(skuResponse.skuInfo.reserveBeginTime) + "至" + formatTime(skuResponse.skuInfo.reserveEndTime));
        }
    }

    /**
     * The estimated price has its commas removed before use, so "1,299.00" becomes "1299.00" and
     * can go through Double.parseDouble.
     */
    private void showHandPrice(SkuIntroductionResponse.SkuInfoBean skuInfo) {
        clInternalPurchasePrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.VISIBLE);
        containerActivityPrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);

        String estimatePrice = skuInfo.estimatePrice.replace(",", "");
        tvHandPrice1.setText(CommonUtils.formatPriceWithDecimal(estimatePrice
                , DisplayUtil.sp2px(15)
                , DisplayUtil.sp2px(21)
                , DisplayUtil.sp2px(14)));

        activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, estimatePrice);
        skuResponse.skuInfo.showPrice = estimatePrice;

        skuResponse.skuInfo.showPriceTitle = "预估到手价";

        // The reference price is beforeSeckillPrice when it is set and salePrice otherwise.
        String handPrice = skuInfo.salePrice;
        if (StringUtils.isNotBlank(skuInfo.beforeSeckillPrice)) {
            handPrice = skuResponse.skuInfo.beforeSeckillPrice;
        }

        tvHandPrice2.setText(CommonUtils.formatPrice(handPrice
                , DisplayUtil.sp2px(10)
                , DisplayUtil.sp2px(14)));

        // The saving is reference minus estimate: 1399 − 1299 gives 100.0, which Double.toString
        // renders as "100.0" before formatting.
        double estimatePriceD = Double.parseDouble(handPrice) - Double.parseDouble(estimatePrice);
        tvHandPrice3.setText(CommonUtils.formatPrice(Double.toString(estimatePriceD)
                , DisplayUtil.sp2px(10)
                , DisplayUtil.sp2px(14)));
    }

    /**
     * Fallback price mode, used when there is no internal price, no running appointment or
     * activity, and no estimate. It also decides the VIP hint and the guide banner itself, so
     * showVipOpenGuide is not called after it.
     */
    private void showNormalPrice() {
        clInternalPurchasePrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.VISIBLE);
        containerActivityPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);

        llCrushForecast.setVisibility(View.GONE);
        tvBeforePrice.setVisibility(View.GONE);
        tvBeforePriceTitle.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);

        // Same preference as elsewhere: beforeSeckillPrice if set, otherwise salePrice.
        String normalPrice = skuResponse.skuInfo.salePrice;
        if (StringUtils.isNotBlank(skuResponse.skuInfo.beforeSeckillPrice)) {
            normalPrice = skuResponse.skuInfo.beforeSeckillPrice;
        }
        if (TextUtils.isEmpty(skuResponse.skuInfo.vipPrice)) {
            tvVipPrice.setVisibility(View.GONE);
            // Replaces all paint flags with anti-aliasing alone, so any strike-through flag left
            // on this view is cleared.
            tvNormalPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            tvNormalPrice.setTextColor(Color.parseColor("#CD3330"));

            tvNormalPrice.setText(CommonUtils.formatPriceWithDecimal(normalPrice
                    , DisplayUtil.sp2px(15)
                    , DisplayUtil.sp2px(21)
                    , DisplayUtil.sp2px(14)));
            activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, normalPrice);
            skuResponse.skuInfo.showPrice = normalPrice;
        } else {
            // With a VIP price, the VIP price becomes the main price, the one sent to the activity
            // and the price title, and the normal price drops to plain "¥" text.
            tvVipPrice.setText(CommonUtils.formatPriceWithDecimal(skuResponse.skuInfo.vipPrice
                    , DisplayUtil.sp2px(15)
                    , DisplayUtil.sp2px(21)
                    , DisplayUtil.sp2px(14)));
            tvVipPrice.setVisibility(View.VISIBLE);
            tvNormalPrice.setTextColor(Color.parseColor("#868686"));

            tvNormalPrice.setText("¥" + normalPrice);
            activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, skuResponse.skuInfo.vipPrice);
            skuResponse.skuInfo.showPrice = skuResponse.skuInfo.vipPrice;

            skuResponse.skuInfo.showPriceTitle = "会员价";
        }

        if (TextUtils.isEmpty(skuResponse.skuInfo.vipTitle)) {
            ivVipTips.setVisibility(View.GONE);
        } else {
            ivVipTips.setVisibility(View.VISIBLE);
        }

        // The guide shows only when vipContent has text and DeviceBrand.isUnsupported() is true.
        // The button label defaults to the fixed text unless vipBtn is set.
        String vipGuide = skuResponse.skuInfo.vipContent;
        clOpenVip.setVisibility(View.GONE);
        if (TextUtils.isEmpty(vipGuide) || !DeviceBrand.isUnsupported()) {
            containerVipGuide.setVisibility(View.GONE);
        } else {
            containerVipGuide.setVisibility(View.VISIBLE);
            tvVipGuideTips.setText(vipGuide);

            String btnTitle = "立即开通";
            if (!TextUtils.isEmpty(skuResponse.skuInfo.vipBtn)) {
                btnTitle = skuResponse.skuInfo.vipBtn;
            }
            btnVipGuide.setText(btnTitle);
        }
    }

    /**
     * Shows purchasesPrice as the main price and its title. The original price beside it uses the
     * usual beforeSeckillPrice-over-salePrice preference.
     */
    private void showInternalPurchasePrice(SkuIntroductionResponse.SkuInfoBean info) {
        clInternalPurchasePrice.setVisibility(View.VISIBLE);
        containerHandPrice.setVisibility(View.GONE);
        containerActivityPrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);

        String purchasesPrice = info.purchasesPrice;
        tvInternalPurchasePrice.setText("¥" + purchasesPrice);

        activity.updateGoodsInfo(isCredit, skuCode, skuResponse.collectStatus, skuResponse.skuInfo.monthAmount, purchasesPrice);
        skuResponse.skuInfo.showPrice = purchasesPrice;
        skuResponse.skuInfo.showPriceTitle = "内购价";

        String normalPrice = skuResponse.skuInfo.salePrice;
        if (StringUtils.isNotBlank(skuResponse.skuInfo.beforeSeckillPrice)) {
            normalPrice = skuResponse.skuInfo.beforeSeckillPrice;
        }
        tvInternalPurchaseOriginalPrice.setText("¥" + normalPrice);
    }

    /**
     * Formats epoch milliseconds as "MM.dd HH:mm" in the device time zone, so 5 March at 14:30
     * gives "03.05 14:30". It returns "" if formatting throws.
     */
    private String formatTime(long time) {
        String nowTime1 = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd HH:mm");
            Date date = new Date(time);
            nowTime1 = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return nowTime1;
    }

    @Override
    protected void setListener() {
    }

    /**
     * Returns whatever presenter holds at the time of the call, and that is null until initView
     * has run.
     */
    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    /**
     * The argument only picks the sale mode: 1 for appointment and 0 otherwise. The activity
     * status is recomputed before showing because time has moved on since the page loaded.
     */
    public void showSkuChooser(boolean isCredit) {
        isAppointmentMode = isCredit;
        if (isAppointmentMode) {
            skuDialog.setSaleMode(1);
        } else {
            skuDialog.setSaleMode(0);
        }
        if (skuDialog != null) {
            skuDialog.setActStatus(getActStatus());
            skuDialog.showDialog();
        }
    }

    public void showCityDialog() {
        if (cityDialog != null) {
            cityDialog.show();
        }
    }

    /**
     * Returns true only when it starts closing an open detail panel, so the caller can treat the
     * event as handled.
     */
    public boolean closeDetailIfOpen() {
        if (svSwitch != null && svSwitch.getStatus() == PullDetailLayout.Status.OPEN) {
            svSwitch.smoothClose(true);
            return true;
        }
        return false;
    }

    /**
     * Counterpart of the guide in showNormalPrice. The inline guide is hidden, and the open-VIP
     * strip appears only when vipContent has text and DeviceBrand.isUnsupported() is true.
     */
    public void showVipOpenGuide() {
        String vipGuide = skuResponse.skuInfo.vipContent;
        containerVipGuide.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipGuide) && DeviceBrand.isUnsupported()) {
            clOpenVip.setVisibility(View.VISIBLE);
            tvOpenVipContent.setText(vipGuide);
        } else {
            clOpenVip.setVisibility(View.GONE);
        }
    }

    /**
     * Requires setupPage to have created detailWebFragment.
     */
    public void reloadDetailUrl(String url) {
        detailWebFragment.reloadUrl(url);
    }

    @Override
    @OnClick({R.id.cl_open_vip, R.id.cl_promotion, R.id.container_activity_price, R.id.container_hand_price,
            R.id.container_choose_address, R.id.ll_choose_address, R.id.container_vip_guide, R.id.iv_rush_tips,
            R.id.ll_choose_attr, R.id.ll_service, R.id.ll_pull_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_vip_guide:
                CustomWebViewActivity.start(mBaseContext, AgreementConfig.AgreementKeys.VIP_URL, null);
                break;
            case R.id.container_activity_price:
            case R.id.container_hand_price:
                // The price-explanation dialog needs priceDesc. It is built once per response,
                // because showSkuIntroduction sets priceDialog back to null.
                if (skuResponse != null && skuResponse.priceDesc != null) {
                    if (priceDialog == null) {
                        priceDialog = new PriceDescriptionDialog(getActivity(), skuResponse.priceDesc);
                    }
                    priceDialog.show();
                }
                break;
            case R.id.iv_rush_tips:
                if (rulesDialog == null) {
                    rulesDialog = new AppointmentRulesDialog(getActivity(), "1.部分商品需预约成功后才有抢购资格，预约成功后请关注抢购时间及时抢购，先抢先得；\n" +
                            "2.预约成功后，可通过点击商品页面右上角分享功能邀请客户注册橙果优选，邀请注册的新用户越多，抢购成功机会越大；\n" +
                            "3.查看预约商品，请至“橙果优选APP”-“我的”-“我的预约”进行查看\n" +
                            "4.如您对活动有任何疑问请联系橙果优选在线客服咨询");
                }
                rulesDialog.show();
                break;
            case R.id.cl_open_vip:
                if (skuResponse != null && !TextUtils.isEmpty(skuResponse.skuInfo.vipUrl)) {
                    CustomWebViewActivity.start(mBaseContext, skuResponse.skuInfo.vipUrl, null);
                }
                break;
            // Both address views open the same city dialog, whose confirm triggers a new stock
            // request.
            case R.id.container_choose_address:
            case R.id.ll_choose_address:
                cityDialog.show();
                break;
            case R.id.ll_pull_up:
                activity.openGoodsDetail();
                break;
            // The attribute and service rows open the same sku dialog with a freshly computed
            // activity status.
            case R.id.ll_choose_attr:
            case R.id.ll_service:
                skuDialog.setActStatus(getActStatus());
                skuDialog.showDialog();
                break;
            // Built with the restrictions of the current response. No response means no dialog.
            case R.id.cl_promotion:
                if (skuResponse == null) {
                    break;
                }
                if (promotionDialog == null) {
                    promotionDialog = new ShopPromotionDialog(getActivity(), skuResponse.skuInfo.restrictions);
                }

                promotionDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Countdowns are cancelled before the fragment goes away, so no tick reaches views that are
     * being destroyed.
     */
    @Override
    public void onDestroy() {
        presenter.cancelCountDown();
        super.onDestroy();
    }

    /**
     * While the detail panel is open, scrolling on the host's vpContent is disabled. Closing the
     * panel re-enables it and flips the arrow and the label back.
     */
    @Override
    public void onStatucChanged(PullDetailLayout.Status status) {
        if (status == PullDetailLayout.Status.OPEN) {
            activity.vpContent.setScrollDisabled(true);
            tvPull.setText("下拉收起商品详情");
            activity.onDetailOpened();
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        } else {
            activity.vpContent.setScrollDisabled(false);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            tvPull.setText("上拉查看商品详情");
            activity.onDetailClosed();
        }
    }

    /**
     * Sets button state 5 and shows the success dialog, which is created once with this fragment
     * as its callback.
     */
    @Override
    public void showEmptyView() {
        activity.setBuyButtonState(5);
        if (successDialog == null) {
            successDialog = new AppointmentSuccessDialog(getActivity());
            successDialog.setCallBack(this);
        }
        successDialog.show();
    }

    /**
     * 预约商品下单请求成功后，重新加载商品信息和库存，刷新购买状态。
     */
    @Override
    public void onOrderCanceled() {
        loadGoodsDetail();
        requestGoodsDetail();
    }

    @BindView(R.id.tv_pull)
    TextView tvPull;

    /**
     * Makes the entry event fire once per fragment instance, even when the sku changes later.
     */
    private boolean hasReportedStat = false;

    /**
     * When there is no sku code the host is asked to finish, but the reload below still runs.
     */
    public void refreshAfterError() {
        if (TextUtils.isEmpty(skuCode) && (getActivity() != null)) {
            getActivity().finish();
        }
        if (svSwitch != null) {
            svSwitch.setVisibility(View.INVISIBLE);
        }
        loadGoodsDetail();
        requestGoodsDetail();
    }

    /**
     * An empty first page hides the whole section. Otherwise the last page is padded: pages hold 6
     * items when there are at least 6 and 3 when there are fewer. For example, 14 items give 14 %
     * 6 = 2, so there are 3 pages and 4 placeholders; 4 items give 2 pages and 2 placeholders.
     */
    @Override
    public void showNoMoreRecommendGoods() {
        if (recommendPageType == 1) {
            clRecommendGoods.setVisibility(View.GONE);
        } else {
            rvRecommendGoods.removeOnScrollListener(recommendScrollListener);
            int itemCount = recommendAdapter.getItemCount();
            List<RecommendGoodsResponse.SkuInfoItem> placeholders = new ArrayList<>();
            if (itemCount >= 6) {
                int modalResult = itemCount % 6;
                indicatorRecommend.setTotalIndex(modalResult != 0 ? itemCount / 6 + 1 : itemCount / 6);
                if (modalResult != 0) {
                    for (int i = 0; i < 6 - modalResult; i++) {
                        placeholders.add(new RecommendGoodsResponse.SkuInfoItem());
                    }
                }
            } else {
                int modalResult = itemCount % 3;
                indicatorRecommend.setTotalIndex(modalResult != 0 ? itemCount / 3 + 1 : itemCount / 3);
                if (modalResult != 0) {
                    for (int i = 0; i < 3 - modalResult; i++) {
                        placeholders.add(new RecommendGoodsResponse.SkuInfoItem());
                    }
                }
            }
            recommendAdapter.addSkus(placeholders);
        }
    }

    /**
     * A failure with code "sc100200" closes this screen and opens the off-the-shelf page. Any
     * other failure returns and leaves the page as it was.
     */
    @Override
    public void showSkuIntroduction(boolean isSuccess, SkuIntroductionResponse response) {
        if (!isSuccess) {
            if ("sc100200".equals(response.code)) {
                if (mBaseContext != null) {
                    mBaseContext.finish();
                    OfftheShelfActivity.launch(mBaseContext);
                }
            }
            return;
        }

        // skuResponse must be assigned before the price and countdown helpers run, because they
        // read it directly.
        svGoodsInfo.setVisibility(View.VISIBLE);
        skuResponse = response;
        promotionDialog = null;
        priceDialog = null;
        svSwitch.setVisibility(View.VISIBLE);
        viewRecover.setVisibility(View.VISIBLE);

        if (response.skuInfo != null) {
            // The tracking event uses the source label from initView.
            if (!hasReportedStat) {
                TrackingEvents.trackGoodsEnter(response.skuInfo.name, skuCode, from);
                hasReportedStat = true;
            }
            // The tip under the service row comes from the first value-add type only.
            if (response.valueAddTypeList != null && response.valueAddTypeList.size() > 0) {
                llService.setVisibility(View.VISIBLE);
                tvSelectServiceTips.setText(response.valueAddTypeList.get(0).valueAddDesc);

            } else {
                llService.setVisibility(View.GONE);
            }
            isCredit = response.skuInfo.isCredit();


            // The preview gets a copy of the image list, while the banner is fed the original srcs
            // list.
            ArrayList<String> images = new ArrayList<>();
            if (CommonUtils.isNotEmptyList(response.skuInfo.srcs)) {
                images.addAll(response.skuInfo.srcs);
            }
            imageCount = images.size();

            banner.setOnBannerListener(new Banner.OnBannerListener() {
                @Override
                public void onBannerClick(int position) {
                    PreviewPhotoActivity.startIt(mBaseContext, "图片浏览", images, position, true);
                }
            });
            banner.update(response.skuInfo.srcs);
            tvCommoditName.setText(StringUtils.formatName(response.skuInfo.name));

            // The two cashback tags are appended to the response's own coupons list, which is
            // created when it is missing.
            if (response.cashback) {
                if (response.skuInfo.coupons == null) response.skuInfo.coupons = new ArrayList<>();
                response.skuInfo.coupons.add("返积分");

                response.skuInfo.coupons.add("收货完成后预计可返" + response.integral + "积分");
            }
            // Tags get 5 dp vertical margins, a 6 dp right margin, 10 sp text and the red outlined
            // background.
            if (response.skuInfo.coupons != null && response.skuInfo.coupons.size() > 0) {
                tagLayout.removeAllViews();
                for (String tag : response.skuInfo.coupons) {
                    TextView tagItem = new TextView(mBaseContext);
                    tagItem.setText(tag);


                    tagItem.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                    ViewGroup.MarginLayoutParams flp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    flp.setMargins(0, DisplayUtil.dp2px(5), DisplayUtil.dp2px(6), DisplayUtil.dp2px(5));
                    tagItem.setLayoutParams(flp);
                    tagItem.setPadding(DisplayUtil.dp2px(4), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4), DisplayUtil.dp2px(1));
                    tagItem.setTextColor(mBaseContext.getResources().getColor(R.color.color_cd3330));
                    tagItem.setTextSize(10);
                    tagLayout.addView(tagItem);
                }
            } else {
                // The row is hidden only when there are no tags and the sales volume is also
                // missing.
                if (response.skuInfo.realSalesVolume == null) {
                    llFlowAndVolume.setVisibility(View.GONE);
                }
            }
            // Above 10000 the volume is shown in units of 10000 with one decimal, HALF_UP: 12345
            // gives 1.2345, shown as "1.2". Exactly 10000 stays as the plain count.
            if (response.skuInfo.realSalesVolume != null) {
                if (response.skuInfo.realSalesVolume > 10000) {
                    double i = (double) response.skuInfo.realSalesVolume / (double) 10000;
                    DecimalFormat df = new DecimalFormat("0.0");
                    df.setRoundingMode(RoundingMode.HALF_UP);
                    String str = df.format(i);

                    tvSalesVolume.setText("已售" + str + "万件");
                } else {
                    tvSalesVolume.setText("已售" + response.skuInfo.realSalesVolume + "件");
                }
            }

            // Default price text. showSecKillPrice overwrites it when an activity applies.
            tvPrice.setText(CommonUtils.formatPriceWithDecimal(StringUtils.formatPrice(response.skuInfo.salePrice)
                    , DisplayUtil.sp2px(15)
                    , DisplayUtil.sp2px(21)
                    , DisplayUtil.sp2px(14)));

            if (StringUtils.isNotBlank(response.skuInfo.adwords)) {
                tvIntroduction.setText(response.skuInfo.adwords);
            } else {
                tvIntroduction.setText("");
            }
            dvSupply.setMiddleText(response.skuInfo.supplier);

            if (CommonUtils.isNotEmptyList(response.skuInfo.serviceSafeguards)) {
                ArrayList<String> serverList = new ArrayList<>();
                for (String item : response.skuInfo.serviceSafeguards) {
                    serverList.add(item);
                }
                serviceAdapter.setDatas(serverList);
                llServer.setVisibility(View.VISIBLE);
            } else {
                llServer.setVisibility(View.GONE);
            }

            // Image and activity-picture URLs are built as srcIp + "/" + path.
            imageSrcUrl = response.skuInfo.srcIp + "/" + response.skuInfo.src;
            goodsName = response.skuInfo.name;
            goodsPrice = response.skuInfo.salePrice;

            // The mark is hidden first and shown only when Glide delivers the picture, so a failed
            // load leaves it hidden.
            imageMark.setVisibility(View.GONE);
            if (StringUtils.isNotBlank(response.skuInfo.activityPicture)) {
                Glide.with(mBaseContext).load(response.skuInfo.srcIp + "/" + response.skuInfo.activityPicture)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                if (imageMark != null) {
                                    imageMark.setVisibility(View.VISIBLE);
                                    imageMark.setImageDrawable(resource);
                                }
                            }
                        });
            }
            // 获取当前时间戳
            long currentTimeStamp = System.currentTimeMillis();
            // Status stays -1 for non-appointment items. Checks run in this order: 0 after the
            // sale ends; 4 before reservations open; 1 once the sale has begun; 2 after
            // reservations close; otherwise 3. Example: reservations 10:00–12:00, sale
            // 14:00–16:00, now 13:00 gives status 2, with a countdown of one hour to 14:00.
            int status = -1;
            if (skuResponse.skuInfo.actType == 2) {
                if (currentTimeStamp > skuResponse.skuInfo.actEndTime) {
                    status = 0;
                } else {
                    if (currentTimeStamp < skuResponse.skuInfo.reserveBeginTime) {
                        // 未开始
                        status = 4;
                        // Tick type 1 routes updates to the appointment countdown views. Each
                        // branch counts down to the next boundary, as milliseconds from now.
                        presenter.startCountDown(skuResponse.skuInfo.reserveBeginTime - currentTimeStamp, 1);
                    } else if (currentTimeStamp >= skuResponse.skuInfo.actBeginTime) {
                        // 抢购中
                        presenter.startCountDown(skuResponse.skuInfo.actEndTime - currentTimeStamp, 1);
                        status = 1;
                    } else if (currentTimeStamp >= skuResponse.skuInfo.reserveEndTime) {
                        // 等待抢购
                        presenter.startCountDown(skuResponse.skuInfo.actBeginTime - currentTimeStamp, 1);
                        status = 2;
                    } else {
                        // 预约中
                        presenter.startCountDown(skuResponse.skuInfo.reserveEndTime - currentTimeStamp, 1);
                        status = 3;
                    }
                }
            }

            // 活动状态 0 已结束 1 未开始 2 进行中
            int actStatus = getActStatus();
            // 秒杀和活动倒计时
            if (skuResponse.skuInfo.actType != 2) {
                // Flash-sale or activity items count to the start before it and to the end while
                // it runs, using tick type 0. An ended activity gets no countdown, but the section
                // is still shown.
                if (skuResponse.skuInfo.actType == 1 || skuResponse.skuInfo.isSeckill == 1) {
                    if (actStatus == 1) {
                        tvCountTitle.setText("距活动开始还剩");
                        presenter.startCountDown(skuResponse.skuInfo.actBeginTime - currentTimeStamp, 0);
                    } else if (actStatus != 0) {
                        tvCountTitle.setText("距活动结束还剩");
                        presenter.startCountDown(skuResponse.skuInfo.actEndTime - currentTimeStamp, 0);
                    }
                    rlSecKill.setVisibility(View.VISIBLE);
                }
            }
            // 商品价格
            if (TextUtils.isEmpty(skuResponse.skuInfo.actDesc)) {
                tvPriceTips.setVisibility(View.GONE);
            } else {
                tvPriceTips.setVisibility(View.VISIBLE);
                tvPriceTips.setText(skuResponse.skuInfo.actDesc);
            }
            // Price modes in priority order: internal purchase; appointment with status above 0;
            // activity not started or running; estimated price; normal. For example, a running
            // flash sale with an estimate still uses showSecKillPrice.
            if (!TextUtils.isEmpty(response.skuInfo.purchasesPrice)) {
                showInternalPurchasePrice(skuResponse.skuInfo);
                showVipOpenGuide();
            } else if (response.skuInfo.actType == 2 && status > 0) {
                showAppointmentPrice(status);
                showVipOpenGuide();
            } else if (response.skuInfo.actType != 2 && (actStatus == 1 || actStatus == 2)) {
                showSecKillPrice(actStatus);
                showVipOpenGuide();
            } else {
                if (!TextUtils.isEmpty(skuResponse.skuInfo.estimatePrice)) {
                    showHandPrice(skuResponse.skuInfo);
                    showVipOpenGuide();
                } else {
                    showNormalPrice();
                }
            }

            // The dialog may choose a different sku than the one requested, so skuCode and the
            // attribute text are read back from it after binding.
            skuDialog.setSkuStatus(actStatus);
            skuDialog.bindSkuInfo(isCredit, skuCode, response);
            skuCode = skuDialog.getSelectedSkuCode();
            llChooseAttr.setMiddleText(skuDialog.getSelectedAttrText());
            if (skuResponse != null && skuResponse.skuInfo != null) {
                // The remaining allowance is the limit minus the quantity already bought: 5 − 2 =
                // 3.
                skuDialog.setLimitQuantity(skuResponse.skuInfo.isSeckill, skuResponse.skuInfo.limitQuantity - skuResponse.skuInfo.alreadyBoughtQuantity);
            } else {
                skuDialog.setLimitQuantity(0, 0);
            }
            activity.updateShareInfo(isCredit, skuResponse.cashbackAmount, skuResponse.shareAgent, skuResponse.shareURl, skuResponse.econmizeAmt, skuResponse.profitAmt);

            // Labels appear only when there is no internal price and the activity is running.
            // Labels after the third are ignored.
            clPromotion.setVisibility(View.GONE);
            if (TextUtils.isEmpty(skuResponse.skuInfo.purchasesPrice) && actStatus == 2) {
                if (skuResponse.skuInfo.restrictionLabels != null && skuResponse.skuInfo.restrictionLabels.size() > 0) {
                    clPromotion.setVisibility(View.VISIBLE);

                    List<String> restrictionLabels = skuResponse.skuInfo.restrictionLabels;
                    int size = restrictionLabels.size();
                    if (size >= 3) {
                        tvPromotionTips1.setVisibility(View.VISIBLE);
                        tvPromotionTips2.setVisibility(View.VISIBLE);
                        tvPromotionTips3.setVisibility(View.VISIBLE);
                        tvPromotionTips1.setText(restrictionLabels.get(0));
                        tvPromotionTips2.setText(restrictionLabels.get(1));
                        tvPromotionTips3.setText(restrictionLabels.get(2));
                    } else if (size == 2) {
                        tvPromotionTips1.setVisibility(View.VISIBLE);
                        tvPromotionTips2.setVisibility(View.VISIBLE);
                        tvPromotionTips3.setVisibility(View.GONE);
                        tvPromotionTips1.setText(restrictionLabels.get(0));
                        tvPromotionTips2.setText(restrictionLabels.get(1));
                    } else if (size == 1) {
                        tvPromotionTips1.setVisibility(View.VISIBLE);
                        tvPromotionTips2.setVisibility(View.GONE);
                        tvPromotionTips3.setVisibility(View.GONE);
                        tvPromotionTips1.setText(restrictionLabels.get(0));
                    }
                }
            }

            // A separateSell of 0 locks the dialog into stock status 3 and disables buying. The
            // value is stored so that later stock results keep that lock.
            if (response.skuInfo.separateSell == 0) {
                skuDialog.setStockStatus(3);
                activity.setBuyEnabled(false);
            }
            separateSellState = response.skuInfo.separateSell;

            // Replays a stock result that arrived while skuResponse was null, now that the
            // response is available.
            if (hasPendingStock) {
                onCollectResult(pendingStockFlag, pendingStock);
                hasPendingStock = false;
            }
        }
    }

    /**
     * Returns 2 strictly between actBeginTime and actEndTime and 1 strictly before the start;
     * every other case returns 0. For example, a time exactly equal to actBeginTime returns 0, and
     * so does a missing response.
     */
    private int getActStatus() {
        long currentTimeStamp = System.currentTimeMillis();
        if (skuResponse != null && skuResponse.skuInfo != null) {
            if (currentTimeStamp > skuResponse.skuInfo.actBeginTime && currentTimeStamp < skuResponse.skuInfo.actEndTime) {
                return 2;
            } else if (currentTimeStamp < skuResponse.skuInfo.actBeginTime) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }

    public SkuIntroductionResponse getSkuResponse() {
        return skuResponse;
    }

    /**
     * A stock result that arrives before the introduction is buffered and replayed later, because
     * the button logic below needs skuInfo.
     */
    @Override
    public void onCollectResult(boolean isCollect, int state) {
        if (skuResponse == null) {
            pendingStockFlag = isCollect;
            pendingStock = state;
            hasPendingStock = true;
            return;
        }
        // 邮寄地址
        if (isCollect == false) {
            // Only the text changes. provinceName, cityName and districtName keep their values.
            llChooseAddress.setText("广东 深圳市 福田区");
        }

        // A separateSell of 0 overrides the reported state with 3, and that forced 3 is also what
        // the non-appointment button receives.
        if (separateSellState == 0) {
            state = 3;
            skuDialog.setStockStatus(state);
            activity.setBuyEnabled(false);
        } else {
            // Stock states: 0 in stock, 1 none, 2 sold out. Buying is enabled on 0 only for
            // non-appointment items, and any other value leaves the stock text unchanged.
            switch (state) {
                case 0: {
                    dvStock.setText("有货");
                    skuDialog.setStockStatus(state);
                    if (skuResponse.skuInfo.actType != 2) {
                        activity.setBuyEnabled(true);
                    }
                    break;
                }
                case 1: {
                    dvStock.setText("无货");
                    skuDialog.setStockStatus(state);
                    activity.setBuyEnabled(false);
                    break;
                }
                case 2: {
                    dvStock.setText("商品售罄");
                    skuDialog.setStockStatus(state);
                    activity.setBuyEnabled(false);
                    break;
                }
            }
        }

        // 预约相关，订购按钮和时间
        if (skuResponse.skuInfo.actType != 2) {
            // Non-appointment items pass the stock state straight through as the button state.
            activity.setBuyButtonState(state);
        } else {
            // Appointment button states: after the sale ends the stock state; before reservations
            // 11; during the sale 8 if bought, 9 if surplus is 0, 7 if subscribed or isReserve is
            // "0", otherwise 10; between reservations and the sale 6; during reservations 5 if
            // subscribed, otherwise 4.
            long currentTimeStamp = System.currentTimeMillis();
            if (currentTimeStamp > skuResponse.skuInfo.actEndTime) {
                activity.setBuyButtonState(state);
            } else if (currentTimeStamp < skuResponse.skuInfo.reserveBeginTime) {
                // 未开始
                activity.setBuyButtonState(11);
            } else {
                if (currentTimeStamp >= skuResponse.skuInfo.actBeginTime) {
                    if (skuResponse.skuInfo.isBuy == true) {
                        // 已参与
                        activity.setBuyButtonState(8);
                    } else {
                        if (skuResponse.skuInfo.surplus == 0) {
                            // 已抢完
                            activity.setBuyButtonState(9);
                        } else {
                            if (skuResponse.skuInfo.isSubscribe || "0".equals(skuResponse.skuInfo.isReserve)) {
                                // 已预约
                                activity.setBuyButtonState(7);
                            } else {
                                // 未预约（抢购中）
                                activity.setBuyButtonState(10);
                            }
                        }
                    }
                } else {
                    if (currentTimeStamp >= skuResponse.skuInfo.reserveEndTime) {
                        // 预约结束
                        activity.setBuyButtonState(6);
                    } else {
                        if (skuResponse.skuInfo.isSubscribe) {
                            // 已预约
                            activity.setBuyButtonState(5);
                        } else {
                            // 预约中
                            activity.setBuyButtonState(4);
                        }
                    }
                }
            }
        }
    }

    /**
     * Result of the default-address request from setupPage. Success adopts that address and
     * requests stock; failure falls back to the same location path as setupPage.
     */
    @Override
    public void showPayResult(boolean success, String provinceName1, String cityName1, String districtName1) {
        if (success) {
            provinceName = provinceName1;
            cityName = cityName1;
            districtName = districtName1;
            llChooseAddress.setText(provinceName + " " + cityName + " " + districtName);
            requestGoodsDetail();
        } else {
            if (AppSettings.getPrivacyPolicyResult() == 1) {
                if (Build.VERSION.SDK_INT >= 23) {
                    activity.requestLocationPermission();
                } else {
                    locateAddress();
                }
            }
        }
    }

    /**
     * Shows the returned remark. The second button opens response.url in the web view, and the
     * first only closes the dialog.
     */
    @Override
    public void showReserveOrder(CreateReserveOrderResponse response) {
        new CustomTipsDialog(mBaseContext,
                "提示",
                response.remark,
                "知道了",
                "购买会员",
                true)
                .setCallBack(new CustomTipsDialog.CallBack() {
                    @Override
                    public void btnOneClicked() {
                    }

                    @Override
                    public void btnTwoClicked() {
                        CustomWebViewActivity.start(mBaseContext, response.url, null);
                    }
                })
                .show();
    }

    /**
     * Shows a fixed long toast and no loading indicator.
     */
    @Override
    public void showLoading() {
        Toaster.showLongToast("加入购物车成功");
    }

    /**
     * Only hides the coupon strip.
     */
    @Override
    public void hideLoading() {
        containerCoupon.setVisibility(View.GONE);
    }

    /**
     * Applies the fixed fallback address and requests stock, but only while the address view is
     * bound.
     */
    public void setDefaultAddress() {
        if (llChooseAddress != null) {
            llChooseAddress.setText("广东 深圳市 福田区");
            provinceName = "广东";
            cityName = "深圳市";
            districtName = "福田区";

            llChooseAddress.setText(provinceName + " " + cityName + " " + districtName);
            requestGoodsDetail();
        }
    }


    /**
     * Only one listener is kept; setting a new one replaces the previous one.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Returns early when views are unbound. It uses LocationHelper's last known location and turns
     * each missing address part into an empty string.
     */
    public void locateAddress() {

        if (llChooseAddress == null) {
            return;
        }
        LocationInfo lastKnowLocation = LocationHelper.getLocationInfo(getContext());
        if (lastKnowLocation != null) {

            if (!TextUtils.isEmpty(lastKnowLocation.province)) {
                provinceName = lastKnowLocation.province;
            } else {
                provinceName = "";
            }
            if (!TextUtils.isEmpty(lastKnowLocation.city)) {
                cityName = lastKnowLocation.city;
            } else {
                cityName = "";
            }
            if (!TextUtils.isEmpty(lastKnowLocation.region)) {
                districtName = lastKnowLocation.region;
            } else {
                districtName = "";
            }

            if (llChooseAddress != null) {
                llChooseAddress.setText(provinceName + " " + cityName + " " + districtName);
            }
            // A located address without a district is still sent, but the user is asked to pick a
            // full address by hand.
            if (TextUtils.isEmpty(districtName)) {
                Toaster.showShortToast("定位信息不全，请手动选择具体地址");
            }
            // Location mode uses flag 1 and passes the street plus the latitude and longitude as
            // strings.
            presenter.addToCart(provinceName, cityName, districtName, lastKnowLocation.street, skuCode, 1, "" + lastKnowLocation.latitude, "" + lastKnowLocation.longitude);
        } else {
            if (llChooseAddress != null) {
                llChooseAddress.setText("广东 深圳市 福田区");
            }
            // With no location at all, the fixed fallback address is used with a normal request.
            provinceName = "广东";
            cityName = "深圳市";
            districtName = "福田区";
            requestGoodsDetail();
        }
    }

    /**
     * cards must hold at least one entry, because the first card is read without a check. The
     * second line appears only when a second card exists.
     */
    @Override
    public void showCoupons(List<ShoppingCouponListBean.CardListBean> cards) {
        if (containerCoupon == null) {
            return;
        }
        containerCoupon.setVisibility(View.VISIBLE);
        ShoppingCouponListBean.CardListBean bean = cards.get(0);
        tvCoupon01.setText(bean.getRestrictedRemark());
        if (cards.size() > 1) {
            ShoppingCouponListBean.CardListBean bean2 = cards.get(1);
            tvCoupon02.setText(bean2.getRestrictedRemark());
            tvCoupon02.setVisibility(View.VISIBLE);
        } else {
            tvCoupon02.setVisibility(View.GONE);
        }
        // The coupon dialog opens only after UserManager.checkLogin passes.
        containerCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getInstance().checkLogin(mBaseContext)) {
                    presenter.showCouponDialog();
                }
            }
        });

    }

    /**
     * Callback from the success dialog; it opens the appointment records screen.
     */
    @Override
    public void shareHelp() {
        MyAppointmentRecordActivity.start(mBaseContext);
    }

    /**
     * dy is the absolute combined scroll offset, not the change since the last event.
     */
    public interface ScrollListener {
        void onScroll(int dy);
    }

    /**
     * time is treated as seconds. Any value at or below zero zeroes the display and reloads both
     * the introduction and the stock.
     */
    @Override
    public void onCountUpdated(int time, int type) {
        if (time > 0) {
            Log.d("MMMMM", "s" + time);
            // Example: 3725 gives h = 1, m = (3725 % 3600) / 60 = 2 and s = 5, shown as "01", "02"
            // and "05". Hours are not wrapped, so 90000 shows "25".
            int h = time / 60 / 60;
            String h_str = "";
            if (h < 10) {
                h_str = "0" + h;
            } else {
                h_str = String.valueOf(h);
            }

            int m = (time % 3600) / 60;
            String m_str = "";
            if (m < 10) {
                m_str = "0" + m;
            } else {
                m_str = String.valueOf(m);
            }

            int s = time % 60;
            String s_str = "";
            if (s < 10) {
                s_str = "0" + s;
            } else {
                s_str = String.valueOf(s);
            }
            // Tick type 0 updates the activity countdown and any other type updates the
            // appointment countdown, matching the types passed to startCountDown.
            if (type == 0) {
                tvCountHour.setText(h_str);
                tvCountMinute.setText(m_str);
                tvCountSecond.setText(s_str);
            } else {
                tvAppointmentCountdownHH.setText(h_str);
                tvAppointmentCountdownMM.setText(m_str);
                tvAppointmentCountdownSS.setText(s_str);
            }
        } else {
            if (type == 0) {
                tvCountHour.setText("00");
                tvCountMinute.setText("00");
                tvCountSecond.setText("00");
            } else {
                tvAppointmentCountdownHH.setText("00");
                tvAppointmentCountdownMM.setText("00");
                tvAppointmentCountdownSS.setText("00");
            }
            loadGoodsDetail();
            requestGoodsDetail();
        }
    }

    /**
     * Requires a loaded skuResponse. It sends the activity code, the sku, the name, the sale price
     * and the season id.
     */
    public void makeAppointment() {
        presenter.createReserveOrder(skuResponse.skuInfo.actCode, skuCode, skuResponse.skuInfo.name,
                skuResponse.skuInfo.salePrice, skuResponse.skuInfo.seasonId);
    }

    /**
     * 开启客服页面
     */
    public void openCustomService() {
        // Builds the service card from the name, the "¥"-prefixed sale price and the first image,
        // so srcs must be non-empty. Spaces in the JSON become underscores before it is appended
        // to the service URL.
        String card_info = new Gson().toJson(
                new CustomServiceCardInfo("goods", skuResponse.skuInfo.name, "¥" + skuResponse.skuInfo.salePrice, null, skuResponse.skuInfo.srcs.get(0))
        ).replace(" ", "_");
        CustomWebViewActivity.start(getContext(), AppSettings.getCustomerServiceKey() + "&card_info=" + card_info, "");
    }

    /**
     * Shares to WeChat with the name as title (a single space when the name is empty) and the
     * first image. shareH5Url is used as the title, link and site URL.
     */
    @Override
    public void wx_share() {
        // 分享

        final String commodityName = skuResponse.skuInfo.name;
        final String imgUrl = skuResponse.skuInfo.srcs.get(0);
        final String shopUrl = skuResponse.shareH5Url;

        final OnekeyShare oks = new OnekeyShare();
        oks.setTitle(TextUtils.isEmpty(commodityName) ? " " : commodityName);
        oks.disableSSOWhenAuthorize();

        oks.setText("橙果优选，数码3C轻奢潮品有好货，年轻人都爱用的分期购物APP");


        if (!TextUtils.isEmpty(imgUrl)) {
            oks.setImageUrl(imgUrl);
        }

        oks.setTitleUrl(shopUrl);
        oks.setUrl(shopUrl);

        oks.setSiteUrl(shopUrl);
        oks.setPlatform(Wechat.NAME);


        // 设置自定义的外部回调
        oks.setSilent(false);
        // Each outcome shows a toast and dismisses shareDialog if one is set.
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform arg0, int arg1, Throwable arg2) {
                // 失败的回调，arg:平台对象，arg1:表示当前的动作，arg2:异常信息
                Toaster.showLongToast("分享失败");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                // 分享成功的回调
                Toaster.showLongToast("分享成功");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onCancel(Platform arg0, int arg1) {
                // 取消分享的回调
                Toaster.showLongToast("分享取消");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });

        // 启动分享
        oks.show(getAct());
    }

    /**
     * Setting skuResponse to null before the request makes stock results that arrive in the gap
     * get buffered by onCollectResult.
     */
    public void loadGoodsDetail() {
        if (containerCoupon != null) {
            containerCoupon.setVisibility(View.GONE);
        }
        if (presenter != null) {
            skuResponse = null;
            presenter.loadSkuIntroduction(UserManager.getInstance().getToken(), "APP", skuCode);
        }
    }

    /**
     * Runs the first introduction load. The first recommendation page is requested only when the
     * app's recommendation switch is on.
     */
    @Override
    public void initDataDelay() {
        loadGoodsDetail();
        if (presenter != null && AppSettings.isGoodsRecommendSwitch()) {
            recommendPageType = 1;
            presenter.loadRecommendGoods(skuCode, recommendPageType);
        }
    }

    /**
     * The first call creates the adapter and paging. With a total of 6 or more the grid has 2
     * horizontal rows and pages of 6; otherwise 1 row and pages of 3. For example, a total of 8
     * gives 2 indicator pages.
     */
    @Override
    public void showRecommendGoods(List<RecommendGoodsResponse.SkuInfoItem> response, final int total) {
        if (recommendPageType == 1) {
            clRecommendGoods.setVisibility(View.VISIBLE);
        }
        if (recommendAdapter == null) {
            recommendAdapter = new SkuGridAdapter(response);
            recommendAdapter.setListener(new SkuGridAdapter.OnSkuClickListener() {
                @Override
                public void onSkuClick(String skuCode) {
                    ShoppingDetailActivity.start(mBaseContext, skuCode);
                }
            });
            GridLayoutManager layoutManager;
            if (total >= 6) {
                layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                int indicatorCount;
                int modalResult = total % 6;
                if (modalResult == 0) {
                    indicatorCount = total / 6;
                } else {
                    indicatorCount = (total / 6) + 1;
                }
                indicatorRecommend.setTotalIndex(indicatorCount);
            } else {
                layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
                int indicatorCount;
                int modalResult = total % 3;
                if (modalResult == 0) {
                    indicatorCount = total / 3;
                } else {
                    indicatorCount = (total / 3) + 1;
                }
                indicatorRecommend.setTotalIndex(indicatorCount);
            }
            // The paging helper snaps whole pages and moves the indicator to the current page
            // index.
            PagingScrollHelper scrollHelper = new PagingScrollHelper();
            scrollHelper.setUpRecycleView(rvRecommendGoods);
            scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
                @Override
                public void onPageChange(int index) {
                    indicatorRecommend.setCurrentIndex(index);
                }
            });
            rvRecommendGoods.setLayoutManager(layoutManager);
            scrollHelper.updateLayoutManger();
            // Requests the next page while fewer items than total are loaded, and records it in
            // recommendPageType so that an empty result is not treated as the first page.
            recommendScrollListener = new EndlessGridOnScrollListener(layoutManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    if (recommendAdapter.getItemCount() < total) {
                        recommendPageType = currentPage;
                        presenter.loadRecommendGoods(skuCode, currentPage);
                    } else {
                        rvRecommendGoods.removeOnScrollListener(recommendScrollListener);
                    }
                }
            };
            rvRecommendGoods.addOnScrollListener(recommendScrollListener);
            rvRecommendGoods.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.addSkus(response);
        }
        // Once everything is loaded, paging stops and the last page is padded. For example, a
        // total of 8 gives 8 % 6 = 2, so 4 placeholders are added and the list reaches 12.
        if (recommendAdapter.getItemCount() >= total && recommendScrollListener != null) {
            rvRecommendGoods.removeOnScrollListener(recommendScrollListener);
            List<RecommendGoodsResponse.SkuInfoItem> cacheShopAdapter = new ArrayList<>();
            int indicatorCount;
            int groupSize;
            if (total >= 6) {
                groupSize = 6;
                indicatorCount = total % 6;
            } else {
                groupSize = 3;
                indicatorCount = total % 3;
            }
            if(indicatorCount != 0){
                for (int i = 0; i < groupSize - indicatorCount; i++) {
                    cacheShopAdapter.add(new RecommendGoodsResponse.SkuInfoItem());
                }
                recommendAdapter.addSkus(cacheShopAdapter);
            }
        }
    }
}
