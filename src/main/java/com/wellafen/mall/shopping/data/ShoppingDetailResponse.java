/*
 * Holds the details of one order: amounts, status codes, the receiver address, purchased SKUs,
 * payment and instalment data, insurance entries and associated orders. Amounts come in mixed
 * types, some as strings and some as doubles, and most flags are ints. An order can nest further
 * orders of the same type through subOrderList.
 */
package com.wellafen.mall.shopping.data;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.InstallmentDetailBean;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;

import java.io.Serializable;
import java.util.List;

public class ShoppingDetailResponse extends BaseBean<ShoppingDetailResponse> {


    public String orderNo;
    public String totalAmount;
    public String createTime;
    public String realPaidAmount;
    public String vipAmount;
    /**
     * Unlike most other amounts here, which are strings, discountAmount, creditAmount,
     * downPaymentAmount, courtesyCardPrice and totalPrice are doubles, so only these can be used
     * in arithmetic without parsing.
     */
    public double discountAmount;
    public String payDiscount;
    public double creditAmount;
    public String freight;
    public String freightV2;
    public int payType;
    public int payStatus;
    public int status;
    public OrderDetailResponse.SkuInfoBean skuInfo;
    public AddressListResponse receiverJo;
    public String logisticsNo;
    public int isVipOrder;
    public int isDlokOrder;
    public String freightDerate;
    public String freightDerateAmount;
    public String supplierName;
    public String supplierCode;
    public String payTypeName;
    public int isApplyAfterSale;
    public String amount;
    public String timeLeft;
    public String installGoods;
    public double downPaymentAmount;
    public double courtesyCardPrice;
    public String courtesyCardName;
    public String integralType;
    public String parentNo;
    public boolean cashback;
    public boolean cashbackAmount;
    public long remainingTime;
    public List<OrderDetailResponse.SkuInfoBean> skuInformation;
    public long outTime;
    public String cardName;
    public String cardType;
    public int isAfterSale;
    public String afterSaleContent;
    public String isOldLogistics;
    public String approvalStatus;
    public int cartOrder;
    public String deliverGoods;
    public OrderDetailResponse.ExtPayInfo extPayInfo;
    public List<CheckOutBean.ExtraService> feeList;
    public String productId;
    public String deliveryMethod;
    public String userComments;
    public String appChannel;
    public int valueAdd;
    public boolean isOrderUseCreditPay;
    public List<InstallmentDetailBean.installmentItem> interestList;
    public double totalPrice;
    public String goodsAmount;
    public int integral;
    public List<InsuranceItem> insuredList;
    public int orderType;
    public int whetherAfterSale;
//    商城关联子订单
    public List<ShoppingDetailResponse> subOrderList;
    public String goodsDetails;
    public String jumpUrl;
    public List<Associated> associated;


        /**
         * Each insured item is identified by an int id, and all its time values are kept as
         * strings.
         */
        public static class InsuranceItem{

            public int id;
            public String skuName;
            public String skuCode;
            public String serviceProviders;
            public String insuredTime;
            public String updateTime;
            public String imei;
            public String insuredNo;
            public String insuredStatus;
            public String createTime;
            public String insuredStartTime;
            public String insuredEndTime;
        }

        /**
         * Implementing Serializable lets these entries be put into a Bundle or Intent extra; each
         * one names a parent order and carries an int status.
         */
        public static class Associated implements Serializable{
            public String parentOrderNo;
            public String parentName;
            public int status;
        }
}
