/*
 * Response bean for a recommended item on order confirmation, with prices kept as strings and a
 * list of spec pairs.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ConfirmOrderRecommendGoodsResponse extends BaseBean<ConfirmOrderRecommendGoodsResponse> {

    public String src;
    public String name;
    public String skuCode;
    public String specialPrice;
    public String salePrice;
    public String srcIp;
    public List<GoodsSpecsBean> goodsSpecs;

    /**
     * One spec as an alias and value pair, marked Serializable.
     */
    public static class GoodsSpecsBean implements Serializable {

        public String specAlias;
        public String specValue;
    }
}
