package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * The user's bank cards.
 */
public class BankCardListResponse extends BaseBean<BankCardListResponse> {

    public List<BankInfoListBean> bankInfoList;

    /**
     * One bank card: bank, masked card number, the pages to sign or change its phone, and the
     * products it is bound to.
     */
    public static class BankInfoListBean {
        public int id;
        public String bankName;
        public String bankType;
        public String bankNo;
        public String bankIconUrl;
        public String backgroundNewUrl;
        public String bankSigningUrl;
        public String modifyPhoneUrl;
        public List<Situation> bankProductList;
    }

    /**
     * A product a card can be bound to.
     */
    public static class Situation {
        public String productCode;
        public String productName;
    }
}
