/*
 * Binds the activity_shopping_car_confirm_order layout, rooted in a ConstraintLayout. It exposes a
 * submit text view, a nested address ConstraintLayout, three constraint Groups, a goods
 * RecyclerView, many title and value text views, background and placeholder views, and an included
 * block wrapped in its own RecommendGoodsBinding. Both inflate overloads pass through bind. bind
 * resolves twenty-five children in field order, hands the included block to
 * RecommendGoodsBinding.bind, and returns a holder only when everything resolved. On the first
 * absent id it throws with that id's resource name instead.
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
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wellafen.mall.R;

public final class ShoppingCarConfirmOrderBinding {
  /**
   * Exposed through getRoot; it is the same view object that bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnSubmitOrder;

  /**
   * clAddress is itself a ConstraintLayout nested inside the root. Address views such as
   * tv_address_area are still looked up from rootView, and findViewById descends through nested
   * containers, so they resolve wherever they sit below the root.
   */
  @NonNull
  public final ConstraintLayout clAddress;

  /**
   * In ConstraintLayout a Group's visibility is applied to every view it references. One call on
   * groupDiscountCoupon, groupFeeCoupon or groupHasAddress therefore shows or hides a whole set.
   */
  @NonNull
  public final Group groupDiscountCoupon;

  @NonNull
  public final Group groupFeeCoupon;

  @NonNull
  public final Group groupHasAddress;

  @NonNull
  public final ImageView ivAddressArrow;

  /**
   * Holds a nested binding rather than a view; its views come from the included layout. The field
   * name differs from the constructor parameter layoutRecommendGoods that fills it.
   */
  @NonNull
  public final RecommendGoodsBinding recommendGoods;

  @NonNull
  public final RecyclerView rlGoods;

  @NonNull
  public final TextView tvAddressArea;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvAddressPersonInfo;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvAmountValue;

  @NonNull
  public final TextView tvDiscountCouponTitle;

  @NonNull
  public final TextView tvDiscountCouponValue;

  @NonNull
  public final TextView tvEmptyAddress;

  @NonNull
  public final TextView tvFeeCouponTitle;

  @NonNull
  public final TextView tvFeeCouponValue;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvFeeValue;

  @NonNull
  public final TextView tvGoodsPriceTitle;

  @NonNull
  public final TextView tvGoodsPriceValue;

  @NonNull
  public final View viewBgAmount;

  @NonNull
  public final View viewBgDiscount;

  @NonNull
  public final View viewPlaceholderDiscount;

  /**
   * Parameter order must match the call in bind. Twenty-five views follow rootView, fifteen of
   * them TextViews, so a swapped pair compiles yet wires the wrong view.
   */
  private ShoppingCarConfirmOrderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnSubmitOrder, @NonNull ConstraintLayout clAddress,
      @NonNull Group groupDiscountCoupon, @NonNull Group groupFeeCoupon,
      @NonNull Group groupHasAddress, @NonNull ImageView ivAddressArrow,
      @NonNull RecommendGoodsBinding layoutRecommendGoods, @NonNull RecyclerView rlGoods,
      @NonNull TextView tvAddressArea, @NonNull TextView tvAddressDetail,
      @NonNull TextView tvAddressPersonInfo, @NonNull TextView tvAmountTitle,
      @NonNull TextView tvAmountValue, @NonNull TextView tvDiscountCouponTitle,
      @NonNull TextView tvDiscountCouponValue, @NonNull TextView tvEmptyAddress,
      @NonNull TextView tvFeeCouponTitle, @NonNull TextView tvFeeCouponValue,
      @NonNull TextView tvFeeTitle, @NonNull TextView tvFeeValue,
      @NonNull TextView tvGoodsPriceTitle, @NonNull TextView tvGoodsPriceValue,
      @NonNull View viewBgAmount, @NonNull View viewBgDiscount,
      @NonNull View viewPlaceholderDiscount) {
    this.rootView = rootView;
    this.btnSubmitOrder = btnSubmitOrder;
    this.clAddress = clAddress;
    this.groupDiscountCoupon = groupDiscountCoupon;
    this.groupFeeCoupon = groupFeeCoupon;
    this.groupHasAddress = groupHasAddress;
    this.ivAddressArrow = ivAddressArrow;
    this.recommendGoods = layoutRecommendGoods;
    this.rlGoods = rlGoods;
    this.tvAddressArea = tvAddressArea;
    this.tvAddressDetail = tvAddressDetail;
    this.tvAddressPersonInfo = tvAddressPersonInfo;
    this.tvAmountTitle = tvAmountTitle;
    this.tvAmountValue = tvAmountValue;
    this.tvDiscountCouponTitle = tvDiscountCouponTitle;
    this.tvDiscountCouponValue = tvDiscountCouponValue;
    this.tvEmptyAddress = tvEmptyAddress;
    this.tvFeeCouponTitle = tvFeeCouponTitle;
    this.tvFeeCouponValue = tvFeeCouponValue;
    this.tvFeeTitle = tvFeeTitle;
    this.tvFeeValue = tvFeeValue;
    this.tvGoodsPriceTitle = tvGoodsPriceTitle;
    this.tvGoodsPriceValue = tvGoodsPriceValue;
    this.viewBgAmount = viewBgAmount;
    this.viewBgDiscount = viewBgDiscount;
    this.viewPlaceholderDiscount = viewPlaceholderDiscount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingCarConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attachment; without a parent the root's own layout
    // attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingCarConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs; true
    // would make it return parent.
    View root = inflater.inflate(R.layout.activity_shopping_car_confirm_order, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided its root is a ConstraintLayout, all
   * twenty-five ids are present beneath it, and RecommendGoodsBinding.bind succeeds on the
   * included block.
   */
  @NonNull
  public static ShoppingCarConfirmOrderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed check breaks out of this block to the throw below, skipping the constructor, with
    // id left at the failed lookup.
    missingId: {
      id = R.id.btn_submit_order;
      TextView btnSubmitOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitOrder == null) {
        break missingId;
      }

      id = R.id.cl_address;
      // Lookups are typed by the receiving variable. A view with this id that is not a
      // ConstraintLayout raises ClassCastException at this assignment instead of the missing-view
      // message.
      ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
      if (clAddress == null) {
        break missingId;
      }

      id = R.id.group_discount_coupon;
      Group groupDiscountCoupon = ViewBindings.findChildViewById(rootView, id);
      if (groupDiscountCoupon == null) {
        break missingId;
      }

      id = R.id.group_fee_coupon;
      Group groupFeeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (groupFeeCoupon == null) {
        break missingId;
      }

      id = R.id.group_has_address;
      Group groupHasAddress = ViewBindings.findChildViewById(rootView, id);
      if (groupHasAddress == null) {
        break missingId;
      }

      id = R.id.iv_address_arrow;
      ImageView ivAddressArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressArrow == null) {
        break missingId;
      }

      id = R.id.layout_recommend_goods;
      // The include is found by its own id as a plain View and handed whole to the nested
      // binding's bind.
      View layoutRecommendGoods = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecommendGoods == null) {
        break missingId;
      }
      // Runs before rl_goods is checked. Any exception from RecommendGoodsBinding.bind propagates
      // uncaught, and the eighteen later ids are then never looked up.
      RecommendGoodsBinding binding_layoutRecommendGoods = RecommendGoodsBinding.bind(layoutRecommendGoods);

      id = R.id.rl_goods;
      RecyclerView rlGoods = ViewBindings.findChildViewById(rootView, id);
      if (rlGoods == null) {
        break missingId;
      }

      id = R.id.tv_address_area;
      TextView tvAddressArea = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressArea == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_address_person_info;
      TextView tvAddressPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressPersonInfo == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount_value;
      TextView tvAmountValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_discount_coupon_title;
      TextView tvDiscountCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_coupon_value;
      TextView tvDiscountCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountCouponValue == null) {
        break missingId;
      }

      id = R.id.tv_empty_address;
      TextView tvEmptyAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyAddress == null) {
        break missingId;
      }

      id = R.id.tv_fee_coupon_title;
      TextView tvFeeCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_fee_coupon_value;
      TextView tvFeeCouponValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeCouponValue == null) {
        break missingId;
      }

      id = R.id.tv_fee_title;
      TextView tvFeeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_fee_value;
      TextView tvFeeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeValue == null) {
        break missingId;
      }

      id = R.id.tv_goods_price_title;
      TextView tvGoodsPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_goods_price_value;
      TextView tvGoodsPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsPriceValue == null) {
        break missingId;
      }

      id = R.id.view_bg_amount;
      View viewBgAmount = ViewBindings.findChildViewById(rootView, id);
      if (viewBgAmount == null) {
        break missingId;
      }

      id = R.id.view_bg_discount;
      View viewBgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (viewBgDiscount == null) {
        break missingId;
      }

      id = R.id.view_placeholder_discount;
      View viewPlaceholderDiscount = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderDiscount == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type surfaces only once every child and the
      // nested binding have resolved.
      return new ShoppingCarConfirmOrderBinding((ConstraintLayout) rootView, btnSubmitOrder,
          clAddress, groupDiscountCoupon, groupFeeCoupon, groupHasAddress, ivAddressArrow,
          binding_layoutRecommendGoods, rlGoods, tvAddressArea, tvAddressDetail,
          tvAddressPersonInfo, tvAmountTitle, tvAmountValue, tvDiscountCouponTitle,
          tvDiscountCouponValue, tvEmptyAddress, tvFeeCouponTitle, tvFeeCouponValue, tvFeeTitle,
          tvFeeValue, tvGoodsPriceTitle, tvGoodsPriceValue, viewBgAmount, viewBgDiscount,
          viewPlaceholderDiscount);
    }
    // Example: if tv_fee_title is absent, id holds R.id.tv_fee_title, the message names it, and
    // the six ids after it are skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
