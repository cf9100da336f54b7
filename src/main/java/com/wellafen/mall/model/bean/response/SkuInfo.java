package com.wellafen.mall.model.bean.response;

/**
 * The goods of a single-goods order: sku code and quantity, sent with the order calls.
 */
public class SkuInfo {

    public int quantity;
    public String skuCode;

    public SkuInfo(int quantity, String skuCode) {
        this.quantity = quantity;
        this.skuCode = skuCode;
    }
}
