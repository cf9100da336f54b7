/*
 * One goods entry with SKU fields, type, quantities, specification maps, a checked flag and coupon
 * name and amount strings. Its BaseBean type argument is a list of this class, unlike the other
 * beans here.
 */
package com.wellafen.mall.main.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;
import java.util.Map;

public class ShoppingCarResponse extends BaseBean<List<ShoppingCarResponse>> {

    public int type;
    public int number;
    public String skuCode;
    public String skuImg;
    public String skuName;
    public String salePrice;
    public int selectedNum;
    public List<Map<String,String>> specifications;
    public boolean isChecked;
    /*购物车优惠券名称*/
    public String couponName;
    /*优惠券金额*/
    public String couponMoney;

}
