/*
 * Response bean with a single fee value held as a double.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class CostFeeResponse extends BaseBean<CostFeeResponse> {

    public double costFee;   // 手续费
}
