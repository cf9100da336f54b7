/*
 * Response bean with an int activeStatus, a URL, credit amounts kept as strings, a title and
 * content, and a nested CreditScene.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

public class Amf2StatusResponse extends BaseBean<Amf2StatusResponse> {

    public int activeStatus;
    public String url;
    public String availableCreditAmount;
    public String highestCreditAmount;
    public String title;
    public String content;
    public CreditScene creditScene;

    /**
     * Nested scene data: a jump type and parameter, an HTML title string and a list of slogan
     * strings.
     */
    public static class CreditScene {
        public String jumpType;
        public String jumpParam;
        public String titleHtml;
        public List<String> sloganList;
    }
}
