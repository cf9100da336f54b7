/*
 * Checkout view contract, adding nothing to the pay-launching methods it inherits.
 */
package checkout.pay;

import pay.PayLauncher;

public interface CheckoutPayView extends PayLauncher {

}
