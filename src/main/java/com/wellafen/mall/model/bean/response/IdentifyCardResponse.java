/*
 * Two strings that identify a bank, with no behaviour.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class IdentifyCardResponse extends BaseBean<IdentifyCardResponse> {
    public String bankCode;//银行编号
    public String bankName;//银行中文名
}
