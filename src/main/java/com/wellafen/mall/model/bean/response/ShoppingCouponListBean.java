/*
 * Wraps a list of CardListBean entries behind a getter and a setter. Each entry keeps most fields
 * private behind accessors, while a few fields are public and read directly. The only derived
 * value is isFreightFree, which turns the int freightFree flag into a boolean.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class ShoppingCouponListBean extends BaseBean<ShoppingCouponListBean> {
    /**
     * Null until setCardList runs or the field is filled; getCardList hands back this same list
     * object, not a copy.
     */
    private List<CardListBean> cardList;

    public List<CardListBean> getCardList() {
        return cardList;
    }

    public void setCardList(List<CardListBean> cardList) {
        this.cardList = cardList;
    }

    /**
     * Nested entry type that does not extend BaseBean.
     */
    public static class CardListBean {

        private int cardType;
        /**
         * Public unlike its private neighbours, so it has no getter and is read and written
         * directly.
         */
        public int couponKind; //卡券种类: 0实体卡 1优惠券
        private String code;
        private String effectiveDate;
        private String failureDate;
        private int id;
        /**
         * Stored as an int flag rather than a boolean, so getIsReceive returns the raw number.
         */
        private int isReceive;
        private String name;
        private int paymentLimit;
        private int price;
        private String restrictedRemark;
        /**
         * These public fields have no accessors, except that freightFree is also read through
         * isFreightFree.
         */
        public String iconContent;
        public String jumpType;
        public String jumpParam;
        public int freightFree;
        public int customFlag;
        public int customDays;

        public int getCardType() {
            return cardType;
        }

        public String getCode() {
            return code;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getFailureDate() {
            return failureDate;
        }

        public int getId() {
            return id;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public String getName() {
            return name;
        }

        public int getPaymentLimit() {
            return paymentLimit;
        }

        public int getPrice() {
            return price;
        }

        public String getRestrictedRemark() {
            return restrictedRemark;
        }

        /**
         * Only the value 1 counts: a freightFree of 1 gives true, while 0, 2 or -1 all give false.
         */
        public boolean isFreightFree() {
            return freightFree == 1;
        }

        /**
         * Setters exist only for the private fields; couponKind and the other public fields are
         * assigned directly.
         */
        public void setCardType(int cardType) {
            this.cardType = cardType;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public void setFailureDate(String failureDate) {
            this.failureDate = failureDate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsReceive(int isReceive) {
            this.isReceive = isReceive;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPaymentLimit(int paymentLimit) {
            this.paymentLimit = paymentLimit;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRestrictedRemark(String restrictedRemark) {
            this.restrictedRemark = restrictedRemark;
        }
    }
}
