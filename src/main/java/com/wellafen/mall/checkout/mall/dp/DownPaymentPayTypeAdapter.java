/*
 * Feeds a RecyclerView with down-payment pay-type rows, each showing an icon, a title and a
 * radio-style check image. The owner sets the rows with setPayTypes and the chosen item with
 * setSelectedPayType. The owner then calls notifyDataSetChanged itself, because neither setter
 * refreshes the list. Row taps are only reported through OnPayTypeClickListener; the adapter never
 * changes its own selection.
 */
package com.wellafen.mall.checkout.mall.dp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.ArrayList;
import java.util.List;

import app.util4.ImageLoader;

public class DownPaymentPayTypeAdapter extends RecyclerView.Adapter {
    /**
     * This is the adapter's own list. setPayTypes clears and refills it, so a null or empty input
     * leaves zero rows.
     */
    List<CheckOutBean.DownPaymentPayTypeItem> payTypes = new ArrayList<>();
    /**
     * In bind this is compared by identity, not by equals.
     */
    private CheckOutBean.DownPaymentPayTypeItem selectedPayType = null;
    private OnPayTypeClickListener clickListener;

    public void setPayTypes(List<CheckOutBean.DownPaymentPayTypeItem> data) {
        payTypes.clear();
        if (data != null && data.size() > 0) {
            payTypes.addAll(data);
        }
    }

    public void setSelectedPayType(CheckOutBean.DownPaymentPayTypeItem item) {
        this.selectedPayType = item;
    }

    public void setOnPayTypeClickListener(OnPayTypeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    /**
     * Every holder comes from onCreateViewHolder, so the cast to PayTypeViewHolder holds for every
     * position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PayTypeViewHolder) holder).bind(payTypes.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.checkout_item_settlement, parent, false);
        return new PayTypeViewHolder(convertView);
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

        void bind(CheckOutBean.DownPaymentPayTypeItem item) {
            // iconResId stays 0 for an unrecognised code, and that value later selects the
            // remote-icon branch.
            int iconResId = 0;
            String title = "";
            // A switch on a String throws NullPointerException when downPaymentPayType is null.
            switch (item.downPaymentPayType) {
                case "ALIPAY_APP":
                    iconResId = R.drawable.checkout_icon_settlement_ali;
                    title = item.downPaymentName;
                    break;
                case "JDPAY_APP":
                    iconResId = R.drawable.checkout_icon_settlement_jd;
                    title = item.downPaymentName;
                    break;
                // Any other code gets the fixed fallback title instead of downPaymentName, and no
                // bundled icon.
                default:
                    title = "未知支付方式";
                    break;
            }
            titleView.setText(title);
            if (iconResId != 0) {
                iconView.setImageResource(iconResId);
            } else {
                // This branch is reached only when no bundled icon matched; the icon is then
                // loaded from localInfoUrl.
                ImageLoader.load(titleView.getContext(), item.localInfoUrl, iconView);
            }
            // This is an identity check. An equal but separate object, for example one from a
            // freshly set list, shows as unselected.
            if (selectedPayType != null && item == selectedPayType) {
                checkView.setImageResource(R.drawable.checkout_checkbox_cycle_select);
            } else {
                checkView.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
            }
            // A new listener is attached on every bind, so a recycled row always reports the item
            // it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPayTypeClick(item);
                    }
                }
            });
        }
    }

    public interface OnPayTypeClickListener {
        void onPayTypeClick(CheckOutBean.DownPaymentPayTypeItem item);
    }
}
