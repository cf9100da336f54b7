/*
 * One page of goods search results. total, pageNum and pageSize describe the page, and list holds
 * GoodsBean entries; IndexResponseNew also reuses GoodsBean for its localGoods.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * Unlike most beans here, BaseBean is parameterised on the item type GoodsBean rather than on this
 * class.
 */
public class GoodsSearchResponse extends BaseBean<GoodsSearchResponse.GoodsBean> {
    public int total;
    public int pageNum;
    public int pageSize;
    public List<GoodsSearchResponse.GoodsBean> list;
    public static class GoodsBean {
        public String name;
        public boolean isSelf;
        public String imageUrl;
        public String skuCode;
        /**
         * Every price field is a String, so any arithmetic on prices needs parsing first.
         */
        public String innerPrice;
        public String estimatePrice;
        public String salePrice;
        public String vipPrice;
        public String activityPrice;
        public String localTag;
        public String localTag2;
        public List<String> tag;
        public List<String> keywords;
        public String goodsAnglePicture;
    }
}
