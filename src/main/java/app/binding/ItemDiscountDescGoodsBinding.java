/*
 * Binds the item_discount_desc_goods layout. inflate builds the layout, and bind finds a TextView
 * and a ShapeableImageView under the ConstraintLayout root. bind throws a NullPointerException
 * that names the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

public final class ItemDiscountDescGoodsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cbGoods;

  /**
   * The field is named goodsImage but is read from id siv_goods, so renaming that id in the layout
   * must be matched in bind.
   */
  @NonNull
  public final ShapeableImageView goodsImage;

  private ItemDiscountDescGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cbGoods, @NonNull ShapeableImageView goodsImage) {
    this.rootView = rootView;
    this.cbGoods = cbGoods;
    this.goodsImage = goodsImage;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountDescGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the root is returned unattached unless attachToParent
    // asks for addView. That path needs a non-null parent, or it throws NullPointerException.
    View root = inflater.inflate(R.layout.item_discount_desc_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountDescGoodsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.cb_goods;
      TextView cbGoods = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cbGoods == null) {
        break missingId;
      }

      id = R.id.siv_goods;
      ShapeableImageView goodsImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (goodsImage == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout. Otherwise the cast throws
      // ClassCastException even though both children were found.
      return new ItemDiscountDescGoodsBinding((ConstraintLayout) rootView, cbGoods, goodsImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
