/*
 * Holds a points goods' detail reply as plain public fields plus nested spec and value-added
 * service types, and BaseBean is typed with this class itself, so the reply's data is an instance
 * of the same type. Unlike SkuIntroductionResponse, the goods fields are not wrapped in a skuInfo
 * object. The only methods are getters that return a field unchanged.
 */
package com.wellafen.mall.model.bean.response;

import android.util.ArrayMap;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * A points goods' detail: the goods fields on the root (skuName, points integral and cash
 * amount for type 2), specs, value-added services, activity and appointment state.
 */
public class JFSkuIntroductionResponse extends BaseBean<JFSkuIntroductionResponse> {

    public String id;
    public String skuName;
    public String src;
    public String srcIp;
    public List<String> srcs;
    /**
     * 1 points only, 2 points plus cash (amount).
     */
    public int type;
    public String integral;
    public String amount;
    public String salePrice;
    public String beforeSeckillPrice;
    public String estimatePrice;
    public String monthAmount;
    public String adwords;
    public String supplier;
    public List<String> coupons;
    /**
     * Boxed Integer, so it stays null when the reply leaves it out, where the int fields here
     * default to 0.
     */
    public Integer realSalesVolume;
    public List<String> serviceSafeguards;
    public String activityPicture;
    public int collectStatus;
    public ArrayMap<String, String> priceDesc;
    public int actType;
    public int isSeckill;
    public String actCode;
    /**
     * Boxed Long, so it can be null like realSalesVolume.
     */
    public Long seasonId;
    public String actDesc;
    public long actBeginTime;
    public long actEndTime;
    public long reserveBeginTime;
    public long reserveEndTime;
    public String crushForecast;
    public int reserveNum;
    public boolean isSubscribe;
    /**
     * A String, unlike isSubscribe and isBuy next to it, which are booleans.
     */
    public String isReserve;
    public boolean isBuy;
    public int surplus;
    public int limitQuantity;
    public int alreadyBoughtQuantity;
    public int separateSell;
    public List<String> restrictionLabels;
    public List<String> restrictions;
    public String vipContent;
    public String vipBtn;
    public String vipUrl;
    public String shareH5Url;
    public List<SkuSpecsBean> skuSpecs;
    public List<ValueAddTypeBean> valueAddTypeList;
    public boolean credit;
    public boolean hailv;

    public boolean isCredit() {
        return credit;
    }

    public boolean isHailv() {
        return hailv;
    }

    /**
     * A spec group by name with its values, the same shape as
     * SkuIntroductionResponse.SkuSpecsBean.
     */
    public static class SkuSpecsBean {
        public String name;
        public List<SpecValuesBean> specValues;
    }

    /**
     * A spec value with the sku codes that carry it.
     */
    public static class SpecValuesBean {
        public String specValue;
        public List<String> skuCodes;
    }

    /**
     * A group of value-added services; isTyingSale "Y" is sold with the goods.
     */
    public static class ValueAddTypeBean {
        public String valueAddTypeName;
        public String valueAddDesc;
        public String descUrl;
        public String isTyingSale;
        public boolean defaultSelected;
        public List<ValueAddSkuBean> valueAddSkuList;

        public boolean isDefaultSelected() {
            return defaultSelected;
        }
    }

    /**
     * One service in a group, and its prices are strings like the goods prices above.
     */
    public static class ValueAddSkuBean {
        public String valueAddSkuCode;
        public String valueAddName;
        public String valueAddPrice;
        /**
         * "0" for no price cut.
         */
        public String valueAddReducePrice;
    }
}
