/*
 * Flat record with no nested types, made of identifier and descriptive strings, two long time
 * fields and several int status and flag fields, followed by pickup and return contact fields.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ReturnGoodsDetailResponse extends BaseBean<ReturnGoodsDetailResponse> {

    public String orderNo;
    public long applyTime;
    public String question;
    public String questionPic;
    public int serviceType;
    public String questionDesc;


    public String serviceName;
    public String serviceCode;
    /**
     * Kept as a long like applyTime, so both time fields share one representation.
     */
    public long auditTime;
    public String auditRemark;
    public String userId;
    public int serviceStatus;
    public String channel;

    /**
     * An int flag rather than a boolean, so whatever integer arrives is kept as is.
     */
    public int isVipOrder;

    public String fxStatusDesc;
    public int fxStatus;
    public String serviceNo;
    public int idPerson;
    public int id;
    public String jdResultCode;
    public String pickwareCustomerContactName;
    public String pickwareCustomerAddress;
    public String pickwareCustomerTel;

    public String returnCustomerContactName;
    public String returnCustomerTel;
}
