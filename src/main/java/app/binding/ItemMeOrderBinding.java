/*
 * Wraps the item_me_order layout, exposing its root a second time as layout, alongside an image, a
 * tips text and a title. bind casts the root first, then resolves iv, tv_tips and tv_title in
 * turn. If any of the three is missing, it throws with the first missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemMeOrderBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the single cast root to both
   * constructor parameters.
   */
  public final ConstraintLayout layout;

  public final ImageView ivImage;

  public final TextView tvTips;

  public final TextView tvTitle;

  private ItemMeOrderBinding(ConstraintLayout rootView, ConstraintLayout layout, ImageView ivImage,
      TextView tvTips, TextView tvTitle) {
    this.rootView = rootView;
    this.layout = layout;
    this.ivImage = ivImage;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemMeOrderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_me_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemMeOrderBinding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // even when every child id is present.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The field is named ivImage, but its view is looked up under the id iv.
      id = R.id.iv;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMeOrderBinding((ConstraintLayout) rootView, layout, ivImage, tvTips, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
