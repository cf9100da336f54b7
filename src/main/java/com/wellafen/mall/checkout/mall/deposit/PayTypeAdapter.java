/*
 * Lists pay types in a RecyclerView and marks one as selected. The activity fills it with
 * setPayTypes and setSelectedPayType and then calls notifyDataSetChanged itself, since neither
 * setter refreshes the list. Each bound row maps the bean's payType to an icon, title and check
 * mark and forwards taps to the registered listener; the selection itself is changed from outside.
 */
package com.wellafen.mall.checkout.mall.deposit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.ExtPayInitResponse;

import java.util.ArrayList;
import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter {
  /**
   * The adapter keeps its own list and copies the given entries into it, so the caller's list
   * object is never held.
   */
  List<ExtPayInitResponse.PayTypeListBean> payTypes = new ArrayList<>();
  private OnPayTypeClickListener listener;
  private ExtPayInitResponse.PayTypeListBean selectedPayType = null;

  public void setPayTypes(List<ExtPayInitResponse.PayTypeListBean> payTypes) {
    this.payTypes.clear();
    // Null or empty input leaves the list cleared, so the adapter shows no rows.
    if (payTypes != null && payTypes.size() > 0) {
      this.payTypes.addAll(payTypes);
    }
  }

  public void setSelectedPayType(ExtPayInitResponse.PayTypeListBean type) {
    this.selectedPayType = type;
  }

  public void setOnPayTypeClickListener(OnPayTypeClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    return payTypes.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((PayTypeViewHolder)holder).bindData(payTypes.get(position));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_settlement,
        parent,
        false);
    return new PayTypeViewHolder(v);
  }

  private class PayTypeViewHolder extends RecyclerView.ViewHolder {
    ImageView iconView;
    TextView titleView;
    ImageView checkView;

    PayTypeViewHolder(View itemView) {
      super(itemView);
      iconView = itemView.findViewById(R.id.tv_item_settlement_icon);
      titleView = itemView.findViewById(R.id.tv_item_settlement_title);
      checkView = itemView.findViewById(R.id.iv_item_settlement_select);
    }

    void bindData(ExtPayInitResponse.PayTypeListBean bean) {
      // These defaults apply to any payType other than the two known codes: fallback text and no
      // icon. payType must not be null, since switching on a null String throws
      // NullPointerException.
      String text = "未知支付方式";
      int iconRes = 0;

      switch (bean.payType) {
        case "JDPAY_APP": {
          iconRes = R.drawable.checkout_icon_settlement_jd;
          text = bean.payTypeName;
        }
        break;
        case "ALIPAY_APP": {
          iconRes = R.drawable.checkout_icon_settlement_ali;
          text = bean.payTypeName;
        }
        break;
        default:break;
      }

      titleView.setText(text);
      // The icon is cleared explicitly because a recycled holder may still show the previous row's
      // icon.
      if (iconRes != 0) iconView.setImageResource(iconRes);
      else iconView.setImageDrawable(null);

      // Compared by reference, so only the instance held in payTypes is marked selected, not an
      // equal copy.
      if (selectedPayType != null && bean == selectedPayType) {
        checkView.setImageResource(R.drawable.checkout_checkbox_cycle_select);
      } else {
        checkView.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
      }

      // A new listener is set on every bind so that a recycled row reports its current bean.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (listener != null) listener.onPayTypeClick(bean);
        }
      });
    }
  }

  public interface OnPayTypeClickListener {
    void onPayTypeClick(ExtPayInitResponse.PayTypeListBean payTypeListBean);
  }
}
