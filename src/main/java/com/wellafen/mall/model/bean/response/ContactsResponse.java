/*
 * One personType and typeName pair; BaseBean is typed to a list of these.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class ContactsResponse extends BaseBean<List<ContactsResponse>> {

    public String personType;
    public String typeName;

}
