/*
 * Response bean with ident, card number, holder name, bank phone and bank name, plus a hasBindCard
 * flag; it is marked Serializable.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class BankAuthResponse extends BaseBean<BankAuthResponse> implements java.io.Serializable {

    public String ident;
    public String bankNo;
    public String name;
    public String bankPhone;
    public String bankName;
    public boolean hasBindCard;
}
