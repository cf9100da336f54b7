/*
 * Lists an order's value-add items in a RecyclerView with two row kinds, chosen by whether an
 * item's isTyingSale is exactly "Y". Those "Y" rows use the TyingSaleItemBinding layout. Other
 * rows use shopping_confirm_service_item with ButterKnife fields, and their look depends on
 * editMode. Rows of both kinds pass clicks to the OnServiceClickListener if one is set. setItems
 * and setEditMode do not notify the RecyclerView, so the caller must trigger a refresh for changes
 * to show.
 */
package com.wellafen.mall.shopping.confirm02;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.TyingSaleItemBinding;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

import app.util4.ImageLoader;
import app.util4.StringUtils;

public class ShoppingServiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean editMode;
    /**
     * The list the adapter owns. setItems copies entries into it and never keeps the caller's
     * list.
     */
    protected List<CreateOrderResponse.ValueAddItem> items = new ArrayList<>();
    protected OnServiceClickListener itemClickListener;

    /**
     * Empties the list first, so a null or empty argument leaves the adapter with zero rows.
     * Because notify* is not called here, the change shows only after the caller refreshes the
     * adapter.
     */
    public void setItems(List<CreateOrderResponse.ValueAddItem> list){
        items.clear();
        if (list != null && list.size() > 0) {
            items.addAll(list);
        }
    }

    /**
     * Read only by LocalViewHolder.bind, so rows already on screen keep their old look until they
     * are bound again.
     */
    public void setEditMode(boolean enabled){
        this.editMode = enabled;
    }

    public void setItemClickListener(OnServiceClickListener listener){
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "Y" gives type 1. For example, "Y" gives 1, while "N", "y" and
        // null all give 0.
        return "Y".equals(items.get(position).isTyingSale) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts rely on onCreateViewHolder building a TyingSaleViewHolder for type 1 and a
        // LocalViewHolder otherwise. The two methods must keep the same mapping.
        if (getItemViewType(position) == 1){
            ((TyingSaleViewHolder) holder).bind(items.get(position));
        } else {
            ((LocalViewHolder) holder).bind(items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1){
            return new TyingSaleViewHolder(TyingSaleItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_confirm_service_item, parent, false);
            return new LocalViewHolder(view);
        }
    }

    /**
     * Receives the tapped item from rows of both kinds. The adapter passes the item as bound and
     * does not change it.
     */
    interface OnServiceClickListener {
        void onServiceClick(CreateOrderResponse.ValueAddItem item);
    }

    //处理 增值服务为"捆绑商品"类型
    class TyingSaleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Generated binding for the bundled-item row. It gives direct access to its icon, price,
         * num and name views.
         */
        private TyingSaleItemBinding binding;
        public TyingSaleViewHolder(TyingSaleItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * The view argument is ignored. With no listener set, the tap does nothing.
         */
        private void onItemClicked(CreateOrderResponse.ValueAddItem item, View view){
            if(itemClickListener != null){
                itemClickListener.onServiceClick(item);
            }
        }

        public void bind(CreateOrderResponse.ValueAddItem item){
            // The image path joins srcIp and src with a slash. For example, srcIp "a" and src
            // "b.png" give "a/b.png".
            ImageLoader.loadDefault(binding.icon.getContext(), item.srcIp + "/" + item.src, binding.icon);
            // Bundled rows format the price through StringUtils.formatPrice behind a "¥ " prefix,
            // and show the quantity after "× ".
            binding.price.setText("¥ "+ StringUtils.formatPrice(item.valueAddPrice));
            binding.num.setText("× "+ item.valueAddNum);
            binding.name.setText(item.valueAddName);
            // The click listener is set again on each bind, so a recycled holder reports the item
            // at its current position.
            binding.getRoot().setOnClickListener(view -> onItemClicked(item,view));
        }
    }

    //非捆绑销售
    class LocalViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are filled by ButterKnife.bind in the constructor, through
         * ShoppingServiceAdapter$LocalViewHolder_ViewBinding.
         */
        @BindView(R.id.ll_service)LinearLayout mLlService;
        @BindView(R.id.iv_service)ImageView mIvService;
        @BindView(R.id.tv_service_name)TextView mTvServiceName;
        @BindView(R.id.tv_service_price)TextView mTvServicePrice;
        @BindView(R.id.tv_service_tips)TextView mTvServiceTips;
        LocalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        public void bind(CreateOrderResponse.ValueAddItem item){
            mTvServiceName.setText(item.valueAddName);
            // Unlike bundled rows, the price is shown unformatted and joined to the count with an
            // "x". For example, price 10 and count 2 show as "10x2".
            mTvServicePrice.setText(item.valueAddPrice + "x" + item.valueAddNum);
            // Outside edit mode, the icon and tips are hidden and the click listener is removed.
            // This is set explicitly because a recycled holder may still show the edit-mode state
            // from an earlier bind.
            if(!editMode){
                mIvService.setVisibility(View.GONE);
                mTvServiceTips.setVisibility(View.GONE);
                mLlService.setOnClickListener(null);
                return;
            }
            // An item whose isTyingSale is "Y" hides the selection icon but still shows the tips
            // and stays clickable.
            if(!TextUtils.isEmpty(item.isTyingSale) && "Y".equals(item.isTyingSale)){
                mIvService.setVisibility(View.GONE);
            } else {
                mIvService.setVisibility(View.VISIBLE);
            }
            mTvServiceTips.setVisibility(View.VISIBLE);
            // The icon reflects isLocalCheck at bind time. A tap here only reports the item, so
            // the icon changes only on a later bind.
            if (item.isLocalCheck()) {
                mIvService.setImageResource(R.drawable.checkout_checkbox_cycle_select);
            } else {
                mIvService.setImageResource(R.drawable.checkout_checkbox_cycle_unselect);
            }
            // The anonymous listener captures this bind's item. Binding again replaces it, so taps
            // always report the current item.
            mLlService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener != null){
                        itemClickListener.onServiceClick(item);
                    }
                }
            });
        }
    }
}
