/*
 * Connects MainActivity's three bound view fields to views found by id in the given source view,
 * failing when one is missing or of the wrong type. unbind clears those fields and may run only
 * once.
 */
package com.wellafen.mall.index.view.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.ivSmallLottery = Utils.findRequiredViewAsType(source, R.id.iv_small_lottery, "field 'ivSmallLottery'", ImageView.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", RecyclerView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target marks the binding as already released, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSmallLottery = null;
    target.bottomLayout = null;
    target.mViewPager = null;
  }
}
