/*
 * Holds a remaining-times count, a boolean status and a tips string.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class PayPwdResponse extends BaseBean<PayPwdResponse> {
    public int remainTimes;
    public boolean status;
    public String tips;
}
