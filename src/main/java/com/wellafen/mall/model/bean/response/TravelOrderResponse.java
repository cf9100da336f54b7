/*
 * Holds one orderId, kept as a string even though the sample value is numeric.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class TravelOrderResponse extends BaseBean<TravelOrderResponse> {


    /**
     * orderId : 12345
     */

    public String orderId;
}
