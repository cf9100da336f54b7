/*
 * Response bean wrapping a single bank name, set through the constructor.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class BankNameBean extends BaseBean<BankNameBean> {
    public String bankName;

    public BankNameBean(String bankName){
        this.bankName = bankName;
    }
}
