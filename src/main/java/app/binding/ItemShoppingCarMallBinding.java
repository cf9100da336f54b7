/*
 * Binds the views of the item_shopping_car_mall layout: a cb_mall text, the mall name, title and
 * tips texts with a tag text each, a tips background view and a ConstraintLayout Group. inflate
 * builds the view tree and bind resolves eight children in order. bind produces a binding only
 * when all eight are present, and otherwise throws a NullPointerException naming the first id not
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemShoppingCarMallBinding {
  private final ConstraintLayout rootView;

  public final TextView cbMall;

  /**
   * A ConstraintLayout Group sets the visibility of the views it references as a unit. Changing
   * the visibility of groupTips therefore affects every view listed for it in the layout, not just
   * the Group itself.
   */
  public final Group groupTips;

  public final TextView tvMallName;

  public final TextView tvTips;

  public final TextView tvTipsTag;

  public final TextView tvTitle;

  public final TextView tvTitleTag;

  public final View viewBgTips;

  private ItemShoppingCarMallBinding(ConstraintLayout rootView, TextView cbMall, Group groupTips,
      TextView tvMallName, TextView tvTips, TextView tvTipsTag, TextView tvTitle,
      TextView tvTitleTag, View viewBgTips) {
    this.rootView = rootView;
    this.cbMall = cbMall;
    this.groupTips = groupTips;
    this.tvMallName = tvMallName;
    this.tvTips = tvTips;
    this.tvTipsTag = tvTipsTag;
    this.tvTitle = tvTitle;
    this.tvTitleTag = tvTitleTag;
    this.viewBgTips = viewBgTips;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemShoppingCarMallBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shopping_car_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemShoppingCarMallBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cb_mall;
      TextView cbMall = ViewBindings.findChildViewById(rootView, id);
      if (cbMall == null) {
        break missingId;
      }

      id = R.id.group_tips;
      // The Group is itself a view, so it is found among the root's descendants like any other. It
      // must be of type Group, or the assignment throws ClassCastException.
      Group groupTips = ViewBindings.findChildViewById(rootView, id);
      if (groupTips == null) {
        break missingId;
      }

      id = R.id.tv_mall_name;
      TextView tvMallName = ViewBindings.findChildViewById(rootView, id);
      if (tvMallName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_tips_tag;
      TextView tvTipsTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tag;
      TextView tvTitleTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTag == null) {
        break missingId;
      }

      id = R.id.view_bg_tips;
      View viewBgTips = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTips == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all eight lookups have succeeded.
      return new ItemShoppingCarMallBinding((ConstraintLayout) rootView, cbMall, groupTips,
          tvMallName, tvTips, tvTipsTag, tvTitle, tvTitleTag, viewBgTips);
    }
    // Example: a layout missing tv_tips_tag passes cb_mall through tv_tips, then breaks with id
    // equal to R.id.tv_tips_tag. tv_title, tv_title_tag and view_bg_tips are left unsearched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
