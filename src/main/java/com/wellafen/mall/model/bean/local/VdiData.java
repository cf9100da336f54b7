/*
 * Plain holder for an open ID and a redirect URL, reached only through its getters and setters;
 * both fields start as null.
 */
package com.wellafen.mall.model.bean.local;

public class VdiData {

    private String openId;
    private String redirectUrl;

    public String getOpenId() {
        return openId;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
