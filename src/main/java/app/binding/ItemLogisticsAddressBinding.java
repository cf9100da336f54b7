/*
 * Gives typed access to the iv_state view, the address text and the view_line view of the
 * item_logistics_address layout. inflate creates the layout and hands its root to bind. bind
 * resolves the three children in the order iv_state, tv_address, view_line and returns a binding
 * only when all three exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLogisticsAddressBinding {
  private final ConstraintLayout rootView;

  public final View ivState;

  public final TextView tvAddress;

  public final View viewLine;

  private ItemLogisticsAddressBinding(ConstraintLayout rootView, View ivState, TextView tvAddress,
      View viewLine) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvAddress = tvAddress;
    this.viewLine = viewLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLogisticsAddressBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_logistics_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ivState and viewLine are typed as plain View, so any view type carrying those ids binds. The
   * root must still be a ConstraintLayout for the cast on return.
   */
  public static ItemLogisticsAddressBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      View ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemLogisticsAddressBinding((ConstraintLayout) rootView, ivState, tvAddress,
          viewLine);
    }
    // Reached only by a break, so id names the child whose lookup failed, and the thrown
    // NullPointerException carries that child's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
