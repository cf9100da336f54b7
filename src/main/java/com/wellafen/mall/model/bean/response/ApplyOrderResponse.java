/*
 * Response bean carrying an id and a withhold status, both as strings.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ApplyOrderResponse extends BaseBean<ApplyOrderResponse> {

    public String id;
    public String withholdStatus;
}
