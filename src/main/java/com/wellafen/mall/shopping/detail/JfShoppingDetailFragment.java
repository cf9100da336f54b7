/*
 * Drives a points-priced product detail page. It loads a SKU's introduction through
 * ReserveOrderPresenter, fills the banner, name, sales, service and price sections, and reports
 * buy availability to the hosting JfShoppingDetailActivity. reloadSkuInfo clears skuInfo before
 * each load and showJFSkuIntroduction sets it again, so stock results reaching onCollectResult in
 * between are parked in the pending fields and replayed afterwards. The price area shows one of
 * four layouts (appointment, seckill, estimated hand price, normal), chosen from actType and the
 * current time against the reserve and activity windows; the countdowns started from that timeline
 * drive onCountUpdated, which reloads the page at zero. Buying goes through SkuSelectDialog2, a
 * points check and, when logged out, a login step before the confirm-order or travel-order screen
 * opens.
 */
package com.wellafen.mall.shopping.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.OfftheShelfActivity;
import com.wellafen.mall.model.bean.response.CreateReserveOrderResponse;
import com.wellafen.mall.model.bean.response.GoodsInfoResponse;
import com.wellafen.mall.model.bean.response.JFSkuIntroductionResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.UserJfResponse;
import com.wellafen.mall.order.activity.TravelOrderActivity;
import com.wellafen.mall.shopping.appointment.MyAppointmentRecordActivity;
import com.wellafen.mall.shopping.confirm02.JfConfirmOrderAct;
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
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;
import com.wellafen.mall.widget.photoview.PreviewPhotoActivity;

import api.MallApi;

import app.shopping2.CommodityWebFragment;
import app.shopping2.ReserveOrderPresenter;

import app.network.AgreementConfig;

import app.dialog3.SkuSelectDialog2;

import geo.location.LocationInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import location.LocationHelper;

import app.login.OneKeyLoginHelper;

import app.setting.AppSettings;

import app.toast.Toaster;

import app.util4.CommonUtils;
import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.UserManager;
import app.util4.XLog;

import mall.view.JFGoodsDetailView;

/**
 * The host must be a JfShoppingDetailActivity, because initView casts mBaseContext to it and many
 * steps call back into its tabs, view pager and buy bar. The fragment also serves as the view for
 * ReserveOrderPresenter, the slide listener of the pull-up detail layout, and the callback target
 * of the appointment-success and share-help dialogs.
 */
