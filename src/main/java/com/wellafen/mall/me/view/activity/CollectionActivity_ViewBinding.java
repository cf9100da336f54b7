/*
 * Binds the collection screen's list, bottom delete bar, select checkbox and delete label from an
 * inflated layout into a CollectionActivity's fields, and later clears them; the constructor needs
 * a view that already holds these ids, and unbind works only once.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, and the error names
    // the field given here.
    target.ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'", PullToRefreshListView.class);
    target.llBottomDelete = Utils.findRequiredViewAsType(source, R.id.ll_bottom_delete, "field 'llBottomDelete'", LinearLayout.class);
    target.cbChoose = Utils.findRequiredViewAsType(source, R.id.cb_choose, "field 'cbChoose'", CheckBox.class);
    target.tvDeleteText = Utils.findRequiredViewAsType(source, R.id.tv_delete_text, "field 'tvDeleteText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the stored target before clearing the views makes any second unbind call throw
    // instead of repeating the clearing.
    CollectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrlv = null;
    target.llBottomDelete = null;
    target.cbChoose = null;
    target.tvDeleteText = null;
  }
}
