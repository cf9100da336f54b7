/*
 * Holds typed references to the views of the item_guess_you_like layout: a goods picture, a label
 * list, name, spec, old and sale price texts, and two plain views. inflate builds the layout and
 * passes its root to bind. bind finds each required child by id and either returns a populated
 * binding or throws, naming the first child it could not find. The private constructor is reached
 * only from bind, after every lookup has succeeded, so no public field of a returned binding is
 * null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemGuessYouLikeBinding {
  private final ConstraintLayout rootView;

  public final ShapeableImageView ivGoodsPic;

  public final RecyclerView rlGoodsLabel;

  public final TextView tvGoodsName;

  public final TextView tvGoodsOldPrice;

  public final TextView tvGoodsSalePrice;

  public final TextView tvGoodsSpec;

  public final View viewBg;

  public final View viewBottomPlaceholder;

  private ItemGuessYouLikeBinding(ConstraintLayout rootView, ShapeableImageView ivGoodsPic,
      RecyclerView rlGoodsLabel, TextView tvGoodsName, TextView tvGoodsOldPrice,
      TextView tvGoodsSalePrice, TextView tvGoodsSpec, View viewBg, View viewBottomPlaceholder) {
    this.rootView = rootView;
    this.ivGoodsPic = ivGoodsPic;
    this.rlGoodsLabel = rlGoodsLabel;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsOldPrice = tvGoodsOldPrice;
    this.tvGoodsSalePrice = tvGoodsSalePrice;
    this.tvGoodsSpec = tvGoodsSpec;
    this.viewBg = viewBg;
    this.viewBottomPlaceholder = viewBottomPlaceholder;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemGuessYouLikeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. When the caller asks for attachment, the root is added by hand, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_guess_you_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGuessYouLikeBinding bind(View rootView) {
    int id;
    // Each step stores its id in id before searching. A break out of this labelled block therefore
    // leaves id set to the first child that findChildViewById returned null for, and later
    // children are never searched.
    missingId: {
      id = R.id.iv_goods_pic;
      ShapeableImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.rl_goods_label;
      RecyclerView rlGoodsLabel = ViewBindings.findChildViewById(rootView, id);
      if (rlGoodsLabel == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_old_price;
      TextView tvGoodsOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_sale_price;
      TextView tvGoodsSalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSalePrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_spec;
      TextView tvGoodsSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSpec == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_bottom_placeholder;
      View viewBottomPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomPlaceholder == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. Any other root type passes
      // every lookup and then fails here with ClassCastException.
      return new ItemGuessYouLikeBinding((ConstraintLayout) rootView, ivGoodsPic, rlGoodsLabel,
          tvGoodsName, tvGoodsOldPrice, tvGoodsSalePrice, tvGoodsSpec, viewBg,
          viewBottomPlaceholder);
    }
    // Example: if iv_goods_pic and rl_goods_label are found but tv_goods_name is not, id holds
    // R.id.tv_goods_name. The message then ends with that id's full resource name, in
    // package:id/tv_goods_name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
