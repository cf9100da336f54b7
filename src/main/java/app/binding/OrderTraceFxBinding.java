/*
 * Exposes the thirteen views of the activity_order_trace_fx layout as public final fields on a
 * holder whose root is a NestedScrollView. The children are two text views with copy ids, an
 * ImageView, a RecyclerView, seven other text views and two plain views. Both inflate overloads
 * inflate the layout and pass the root to bind. bind checks ids one by one in declaration order
 * and constructs the holder only if none is absent. Because the constructor is private, bind is
 * the single place an instance comes from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.wellafen.mall.R;

public final class OrderTraceFxBinding {
  /**
   * Returned by getRoot; the field type follows from the NestedScrollView cast in bind.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView btnLogisticsOrderNoCopy;

  @NonNull
  public final TextView btnOrderNoCopy;

  @NonNull
  public final ImageView ivLogisticsLogo;

  @NonNull
  public final RecyclerView rlLogisticsDetail;

  @NonNull
  public final TextView tvLogisticsCompanyTitle;

  @NonNull
  public final TextView tvLogisticsCompanyValue;

  @NonNull
  public final TextView tvLogisticsOrderNoTitle;

  @NonNull
  public final TextView tvLogisticsOrderNoValue;

  @NonNull
  public final TextView tvLogisticsState;

  @NonNull
  public final TextView tvOrderNoTitle;

  @NonNull
  public final TextView tvOrderNoValue;

  @NonNull
  public final View viewBgLogisticsInfo;

  @NonNull
  public final View viewPlaceholderInfo;

  private OrderTraceFxBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView btnLogisticsOrderNoCopy, @NonNull TextView btnOrderNoCopy,
      @NonNull ImageView ivLogisticsLogo, @NonNull RecyclerView rlLogisticsDetail,
      @NonNull TextView tvLogisticsCompanyTitle, @NonNull TextView tvLogisticsCompanyValue,
      @NonNull TextView tvLogisticsOrderNoTitle, @NonNull TextView tvLogisticsOrderNoValue,
      @NonNull TextView tvLogisticsState, @NonNull TextView tvOrderNoTitle,
      @NonNull TextView tvOrderNoValue, @NonNull View viewBgLogisticsInfo,
      @NonNull View viewPlaceholderInfo) {
    this.rootView = rootView;
    this.btnLogisticsOrderNoCopy = btnLogisticsOrderNoCopy;
    this.btnOrderNoCopy = btnOrderNoCopy;
    this.ivLogisticsLogo = ivLogisticsLogo;
    this.rlLogisticsDetail = rlLogisticsDetail;
    this.tvLogisticsCompanyTitle = tvLogisticsCompanyTitle;
    this.tvLogisticsCompanyValue = tvLogisticsCompanyValue;
    this.tvLogisticsOrderNoTitle = tvLogisticsOrderNoTitle;
    this.tvLogisticsOrderNoValue = tvLogisticsOrderNoValue;
    this.tvLogisticsState = tvLogisticsState;
    this.tvOrderNoTitle = tvOrderNoTitle;
    this.tvOrderNoValue = tvOrderNoValue;
    this.viewBgLogisticsInfo = viewBgLogisticsInfo;
    this.viewPlaceholderInfo = viewPlaceholderInfo;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTraceFxBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment. Without a parent the root's own
    // layout attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTraceFxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that bind receives the inflated root itself; with true,
    // inflate would return parent instead.
    View root = inflater.inflate(R.layout.activity_order_trace_fx, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a NestedScrollView whose descendants carry all thirteen ids. It may come from
   * inflate or from any other tree.
   */
  @NonNull
  public static OrderTraceFxBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every check shares this label, so the first null ends the lookups and control jumps past the
    // return, with id set to the failed lookup.
    missingId: {
      id = R.id.btn_logistics_order_no_copy;
      TextView btnLogisticsOrderNoCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnLogisticsOrderNoCopy == null) {
        break missingId;
      }

      id = R.id.btn_order_no_copy;
      TextView btnOrderNoCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnOrderNoCopy == null) {
        break missingId;
      }

      id = R.id.iv_logistics_logo;
      // If a view with this id is not an ImageView, the generic lookup still returns it and the
      // assignment throws ClassCastException, not the missing-view error.
      ImageView ivLogisticsLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogisticsLogo == null) {
        break missingId;
      }

      id = R.id.rl_logistics_detail;
      RecyclerView rlLogisticsDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlLogisticsDetail == null) {
        break missingId;
      }

      id = R.id.tv_logistics_company_title;
      TextView tvLogisticsCompanyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsCompanyTitle == null) {
        break missingId;
      }

      id = R.id.tv_logistics_company_value;
      TextView tvLogisticsCompanyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsCompanyValue == null) {
        break missingId;
      }

      id = R.id.tv_logistics_order_no_title;
      TextView tvLogisticsOrderNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsOrderNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_logistics_order_no_value;
      TextView tvLogisticsOrderNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsOrderNoValue == null) {
        break missingId;
      }

      id = R.id.tv_logistics_state;
      TextView tvLogisticsState = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsState == null) {
        break missingId;
      }

      id = R.id.tv_order_no_title;
      TextView tvOrderNoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_no_value;
      TextView tvOrderNoValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNoValue == null) {
        break missingId;
      }

      id = R.id.view_bg_logistics_info;
      View viewBgLogisticsInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLogisticsInfo == null) {
        break missingId;
      }

      id = R.id.view_placeholder_info;
      View viewPlaceholderInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholderInfo == null) {
        break missingId;
      }

      // The root cast comes only after every child resolves. Arguments must follow the
      // constructor's parameter order, which a swap between same-typed views would silently break.
      return new OrderTraceFxBinding((NestedScrollView) rootView, btnLogisticsOrderNoCopy,
          btnOrderNoCopy, ivLogisticsLogo, rlLogisticsDetail, tvLogisticsCompanyTitle,
          tvLogisticsCompanyValue, tvLogisticsOrderNoTitle, tvLogisticsOrderNoValue,
          tvLogisticsState, tvOrderNoTitle, tvOrderNoValue, viewBgLogisticsInfo,
          viewPlaceholderInfo);
    }
    // Example: if iv_logistics_logo is absent, the message is the fixed prefix plus that id's name
    // in package:type/entry form, and none of the ten later ids are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
