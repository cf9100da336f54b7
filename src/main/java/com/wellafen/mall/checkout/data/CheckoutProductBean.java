/*
 * The selected installment product with its detail and the full product list, built from
 * InstallmentDetailBean and CheckOutBean.InstallmentItem.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class CheckoutProductBean extends BaseBean<CheckoutProductBean> {



    public long selectedProductId;
    public String productMsg;
    public double realPayAmount;
    public InstallmentDetailBean installment;
    public List<CheckOutBean.InstallmentItem> productList;


}
