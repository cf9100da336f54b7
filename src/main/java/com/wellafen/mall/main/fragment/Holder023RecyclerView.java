/*
 * Shows a two-column staggered grid of goods cards taken from a decorations object and pages in
 * more goods on demand. The decorations constructor stores that object and builds the layout
 * manager, spacing and adapter. The adapter binds each card's image, corner badge, up to three
 * tags and one price layout. Paging state lives on the decorations object itself: onLoadMore bumps
 * its page number, calls MallApi.searchGoodsByKeyword, appends the results to the adapter and
 * rolls the page back on error. The inherited canLoadMore and isLoadingData flags gate further
 * loads.
 */
package com.wellafen.mall.main.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.InnerRecyclerView;
import com.wellafen.mall.widget.recyclerview.ExpandStaggeredManager;
import com.wellafen.mall.widget.recyclerview.MyStaggeredGridDecoration;

import api.MallApi;

import app.util4.DeviceBrand;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.RoundedCornersTransformation;
import app.util4.SpanUtils;
import app.util4.StringUtils;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.Glide;

import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;

import java.util.ArrayList;

public class Holder023RecyclerView extends InnerRecyclerView {
    /**
     * Supplies the initial goods list plus the paging inputs and counters (skuNum, skuCodes,
     * skuListCode, localGoodsTotal, localGoodsPageNum). The view reads and writes it, so the page
     * counter stays with this object.
     */
    private IndexResponseNew.NormalBean.DecorationsBean decorations;
    /**
     * Created only in setupRecyclerView; onLoadMore appends to its data.
     */
    private CommonAdapter<GoodsSearchResponse.GoodsBean> adapter;


    /**
     * Builds the grid only when decorations.localGoods is non-null. Otherwise it returns before
     * storing decorations, leaving the view with no layout manager, adapter or decorations.
     */
    public Holder023RecyclerView(Context context, IndexResponseNew.NormalBean.DecorationsBean decorations) {
        super(context);
        if(decorations.localGoods == null){
            return;
        }
        this.decorations = decorations;
        setupRecyclerView();
    }

