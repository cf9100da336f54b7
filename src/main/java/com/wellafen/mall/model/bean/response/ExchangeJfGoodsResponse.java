package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ExchangeJfGoodsResponse extends BaseBean<ExchangeJfGoodsResponse> {

    public String orderNo;
    /**
     * needPay defaults to false, so an unset value reads as no payment.
     */
    public boolean needPay;
}
