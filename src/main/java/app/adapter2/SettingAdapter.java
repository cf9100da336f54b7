/*
 * Shows configurable buttons, each an icon and a title bound through ItemMeOrderBinding. setItems
 * replaces the list and refreshes all rows. A tap routes through SchemeRouter with the button's
 * jumpType and jumpParam, then reports its buryPoint to TrackingEvents.
 */
package app.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.me.data.SettingConfigResponse;

import app.analytics3.TrackingEvents;
import app.binding.ItemMeOrderBinding;
import app.track.SchemeRouter;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.ButtonViewHolder> {

    /**
     * Owned by the adapter; setItems copies elements in rather than keeping the caller's list.
     */
    private List<SettingConfigResponse.ButtonInfo> items = new ArrayList<>();

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemMeOrderBinding binding = ItemMeOrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ButtonViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    public void setItems(List<SettingConfigResponse.ButtonInfo> list){
        this.items.clear();
        // The list must be non-null, since addAll is called on it directly.
        this.items.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ButtonViewHolder extends RecyclerView.ViewHolder {

        private ItemMeOrderBinding binding;

        public ButtonViewHolder(ItemMeOrderBinding b) {
            super(b.getRoot());
            binding = b;
        }

        private void onButtonClick(SettingConfigResponse.ButtonInfo item, View view){
            // Routing runs before tracking, and both use the item captured when the row was bound.
            SchemeRouter.route(binding.layout.getContext(), item.jumpType, item.jumpParam,null);
            TrackingEvents.track(item.buryPoint, null);
        }

        public void bind(SettingConfigResponse.ButtonInfo item) {
            ImageLoader.load(binding.ivImage.getContext(), item.icon, binding.ivImage);
            binding.tvTitle.setText(item.title);
            // The handler is replaced on every bind, so a recycled row acts for its current
            // button.
            binding.layout.setOnClickListener(view -> onButtonClick(item, view));
        }
    }
}
