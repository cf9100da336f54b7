/*
 * A single id and name row with an int selection flag; BaseBean is parameterised on a list of this
 * class.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;

public class GoodsInfoResponse extends BaseBean<ArrayList<GoodsInfoResponse>> {
    public int id;
    public String name;
    public int isSelect;
}
