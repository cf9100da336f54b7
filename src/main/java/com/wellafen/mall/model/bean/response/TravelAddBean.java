/*
 * Flat record of personal and passport fields, all strings including the dates, apart from the int
 * userId; nothing here checks their format or presence.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class TravelAddBean extends BaseBean<TravelAddBean> {

    public String chineseName;
    public String theEnglishName;
    public String sex;
    public String dateOfBirth;
    public String ident;
    public String dateIdent;
    public String placeOfIssue;
    public String phone;
    public String city;
    public String province;
    public String lifeWhere;
    public String passportNo;
    public String passportDate;
    public int userId;
    public String englishNameIs;
}
