/*
 * Lists repayment types, each holding a payType code and its payTypeName for display.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class CheckoutLoanPayTypeResponse extends BaseBean<CheckoutLoanPayTypeResponse> {


    public List<RepaymentTypeListBean> repaymentTypeList;

    public static class RepaymentTypeListBean {
        public String payType;
        public String payTypeName;
    }
}
