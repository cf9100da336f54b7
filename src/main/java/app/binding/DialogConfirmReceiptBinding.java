/*
 * Holds typed references to the views of the dialog_confirm_receipt layout: seven TextViews, one
 * ImageView and two FlowLayouts from the app's own widget package, under a ConstraintLayout root.
 * inflate builds the layout and passes its root to bind. bind resolves every view by id in a fixed
 * order and throws a NullPointerException naming the first id that is absent. The binding is built
 * only when all ten are found.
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
import com.wellafen.mall.widget.flowlayout.FlowLayout;

public final class DialogConfirmReceiptBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  /**
   * Neither FlowLayout gets children here, so callers fill the specs and tag layouts after
   * binding.
   */
  @NonNull
  public final FlowLayout itemSpecsLayout;

  @NonNull
  public final FlowLayout itemTagLayout;

  @NonNull
  public final ImageView ivGoods;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPayPrice;

  @NonNull
  public final TextView tvPayPriceTitle;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvQuantity;

  @NonNull
  public final TextView tvTitle;

  private DialogConfirmReceiptBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnConfirm, @NonNull FlowLayout itemSpecsLayout,
      @NonNull FlowLayout itemTagLayout, @NonNull ImageView ivGoods,
      @NonNull TextView tvGoodsName, @NonNull TextView tvPayPrice,
      @NonNull TextView tvPayPriceTitle, @NonNull TextView tvPrice, @NonNull TextView tvQuantity,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.itemSpecsLayout = itemSpecsLayout;
    this.itemTagLayout = itemTagLayout;
    this.ivGoods = ivGoods;
    this.tvGoodsName = tvGoodsName;
    this.tvPayPrice = tvPayPrice;
    this.tvPayPriceTitle = tvPayPriceTitle;
    this.tvPrice = tvPrice;
    this.tvQuantity = tvQuantity;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root without adding
    // it. Attaching, if asked for, happens through addView, which needs a non-null parent. Either
    // way bind receives the layout root, never the parent.
    View root = inflater.inflate(R.layout.dialog_confirm_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmReceiptBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Example: if item_tag_layout were absent, the lookups for btn_confirm and item_specs_layout
      // succeed. id is left at R.id.item_tag_layout, the message names that resource, and the
      // later ids are not checked.
      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.item_specs_layout;
      FlowLayout itemSpecsLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemSpecsLayout == null) {
        break missingId;
      }

      id = R.id.item_tag_layout;
      FlowLayout itemTagLayout = (FlowLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      id = R.id.iv_goods;
      // Each cast assumes the layout declares that view type. A mismatched type throws
      // ClassCastException at this step, before the remaining lookups run.
      ImageView ivGoods = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGoods == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_pay_price;
      TextView tvPayPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_price_title;
      TextView tvPayPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPayPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_quantity;
      TextView tvQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvQuantity == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All ten children and the root go to the private constructor, so a binding never exists
      // with any field unset.
      return new DialogConfirmReceiptBinding((ConstraintLayout) rootView, btnConfirm,
          itemSpecsLayout, itemTagLayout, ivGoods, tvGoodsName, tvPayPrice, tvPayPriceTitle, tvPrice,
          tvQuantity, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
