/*
 * Response bean with an order number, a long person ID and the remaining time as a string.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ConfirmOrderScResponse extends BaseBean<ConfirmOrderScResponse> {

    public String orderNo;
    public long idPerson;
    public String remainingTime;
}
