/*
 * Connects a ShoppingDetailFragment to the views of its inflated layout. The constructor looks up
 * each view by resource id under the given root, casts it to the type of the matching fragment
 * field and stores it there. Eleven of those views also get a debounced click listener that
 * forwards every click to the fragment's one onClick(View), and the binding keeps those eleven
 * views in its own fields. unbind() undoes this: it nulls each fragment field the constructor set,
 * detaches the listeners and drops its own references. The constructor needs a root that contains
 * every listed id, and unbind may succeed only once per binding.
 */
package com.wellafen.mall.shopping.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.widget.Banner;
import com.wellafen.mall.widget.DetailView02;
import com.wellafen.mall.widget.PullDetailLayout;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;
import com.wellafen.mall.widget.recyclerview.horizontalpage.Indicator;

/**
 * Implements the Unbinder contract: the constructor does all binding work at once, and the target
 * field doubles as the flag that tells unbind whether the binding is still live.
 */
public class ShoppingDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null and uses that null to reject a
   * second call.
   */
  private ShoppingDetailFragment target;

  /**
   * Each of these eleven fields holds a view on which the constructor installed a click listener,
   * kept only so unbind can remove that listener later; the fragment may hold the same view in one
   * of its own fields as well.
   */
  private View viewChooseAttr;

  private View viewChooseAddress;

  private View viewPullUp;

  private View viewActivityPrice;

  private View viewPromotion;

  private View viewVipGuide;

  private View viewOpenVip;

  private View viewService;

  private View viewHandPrice;

  /**
   * Unlike viewChooseAddress (ll_choose_address, also stored in the fragment),
   * container_choose_address has no fragment field, so this reference is the only one the binding
   * keeps for it; both views still forward to the same onClick.
   */
  private View viewContainerChooseAddress;

  /**
   * Like viewContainerChooseAddress, iv_rush_tips is bound only for its click, so unbind depends
   * on this field to detach the listener.
   */
  private View viewRushTips;

  /**
   * The source is the root whose hierarchy is searched for each id. Lookups run in the order
   * written and assign as they go, so if an id is missing or has the wrong view type, an
   * IllegalStateException stops the constructor with the earlier fields and listeners already in
   * place.
   */
  public ShoppingDetailFragment_ViewBinding(final ShoppingDetailFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast in one call; the quoted text is used
    // only to name the field in the exception message when the view is absent or of another type.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.imageMark = Utils.findRequiredViewAsType(source, R.id.iv_commodity_mark, "field 'imageMark'", ImageView.class);
    // Scratch reference reused for every view that needs both a field and a listener, so it always
    // holds the most recently looked-up clickable view.
    View view;
    // The description names both the field and the method because this one lookup serves both; if
    // the id is missing, the error message points at both uses.
    view = Utils.findRequiredView(source, R.id.ll_choose_attr, "field 'llChooseAttr' and method 'onClick'");
    // The lookup and the cast are separate here because the raw View is needed for the listener as
    // well, and castView checks against DetailView02 so a wrong layout type fails here with the
    // field named.
    target.llChooseAttr = Utils.castView(view, R.id.ll_choose_attr, "field 'llChooseAttr'", DetailView02.class);
    viewChooseAttr = view;
    // DebouncingOnClickListener keeps one static enabled flag shared by all its instances: after a
    // click is accepted, further clicks on any of these views are ignored until a re-enable posted
    // to the clicked view runs, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter, so the view keeps the
        // fragment reachable until unbind removes the listener. Every listener calls this same
        // method, so the fragment has to tell the sources apart by the view passed in, for example
        // by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onClick'");
    target.llChooseAddress = Utils.castView(view, R.id.ll_choose_address, "field 'llChooseAddress'", TextView.class);
    viewChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPull = Utils.findRequiredViewAsType(source, R.id.tv_pull, "field 'tvPull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_pull_up, "field 'llPullUp' and method 'onClick'");
    target.llPullUp = Utils.castView(view, R.id.ll_pull_up, "field 'llPullUp'", LinearLayout.class);
    viewPullUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.svGoodsInfo = Utils.findRequiredViewAsType(source, R.id.sv_goods_info, "field 'svGoodsInfo'", ScrollView.class);
    target.svSwitch = Utils.findRequiredViewAsType(source, R.id.sv_switch, "field 'svSwitch'", PullDetailLayout.class);
    target.tvCommoditName = Utils.findRequiredViewAsType(source, R.id.tv_commodit_name, "field 'tvCommoditName'", TextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    target.tvPriceTips = Utils.findRequiredViewAsType(source, R.id.tv_price_tips, "field 'tvPriceTips'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.dvStock = Utils.findRequiredViewAsType(source, R.id.dv_stock, "field 'dvStock'", TextView.class);
    target.dvSupply = Utils.findRequiredViewAsType(source, R.id.dv_supply, "field 'dvSupply'", DetailView02.class);
    target.flServer = Utils.findRequiredViewAsType(source, R.id.fl_server, "field 'flServer'", TagFlowLayout.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    // Plain findRequiredView with no type check, because the fragment field is declared as View;
    // any view class placed at view_recover is accepted.
    target.viewRecover = Utils.findRequiredView(source, R.id.view_recover, "field 'viewRecover'");
    // The same raw View serves the field, the listener bookkeeping and the click wiring for the
    // activity price container.
    view = Utils.findRequiredView(source, R.id.container_activity_price, "field 'containerActivityPrice' and method 'onClick'");
    // Assigned without castView because the field is a plain View, so no type can mismatch; the
    // same holds for containerVipGuide below.
    target.containerActivityPrice = view;
    viewActivityPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCountdown = Utils.findRequiredViewAsType(source, R.id.ll_countdown, "field 'llCountdown'", LinearLayout.class);
    target.tvCountTitle = Utils.findRequiredViewAsType(source, R.id.tv_countdown_title, "field 'tvCountTitle'", TextView.class);
    target.tvCountHour = Utils.findRequiredViewAsType(source, R.id.tv_countdown_hh, "field 'tvCountHour'", TextView.class);
    target.tvCountMinute = Utils.findRequiredViewAsType(source, R.id.tv_countdown_mm, "field 'tvCountMinute'", TextView.class);
    target.tvCountSecond = Utils.findRequiredViewAsType(source, R.id.tv_countdown_ss, "field 'tvCountSecond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_promotion, "field 'clPromotion' and method 'onClick'");
    target.clPromotion = Utils.castView(view, R.id.cl_promotion, "field 'clPromotion'", ConstraintLayout.class);
    viewPromotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPromotionTips1 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tips1, "field 'tvPromotionTips1'", TextView.class);
    target.tvPromotionTips2 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tips2, "field 'tvPromotionTips2'", TextView.class);
    target.tvPromotionTips3 = Utils.findRequiredViewAsType(source, R.id.tv_promotion_tips3, "field 'tvPromotionTips3'", TextView.class);
    target.rlSecKill = Utils.findRequiredViewAsType(source, R.id.rl_sec_kill, "field 'rlSecKill'", RelativeLayout.class);
    target.llCrushForecast = Utils.findRequiredViewAsType(source, R.id.ll_crush_forecast, "field 'llCrushForecast'", LinearLayout.class);
    target.tvBeforePriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_before_price_title, "field 'tvBeforePriceTitle'", TextView.class);
    target.tvBeforePrice = Utils.findRequiredViewAsType(source, R.id.tv_before_price, "field 'tvBeforePrice'", TextView.class);
    target.tvCrushForecast = Utils.findRequiredViewAsType(source, R.id.tv_crush_forecast, "field 'tvCrushForecast'", TextView.class);
    // Bound only as a View, so the layout may use any container class for the normal price block
    // without breaking this lookup.
    target.containerNormalPrice = Utils.findRequiredView(source, R.id.container_normal_price, "field 'containerNormalPrice'");
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.ivVipTips = Utils.findRequiredViewAsType(source, R.id.iv_vip_tips, "field 'ivVipTips'", ImageView.class);
    target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tv_vip_price, "field 'tvVipPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_vip_guide, "field 'containerVipGuide' and method 'onClick'");
    target.containerVipGuide = view;
    viewVipGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVipGuideTips = Utils.findRequiredViewAsType(source, R.id.tv_vip_guide_tips, "field 'tvVipGuideTips'", TextView.class);
    target.btnVipGuide = Utils.findRequiredViewAsType(source, R.id.btn_vip_guide, "field 'btnVipGuide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_open_vip, "field 'clOpenVip' and method 'onClick'");
    target.clOpenVip = Utils.castView(view, R.id.cl_open_vip, "field 'clOpenVip'", ConstraintLayout.class);
    viewOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOpenVipContent = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_content, "field 'tvOpenVipContent'", TextView.class);
    // Typed as ViewGroup, so any layout subclass at container_coupon passes the cast; a non-group
    // view there would throw.
    target.containerCoupon = Utils.findRequiredViewAsType(source, R.id.container_coupon, "field 'containerCoupon'", ViewGroup.class);
    target.tvCoupon01 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_01, "field 'tvCoupon01'", TextView.class);
    target.tvCoupon02 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_02, "field 'tvCoupon02'", TextView.class);
    target.shopAdLayout = Utils.findRequiredViewAsType(source, R.id.shop_ad_layout, "field 'shopAdLayout'", AdLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_service, "field 'llService' and method 'onClick'");
    target.llService = Utils.castView(view, R.id.ll_service, "field 'llService'", LinearLayout.class);
    viewService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSelectService = Utils.findRequiredViewAsType(source, R.id.tv_select_service, "field 'tvSelectService'", TextView.class);
    target.tvSelectServiceTips = Utils.findRequiredViewAsType(source, R.id.tv_select_service_tips, "field 'tvSelectServiceTips'", TextView.class);
    // Cast to FlowLayout, while fl_server above must be a TagFlowLayout; each cast checks only
    // against its own field's declared type.
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.item_tag_layout, "field 'tagLayout'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.container_hand_price, "field 'containerHandPrice' and method 'onClick'");
    target.containerHandPrice = Utils.castView(view, R.id.container_hand_price, "field 'containerHandPrice'", ConstraintLayout.class);
    viewHandPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHandPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_hand_price1, "field 'tvHandPrice1'", TextView.class);
    target.tvHandPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_hand_price2, "field 'tvHandPrice2'", TextView.class);
    target.tvHandPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_hand_price3, "field 'tvHandPrice3'", TextView.class);
    // From here to the end of the lookups, most views are display-only: they get fields but no
    // listeners, so unbind clears them without touching click state.
    target.clRushToPurchase = Utils.findRequiredViewAsType(source, R.id.cl_rush_to_purchase, "field 'clRushToPurchase'", ConstraintLayout.class);
    target.tvRushState = Utils.findRequiredViewAsType(source, R.id.tv_rush_state, "field 'tvRushState'", TextView.class);
    target.tvRushTips = Utils.findRequiredViewAsType(source, R.id.tv_rush_tips, "field 'tvRushTips'", TextView.class);
    target.tvRushStep1 = Utils.findRequiredViewAsType(source, R.id.tv_rush_step1, "field 'tvRushStep1'", TextView.class);
    // The four progress views are plain Views with no cast, so their layout class can change
    // without affecting binding.
    target.viewRushProgress1 = Utils.findRequiredView(source, R.id.view_rush_progress1, "field 'viewRushProgress1'");
    target.viewRushProgress2 = Utils.findRequiredView(source, R.id.view_rush_progress2, "field 'viewRushProgress2'");
    target.tvRushStep2 = Utils.findRequiredViewAsType(source, R.id.tv_rush_step2, "field 'tvRushStep2'", TextView.class);
    target.viewRushProgress3 = Utils.findRequiredView(source, R.id.view_rush_progress3, "field 'viewRushProgress3'");
    target.viewRushProgress4 = Utils.findRequiredView(source, R.id.view_rush_progress4, "field 'viewRushProgress4'");
    target.tvRushStep3 = Utils.findRequiredViewAsType(source, R.id.tv_rush_step3, "field 'tvRushStep3'", TextView.class);
    target.tvRushTime = Utils.findRequiredViewAsType(source, R.id.tv_rush_time, "field 'tvRushTime'", TextView.class);
    target.tvRushTime2 = Utils.findRequiredViewAsType(source, R.id.tv_rush_time2, "field 'tvRushTime2'", TextView.class);
    target.clAppointmentPrice = Utils.findRequiredViewAsType(source, R.id.container_appointment_price, "field 'clAppointmentPrice'", ConstraintLayout.class);
    target.tvAppointmentPrice = Utils.findRequiredViewAsType(source, R.id.tv_appointment_price, "field 'tvAppointmentPrice'", TextView.class);
    target.tvAppointmentPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_appointment_people_num, "field 'tvAppointmentPeopleNum'", TextView.class);
    target.tvAppointmentTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_appointment_time_tips, "field 'tvAppointmentTimeTips'", TextView.class);
    target.tvAppointmentCountdownHH = Utils.findRequiredViewAsType(source, R.id.tv_appointment_countdown_hh, "field 'tvAppointmentCountdownHH'", TextView.class);
    target.tvAppointmentCountdownMM = Utils.findRequiredViewAsType(source, R.id.tv_appointment_countdown_mm, "field 'tvAppointmentCountdownMM'", TextView.class);
    target.tvAppointmentCountdownSS = Utils.findRequiredViewAsType(source, R.id.tv_appointment_countdown_ss, "field 'tvAppointmentCountdownSS'", TextView.class);
    target.tvSalesVolume = Utils.findRequiredViewAsType(source, R.id.tv_sales_volume, "field 'tvSalesVolume'", TextView.class);
    target.llFlowAndVolume = Utils.findRequiredViewAsType(source, R.id.ll_flow_and_volume, "field 'llFlowAndVolume'", LinearLayout.class);
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.indicatorRecommend = Utils.findRequiredViewAsType(source, R.id.indicator_recommend_goods, "field 'indicatorRecommend'", Indicator.class);
    target.clRecommendGoods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'clRecommendGoods'", ConstraintLayout.class);
    target.clInternalPurchasePrice = Utils.findRequiredViewAsType(source, R.id.cl_internal_purchase_price, "field 'clInternalPurchasePrice'", ConstraintLayout.class);
    target.tvInternalPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_internal_purchase_price_value, "field 'tvInternalPurchasePrice'", TextView.class);
    target.tvInternalPurchaseOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_internal_purchase_original_price, "field 'tvInternalPurchaseOriginalPrice'", TextView.class);
    // The description says only "method 'onClick'" because no fragment field exists for this view;
    // after the constructor, the binding's field is the only reference to it.
    view = Utils.findRequiredView(source, R.id.container_choose_address, "method 'onClick'");
    viewContainerChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_rush_tips is clickable only, while tv_rush_tips above is bound only as a field; the two
    // ids are separate views, and only this one forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_rush_tips, "method 'onClick'");
    viewRushTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Must be called at most once, after the constructor finished; calling it again throws instead
   * of doing nothing.
   */
  @Override
  public void unbind() {
    // Copied into a local so the instance field can be cleared first while the clearing below
    // still reaches the fragment.
    ShoppingDetailFragment target = this.target;
    // A null target means unbind already ran, so the second call fails loudly with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field and listener cleanup, so the binding already counts as unbound
    // while the rest of this method runs.
    this.target = null;

    // Nulling these lets the views be collected even if the fragment lives longer than its view
    // hierarchy; fragment code that reads any of these fields after unbind gets null and must
    // check for it.
    target.ivArrow = null;
    target.banner = null;
    target.imageMark = null;
    target.llChooseAttr = null;
    target.llChooseAddress = null;
    target.tvPull = null;
    target.llPullUp = null;
    target.svGoodsInfo = null;
    target.svSwitch = null;
    target.tvCommoditName = null;
    target.tvIntroduction = null;
    target.tvPriceTips = null;
    target.tvPrice = null;
    target.dvStock = null;
    target.dvSupply = null;
    target.flServer = null;
    target.llServer = null;
    target.viewRecover = null;
    target.containerActivityPrice = null;
    target.llCountdown = null;
    target.tvCountTitle = null;
    target.tvCountHour = null;
    target.tvCountMinute = null;
    target.tvCountSecond = null;
    target.clPromotion = null;
    target.tvPromotionTips1 = null;
    target.tvPromotionTips2 = null;
    target.tvPromotionTips3 = null;
    target.rlSecKill = null;
    target.llCrushForecast = null;
    target.tvBeforePriceTitle = null;
    target.tvBeforePrice = null;
    target.tvCrushForecast = null;
    target.containerNormalPrice = null;
    target.tvNormalPrice = null;
    target.ivVipTips = null;
    target.tvVipPrice = null;
    target.containerVipGuide = null;
    target.tvVipGuideTips = null;
    target.btnVipGuide = null;
    target.clOpenVip = null;
    target.tvOpenVipContent = null;
    target.containerCoupon = null;
    target.tvCoupon01 = null;
    target.tvCoupon02 = null;
    target.shopAdLayout = null;
    target.llService = null;
    target.tvSelectService = null;
    target.tvSelectServiceTips = null;
    target.tagLayout = null;
    target.containerHandPrice = null;
    target.tvHandPrice1 = null;
    target.tvHandPrice2 = null;
    target.tvHandPrice3 = null;
    // The rush, appointment, recommendation and internal purchase fields are cleared in the same
    // order they were bound; the order carries no dependency, as each assignment is independent.
    target.clRushToPurchase = null;
    target.tvRushState = null;
    target.tvRushTips = null;
    target.tvRushStep1 = null;
    target.viewRushProgress1 = null;
    target.viewRushProgress2 = null;
    target.tvRushStep2 = null;
    target.viewRushProgress3 = null;
    target.viewRushProgress4 = null;
    target.tvRushStep3 = null;
    target.tvRushTime = null;
    target.tvRushTime2 = null;
    target.clAppointmentPrice = null;
    target.tvAppointmentPrice = null;
    target.tvAppointmentPeopleNum = null;
    target.tvAppointmentTimeTips = null;
    target.tvAppointmentCountdownHH = null;
    target.tvAppointmentCountdownMM = null;
    target.tvAppointmentCountdownSS = null;
    target.tvSalesVolume = null;
    target.llFlowAndVolume = null;
    target.rvRecommendGoods = null;
    target.indicatorRecommend = null;
    target.clRecommendGoods = null;
    target.clInternalPurchasePrice = null;
    target.tvInternalPurchasePrice = null;
    target.tvInternalPurchaseOriginalPrice = null;

    // Setting the listener to null drops the captured fragment reference held by the debounced
    // listener, then the binding's own field is cleared so it no longer keeps the view.
    viewChooseAttr.setOnClickListener(null);
    viewChooseAttr = null;
    viewChooseAddress.setOnClickListener(null);
    viewChooseAddress = null;
    viewPullUp.setOnClickListener(null);
    viewPullUp = null;
    viewActivityPrice.setOnClickListener(null);
    viewActivityPrice = null;
    viewPromotion.setOnClickListener(null);
    viewPromotion = null;
    viewVipGuide.setOnClickListener(null);
    viewVipGuide = null;
    viewOpenVip.setOnClickListener(null);
    viewOpenVip = null;
    viewService.setOnClickListener(null);
    viewService = null;
    viewHandPrice.setOnClickListener(null);
    viewHandPrice = null;
    // These last two views have no fragment field, so this is the only place their listeners are
    // removed and their sole references dropped.
    viewContainerChooseAddress.setOnClickListener(null);
    viewContainerChooseAddress = null;
    viewRushTips.setOnClickListener(null);
    viewRushTips = null;
  }
}
