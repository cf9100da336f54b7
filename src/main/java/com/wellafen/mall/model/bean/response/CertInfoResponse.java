/*
 * Response bean with a platform, a URL and an int version number.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class CertInfoResponse extends BaseBean<CertInfoResponse> {

    public String platform;
    public String url;
    public int version;
}
