/*
 * Holds an access token string and an integer token status code.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class TokenBean extends BaseBean<TokenBean> {
    public String accessToken;
    public int tokenStatus;
}
