/*
 * Holds canStartVdi as a string, so a sample value such as false is kept as text rather than as a
 * boolean.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class VdiStatusResponse extends BaseBean<VdiStatusResponse> {

    /**
     * canStartVdi : false
     */
    public String canStartVdi;
}
