/*
 * Contract for a payment screen's presenter: load the options, pick a channel, then confirm the
 * payment.
 */
package payment;

import com.wellafen.mall.model.bean.response.ExtPayInitResponse;

public interface PayPresenter {

    void confirmPay();

    /**
     *  初始化
     */
    void loadPayInit();

    void selectPayType(ExtPayInitResponse.PayTypeListBean payType);

}
