/*
 * Lists the extra services attached to an order, one row per service, showing its fee name and any
 * tips. Tapping the title opens the service's fee URL in the app's web view screen. replaceItems()
 * only swaps the backing list, so redrawing the RecyclerView is left to whoever calls it.
 */
package com.wellafen.mall.order.detail;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderExtraServiceAdapter extends RecyclerView.Adapter {

  /**
   * Never null. Elements are copied in rather than keeping the caller's list, so later changes to
   * that list do not show up here.
   */
  protected List<CheckOutBean.ExtraService> items = new ArrayList<>();

  public void replaceItems(List<CheckOutBean.ExtraService> list) {
    items.clear();
    // A null or empty argument just leaves the adapter with no rows.
    if (list != null && list.size() > 0) {
      items.addAll(list);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * The cast holds because onCreateViewHolder is the only place holders are created, and it only
   * makes LocalViewHolder.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((LocalViewHolder) holder).bindData(items.get(position), position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
    // passed so the row's layout params resolve.
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_item_order_extra_service, parent, false);
    return new LocalViewHolder(view);
  }

  static class LocalViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_item_service_title)
    TextView mTvTitle;
    @BindView(R.id.tv_item_service_subtitle)
    TextView mTvSubTitle;

    LocalViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    public void bindData(CheckOutBean.ExtraService serve, int position) {
      mTvTitle.setText(serve.feeName);
      // A fresh listener on every bind replaces the old one, so a recycled row opens the URL of
      // the item it now shows.
      mTvTitle.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CustomWebViewActivity.start(mTvTitle.getContext(), serve.feeUrl, null);
        }
      });
      // Null or empty tips become an empty string, so a recycled row does not keep the previous
      // item's subtitle.
      String subtitle = "";
      if (!TextUtils.isEmpty(serve.tips)) {
        subtitle = serve.tips;
      }
      mTvSubTitle.setText(subtitle);
    }
  }
}
