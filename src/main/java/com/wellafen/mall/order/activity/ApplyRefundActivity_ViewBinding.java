/*
 * Connects ApplyRefundActivity's annotated view fields to views found in the given root, and sends
 * commit button clicks to its onClick. unbind reverses all of this: it clears the fields and the
 * click listener.
 */
package com.wellafen.mall.order.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

public class ApplyRefundActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private ApplyRefundActivity target;

  private View viewBtnCommit;

  public ApplyRefundActivity_ViewBinding(final ApplyRefundActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.imageSelect = Utils.findRequiredViewAsType(source, R.id.image_select, "field 'imageSelect'", ImagesSelectViewStyleNew.class);
    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsSpecs = Utils.findRequiredViewAsType(source, R.id.tv_goods_specs, "field 'tvGoodsSpecs'", TextView.class);
    target.tvPriceNum = Utils.findRequiredViewAsType(source, R.id.tv_price_num, "field 'tvPriceNum'", TextView.class);
    target.tvWordsNumber = Utils.findRequiredViewAsType(source, R.id.tv_words_number, "field 'tvWordsNumber'", TextView.class);
    target.etApplyExplain = Utils.findRequiredViewAsType(source, R.id.et_apply_explain, "field 'etApplyExplain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onClick'");
    viewBtnCommit = view;
    // The debouncing listener drops a click that comes right after another, so one tap submits
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ApplyRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageSelect = null;
    target.ivGoods = null;
    target.tvGoodsName = null;
    target.tvGoodsSpecs = null;
    target.tvPriceNum = null;
    target.tvWordsNumber = null;
    target.etApplyExplain = null;

    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
