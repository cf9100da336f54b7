/*
 * Response bean with a URL, a form string, and an error code and message.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class BankOpenResponse extends BaseBean<BankOpenResponse> {

    public String url;
    public String errorCode;
    public String form;
    public String errorMessage;
}
