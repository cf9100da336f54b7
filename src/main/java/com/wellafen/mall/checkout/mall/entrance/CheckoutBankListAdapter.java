/*
 * Lists bank cards as selectable checkout rows. setBanks replaces the rows, the selection state
 * and the enabled flag together, then refreshes the list. Each row shows the bank name with its
 * formatted card number, a remote icon, and a radio image chosen from the enabled flag and the
 * selected id. Taps pass only the row position to BankSelectListener. The adapter keeps no
 * selection of its own, so the owner calls setBanks again to move the highlight.
 */
package com.wellafen.mall.checkout.mall.entrance;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.BankCardListResponse;

import java.util.ArrayList;
import java.util.List;

import app.util4.ImageLoader;
import app.util4.StringUtils;

public class CheckoutBankListAdapter extends RecyclerView.Adapter<CheckoutBankListAdapter.CheckoutBankListViewHolder> {
    private BankSelectListener listener;
    private List<BankCardListResponse.BankInfoListBean> banks = new ArrayList<>();
    /**
     * This is compared with each bank's id. It counts only when hasSelection is true, so an id of
     * 0 marks nothing by itself.
     */
    private int selectedId;
    private boolean hasSelection;
    /**
     * When false, every row shows the disabled radio and the lighter grey text, but taps are still
     * reported.
     */
    private boolean enabled;

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onBankSelected(position);
        }
    }

    @Override
    public void onBindViewHolder(CheckoutBankListViewHolder holder, int position) {
        // The first row hides its divider line so the list does not start with a line.
        if (position == 0) {
            holder.viewTopLine.setVisibility(View.GONE);
        } else {
            holder.viewTopLine.setVisibility(View.VISIBLE);
        }
        BankCardListResponse.BankInfoListBean item = banks.get(position);
        // The title is bankName followed by the card number in parentheses, formatted by
        // StringUtils.formatBankNo.
        holder.tvBankPayTitle.setText(item.bankName + "(" + StringUtils.formatBankNo(item.bankNo) + ")");
        ImageLoader.load(holder.itemView.getContext(), item.bankIconUrl, holder.ivBankPayIcon);
        // The disabled state wins over selection: a selected bank in a disabled list still shows
        // the disabled radio.
        if (!enabled) {
            holder.ivBankPaySelect.setImageResource(R.drawable.ic_radio_disable);
            holder.tvBankPayTitle.setTextColor(Color.parseColor("#A8A8A8"));
        } else if (hasSelection && selectedId == item.id) {
            holder.ivBankPaySelect.setImageResource(R.drawable.checkout_checkbox_cycle_select);
            holder.tvBankPayTitle.setTextColor(Color.parseColor("#363636"));
        } else {
            holder.ivBankPaySelect.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
            holder.tvBankPayTitle.setTextColor(Color.parseColor("#363636"));
        }
        // The position captured here is the one at bind time. It stays correct because setBanks
        // refreshes the whole list on every change.
        holder.itemView.setOnClickListener(v -> CheckoutBankListAdapter.this.onItemClick(position, v));
    }

    @Override
    public CheckoutBankListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckoutBankListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_checkout_banklist, parent, false));
    }

    @Override
    public int getItemCount() {
        return banks.size();
    }

    /**
     * The selection fields are set before the list is refilled, so the final notifyDataSetChanged
     * draws every row with the new state. A null banks list leaves the adapter empty.
     */
    public void setBanks(List<BankCardListResponse.BankInfoListBean> banks, int selectedId, boolean hasSelection, boolean enabled) {
        this.hasSelection = hasSelection;
        this.selectedId = selectedId;
        this.enabled = enabled;
        this.banks.clear();
        if (banks != null) {
            this.banks.addAll(banks);
        }
        notifyDataSetChanged();
    }

    public void setOnBankSelectListener(BankSelectListener listener) {
        this.listener = listener;
    }

    public interface BankSelectListener {
        void onBankSelected(int position);
    }

    static class CheckoutBankListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_top_line)
        View viewTopLine;
        @BindView(R.id.iv_bankpay_item_select)
        ImageView ivBankPaySelect;
        @BindView(R.id.iv_bankpay_item_icon)
        ImageView ivBankPayIcon;
        @BindView(R.id.tv_bankpay_item_title)
        TextView tvBankPayTitle;

        public CheckoutBankListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
