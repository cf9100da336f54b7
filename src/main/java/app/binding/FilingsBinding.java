/*
 * Holds the single tv_filings text view of the activity_filings layout, built either by inflating
 * that layout or by binding an existing tree whose root is a ConstraintLayout.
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

public final class FilingsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvFilings;

  private FilingsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvFilings) {
    this.rootView = rootView;
    this.tvFilings = tvFilings;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_filings, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilingsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_filings;
      TextView tvFilings = ViewBindings.findChildViewById(rootView, id);
      if (tvFilings == null) {
        break missingId;
      }

      // The cast runs only after tv_filings is found, so a root of another type throws
      // ClassCastException here.
      return new FilingsBinding((ConstraintLayout) rootView, tvFilings);
    }
    // When tv_filings is absent, id still holds its value, so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
