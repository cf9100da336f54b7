/*
 * The password check result: a status flag and payPwdErrorCount.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

public class CheckoutStatusResponse extends BaseBean<CheckoutStatusResponse> {

    public int payPwdErrorCount;
    public boolean status;
}
