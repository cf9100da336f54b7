/*
 * Lists the goods of an order preview in a RecyclerView, one display-only row per
 * ShoppingCarCreateOrderData.Goods showing image, price, count, name and spec text. replaceGoods
 * copies the given list and redraws everything, and no row sets a click handler.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.main.data.ShoppingCarCreateOrderData;

import app.binding.ItemShoppingCarOrderPreviewGoodsBinding;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShoppingCarCreateOrderData.Goods> goods = new ArrayList<>();

    /**
     * Null or empty input empties the list; the entries are copied, not the list object.
     */
    public void replaceGoods(List<ShoppingCarCreateOrderData.Goods> list) {
        goods.clear();
        if (list != null && list.size() > 0) {
            goods.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // The cast holds because onCreateViewHolder builds a GoodsViewHolder for every view type.
        GoodsViewHolder vh = (GoodsViewHolder) viewHolder;
        vh.bind(i, goods.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new GoodsViewHolder(ItemShoppingCarOrderPreviewGoodsBinding.inflate(inflater, viewGroup, false));
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        private ItemShoppingCarOrderPreviewGoodsBinding binding;

        public GoodsViewHolder(ItemShoppingCarOrderPreviewGoodsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(int position, ShoppingCarCreateOrderData.Goods bean) {
            ImageLoader.load(binding.ivGoods.getContext(), bean.skuImg, binding.ivGoods);

            CharSequence priceStr = CommonUtils.formatPriceWithDecimal(
                    bean.salePrice,
                    DisplayUtil.dp2px(14.0F),
                    DisplayUtil.dp2px(16.0F),
                    DisplayUtil.dp2px(14.0F)
            );
            binding.tvPrice.setText(priceStr);
            // A quantity of 2 shows as "x2".
            binding.tvCount.setText("x" + bean.number);
            binding.tvGoodsName.setText(bean.skuName);

            StringBuilder specStr = new StringBuilder();
            // Writes each map entry as "key: value" followed by two spaces, in the map's iteration
            // order: {Color=Red, Size=L} gives "Color: Red  Size: L  ", and the trailing spaces
            // are kept.
            for (Map<String, String> stringStringMap : bean.specifications) {
                for (String key : stringStringMap.keySet()) {
                    specStr.append(key).append(": ").append(stringStringMap.get(key)).append("  ");
                }
            }
            binding.tvSpec.setText(specStr.toString());
        }
    }
}
