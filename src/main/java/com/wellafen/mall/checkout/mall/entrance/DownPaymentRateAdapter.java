/*
 * List adapter for down-payment ratio choices. The host fills it with setRateItems and
 * setSelectedRate and then refreshes the list itself, because neither setter notifies. Each row
 * shows the ratio and amount, or a zero-down label, and is styled as selected or not. A tap is
 * only reported to the listener, which must update the selection and refresh before the highlight
 * moves.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.payment.PaymentUtils;
import app.util4.StringUtils;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.ArrayList;
import java.util.List;

public class DownPaymentRateAdapter extends RecyclerView.Adapter{

    private OnRateSelectListener listener;
    /**
     * The adapter keeps its own copy of the list; setRateItems clears it first, so null or empty
     * input leaves no rows.
     */
    List<CheckOutBean.downPaymentRateItem> rateItems = new ArrayList<>();
    /**
     * Compared by reference in bind, so a row is highlighted only when it holds this exact object.
     */
    private CheckOutBean.downPaymentRateItem selectedRate = null;

    public interface OnRateSelectListener {
        void onSelect(CheckOutBean.downPaymentRateItem rateItem);
    }

    public void setRateItems(List<CheckOutBean.downPaymentRateItem> rateItems) {
        this.rateItems.clear();
        if (rateItems != null && rateItems.size() > 0) {
            this.rateItems.addAll(rateItems);
        }
    }
    public void setSelectedRate(CheckOutBean.downPaymentRateItem selectedRate){
        this.selectedRate = selectedRate;
    }

    public void setListener(OnRateSelectListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return rateItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        RateViewHolder h = (RateViewHolder) holder;
        h.bind(rateItems.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checkout_item_down_payment, viewGroup, false);
        return new RateViewHolder(view);
    }

    private class RateViewHolder extends RecyclerView.ViewHolder {
        TextView rateText;
        TextView amountText;

        RateViewHolder(View itemView) {
            super(itemView);
            rateText = itemView.findViewById(R.id.tv_down_payment_rate);
            amountText = itemView.findViewById(R.id.tv_down_payment_amount);
        }

        void bind(final CheckOutBean.downPaymentRateItem item) {
            // Items accepted by PaymentUtils.isZeroDownPayment show a fixed label and hide the
            // amount view. Other items show the ratio text, followed by ¥ and the formatted amount
            // in brackets.
            if (PaymentUtils.isZeroDownPayment(item)){
                rateText.setText("零首付");
                amountText.setVisibility(View.GONE);
            }else{
                rateText.setText(item.downPaymentRate);
                amountText.setVisibility(View.VISIBLE);
                amountText.setText("" + "(¥" + StringUtils.formatPrice(item.downPaymentAmount) + ")");
            }

            // Both branches set the background and both text colors, so a recycled row never keeps
            // another row's look.
            if (selectedRate == null || item != selectedRate){
                itemView.setBackgroundResource(R.drawable.checkout_bg_down_payment_unselect);
                rateText.setTextColor(Color.parseColor("#363636"));
                amountText.setTextColor(Color.parseColor("#A8A8A8"));
            } else {
                itemView.setBackgroundResource(R.drawable.checkout_bg_down_payment_select);
                rateText.setTextColor(Color.parseColor("#D09E54"));
                amountText.setTextColor(Color.parseColor("#D09E54"));
            }

            // A new listener is attached on each bind, so a tap reports the item now shown in this
            // row; with no listener set, the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onSelect(item);
                    }
                }
            });
        }
    }
}
