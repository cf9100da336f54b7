/*
 * Binds the item_discount_desc_selected_tips layout to an ImageView and a TextView plus its
 * ConstraintLayout root. inflate builds the layout and delegates to bind, which checks both ids
 * before building the holder. A missing id ends in a NullPointerException carrying that id's
 * resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

public final class ItemDiscountDescSelectedTipsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvSelected;

  private ItemDiscountDescSelectedTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull TextView tvSelected) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.tvSelected = tvSelected;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountDescSelectedTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater. The view joins parent only through
    // addView when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_discount_desc_selected_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountDescSelectedTipsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // iv_arrow is checked first, so if both ids are missing the error names iv_arrow and
      // tv_selected is never searched.
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_selected;
      TextView tvSelected = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSelected == null) {
        break missingId;
      }

      // The root cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new ItemDiscountDescSelectedTipsBinding((ConstraintLayout) rootView, ivArrow,
          tvSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
