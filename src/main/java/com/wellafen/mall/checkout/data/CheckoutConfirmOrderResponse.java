/*
 * Result of confirming an order: the credit and down-payment amounts, an identifyingCode, the
 * needSendSMSWithBank flag and an optional tooltip. IdentifyStep lists codes 0 to 3.
 */
package com.wellafen.mall.checkout.data;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;

public class CheckoutConfirmOrderResponse extends BaseBean<CheckoutConfirmOrderResponse> {

    public int identifyingCode;
    public double creditAmount;
    public double downPaymentAmount;
    public String needSendSMSWithBank;

    public TipsBean tooltips;

    /**
     * TipsBean is a non-static inner class, so each instance belongs to an enclosing response.
     */
    public class TipsBean implements Serializable{
        public String content;
        public int jumpType;
        public String jumpParams;
        public int isContinue;
        public String buttonContent;
    }

    public enum IdentifyStep {
        None(0),
        OnlySmsCode(1),
        OnlyTradPsw(2),
        /**
         * ALL's code 3 equals OnlySmsCode 1 plus OnlyTradPsw 2.
         */
        ALL(3);

        IdentifyStep(int code) {
            this.code = code;
        }

        public int code;
    }

}
