/*
 * Holds four integer counts as public fields, each 0 when unset; the class passes itself as the
 * BaseBean type argument.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class OrderNumInfo extends BaseBean<OrderNumInfo> {

    /**
     * orderDownPaymentNum : 0
     * orderPayNum : 0
     * orderBeDeliveryNum : 0
     * orderReceiveNum : 0
     */

    public int orderDownPaymentNum;
    public int orderPayNum;
    public int orderBeDeliveryNum;
    public int orderReceiveNum;
}
