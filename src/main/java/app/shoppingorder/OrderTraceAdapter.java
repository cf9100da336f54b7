/*
 * Lists order tracking entries as a timeline in a RecyclerView with a single row type. setItems
 * replaces the adapter's own list and redraws everything. onBindViewHolder hands each entry and
 * its position to the holder, which sets the content with digit runs linkified, the time, and
 * styling that depends on whether the row is the first.
 */
package app.shoppingorder;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;

import app.binding.ItemOrderTraceBinding;

import app.util4.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderTraceAdapter extends RecyclerView.Adapter<OrderTraceAdapter.OrderTraceViewHolder> {

    /**
     * Filled only through setItems and never null, so getItemCount works before any data arrives.
     */
    private List<OrderTraceResponse.LogisticsInfoBean> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(@NonNull OrderTraceViewHolder holder, int position) {
        holder.bindItem(position, items.get(position));
    }

    @NonNull
    @Override
    public OrderTraceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new OrderTraceViewHolder(ItemOrderTraceBinding.inflate(inflater, parent, false));
    }

    class OrderTraceViewHolder extends RecyclerView.ViewHolder {
        private ItemOrderTraceBinding binding;

        public OrderTraceViewHolder(@NonNull ItemOrderTraceBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bindItem(int position, OrderTraceResponse.LogisticsInfoBean bean) {
            Context context = binding.tvContent.getContext();

            // Every row, not just the first, has its digit runs passed to SpanUtils with one
            // accent color; LinkMovementMethod is then set so those spans react to taps.
            SpannableStringBuilder ssb = SpanUtils.linkifyCopy(context, bean.content, "\\d+", Color.parseColor("#D09E54"));
            binding.tvContent.setText(ssb);
            binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());

            binding.tvTime.setText(bean.msgTime);
            // Position 0 is styled as the current step, with dark text, the ic_circle_blue icon
            // and its line hidden. Both branches set all four properties because a recycled holder
            // keeps whatever the previous row left.
            if (position == 0) {
                binding.viewLine.setVisibility(View.INVISIBLE);
                binding.tvContent.setTextColor(context.getColor(R.color.color_343434));
                binding.tvTime.setTextColor(context.getColor(R.color.color_343434));
                binding.ivState.setImageResource(R.drawable.ic_circle_blue);
            } else {
                binding.ivState.setImageResource(R.drawable.ic_circle_grey);
                binding.tvContent.setTextColor(context.getColor(R.color.color_b1b1b1));
                binding.tvTime.setTextColor(context.getColor(R.color.color_b1b1b1));
                binding.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setItems(List<OrderTraceResponse.LogisticsInfoBean> data) {
        this.items.clear();
        // Null or empty data clears the timeline instead of throwing.
        if (data != null && data.size() > 0) {
            this.items.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
