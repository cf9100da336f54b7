package downpayment;

import com.wellafen.mall.checkout.data.CheckOutBean;

import java.util.List;

import checkout.pay.CheckoutPayView;

/**
 * Down-payment checkout screen: the amount with its warning, the pay types and the chosen one.
 */
public interface DownPaymentView extends CheckoutPayView {

    /**
     * Shows the warning text and the down-payment amount in yuan.
     */
    void showAmount(String warmingText, double downPaymentAmount);

    /**
     * Shows the pay types the down payment can be paid with.
     */
    void showPayTypes(List<CheckOutBean.DownPaymentPayTypeItem> payTypes);

    /**
     * Marks item as the chosen pay type; it may be null when nothing is chosen.
     */
    void showSelectedPayType(CheckOutBean.DownPaymentPayTypeItem item);
}
