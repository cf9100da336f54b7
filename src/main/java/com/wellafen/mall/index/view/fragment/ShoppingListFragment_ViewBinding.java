/*
 * Assigns ShoppingListFragment's views by id from the inflated root: the pull-to-refresh list, the
 * radio group, its three radio buttons and the empty-state text view. unbind sets the same six
 * fields back to null.
 */
package com.wellafen.mall.index.view.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

public class ShoppingListFragment_ViewBinding implements Unbinder {
  private ShoppingListFragment target;

  public ShoppingListFragment_ViewBinding(ShoppingListFragment target, View source) {
    this.target = target;

    // Each lookup fails if its id is missing or the view is of another class, so the layout must
    // hold all six views with the expected types.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.shopping_list_listview, "field 'mRefreshView'", PullToRefreshListView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.shopping_list_radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.rbAll = Utils.findRequiredViewAsType(source, R.id.shopping_list_radio_all, "field 'rbAll'", RadioButton.class);
    target.rbSale = Utils.findRequiredViewAsType(source, R.id.shopping_list_radio_sale, "field 'rbSale'", RadioButton.class);
    target.rbPrice = Utils.findRequiredViewAsType(source, R.id.shopping_list_radio_price, "field 'rbPrice'", RadioButton.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.shopping_empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShoppingListFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so that the fragment keeps no references to the unbound views.
    target.mRefreshView = null;
    target.mRadioGroup = null;
    target.rbAll = null;
    target.rbSale = null;
    target.rbPrice = null;
    target.emptyView = null;
  }
}
