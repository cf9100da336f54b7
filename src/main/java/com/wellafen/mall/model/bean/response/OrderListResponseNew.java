/*
 * One page of orders. Each OrderItem holds a parent order's amounts, status flags, address and
 * optional external payment data, plus its child items in its own orderList. Amounts are kept as
 * Strings, and two helper methods turn int flags into booleans for display.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

import app.util4.StringUtils;

public class OrderListResponseNew extends BaseBean<OrderListResponseNew> {


    public int pageNum;

    public int total;

    public int pageSize;
    public String channelName;

    /**
     * The top-level orderList holds OrderItem, while OrderItem.orderList holds ChildOrderItem; the
     * two share a name but not a type.
     */
    public List<OrderItem> orderList;

    public static class OrderItem {
        /**
         * 合同订单
         */
        public String contractNo;
        /**
         * 支付方式
         */
        public int payType;

        public ExtPayInfo extPayInfo;

        public List<ChildOrderItem> orderList;

        public int infoConfirm;//0-不展示，1-展示(配合urlContent 地址空值不展示）
        public int status;
        public int cartOrder;
        public int orderType;
        public String parentOrderNo;
        public String refundApplying;
        public String createTime;
        public String goodsAmount;
        public String discountAmount;
        public String freightAmount;
        public String totalAmount;
        public String periods;
        public String downPayment;//分期首付款
        public int isAfterSale;
        public String monthPayment;//月供
        public String urlContent;

        public String creditType;
        public int isShowCheck;
        public AddressInfo receiverJo;
        /**
         * Only the exact value 1 counts as shown; 0, 2 or any other value gives false.
         */
        public boolean isShowCheck() {
            return isShowCheck == 1;
        }
        /**
         * Both conditions must hold: StringUtils.isNotEmpty guards urlContent. For example,
         * infoConfirm 1 with a null urlContent gives false, and infoConfirm 0 gives false whatever
         * the URL is.
         */
        public boolean isShowConfirm(){return infoConfirm == 1 && StringUtils.isNotEmpty(urlContent);}
    }

    public static class ChildOrderItem {

        public int status;
        public String skuName;
        public String skuCode;
        public String salePrice;
        public int num;
        public String amount;
        public String discountAmount;
        public String goodsAmount;
        public String srcImg;
        public int integral;
        public String integralType;
        public String supplierName;
        public String orderNo;
        public String logisticsNo;
        public String deliveryMethod;

        public String isOldLogistics;
        public boolean cashback;//是否返现
        public boolean cashbackAmount;
    }

    public static class AddressInfo {
        public String custName;
        public String province;
        public String city;
        public String region;
        public String street;
        public String address;
        public String phone;
    }


    public static class GoodsSpecsBean {
        public String specValue;
        public String specAlias;
    }

    /**
     * needPay is an int flag, and amount is a String like the other amounts in this file.
     */
    public static class ExtPayInfo {
        /**
         * 是否需要支付
         */
        public int needPay;
        /**
         * 支付金额
         */
        public String amount;
    }

}
