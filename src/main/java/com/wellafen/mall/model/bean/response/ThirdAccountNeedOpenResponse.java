/*
 * Holds a boolean needOpen flag, which is false by default, and a url string.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ThirdAccountNeedOpenResponse extends BaseBean<ThirdAccountNeedOpenResponse> {
    public boolean needOpen;
    public String url;
}
