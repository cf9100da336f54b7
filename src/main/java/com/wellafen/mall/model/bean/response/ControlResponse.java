/*
 * Response bean of boolean feature flags, together with notice text and several URLs, including a
 * skip URL and a customer service URL.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ControlResponse extends BaseBean<ControlResponse> {

    public boolean isOpen;
    public boolean oneKeyOpen;
    public String skipUrl;
    public boolean changer;
    public boolean limitOpen;
    public boolean isAddressOpen;
    public boolean isCompanyNameOpen;
    public boolean buryPointOpen;


    public String notice;
    public String noticeUrl;
    public String imageUrl;
    public String overrideEntranceUrlV1;

    public String customServiceUrl;
}
