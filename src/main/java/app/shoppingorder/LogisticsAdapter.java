/*
 * Displays a logistics record list in a RecyclerView: the first entry is drawn as a delivery
 * address header and each later entry as a tracking step with its time. setDetails replaces the
 * backing list and redraws everything. getItemViewType picks the row kind from position alone,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder dispatches on the
 * holder's class. The first tracking step (position 1) is emphasised and has its digit runs made
 * clickable.
 */
package app.shoppingorder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.model.bean.response.LogisticsDetail;

import app.binding.ItemLogisticsAddressBinding;
import app.binding.ItemLogisticsDetailBinding;

import app.util4.SpanUtils;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends RecyclerView.Adapter {

    /**
     * View type for position 0; onCreateViewHolder tells rows apart by comparing against this and
     * normalType, so the two values must stay distinct.
     */
    public static int headerType = 1;

    public static int normalType = 0;

    /**
     * The adapter's own list; setDetails copies elements into it rather than keeping the caller's
     * list.
     */
    private List<LogisticsDetail> details = new ArrayList<>();

    class LogisticsItemViewHolder extends RecyclerView.ViewHolder {
        private ItemLogisticsDetailBinding binding;

        public LogisticsItemViewHolder(@NonNull ItemLogisticsDetailBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bindItem(int position, LogisticsDetail item) {
            // Position 1 is the first row after the address header; it gets dark text, and its
            // digit runs are passed to SpanUtils with a highlight color.
            if (position == 1) {
                binding.tvContent.setTextColor(Color.parseColor("#222222"));

                SpannableStringBuilder ssb = SpanUtils.linkifyCopy(BaseApplication.getInstance(), item.context, "\\d+", Color.parseColor("#FA1414"));
                binding.tvContent.setText(ssb);
                // LinkMovementMethod makes clickable spans in the text respond to taps; without it
                // the linkified digits would not react.
                binding.tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                // A recycled holder may have shown position 1 before, so this branch resets both
                // color and text.
                binding.tvContent.setTextColor(Color.parseColor("#999999"));
                binding.tvContent.setText(item.context);
            }

            binding.tvTime.setText(item.ftime);
        }
    }

    class LogisticsHeaderViewHolder extends RecyclerView.ViewHolder {
        private ItemLogisticsAddressBinding binding;

        public LogisticsHeaderViewHolder(@NonNull ItemLogisticsAddressBinding headerBinding) {
            super(headerBinding.getRoot());
            this.binding = headerBinding;
        }

        public void bindHeader(LogisticsDetail item) {
            binding.tvAddress.setText("收货地址：" + item.context);
        }
    }

    public void setDetails(List<LogisticsDetail> data) {
        this.details.clear();
        // Null or empty input leaves the list empty and still notifies, which clears the screen.
        if (data != null && data.size() > 0) {
            this.details.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerType;
        } else {
            return normalType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LogisticsItemViewHolder) {
            ((LogisticsItemViewHolder)holder).bindItem(position, details.get(position));
        } else if (holder instanceof LogisticsHeaderViewHolder) {
            ((LogisticsHeaderViewHolder) holder).bindHeader(details.get(position));
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == normalType) {
            return new LogisticsItemViewHolder(ItemLogisticsDetailBinding.inflate(inflater, parent, false));
        } else if (viewType == headerType) {
            return new LogisticsHeaderViewHolder(ItemLogisticsAddressBinding.inflate(inflater, parent, false));
        }
        return null;
    }

}
