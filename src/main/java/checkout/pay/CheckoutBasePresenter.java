/*
 * Abstract activity base combining the shared pay activity with the checkout pay view contract.
 */
package checkout.pay;

import pay.PayActivity;

public abstract class CheckoutBasePresenter extends PayActivity implements CheckoutPayView {
}
