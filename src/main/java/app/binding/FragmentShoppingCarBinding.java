/*
 * Maps the fragment_shopping_car layout onto thirty typed fields plus its ConstraintLayout root:
 * three RecyclerViews, three ConstraintLayout Groups, a nested ConstraintLayout, three ImageViews,
 * nineteen TextViews and three plain Views. Either inflate overload builds the tree and hands its
 * root to bind, which is the only path to the private constructor. bind resolves all thirty ids in
 * declaration order and returns a binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first absent id, so a binding never carries a null field.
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

/**
 * Every field is final and public, so code using the binding reads views directly but cannot swap
 * them. A new tree needs a new binding from inflate or bind.
 */
public final class FragmentShoppingCarBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnArrow;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnDiscountDesc;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final TextView btnGoPay;

  /**
   * Exposed as a TextView, so callers get only TextView methods through this field, whatever
   * subclass the layout declares, unless they cast it.
   */
  @NonNull
  public final TextView cbAll;

  @NonNull
  public final ConstraintLayout clDiscountDesc;

  /**
   * A ConstraintLayout Group: setting its visibility applies that visibility to every view it
   * references, so one call shows or hides several views together. Which views each of the three
   * groups references is set in the layout, not here.
   */
  @NonNull
  public final Group groupAmount;

  @NonNull
  public final Group groupDiscount;

  @NonNull
  public final Group groupDiscountDesc;

  @NonNull
  public final ImageView ivClose;

  /**
   * This class sets no adapter or layout manager on any of the three RecyclerViews. Whatever the
   * lists display is supplied by the code that uses the binding.
   */
  @NonNull
  public final RecyclerView listCarGoods;

  @NonNull
  public final RecyclerView listGuessYouLike;

  @NonNull
  public final RecyclerView rlGoods;

  /**
   * Bound as a plain View with no cast, so any view type in the layout satisfies the lookup. Only
   * View methods are available through this field.
   */
  @NonNull
  public final View statusViewHolderSearch;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final TextView tvAmountValue;

  @NonNull
  public final TextView tvDescAmountTitle;

  @NonNull
  public final TextView tvDescTitle;

  @NonNull
  public final TextView tvFeeTitle;

  @NonNull
  public final TextView tvFullDecrementTitle;

  @NonNull
  public final TextView tvFullDecrementValue;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleTips;

  @NonNull
  public final TextView tvTotalPriceTips;

  @NonNull
  public final TextView tvTotalPriceTitle;

  @NonNull
  public final TextView tvTotalPriceValue;

  /**
   * Both background Views are also bound uncast. The binding guarantees only that they exist, not
   * their type.
   */
  @NonNull
  public final View viewBgBottom;

  @NonNull
  public final View viewBgShade;

  /**
   * Private, so instances come only from bind after every lookup has passed. The argument order
   * must match the call in bind: many parameters share a type, so a swap would still compile but
   * would wire the wrong views.
   */
  private FragmentShoppingCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnArrow, @NonNull ImageView btnBack, @NonNull TextView btnDiscountDesc,
      @NonNull TextView btnEdit, @NonNull TextView btnGoPay, @NonNull TextView cbAll,
      @NonNull ConstraintLayout clDiscountDesc, @NonNull Group groupAmount,
      @NonNull Group groupDiscount, @NonNull Group groupDiscountDesc, @NonNull ImageView ivClose,
      @NonNull RecyclerView listCarGoods, @NonNull RecyclerView listGuessYouLike,
      @NonNull RecyclerView rlGoods, @NonNull View statusViewHolderSearch,
      @NonNull TextView tvAmount, @NonNull TextView tvAmountTitle, @NonNull TextView tvAmountValue,
      @NonNull TextView tvDescAmountTitle, @NonNull TextView tvDescTitle,
      @NonNull TextView tvFeeTitle, @NonNull TextView tvFullDecrementTitle,
      @NonNull TextView tvFullDecrementValue, @NonNull TextView tvTitle, @NonNull TextView tvTitleTips,
      @NonNull TextView tvTotalPriceTips, @NonNull TextView tvTotalPriceTitle,
      @NonNull TextView tvTotalPriceValue, @NonNull View viewBgBottom, @NonNull View viewBgShade) {
    this.rootView = rootView;
    this.btnArrow = btnArrow;
    this.btnBack = btnBack;
    this.btnDiscountDesc = btnDiscountDesc;
    this.btnEdit = btnEdit;
    this.btnGoPay = btnGoPay;
    this.cbAll = cbAll;
    this.clDiscountDesc = clDiscountDesc;
    this.groupAmount = groupAmount;
    this.groupDiscount = groupDiscount;
    this.groupDiscountDesc = groupDiscountDesc;
    this.ivClose = ivClose;
    this.listCarGoods = listCarGoods;
    this.listGuessYouLike = listGuessYouLike;
    this.rlGoods = rlGoods;
    this.statusViewHolderSearch = statusViewHolderSearch;
    this.tvAmount = tvAmount;
    this.tvAmountTitle = tvAmountTitle;
    this.tvAmountValue = tvAmountValue;
    this.tvDescAmountTitle = tvDescAmountTitle;
    this.tvDescTitle = tvDescTitle;
    this.tvFeeTitle = tvFeeTitle;
    this.tvFullDecrementTitle = tvFullDecrementTitle;
    this.tvFullDecrementValue = tvFullDecrementValue;
    this.tvTitle = tvTitle;
    this.tvTitleTips = tvTitleTips;
    this.tvTotalPriceTips = tvTotalPriceTips;
    this.tvTotalPriceTitle = tvTotalPriceTitle;
    this.tvTotalPriceValue = tvTotalPriceValue;
    this.viewBgBottom = viewBgBottom;
    this.viewBgShade = viewBgShade;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, the view to hand to whatever hosts
    // this layout.
    return rootView;
  }

  @NonNull
  public static FragmentShoppingCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching. The root is returned
    // detached, and with no container the inflater has nothing from which to generate its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShoppingCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps bind's argument the layout's own root in
    // both cases. With true, the inflater would return parent instead. A true attachToParent with
    // a null parent fails with NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_shopping_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookups follow the field order, from btn_arrow first to view_bg_shade last. If several ids
      // are missing, the message names the earliest one and the later ids are never searched.
      id = R.id.btn_arrow;
      ImageView btnArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnArrow == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_discount_desc;
      TextView btnDiscountDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountDesc == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      TextView btnEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_go_pay;
      TextView btnGoPay = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnGoPay == null) {
        break missingId;
      }

      id = R.id.cb_all;
      TextView cbAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cbAll == null) {
        break missingId;
      }

      id = R.id.cl_discount_desc;
      // Views inside this nested layout are still found by the other lookups, because
      // findChildViewById searches every descendant of rootView's children, not only its direct
      // children.
      ConstraintLayout clDiscountDesc = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clDiscountDesc == null) {
        break missingId;
      }

      id = R.id.group_amount;
      // The cast to Group needs the layout to declare a ConstraintLayout Group with this id. Any
      // other type throws ClassCastException here, before the remaining ids are checked.
      Group groupAmount = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupAmount == null) {
        break missingId;
      }

      id = R.id.group_discount;
      Group groupDiscount = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupDiscount == null) {
        break missingId;
      }

      id = R.id.group_discount_desc;
      Group groupDiscountDesc = (Group) ViewBindings.findChildViewById(rootView, id);
      if (groupDiscountDesc == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.list_car_goods;
      RecyclerView listCarGoods = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listCarGoods == null) {
        break missingId;
      }

      id = R.id.list_guess_you_like;
      RecyclerView listGuessYouLike = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listGuessYouLike == null) {
        break missingId;
      }

      id = R.id.rl_goods;
      RecyclerView rlGoods = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rlGoods == null) {
        break missingId;
      }

      id = R.id.status_view_holder_search;
      View statusViewHolderSearch = ViewBindings.findChildViewById(rootView, id);
      if (statusViewHolderSearch == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_amount_title;
      TextView tvAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_amount_value;
      TextView tvAmountValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAmountValue == null) {
        break missingId;
      }

      id = R.id.tv_desc_amount_title;
      TextView tvDescAmountTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescAmountTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_title;
      TextView tvDescTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescTitle == null) {
        break missingId;
      }

      id = R.id.tv_fee_title;
      TextView tvFeeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFeeTitle == null) {
        break missingId;
      }

      id = R.id.tv_full_decrement_title;
      TextView tvFullDecrementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullDecrementTitle == null) {
        break missingId;
      }

      id = R.id.tv_full_decrement_value;
      TextView tvFullDecrementValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvFullDecrementValue == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tips;
      TextView tvTitleTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTips == null) {
        break missingId;
      }

      id = R.id.tv_total_price_tips;
      TextView tvTotalPriceTips = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTips == null) {
        break missingId;
      }

      id = R.id.tv_total_price_title;
      TextView tvTotalPriceTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_price_value;
      TextView tvTotalPriceValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPriceValue == null) {
        break missingId;
      }

      id = R.id.view_bg_bottom;
      View viewBgBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBgBottom == null) {
        break missingId;
      }

      id = R.id.view_bg_shade;
      View viewBgShade = ViewBindings.findChildViewById(rootView, id);
      if (viewBgShade == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeed. The root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new FragmentShoppingCarBinding((ConstraintLayout) rootView, btnArrow, btnBack,
          btnDiscountDesc, btnEdit, btnGoPay, cbAll, clDiscountDesc, groupAmount, groupDiscount,
          groupDiscountDesc, ivClose, listCarGoods, listGuessYouLike, rlGoods,
          statusViewHolderSearch, tvAmount, tvAmountTitle, tvAmountValue, tvDescAmountTitle,
          tvDescTitle, tvFeeTitle, tvFullDecrementTitle, tvFullDecrementValue, tvTitle, tvTitleTips,
          tvTotalPriceTips, tvTotalPriceTitle, tvTotalPriceValue, viewBgBottom, viewBgShade);
    }
    // Reached only through a break, with id still at the failed lookup. getResourceName gives its
    // package-qualified name, ending for example in id/tv_title, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
