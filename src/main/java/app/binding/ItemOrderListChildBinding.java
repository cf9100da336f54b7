/*
 * Holds the views of the item_order_list_child layout, whose root is a LinearLayout. The row has
 * an icon, name, specs, quantity and sale price texts, and a FlowLayout under item_tag_layout.
 * inflate creates the row and bind resolves six children in a fixed order. bind returns a binding
 * only when all six are present, and otherwise throws with the first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemOrderListChildBinding {
  private final LinearLayout rootView;

  /**
   * The same object as the root returned by getRoot, exposed under a second name.
   */
  public final LinearLayout layout;

  public final FlowLayout itemTagLayout;

  public final ImageView ivIcon;

  public final TextView tvGoodsSpecs;

  public final TextView tvName;

  public final TextView tvQuantity;

  public final TextView tvSalePrice;

  private ItemOrderListChildBinding(LinearLayout rootView, LinearLayout layout,
      FlowLayout itemTagLayout, ImageView ivIcon, TextView tvGoodsSpecs, TextView tvName,
      TextView tvQuantity, TextView tvSalePrice) {
    this.rootView = rootView;
    this.layout = layout;
    this.itemTagLayout = itemTagLayout;
    this.ivIcon = ivIcon;
    this.tvGoodsSpecs = tvGoodsSpecs;
    this.tvName = tvName;
    this.tvQuantity = tvQuantity;
    this.tvSalePrice = tvSalePrice;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemOrderListChildBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_list_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemOrderListChildBinding bind(View rootView) {
    int id;
    missingId: {
      // The root is cast to LinearLayout before any child is searched. A different root type
      // therefore raises ClassCastException ahead of any missing-id check.
      LinearLayout layout = (LinearLayout) rootView;

      // The view found under item_tag_layout is assigned to a FlowLayout variable, so it must be
      // of that class or a subclass, or a ClassCastException follows.
      id = R.id.item_tag_layout;
      FlowLayout itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_goods_specs;
      TextView tvGoodsSpecs = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSpecs == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_sale_price;
      TextView tvSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSalePrice == null) {
        break missingId;
      }

      return new ItemOrderListChildBinding((LinearLayout) rootView, layout, itemTagLayout, ivIcon,
          tvGoodsSpecs, tvName, tvQuantity, tvSalePrice);
    }
    // Example: with item_tag_layout and iv_icon present but tv_goods_specs absent, id is
    // R.id.tv_goods_specs here. The last three children were never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
