/*
 * Lists the orders linked to an order detail, one row per entry showing its parentName. Tapping a
 * row opens that order's child detail screen by parentOrderNo, or shows a toast for status 99.
 * setAssociatedList copies the entries but does not notify the RecyclerView. Rows already on
 * screen therefore change only when the caller triggers a refresh or sets the list before
 * attaching the adapter.
 */
package com.wellafen.mall.order.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

import java.util.ArrayList;
import java.util.List;

import app.toast.Toaster;

public class OrderChildOrderAdapter extends RecyclerView.Adapter {

    /**
     * The adapter's own copy of the entries. It is never null, and a null or empty argument leaves
     * it empty.
     */
    protected List<ShoppingDetailResponse.Associated> associatedList = new ArrayList<>();

    public void setAssociatedList(List<ShoppingDetailResponse.Associated> associatedList) {
        this.associatedList.clear();
        if (associatedList != null && associatedList.size() > 0) {
            this.associatedList.addAll(associatedList);
        }
    }

    @Override
    public int getItemCount() {
        return associatedList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LocalViewHolder) holder).bindData(associatedList.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_detail_child, parent, false);
        return new LocalViewHolder(view);
    }

    static class LocalViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_child_order_name)
        TextView mTvChildOrderName;
        /**
         * Hides ViewHolder's own itemView field with the same view, and is assigned after the
         * fields are bound.
         */
        View itemView;

        LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        public void bindData(ShoppingDetailResponse.Associated associated) {
            mTvChildOrderName.setText(associated.parentName);

            // A new listener is set on every bind, replacing the previous one. This way a recycled
            // row always acts on the entry it currently shows, which is captured from this call.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // For status 99 only the toast is shown and no screen opens. Any other status
                    // opens the child detail using the row view's context.
                    if (associated.status == 99) {
                        Toaster.showLongToast("此订单已被删除");
                    } else {
                        OrderDetailChildActivity.start(itemView.getContext(), associated.parentOrderNo);
                    }
                }
            });
        }

    }

}
