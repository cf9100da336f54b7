package view;

import checkout.pay.CheckoutPayView;

/**
 * Screen side of app.presenter.CheckoutPresenter: a checkout screen that asks for the pay SMS
 * code and confirms the payment with it.
 */
public interface CheckoutView extends CheckoutPayView {

    /**
     * The pay SMS code has been sent.
     */
    void onPaySmsCodeSent();
}
