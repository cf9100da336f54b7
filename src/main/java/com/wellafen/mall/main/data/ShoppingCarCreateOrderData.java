/*
 * Serializable holder for a receiver address object, goods lines with price strings and
 * specification maps, amount strings, and two lists of the same Coupon type for freight tickets
 * and coupons. The nested Goods and Coupon classes also implement Serializable, so the lists of
 * them can serialize with the parent.
 */
package com.wellafen.mall.main.data;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.AddressListResponse;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ShoppingCarCreateOrderData extends BaseBean<ShoppingCarCreateOrderData> implements Serializable {


    public AddressListResponse receiverJo;
    public List<Goods> goodsList;
    public String goodsAmount;
    public String freightAmount;
    public String discountAmount;
    public String totalAmount;
    public String freightDisAmount;
    public List<Coupon> freightTicketList;
    public List<Coupon> couponList;

    public static class Goods implements Serializable{
        public String skuCode;
        public String skuImg;
        public String skuName;
        public int number;
        public String salePrice;
        public String totalPrice;
        public List<Map<String,String>> specifications;
    }

    public static class Coupon implements Serializable{
        public String couponDenomination;
        public String name;
        public Integer id;
        public String couponCode;
    }

}
