/*
 * Shows the SKU lines of one order in a RecyclerView, one row per SKU. The owner fills the list
 * with setSkuInfos and may set order-wide points figures with setPointsInfo. onCreateViewHolder
 * inflates a row and binds its widgets, and onBindViewHolder hands the SKU at that position to
 * LocalViewHolder.bindSku. bindSku resets every widget on each call, because holders are reused
 * for other positions. It switches the price text to a money-plus-points form whenever a points
 * total has been set.
 */
package com.wellafen.mall.order.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 订单内部skuInfo
 */
public class OrderInfoAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter: setSkuInfos copies the caller's elements into it, so later changes to
     * the caller's list do not reach the rows.
     */
    protected List<OrderDetailResponse.SkuInfoBean> skuInfos = new ArrayList<>();
    protected Context context;

    /**
     * Order-wide points figures set by setPointsInfo. Every row divides them by its own quantity,
     * and a null or empty pointsTotal selects the plain price form.
     */
    private int pointsValue;
    private String pointsTotal;

    public OrderInfoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows; a null or empty argument leaves the list empty. It does not notify the
     * RecyclerView of the change.
     */
    public void setSkuInfos(List<OrderDetailResponse.SkuInfoBean> skuInfos) {
        this.skuInfos.clear();
        if (skuInfos != null && skuInfos.size() > 0) {
            this.skuInfos.addAll(skuInfos);
        }
    }

    public void setPointsInfo(int pointsValue, String pointsTotal) {
        this.pointsValue = pointsValue;
        this.pointsTotal = pointsTotal;
    }

    @Override
    public int getItemCount() {
        return skuInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LocalViewHolder viewHolder = (LocalViewHolder) holder;
        OrderDetailResponse.SkuInfoBean skuInfo = skuInfos.get(position);
        viewHolder.bindSku(skuInfo, context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_view_info, parent, false);
        return new LocalViewHolder(view);
    }


    class LocalViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.confirm_order_skuinfo_icon)
        ImageView mIvSkuinfoIcon;
        @BindView(R.id.confirm_order_skuinfo_name)
        TextView mTvSkuinfoName;

        @BindView(R.id.confirm_order_skuinfo_specs)
        FlowLayout mFlShkuinfoSpecs;
        @BindView(R.id.confirm_order_skuinfo_price)
        TextView mTvSkuinfoPrice;
        @BindView(R.id.confirm_order_skuinfo_quantity)
        TextView mTvSkuninfoQuantity;

        @BindView(R.id.item_tag_layout)
        FlowLayout itemTagLayout;

        LocalViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Gives a spec label wrap-content size, a right margin of dp2px(6) and right padding of
         * dp2px(3), and grey centred text at 12sp.
         */
        private void styleSpecView(TextView view) {
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(0, 0, DisplayUtil.dp2px(6.0f), 0);

            view.setLayoutParams(params);
            view.setPadding(0, 0, DisplayUtil.dp2px(3.0f), 0);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(view.getContext().getResources().getColor(R.color.color_777777));
            view.setTextSize(12);
        }

        /**
         * Binds one SKU row. Image, name and price are cleared when their source fields are empty.
         */
        public void bindSku(final OrderDetailResponse.SkuInfoBean sku, Context context) {
            //图片
            if (StringUtils.isNotEmpty(sku.src) && StringUtils.isNotEmpty(sku.srcIp)) {
                // Joins host and path with one slash; for example, srcIp "img" and src "a.jpg"
                // give "img/a.jpg".
                String url = sku.srcIp + "/" + sku.src;
                ImageLoader.loadDefault(OrderInfoAdapter.this.context, url, mIvSkuinfoIcon);
            } else {
                // Cleared when either part is empty, so a reused row never keeps the previous
                // SKU's image.
                mIvSkuinfoIcon.setImageDrawable(null);
            }

            //名称
            if (StringUtils.isNotEmpty(sku.name)) {
                mTvSkuinfoName.setText(StringUtils.formatName(sku.name));
            } else {
                mTvSkuinfoName.setText("");
            }

            //价格
            if (StringUtils.isNotEmpty(sku.salePrice)) {
                // Points form: each share is the order-wide figure divided by this SKU's quantity,
                // so quantity must parse as an integer. Example: pointsTotal "90" with quantity
                // "3" gives a money part formatted from 30.0, and pointsValue 100 gives 100 / 3 =
                // 33 points, since integer division drops the remainder. A quantity of 0 makes the
                // points division throw ArithmeticException. A non-numeric pointsTotal or quantity
                // throws NumberFormatException.
                if (!TextUtils.isEmpty(OrderInfoAdapter.this.pointsTotal)) {
                    String price = StringUtils.formatPrice(Double.parseDouble(OrderInfoAdapter.this.pointsTotal) / Integer.parseInt(sku.quantity)); // 金额
                    String pointsTotal = String.valueOf(OrderInfoAdapter.this.pointsValue / Integer.parseInt(sku.quantity)); // 积分
                    mTvSkuinfoPrice.setText("¥ " + price + " + " + pointsTotal + "积分");
                } else {
                    mTvSkuinfoPrice.setText("¥ " + StringUtils.formatPrice(sku.salePrice));
                }
            } else {
                mTvSkuinfoPrice.setText("");
            }

            //数量
            mTvSkuninfoQuantity.setText("× " + sku.quantity);

            //规格
            mFlShkuinfoSpecs.removeAllViews();
            // The spec labels from a previous binding were removed just above, so a reused row
            // shows only this SKU's specs. With no specs the layout is hidden.
            if (CommonUtils.isNotEmptyList(sku.goodsSpecs)) {
                mFlShkuinfoSpecs.setVisibility(View.VISIBLE);
                for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean spec : sku.goodsSpecs) {
                    // Built with the context passed to bindSku: one label per spec, in list order,
                    // with the text "alias : value".
                    TextView specView = new TextView(context);
                    specView.setText(spec.specAlias + " : " + spec.specValue);
                    //设置spec样式
                    styleSpecView(specView);
                    //添加view
                    mFlShkuinfoSpecs.addView(specView);
                }
            } else {
                mFlShkuinfoSpecs.setVisibility(View.GONE);
            }

            // 返现提示
            if (sku.cashback) {
                itemTagLayout.setVisibility(View.VISIBLE);
                itemTagLayout.removeAllViews();
                final TextView specView0 = new TextView(itemTagLayout.getContext());
                specView0.setText("收货完成后预计可返" + sku.integral + "积分");
                specView0.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams params0 = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params0.setMargins(0, DisplayUtil.dp2px(5.0f), DisplayUtil.dp2px(6.0f), DisplayUtil.dp2px(5.0f));
                specView0.setLayoutParams(params0);
                specView0.setPadding(DisplayUtil.dp2px(4.0f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4.0f), DisplayUtil.dp2px(1.0f));
                specView0.setTextColor(itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                specView0.setTextSize(10);
                itemTagLayout.addView(specView0);
            }

            if (sku.cashbackAmount) {
                itemTagLayout.setVisibility(View.VISIBLE);
                // Clears only when the points tag was not just added, so with both flags set the
                // layout keeps both tags, points tag first.
                if (!sku.cashback) itemTagLayout.removeAllViews();
                final TextView specView0 = new TextView(itemTagLayout.getContext());
                specView0.setText("收货完成后预计可返" + sku.amount + "元");
                specView0.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams params0 = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params0.setMargins(0, DisplayUtil.dp2px(5.0f), DisplayUtil.dp2px(6.0f), DisplayUtil.dp2px(5.0f));
                specView0.setLayoutParams(params0);
                specView0.setPadding(DisplayUtil.dp2px(4.0f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4.0f), DisplayUtil.dp2px(1.0f));
                specView0.setTextColor(itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                specView0.setTextSize(10);
                itemTagLayout.addView(specView0);
            }

            // With neither flag, the layout is only hidden, not cleared; the next binding that
            // shows it clears it first.
            if (!sku.cashback && !sku.cashbackAmount) {
                itemTagLayout.setVisibility(View.GONE);
            }

            // Replaced on each bind, so a reused row opens the SKU it now shows, using sku.skuCode
            // and the adapter's context.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppingDetailActivity.start(OrderInfoAdapter.this.context, sku.skuCode);
                }
            });

        }
    }
}
