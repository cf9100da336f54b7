/*
 * Reports a payment's outcome per channel; a failure adds a code and message.
 */
package pay;

import com.wellafen.mall.checkout.thirdParty.PayChannel;

public interface PayCallback {
    void onPaySuccess(PayChannel channel);

    void onPayFail(PayChannel payChannel, String code, String msg);

    void onPayCancel(PayChannel payChannel);
}
