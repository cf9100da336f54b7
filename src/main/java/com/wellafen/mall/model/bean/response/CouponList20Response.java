/*
 * Response bean with three coupon lists, one each for activation, use and failure, all sharing the
 * CouponList20Item shape.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class CouponList20Response extends BaseBean<CouponList20Response> {

    public List<CouponList20Item> couponActivationList;
    public List<CouponList20Item> couponUseList;
    public List<CouponList20Item> couponFailureList;

    /**
     * One coupon entry; most numeric fields are ints, while couponQuota and the begin and end
     * times are strings.
     */
    public static class CouponList20Item {

        public int couponKind;
        public String remark;
        public String couponName;
        public int useThreshold;
        public String restrictedRemark;
        public String beginTime;
        public String endTime;
        public String couponCode;
        public int couponDenomination;
        public String iconContent;
        public int couponType;
        public int prizeId;
        public int paymentLimit;
        public int freightFree;
        public String jumpParam;
        public String jumpType;
        public String couponQuota;
        public int userLimit;

        /**
         * Treats only the value 1 as free freight; 0, 2 or any other value gives false.
         */
        public boolean isFreightFree() {
            return freightFree == 1;
        }

        /**
         * Unlike the other fields, this one carries an explicit initial value, so each new item
         * starts with false.
         */
        public boolean localExpandRules = false;
    }
}
