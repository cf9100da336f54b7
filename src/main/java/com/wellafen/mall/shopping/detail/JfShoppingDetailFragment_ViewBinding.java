/*
 * Connects a detail-page fragment to the views of its inflated layout, and undoes that link when
 * the views go away. The constructor looks up every view by resource id under the given root,
 * stores it in the fragment's fields, and gives each clickable view a debounced listener that
 * forwards to the fragment's single onClick(View) handler. The clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners after the fragment's fields are
 * already null. Construct it once the layout is inflated, and call unbind exactly once; a second
 * call throws.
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

public class JfShoppingDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields get filled, and which receives every click. It is set to null by unbind,
   * and that null is how a repeated unbind is detected.
   */
  private JfShoppingDetailFragment target;

  /**
   * Private reference to a clickable view. The fragment's own field for it is nulled in unbind
   * before listeners are removed, so this copy is the only way to reach the view at that point.
   */
  private View viewChooseAttr;

  private View viewChooseAddress;

  private View viewPullUp;

  /**
   * Held only to detach its listener. The fragment has no field for this view, so this reference
   * is the binding's only handle on it.
   */
  private View viewRushTips;

  private View viewActivityPrice;

  private View viewPromotion;

  private View viewVipGuide;

  private View viewOpenVip;

  private View viewService;

  /**
   * The address container is bound purely for clicks and has no fragment field. It is separate
   * from viewChooseAddress, which is the text view inside the address row.
   */
  private View viewChooseAddressContainer;

  private View viewHandPrice;

  /**
   * source must be the root of the fragment's inflated layout (or an ancestor of all these ids).
   * Every lookup is a required one, so a layout missing any of the ids, or holding a view of an
   * unexpected class, fails here with an exception rather than leaving a null field.
   */
  public JfShoppingDetailFragment_ViewBinding(final JfShoppingDetailFragment target,
      View source) {
    // Stored before any lookup, so a later unbind can find the fragment even though the listeners
    // below reference the constructor parameter directly.
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener; it is
    // overwritten by each such lookup.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not an ImageView. The
    // quoted description is used only in that exception's message.
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.imageMark = Utils.findRequiredViewAsType(source, R.id.iv_commodity_mark, "field 'imageMark'", ImageView.class);
    // Two-step lookup: the untyped view is kept for the listener and the private field, and
    // castView then checks and narrows its type for the fragment field. The description names both
    // the field and the handler, so a failure message identifies both.
    view = Utils.findRequiredView(source, R.id.ll_choose_attr, "field 'llChooseAttr' and method 'onClick'");
    target.llChooseAttr = Utils.castView(view, R.id.ll_choose_attr, "field 'llChooseAttr'", DetailView02.class);
    viewChooseAttr = view;
    // DebouncingOnClickListener suppresses a click that arrives while an earlier debounced click
    // is still pending re-enable on the main thread, which blocks rapid double taps. It then calls
    // doClick, which here forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the view that was clicked, so the fragment's onClick must tell
        // these eleven sources apart by the view's id.
        target.onClick(v);
      }
    });
    // Bound as a TextView, yet it is clickable and shares the same handler as the container bound
    // near the end of the constructor.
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
    // Bound as a plain View with no cast, so any view class at this id is accepted.
    target.viewRecover = Utils.findRequiredView(source, R.id.view_recover, "field 'viewRecover'");
    // The fragment field is of plain View type, so the found view is assigned directly without
    // castView.
    view = Utils.findRequiredView(source, R.id.container_activity_price, "field 'containerActivityPrice' and method 'onClick'");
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
    target.containerNormalPrice = Utils.findRequiredView(source, R.id.container_normal_price, "field 'containerNormalPrice'");
    target.tvNormalPrice = Utils.findRequiredViewAsType(source, R.id.tv_normal_price, "field 'tvNormalPrice'", TextView.class);
    target.tvJf = Utils.findRequiredViewAsType(source, R.id.tv_jf, "field 'tvJf'", TextView.class);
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
    // Typed only as ViewGroup, so any layout class at this id passes the type check.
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
    target.clRushToPurchase = Utils.findRequiredViewAsType(source, R.id.cl_rush_to_purchase, "field 'clRushToPurchase'", ConstraintLayout.class);
    target.tvRushState = Utils.findRequiredViewAsType(source, R.id.tv_rush_state, "field 'tvRushState'", TextView.class);
    target.tvRushTips = Utils.findRequiredViewAsType(source, R.id.tv_rush_tips, "field 'tvRushTips'", TextView.class);
    target.tvRushStep1 = Utils.findRequiredViewAsType(source, R.id.tv_rush_step1, "field 'tvRushStep1'", TextView.class);
    // The progress segments are bound as plain Views, so only visibility and appearance can be
    // changed through these fields, not text.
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
    // The description names only the method, because there is no fragment field here; the view is
    // held just in viewChooseAddressContainer.
    view = Utils.findRequiredView(source, R.id.container_choose_address, "method 'onClick'");
    viewChooseAddressContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This is the last lookup, so every required view has been found before the constructor
    // returns. If any earlier lookup throws, no listeners are set on the views after it.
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
   * Releases everything the constructor set up. The fragment should call this when its views are
   * destroyed, so it does not hold a dead view hierarchy and so late clicks do not reach a
   * fragment whose fields are null.
   */
  @Override
  public void unbind() {
    // Copied to a local first, because the field is cleared on the next line but the fragment is
    // still needed to null its fields.
    JfShoppingDetailFragment target = this.target;
    // Guards against a double unbind. Without it the second call would fail later, with a less
    // clear error, when it dereferences the already-null private view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so this binding no longer keeps the fragment
    // reachable.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views. Any fragment code that
    // touches these fields afterwards sees null and must check for it.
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
    target.tvJf = null;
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

    // Removing each listener is needed because the anonymous listeners capture the fragment.
    // Otherwise the views would keep the fragment reachable, and a click after unbind would call
    // onClick with all the fields above already null.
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
    // The two views with no fragment field are released the same way as the others; they were
    // reachable only through these private references.
    viewChooseAddressContainer.setOnClickListener(null);
    viewChooseAddressContainer = null;
    viewRushTips.setOnClickListener(null);
    // After this line, this binding holds no references to views or to the fragment.
    viewRushTips = null;
  }
}
