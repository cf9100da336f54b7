/*
 * Holds one freight value as a String, not a number.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class IntegralFreightResponse extends BaseBean<IntegralFreightResponse> {
    public String integralFreight;//积分邮费
}
