package downpayment;

import com.wellafen.mall.checkout.data.CheckOutBean;

/**
 * Down-payment checkout: loads the order's pay types, keeps the chosen one and pays with it.
 */
public interface DownPaymentPresenter {

    /**
     * Shows the amount and loads the pay types.
     */
    void init();

    void selectPayType(CheckOutBean.DownPaymentPayTypeItem item);

    /**
     * Pays the down payment with the chosen pay type.
     */
    void submit();
}
