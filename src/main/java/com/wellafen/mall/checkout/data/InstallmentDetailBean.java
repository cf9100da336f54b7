/*
 * Breakdown of one installment plan: the monthly and real pay amounts, totals and fees held as
 * strings, a per-period interestList, and the ExtraService fees.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class InstallmentDetailBean extends BaseBean<InstallmentDetailBean> {

    public double monthPay;
    public double realPayAmount;
    public String payTypeAfterDesc;
    public String serviceFeeSubtract;
    public String repayTotalAmount;
    public String serviceFee;
    public String subtractYearRate;
    public String monthlyMsg;
    public List<installmentItem> interestList;
    public List<CheckOutBean.ExtraService> feeList;



    /**
     * One period of the plan: seq, with repayAmt next to its principal and itemServiceFee.
     */
    public static class installmentItem {
        public double itemServiceFee;
        public double repayAmt;
        public double principal;
        public int seq;
    }
}
