/*
 * One tracking entry made of text, a status and two time strings; BaseBean is parameterised on a
 * list of these.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class LogisticsDetail extends BaseBean<List<LogisticsDetail>> {

    public String context;
    public String status;
    public String time;
    public String ftime;
}
