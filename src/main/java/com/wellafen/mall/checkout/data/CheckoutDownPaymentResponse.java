/*
 * Down-payment pay types, built from CheckOutBean.DownPaymentPayTypeItem, together with the code
 * of the selected type.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class CheckoutDownPaymentResponse extends BaseBean<CheckoutDownPaymentResponse> {

    public List<CheckOutBean.DownPaymentPayTypeItem> downPaymentList;
    public String selectedDownPaymentType;
}
