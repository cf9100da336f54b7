/*
 * Feeds a grid of product SKUs into a RecyclerView. Every position uses one holder type built from
 * the ItemRecommendGoodsBinding layout, and onBindViewHolder passes the item at that position to
 * the holder's bind. The list field refers to the list given to the constructor; addSkus appends
 * to it and rebinds everything. Taps report the SKU's skuCode to the listener set through
 * setListener, which is read at click time.
 */
package shop.adapter;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;

import app.binding.ItemRecommendGoodsBinding;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SkuGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendGoodsResponse.SkuInfoItem> skus;
    private OnSkuClickListener listener;

    public interface OnSkuClickListener {
        void onSkuClick(String skuCode);
    }

    public SkuGridAdapter(List<RecommendGoodsResponse.SkuInfoItem> skus) {
        super();
        this.skus = new ArrayList<RecommendGoodsResponse.SkuInfoItem>();
        this.skus = skus;
    }

    /**
     * Appends to the same list object the constructor received, so the caller's list grows as
     * well. notifyDataSetChanged then rebinds every visible row, not only the new ones.
     */
    public void addSkus(List<RecommendGoodsResponse.SkuInfoItem> skus) {
        this.skus.addAll(skus);

        notifyDataSetChanged();
    }

    public void setListener(OnSkuClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return skus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns SkuGridViewHolder.
        SkuGridViewHolder vh = (SkuGridViewHolder) holder;
        vh.bind(position, skus.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuGridViewHolder(ItemRecommendGoodsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class SkuGridViewHolder extends RecyclerView.ViewHolder {

        private ItemRecommendGoodsBinding binding;

        public SkuGridViewHolder(@NonNull ItemRecommendGoodsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int pos, RecommendGoodsResponse.SkuInfoItem skuInfoItem) {
            // An item without a name is hidden but keeps its grid space. Nothing else is rebound,
            // so a recycled view keeps the previous item's contents underneath.
            if (TextUtils.isEmpty(skuInfoItem.skuName)) {
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // The image URL is srcIp and skuImg joined directly, with no separator added.
                ImageLoader.loadOrDefault(itemView.getContext(), skuInfoItem.srcIp + skuInfoItem.skuImg, binding.ivGoods, R.drawable.default_img_240_240);

                // The outline is computed from the view's current size each time it is requested.
                // It gives 4 dp rounded corners, which setClipToOutline applies to the image.
                binding.ivGoods.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outlineProvider) {
                        outlineProvider.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4));
                    }
                });
                binding.ivGoods.setClipToOutline(true);


                binding.tvGoodsName.setText(skuInfoItem.skuName);
                String tips = "";
                // Types 1 to 4 each pick a label; any other type leaves tips empty.
                switch (skuInfoItem.type) {
                    case 1:
                        tips = "内购价";
                        break;
                    case 2:
                        tips = "活动价";
                        break;
                    case 3:
                        tips = "预估价";
                        break;
                    case 4:
                        tips = "会员价";
                        break;
                }

                binding.tvPriceTips.setText(tips);
                // The label decides which price is shown: with no label the salePrice field is
                // used, with a label the price field. For example, type 2 shows price and type 0
                // shows salePrice.
                if(TextUtils.isEmpty(tips)){
                    binding.tvPrice.setText(CommonUtils.formatPriceWithDecimal(skuInfoItem.salePrice,
                            DisplayUtil.sp2px(10),DisplayUtil.sp2px(14),DisplayUtil.sp2px(10)));
                }else {
                    binding.tvPrice.setText(CommonUtils.formatPriceWithDecimal(skuInfoItem.price,
                            DisplayUtil.sp2px(10),DisplayUtil.sp2px(14),DisplayUtil.sp2px(10)));
                }


                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Checked at tap time, so a listener set after binding still receives
                        // taps.
                        if (listener != null) {
                            listener.onSkuClick(skuInfoItem.skuCode);
                        }
                    }
                });
            }

        }
    }

}
