/*
 * Lists an installment plan's repayments in a RecyclerView, one row per installment showing its
 * sequence number and amount. setItems copies the given items into the adapter's own list but does
 * not notify the adapter, so the rows on screen change only after a notify call.
 */
package app.checkout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;

import java.util.ArrayList;
import java.util.List;

import app.util4.StringUtils;

public class InstallmentAdapter
    extends RecyclerView.Adapter {
    protected List<InstallmentDetailBean.installmentItem> items = new ArrayList<>();
    public void setItems(List<InstallmentDetailBean.installmentItem> items) {
        this.items.clear();
        // Null or empty input just leaves the list cleared.
        if (null != items && items.size() > 0) {
            this.items.addAll(items);
        }
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates InstallmentViewHolder.
        InstallmentViewHolder viewHolder = (InstallmentViewHolder)holder;
        viewHolder.bind(this.items.get(position), position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflate = LayoutInflater.from(context);
        // Inflates with parent for layout params but without attaching, so that RecyclerView can
        // add the row itself.
        View view = inflate.inflate(R.layout.checkout_item_repayment, parent, false);
        return new InstallmentViewHolder(view);
    }
    public static class InstallmentViewHolder
        extends RecyclerView.ViewHolder {
        TextView indexView;
        TextView amountView;
        public InstallmentViewHolder(View itemView) {
            super(itemView);
            this.indexView = (TextView) itemView.findViewById(R.id.tv_index);
            this.amountView = (TextView) itemView.findViewById(R.id.tv_month_pay);
        }
        public void bind(InstallmentDetailBean.installmentItem item, int position) {
            // For seq 3 and a repayAmt that formatPrice renders as 120.00, the row reads 第3期 and
            // 120.00元.
            this.indexView.setText("第" + item.seq + "期");
            this.amountView.setText(StringUtils.formatPrice(item.repayAmt) + "元");
        }
    }
}
