/*
 * Holds one page of recommended goods: the paging values pageNum, pageSize and total, plus the
 * page's list of SKU items. Each item carries its prices as strings, its code, image, name and an
 * int type.
 */
package com.wellafen.mall.shopping.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class RecommendGoodsResponse extends BaseBean<RecommendGoodsResponse> {
    public int pageNum;
    public int pageSize;
    public int total;
    public List<SkuInfoItem> skuInfor;

    public static class SkuInfoItem{

        public String price;
        public String salePrice;
        public String skuCode;
        public String skuImg;
        public String skuName;
        public String srcIp;
        public int type;
    }
}
