/*
 * List adapter for down-payment payment methods. Each row's icon and title come from the item's
 * pay type code: two known codes get their own icon and the server-given name, and any other code
 * gets a fallback icon and a fixed label. The host supplies rows, selection and listener and
 * refreshes the list itself. A tap only reports the item, and the listener must update the
 * selection before the check mark moves.
 */
package com.wellafen.mall.checkout.mall.entrance;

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

public class PayTypeAdapter extends RecyclerView.Adapter{

    private OnPayTypeSelectListener listener;
    /**
     * The adapter keeps its own copy; setPayTypes clears it first, so null or empty input leaves
     * no rows.
     */
    List<CheckOutBean.DownPaymentPayTypeItem> payTypes = new ArrayList<>();
    /**
     * Matched by reference in bind, so only this exact object from payTypes gets the selected
     * mark.
     */
    private CheckOutBean.DownPaymentPayTypeItem selectedPayType = null;

    public interface OnPayTypeSelectListener {
        void onSelect(CheckOutBean.DownPaymentPayTypeItem payType);
    }

    public void setPayTypes(List<CheckOutBean.DownPaymentPayTypeItem> payTypes) {
        this.payTypes.clear();
        if (payTypes != null && payTypes.size() > 0) {
            this.payTypes.addAll(payTypes);
        }
    }

    public void setSelectedPayType(CheckOutBean.DownPaymentPayTypeItem selectedPayType){
        this.selectedPayType = selectedPayType;
    }

    public void setListener(OnPayTypeSelectListener listener){
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return payTypes.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PayTypeViewHolder h = (PayTypeViewHolder) holder;
        h.bind(payTypes.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checkout_item_settlement, viewGroup, false);
        return new PayTypeViewHolder(view);
    }

    private class PayTypeViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView titleText;
        ImageView selectView;

        PayTypeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.tv_item_settlement_icon);
            titleText = itemView.findViewById(R.id.tv_item_settlement_title);
            selectView = itemView.findViewById(R.id.iv_item_settlement_select);
        }

        void bind(final CheckOutBean.DownPaymentPayTypeItem item) {
            int imgId;
            String title;
            // downPaymentPayType must be non-null, because equals is called on it; the match is
            // exact and case-sensitive.
            if (item.downPaymentPayType.equals("ALIPAY_APP")) {
                imgId = R.drawable.checkout_icon_settlement_ali;
                title = item.downPaymentName;
            } else if (item.downPaymentPayType.equals("JDPAY_APP")) {
                imgId = R.drawable.checkout_icon_settlement_jd;
                title = item.downPaymentName;
            } else {
                // Unknown codes ignore downPaymentName and show a fixed label instead.
                imgId = R.drawable.checkout_icon_settlement_aihua;
                title = "未知支付方式";
            }
            iconView.setImageResource(imgId);
            titleText.setText(title);
            // Both check states are set explicitly, so a recycled row never keeps an old mark.
            if (selectedPayType == null || item != selectedPayType){
                selectView.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
            } else {
                selectView.setImageResource(R.drawable.checkout_checkbox_cycle_select);
            }
            // Unlike the installment list, tapping the already-selected method still reports it to
            // the listener.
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
