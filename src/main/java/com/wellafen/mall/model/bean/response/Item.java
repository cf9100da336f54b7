/*
 * A city name and code pair; isChoose starts false until it is set.
 */
package com.wellafen.mall.model.bean.response;

public class Item {

    public String cityName;
    public String code;
    public boolean isChoose;

    public Item(String cityName, String code) {
        this.cityName = cityName;
        this.code = code;
    }
}
