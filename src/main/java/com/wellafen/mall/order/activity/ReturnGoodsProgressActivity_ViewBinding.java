/*
 * Looks up the RecyclerView with id list for ReturnGoodsProgressActivity's rv field, and fails if
 * it is missing or not a RecyclerView. unbind clears the field once; a second call throws.
 */
package com.wellafen.mall.order.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class ReturnGoodsProgressActivity_ViewBinding implements Unbinder {
  private ReturnGoodsProgressActivity target;

  public ReturnGoodsProgressActivity_ViewBinding(ReturnGoodsProgressActivity target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.list, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReturnGoodsProgressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
