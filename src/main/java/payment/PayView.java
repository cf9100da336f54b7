/*
 * Display methods that PayPresenterImpl drives. loadPayInit feeds each of them, and selectPayType
 * calls showSelectedPayType again on every new choice.
 */
package payment;

import com.wellafen.mall.model.bean.response.ExtPayInitResponse;

import java.util.List;

import checkout.pay.CheckoutPayView;

public interface PayView extends CheckoutPayView {

    /**
     *  展示应付金额
     */
    void showAmount(int amount);

    /**
     * 展示支付方式列表
     */
    void showPayTypes(List<ExtPayInitResponse.PayTypeListBean> payTypeList);

    /**
     * Receives null when no channel is selected.
     */
    void showSelectedPayType(ExtPayInitResponse.PayTypeListBean payType);

    /**
     * 展示签约协议
     */
    void showContract(ExtPayInitResponse.ContractBean contract);

    /**
     * 展示说明信息
     */
    void showTips(String tips);

    /**
     * 设置支付截止时间
     */
    void setDeadline(long deadline);

}
