/*
 * Connects SysPermissionCompanyActivity's mRecyclerView to the view with id permission_list, and
 * fails if that view is missing or has the wrong type. unbind clears the field again.
 */
package com.wellafen.mall.me.view.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class SysPermissionCompanyActivity_ViewBinding implements Unbinder {
  private SysPermissionCompanyActivity target;

  public SysPermissionCompanyActivity_ViewBinding(SysPermissionCompanyActivity target,
      View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.permission_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SysPermissionCompanyActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
