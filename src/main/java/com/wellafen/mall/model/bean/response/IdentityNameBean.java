/*
 * Pairs an idPerson string with an int isCredit value. Its only constructor takes both, so the
 * compiler adds no no-argument constructor.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class IdentityNameBean extends BaseBean<IdentityNameBean> {
    public String idPerson;
    public int isCredit;
    public IdentityNameBean(String idPerson, int isCredit) {
        this.idPerson = idPerson;
        this.isCredit = isCredit;
    }
}
