/*
 * Feeds a list of product SKUs into a RecyclerView, each row built from the
 * ItemRecommendGoods02Binding layout. The list field refers to the constructor's list; addSkus
 * appends to it and then rebinds all rows. Each bind loads the picture with Glide and rounded
 * corners. It then switches the row between a single sale-price layout and a labelled two-price
 * layout, depending on whether price is empty. A tap passes skuCode to the listener if one is set.
 */
package shop.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;

import app.binding.ItemRecommendGoods02Binding;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import app.util4.DisplayUtil;
import app.util4.RoundedCornersTransformation;
import app.util4.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SkuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<RecommendGoodsResponse.SkuInfoItem> skus;

    private OnSkuClickListener listener;

    public interface OnSkuClickListener {
        void onSkuClick(String skuCode);
    }

    public SkuListAdapter(List<RecommendGoodsResponse.SkuInfoItem> skus) {
        super();
        this.skus = new ArrayList<RecommendGoodsResponse.SkuInfoItem>();
        this.skus = skus;
    }

    /**
     * Appends to the caller's own list object, then notifyDataSetChanged rebinds every row.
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
        // onCreateViewHolder only creates SkuListViewHolder, so this cast holds for every
        // position.
        SkuListViewHolder vh = (SkuListViewHolder) holder;
        vh.bind(position, skus.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuListViewHolder(ItemRecommendGoods02Binding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    class SkuListViewHolder extends RecyclerView.ViewHolder {

        private ItemRecommendGoods02Binding binding;

        public SkuListViewHolder(@NonNull ItemRecommendGoods02Binding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(int pos, RecommendGoodsResponse.SkuInfoItem skuInfoItem) {

            if(StringUtils.isNotEmpty(skuInfoItem.skuImg)){
                // The corner radius is 8 dp, and the four flags round only the first two corners.
                RoundedCornersTransformation transform = new RoundedCornersTransformation(itemView.getContext(),
                        DisplayUtil.dp2px(8));
                transform.setRoundedCorners(true,true,false,false);

                // Default picture for all three fallback states, then the rounded-corner transform
                RequestOptions options = ((RequestOptions) new RequestOptions()
                        .error(R.drawable.ic_default_pic)
                        .fallback(R.drawable.ic_default_pic)
                        .placeholder(R.drawable.ic_default_pic))
                        .transform(transform);
                // The URL is srcIp followed directly by skuImg, with nothing inserted between
                // them.
                Glide.with(itemView.getContext()).
                        load(skuInfoItem.srcIp + skuInfoItem.skuImg).apply(options).into(binding.imgGoods);

            }else {
                // Clearing first cancels any Glide load still pending for this recycled view. That
                // load could otherwise replace the default picture when it finishes.
                Glide.with(itemView.getContext()).clear(binding.imgGoods);
                binding.imgGoods.setImageResource(R.drawable.ic_default_pic);
            }



            // An empty name does not hide the row here; the empty text is simply set.
            binding.tvGoodsName.setText(skuInfoItem.skuName);

            // With price empty and salePrice 99, the single-price view shows "¥99" and the three
            // labelled views are gone. With price 79, salePrice 99 and type 3, both values are
            // shown, with the label for type 3 on a black background.
            if(TextUtils.isEmpty(skuInfoItem.price)){
                binding.tvOnlyOriginalPriceValue.setText("¥"+skuInfoItem.salePrice);

                binding.tvMemberPriceTitle.setVisibility(View.GONE);
                binding.tvMemberPriceValue.setVisibility(View.GONE);
                binding.tvOriginalPrice.setVisibility(View.GONE);

                binding.tvOnlyOriginalPriceValue.setVisibility(View.VISIBLE);

            }else {
                binding.tvOriginalPrice.setText("¥"+skuInfoItem.salePrice);
                binding.tvMemberPriceValue.setText("¥"+skuInfoItem.price);


                // Types 1 and 2 use the red background and types 3 and 4 the black one. Other
                // types clear both text and background here.
                switch (skuInfoItem.type) {
                    case 1:
                        binding.tvMemberPriceTitle.setText("内购价");
                        binding.tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_red_left_3);
                        break;
                    case 2:
                        binding.tvMemberPriceTitle.setText("活动价");
                        binding.tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_red_left_3);
                        break;
                    case 3:
                        binding.tvMemberPriceTitle.setText("预估价");
                        binding.tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_black_left_3);
                        break;
                    case 4:
                        binding.tvMemberPriceTitle.setText("会员价");
                        binding.tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_black_left_3);
                        break;
                    default:
                        binding.tvMemberPriceTitle.setText("");
                        binding.tvMemberPriceTitle.setBackgroundResource(0);
                        break;
                }

                // Both branches set the visibility of all four views, so a recycled row never
                // keeps the other branch's layout.
                binding.tvMemberPriceTitle.setVisibility(View.VISIBLE);
                binding.tvMemberPriceValue.setVisibility(View.VISIBLE);
                binding.tvOriginalPrice.setVisibility(View.VISIBLE);

                binding.tvOnlyOriginalPriceValue.setVisibility(View.GONE);


            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Read at tap time, so a listener set after binding still takes effect.
                    if (listener != null) {
                        listener.onSkuClick(skuInfoItem.skuCode);
                    }
                }
            });

        }
    }

}
