/*
 * Carries an order number, an integer status, an audit remark and a list of entries, each with
 * content, time and operator text.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class OrderTraceAfterResponse extends BaseBean<OrderTraceAfterResponse> {


    public String orderNo;
    public int status;
    public String auditRemark;
    public List<LogisticsInfoBean> afterSaleInfo;


    /**
     * Plain nested entry type that does not extend BaseBean, unlike the outer class.
     */
    public static class LogisticsInfoBean {

        public String content;
        public String msgTime;
        public String operator;

    }
}
