/*
 * Lists the giveaway goods of an order, one row per GiveawayInfo, showing image, formatted price,
 * quantity, name and a line of spec pairs. setGiveaways replaces the whole list and rebinds, and
 * there is a single row type.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.model.bean.response.CreateOrderResponse;

import app.binding.ItemGiveawayInfoGoodsBinding;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiveawayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CreateOrderResponse.GiveawayInfo> giveaways = new ArrayList<>();

    public void setGiveaways(List<CreateOrderResponse.GiveawayInfo> giveawayInfoList) {
        this.giveaways.clear();
        if (giveawayInfoList != null && giveawayInfoList.size() > 0) {
            this.giveaways.addAll(giveawayInfoList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return giveaways.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a GiveawayHolder.
        GiveawayHolder giveawayHolder = (GiveawayHolder) holder;
        giveawayHolder.bind(position, giveaways.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemGiveawayInfoGoodsBinding binding = ItemGiveawayInfoGoodsBinding.inflate(inflater, parent, false);
        return new GiveawayHolder(binding);
    }

    class GiveawayHolder extends RecyclerView.ViewHolder {

        private ItemGiveawayInfoGoodsBinding binding;

        public GiveawayHolder(ItemGiveawayInfoGoodsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int position, CreateOrderResponse.GiveawayInfo info) {
            // The image address is srcIp and src joined with no separator.
            ImageLoader.loadDefault(binding.ivGoods.getContext(), info.srcIp + info.src, binding.ivGoods);
            // Price text is styled by CommonUtils with three sizes, 14, 16 and 14 dp, each
            // converted to pixels.
            binding.tvPrice.setText(CommonUtils.formatPriceWithDecimal(info.salePrice, DisplayUtil.dp2px(14), DisplayUtil.dp2px(16), DisplayUtil.dp2px(14)));
            // A quantity of 2 shows as x2.
            binding.tvCount.setText("x" + info.quantity);
            binding.tvGoodsName.setText(info.name);
            StringBuilder builder = new StringBuilder();
            // Each spec adds alias, a colon, value and two spaces, so Color/Red then Size/L gives
            // "Color: Red  Size: L  " with trailing spaces; an empty spec list gives empty text.
            for (CreateOrderResponse.GiveawayGoodsSpec spec : info.goodsSpecs) {
                builder.append(spec.specAlias).append(": ").append(spec.specValue).append("  ");
            }
            binding.tvSpec.setText(builder.toString());
        }

    }
}
