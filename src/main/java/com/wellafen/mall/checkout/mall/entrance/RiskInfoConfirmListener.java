/*
 * Last step of the permission chain: on confirm it collects risk info and sends the order confirm
 * through the presenter, using the parameters kept by PaymentConfirmListener. A successful lookup
 * passes the collected RiskInfo. A failed one confirms with an empty RiskInfo and logs the error,
 * so payment goes on either way.
 */
package com.wellafen.mall.checkout.mall.entrance;

import app.dialog2.PermissionDialog2;
import app.util4.SafeRunner;
import com.wellafen.app.risk.RiskInfo;

import java.util.List;

class RiskInfoConfirmListener implements PermissionDialog2.OnConfirmListener {

    /**
     * Source of both the presenter and the stored confirm parameters.
     */
    final PaymentConfirmListener outer;

    RiskInfoConfirmListener(PaymentConfirmListener outer) {
        this.outer = outer;
    }

    /**
     * Declared to throw Exception so it fits the RxJava consumer lambdas that call it.
     */
    private void payWithRiskInfo(final String downPaymentAmount, final String downPaymentRate,
                                 final String downPaymentPayType, final List extraServices, final double monthlyPayment,
                                 final long productId, final int term, RiskInfo riskInfo) throws Exception {
        outer.presenter.requestConfirmOrder(downPaymentAmount, downPaymentRate, downPaymentPayType,
                extraServices, monthlyPayment, productId, term, riskInfo);
    }

    private void payOnRiskError(final String downPaymentAmount, final String downPaymentRate,
                                final String downPaymentPayType, final List extraServices, final double monthlyPayment,
                                final long productId, final int term, Throwable throwable) throws Exception {
        // The confirm is sent first, then the risk-info error is logged.
        outer.presenter.requestConfirmOrder(downPaymentAmount, downPaymentRate, downPaymentPayType,
                extraServices, monthlyPayment, productId, term, new RiskInfo());
        SafeRunner.logThrowable(throwable);
    }

    @Override
    public void onConfirm() {
        // Subscription and result handling both run on the Android main thread, so
        // requestConfirmOrder and the dialogs it leads to start there.
        RiskInfo.getRiskInfoUnnecessary(outer.presenter.getView().getAct(), 0).
                observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).
                subscribe(riskInfo -> payWithRiskInfo(outer.downPaymentAmount, outer.downPaymentRate, outer.downPaymentPayType,
                                outer.extraServices, outer.monthlyPayment, outer.productId, outer.term, riskInfo),
                        throwable -> payOnRiskError(outer.downPaymentAmount, outer.downPaymentRate, outer.downPaymentPayType,
                                outer.extraServices, outer.monthlyPayment, outer.productId, outer.term, throwable));
    }

}