    /**
     * Neither this nor the next constructor calls setupRecyclerView, so no layout manager or
     * adapter is set on this path.
     */
    public Holder023RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Holder023RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setupRecyclerView() {
        // Two columns, scrolling vertically.
        ExpandStaggeredManager layoutManager = new ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        // Load-more starts enabled only when decorations.skuNum is null or empty.
        canLoadMore = TextUtils.isEmpty(decorations.skuNum);
        addItemDecoration(new MyStaggeredGridDecoration(DisplayUtil.dp2px(9f)));
        // The adapter is given decorations.localGoods as its data.
        adapter = new CommonAdapter<GoodsSearchResponse.GoodsBean>(getContext(), R.layout.main_holder023goodlist02, decorations.localGoods) {
            // Opens the detail screen for the item's skuCode; a click on an item with an empty
            // skuCode does nothing.
            private void goToDetail(GoodsSearchResponse.GoodsBean item, View view){
                if(StringUtils.isNotEmpty(item.skuCode)){
                    ShoppingDetailActivity.start(Holder023RecyclerView.this.getContext(),false,item.skuCode);
                }
            }

            @Override
            protected void convert(CommonViewHolder holder, GoodsSearchResponse.GoodsBean item, int pos) {
                // With an image URL, Glide loads it through an 8dp rounded-corner transformation
                // with corner flags true, true, false, false. It shows ic_default_pic while
                // loading, on error and for a null model.
                if(StringUtils.isNotEmpty(item.imageUrl)){
                    RoundedCornersTransformation transformation = new RoundedCornersTransformation(context, DisplayUtil.dp2px(8));
                    transformation.setRoundedCorners(true,true,false,false);
                    RequestOptions options = new RequestOptions()
                            .error(R.drawable.ic_default_pic)
                            .fallback(R.drawable.ic_default_pic)
                            .placeholder(R.drawable.ic_default_pic)
                            .transform(transformation);

                    Glide.with(Holder023RecyclerView.this.getContext())
                            .load(item.imageUrl)
                            .apply(options)
                            .into((ImageView) holder.findViewById(R.id.img_goods));
                } else {
                    // Clearing first cancels any Glide load still pending for this recycled view,
                    // so an earlier item's image cannot land on top of the default picture set
                    // next.
                    Glide.with(Holder023RecyclerView.this.getContext())
                            .clear((ImageView) holder.findViewById(R.id.img_goods));
                    holder.setImageResource(R.id.img_goods,R.drawable.ic_default_pic);
                }

                // The corner badge is shown only when goodsAnglePicture is non-empty and hidden
                // otherwise, so a recycled cell never keeps a previous item's badge.
                if (StringUtils.isNotEmpty(item.goodsAnglePicture)) {
                    holder.setVisible(R.id.img_angle_picture, true);
                    ImageLoader.load(Holder023RecyclerView.this.getContext(), item.goodsAnglePicture, (ImageView) holder.findViewById(R.id.img_angle_picture));
                } else {
                    holder.setVisible(R.id.img_angle_picture, false);
                }

                holder.setText(R.id.tv_goods_name,item.name);
                holder.findViewById(R.id.cl_container).setOnClickListener(_v -> goToDetail(item,_v));
                // All three tag views are hidden before filling, so a recycled cell shows only
                // this item's tags.
                holder.findViewById(R.id.tv_goods_tags1).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_goods_tags2).setVisibility(View.GONE);
                holder.findViewById(R.id.tv_goods_tags3).setVisibility(View.GONE);
                // For isSelf items the literal tag is appended to the item's own tag list,
                // creating the list if it is null. The contains check keeps repeated binds of the
                // same item from adding it twice.
                if (item.isSelf) {

                    if(item.tag == null){
                        item.tag = new ArrayList<>();
                    }

                    if (!item.tag.contains("自营")) {
                        item.tag.add("自营");
                    }
                }

                // count numbers only non-empty tags, so blank entries take no slot and tags past
                // the third are dropped. For example, ["", "A", "B", "C", "D"] fills the three
                // views with A, B, C.
                int count = 0;

                if (item.tag != null && !item.tag.isEmpty()) {
                    for (int i = 0; i < item.tag.size(); i++) {
                        if (!TextUtils.isEmpty(item.tag.get(i))) {
                            count++;
                            switch (count) {

                                case 1:
                                    holder.findViewById(R.id.tv_goods_tags1).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_goods_tags1,item.tag.get(i));
                                    break;
                                case 2:
                                    holder.findViewById(R.id.tv_goods_tags2).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_goods_tags2,item.tag.get(i));
                                    break;
                                case 3:
                                    holder.findViewById(R.id.tv_goods_tags3).setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_goods_tags3,item.tag.get(i));
                                    break;
                            }
                        }
                    }
                }

                String title;

                // Sets the label used only by the vipPrice branch: a fixed literal when
                // DeviceBrand.isUnsupported() is true, otherwise the vip_title_default string
                // resource.
                if(DeviceBrand.isUnsupported()){
                    title = "会员价";
                }else {
                    title = Holder023RecyclerView.this.getResources().getString(R.string.vip_title_default);
                }

                String vipPrice = item.vipPrice;
                String originPrice = item.salePrice;
                String activityPrice = item.activityPrice;
                String estimatePrice = item.estimatePrice;
                String innerPrice = item.innerPrice;

                TextView tvDailyConfessionPriceTitle = (TextView) holder.findViewById(R.id.tv_daily_confession_price_title);
                TextView tvDailyConfessionPriceValue = (TextView) holder.findViewById(R.id.tv_daily_confession_price_value);
                TextView tvOriginalPrice = (TextView) holder.findViewById(R.id.tv_original_price);
                TextView tvMemberPriceTitle = (TextView) holder.findViewById(R.id.tv_member_price_title);
                TextView tvMemberPriceValue = (TextView) holder.findViewById(R.id.tv_member_price_value);

                // The daily title view is hidden in every price case.
                tvDailyConfessionPriceTitle.setVisibility(View.GONE);


                // Exactly one price layout is chosen, by the first non-empty value of innerPrice,
                // activityPrice, estimatePrice and vipPrice. Each of these shows the sale price in
                // grey plus a labelled price with an 8dp top margin. For example, innerPrice "59"
                // with activityPrice "69" shows the inner label and "¥59".
                if(!TextUtils.isEmpty(innerPrice)){
                    tvDailyConfessionPriceValue.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setTextColor(Holder023RecyclerView.this.getResources().getColor(R.color.color_868686));
                    tvOriginalPrice.setText("¥" + originPrice);
                    tvMemberPriceTitle.setVisibility(View.VISIBLE);
                    tvMemberPriceValue.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMemberPriceTitle.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dp2px(8);
                    tvMemberPriceTitle.setLayoutParams(layoutParams);
                    tvMemberPriceTitle.setText("内购价");
                    // The inner and activity labels use the red background; the estimate and vip
                    // labels use the black one.
                    tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_red_left_3);
                    tvMemberPriceValue.setText("¥" + innerPrice);
                }else if(!TextUtils.isEmpty(activityPrice)){
                    tvDailyConfessionPriceValue.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setTextColor(Holder023RecyclerView.this.getResources().getColor(R.color.color_868686));
                    tvOriginalPrice.setText("¥" + originPrice);
                    tvMemberPriceTitle.setVisibility(View.VISIBLE);
                    tvMemberPriceValue.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMemberPriceTitle.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dp2px(8);
                    tvMemberPriceTitle.setLayoutParams(layoutParams);
                    tvMemberPriceTitle.setText("活动价");
                    tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_red_left_3);
                    tvMemberPriceValue.setText("¥" + activityPrice);

                }else if(!TextUtils.isEmpty(estimatePrice)){
                    tvDailyConfessionPriceValue.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setTextColor(Holder023RecyclerView.this.getResources().getColor(R.color.color_868686));
                    tvOriginalPrice.setText("¥" + originPrice);
                    tvMemberPriceTitle.setVisibility(View.VISIBLE);
                    tvMemberPriceValue.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMemberPriceTitle.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dp2px(8);
                    tvMemberPriceTitle.setLayoutParams(layoutParams);
                    tvMemberPriceTitle.setText("预估价");
                    tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_black_left_3);
                    tvMemberPriceValue.setText("¥" + estimatePrice);
                }else if(!TextUtils.isEmpty(vipPrice)){
                    tvDailyConfessionPriceValue.setVisibility(View.GONE);
                    tvOriginalPrice.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setTextColor(Holder023RecyclerView.this.getResources().getColor(R.color.color_868686));
                    tvOriginalPrice.setText("¥" + originPrice);
                    tvMemberPriceTitle.setVisibility(View.VISIBLE);
                    tvMemberPriceValue.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvMemberPriceTitle.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dp2px(8);
                    tvMemberPriceTitle.setLayoutParams(layoutParams);
                    tvMemberPriceTitle.setText(title);
                    tvMemberPriceTitle.setBackgroundResource(R.drawable.bg_black_left_3);
                    tvMemberPriceValue.setText("¥" + vipPrice);

                }else {
                    // When none of the four prices is set, only the sale price is shown, as the
                    // daily value. The text is built by SpanUtils.resizeParts from "¥" and the
                    // sale price with sizes 10sp and 18sp, and both labelled-price views are
                    // hidden.
                    tvDailyConfessionPriceValue.setVisibility(View.VISIBLE);
                    tvOriginalPrice.setVisibility(View.GONE);
                    tvDailyConfessionPriceValue.getPaint().setFakeBoldText(false);
                    tvDailyConfessionPriceValue.setText(SpanUtils.resizeParts("¥",originPrice,DisplayUtil.sp2px(10),DisplayUtil.sp2px(18)));
                    tvMemberPriceTitle.setVisibility(View.GONE);
                    tvMemberPriceValue.setVisibility(View.GONE);
                }
            }
        };

        setAdapter(adapter);
    }

    /**
     * Runs the base class's load-more handling first, then fetches the next page unless all goods
     * are already loaded.
     */
    @Override
    protected void onLoadMore() {
        super.onLoadMore();
        // Stops once the list holds localGoodsTotal or more items, e.g. total 20 with 20 loaded.
        // Both flags are cleared so no further request starts.
        if(decorations.localGoodsTotal <= decorations.localGoods.size()){
            isLoadingData = false;
            canLoadMore = false;
            return;
        }
        // The pre-increment stores the requested page on decorations before the call, e.g. after
        // page 1 it requests 2. onError undoes it, so a failed page is requested again next time.
        final int pageNum = ++decorations.localGoodsPageNum;
        MallApi.searchGoodsByKeyword(null, pageNum, decorations.skuNum, decorations.skuCodes,decorations.skuListCode, new BaseRequestAgent.ResponseListener<GoodsSearchResponse>() {
            @Override
            public void onSuccess(GoodsSearchResponse response) {
                // The loading flag is cleared before the null check, so a null response or null
                // list still lets a later load start.
                isLoadingData = false;
                if(response==null||response.list==null)return;

                // Load-more ends once response.total is at most the current page number, e.g.
                // total 3 on page 3. That page's items are still appended below.
                if (response.total <= decorations.localGoodsPageNum) {
                    canLoadMore=false;
                }
                // New items go after the current last position, and only that inserted range is
                // notified, so existing cells are not rebound.
                int positionStart =  adapter.getItemCount();
                adapter.getData().addAll(response.list);
                adapter.notifyItemRangeInserted(positionStart, response.list.size());

            }

            @Override
            public void onError(BaseBean err) {
                isLoadingData = false;
                // Rolls the counter back to the last page that succeeded.
                decorations.localGoodsPageNum--;
            }
        });
    }
}
