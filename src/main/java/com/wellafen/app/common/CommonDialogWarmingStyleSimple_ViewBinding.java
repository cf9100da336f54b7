/*
 * Binder for CommonDialogWarmingStyleSimple. The constructor requires a title bar container in the
 * source view, and unbind always throws IllegalStateException.
 */
package com.wellafen.app.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wellafen.mall.R;

public class CommonDialogWarmingStyleSimple_ViewBinding implements Unbinder {
  public CommonDialogWarmingStyleSimple_ViewBinding(CommonDialogWarmingStyleSimple target,
      View source) {
    Utils.findRequiredView(source, R.id.container_title_bar, "field 'mContainerTitleBar'");
    throw null;
  }

  @Override
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
