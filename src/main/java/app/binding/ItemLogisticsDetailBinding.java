/*
 * Binds the item_logistics_detail layout's iv_state view, content text, time text and view_line
 * view to final fields. inflate builds the view tree and passes its root to bind. bind looks up
 * iv_state, tv_content, tv_time and view_line in that order, and the first one missing aborts with
 * a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

public final class ItemLogisticsDetailBinding {
  private final ConstraintLayout rootView;

  public final View ivState;

  public final TextView tvContent;

  public final TextView tvTime;

  public final View viewLine;

  private ItemLogisticsDetailBinding(ConstraintLayout rootView, View ivState, TextView tvContent,
      TextView tvTime, View viewLine) {
    this.rootView = rootView;
    this.ivState = ivState;
    this.tvContent = tvContent;
    this.tvTime = tvTime;
    this.viewLine = viewLine;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLogisticsDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the root take its layout params from parent. A
    // true attachToParent then adds the root explicitly, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.item_logistics_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemLogisticsDetailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      View ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new ItemLogisticsDetailBinding((ConstraintLayout) rootView, ivState, tvContent, tvTime,
          viewLine);
    }
    // Example: a layout lacking tv_time gets past iv_state and tv_content, then breaks with id set
    // to R.id.tv_time. In that case view_line is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
