/*
 * Shows game images through view binding and reports the tapped item's url to a UrlClickListener.
 * setItems replaces the whole backing list and refreshes every row. Each holder's bind loads
 * imgUrl and attaches a click handler that captures that item.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.model.bean.response.GameUrlResponse;

import java.util.ArrayList;
import java.util.List;

import app.binding.ItemGameBinding;
import app.util4.ImageLoader;

public class GameUrlAdapter extends RecyclerView.Adapter<GameUrlAdapter.GameUrlViewHolder> {

    /**
     * Owned by the adapter; setItems copies elements in, so later changes to the caller's list do
     * not show here.
     */
    private List<GameUrlResponse.GameUrlItem> items = new ArrayList<>();

    @Override
    public GameUrlViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GameUrlViewHolder(ItemGameBinding.inflate(LayoutInflater.from(parent.getContext()), parent,false));
    }

    @Override
    public void onBindViewHolder(GameUrlAdapter.GameUrlViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Read at click time; while null, clicks do nothing.
     */
    private UrlClickListener listener;

    public void setListener(UrlClickListener l) {
        this.listener = l;
    }

    /**
     * The list must be non-null, since addAll is called on it directly.
     */
    public void setItems(List<GameUrlResponse.GameUrlItem> list) {
        this.items.clear();
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GameUrlViewHolder extends RecyclerView.ViewHolder{
        private ItemGameBinding binding;

        public GameUrlViewHolder(ItemGameBinding binding){
            super(binding.getRoot());
            this.binding = binding;
        }

        private void onItemClick(GameUrlResponse.GameUrlItem item, View view){
            if(listener!=null){
                listener.onUrlClick(item.url);
            }
        }

        public void bind(GameUrlResponse.GameUrlItem item){
            ImageLoader.load(binding.getRoot().getContext(), item.imgUrl, binding.ivGame);
            // The handler is replaced on every bind, so a recycled view reports its current item.
            binding.getRoot().setOnClickListener(v->onItemClick(item, v));
        }
    }

    public interface UrlClickListener {
        void onUrlClick(String url);
    }
}
