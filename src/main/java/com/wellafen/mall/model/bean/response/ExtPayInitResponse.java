/*
 * Carries the result of setting up a payment as plain public fields: a deadline, an int amount, an
 * order number, the preselected pay type and tips. It also holds a contract with a group title and
 * protocol link, and the list of pay types to offer. Nothing here reads or checks these values.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class ExtPayInitResponse extends BaseBean<ExtPayInitResponse> {

    public long deadline;
    public int amount;
    public String extOrderNo;
    public String selectedPayType;
    public String tips;
    public ContractBean contract;
    public List<PayTypeListBean> payTypeList;

    public static class PayTypeListBean {
        public String payType;
        public String payTypeName;
        public int payClass;
        public int isInit;
        public String disable;
        public int priority;
        public int isUse;
        public int sellCredit;
        public String payTypeAfterDesc;
        public String funding;
        public int creditStatus;
    }

    public static class ContractBean {
        public String groupTitle;
        public String protocolUrl;
    }
}
