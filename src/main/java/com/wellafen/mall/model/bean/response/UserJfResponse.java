/*
 * Holds one int pointTotal, which is 0 when the value is absent.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class UserJfResponse extends BaseBean<UserJfResponse> {

    /**
     * pointTotal : 2
     */

    public int pointTotal;
}
