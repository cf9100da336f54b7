/*
 * Response bean with an order number and an SMS sequence value, both strings.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class AgreementApplyResponse extends BaseBean<AgreementApplyResponse> {

    public String orderNo;
    public String smsSeq;
}
