package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellafen.mall.R;

import androidx.viewbinding.ViewBindings;

/**
 * Views of item_order_trace, one row of OrderTraceAdapter: the state dot, the message, its time
 * and the connecting line. Only bind creates instances, so no field is null.
 */
public final class ItemOrderTraceBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivState;

  public final TextView tvContent;

  public final TextView tvTime;

  public final View viewLine;

  private ItemOrderTraceBinding(ConstraintLayout rootView, ImageView ivState, TextView tvContent,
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

  /**
   * Inflates item_order_trace with parent's layout params, adds it to parent when attachToParent
   * is true, and binds its views.
   */
  public static ItemOrderTraceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks the row's views up under rootView; throws NullPointerException naming the first id
   * that is missing.
   */
  public static ItemOrderTraceBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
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

      return new ItemOrderTraceBinding((ConstraintLayout) rootView, ivState, tvContent, tvTime,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
