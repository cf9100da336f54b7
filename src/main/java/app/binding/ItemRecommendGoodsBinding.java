/*
 * Binds the item_recommend_goods layout's goods image, name, price and price tips texts to final
 * fields. inflate creates the view tree and bind resolves iv_goods, tv_goods_name, tv_price and
 * tv_price_tips in turn. Only a complete set of four yields a binding; a gap throws with the
 * missing id's name.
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

public final class ItemRecommendGoodsBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivGoods;

  public final TextView tvGoodsName;

  public final TextView tvPrice;

  public final TextView tvPriceTips;

  private ItemRecommendGoodsBinding(ConstraintLayout rootView, ImageView ivGoods,
      TextView tvGoodsName, TextView tvPrice, TextView tvPriceTips) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvPriceTips = tvPriceTips;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemRecommendGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No separate layout field is kept here, so the root is reachable only through getRoot.
   */
  public static ItemRecommendGoodsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_goods;
      ImageView ivGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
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

      id = R.id.tv_price_tips;
      TextView tvPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and this cast happens only after all four children
      // were found.
      return new ItemRecommendGoodsBinding((ConstraintLayout) rootView, ivGoods, tvGoodsName,
          tvPrice, tvPriceTips);
    }
    // Example: if tv_price is absent, iv_goods and tv_goods_name pass, id is left at
    // R.id.tv_price, and the exception message names it while tv_price_tips stays unsearched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
