/*
 * Holds a pay amount string, a needPay flag and an order number.
 */
package com.wellafen.mall.main.data;

import com.wellafen.app.data.BaseBean;

public class ShoppingCarConfirmOrderData extends BaseBean<ShoppingCarConfirmOrderData> {


    public String payAmount;

    // 是否需要支付
    public boolean needPay;

    public String orderNo;

}
