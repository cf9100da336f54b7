package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * The confirm-order data of a single-goods order: the goods, value-added services, giveaways,
 * delivery address, reservation and install dates, coupons, freight and freight tickets, member
 * card recommendation and the notices of the page.
 */
public class CreateOrderResponse extends BaseBean<CreateOrderResponse> {

    public OrderDetailResponse.SkuInfoBean skuInfo;
    public String remark;
    public String payPrice;
    public ValueAdd valueAdd;
    public List<GiveawayInfo> giveawayInfoList;
    public AddressListResponse receiverJo;
    /**
     * Whether a delivery date (reservingList) and an install date (installList) can be chosen.
     */
    public boolean reserving;
    public List<ReservingListBean> reservingList;
    public boolean install;
    public List<DateListBean> installList;
    public List<CardListBean> cardList;
    public double freight;
    public List<FreightItem> freightTicketList;
    public double cashbackPercentage;
    public VipRecommend vipRecommend;
    public String discountPrice;
    /**
     * 1 when the user is already a member.
     */
    public int isVip;
    public String monthAmount;
    public String orderTips;
    public String limitTimeOfferContent;
    public int alertType;
    public boolean alertOpen;
    public String alertDesc;
    public String alertBtn;
    public int alertGuid;

    public static class ValueAdd {
        public List<ValueAddItem> valueAddList;
    }

    /**
     * A value-added service. isTyingSale "Y" is sold with the goods and cannot be unchecked;
     * isCheck 1 checked.
     */
    public static class ValueAddItem {
        public String valueAddSkuCode;
        public String valueAddName;
        public String valueAddPrice;
        public String valueAddNum;
        public String src;
        public String srcIp;
        public String isTyingSale;
        public int isCheck;

        public boolean isLocalCheck() {
            return isCheck == 1;
        }
    }

    /**
     * A giveaway goods with its specs.
     */
    public static class GiveawayInfo {
        public String name;
        public String src;
        public String srcIp;
        public String salePrice;
        public int quantity;
        public List<GiveawayGoodsSpec> goodsSpecs;
    }

    public static class GiveawayGoodsSpec {
        public String specAlias;
        public String specValue;
    }

    /**
     * A delivery (or install) date.
     */
    public static class ReservingListBean {
        public long id;
        public String date;
        public String week;
    }

    /**
     * A delivery date with the install dates that go with it.
     */
    public static class DateListBean {
        public long id;
        public List<ReservingListBean> dateList;
    }

    /**
     * A coupon. isSelect 1 is chosen by default; supportVip 1 can be used with the member card;
     * localEnable is the page's own state.
     */
    public static class CardListBean {
        public int id;
        public String name;
        public String price;
        public boolean enable;
        public boolean localEnable;
        public int isSelect;
        public int supportVip;
    }

    /**
     * A freight ticket. freightFree 1 takes off the whole freight, otherwise up to price.
     */
    public static class FreightItem {
        public long id;
        public String name;
        public double price;
        public int freightFree;
        public boolean enable;
        public int isSelect;
    }

    /**
     * The member card offered on the page.
     */
    public static class VipRecommend {
        public String cardType;
        public String cardName;
        public String title;
        public String saleAmount;
        public String originalAmount;
        public String agreementUrl;
        public String vipUrl;
        public List<String> marketSloganList;
    }
}
