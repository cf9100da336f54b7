/*
 * Holds the order-confirm parameters while permission dialogs are shown ahead of the confirm. When
 * the first PermissionDialog2 is confirmed, onConfirm shows a second one, which is handled by
 * RiskInfoConfirmListener; that listener reads these fields back.
 */
package com.wellafen.mall.checkout.mall.entrance;

import app.dialog2.PermissionDialog2;

import java.util.List;

class PaymentConfirmListener implements PermissionDialog2.OnConfirmListener {
    /**
     * Receives the values from startPaymentWithRisk and keeps them unchanged in final fields.
     */
    PaymentConfirmListener(CheckoutMallPresenter presenter, final String downPaymentAmount, final String downPaymentRate,
                           final String downPaymentPayType, final List extraServices, final double monthlyPayment,
                           final long productId, final int term) {
        this.presenter = presenter;
        this.downPaymentAmount = downPaymentAmount;
        this.downPaymentRate = downPaymentRate;
        this.downPaymentPayType = downPaymentPayType;
        this.extraServices = extraServices;
        this.monthlyPayment = monthlyPayment;
        this.productId = productId;
        this.term = term;
    }

    final CheckoutMallPresenter presenter;
    final String downPaymentAmount;
    final String downPaymentRate;
    final String downPaymentPayType;
    final List extraServices;
    final double monthlyPayment;
    final long productId;
    final int term;


    @Override
    public void onConfirm() {
        // The second dialog gets a RiskInfoConfirmListener wrapping this object, which carries the
        // stored parameters on to requestConfirmOrder.
        PermissionDialog2 d = new PermissionDialog2(presenter.getView().getAct(),
                3, new RiskInfoConfirmListener(this));

        d.showIfNeeded();
    }
}
