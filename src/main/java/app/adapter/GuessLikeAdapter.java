/*
 * Adapter for a list of GuessYouLikeGoods that uses one row layout, ItemGuessYouLikeBinding, for
 * every position. setGoods replaces the contents and triggers a full rebind.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.main.data.GuessYouLikeGoods;

import app.binding.ItemGuessYouLikeBinding;

import java.util.ArrayList;
import java.util.List;

public class GuessLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Owned by the adapter; setGoods copies entries into it rather than keeping the caller's list.
     */
    private List<GuessYouLikeGoods> goods = new ArrayList<>();

    /**
     * Null or empty input clears the list; notifyDataSetChanged is needed because no finer change
     * events are sent.
     */
    public void setGoods(List<GuessYouLikeGoods> goodsList) {
        goods.clear();
        if (goodsList != null && goodsList.size() > 0) {
            goods.addAll(goodsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a GoodsHolder.
        GoodsHolder goodsHolder = (GoodsHolder) holder;
        goodsHolder.bind(position, goods.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToParent is false because RecyclerView attaches the row itself.
        ItemGuessYouLikeBinding binding = ItemGuessYouLikeBinding.inflate(layoutInflater, parent, false);
        return new GoodsHolder(binding);
    }

    class GoodsHolder extends RecyclerView.ViewHolder {

        private ItemGuessYouLikeBinding binding;

        public GoodsHolder(ItemGuessYouLikeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int postion, GuessYouLikeGoods item) {

        }

    }
}
