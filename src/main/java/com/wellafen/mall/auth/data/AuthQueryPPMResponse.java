/*
 * Carries two open flags plus a name and a URL. isOpen() and isPPMOpen() each treat a null or
 * empty flag as open, and only the exact string "2" as closed, so "1" or "0" reads as open.
 */
package com.wellafen.mall.auth.data;

import android.text.TextUtils;

import com.wellafen.app.data.BaseBean;

public class AuthQueryPPMResponse extends BaseBean<AuthQueryPPMResponse> {
    /**
     * isOpen / isPpmOpen: 值为 "2" 表示关闭，空值视为开启
     */
    public String name;
    public String isOpen;
    public String isPpmOpen;
    public int urlType;
    public String url;

    public boolean isOpen() {
        if (TextUtils.isEmpty(isOpen)) {
            return true;
        }
        return !"2".equals(isOpen);
    }

    public boolean isPPMOpen() {
        if (TextUtils.isEmpty(isPpmOpen)) {
            return true;
        }
        return !"2".equals(isPpmOpen);
    }
}
