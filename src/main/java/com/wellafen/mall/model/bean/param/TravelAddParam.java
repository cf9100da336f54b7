/*
 * Parameter object of public fields for a traveller, such as names, birth date, ident and passport
 * details, sex, phone, city, province and lifeWhere; travelId is an int and every other field is a
 * String.
 */
package com.wellafen.mall.model.bean.param;

public class TravelAddParam {

    public String chineseName;
    public String dateOfBirth;
    public String ident;
    public int travelId;
    public String passportNo;
    public String passportDate;
    public String dateIdent;
    public String placeOfIssue;
    public String englishNameIs;
    public String theEnglishName;
    public String sex;
    public String phone;
    public String city;
    public String province;
    public String lifeWhere;
}
