/*
 * Turns the dialog_bottom_select layout into a holder of typed views. Either inflate overload
 * builds the tree and passes the root to bind. bind looks up three TextViews and a WheelView from
 * the city picker library under that root and stores them with the root. The fields are final, so
 * a binding always points at one tree, and inflating again yields a new binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lljjcoder.style.citypickerview.widget.wheel.WheelView;
import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

public final class DialogBottomSelectBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WheelView wvSelectOptions;

  private DialogBottomSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnConfirm, @NonNull TextView tvTitle,
      @NonNull WheelView wvSelectOptions) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.tvTitle = tvTitle;
    this.wvSelectOptions = wvSelectOptions;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching. The root comes back detached, and with no
    // container the inflater has nothing from which to build its layout params, so the caller must
    // add the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_bottom_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups run in field order: btn_cancel, btn_confirm, tv_title, then wv_select_options. If
      // several ids are missing, only the first of them is reported and the rest are never
      // searched.
      id = R.id.btn_cancel;
      TextView btnCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wv_select_options;
      WheelView wvSelectOptions = (WheelView) ViewBindings.findChildViewById(rootView, id);
      if (wvSelectOptions == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new DialogBottomSelectBinding((ConstraintLayout) rootView, btnCancel, btnConfirm,
          tvTitle, wvSelectOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
