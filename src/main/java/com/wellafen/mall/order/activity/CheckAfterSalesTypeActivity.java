/*
 * Shows the order item's image, name and specs from the OrderDetailResponse in the intent and lets
 * the user pick an after-sale type. The one wired option, return and refund, opens
 * ApplyRefundFXActivity with the same order detail and closes this screen.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;

import app.util4.CommonUtils;
import app.util4.StringUtils;
import app.util4.ImageLoader;

public class CheckAfterSalesTypeActivity extends BaseActivity {
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specs)
    TextView tvGoodsSpecs;
    private OrderDetailResponse orderDetail;

    /**
     * Passes the order under the key that initView reads; ApplyRefundFXActivity's start2 uses the
     * same key for the next step.
     */
    public static void start(Context context, OrderDetailResponse orderDetail) {
        Intent intent = new Intent(context, CheckAfterSalesTypeActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_after_sales_type);
        baseLayout.setTitle("选择售后类型");
        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");
        // Without an order detail or its SKU info, the goods card is left blank, yet the option
        // stays clickable and forwards the null detail.
        if (orderDetail != null) {
            int orderType = orderDetail.orderType;
            OrderDetailResponse.SkuInfoBean skuInfoBean = orderDetail.skuInfo;
            if (skuInfoBean != null) {
                if (StringUtils.isNotEmpty(skuInfoBean.src) && StringUtils.isNotEmpty(skuInfoBean.srcIp)) {
                    String imgPath = skuInfoBean.srcIp + "/" + skuInfoBean.src;
                    if (orderType == 0) {
                        ImageLoader.loadDefault(mBaseContext, imgPath, ivGoods);
                    }else {
                        imgPath = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                        ImageLoader.loadDefault(mBaseContext, imgPath, ivGoods);
                    }
                }

                tvGoodsName.setText(orderDetail.skuInfo.name);
                // Specs become alias：value pairs, each followed by two spaces; with no specs, the
                // row is hidden but keeps its space.
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    String specsStr = "";
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean : orderDetail.skuInfo.goodsSpecs) {
                        specsStr = specsStr + goodsSpecsBean.specAlias + "：" + goodsSpecsBean.specValue + "  ";
                    }
                    tvGoodsSpecs.setText(specsStr);
                } else {
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.cl_return_and_refund})
    @Override
    public void onClick(View view) {
        // Ignores the click when CommonUtils.isRepeatClick flags it for this view id.
        if (CommonUtils.isRepeatClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.cl_return_and_refund:
                // Finishing here removes this step from the back stack, so backing out of the
                // refund form skips the type choice.
                ApplyRefundFXActivity.start2(this, orderDetail);
                finish();
                break;
        }
    }

    @Override
    public void setData() {

    }
}
