/*
 * Turns a returned payment result into one of three view states (success, failed or pending) and
 * loads recommended goods for the result page. handleResultIntent is the entry point. It reads the
 * state and extras from the Intent and stores the order id. It then either reports the outcome
 * directly or falls back to queryPayResult, which asks the server and maps the returned pay
 * status. Every outcome reaches the screen through PayResultView callbacks, and recommendations
 * are loaded separately by page number.
 */
package app.payresult;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.checkout.data.CheckoutGetPayResultResponse;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import app.payment.PaymentUtils;
import app.track.SchemeRouter;

public class PayResultPresenter extends Presenter<PayResultView> {

    /**
     * The same object passed to the base constructor. Callbacks go through this field directly,
     * without the getView() null check that loadRecommendGoods uses.
     */
    private PayResultView resultView;
    /**
     * Assigned only in handleResultIntent, and only when the Intent carries an extend bundle;
     * otherwise it keeps its earlier value, or null.
     */
    private String orderId;

    public PayResultPresenter(PayResultView view) {
        super(view);
        resultView = view;
    }

    private void queryPayResult(String orderId, String payChannel, final Bundle extend) {
        MallApi.getCheckoutPayResult(getView().getAct(), orderId, payChannel, new BaseRequestAgent.ResponseListener<CheckoutGetPayResultResponse>() {
            @Override
            public void onSuccess(CheckoutGetPayResultResponse response) {
                if (null != response.data) {
                    // Status 2 is treated as paid and 6 as failed. Any other status, a missing
                    // data body or a request error leaves the view in the pending state.
                    if (2 == response.data.payStatus) {
                        // 处理支付成功
                        handleSuccess(orderId, extend);
                    } else if (6 == response.data.payStatus) {
                        resultView.onPayFailed();
                    } else {
                        resultView.onPayPending();
                    }
                } else {
                    resultView.onPayPending();
                }
            }

            @Override
            public void onError(BaseBean error) {
                resultView.onPayPending();
            }
        });
    }

    // 处理支付成功
    private void handleSuccess(String orderId, Bundle extend) {
        resultView.onPaySuccess();
    }

    public void openHome() {
        // Passes route code "1" with no extra arguments to SchemeRouter, which decides what is
        // opened.
        SchemeRouter.route(getView().getAct(), "1", null, null);
    }

    public void loadRecommendGoods(int pageNumber) {
        // Asks for page pageNumber of the "payment" recommendations, 20 per page. Replies and
        // errors are dropped once getView() returns null.
        MallApi.getRecommendGoods(null, "payment", pageNumber, 20, null, new BaseRequestAgent.ResponseListener<RecommendGoodsResponse>() {
            @Override
            public void onError(BaseBean error) {
                if (getView() != null) {
                    CommonLoadingView.showErrorToast(error);
                }
            }

            @Override
            public void onSuccess(RecommendGoodsResponse response) {
                if (getView() != null && response.data != null) {
                    getView().showRecommendGoods(response.data.skuInfor, response.data.total);
                }
            }
        });
    }


    public void handleResultIntent(Intent data) {
        String state = data.getStringExtra("EXTRA_STATE");
        // A missing state becomes "", because switching on a null String throws. The empty string
        // then falls to the default branch.
        if (null == state) {
            state = "";
        }
        final Bundle extend = data.getBundleExtra("EXTRA_EXTEND");
        String payChannel = null;
        if (null != extend) {
            orderId = extend.getString(PaymentUtils.PaymentExtras.shoppingOrderNo, null);
            payChannel = extend.getString(PaymentUtils.PaymentExtras.payChannel, null);
        }
        // STATE_PAYING and every unrecognized state share the default branch, so only
        // STATE_SUCCESS and STATE_FAIL skip the server query. For example, state "" leads to
        // queryPayResult with the orderId read above.
        switch (state) {
            case "STATE_SUCCESS":
                handleSuccess(orderId, extend);
                break;
            case "STATE_PAYING":
            default:
                queryPayResult(orderId, payChannel, extend);
                break;
            case "STATE_FAIL":
                resultView.onPayFailed();
                break;
        }
    }
}
