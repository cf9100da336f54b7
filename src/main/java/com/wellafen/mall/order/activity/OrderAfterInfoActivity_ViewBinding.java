/*
 * Connects an inflated OrderAfterInfoActivity layout to the activity's view fields and releases
 * them again. The constructor resolves every field by resource id through ButterKnife's Utils,
 * which throws when a required view is absent or has an incompatible type. It also sends clicks on
 * the commit view and the sale bag layout to the activity's single onClick. The two clicked views
 * are kept here so that unbind can detach their listeners; unbind nulls every field and may run
 * only once per binding.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.ClickEnabledTextView;
import com.wellafen.mall.widget.imageselect.ImagesSelectView;
import com.wellafen.mall.widget.imageselect.ImagesSelectView2;

public class OrderAfterInfoActivity_ViewBinding implements Unbinder {
  private OrderAfterInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the commit view.
   */
  private View viewTvCommit;

  /**
   * Same role as viewTvCommit, for the sale bag layout.
   */
  private View viewLlSaleBag;

  public OrderAfterInfoActivity_ViewBinding(final OrderAfterInfoActivity target, View source) {
    this.target = target;

    View view;
    target.vsOrderDoor = Utils.findRequiredViewAsType(source, R.id.vs_order_door, "field 'vsOrderDoor'", ViewStub.class);
    target.vsOrderExchange = Utils.findRequiredViewAsType(source, R.id.vs_order_exchange, "field 'vsOrderExchange'", ViewStub.class);
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImagesSelectView.class);
    target.imageSelectReport = Utils.findRequiredViewAsType(source, R.id.image_select_report, "field 'imageSelectReport'", ImagesSelectView2.class);
    // Looked up as a plain View first so that one reference serves both the typed cast into
    // tvCommit and the listener registration.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", ClickEnabledTextView.class);
    viewTvCommit = view;
    // The debouncing listener drops rapid repeat clicks; both clickable views share
    // target.onClick, which has to tell them apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sale_bag, "field 'llSaleBag' and method 'onClick'");
    target.llSaleBag = Utils.castView(view, R.id.ll_sale_bag, "field 'llSaleBag'", LinearLayout.class);
    viewLlSaleBag = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvSaleBag = Utils.findRequiredViewAsType(source, R.id.tv_sale_bag, "field 'tvSaleBag'", TextView.class);
    target.tvUpPicTitle = Utils.findRequiredViewAsType(source, R.id.tv_up_pic, "field 'tvUpPicTitle'", TextView.class);
    target.tvDoorTitle = Utils.findRequiredViewAsType(source, R.id.tv_door_title, "field 'tvDoorTitle'", TextView.class);
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'etInput'", EditText.class);
  }

  @Override
  public void unbind() {
    OrderAfterInfoActivity target = this.target;
    // A second unbind fails loudly here instead of working on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vsOrderDoor = null;
    target.vsOrderExchange = null;
    target.imageSelect = null;
    target.imageSelectReport = null;
    target.tvCommit = null;
    target.llSaleBag = null;
    target.tvSaleBag = null;
    target.tvUpPicTitle = null;
    target.tvDoorTitle = null;
    target.etInput = null;

    // The anonymous listeners capture the activity, so they are detached from the views along with
    // clearing the fields.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
    viewLlSaleBag.setOnClickListener(null);
    viewLlSaleBag = null;
  }
}
