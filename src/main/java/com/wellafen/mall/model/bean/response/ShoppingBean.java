package com.wellafen.mall.model.bean.response;

/**
 * One cell of the category grid: a shop type with its view type (0 a header row for a type, 1 a
 * cell for one of its children).
 */
public class ShoppingBean {

    private int type;
    private ShopTypesBean typesBean;

    public ShoppingBean(int type, ShopTypesBean typesBean) {
        this.type = type;
        this.typesBean = typesBean;
    }

    public int getType() {
        return type;
    }

    public ShopTypesBean getTypesBean() {
        return typesBean;
    }
}
