/*
 * Shows cart entries in a RecyclerView as goods rows or a footer row, picking the layout from each
 * entry's type field: 0 builds a goods holder and 2 a footer holder. The adapter owns one list
 * that setItems refills, and holders read and change those same entry objects. Tapping a goods row
 * flips its isChecked flag, reports the change to the registered OnCartChangeListener and rebinds
 * the row. Tapping the footer only calls the listener's onExpandClick, and the footer arrow's
 * rotation depends on the total item count.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.main.data.ShoppingCarResponse;

import app.binding.ItemDiscountDescGoodsBinding;
import app.binding.ItemDiscountDescSelectedTipsBinding;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Refilled in place by setItems and read by position in every bind, so it has to match what
     * the RecyclerView was last notified about.
     */
    private List<ShoppingCarResponse> items = new ArrayList<>();

    private OnCartChangeListener listener;

    /**
     * Returns the adapter's own list, not a copy; edits made through it change later binds but
     * send no notify.
     */
    public List<ShoppingCarResponse> getItems() {
        return items;
    }

    public CartAdapter() {
    }

    /**
     * Copies the given entries into the adapter's list; null or empty input leaves it empty, and
     * notifyDataSetChanged then rebinds every visible row.
     */
    public void setItems(List<ShoppingCarResponse> items) {
        this.items.clear();
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setListener(OnCartChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type field is used directly as the view type, so it is expected to be one
        // onCreateViewHolder inflates, 0 or 2.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartItemHolder) {
            CartItemHolder cartItemHolder = (CartItemHolder) holder;
            cartItemHolder.bind(position, items.get(position));
        } else if (holder instanceof CartFooterHolder) {
            CartFooterHolder footerHolder = (CartFooterHolder) holder;
            footerHolder.bind(position, items.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        if (viewType == 0) {
            ItemDiscountDescGoodsBinding binding = ItemDiscountDescGoodsBinding.inflate(layoutInflater, parent, false);
            return new CartItemHolder(binding);
        } else if (2 == viewType) {
            ItemDiscountDescSelectedTipsBinding binding = ItemDiscountDescSelectedTipsBinding.inflate(layoutInflater, parent, false);
            return new CartFooterHolder(binding);
        }
        return null;
    }

    class CartItemHolder extends RecyclerView.ViewHolder {
        private ItemDiscountDescGoodsBinding binding;

        public CartItemHolder(ItemDiscountDescGoodsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Changes the entry itself, so the new isChecked value survives rebinding; the listener
         * gets the new state, and notifyItemChanged redraws cbGoods from it.
         */
        private void onItemClick(ShoppingCarResponse item, int pos, View view) {
            item.isChecked = !item.isChecked;
            if (listener != null) {
                listener.onSkuCheckChanged(pos, item.skuCode, item.isChecked);
            }
            notifyItemChanged(pos);
        }

        public void bind(int position, ShoppingCarResponse item) {
            binding.cbGoods.setSelected(item.isChecked);
            ImageLoader.load(binding.goodsImage.getContext(), item.skuImg, binding.goodsImage);
            // position is the value passed at bind time, so a click reports that index until the
            // row is bound again.
            binding.getRoot().setOnClickListener(v -> {
                onItemClick(item, position, v);
            });
        }
    }

    class CartFooterHolder extends RecyclerView.ViewHolder {
        private ItemDiscountDescSelectedTipsBinding binding;

        public CartFooterHolder(ItemDiscountDescSelectedTipsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onFooterClick(View view) {
            if (listener != null) {
                listener.onExpandClick();
            }
        }

        public void bind(int position, ShoppingCarResponse item) {
            binding.tvSelected.setText("已选" + item.selectedNum + "件");
            // Compares the whole adapter count, footer included: with exactly 4 entries the arrow
            // is unrotated, and with 3 or 5 it is turned 180 degrees.
            if (getItemCount() == 4) {
                binding.ivArrow.setRotation(0);
            } else {
                binding.ivArrow.setRotation(180);
            }
            binding.getRoot().setOnClickListener(v -> {
                onFooterClick(v);
            });
        }
    }


    public interface OnCartChangeListener {
        void onExpandClick();

        void onSkuCheckChanged(int position, String skuCode, boolean isSelected);
    }
}
