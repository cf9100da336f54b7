/*
 * Summary entry with names, sex, passport number, phone and an int travelId; the BaseBean argument
 * is a list of this class, and select starts false on each new instance.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class TravelListResponse extends BaseBean<List<TravelListResponse>> {


    public String chineseName;
    public String theEnglishName;
    public String englishNameIs;
    public String sex;
    public String passportNo;
    public String phone;
    public int travelId;
    public boolean select = false;
}
