/*
 * Binds the shopping index fragment's layout into its fields and sends clicks from five views to
 * the fragment's single onClick method. unbind later clears those fields and listeners. Every
 * lookup uses a required-view helper, so a layout missing one of these ids fails as soon as the
 * binding is built. Each click goes through a DebouncingOnClickListener, so a quick repeat click
 * can be dropped before it reaches onClick. The constructor must run once per view tree, and
 * unbind must run at most once after it.
 */
package com.wellafen.mall.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.app.weight.ArcBgView;
import com.wellafen.mall.R;
import com.wellafen.mall.widget.CustomTextSwitcher;
import com.wellafen.mall.widget.OutRecyclerView;

public class ShoppingIndexFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private ShoppingIndexFragment target;

  /**
   * The clickable views are also held here, so unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  private View viewSearchBar;

  private View viewMoveTop;

  private View viewEmptyView;

  private View viewWarmingCreditNew;

  private View viewWarmingCreditNewClose;

  /**
   * source is the root view searched for every id. target must already exist, because the
   * listeners below capture it.
   */
  public ShoppingIndexFragment_ViewBinding(final ShoppingIndexFragment target, View source) {
    this.target = target;

    View view;
    target.mRvComponentContainer = Utils.findRequiredViewAsType(source, R.id.test_recyclerview, "field 'mRvComponentContainer'", com.wellafen.mall.widget.OutRecyclerView.class);
    target.real_search_Container = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'real_search_Container'", LinearLayout.class);
    // The description string appears only in the failure message when the id is missing. It names
    // both the field and the click method bound to this view.
    view = Utils.findRequiredView(source, R.id.ll_top_search, "field 'real_search_bar' and method 'onClick'");
    // castView checks the found view against LinearLayout and fails with the same description if
    // the layout uses another type.
    target.real_search_bar = Utils.castView(view, R.id.ll_top_search, "field 'real_search_bar'", LinearLayout.class);
    viewSearchBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mCTSSearchTips = Utils.findRequiredViewAsType(source, R.id.cts_search_tips, "field 'mCTSSearchTips'", CustomTextSwitcher.class);
    target.real_search_unread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'real_search_unread'", TextView.class);
    target.real_shopping_unread_count = Utils.findRequiredViewAsType(source, R.id.main_shopping_unread_count, "field 'real_shopping_unread_count'", TextView.class);
    target.imgAd1 = Utils.findRequiredViewAsType(source, R.id.img_ad1, "field 'imgAd1'", ImageView.class);
    target.imgAd2 = Utils.findRequiredViewAsType(source, R.id.img_ad2, "field 'imgAd2'", ImageView.class);
    target.imgAd3 = Utils.findRequiredViewAsType(source, R.id.img_ad3, "field 'imgAd3'", ImageView.class);
    target.containerMessage = Utils.findRequiredViewAsType(source, R.id.container_main_shopping_unread, "field 'containerMessage'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_top, "field 'mBtnMoveTop' and method 'onClick'");
    target.mBtnMoveTop = Utils.castView(view, R.id.iv_top, "field 'mBtnMoveTop'", ImageView.class);
    viewMoveTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_emptyView, "field 'mContainerEmptyView' and method 'onClick'");
    target.mContainerEmptyView = Utils.castView(view, R.id.ll_emptyView, "field 'mContainerEmptyView'", LinearLayout.class);
    viewEmptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This field takes the plain View with no cast, so any view type in the layout is accepted.
    view = Utils.findRequiredView(source, R.id.container_warming_credit_new, "field 'mContainerWarmingCreditNew' and method 'onClick'");
    target.mContainerWarmingCreditNew = view;
    viewWarmingCreditNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvWarmingCreditNew = Utils.findRequiredViewAsType(source, R.id.tv_warming_credit_new, "field 'mTvWarmingCreditNew'", TextView.class);
    target.arcBgView = Utils.findRequiredViewAsType(source, R.id.arc_bg_view, "field 'arcBgView'", ArcBgView.class);
    // statusView is also bound as a plain View.
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
    // The close button gets only a click binding and no fragment field, so
    // viewWarmingCreditNewClose is its only reference here.
    view = Utils.findRequiredView(source, R.id.btn_warming_credit_new_close, "method 'onClick'");
    viewWarmingCreditNewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears every fragment field bound above and removes the five click listeners.
   */
  @Override
  public void unbind() {
    ShoppingIndexFragment target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before any other work, so even a call that fails partway cannot run twice.
    this.target = null;

    target.mRvComponentContainer = null;
    target.real_search_Container = null;
    target.real_search_bar = null;
    target.mCTSSearchTips = null;
    target.real_search_unread = null;
    target.real_shopping_unread_count = null;
    target.imgAd1 = null;
    target.imgAd2 = null;
    target.imgAd3 = null;
    target.containerMessage = null;
    target.mBtnMoveTop = null;
    target.mContainerEmptyView = null;
    target.mContainerWarmingCreditNew = null;
    target.mTvWarmingCreditNew = null;
    target.arcBgView = null;
    target.statusView = null;

    // The listeners capture the fragment, so removing them stops the views from keeping it
    // reachable.
    viewSearchBar.setOnClickListener(null);
    viewSearchBar = null;
    viewMoveTop.setOnClickListener(null);
    viewMoveTop = null;
    viewEmptyView.setOnClickListener(null);
    viewEmptyView = null;
    viewWarmingCreditNew.setOnClickListener(null);
    viewWarmingCreditNew = null;
    viewWarmingCreditNewClose.setOnClickListener(null);
    viewWarmingCreditNewClose = null;
  }
}
