/*
 * Holds the image, count, name, price and spec views of the item_shopping_car_order_preview_goods
 * layout. inflate creates the view tree, using the given parent for layout params, and hands its
 * root to bind. bind resolves iv_goods, tv_count, tv_goods_name, tv_price and tv_spec in that
 * order, and returns a binding only when all five exist.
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

public final class ItemShoppingCarOrderPreviewGoodsBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivGoods;

  public final TextView tvCount;

  public final TextView tvGoodsName;

  public final TextView tvPrice;

  public final TextView tvSpec;

  private ItemShoppingCarOrderPreviewGoodsBinding(ConstraintLayout rootView, ImageView ivGoods,
      TextView tvCount, TextView tvGoodsName, TextView tvPrice, TextView tvSpec) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.tvCount = tvCount;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvSpec = tvSpec;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemShoppingCarOrderPreviewGoodsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView on request keeps attachment in
    // one place. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_shopping_car_order_preview_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById returns null for an id with no matching descendant, which is what sends
   * control out of this block early.
   */
  public static ItemShoppingCarOrderPreviewGoodsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      TextView tvSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvSpec == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, and the root must be a ConstraintLayout for
      // this cast.
      return new ItemShoppingCarOrderPreviewGoodsBinding((ConstraintLayout) rootView, ivGoods,
          tvCount, tvGoodsName, tvPrice, tvSpec);
    }
    // Example: if tv_spec is the missing view, all four earlier lookups succeed, id ends as
    // R.id.tv_spec, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
