/*
 * Looks up the pull-to-refresh list in the source view and stores it on the target. No reference
 * to the target is kept, and unbind always throws IllegalStateException without clearing the
 * field.
 */
package com.wellafen.mall.me.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

public class CollectionFragment_ViewBinding implements Unbinder {
  public CollectionFragment_ViewBinding(CollectionFragment target, View source) {
    PullToRefreshListView ptrlv = Utils.findRequiredViewAsType(source, R.id.ptrlv, "field 'ptrlv'",
        PullToRefreshListView.class);
    target.ptrlv = ptrlv;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
