/*
 * Exposes the views of the item_recommend_goods_02 layout: an image, a name, three separate tag
 * texts, a member price title and value, tv_only_original_price_value, and an original price.
 * inflate builds the view tree and bind resolves nine children in declaration order, stopping at
 * the first missing one with a NullPointerException that names it. The root is also held as
 * layout, so both fields reach the same ConstraintLayout.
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

public final class ItemRecommendGoods02Binding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout layout;

  public final ImageView imgGoods;

  public final TextView tvGoodsName;

  public final TextView tvGoodsTags1;

  public final TextView tvGoodsTags2;

  public final TextView tvGoodsTags3;

  public final TextView tvMemberPriceTitle;

  public final TextView tvMemberPriceValue;

  public final TextView tvOnlyOriginalPriceValue;

  public final TextView tvOriginalPrice;

  private ItemRecommendGoods02Binding(ConstraintLayout rootView, ConstraintLayout layout,
      ImageView imgGoods, TextView tvGoodsName, TextView tvGoodsTags1, TextView tvGoodsTags2,
      TextView tvGoodsTags3, TextView tvMemberPriceTitle, TextView tvMemberPriceValue,
      TextView tvOnlyOriginalPriceValue, TextView tvOriginalPrice) {
    this.rootView = rootView;
    this.layout = layout;
    this.imgGoods = imgGoods;
    this.tvGoodsName = tvGoodsName;
    this.tvGoodsTags1 = tvGoodsTags1;
    this.tvGoodsTags2 = tvGoodsTags2;
    this.tvGoodsTags3 = tvGoodsTags3;
    this.tvMemberPriceTitle = tvMemberPriceTitle;
    this.tvMemberPriceValue = tvMemberPriceValue;
    this.tvOnlyOriginalPriceValue = tvOnlyOriginalPriceValue;
    this.tvOriginalPrice = tvOriginalPrice;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemRecommendGoods02Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_recommend_goods_02, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemRecommendGoods02Binding bind(View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookups, so a root that is not a ConstraintLayout fails with
      // ClassCastException before any id is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // Each found view is cast to its variable's type through the generic return, so img_goods
      // must be an ImageView or a subclass. A mismatch throws ClassCastException rather than the
      // missing-view error.
      id = R.id.img_goods;
      ImageView imgGoods = ViewBindings.findChildViewById(rootView, id);
      if (imgGoods == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The three tag texts are separate required views rather than a list, so tv_goods_tags1,
      // tv_goods_tags2 and tv_goods_tags3 must each exist in the layout.
      id = R.id.tv_goods_tags1;
      TextView tvGoodsTags1 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTags1 == null) {
        break missingId;
      }

      id = R.id.tv_goods_tags2;
      TextView tvGoodsTags2 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTags2 == null) {
        break missingId;
      }

      id = R.id.tv_goods_tags3;
      TextView tvGoodsTags3 = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsTags3 == null) {
        break missingId;
      }

      id = R.id.tv_member_price_title;
      TextView tvMemberPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_member_price_value;
      TextView tvMemberPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_only_original_price_value;
      TextView tvOnlyOriginalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyOriginalPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_original_price;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      // layout and the cast rootView are the same object, passed twice so that getRoot and the
      // public layout field agree.
      return new ItemRecommendGoods02Binding((ConstraintLayout) rootView, layout, imgGoods,
          tvGoodsName, tvGoodsTags1, tvGoodsTags2, tvGoodsTags3, tvMemberPriceTitle,
          tvMemberPriceValue, tvOnlyOriginalPriceValue, tvOriginalPrice);
    }
    // Example: if every view through tv_member_price_value is found but
    // tv_only_original_price_value is not, id holds that id. tv_original_price is then never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
