/*
 * Response bean for a confirmed payment, with contract, pay and repayment details as strings and
 * two int flags.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

public class ConfirmPayResponse extends BaseBean<ConfirmPayResponse> {

    public String paymentNum;
    public String creditType;
    public String alipay;
    public String iniypay;
    public String contractNo;
    public String payId;
    public String payPrice;
    public String latesRepayDate;
    public int isPpmOpen;
    public int payType;

    /**
     * True only when payType and isPpmOpen are both 0; for example, payType 0 with isPpmOpen 1
     * gives false.
     */
    public boolean needPpmOpen() {
        if (payType == 0 && isPpmOpen == 0) {
            return true;
        }
        return false;
    }
}
