/*
 * Holds amounts as strings, a list of coupon details (name, id, denomination, freight flag), an
 * int haveCoupon value, and a list of per-SKU discount string maps.
 */
package com.wellafen.mall.main.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;
import java.util.Map;

public class CouponPreviewData extends BaseBean<CouponPreviewData> {

    public String totalAmount;
    public String goodsAmount;
    public String freightAmount;
    public String discountAmount;
    public List<CouponDetail> couponDetails;
    public int haveCoupon;

    public static class CouponDetail {
        public String name;
        public Integer couponId;
        public String couponDenomination;
        public boolean isFreight;
    }

    public List<Map<String,String>> skuDiscountAmountList;

}
