package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.List;

/**
 * The user's favourite goods.
 */
public class CollectionResponse extends BaseBean<CollectionResponse> {

    public List<ResultListBean> resultList;

    /**
     * One favourite goods. isShowCb and isCheck are the list's own edit-mode state.
     */
    public static class ResultListBean {
        /**
         * The goods' sku code: opens its detail page and names it to cancel or pin.
         */
        public String skuCode;
        public String name;
        public String src;
        public String srcIp;
        public double salePrice;
        /**
         * How much cheaper it is than when it was added; 0 for no drop.
         */
        public double thePrice;
        public int countNumber;
        public List<String> coupons;
        /**
         * True when the goods is no longer on sale.
         */
        public boolean invalid;
        public boolean isShowCb;
        public boolean isCheck;

        public boolean hasInvalid() {
            return invalid;
        }
    }
}
