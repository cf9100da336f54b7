/*
 * Wraps an inflated recommend_goods view and holds its seven named child views, found once by id
 * so callers need no lookups of their own. Instances come only from bind, which inflate also
 * calls, so every field is set and non-null. getRoot returns the outer ConstraintLayout that bind
 * was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

/**
 * Binding for recommend_goods, the recommended add-on goods block of the cart order confirmation:
 * check box, image, name, spec chips, price and the reload button.
 */
public final class RecommendGoodsBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; bind needs the layout's root to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnReload;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout specContainer;

  private RecommendGoodsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnReload,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull TextView name, @NonNull TextView priceText, @NonNull LinearLayout specContainer) {
    this.rootView = rootView;
    this.btnReload = btnReload;
    this.checkBox = checkBox;
    this.container = container;
    this.image = image;
    this.name = name;
    this.priceText = priceText;
    this.specContainer = specContainer;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing parent to inflate with attach set to false lets the parent supply the root's layout
   * params without adding it. Adding it is a separate addView, done only when attachToParent is
   * true.
   */
  @NonNull
  public static RecommendGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recommend_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the block's views under rootView; throws naming the first id that is missing.
   */
  @NonNull
  public static RecommendGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break out of this labeled block skips the return and
    // leaves id holding the view that failed. Lookups run in a fixed order, so when several views
    // are missing, the first one in that order is the one reported.
    missingId: {
      id = R.id.btn_reload;
      TextView btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.spec_container;
      LinearLayout specContainer = ViewBindings.findChildViewById(rootView, id);
      if (specContainer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed.
      return new RecommendGoodsBinding((ConstraintLayout) rootView, btnReload, checkBox, container,
          image, name, priceText, specContainer);
    }
    // Turns the numeric id into its resource name, so the exception text names the view that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
