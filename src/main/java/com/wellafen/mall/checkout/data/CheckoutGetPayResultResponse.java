/*
 * Carries one payment result, given as the int payStatus.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

public class CheckoutGetPayResultResponse extends BaseBean<CheckoutGetPayResultResponse> {



    public int payStatus;

}
