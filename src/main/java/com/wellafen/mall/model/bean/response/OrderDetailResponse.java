package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The part of an order the after-sale screens get (Serializable, it travels in Intents), and
 * the goods (SkuInfoBean) and deposit / balance payment (ExtPayInfo) of order replies.
 */
public class OrderDetailResponse extends BaseBean<OrderDetailResponse> implements Serializable {

    public String orderNo;
    public int orderType;
    public String realPaidAmount;
    public String supplierCode;
    public SkuInfoBean skuInfo;

    /**
     * The goods of an order: picture (srcIp + "/" + src), name, prices and quantity as strings,
     * points (integral, amount, localJfType) and the chosen specs.
     */
    public static class SkuInfoBean implements Serializable {
        public String skuCode;
        public String name;
        public String src;
        public String srcIp;
        public String salePrice;
        public String quantity;
        public String totalPrice;
        public boolean cashback;
        public boolean cashbackAmount;
        public String integral;
        public String amount;
        public String localJfType;
        public List<GoodsSpecsBean> goodsSpecs;

        /**
         * One chosen spec, e.g. specAlias "颜色", specValue "红色".
         */
        public static class GoodsSpecsBean implements Serializable {
            public String specAlias;
            public String specValue;
        }
    }

    /**
     * Deposit and balance payment of an order: status 1 paid (with the pay type name), the
     * amounts, needPay 1 deposit / 2 balance to pay, and a tip.
     */
    public static class ExtPayInfo {
        public String payLimitDesc;
        public int depositStatus;
        public int balanceStatus;
        public String depositPayTypeName;
        public String balancePayTypeName;
        public String depositAmount;
        public String balanceAmount;
        public int needPay;
    }
}
