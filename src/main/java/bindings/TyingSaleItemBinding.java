/*
 * Inflates the row layout or wraps an existing one, and looks up its four child views by id once
 * so an adapter can reach them through final fields. inflate always ends in bind, which builds the
 * binding only when every view is found.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

/**
 * Binding for tying_sale_item, a value-added service row sold with the goods (ShoppingServiceAdapter):
 * image, name, price and count.
 */
public final class TyingSaleItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView num;

  @NonNull
  public final TextView price;

  /**
   * Private: instances come only from bind, after it has found each view.
   */
  private TyingSaleItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView name, @NonNull TextView num, @NonNull TextView price) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.num = num;
    this.price = price;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TyingSaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated with attachToParent false and added afterwards, so the parent still
    // supplies layout params; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.tying_sale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the row's views under rootView; throws naming the first id that is missing.
   */
  @NonNull
  public static TyingSaleItemBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so a break out of the labelled block leaves the
    // missing view's id here for the error message.
    int id;
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.num;
      TextView num = ViewBindings.findChildViewById(rootView, id);
      if (num == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout; any other root throws
      // ClassCastException.
      return new TyingSaleItemBinding((LinearLayout) rootView, icon, name, num, price);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
