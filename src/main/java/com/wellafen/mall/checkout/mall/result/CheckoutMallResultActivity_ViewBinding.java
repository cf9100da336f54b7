/*
 * Connects CheckoutMallResultActivity to its inflated layout. The constructor looks up each view
 * by id in source and writes it into the activity's fields, failing if a required id is missing or
 * has the wrong type. The refresh, home and order containers also get click listeners that forward
 * to onViewClicked. They are kept in private fields so unbind can detach those listeners. unbind
 * clears every field the constructor filled and may run only once per binding.
 */
package com.wellafen.mall.checkout.mall.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;

public class CheckoutMallResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value marks the bindings as already
   * released.
   */
  private CheckoutMallResultActivity target;

  /**
   * Kept only so unbind can remove the click listener installed on this view.
   */
  private View viewContainerMoveOrder;

  private View viewContainerMoveIndex;

  private View viewContainerRefresh;

  @UiThread
  public CheckoutMallResultActivity_ViewBinding(final CheckoutMallResultActivity target,
      View source) {
    this.target = target;

    View view;
    // If the view is absent from source, each lookup reports its description string, which names
    // the field and any click method.
    target.mIvResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'mIvResult'", ImageView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    target.mTvWarming = Utils.findRequiredViewAsType(source, R.id.tv_warming, "field 'mTvWarming'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_refresh, "field 'mContainerRefresh' and method 'onViewClicked'");
    target.mContainerRefresh = view;
    viewContainerRefresh = view;
    // DebouncingOnClickListener filters taps that repeat too quickly, so a rapid double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.container_move_index, "field 'mContainerMoveIndex' and method 'onViewClicked'");
    target.mContainerMoveIndex = view;
    viewContainerMoveIndex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvMoveIndex = Utils.findRequiredViewAsType(source, R.id.tv_move_index, "field 'mTvMoveIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container_move_order, "field 'mContainerMoveOrder' and method 'onViewClicked'");
    target.mContainerMoveOrder = view;
    viewContainerMoveOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.checkoutAdLayout = Utils.findRequiredViewAsType(source, R.id.checkout_ad_layout, "field 'checkoutAdLayout'", AdLayout.class);
    target.mContainerSuccessPPM = Utils.findRequiredView(source, R.id.container_success_ppm, "field 'mContainerSuccessPPM'");
    target.rvRecommendGoods = Utils.findRequiredViewAsType(source, R.id.rv_recommend_goods, "field 'rvRecommendGoods'", RecyclerView.class);
    target.clRecommendGoods = Utils.findRequiredViewAsType(source, R.id.cl_recommend_goods, "field 'clRecommendGoods'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutMallResultActivity target = this.target;
    // A second call throws instead of passing silently, which makes double unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvResult = null;
    target.mTvResult = null;
    target.mTvWarming = null;
    target.mContainerRefresh = null;
    target.mContainerMoveIndex = null;
    target.mTvMoveIndex = null;
    target.mContainerMoveOrder = null;
    target.checkoutAdLayout = null;
    target.mContainerSuccessPPM = null;
    target.rvRecommendGoods = null;
    target.clRecommendGoods = null;

    // Listeners are removed so the views no longer hold anonymous classes that reference the
    // activity.
    viewContainerRefresh.setOnClickListener(null);
    viewContainerRefresh = null;
    viewContainerMoveIndex.setOnClickListener(null);
    viewContainerMoveIndex = null;
    viewContainerMoveOrder.setOnClickListener(null);
    viewContainerMoveOrder = null;
  }
}
