package com.wellafen.mall.model.bean.response;

import android.util.ArrayMap;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * A cash goods' detail: the goods (skuInfo), its specs, value-added services and giveaways,
 * favourite state, points cash-back and share data.
 */
public class SkuIntroductionResponse extends BaseBean<SkuIntroductionResponse> {

    public SkuInfoBean skuInfo;
    public List<SkuSpecsBean> skuSpecs;
    public List<ValueAddTypeBean> valueAddTypeList;
    /**
     * The giveaway goods to choose from; null when the goods has none.
     */
    public List<ThaliSkuInfo> giveawayInfo;
    public int collectStatus;
    /**
     * Price explanations, title to text.
     */
    public ArrayMap<String, String> priceDesc;
    /**
     * Points returned after receipt.
     */
    public boolean cashback;
    public String integral;
    public String cashbackAmount;
    public boolean shareAgent;
    public String shareURl;
    public String shareH5Url;
    public String econmizeAmt;
    public String profitAmt;

    /**
     * The goods: pictures, name, prices (strings), activity (actType 1 seckill, 2 appointment)
     * with its times in ms, appointment state, stock and limits, labels.
     */
    public static class SkuInfoBean {
        public String skuCode;
        public String name;
        public String src;
        public String srcIp;
        public List<String> srcs;
        public String salePrice;
        public String vipPrice;
        public String beforeSeckillPrice;
        public String estimatePrice;
        public String purchasesPrice;
        public String monthAmount;
        /**
         * The price shown and its title, set by the page.
         */
        public String showPrice;
        public String showPriceTitle;
        public String adwords;
        public String supplier;
        public List<String> coupons;
        public Integer realSalesVolume;
        public List<String> serviceSafeguards;
        public String activityPicture;
        public int actType;
        public int isSeckill;
        public String actCode;
        public Long seasonId;
        public String actDesc;
        public long actBeginTime;
        public long actEndTime;
        public long reserveBeginTime;
        public long reserveEndTime;
        public String crushForecast;
        public int reserveNum;
        /**
         * "Y" when a reminder is set, "N" otherwise.
         */
        public String reserveRemind;
        public boolean isSubscribe;
        public String isReserve;
        public boolean isBuy;
        public int surplus;
        public int limitQuantity;
        public int alreadyBoughtQuantity;
        public int separateSell;
        public List<String> restrictionLabels;
        public List<String> restrictions;
        public String vipTitle;
        public String vipContent;
        public String vipBtn;
        public String vipUrl;
        /**
         * Sold on credit (instalments); a travel goods (ordered with travellers).
         */
        public boolean credit;
        public boolean hailv;

        public boolean isCredit() {
            return credit;
        }

        public boolean isHailv() {
            return hailv;
        }
    }

    /**
     * A spec group (name) and its values.
     */
    public static class SkuSpecsBean {
        public String name;
        public List<SpecValuesBean> specValues;
    }

    /**
     * A spec value and the sku codes that have it.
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

    public static class ValueAddSkuBean {
        public String valueAddSkuCode;
        public String valueAddName;
        public String valueAddPrice;
        /**
         * "0" for no price cut.
         */
        public String valueAddReducePrice;
    }

    /**
     * A giveaway goods.
     */
    public static class ThaliSkuInfo {
        public String skuCode;
        public String name;
    }

    public static class ServiceSafeguardsBean {
    }
}
