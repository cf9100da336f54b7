/*
 * Holds a single info string, and the class passes itself as the BaseBean argument.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class SxResponse extends BaseBean<SxResponse> {

    public String info;
}
