package com.wellafen.mall.model.bean.local;

/**
 * The goods card sent (as JSON) to the customer-service page: type ("goods"), title, price,
 * link and picture.
 */
public class CustomServiceCardInfo {

    public String type;
    public String title;
    public String price;
    public String url;
    public String picture;

    public CustomServiceCardInfo(String type, String title, String price, String url, String picture) {
        this.type = type;
        this.title = title;
        this.price = price;
        this.url = url;
        this.picture = picture;
    }
}
