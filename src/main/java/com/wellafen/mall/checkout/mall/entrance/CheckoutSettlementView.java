package com.wellafen.mall.checkout.mall.entrance;

import checkout.pay.CheckoutPayView;
import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.List;

/**
 * 商城结算
 *
 */
public interface CheckoutSettlementView extends CheckoutPayView {

    /**
     * Controls whether the order can be submitted.
     */
    void setSubmitEnabled(boolean b);

    void showBenefits(List<CheckoutServiceAdapter.ServiceItem2> items);

    /**
     * 显示支付金额
     * @param TotalAmount
     */
    void showTotalAmount(double TotalAmount);

    /**
     * 显示零首付、分期等支付方式
     * @param rateItems 首付比例列表
     * @param selectedRateItem 选中的首付比例
     * @param selectedPayType 选中的支付方式
     * @param downPaymentHintText 首付相关提示文字
     */
    void showDownPaymentOptions(List<CheckOutBean.downPaymentRateItem> rateItems, CheckOutBean.downPaymentRateItem selectedRateItem, CheckOutBean.DownPaymentPayTypeItem selectedPayType, String downPaymentHintText);

    void showPageLoading();

    void hidePageLoading();

    /**
     * 首付和支付方式
     * @param rateItems 首付比例列表
     * @param selectedRateItem 选中的首付比例
     * @param installments 分期列表
     * @param selectedInstallment 选中的分期
     * @param selectedPayType 选中的支付方式
     * @param downPaymentHintText 首付相关提示文字
     * @param payTypes 支付方式列表
     */
    void showCheckoutData(List<CheckOutBean.downPaymentRateItem> rateItems, CheckOutBean.downPaymentRateItem selectedRateItem, List<CheckOutBean.InstallmentItem> installments, CheckOutBean.InstallmentItem selectedInstallment, CheckOutBean.DownPaymentPayTypeItem selectedPayType, String downPaymentHintText, List<CheckOutBean.DownPaymentPayTypeItem> payTypes);

    void showErrorMessage(String title, String message);

    void showEmptyState();

    /**
     * Amounts arrive as doubles. The apr is passed as text.
     */
    void showRepaymentInfo(boolean visibility, double amount, double serviceFee, String apr, String installmentHint);

    /**
     * selectIndex refers to a position in types.
     */
    void showSettlementTypes(int selectIndex, String deposit, List<CheckOutBean.SettlementTypeItem> types);
}
