/*
 * Binds a home-page row made of a header image and a list of goods, all read from the first
 * decoration of the bean. bind refills the goods list the adapter was built with and then notifies
 * the adapter, so both must keep holding the same list instance. A load-more pull opens a full
 * shopping list instead of fetching a page. Tapping a cell opens that item's detail screen. Each
 * cell picks one price layout by a fixed priority of price fields.
 */
package app.home.holder;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.ShoppingListActivity;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.RefreshLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.analytics3.TrackingEvents;
import app.track.SchemeRouter;
import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.ListDividerDecoration;
import app.util4.StringUtils;

public class GoodsHolder extends IndexHolder {

    RefreshLoadMoreRecyclerView recyclerView;
    GoodsAdapter adapter;
    ShapeableImageView image;

    /**
     * Backing list handed to the adapter in the constructor. bind changes it in place rather than
     * replacing it, so the adapter keeps seeing current data.
     */
    List<GoodsSearchResponse.GoodsBean> goods = new ArrayList<>();

    public GoodsHolder(View itemView) {
        super(itemView);
        recyclerView = itemView.findViewById(R.id.holder_recyclerview);
        image = itemView.findViewById(R.id.holder_image);
        recyclerView.setFocusable(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The item decoration is built with a 14dp size and a white colour.
        recyclerView.addItemDecoration(new ListDividerDecoration(itemView.getContext(), 0, DisplayUtil.dp2px(14.0F), Color.parseColor("#FFFFFF"),true));
        adapter = new GoodsAdapter(goods, R.layout.holder_layout_shopping_item_18_new, true);
        // Load-more is enabled on both the adapter and the view. The pull then calls the listener
        // that bind installs.
        adapter.setPullLoadMoreEnable(true);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setAdapter(adapter);
    }

    public static GoodsHolder create(ViewGroup parent) {
        View view = CellUtils.inflate2(parent, R.layout.main_holder_18group_style);
        return new GoodsHolder(view);
    }

    @Override
    public void bind(IndexResponseNew.NormalBean bean) {
        // Clearing first keeps an earlier bean's goods out of a recycled row, and the list stays
        // empty when localGoods is null. This needs at least one decoration, because only
        // decorations.get(0) is read anywhere in this holder.
        goods.clear();
        if (bean.decorations.get(0).localGoods != null) {
            goods.addAll(bean.decorations.get(0).localGoods);
        }
        // The header image is loaded and made clickable only when the first picSrc array exists
        // and its first entry is non-empty.
        if (bean.decorations.get(0).picSrc!=null && StringUtils.isNotEmpty(bean.decorations.get(0).picSrc[0])) {
            ImageLoader.loadScaledBitmap(recyclerView.getContext(), bean.decorations.get(0).picSrc[0], image, R.drawable.ic_default_pic);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking fires before routing, and only when a bury point is set.
                    if (!TextUtils.isEmpty(bean.decorations.get(0).buryPoint)) {
                        TrackingEvents.track(bean.decorations.get(0).buryPoint, null);
                    }
                    SchemeRouter.route(recyclerView.getContext(), bean.decorations.get(0).jumpType, bean.decorations.get(0).jumpParam, bean.decorations.get(0).words);
                }
            });
        }

        // Each bind replaces the load-more listener, so a pull always acts on the bean currently
        // bound.
        recyclerView.setLoadMoreListener(() -> openShoppingList(bean));
        adapter.notifyDataSetChanged();
    }

    private void openShoppingList(IndexResponseNew.NormalBean bean) {
        // The load-more state ends at once, because this method only navigates and fetches no
        // page.
        recyclerView.stopLoadMore();
        // skuCodes take priority over skuListCode, and the skuListCode route uses jump type "10".
        // If both are empty, the pull just ends without navigating.
        if (StringUtils.isNotEmpty(bean.decorations.get(0).skuCodes)) {
            ShoppingListActivity.startWithSkuCodes(recyclerView.getContext(), bean.decorations.get(0).skuCodes);
        } else  if (StringUtils.isNotEmpty(bean.decorations.get(0).skuListCode)) {
            SchemeRouter.route(recyclerView.getContext(), "10",bean.decorations.get(0).skuListCode,"");
        }
    }

    /**
     * Adapter over the shared goods list. setItemViewHolder wraps each item view in a
     * GoodsItemHolder, and initItemView casts back to that type.
     */
    class GoodsAdapter extends RefreshLoadMoreRecyclerView.DragRecyclerViewAdapter<GoodsSearchResponse.GoodsBean> {

        public GoodsAdapter(List<GoodsSearchResponse.GoodsBean> data, int layoutId, boolean update) {
            super(data, layoutId, update);
        }

        @Override
        public void initItemView(RecyclerView.ViewHolder holder, int position, GoodsSearchResponse.GoodsBean bean) {
            GoodsItemHolder itemHolder = (GoodsItemHolder) holder;

            // The member-price label is a fixed text when DeviceBrand.isUnsupported() is true, and
            // the string resource otherwise.
            String vipDefault = DeviceBrand.isUnsupported() ? "会员价" : recyclerView.getResources().getString(R.string.vip_title_default);
            String vipPrice = bean.vipPrice;
            String salePrice = bean.salePrice;
            String spikePrice = bean.activityPrice;
            String estimatePrice = bean.estimatePrice;
            String innerPrice = bean.innerPrice;

            ImageLoader.load(recyclerView.getContext(), bean.imageUrl, itemHolder.image);

            // Price layouts go in this order: inner price, spike price, estimate price, VIP price,
            // then sale price alone. The first non-empty field wins. For example, a bean with both
            // activityPrice and vipPrice set shows only the spike layout.
            if (!TextUtils.isEmpty(innerPrice)) {
                //内购价
                itemHolder.memberPriceTitle.setVisibility(View.INVISIBLE);
                // Every branch sets the visibility of all five price views, so a recycled cell
                // never keeps the previous item's layout.
                itemHolder.memberPriceValue.setVisibility(View.INVISIBLE);
                itemHolder.originalPrice.setVisibility(View.VISIBLE);

                // The inner price reuses the spike title and value views.
                itemHolder.spikePriceTitle.setVisibility(View.VISIBLE);
                itemHolder.spikePriceValue.setVisibility(View.VISIBLE);

                itemHolder.spikePriceValue.setText("内购价" + innerPrice);
                itemHolder.originalPrice.setText("原价" + "¥" + salePrice);
            } else if (!TextUtils.isEmpty(spikePrice)) {
                //秒杀
                itemHolder.memberPriceTitle.setVisibility(View.INVISIBLE);
                itemHolder.memberPriceValue.setVisibility(View.INVISIBLE);
                itemHolder.originalPrice.setVisibility(View.VISIBLE);

                itemHolder.spikePriceTitle.setVisibility(View.VISIBLE);
                itemHolder.spikePriceValue.setVisibility(View.VISIBLE);

                itemHolder.spikePriceValue.setText("秒杀价" + "¥" + spikePrice);
                itemHolder.originalPrice.setText("原价" + "¥" + salePrice);
            } else if (!TextUtils.isEmpty(estimatePrice)) {
                // The estimate price reuses the member title and value views with its own label.
                itemHolder.memberPriceTitle.setVisibility(View.VISIBLE);
                itemHolder.memberPriceValue.setVisibility(View.VISIBLE);
                itemHolder.originalPrice.setVisibility(View.VISIBLE);

                itemHolder.spikePriceTitle.setVisibility(View.INVISIBLE);
                itemHolder.spikePriceValue.setVisibility(View.INVISIBLE);

                itemHolder.memberPriceTitle.setText("预估价");
                itemHolder.memberPriceValue.setText("¥" + estimatePrice);
                itemHolder.originalPrice.setText("原价" + "¥" + salePrice);
            } else if (!TextUtils.isEmpty(vipPrice)) {
                //会员价
                itemHolder.memberPriceTitle.setVisibility(View.VISIBLE);
                itemHolder.memberPriceValue.setVisibility(View.VISIBLE);
                itemHolder.originalPrice.setVisibility(View.VISIBLE);

                itemHolder.spikePriceTitle.setVisibility(View.INVISIBLE);
                itemHolder.spikePriceValue.setVisibility(View.INVISIBLE);

                itemHolder.memberPriceTitle.setText(vipDefault);
                itemHolder.memberPriceValue.setText("¥" + vipPrice);
                itemHolder.originalPrice.setText("原价" + "¥" + salePrice);
            } else {
                // With no special price, only the sale price shows, in the spike value view.
                // INVISIBLE keeps the hidden views' space in the layout, unlike GONE.
                itemHolder.memberPriceTitle.setVisibility(View.INVISIBLE);
                itemHolder.memberPriceValue.setVisibility(View.INVISIBLE);
                itemHolder.originalPrice.setVisibility(View.INVISIBLE);

                itemHolder.spikePriceTitle.setVisibility(View.INVISIBLE);
                itemHolder.spikePriceValue.setVisibility(View.VISIBLE);
                itemHolder.spikePriceValue.setText("¥" + salePrice);
            }

            // The click listener is reset on every bind, so a recycled container opens the current
            // item's detail.
            itemHolder.container.setOnClickListener(view -> openDetail(bean, view));
        }

        private void openDetail(GoodsSearchResponse.GoodsBean bean, View view) {
            // The list's context is cast to Activity, so this holder must sit under an Activity
            // context. Only skuCode is taken from the bean.
            ShoppingDetailActivity.start(((Activity) recyclerView.getContext()),
                    false, bean.skuCode, 0, false);
        }

        @Override
        public RecyclerView.ViewHolder setItemViewHolder(View view) {
            return new GoodsItemHolder(view);
        }
    }


    /**
     * Holds the image, the five price text views and the clickable container of one goods cell.
     */
    class GoodsItemHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView memberPriceTitle, memberPriceValue, spikePriceTitle, spikePriceValue, originalPrice;
        ConstraintLayout container;

        public GoodsItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_goods_pic);
            memberPriceTitle = itemView.findViewById(R.id.tv_member_price_title);
            memberPriceValue = itemView.findViewById(R.id.tv_member_price_value);
            spikePriceTitle = itemView.findViewById(R.id.tv_price_spike_title);
            spikePriceValue = itemView.findViewById(R.id.tv_price_spike_value);
            originalPrice = itemView.findViewById(R.id.tv_original_price);
            container=itemView.findViewById(R.id.cl_container);
        }
    }
}
