/*
 * List adapter for installment term choices. Each row shows the monthly amount times the term, an
 * optional marketing note and an optional monthly message. The host sets the rows, the current
 * choice and a listener, then refreshes the list itself, because no setter notifies. Selection is
 * matched by term, and only a tap on a different term reaches the listener, which must set the new
 * selection and refresh.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util4.StringUtils;
import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.ArrayList;
import java.util.List;

public class InstallmentAdapter extends RecyclerView.Adapter{

    private OnInstallmentSelectListener listener;
    /**
     * The adapter keeps its own copy; every setInstallments call clears it, so null or empty input
     * leaves no rows.
     */
    List<CheckOutBean.InstallmentItem> installments = new ArrayList<>();
    /**
     * Must be non-null before any row is bound or tapped, because bind and the click handler both
     * read its term.
     */
    private CheckOutBean.InstallmentItem selectedInstallment;

    public interface OnInstallmentSelectListener {
        void onSelect(CheckOutBean.InstallmentItem installment);
    }
    public void setInstallments(List<CheckOutBean.InstallmentItem> installments) {
        this.installments.clear();
        if (installments != null && installments.size() > 0) {
            this.installments.addAll(installments);
        }
    }
    public void setListener(OnInstallmentSelectListener listener){
        this.listener = listener;
    }
    public void setSelectedInstallment(CheckOutBean.InstallmentItem installment){
        selectedInstallment = installment;
    }
    @Override
    public int getItemCount() {
        return installments.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        InstallmentViewHolder h = (InstallmentViewHolder) holder;
        h.bind(installments.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.checkout_item_installment, viewGroup, false);
        return new InstallmentViewHolder(view);
    }

    private class InstallmentViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleText;
        private final TextView marketingText;

        private final TextView priceTitleText;
        private LinearLayout itemLayout;
        public InstallmentViewHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.tv_item_installment_title);
            marketingText = view.findViewById(R.id.tv_item_installment_marketing);
            priceTitleText = view.findViewById(R.id.tv_item_peePrice_title);
            itemLayout = view.findViewById(R.id.item_layout);
        }

        public void bind(final CheckOutBean.InstallmentItem installment) {
            // Terms are compared, not objects, so an item from a freshly loaded list with the same
            // term still shows as selected.
            if (installment.term == selectedInstallment.term){
                itemLayout.setBackgroundResource(R.drawable.checkout_bg_installment_item_selelct);
                titleText.setTextColor(Color.parseColor("#D09E54"));
                priceTitleText.setTextColor(Color.parseColor("#D09E54"));

            }else {
                itemLayout.setBackgroundResource(R.drawable.checkout_bg_installment_item_nor);
                titleText.setTextColor(Color.parseColor("#363636"));
                priceTitleText.setTextColor(Color.parseColor("#363636"));
            }

            // For term 12 the title ends with " x 12期", after ¥ and the formatted monthly payment.
            titleText.setText("¥" + StringUtils.formatPrice(installment.monthlyPayment) + " x " + installment.term + "期");
            // The note shows only for fee-free plans with a non-empty termMsg. A feePrice of 0
            // shows it, while 3.5 hides it even when termMsg is set.
            if (StringUtils.parseDouble(installment.feePrice) == 0){
                if (TextUtils.isEmpty(installment.termMsg)){
                    marketingText.setVisibility(View.GONE);
                }else{
                    marketingText.setVisibility(View.VISIBLE);
                    marketingText.setText(installment.termMsg);
                }
            }else{
                marketingText.setVisibility(View.GONE);
            }

            // The monthly message row is hidden whenever monthlyMsg is null or empty.
            if (TextUtils.isEmpty(installment.monthlyMsg)){
                priceTitleText.setVisibility(View.GONE);
            }else{
                priceTitleText.setVisibility(View.VISIBLE);
                priceTitleText.setText(installment.monthlyMsg);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tapping the term that is already selected is ignored, so the listener hears
                    // only real changes.
                    if (selectedInstallment.term == installment.term){
                        return;
                    }
                    if (listener != null){
                        listener.onSelect(installment);
                    }
                }
            });
        }
    }
}
