/*
 * Response bean for one contact: phone, personType, typeName and name, all strings.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ContactsBean extends BaseBean<ContactsBean> {

    public String phone;
    public String personType;
    public String typeName;
    public String name;
}
