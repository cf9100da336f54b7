/*
 * Wraps the shopping_car_view_info layout, whose root is a ConstraintLayout, as final fields.
 * These are six text views including btn1 to btn3, one image view, two FlowLayout views and one
 * LinearLayout. Only the three-argument inflate exists; it inflates the layout and passes the root
 * to bind. bind resolves the ten ids in a fixed order, stops at the first absent one and throws
 * with its resource name, so a holder is returned only when all ten were found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellafen.mall.R;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

public final class ShoppingCarViewInfoBinding {
  /**
   * Returned by getRoot as the ConstraintLayout that bind cast it to.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final TextView btn3;

  @NonNull
  public final ImageView confirmOrderSkuinfoIcon;

  @NonNull
  public final TextView confirmOrderSkuinfoName;

  @NonNull
  public final TextView confirmOrderSkuinfoPrice;

  @NonNull
  public final TextView confirmOrderSkuinfoQuantity;

  /**
   * Like itemTagLayout, this field has the app's own FlowLayout type. bind only confirms a view
   * exists under its id, and a view of another class there fails with ClassCastException at
   * assignment.
   */
  @NonNull
  public final FlowLayout confirmOrderSkuinfoSpecs;

  @NonNull
  public final LinearLayout containerShoppingInfo;

  @NonNull
  public final FlowLayout itemTagLayout;

  /**
   * Parameter order must match the call in bind, where six TextViews sit close together and a swap
   * would still compile.
   */
  private ShoppingCarViewInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull TextView btn3, @NonNull ImageView confirmOrderSkuinfoIcon,
      @NonNull TextView confirmOrderSkuinfoName, @NonNull TextView confirmOrderSkuinfoPrice,
      @NonNull TextView confirmOrderSkuinfoQuantity, @NonNull FlowLayout confirmOrderSkuinfoSpecs,
      @NonNull LinearLayout containerShoppingInfo, @NonNull FlowLayout itemTagLayout) {
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btn3 = btn3;
    this.confirmOrderSkuinfoIcon = confirmOrderSkuinfoIcon;
    this.confirmOrderSkuinfoName = confirmOrderSkuinfoName;
    this.confirmOrderSkuinfoPrice = confirmOrderSkuinfoPrice;
    this.confirmOrderSkuinfoQuantity = confirmOrderSkuinfoQuantity;
    this.confirmOrderSkuinfoSpecs = confirmOrderSkuinfoSpecs;
    this.containerShoppingInfo = containerShoppingInfo;
    this.itemTagLayout = itemTagLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers always state the parent and whether to attach.
   */
  @NonNull
  public static ShoppingCarViewInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root, which bind
    // requires; true would return parent instead.
    View root = inflater.inflate(R.layout.shopping_car_view_info, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose descendants hold all ten ids. It may come from
   * inflate or from a tree built elsewhere.
   */
  @NonNull
  public static ShoppingCarViewInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every null check breaks out of this block, skipping the return, with id still set to the
    // view that was not found.
    missingId: {
      id = R.id.btn1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      id = R.id.btn3;
      TextView btn3 = ViewBindings.findChildViewById(rootView, id);
      if (btn3 == null) {
        break missingId;
      }

      id = R.id.confirm_order_skuinfo_icon;
      ImageView confirmOrderSkuinfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSkuinfoIcon == null) {
        break missingId;
      }

      id = R.id.confirm_order_skuinfo_name;
      TextView confirmOrderSkuinfoName = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSkuinfoName == null) {
        break missingId;
      }

      id = R.id.confirm_order_skuinfo_price;
      TextView confirmOrderSkuinfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSkuinfoPrice == null) {
        break missingId;
      }

      id = R.id.confirm_order_skuinfo_quantity;
      TextView confirmOrderSkuinfoQuantity = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSkuinfoQuantity == null) {
        break missingId;
      }

      id = R.id.confirm_order_skuinfo_specs;
      FlowLayout confirmOrderSkuinfoSpecs = ViewBindings.findChildViewById(rootView, id);
      if (confirmOrderSkuinfoSpecs == null) {
        break missingId;
      }

      id = R.id.container_shopping_info;
      LinearLayout containerShoppingInfo = ViewBindings.findChildViewById(rootView, id);
      if (containerShoppingInfo == null) {
        break missingId;
      }

      id = R.id.item_tag_layout;
      FlowLayout itemTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemTagLayout == null) {
        break missingId;
      }

      // The cast happens after all ten children resolve, so a root of another class throws
      // ClassCastException here.
      return new ShoppingCarViewInfoBinding((ConstraintLayout) rootView, btn1, btn2, btn3,
          confirmOrderSkuinfoIcon, confirmOrderSkuinfoName, confirmOrderSkuinfoPrice,
          confirmOrderSkuinfoQuantity, confirmOrderSkuinfoSpecs, containerShoppingInfo,
          itemTagLayout);
    }
    // Example: with btn2 and item_tag_layout both absent, only btn2 is named, because lookups stop
    // at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
