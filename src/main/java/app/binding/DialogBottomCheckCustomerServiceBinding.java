/*
 * Binds the views of the dialog_bottom_check_customer_service layout to typed fields. inflate
 * builds the view tree and hands its root to bind. bind finds two TextViews and one plain View by
 * id under that root and stores them, with the root, in a holder whose fields never change.
 * Callers reach the views through the public fields and show getRoot().
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import com.wellafen.mall.R;

public final class DialogBottomCheckCustomerServiceBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnCallPhone;

  @NonNull
  public final TextView btnCustomUrl;

  @NonNull
  public final View viewLine1;

  private DialogBottomCheckCustomerServiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnCallPhone, @NonNull TextView btnCustomUrl, @NonNull View viewLine1) {
    this.rootView = rootView;
    this.btnCallPhone = btnCallPhone;
    this.btnCustomUrl = btnCustomUrl;
    this.viewLine1 = viewLine1;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomCheckCustomerServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so bind receives the layout's own
    // root. parent is still passed so the inflater can give that root layout params. When
    // attachToParent is true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_check_customer_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomCheckCustomerServiceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_call_phone;
      TextView btnCallPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCallPhone == null) {
        break missingId;
      }

      id = R.id.btn_custom_url;
      TextView btnCustomUrl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCustomUrl == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      return new DialogBottomCheckCustomerServiceBinding((ConstraintLayout) rootView, btnCallPhone,
          btnCustomUrl, viewLine1);
    }
    // This line is reached only through a break, so id still holds the first id that was not
    // found. getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
