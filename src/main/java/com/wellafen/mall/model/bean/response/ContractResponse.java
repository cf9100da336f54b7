/*
 * Paged response bean: page number, data count, page size, page count and the list of contracts on
 * this page.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;

public class ContractResponse extends BaseBean<ContractResponse> {

    public int page;
    public int dataCount;
    public int pageSize;
    public int pageCount;
    public ArrayList<Contract> list;

    /**
     * One contract row; paymentNum is a string while currentInstalment is an int, so comparing the
     * two needs paymentNum parsed first.
     */
    public static class Contract {

        public String paymentNum;         // 期数
        public String creditStatus;       // 合同状态
        public String creditType;         // 借款类型
        public int currentInstalment;     // 已还款期数
        public String loanDate;           // 起借时间
        public String contractNo;         // 合同编号
        public String creditAmount;       // 借款金额
        public String idCredit;           // id
    }
}
