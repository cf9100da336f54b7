/*
 * Response bean for one item: monthAmount, src, name, SKU code and sale price as strings, int
 * flags for stock, promotion and free interest, and the serviceSafeguards list typed from
 * SkuIntroductionResponse.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class CommodityInfoResponse extends BaseBean<CommodityInfoResponse> {

    public String monthAmount;
    public String src;
    public String name;
    public String skuCode;
    public String salePrice;
    public String srcIp;
    public int stockStatus;
    public int isPromotion;
    public int freeInterest;
    public List<SkuIntroductionResponse.ServiceSafeguardsBean> serviceSafeguards;
}
