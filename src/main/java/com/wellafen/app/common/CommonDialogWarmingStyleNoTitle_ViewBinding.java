/*
 * Binds CommonDialogWarmingStyleNoTitle's content text, two buttons and two dividers to views
 * found in a source view, and throws when a required view is missing. Both buttons get debounced
 * listeners that pass the tapped view to onViewClicked, which tells them apart by id. unbind may
 * run once; it clears the fields and removes both listeners, and a second call throws.
 */
package com.wellafen.app.common;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CommonDialogWarmingStyleNoTitle_ViewBinding implements Unbinder {
  private CommonDialogWarmingStyleNoTitle target;

  /**
   * The two button views are kept here so unbind can remove their listeners after the target
   * reference is cleared.
   */
  private View leftButtonView;

  private View rightButtonView;

  public CommonDialogWarmingStyleNoTitle_ViewBinding(final CommonDialogWarmingStyleNoTitle target,
      View source) {
    this.target = target;

    View view;
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mButtonLeft = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_left, "field 'mButtonLeft' and method 'onViewClicked'"), R.id.tv_left, "field 'mButtonLeft'", TextView.class);
    leftButtonView = view;
    // The debouncing wrapper drops rapid repeat taps, so one quick double tap triggers the
    // listener only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mButtonRight = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_right, "field 'mButtonRight' and method 'onViewClicked'"), R.id.tv_right, "field 'mButtonRight'", TextView.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDividerHorizontal = Utils.findRequiredView(source, R.id.divider_horizontal, "field 'mDividerHorizontal'");
    target.mDividerVertical = Utils.findRequiredView(source, R.id.divider_vertical, "field 'mDividerVertical'");
  }

  @Override
  public void unbind() {
    CommonDialogWarmingStyleNoTitle target = this.target;
    // Throws if bindings were already cleared, which guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mButtonLeft = null;
    target.mButtonRight = null;
    target.mDividerHorizontal = null;
    target.mDividerVertical = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
  }
}
