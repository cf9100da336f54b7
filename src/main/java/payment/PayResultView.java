/*
 * Callbacks for the three payment outcomes, plus access to the host activity.
 */
package payment;

import com.wellafen.app.architecture.ActivityProvider;

public interface PayResultView extends ActivityProvider {

    void onPaySuccess();

    void onPayFailed();

    void onPayPending();
}
