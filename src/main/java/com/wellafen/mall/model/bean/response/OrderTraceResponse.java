/*
 * Carries a source string, an order number, an integer status and a list of entries with operator,
 * content and time text; its nested entry type is distinct from the same-named one in
 * OrderTraceAfterResponse.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class OrderTraceResponse extends BaseBean<OrderTraceResponse> {


    public String src;
    public String orderNo;
    public int status;


    /**
     * The fully qualified name points at this class's own nested LogisticsInfoBean.
     */
    public List<com.wellafen.mall.model.bean.response.OrderTraceResponse.LogisticsInfoBean> logisticsInfo;

    public static class LogisticsInfoBean {


        public String operator;
        public String content;
        public String msgTime;
    }
}
