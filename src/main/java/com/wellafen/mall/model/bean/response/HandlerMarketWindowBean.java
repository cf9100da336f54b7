/*
 * Fields for one market-window entry, and BaseBean is parameterised on a list of them. endTime is
 * a boxed Long that can be null, unlike the int stayTime.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class HandlerMarketWindowBean extends BaseBean<List<HandlerMarketWindowBean>> {
    public Long endTime;
    public String imgUrl;
    public String jumpParam;
    public int jumpType;
    public String prePrice;
    public int stayTime;
    public String vipPrice;
    public String cardType;
}
