/*
 * Wires a ShoppingDetailActivity to its layout: the constructor finds each view by resource id
 * under a root view, casts it to the type of the activity field it fills, and attaches a click
 * listener to eleven views, all of which call the activity's single onClick method. For each
 * clickable view it also keeps its own reference, because unbind later needs those exact views to
 * detach their listeners. unbind is the only teardown path: it clears the twenty-one view fields
 * on the activity and every listener installed here, and may be called only once.
 */
package com.wellafen.mall.shopping.detail;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.wellafen.mall.R;
import com.wellafen.mall.widget.NoScrollViewPager;

public class ShoppingDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; null after unbind, which is how a second unbind call is detected and
   * rejected.
   */
  private ShoppingDetailActivity target;

  /**
   * Private references to the clickable views. Three of them (ll_back, ll_back_b and
   * iv_shopping_more_b) have no field on the activity, so these references are the only way unbind
   * can reach their listeners.
   */
  private View viewLlCollect;

  private View viewTvBuy;

  private View viewLlChooseAddress;

  private View viewIvShoppingMore;

  private View viewBtnAddCar;

  private View viewBtnBuyNow;

  private View viewBtnShoppingCar;

  private View viewBtnShare;

  private View viewLlBack;

  private View viewLlBackB;

  private View viewIvShoppingMoreB;

  /**
   * source is the root that every id is searched under. A missing id or a view of the wrong class
   * makes the Utils lookups throw, with the quoted description naming the field or method
   * involved, so binding fails here rather than leaving a field null.
   */
  public ShoppingDetailActivity_ViewBinding(final ShoppingDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", NoScrollViewPager.class);
    // The lookup and cast are separate steps because the raw View is needed both for the field and
    // for attaching the listener below.
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onClick'");
    target.llCollect = Utils.castView(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
    viewLlCollect = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread handles its
    // next message, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eleven listeners call the same method, so onClick must tell the views apart by the
        // clicked view's id.
        target.onClick(v);
      }
    });
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPre = Utils.findRequiredViewAsType(source, R.id.tv_pre, "field 'tvPre'", TextView.class);
    target.tvMonthAmount = Utils.findRequiredViewAsType(source, R.id.tv_monthAmount, "field 'tvMonthAmount'", TextView.class);
    target.tvCommodityDetail = Utils.findRequiredViewAsType(source, R.id.tv_commodity_detail, "field 'tvCommodityDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_address, "field 'llChooseAddress' and method 'onClick'");
    // Cast as ViewGroup rather than LinearLayout, so the layout may use any ViewGroup subclass for
    // this container.
    target.llChooseAddress = Utils.castView(view, R.id.ll_choose_address, "field 'llChooseAddress'", ViewGroup.class);
    viewLlChooseAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping_more, "field 'ivShoppingMore' and method 'onClick'");
    target.ivShoppingMore = Utils.castView(view, R.id.iv_shopping_more, "field 'ivShoppingMore'", ImageView.class);
    viewIvShoppingMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.topBarNor = Utils.findRequiredViewAsType(source, R.id.container_top_bar_nor, "field 'topBarNor'", ViewGroup.class);
    target.topBarScroll = Utils.findRequiredViewAsType(source, R.id.container_top_bar_scroll, "field 'topBarScroll'", ViewGroup.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'onClick'");
    // The action buttons are cast to TextView, so the layout elements must be TextView or a
    // subclass such as Button, or the cast throws.
    target.btnAddCar = Utils.castView(view, R.id.btn_add_car, "field 'btnAddCar'", TextView.class);
    viewBtnAddCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow' and method 'onClick'");
    target.btnBuyNow = Utils.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'", TextView.class);
    viewBtnBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llCredit = Utils.findRequiredViewAsType(source, R.id.ll_credit, "field 'llCredit'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_shopping_car, "field 'btnShoppingCar' and method 'onClick'");
    target.btnShoppingCar = Utils.castView(view, R.id.btn_shopping_car, "field 'btnShoppingCar'", TextView.class);
    viewBtnShoppingCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onClick'");
    target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", TextView.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSharePopContent = Utils.findRequiredViewAsType(source, R.id.tv_share_pop_content, "field 'tvSharePopContent'", TextView.class);
    // Bound only for clicks: the description mentions no field, and nothing on the activity is
    // assigned.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onClick'");
    viewLlBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_back_b, "method 'onClick'");
    viewLlBackB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_shopping_more_b, "method 'onClick'");
    viewIvShoppingMoreB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls this.target before touching anything else, so if a later step throws, a retried unbind
   * fails at the guard instead of running partway again.
   */
  @Override
  public void unbind() {
    ShoppingDetailActivity target = this.target;
    // A second call lands here because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are cleared, any activity code that reads them after unbind sees null.
    target.tabLayout = null;
    target.vpContent = null;
    target.llCollect = null;
    target.viewDivider = null;
    target.ivCollect = null;
    target.tvCollect = null;
    target.tvBuy = null;
    target.tvPre = null;
    target.tvMonthAmount = null;
    target.tvCommodityDetail = null;
    target.llChooseAddress = null;
    target.ivShoppingMore = null;
    target.topBarNor = null;
    target.topBarScroll = null;
    target.tvTips = null;
    target.btnAddCar = null;
    target.btnBuyNow = null;
    target.llCredit = null;
    target.btnShoppingCar = null;
    target.btnShare = null;
    target.tvSharePopContent = null;

    // Each listener captured the activity as a final local, so removing the listeners breaks the
    // reference from the view tree back to the activity.
    viewLlCollect.setOnClickListener(null);
    viewLlCollect = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewLlChooseAddress.setOnClickListener(null);
    viewLlChooseAddress = null;
    viewIvShoppingMore.setOnClickListener(null);
    viewIvShoppingMore = null;
    viewBtnAddCar.setOnClickListener(null);
    viewBtnAddCar = null;
    viewBtnBuyNow.setOnClickListener(null);
    viewBtnBuyNow = null;
    viewBtnShoppingCar.setOnClickListener(null);
    viewBtnShoppingCar = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
    viewLlBack.setOnClickListener(null);
    viewLlBack = null;
    viewLlBackB.setOnClickListener(null);
    viewLlBackB = null;
    viewIvShoppingMoreB.setOnClickListener(null);
    viewIvShoppingMoreB = null;
  }
}
