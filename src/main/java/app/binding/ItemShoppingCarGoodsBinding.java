/*
 * Holds the views of the item_shopping_car_goods layout, whose root is a FrameLayout. It exposes
 * add and minus image buttons, a delete text, a cbGoods text, a content ConstraintLayout and a
 * HorizontalScrollView. It also holds the goods picture and texts for count, name, spec, two
 * prices and tips. inflate builds the view tree, and bind looks up all thirteen children in a
 * fixed order, returning a binding only when every one is found and otherwise throwing with the
 * first missing id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemShoppingCarGoodsBinding {
  /**
   * A layout whose top view is anything other than a FrameLayout passes every lookup in bind and
   * then fails the final cast.
   */
  private final FrameLayout rootView;

  public final ImageView btnAdd;

  public final TextView btnDelete;

  public final ImageView btnMinus;

  /**
   * Typed as TextView, so the view under cb_goods may be a TextView or any subclass of it.
   */
  public final TextView cbGoods;

  public final ConstraintLayout clContent;

  public final HorizontalScrollView hsvCarGoods;

  public final ShapeableImageView ivGoodsPic;

  public final TextView tvGoodsCount;

  public final TextView tvGoodsName;

  public final TextView tvGoodsSpec;

  public final TextView tvHandPrice;

  public final TextView tvPrice;

  public final TextView tvTips;

  private ItemShoppingCarGoodsBinding(FrameLayout rootView, ImageView btnAdd, TextView btnDelete,
      ImageView btnMinus, TextView cbGoods, ConstraintLayout clContent,
      HorizontalScrollView hsvCarGoods, ShapeableImageView ivGoodsPic, TextView tvGoodsCount,
      TextView tvGoodsName, TextView tvGoodsSpec, TextView tvHandPrice, TextView tvPrice,
      TextView tvTips) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnDelete = btnDelete;
    this.btnMinus = btnMinus;
    this.cbGoods = cbGoods;
    this.clContent = clContent;
    this.hsvCarGoods = hsvCarGoods;
    this.ivGoodsPic = ivGoodsPic;
    this.tvGoodsCount = tvGoodsCount;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsSpec = tvGoodsSpec;
    this.tvHandPrice = tvHandPrice;
    this.tvPrice = tvPrice;
    this.tvTips = tvTips;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ItemShoppingCarGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shopping_car_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All thirteen lookups start from rootView, and each breaks out on null, so the order here
   * decides which missing id gets reported when several are absent.
   */
  public static ItemShoppingCarGoodsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_add;
      ImageView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_delete;
      TextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_minus;
      ImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.cb_goods;
      TextView cbGoods = ViewBindings.findChildViewById(rootView, id);
      if (cbGoods == null) {
        break missingId;
      }

      id = R.id.cl_content;
      // clContent and hsvCarGoods are containers, but they are searched from rootView like every
      // other child. How deeply a view is nested does not affect whether it is found.
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.hsv_car_goods;
      HorizontalScrollView hsvCarGoods = ViewBindings.findChildViewById(rootView, id);
      if (hsvCarGoods == null) {
        break missingId;
      }

      id = R.id.iv_goods_pic;
      ShapeableImageView ivGoodsPic = ViewBindings.findChildViewById(rootView, id);
      if (ivGoodsPic == null) {
        break missingId;
      }

      id = R.id.tv_goods_count;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_goods_spec;
      TextView tvGoodsSpec = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsSpec == null) {
        break missingId;
      }

      id = R.id.tv_hand_price;
      TextView tvHandPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvHandPrice == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // All thirteen views are passed in the declared field order. The cast to FrameLayout is the
      // last check before a binding exists.
      return new ItemShoppingCarGoodsBinding((FrameLayout) rootView, btnAdd, btnDelete, btnMinus,
          cbGoods, clContent, hsvCarGoods, ivGoodsPic, tvGoodsCount, tvGoodsName, tvGoodsSpec,
          tvHandPrice, tvPrice, tvTips);
    }
    // Example: if btn_add and btn_delete exist but btn_minus is missing, id is R.id.btn_minus, and
    // none of the ten later children are searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
