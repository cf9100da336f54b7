/*
 * One bank dictionary entry with name, order, value and URL; BaseBean is typed to a list of these
 * entries.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class BankListResponse extends BaseBean<List<BankListResponse>> {

    public String dicName;
    public String dicOrder;
    public String dicValue;
    public String url;
}
