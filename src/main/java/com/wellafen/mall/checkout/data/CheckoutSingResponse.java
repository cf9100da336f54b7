/*
 * Data needed to start payment for an order: order and pay ids, a sign, optional form HTML, and
 * one nested response bean for each payment channel. There is no logic here; each bean holds the
 * keys for its channel.
 */
package com.wellafen.mall.checkout.data;

import com.google.gson.annotations.SerializedName;
import com.wellafen.app.data.BaseBean;


public class CheckoutSingResponse extends BaseBean<CheckoutSingResponse> {


    public String channelType;

    public String orderId;

    public String sign;

    public String payId;

    public String formHtml;

    public AliResponseBean aliPayResponse;
    public WxAppResponseBean wxPayResponse;


    public WxJSPayResponse wxJSpayResponse;
    public WxjsResponseBean wxjsResponse;
    public JdAppResponseBean jdPayResponse;



    public static class WxAppInfo {

        public String appid;
        public String noncestr;
        public String packageValue;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
    }

    public static class WxAppResponseBean {
        public String tokenId;
        public String service;
        public String appId;
    }

    public static class AliResponseBean {
        public String payInfo;
    }

    public static class JdAppResponseBean {
        public String merchantId;
        public String orderId;
        public String sign;
    }

    public static class QmfPayResponse {
        public String tn;
    }





    public static class WxJSPayResponse {
        public String prepayid;
        public String appid;
        public String noncestr;
        /**
         * Gson maps the JSON key "package" onto packageValue, because package is a Java keyword
         * and can't be a field name.
         */
        @SerializedName("package")
        public String packageValue;
        public String partnerid;
        public String timestamp;
        public String paySign;
    }

    /**
     * This bean uses camelCase keys such as nonceStr and timeStamp, unlike WxJSPayResponse.
     */
    public static class WxjsResponseBean {
        public String nonceStr;
        public String timeStamp;
        public String pkg;
        public String appId;
        public String signType;
        public String paySign;
        public int emptyIdentifier;
    }

}