public class JfShoppingDetailFragment extends BaseFragment implements JFGoodsDetailView, PullDetailLayout.OnSlideDetailsListener, AppointmentSuccessDialog.CallBack, ShareHelpDialog.CallBack {
    private CommodityWebFragment webFragment;
    private ScrollListener scrollListener;
    private JfShoppingDetailActivity activity;
    /**
     * Receives the combined vertical offset of the outer PullDetailLayout and the inner goods
     * ScrollView; it is invoked from the touch listener set up in initListeners.
     */
    public interface ScrollListener {
        void onScroll(int y);
    }
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.fl_server)
    TagFlowLayout flServer;
    @BindView(R.id.item_tag_layout)
    FlowLayout tagLayout;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_select_service)
    TextView tvSelectService;
    @BindView(R.id.dv_supply)
    DetailView02 dvSupply;
    @BindView(R.id.ll_choose_attr)
    DetailView02 llChooseAttr;
    @BindView(R.id.dv_stock)
    TextView dvStock;
    @BindView(R.id.ll_choose_address)
    TextView llChooseAddress;
    @BindView(R.id.view_recover)
    View viewRecover;
    @BindView(R.id.container_hand_price)
    ConstraintLayout containerHandPrice;
    @BindView(R.id.iv_commodity_mark)
    ImageView imageMark;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    @BindView(R.id.tv_commodit_name)
    TextView tvCommoditName;
    @BindView(R.id.container_activity_price)
    View containerActivityPrice;
    @BindView(R.id.tv_price_tips)
    TextView tvPriceTips;

    @BindView(R.id.tv_countdown_hh)
    TextView tvCountHour;
    @BindView(R.id.tv_countdown_mm)
    TextView tvCountMinute;
    @BindView(R.id.tv_countdown_ss)
    TextView tvCountSecond;

    @BindView(R.id.tv_before_price_title)
    TextView tvBeforePriceTitle;
    @BindView(R.id.tv_before_price)
    TextView tvBeforePrice;
    @BindView(R.id.tv_countdown_title)
    TextView tvCountTitle;

    @BindView(R.id.tv_hand_price1)
    TextView tvHandPrice1;
    @BindView(R.id.tv_hand_price2)
    TextView tvHandPrice2;
    @BindView(R.id.tv_hand_price3)
    TextView tvHandPrice3;


    @BindView(R.id.ll_flow_and_volume)
    LinearLayout llFlowAndVolume;
    @BindView(R.id.rl_sec_kill)
    RelativeLayout rlSecKill;
    @BindView(R.id.sv_goods_info)
    ScrollView svGoodsInfo;
    @BindView(R.id.tv_jf)
    TextView tvJf;
    @BindView(R.id.tv_normal_price)
    TextView tvNormalPrice;
    @BindView(R.id.container_normal_price)
    View containerNormalPrice;

    @BindView(R.id.ll_pull_up)
    LinearLayout llPullUp;
    @BindView(R.id.tv_pull)
    TextView tvPull;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.sv_switch)
    PullDetailLayout svSwitch;

    @BindView(R.id.container_coupon)
    ViewGroup containerCoupon;
    @BindView(R.id.tv_coupon_01)
    TextView tvCoupon01;
    @BindView(R.id.tv_coupon_02)
    TextView tvCoupon02;

    @BindView(R.id.shop_ad_layout)
    AdLayout shopAdLayout;

    //预约商品部分
    @BindView(R.id.cl_rush_to_purchase)
    ConstraintLayout clRushToPurchase;
    @BindView(R.id.tv_appointment_price)
    TextView tvAppointmentPrice;
    @BindView(R.id.container_appointment_price)
    ConstraintLayout clAppointmentPrice;
    @BindView(R.id.tv_appointment_time_tips)
    TextView tvAppointmentTimeTips;
    //倒计时
    @BindView(R.id.tv_appointment_countdown_hh)
    TextView tvAppointmentCountdownHH;
    @BindView(R.id.tv_appointment_countdown_mm)
    TextView tvAppointmentCountdownMM;
    @BindView(R.id.tv_appointment_countdown_ss)
    TextView tvAppointmentCountdownSS;
    @BindView(R.id.tv_appointment_people_num)
    TextView tvAppointmentPeopleNum;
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
    @BindView(R.id.tv_rush_step1)
    TextView tvRushStep1;
    @BindView(R.id.tv_rush_step2)
    TextView tvRushStep2;
    @BindView(R.id.tv_rush_step3)
    TextView tvRushStep3;
    @BindView(R.id.tv_rush_time)
    TextView tvRushTime;
    @BindView(R.id.tv_rush_time2)
    TextView tvRushTime2;
    //促销限购标签
    @BindView(R.id.cl_promotion)
    ConstraintLayout clPromotion;
    @BindView(R.id.tv_promotion_tips1)
    TextView tvPromotionTips1;
    @BindView(R.id.tv_promotion_tips2)
    TextView tvPromotionTips2;
    @BindView(R.id.tv_promotion_tips3)
    TextView tvPromotionTips3;

    //开通会员
    @BindView(R.id.cl_open_vip)
    ConstraintLayout clOpenVip;
    @BindView(R.id.tv_open_vip_content)
    TextView tvOpenVipContent;

    /**
     * Dialogs are created once in initContent or lazily on first click. promotionDialog and
     * priceDialog are reset to null on every successful SKU load so they are rebuilt with the new
     * SKU's data.
     */
    private SkuSelectDialog2 attrDialog;
    private ChooseCityDialog cityDialog;
    private AppointmentSuccessDialog successDialog;
    private AppointmentRulesDialog rulesDialog;
    private TagAdapter<String> serviceAdapter;
    private PriceDescriptionDialog priceDialog;
    private ShopPromotionDialog promotionDialog;
    private ShareHelpDialog shareDialog;

    private String province;
    private String city;
    private String district;

    /**
     * Value-add services the user has picked, keyed by code. The LinkedHashMap keeps selection
     * order, and both the label text and the order's value-add code list follow that order.
     */
    LinkedHashMap<String, JFSkuIntroductionResponse.ValueAddSkuBean> selectedValueAdds = new LinkedHashMap<>();
    private boolean isCreditSku;
    private HashMap<String, ArrayList<GoodsInfoResponse>> goodsCache = new HashMap<>();
    private String skuImageUrl;
    private String skuName;
    private String salePrice;
    int buyQuantity;
    /**
     * Stock result saved by onCollectResult while skuInfo is still null; showJFSkuIntroduction
     * replays it once the SKU data arrives and then clears pendingRefresh.
     */
    private int pendingIndex;
    private boolean pendingAddressFlag;
    private boolean pendingRefresh;
    /**
     * Starts at 1, so before any SKU data arrives onCollectResult treats the item as sellable on
     * its own; a loaded value of 0 forces button state 3 and disables buying.
     */
    private int separateSellType = 1;
    /**
     * When true, the buy action from the SKU dialog calls presenter.cancelOrder instead of the
     * normal order flow; it is set through setSeckillMode.
     */
    boolean isSeckillMode;
    @BindView(R.id.btn_vip_guide)
    TextView btnVipGuide;
    @BindView(R.id.tv_vip_guide_tips)
    TextView tvVipGuideTips;
    @BindView(R.id.container_vip_guide)
    View containerVipGuide;
    @BindView(R.id.tv_crush_forecast)
    TextView tvCrushForecast;
    @BindView(R.id.ll_crush_forecast)
    LinearLayout llCrushForecast;
    @BindView(R.id.ll_countdown)
    LinearLayout llCountdown;
    @BindView(R.id.tv_select_service_tips)
    TextView tvSelectServiceTips;
    private int imageCount;
    /**
     * Null while a reload is in flight; every stock and buy path checks or relies on it, so it
     * must be set before the price and buy-state code runs.
     */
    JFSkuIntroductionResponse skuInfo;
    @Override
    public void onStatucChanged(PullDetailLayout.Status status) {
        if (status == PullDetailLayout.Status.OPEN) {
            activity.vpContent.setScrollDisabled(true);
            tvPull.setText("下拉收起商品详情");
            activity.showTabsIn();
            ivArrow.setImageResource(R.drawable.ic_arrow_down);
        } else {
            activity.vpContent.setScrollDisabled(false);
            ivArrow.setImageResource(R.drawable.ic_arrow_up);
            tvPull.setText("上拉查看商品详情");
            activity.showTabsOut();
        }
    }

    String skuCode;

    ReserveOrderPresenter presenter;
    String jfType;
    @Override
    public void showJFSkuIntroduction(boolean result, JFSkuIntroductionResponse data) {
        if(result){
            svGoodsInfo.setVisibility(View.VISIBLE);

            skuInfo = data;
            promotionDialog = null;
            priceDialog = null;
            svSwitch.setVisibility(View.VISIBLE);
            viewRecover.setVisibility(View.VISIBLE);
            if(null != data) {
                List<JFSkuIntroductionResponse.ValueAddTypeBean> valueAddTypeList = data.valueAddTypeList;
                // The first value-add type's description becomes the hint under the service row;
                // the row is hidden when the SKU offers no value-add types.
                if (valueAddTypeList != null && valueAddTypeList.size() > 0) {
                    llService.setVisibility(View.VISIBLE);
                    tvSelectServiceTips.setText(data.valueAddTypeList.get(0).valueAddDesc);
                } else {
                    llService.setVisibility(View.GONE);
                }

                isCreditSku = data.isCredit();
                // The click listener captures a copy of the image list taken at load time, so the
                // preview opens on the same images and at the same position the banner shows.
                final ArrayList<String> imageList = new ArrayList<String>();
                if(CommonUtils.isNotEmptyList(data.srcs)){
                    imageList.addAll(data.srcs);
                }
                imageCount = imageList.size();
                banner.setOnBannerListener(new Banner.OnBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        PreviewPhotoActivity.startIt(mBaseContext, "图片浏览", imageList, position, true);
                    }
                });
                banner.update(data.srcs);

                tvCommoditName.setText(StringUtils.formatName(data.skuName));
                List<String> coupons = data.coupons;
                // Coupon tags are rebuilt from scratch on each load. The sales row is hidden only
                // when there are no coupons and no sales figure, because it holds both.
                if (coupons != null && coupons.size() > 0) {
                    tagLayout.removeAllViews();
                    for (String tagName : data.coupons) {
                        TextView textView = new TextView(mBaseContext);
                        textView.setText(tagName);
                        textView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                                ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                        lp.setMargins(0, DisplayUtil.dp2px(5), DisplayUtil.dp2px(6), DisplayUtil.dp2px(5));
                        textView.setLayoutParams(lp);
                        textView.setPadding(DisplayUtil.dp2px(4), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4), DisplayUtil.dp2px(1));
                        textView.setTextColor(mBaseContext.getResources().getColor(R.color.color_cd3330));
                        textView.setTextSize(10);
                        tagLayout.addView(textView);
                    }
                } else {
                    if (data.realSalesVolume == null) {
                        llFlowAndVolume.setVisibility(View.GONE);
                    }
                }
                if (data.realSalesVolume != null) {
                    // Volumes above ten thousand are shown in units of ten thousand with one
                    // decimal, rounded half up: 12345 becomes 1.2345, shown as 1.2. A value of
                    // exactly 10000 takes the plain branch and is shown as a whole count.
                    if (data.realSalesVolume > 10000) {
                        double sales = (double) data.realSalesVolume / 10000;
                        DecimalFormat df = new DecimalFormat("0.0");
                        df.setRoundingMode(RoundingMode.HALF_UP);
                        String formatSales = df.format(sales);
                        tvSalesVolume.setText("已售" + formatSales + "万件");
                    } else {
                        tvSalesVolume.setText("已售" + data.realSalesVolume + "件");
                    }
                }

                tvPrice.setText(CommonUtils.formatPriceWithDecimal(StringUtils.formatPrice(data.salePrice) ,
                        DisplayUtil.sp2px(15), DisplayUtil.sp2px(21),
                        DisplayUtil.sp2px(14)));
                //商品描述
                if (StringUtils.isNotEmpty(data.adwords)) {
                    tvIntroduction.setText(data.adwords);
                } else {
                    tvIntroduction.setText("");
                }

                dvSupply.setMiddleText(data.supplier);

                if (CommonUtils.isNotEmptyList(data.serviceSafeguards)) {
                    ArrayList<String> strings=new ArrayList<>();
                    for(String area : data.serviceSafeguards){
                        strings.add(area);
                    }
                    serviceAdapter.setDatas(strings);
                    llServer.setVisibility(View.VISIBLE);
                } else {
                    llServer.setVisibility(View.GONE);
                }

                // Image URL, name and price are kept for later use by the page; the image path is
                // built by joining the host prefix and relative path with a slash.
                skuImageUrl = data.srcIp + "/" + data.src;
                skuName = data.skuName;
                salePrice = data.salePrice;

                // The activity badge stays hidden unless the image loads. The callback re-checks
                // imageMark because the load finishes later, when the view may be gone.
                imageMark.setVisibility(View.GONE);
                if(StringUtils.isNotEmpty(data.activityPicture))
                Glide.with(mBaseContext).load(data.srcIp + "/" + data.activityPicture).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        if (imageMark != null) {
                            imageMark.setVisibility(View.VISIBLE);
                            imageMark.setImageDrawable(resource);
                        }
                    }
                });
                //显示倒计时
                int status = 0;
                long currentTime = System.currentTimeMillis();


                // Appointment timeline. The checks assume reserve begin, reserve end, activity
                // begin and activity end run in that order, and the first test that matches wins.
                // Example: reserve 10:00 to 12:00, activity 14:00 to 16:00, now 13:00; not past
                // 16:00, not before 10:00, not yet 14:00 but past 12:00, so status 2 with a
                // countdown of one hour to 14:00. Countdown type 1 feeds the appointment timer
                // views in onCountUpdated.
                if (skuInfo.actType == 2) {
                    if (currentTime > skuInfo.actEndTime) {
                        //抢购结束
                        status = 0;
                    } else if (currentTime < skuInfo.reserveBeginTime) {
                        //等待预约
                        status = 4;
                        presenter.startCountDown(skuInfo.reserveBeginTime - currentTime, 1);
                    } else if (currentTime >= skuInfo.actBeginTime) {
                        //抢购中
                        status = 1;
                        presenter.startCountDown(skuInfo.actEndTime - currentTime, 1);
                    } else if (currentTime >= skuInfo.reserveEndTime) {
                        //等待抢购
                        status = 2;
                        presenter.startCountDown(skuInfo.actBeginTime - currentTime, 1);
                    } else {
                        //预约中
                        status = 3;
                        presenter.startCountDown(skuInfo.reserveEndTime - currentTime, 1);
                    }
                }

                // Seckill countdowns use type 0, the activity timer views. Upcoming counts to the
                // start, running counts to the end, and nothing starts once the activity is over.
                int seckillStatus = getSeckillStatus();
                if (skuInfo.actType == 2) {
                    //预约商品的倒计时已在上面处理
                } else if (skuInfo.actType == 1 || skuInfo.isSeckill == 1) {
                    //秒杀倒计时
                    if (seckillStatus == 1) {
                        tvCountTitle.setText("距活动开始还剩");
                        presenter.startCountDown(skuInfo.actBeginTime - currentTime, 0);
                    } else if (seckillStatus != 0) {
                        tvCountTitle.setText("距活动结束还剩");
                        presenter.startCountDown(skuInfo.actEndTime - currentTime, 0);
                    }
                    rlSecKill.setVisibility(View.VISIBLE);
                }

                if(TextUtils.isEmpty(skuInfo.actDesc)){
                    tvPriceTips.setVisibility(View.GONE);
                }else {
                    tvPriceTips.setVisibility(View.VISIBLE);
                    tvPriceTips.setText(skuInfo.actDesc);
                }

                // Picks exactly one price layout. An appointment item in any live stage wins;
                // otherwise a non-appointment item inside or before its activity window gets the
                // seckill layout whatever its isSeckill flag; then an estimated price gets the
                // hand-price layout; anything else gets the normal layout. Only the first three
                // add the VIP card, because updateNormalPrice shows its own VIP guide.
                if (data.actType == 2 && status > 0) {
                    updateAppointmentPrice(status);
                    updateVipCard();
                } else if (data.actType != 2 && (seckillStatus == 1 || seckillStatus == 2)) {
                    updateSeckillPrice(seckillStatus);
                    updateVipCard();
                } else if (!TextUtils.isEmpty(skuInfo.estimatePrice)) {
                    updateHandPrice(skuInfo);
                    updateVipCard();
                } else {
                    updateNormalPrice();
                }

                // The dialog is bound before skuCode is read back, so the page follows whichever
                // SKU the dialog selects from this data. The purchase limit passed on is the limit
                // minus what was already bought, for example 5 minus 2 gives 3.
                attrDialog.setPurchaseModeOnly(seckillStatus);
                attrDialog.bindData(isCreditSku, skuCode, data);
                skuCode = attrDialog.getSelectedSkuCode();
                llChooseAttr.setMiddleText(attrDialog.getSelectedSpecText());
                if (skuInfo != null) {
                    attrDialog.setMaxQuantity(skuInfo.isSeckill, skuInfo.limitQuantity - skuInfo.alreadyBoughtQuantity);
                } else {
                    attrDialog.setMaxQuantity(0, 0);
                }
                // Restriction labels appear only while a seckill is running; the first three fill
                // the three tip views and any further labels are not shown.
                clPromotion.setVisibility(View.GONE);
                if (seckillStatus == 2) {
                    List<String> restrictions = skuInfo.restrictionLabels;
                    if (restrictions != null && restrictions.size() > 0) {
                        clPromotion.setVisibility(View.VISIBLE);
                        List<String> restrictionsCopy = skuInfo.restrictionLabels;
                        int size = restrictionsCopy.size();
                        if (size >= 3) {
                            tvPromotionTips1.setVisibility(View.VISIBLE);
                            tvPromotionTips2.setVisibility(View.VISIBLE);
                            tvPromotionTips3.setVisibility(View.VISIBLE);
                            tvPromotionTips1.setText(restrictionsCopy.get(0));
                            tvPromotionTips2.setText(restrictionsCopy.get(1));
                            tvPromotionTips3.setText(restrictionsCopy.get(2));
                        } else if (size == 2) {
                            tvPromotionTips1.setVisibility(View.VISIBLE);
                            tvPromotionTips2.setVisibility(View.VISIBLE);
                            tvPromotionTips3.setVisibility(View.GONE);
                            tvPromotionTips1.setText(restrictionsCopy.get(0));
                            tvPromotionTips2.setText(restrictionsCopy.get(1));
                        } else if (size == 1) {
                            tvPromotionTips1.setVisibility(View.VISIBLE);
                            tvPromotionTips2.setVisibility(View.GONE);
                            tvPromotionTips3.setVisibility(View.GONE);
                            tvPromotionTips1.setText(restrictionsCopy.get(0));
                        }
                    }
                }
                // An item that cannot be sold on its own disables buying right away.
                // separateSellType is then stored so later stock results keep it disabled.
                if (data.separateSell == 0) {
                    attrDialog.updateButtonState(3);
                    activity.setBuyEnabled(false);
                }
                separateSellType = data.separateSell;
                // Replays a stock result that arrived before this load finished, now that skuInfo
                // is available.
                if (pendingRefresh) {
                    onCollectResult(pendingAddressFlag, pendingIndex);
                    pendingRefresh = false;
                }
            }
        }else {
            // On this particular error code the detail screen closes and OfftheShelfActivity is
            // launched from the same context.
            if("sc100200".equals(data.code)){
                if(null != mBaseContext) {
                    mBaseContext.finish();
                    OfftheShelfActivity.launch(mBaseContext);
                }
            }

        }
    }

    /**
     * Status 2 (activity running) shows the sale price with the pre-seckill price as a reference
     * line. Status 1 (upcoming) hides that line and shows the pre-seckill price, if present, as
     * the main price, plus the forecast text. The countdown row is shown only for items that are
     * both seckill and actType 1.
     */
    private void updateSeckillPrice(int status) {
        containerNormalPrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.GONE);
        containerActivityPrice.setVisibility(View.VISIBLE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);
        String price = skuInfo.salePrice;
        if (status == 2) {
            llCrushForecast.setVisibility(View.GONE);
            if (skuInfo.isSeckill == 1 && skuInfo.actType == 1) {
                llCountdown.setVisibility(View.VISIBLE);
            }

            tvBeforePrice.setVisibility(View.VISIBLE);
            tvBeforePriceTitle.setVisibility(View.VISIBLE);
            tvBeforePrice.setText("¥" + skuInfo.beforeSeckillPrice);
            tvPrice.setText(CommonUtils.formatPriceWithDecimal(price,
                    DisplayUtil.sp2px(15), DisplayUtil.sp2px(21),
                    DisplayUtil.sp2px(14)));
        } else if (status == 1) {
            if (skuInfo.isSeckill == 1 && skuInfo.actType == 1) {
                if(StringUtils.isNotEmpty(skuInfo.crushForecast)){
                    llCrushForecast.setVisibility(View.VISIBLE);
                    tvCrushForecast.setText(skuInfo.crushForecast);
                }

                llCountdown.setVisibility(View.VISIBLE);
            }
            tvBeforePrice.setVisibility(View.GONE);
            tvBeforePriceTitle.setVisibility(View.GONE);
            if(StringUtils.isNotEmpty(skuInfo.beforeSeckillPrice)){
                price = skuInfo.beforeSeckillPrice;
            }
            tvPrice.setText(CommonUtils.formatPriceWithDecimal(price, DisplayUtil.sp2px(15), DisplayUtil.sp2px(21),
                    DisplayUtil.sp2px(14)));
        }

        // Each price layout ends by reporting credit flag, SKU code, collect status, monthly
        // amount, points and cash amount to the activity. This call is the activity's signal that
        // SKU data is ready.
        activity.onSkuLoaded(isCreditSku, skuCode, skuInfo.collectStatus,skuInfo.monthAmount,skuInfo.integral,skuInfo.amount);
    }

    /**
     * Formats epoch milliseconds as zero-padded month.day hour:minute in the default locale and
     * time zone; returns an empty string if formatting throws.
     */
    private String formatDateTime(long timeStamp) {
        String time = "";
        try {
            time = new SimpleDateFormat("MM.dd HH:mm").format(new Date(timeStamp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Returns 2 when now is strictly inside the activity window, 1 when it is before the start,
     * and 0 otherwise, including when skuInfo is null. Because both comparisons are strict, a time
     * exactly equal to actBeginTime also yields 0.
     */
    private int getSeckillStatus() {
        long now = System.currentTimeMillis();
        if (skuInfo != null) {
            if (now > skuInfo.actBeginTime && now < skuInfo.actEndTime) {
                return 2;
            }
            if (now < skuInfo.actBeginTime) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Only called with statuses 1 to 4; status 0 (ended) takes another price layout. The two step
     * labels and two progress bars switch between red and grey to show how far the item has
     * progressed: 4 is all grey, 3 and 2 light the first step, and 1 lights both steps and both
     * bars.
     */
    private void updateAppointmentPrice(int status) {
        containerNormalPrice.setVisibility(View.GONE);
        containerHandPrice.setVisibility(View.GONE);
        containerActivityPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.VISIBLE);
        clRushToPurchase.setVisibility(View.VISIBLE);

        tvAppointmentPrice.setText(CommonUtils.formatPriceWithDecimal(
                skuInfo.salePrice,
                DisplayUtil.sp2px(15),
                DisplayUtil.sp2px(21),
                DisplayUtil.sp2px(14)));

        activity.onSkuLoaded(isCreditSku, skuCode, skuInfo.collectStatus,skuInfo.monthAmount,
                skuInfo.integral,skuInfo.amount);

        tvAppointmentPeopleNum.setText(skuInfo.reserveNum + "人已预约");
        // Stages 1 and 2 show the purchase window in the second time view; stages 3 and 4 show the
        // reservation window in the first, so exactly one time view is visible.
        if (status == 1) {
            //抢购中
            tvAppointmentTimeTips.setText("距抢购结束还剩");
            tvRushState.setText("抢购中");
            tvRushTips.setText("货源非常紧张，拼手速啦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_reds_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#F8393D"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#F8393D"));
            tvRushTime.setVisibility(View.GONE);
            tvRushTime2.setVisibility(View.VISIBLE);
            tvRushTime2.setText(formatDateTime(skuInfo.actBeginTime) + "至" +
                    formatDateTime(skuInfo.actEndTime));
        } else if (status == 2) {
            //等待抢购
            tvAppointmentTimeTips.setText("距抢购开始还剩");
            tvRushState.setText("等待抢购");
            tvRushTips.setText("记得第一时间过来抢购哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#F8393D"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.GONE);
            tvRushTime2.setVisibility(View.VISIBLE);
            tvRushTime2.setText(formatDateTime(skuInfo.actBeginTime) + "至" +
                    formatDateTime(skuInfo.actEndTime));
        } else if (status == 3) {
            //预约中
            tvAppointmentTimeTips.setText("距预约结束还剩");
            tvRushState.setText("预约中");
            tvRushTips.setText("预约成功后请关注抢购时间哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_reds_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#D9D9D9"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.VISIBLE);
            tvRushTime2.setVisibility(View.GONE);
            tvRushTime.setText(formatDateTime(skuInfo.reserveBeginTime) + "至" +
                    formatDateTime(skuInfo.reserveEndTime));
        } else if (status == 4) {
            //等待预约
            tvAppointmentTimeTips.setText("距预约开始还剩");
            tvRushState.setText("等待预约");
            tvRushTips.setText("预约成功后请关注抢购时间哦！");
            tvRushStep1.setBackgroundResource(R.drawable.bg_greys_c10_5);
            tvRushStep2.setBackgroundResource(R.drawable.bg_greys_c10_5);
            viewRushProgress1.setBackgroundColor(Color.parseColor("#D9D9D9"));
            viewRushProgress2.setBackgroundColor(Color.parseColor("#D9D9D9"));
            tvRushTime.setVisibility(View.VISIBLE);
            tvRushTime2.setVisibility(View.GONE);
            tvRushTime.setText(formatDateTime(skuInfo.reserveBeginTime) + "至" +
                    formatDateTime(skuInfo.reserveEndTime));
        }

    }

    /**
     * Shows the estimated price, the reference price, and their difference as the saving. Commas
     * are removed from the estimate before parsing, for example "1,299.00" becomes "1299.00". The
     * reference price is parsed as is, so it must already be a plain decimal or parseDouble
     * throws.
     */
    private void updateHandPrice(JFSkuIntroductionResponse data) {
        containerHandPrice.setVisibility(View.VISIBLE);
        containerActivityPrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);
        String estimatePrice = data.estimatePrice;
        estimatePrice = estimatePrice.replace(",", "");
        tvHandPrice1.setText(CommonUtils.formatPriceWithDecimal(estimatePrice, DisplayUtil.sp2px(15),
                DisplayUtil.sp2px(21), DisplayUtil.sp2px(14)));
        activity.onSkuLoaded(isCreditSku, skuCode, skuInfo.collectStatus,skuInfo.monthAmount,
                skuInfo.integral,skuInfo.amount);
        // The pre-seckill price takes priority over the sale price as reference. Example: 1499.00
        // minus 1299.00 gives 200.0, formatted through Double.toString.
        String skuPrice = data.salePrice;
        if(StringUtils.isNotEmpty(data.beforeSeckillPrice)){
            skuPrice = skuInfo.beforeSeckillPrice;
        }
        tvHandPrice2.setText(CommonUtils.formatPrice(skuPrice, DisplayUtil.sp2px(10), DisplayUtil.sp2px(14)));
        double diff = Double.parseDouble(skuPrice) - Double.parseDouble(estimatePrice);
        tvHandPrice3.setText(CommonUtils.formatPrice(Double.toString(diff), DisplayUtil.sp2px(10), DisplayUtil.sp2px(14)));
    }

    /**
     * Normal layout: resets every seckill and appointment element, shows the points price, and
     * shows the reference price in grey. When jfType is "2" the label combines a cash amount and
     * points, for example ¥99 + 500 points; otherwise it shows points only.
     */
    private void updateNormalPrice() {
        containerHandPrice.setVisibility(View.GONE);
        containerNormalPrice.setVisibility(View.VISIBLE);
        containerActivityPrice.setVisibility(View.GONE);
        clAppointmentPrice.setVisibility(View.GONE);
        clRushToPurchase.setVisibility(View.GONE);
        llCrushForecast.setVisibility(View.GONE);
        tvBeforePrice.setVisibility(View.GONE);
        tvBeforePriceTitle.setVisibility(View.GONE);
        llCountdown.setVisibility(View.GONE);
        String skuPrice = skuInfo.salePrice;
        if(StringUtils.isNotEmpty(skuInfo.beforeSeckillPrice)){
            skuPrice =skuInfo.beforeSeckillPrice;
        }
        if ("2".equals(jfType)) {
            tvJf.setText("¥" + skuInfo.amount + " + " + skuInfo.integral + "积分");
        } else {
            tvJf.setText(skuInfo.integral + "积分");
        }
        tvNormalPrice.setTextColor(Color.parseColor("#868686"));
        tvNormalPrice.setText("¥" + skuPrice);
        activity.onSkuLoaded(isCreditSku, skuCode, skuInfo.collectStatus,skuInfo.monthAmount,
                skuInfo.integral,skuInfo.amount);
        // The VIP guide in this layout and the VIP card from updateVipCard exclude each other:
        // each hides the other's container before deciding on its own. The button uses a default
        // caption unless the SKU supplies one.
        String vipContent = skuInfo.vipContent;
        clOpenVip.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipContent) && DeviceBrand.isUnsupported()) {
            containerVipGuide.setVisibility(View.VISIBLE);
            tvVipGuideTips.setText(vipContent);
            String buttonText = "立即开通";
            if (!TextUtils.isEmpty(skuInfo.vipBtn)) {
                buttonText = skuInfo.vipBtn;
            }
            btnVipGuide.setText(buttonText);
        } else {
            containerVipGuide.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void initDataDelay() {
        reloadSkuInfo();
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        XLog.infoWithTag("displayMetrics.xdpi ","initView  ="+inflater.getContext().getResources().getDisplayMetrics().xdpi);
        View view = inflater.inflate(R.layout.view_stub_commodity_info_jf, null);
        ButterKnife.bind(this, view);
        svGoodsInfo.setVisibility(View.INVISIBLE);
        baseLayout.setTitleBarVisible(false, false);
        activity = (JfShoppingDetailActivity) mBaseContext;
        presenter = new ReserveOrderPresenter(this);
        isCreditSku = getArguments().getBoolean("isCredit",false);
        skuCode = getArguments().getString("skuCode");
        jfType = getArguments().getString("type");
        shopAdLayout.loadAd("details", skuCode);
        initContent();
        return view;
    }

    /**
     * The cover view sits over the banner while the first image loads. It is hidden 300 ms after a
     * load succeeds or fails, and re-checked inside the delayed task because the view may be gone
     * by then.
     */
    private void hideRecoverView() {
        if (viewRecover != null) {
            viewRecover.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewRecover != null) {
                        viewRecover.setVisibility(View.GONE);
                    }
                }
            }, 300);
        }
    }

    /**
     * Sets up the dialogs, the service tag adapter and the embedded web detail fragment, then
     * picks the delivery region in priority order: a region saved for the user, the logged-in
     * user's default address (answered in showPayResult), or, only when the privacy policy result
     * is 1, device location. On Android M and later that goes through the activity's permission
     * check; on older versions it calls requestLocation directly.
     */
    private void initContent() {
        containerCoupon.setVisibility(View.GONE);
        initBanner();
        attrDialog = new SkuSelectDialog2(mBaseContext);
        cityDialog = new ChooseCityDialog(mBaseContext);
        cityDialog.setNeedStreet(true);
        serviceAdapter = new TagAdapter<String>(new ArrayList<String>()) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.flowlayout_server_item,
                        flServer, false);
                textView.setText(s);
                return textView;
            }
        };
        flServer.setAdapter(serviceAdapter);
        webFragment = CommodityWebFragment.newInstance2("", "", false, false, false);
        if (!webFragment.isAdded()) {
            getChildFragmentManager().beginTransaction().add(R.id.mContainer, webFragment).commitAllowingStateLoss();
        }
        initListeners();
        if (StringUtils.isNotEmpty(UserManager.getInstance().getProvince())) {
            province = UserManager.getInstance().getProvince();
            city = UserManager.getInstance().getCity();
            district = UserManager.getInstance().getDistrict();
            llChooseAddress.setText(province + " " + city + " " + district);
            requestDeliveryInfo();
        } else {
            if (UserManager.getInstance().isLogin()) {
                presenter.loadDefaultAddress(UserManager.getInstance().getUserId(), "5");
            } else {
                if (AppSettings.getPrivacyPolicyResult() == 1) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        activity.checkLocationPermission();
                    } else {
                        requestLocation();
                    }
                }
            }
        }
    }

    /**
     * Sends the current region with mode 0 and empty street and coordinates; requestLocation uses
     * mode 1 and fills those in.
     */
    private void requestDeliveryInfo() {
        if (presenter != null) {
            presenter.addToCart(province, city, district, "", skuCode, 0, "", "");
        }
    }

    private void initBanner() {
        if (banner != null && banner.getLayoutParams() != null) {
            // Banner and cover are both made square at screen width so the cover fully hides the
            // banner until the first image is ready.
            banner.getLayoutParams().height = DisplayUtil.getScreenWidth();
            viewRecover.getLayoutParams().height = DisplayUtil.getScreenWidth();
            banner.setImageLoader(new Banner.ImageLoader() {
                @Override
                public void loadImageWithListener(String path, ImageView imageView, ImageLoader.BitmapLoadListener bitmapLoadListener) {

                }

                @Override
                public void loadImage(String path, final ImageView imageView) {
                    // Loads through Glide into a SimpleTarget so the cover can be hidden on both
                    // success and failure.
                    Glide.with(mBaseContext).load(path).into(new SimpleTarget<Drawable>() {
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
            });
            banner.setForceRefreshImage(true);
            banner.setClipChildren(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        svSwitch.setOnSlideDetailsListener(this);
        llPullUp.setOnClickListener(this);
        // A confirmed city choice replaces the region fields (the street value is not kept) and
        // triggers a new delivery request.
        cityDialog.setOnConfirmListener(new ChooseCityDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String province, String city, String area, String street) {

                JfShoppingDetailFragment.this.province = province;
                JfShoppingDetailFragment.this.city = city;
                JfShoppingDetailFragment.this.district = area;
                llChooseAddress.setText(province + " " + city + " " + area);
                requestDeliveryInfo();
            }
        });
        attrDialog.disableButtons();
        // A SKU switch disables the dialog's buttons until the new data arrives, then reloads both
        // the introduction and the delivery info for the new code.
        attrDialog.setSkuChangeListener(new SkuSelectDialog2.SkuChangeListener() {
            @Override
            public void onSkuCodeChanged(String skuCodePara) {
                skuCode = skuCodePara;
                attrDialog.disableButtons();
                reloadSkuInfo();
                requestDeliveryInfo();
            }

            @Override
            public void onValueAddChanged(String code, JFSkuIntroductionResponse.ValueAddSkuBean param, boolean isFirstSelect) {
                // isFirstSelect false means the service was deselected. The label joins names in
                // selection order, for example picking A then B gives "A + B"; with nothing
                // selected the placeholder text and the tip return.
                if (!isFirstSelect) {
                    selectedValueAdds.remove(code);
                } else {
                    selectedValueAdds.put(code, param);
                }
                if (selectedValueAdds.size() > 0) {
                    int i = 0;
                    StringBuilder stringBuilder = new StringBuilder();
                    for (Map.Entry<String, JFSkuIntroductionResponse.ValueAddSkuBean> param2 : selectedValueAdds.entrySet()) {
                        if (i == 0) {
                            stringBuilder = new StringBuilder(param2.getValue().valueAddName);
                        } else {
                            stringBuilder.append(" + ").append(param2.getValue().valueAddName);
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
        });
        attrDialog.setBuyListener(new BuyActionListener());
        // Reports the combined offset on every touch, for example 120 from the pull layout plus
        // 300 from the goods scroll gives 420.
        svSwitch.setTouchEventListener(new PullDetailLayout.TouchEventListener() {
            @Override
            public void onTouch(MotionEvent ev) {
                if (scrollListener != null) {
                    int svSwithY = svSwitch.getScrollY();
                    int svGoodsY = svGoodsInfo.getScrollY();
                    scrollListener.onScroll((svSwithY + svGoodsY));
                }
            }
        });
    }

    /**
     * Shows the open-VIP card only when VIP text exists and DeviceBrand.isUnsupported() returns
     * true; the normal-layout VIP guide is always hidden here.
     */
    public void updateVipCard() {
        String vipContent = skuInfo.vipContent;
        containerVipGuide.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(vipContent) && DeviceBrand.isUnsupported()) {
            clOpenVip.setVisibility(View.VISIBLE);
            tvOpenVipContent.setText(vipContent);
        } else {
            clOpenVip.setVisibility(View.GONE);
        }
    }

    public void reloadWebUrl(String url) {
        webFragment.reloadUrl(url);
    }
    /**
     * Returns true only when it started closing an open detail panel; otherwise false, leaving the
     * event to the caller.
     */
    public boolean closeDetailPanel() {
        if (svSwitch != null) {
            if (svSwitch.getStatus() == PullDetailLayout.Status.OPEN) {
                svSwitch.smoothClose(true);
                return true;
            }
        }
        return false;
    }

    /**
     * An empty SKU code finishes the host activity. The slide panel is hidden until the next
     * successful load makes it visible again.
     */
    public void refreshPage() {
        if (TextUtils.isEmpty(skuCode)) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
        if (svSwitch != null) {
            svSwitch.setVisibility(View.INVISIBLE);
        }
        reloadSkuInfo();
        requestDeliveryInfo();
    }

    /**
     * Applies the fixed fallback region, used elsewhere when no location or address is available,
     * and requests delivery info for it; it does nothing if the views are not bound.
     */
    public void setDefaultAddress() {
        if (llChooseAddress != null) {
            llChooseAddress.setText("广东 深圳市 福田区");
            province = "广东";
            city = "深圳市";
            district = "福田区";
            llChooseAddress.setText(province + " " + city + " " + district);
            requestDeliveryInfo();
        }
    }

    @Override
    @OnClick({R.id.ll_choose_address, R.id.ll_pull_up, R.id.container_hand_price, R.id.container_activity_price,
            R.id.container_choose_address, R.id.iv_rush_tips, R.id.cl_promotion, R.id.ll_choose_attr,R.id.ll_service
            , R.id.container_vip_guide, R.id.cl_open_vip})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_address:
            case R.id.container_choose_address:
                cityDialog.show();
                break;
            case R.id.container_vip_guide:
                CustomWebViewActivity.start(mBaseContext,AgreementConfig.AgreementKeys.VIP_URL,null);
                break;
            case R.id.iv_rush_tips:
                // The rules dialog is built once and reused, since its text never changes.
                if (rulesDialog == null) {
                    rulesDialog = new AppointmentRulesDialog(getActivity(), "1.部分商品需预约成功后才有抢购资格，预约成功后请关注抢购时间及时抢购，先抢先得；\n" +
                            "2.预约成功后，可通过点击商品页面右上角分享功能邀请客户注册示例优购，邀请注册的新用户越多，抢购成功机会越大；\n" +
                            "3.查看预约商品，请至“示例优购APP”-“我的”-“我的预约”进行查看\n" +
                            "4.如您对活动有任何疑问请联系示例优购在线客服咨询");
                }
                rulesDialog.show();
                break;
            case R.id.ll_choose_attr:
            case R.id.ll_service:
                // The purchase mode is recomputed from the current time on every open, so a dialog
                // opened after the activity starts reflects the new state.
                attrDialog.setPurchaseMode(this.getSeckillStatus());
                attrDialog.showDialog();
                break;
            case R.id.cl_promotion:
                if (skuInfo == null) {
                    break;
                }
                // Cached per SKU; showJFSkuIntroduction nulls it so the next click rebuilds it
                // with the new restrictions.
                if (promotionDialog == null) {
                    promotionDialog = new ShopPromotionDialog(getActivity(), skuInfo.restrictions);
                }
                promotionDialog.show();
                break;
            case R.id.container_hand_price:
            case R.id.container_activity_price:
                // The price description dialog opens only when the SKU has one, and it is cached
                // the same way as the promotion dialog.
                if (skuInfo != null && skuInfo.priceDesc != null) {
                    if (priceDialog == null) {
                        priceDialog = new PriceDescriptionDialog(getActivity(), skuInfo.priceDesc);
                    }
                    priceDialog.show();
                }
                break;
            case R.id.ll_pull_up:
                activity.showDetailPage();
                break;
            case R.id.cl_open_vip:
                if(skuInfo != null && !TextUtils.isEmpty(skuInfo.vipUrl)) {
                    CustomWebViewActivity.start(mBaseContext, skuInfo.vipUrl, null);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the presenter's countdown before the base teardown, so timer callbacks that write
        // to these views come to an end.
        presenter.cancelCountDown();
        super.onDestroy();
    }

    /**
     * Needs a loaded skuInfo; it passes the activity code, SKU, name, price and season to the
     * presenter's reserve-order call.
     */
    public void requestActivityInfo() {
        presenter.createReserveOrder(skuInfo.actCode, skuCode, skuInfo.skuName, skuInfo.salePrice, skuInfo.seasonId);
    }

    @Override
    public void showEmptyView() {
        // State 5 is the same value onCollectResult gives a subscribed item during the reservation
        // window, so the buy bar shows the reserved state at once, before any reload.
        activity.setBuyState(5);
        if (successDialog == null) {
            successDialog = new AppointmentSuccessDialog(getActivity());
            successDialog.setCallBack(this);
        }
        successDialog.show();
    }

    /**
     * 秒杀下单请求成功后，重新加载商品信息和库存，刷新购买状态。
     */
    @Override
    public void onOrderCanceled() {
        reloadSkuInfo();
        requestDeliveryInfo();
    }

    @Override
    public void shareHelp() {
        // The share-help callback opens the user's appointment records screen.
        MyAppointmentRecordActivity.start(mBaseContext);
    }

    @Override
    public void onCollectResult(boolean result, int stockState) {
        if (skuInfo == null) {
            //防止时序性问题
            pendingAddressFlag = result;
            pendingIndex = stockState;
            pendingRefresh = true;
            return;
        }
        if (!result) {
            llChooseAddress.setText("广东 深圳市 福田区");
        }
        if (separateSellType == 0) {
            //不可单独售卖
            attrDialog.updateButtonState(3);
            activity.setBuyEnabled(false);
            stockState = 3;
        } else {
            switch (stockState) {
                case 0:
                    dvStock.setText("有货");
                    attrDialog.updateButtonState(stockState);
                    // For appointment items an in-stock result does not enable buying here; their
                    // buy state comes from the timeline below.
                    if (skuInfo.actType != 2) {
                        activity.setBuyEnabled(true);
                    }
                    break;
                case 1:
                    dvStock.setText("无货");
                    attrDialog.updateButtonState(stockState);
                    activity.setBuyEnabled(false);
                    break;
                case 2:
                    dvStock.setText("商品售罄");
                    attrDialog.updateButtonState(stockState);
                    activity.setBuyEnabled(false);
                    break;
            }
        }

        // Appointment items get a buy state from the timeline, using the same order of checks as
        // showJFSkuIntroduction. Example: during the purchase window, not yet bought and surplus 0
        // gives state 9. During that window, buying (7) is allowed to subscribed users, or to
        // anyone when isReserve is "0".
        if (skuInfo.actType != 2) {
            activity.setBuyState(stockState);
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime > skuInfo.actEndTime) {
                //抢购结束
                activity.setBuyState(stockState);
            } else if (currentTime < skuInfo.reserveBeginTime) {
                //等待预约
                activity.setBuyState(11);
            } else if (currentTime >= skuInfo.actBeginTime) {
                //抢购中
                if (skuInfo.isBuy) {
                    //已购买
                    activity.setBuyState(8);
                } else if (skuInfo.surplus == 0) {
                    //已抢完
                    activity.setBuyState(9);
                } else if (skuInfo.isSubscribe || "0".equals(skuInfo.isReserve)) {
                    //抢购
                    activity.setBuyState(7);
                } else {
                    //未预约
                    activity.setBuyState(10);
                }
            } else if (currentTime >= skuInfo.reserveEndTime) {
                //预约结束
                activity.setBuyState(6);
            } else {
                if (skuInfo.isSubscribe) {
                    //已预约
                    activity.setBuyState(5);
                } else {
                    //预约
                    activity.setBuyState(4);
                }
            }
        }
    }

    /**
     * Clearing skuInfo before the request makes onCollectResult defer any stock result until the
     * new data is in.
     */
    public void reloadSkuInfo() {
        if(null != containerCoupon) {
            containerCoupon.setVisibility(View.GONE);
        }
        if (presenter != null) {

            skuInfo = null;

            presenter.loadJfSkuIntroduction(UserManager.getInstance().getUserId(), "APP", skuCode, jfType);
        }
    }

    @Override
    public void hideLoading() {
        Toaster.showLongToast("加入购物车成功");
    }

    @Override
    public void showPayResult(boolean result, String province, String city, String area) {
        if (result) {
            this.province = province;
            this.city = city;
            this.district = area;
            llChooseAddress.setText(this.province + " " + this.city + " " + this.district);
            requestDeliveryInfo();
        } else {
            if (AppSettings.getPrivacyPolicyResult() == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.checkLocationPermission();
                } else {
                    requestLocation();
                }
            }
        }
    }

    /**
     * Handles the buy action from the SKU dialog. The points check multiplies the SKU's points by
     * the quantity, so integral must parse as an int. Example: 500 points times 3 needs 1500; a
     * balance of 1200 shows the insufficient-points toast and stops.
     */
    class BuyActionListener implements SkuSelectDialog2.BuyListener {
        @Override
        public void onBuy(final int quantity, int type) {
            buyQuantity = quantity;
            if (isSeckillMode) {
                presenter.cancelOrder(skuCode);
                return;
            }
            if (skuInfo == null) {
                return;
            }
            if (UserManager.getInstance().isLogin()){
                // Logged-in users are checked against the locally stored point total; the
                // logged-out path fetches a fresh total after login instead.
                if(AppSettings.getUserPointTotal()<Integer.parseInt(skuInfo.integral)*buyQuantity){
                    Toaster.showLongToast("积分不足");
                    return;
                }
                if (skuInfo.isHailv()) {
                    TravelOrderActivity.start(mBaseContext, 0, 0
                            , 0, buyQuantity, skuCode, type, skuInfo.skuName, skuInfo.adwords);
                } else {
                    // The order bean takes the first value of each spec as the chosen spec; this
                    // assumes each spec in the loaded SKU lists at least one value.
                    ArrayList<String> valueAddCodes = new ArrayList<>();
                    for (Map.Entry<String, JFSkuIntroductionResponse.ValueAddSkuBean> param : selectedValueAdds.entrySet()) {
                        valueAddCodes.add(param.getValue().valueAddSkuCode);
                    }
                    OrderDetailResponse.SkuInfoBean skuInfoBean = new OrderDetailResponse.SkuInfoBean();
                    skuInfoBean.name = skuInfo.skuName;
                    skuInfoBean.src = skuInfo.src;
                    skuInfoBean.srcIp = skuInfo.srcIp;
                    skuInfoBean.quantity = "" + buyQuantity;
                    skuInfoBean.integral = skuInfo.integral;
                    skuInfoBean.amount = skuInfo.amount;
                    skuInfoBean.localJfType=jfType;
                    skuInfoBean.goodsSpecs = new ArrayList<>();
                    for (JFSkuIntroductionResponse.SkuSpecsBean skuSpecsBean : skuInfo.skuSpecs) {
                        OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean = new OrderDetailResponse.SkuInfoBean.GoodsSpecsBean();
                        goodsSpecsBean.specAlias = skuSpecsBean.name;
                        goodsSpecsBean.specValue = skuSpecsBean.specValues.get(0).specValue;
                        skuInfoBean.goodsSpecs.add(goodsSpecsBean);
                    }
                    skuInfoBean.salePrice=skuInfo.salePrice;
                    JfConfirmOrderAct.launch(mBaseContext, buyQuantity, skuCode, type, "", valueAddCodes, skuInfoBean, skuInfo.id);
                }
                return;
            }
            if (skuInfo.isHailv()) {
                OneKeyLoginHelper.Companion.getInstance().loginFromContext(mBaseContext, () -> goToTravelOrder(type), false);
            } else {
                // Value-add codes are collected before login starts, so the continuation uses the
                // selection as it was when Buy was pressed.
                ArrayList<String> valueAddCodes = new ArrayList<>();
                for (Map.Entry<String, JFSkuIntroductionResponse.ValueAddSkuBean> param : selectedValueAdds.entrySet()) {
                    valueAddCodes.add(param.getValue().valueAddSkuCode);
                }
                OneKeyLoginHelper.Companion.getInstance().loginFromContext(mBaseContext, () -> goToConfirmOrder(type, valueAddCodes), false);
            }
        }

        private void goToConfirmOrder(int type, ArrayList<String> valueAddCodes) {
            // Continues after login by fetching the user's points from the server;
            // PointsCheckCallback finishes the order flow.
            MallApi.getUserPoints(mBaseContext, new PointsCheckCallback(this,type,valueAddCodes));
        }

        private void goToTravelOrder(int type) {
            TravelOrderActivity.start(mBaseContext, 0, 0
                    , 0, buyQuantity, skuCode, type, skuInfo.skuName, skuInfo.adwords);
        }
    }
    /**
     * Stores the fetched point total for later logged-in checks, then repeats the same sufficiency
     * check and order-bean building as the logged-in branch of onBuy, using the payment type and
     * value-add codes captured at buy time.
     */
    private class PointsCheckCallback implements BaseRequestAgent.ResponseListener<UserJfResponse> {
        final BuyActionListener buyListener;
        final int paymentType;
        final ArrayList valueAddCodes;
        PointsCheckCallback(BuyActionListener buyActionListener,int type,ArrayList valueAddCodes) {
            this.buyListener = buyActionListener;
            this.paymentType=type;
            this.valueAddCodes=valueAddCodes;
        }
        @Override
        public void onSuccess(UserJfResponse response) {
            AppSettings.setUserPointTotal(response.data.pointTotal);
            if(response.data.pointTotal<Integer.parseInt(skuInfo.integral)*buyQuantity){
                Toaster.showLongToast("积分不足");
                return;
            }
            OrderDetailResponse.SkuInfoBean skuInfoBean = new OrderDetailResponse.SkuInfoBean();
            skuInfoBean.name = skuInfo.skuName;
            skuInfoBean.src = skuInfo.src;
            skuInfoBean.srcIp = skuInfo.srcIp;
            skuInfoBean.quantity = "" + buyQuantity;
            skuInfoBean.integral = skuInfo.integral;
            skuInfoBean.amount = skuInfo.amount;
            skuInfoBean.localJfType=jfType;
            skuInfoBean.goodsSpecs = new ArrayList<>();
            for (JFSkuIntroductionResponse.SkuSpecsBean skuSpecsBean : skuInfo.skuSpecs) {
                OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean = new OrderDetailResponse.SkuInfoBean.GoodsSpecsBean();
                goodsSpecsBean.specAlias = skuSpecsBean.name;
                goodsSpecsBean.specValue = skuSpecsBean.specValues.get(0).specValue;
                skuInfoBean.goodsSpecs.add(goodsSpecsBean);
            }
            skuInfoBean.salePrice=skuInfo.salePrice;
            JfConfirmOrderAct.launch(mBaseContext, buyQuantity, skuCode, paymentType, "", valueAddCodes, skuInfoBean, skuInfo.id);
        }

        @Override
        public void onError(BaseBean error) {
            CommonLoadingView.showErrorToast(error);
        }
    }
    @Override
    public void showReserveOrder(CreateReserveOrderResponse data) {
        // The first button has no action of its own; the second opens the URL from the
        // reserve-order response.
        CustomTipsDialog customTipsDialog = new CustomTipsDialog(mBaseContext, "提示", data.remark, "知道了", "购买会员", true);
        customTipsDialog.setCallBack(new CustomTipsDialog.CallBack() {
            @Override
            public void btnOneClicked() {

            }

            @Override
            public void btnTwoClicked() {
                CustomWebViewActivity.start(mBaseContext,data.url,null);
            }
        });
        customTipsDialog.show();
    }

    /**
     * Needs a loaded skuInfo with at least one image, because the first image URL is read
     * directly. An empty name becomes a single space so the title is never empty. Each outcome
     * shows a toast and dismisses the share dialog if one exists.
     */
    @Override
    public void wx_share() {
        String skuName = skuInfo.skuName;
        String skuImage = skuInfo.srcs.get(0);
        String skuUrl = skuInfo.shareH5Url;

        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(TextUtils.isEmpty(skuName) ? " " : skuName);
        oks.disableSSOWhenAuthorize();
        oks.setText("示例优购，数码3C轻奢潮品有好货，年轻人都爱用的分期购物APP");
        if (!TextUtils.isEmpty(skuImage)) {
            oks.setImageUrl(skuImage);
        }

        oks.setTitleUrl(skuUrl);
        oks.setUrl(skuUrl);
        oks.setSiteUrl(skuUrl);

        oks.setPlatform(Wechat.NAME);
        oks.setSilent(false);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toaster.showLongToast("分享成功");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toaster.showLongToast("分享失败");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toaster.showLongToast("分享取消");
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
            }
        });
        oks.show(getAct());
    }

    @Override
    public void onCountUpdated(int next, int type) {
        if (next > 0) {
            Log.d("MMMMM","s"+next);
            int hour = next / 60 / 60;

            String hStr;
            if (hour < 10) {
                hStr = "0" + hour;
            } else {
                hStr = String.valueOf(hour);
            }
            next = next % 3600;

            int minute = next / 60;
            String mStr;
            if (minute < 10) {
                mStr = "0" + minute;
            } else {
                mStr = String.valueOf(minute);
            }

            int second = next % 60;
            String sStr;
            if (second < 10) {
                sStr = "0" + second;
            } else {
                sStr = String.valueOf(second);
            }

            if (type == 0) {
                tvCountHour.setText(hStr);
                tvCountMinute.setText(mStr);
                tvCountSecond.setText(sStr);
            } else {
                tvAppointmentCountdownHH.setText(hStr);
                tvAppointmentCountdownMM.setText(mStr);
                tvAppointmentCountdownSS.setText(sStr);
            }
        } else {
            // At zero the timer shows 00:00:00 and the page reloads, so the status, price layout
            // and buy state move to the next stage.
            if (type == 0) {
                tvCountHour.setText("00");
                tvCountMinute.setText("00");
                tvCountSecond.setText("00");
            } else {
                tvAppointmentCountdownHH.setText("00");
                tvAppointmentCountdownMM.setText("00");
                tvAppointmentCountdownSS.setText("00");
            }
            reloadSkuInfo();
            requestDeliveryInfo();
        }
    }
    public void showCityDialog(){
        if(cityDialog!=null)
        {
            cityDialog.show();
        }
    }
    /**
     * Uses the location from LocationHelper with mode 1, passing street and coordinates as
     * strings. A missing district still sends the request but asks the user to pick manually. With
     * no location at all, the fixed fallback region is used instead.
     */
    public void requestLocation() {
        if (llChooseAddress == null) {
            return;
        }
        LocationInfo info = LocationHelper.getLocationInfo(BaseApplication.getInstance());
        if (info != null) {
            province = info.province;
            city = info.city;
            district = info.region;
            if (llChooseAddress != null) {
                llChooseAddress.setText(province + " " + city + " " + district);
            }
            if (TextUtils.isEmpty(district)) {
                Toaster.showShortToast("定位信息不全，请手动选择具体地址");
            }
            presenter.addToCart(province, city, district, info.street, skuCode, 1, info.latitude + "", info.longitude + "");
        } else {
            if (llChooseAddress != null) {
                llChooseAddress.setText("广东 深圳市 福田区");
            }
            province = "广东";
            city = "深圳市";
            district = "福田区";
            requestDeliveryInfo();
        }
    }

    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * Switches the SKU dialog between sell modes 1 and 0 and opens it right away in the purchase
     * mode for the current time; seckill mode also changes what onBuy does.
     */
    public void setSeckillMode(boolean seckillMode) {
        this.isSeckillMode = seckillMode;
        if (isSeckillMode) {
            attrDialog.setSellMode(1);
        } else {
            attrDialog.setSellMode(0);
        }
        if (attrDialog != null) {
            attrDialog.setPurchaseMode(this.getSeckillStatus());
            attrDialog.showDialog();
        }
    }
}
