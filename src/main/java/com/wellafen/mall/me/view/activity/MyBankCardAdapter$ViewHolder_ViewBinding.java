/*
 * Wires the seven views of one bank card row into the adapter's view holder, looking each up in
 * the row view by id and checking its type, then drops every reference in unbind. Every id must
 * exist in the row layout, or construction throws before the holder is usable. The lookups do not
 * depend on one another, so their order carries no meaning.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class MyBankCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyBankCardAdapter.ViewHolder target;

  public MyBankCardAdapter$ViewHolder_ViewBinding(MyBankCardAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTvItemBankName = Utils.findRequiredViewAsType(source, R.id.tv_item_bank_name, "field 'mTvItemBankName'", TextView.class);
    target.mTvItemBankType = Utils.findRequiredViewAsType(source, R.id.tv_item_bank_type, "field 'mTvItemBankType'", TextView.class);
    target.mTvItemBankNumber = Utils.findRequiredViewAsType(source, R.id.tv_item_bank_number, "field 'mTvItemBankNumber'", TextView.class);
    target.mContainerTab = Utils.findRequiredViewAsType(source, R.id.container_tab, "field 'mContainerTab'", LinearLayout.class);
    target.mLlBankCarddItem = Utils.findRequiredViewAsType(source, R.id.ll_bank_cardd_item, "field 'mLlBankCarddItem'", FrameLayout.class);
    target.mTvItemModify = Utils.findRequiredViewAsType(source, R.id.tv_item_modify, "field 'mTvItemModify'", TextView.class);
    target.mIvItemBg = Utils.findRequiredViewAsType(source, R.id.iv_item_bg, "field 'mIvItemBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyBankCardAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means a second unbind hits the check above and throws
    // rather than clearing the holder again.
    this.target = null;

    target.mTvItemBankName = null;
    target.mTvItemBankType = null;
    target.mTvItemBankNumber = null;
    target.mContainerTab = null;
    target.mLlBankCarddItem = null;
    target.mTvItemModify = null;
    target.mIvItemBg = null;
  }
}
