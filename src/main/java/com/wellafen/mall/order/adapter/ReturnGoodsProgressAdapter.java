/*
 * Shows the after-sale progress log as a list, one row per trace entry, each with text, time, an
 * operator icon and an optional note. setLogisticsList copies the entries into the adapter's own
 * list, stores one detail string shared by all rows, and refreshes the whole list. Each holder
 * reads that shared string while binding. The row count comes only from the copied list.
 */
package com.wellafen.mall.order.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;

import java.util.ArrayList;
import java.util.List;

public class ReturnGoodsProgressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own copy of the entries. It is never null, so a null or empty input gives zero
     * rows.
     */
    private List<OrderTraceAfterResponse.LogisticsInfoBean> logisticsList = new ArrayList<>();

    /**
     * A single detail text for the whole list. It is shown only under a row whose content matches
     * the rejection message checked in bindData.
     */
    private String returnGoodsDetail;

    /**
     * Replaces the data wholesale: old entries are cleared even when the new list is null or
     * empty, and notifyDataSetChanged redraws every row. The detail is stored before the refresh,
     * so rebound rows see the new value.
     */
    public void setLogisticsList(List<OrderTraceAfterResponse.LogisticsInfoBean> logisticsList, String detail) {
        returnGoodsDetail = detail;
        this.logisticsList.clear();
        if (logisticsList != null && logisticsList.size() > 0) {
            this.logisticsList.addAll(logisticsList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return logisticsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReturnGoodsProgressViewHolder) holder).bindData(logisticsList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the row gets the RecyclerView's
        // layout params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_return_goods_progress, parent, false);
        return new ReturnGoodsProgressViewHolder(view);
    }

    /**
     * An inner, non-static class, so bindData can read the adapter's returnGoodsDetail directly.
     */
    class ReturnGoodsProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.tv_return_goods_detail)
        TextView tvReturnGoodsDetail;

        public ReturnGoodsProgressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindData(OrderTraceAfterResponse.LogisticsInfoBean logisticsInfo) {
            tvTitle.setText(logisticsInfo.content);
            tvTime.setText(logisticsInfo.msgTime);
            // For any other operator the icon is cleared, so a recycled row does not keep its
            // old icon.
            if ("客户".equals(logisticsInfo.operator)) {
                ivHead.setImageResource(R.drawable.icon_return_progress_consumer);
            } else if ("客服".equals(logisticsInfo.operator)) {
                ivHead.setImageResource(R.drawable.icon_return_progress_aiyong);
            } else {
                ivHead.setImageDrawable(null);
            }

            // In every other case both the divider and the note are set back to GONE, so a
            // recycled row that once showed the note hides it again. A null or empty detail also
            // hides it.
            if ("售后申请未通过".equals(logisticsInfo.content) && !TextUtils.isEmpty(returnGoodsDetail)) {
                viewLine.setVisibility(View.VISIBLE);
                tvReturnGoodsDetail.setVisibility(View.VISIBLE);
                tvReturnGoodsDetail.setText(returnGoodsDetail);
            } else {
                viewLine.setVisibility(View.GONE);
                tvReturnGoodsDetail.setVisibility(View.GONE);
            }
        }

    }
}
