/*
 * Binds item_giveaway_info_goods: an ImageView and four TextViews under a ConstraintLayout root.
 * inflate builds the tree without attaching, adds it to parent only when asked, then calls bind.
 * bind resolves the five ids in the order iv_goods, tv_count, tv_goods_name, tv_price, tv_spec,
 * and builds the holder only when all of them are present.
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

public final class ItemGiveawayInfoGoodsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSpec;

  private ItemGiveawayInfoGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGoods, @NonNull TextView tvCount, @NonNull TextView tvGoodsName,
      @NonNull TextView tvPrice, @NonNull TextView tvSpec) {
    this.rootView = rootView;
    this.ivGoods = ivGoods;
    this.tvCount = tvCount;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvSpec = tvSpec;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGiveawayInfoGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the root without adopting it. attachToParent true then calls
    // addView, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_giveaway_info_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGiveawayInfoGoodsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Example: a layout lacking tv_price passes the first three lookups, leaves id at
      // R.id.tv_price and fails with a message naming it. tv_spec is never checked.
      id = R.id.iv_goods;
      ImageView ivGoods = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_spec;
      TextView tvSpec = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpec == null) {
        break missingId;
      }

      // Reached only with all five views found. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemGiveawayInfoGoodsBinding((ConstraintLayout) rootView, ivGoods, tvCount,
          tvGoodsName, tvPrice, tvSpec);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
