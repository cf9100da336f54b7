/*
 * Turns the outcome a payment flow hands back into one of three view callbacks. handleResult reads
 * a state string and an extras bundle from the Intent. Success and failure are reported at once.
 * Any other state starts a server query in checkPayResult, whose status code again chooses
 * success, failure or pending. Each unclear case ends as pending: no response data, an unknown
 * status, or a request error.
 */
package payment;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.checkout.data.CheckoutGetPayResultResponse;

import api.MallApi;
import app.track.SchemeRouter;
import app.payment.PaymentUtils;

/**
 * 支付结果的处理
 */
public class PayResultPresenter extends Presenter<PayResultView> {

    /**
     * Kept across calls. handleResult overwrites it only when the Intent carries an extras bundle;
     * otherwise it keeps its previous value, null at first.
     */
    private String orderNo;
    private PayResultView resultView;

    public PayResultPresenter(PayResultView view) {
        super(view);
        resultView = view;
    }

    /**
     * 查询支付结果
     *
     * @param orderNo 订单号
     * @param payChannel 支付渠道
     */
    private void checkPayResult(final String orderNo, final String payChannel,  final Bundle extra) {

        MallApi.getCheckoutPayResult(getView().getAct(), orderNo, payChannel, new BaseRequestAgent.ResponseListener<CheckoutGetPayResultResponse>() {
            @Override
            public void onSuccess(CheckoutGetPayResultResponse response) {

                if (response.data == null) {
                    resultView.onPayPending();
                    return;
                }

                // For example, payStatus 2 reports success, 6 reports failure, and any other
                // value, such as 0 or 3, reports pending.
                int payStatus = response.data.payStatus;
                //2.支付成功
                if (2 == payStatus) {
                    handlePaySuccess(orderNo, extra);
                }
                // 6的时候表示-支付失败
                else if (6 == payStatus) {
                    resultView.onPayFailed();
                } else {
                    resultView.onPayPending();
                }
            }

            @Override
            public void onError(BaseBean bean) {
                resultView.onPayPending();
            }
        });
    }

    private void handlePaySuccess(String orderNo, Bundle bundle) {
        resultView.onPaySuccess();
    }

    public void openHome() {
        SchemeRouter.route(getView().getAct(), "1", null, null);
    }

    public void handleResult(Intent intent) {
        String state = intent.getStringExtra("EXTRA_STATE");
        // Switching on a null String throws, so a missing state becomes empty. It then falls to
        // the default branch, which queries the server.
        if (state == null) state = "";

        Bundle bundle = intent.getBundleExtra("EXTRA_EXTEND");
        String payChannel = null;
        // Without a bundle, payChannel stays null for the server query.
        if (bundle != null) {
            orderNo = bundle.getString(PaymentUtils.PaymentExtras.shoppingOrderNo, null);
            payChannel = bundle.getString(PaymentUtils.PaymentExtras.payChannel, null);
        }

        switch (state) {
            case "STATE_SUCCESS":
                handlePaySuccess(orderNo, bundle);
                break;
            case "STATE_FAIL":
                resultView.onPayFailed();
                break;
            // STATE_PAYING and any unrecognised state share the server query path.
            case "STATE_PAYING":
            default:
                checkPayResult(orderNo, payChannel, bundle);
        }
    }
}
