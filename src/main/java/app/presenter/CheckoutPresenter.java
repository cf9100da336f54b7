package app.presenter;

import android.os.Bundle;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.payment.PaymentUtils;
import app.util4.UserManager;
import checkout.pay.CheckoutPayPresenter;
import view.CheckoutView;

public class CheckoutPresenter extends CheckoutPayPresenter<CheckoutView> {
    public CheckoutPresenter(CheckoutView view) {
        super(view);
    }

    /**
     * action selects the request: 1 confirms the checkout SMS, 2 the pay SMS, 3 the bank card
     * checkout. Any other value sends nothing. Null args returns before any request is made.
     */
    public void submitPayment(String verifiCode, String smsSeqId, Bundle args, int action,  int paySendSms, String needSendSms) {
        if(args == null){
            return;
        }
        String orderNo = args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo);
        // getDouble yields 0 when the key is absent, which leads to the zero down payment path.
        double downPaymentAmount = args.getDouble(PaymentUtils.PaymentExtras.downPaymentAmount);
        String downPaymentType = args.getString(PaymentUtils.PaymentExtras.downPaymentType);
        String needSendSmsWithBank = args.getString(PaymentUtils.BankCardExtras.needSendSmsWithBank);

        BaseRequestAgent.ResponseListener listener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                // A confirmed pay SMS opens the result page in lazy-refresh state and skips the
                // down payment handling.
                if(action == 2) {
                    CheckoutMallResultActivity.start(getView().getAct(),
                            "STATE_LAZY_REFRESH", args);
                    return;
                }
                // A zero down payment needs no further payment. amftPay orders open the
                // authorization page and all other orders open the success page.
                if(downPaymentAmount == 0) {
                    if(!PaymentUtils.payIfAmft(getView().getAct(), args)) {
                        CheckoutMallResultActivity.start(getView().getAct(),
                                "STATE_SUCCESS", args);
                    }
                } else {
                    // A non-zero down payment starts payment through the inherited pay, using the
                    // current user id and session.
                    CheckoutPresenter.this.pay("SITUATION_SHOPPING", downPaymentType, args, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        };
        if(action == 1) {
            MallApi.confirmCheckoutSms(getView().getAct(),
                    verifiCode, smsSeqId, orderNo, UserManager.getInstance().getUserId(), listener);
        } else if(action == 2) {
            MallApi.confirmPaySms(getView().getAct(),
                    verifiCode, smsSeqId, orderNo, UserManager.getInstance().getUserId(), paySendSms, needSendSmsWithBank, listener);
        }else if(action == 3) {
          MallApi.confirmBankCardCheckout(getView().getAct(), verifiCode, smsSeqId, orderNo, UserManager.getInstance().getUserId(),
                  paySendSms, needSendSmsWithBank, needSendSms, listener);
        }
    }

    /**
     * action 1 sends the pay SMS code. Actions 2 and 3 request bank card pay, which needs args.
     * Either success calls onPaySmsCodeSent while the view is attached.
     */
    public void queryOrderState(String orderNo, String sessionOrPhone, int action, Bundle args) {
        BaseRequestAgent.ResponseListener listener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                if(getView() != null) {
                    getView().onPaySmsCodeSent();
                }
            }

            @Override
            public void onError(BaseBean response) {
                CommonLoadingView.showErrorToast(response);
            }
        };

        if(action == 1) {
            MallApi.sendPaySmsCode(getView().getAct(), orderNo, sessionOrPhone, listener);
        } else if(action == 2 || action == 3) {
            if(args == null){
                return;
            }
            String payChannel = args.getString(PaymentUtils.PaymentExtras.payChannel);
            // getInt yields 0 when no bank card id is stored.
            int bankCardId = args.getInt(PaymentUtils.BankCardExtras.bankCardId);
            String needSendSmsWithBank = args.getString(PaymentUtils.BankCardExtras.needSendSmsWithBank);
            MallApi.requestBankCardPay(getView().getAct(), orderNo, sessionOrPhone, payChannel,
                    bankCardId, needSendSmsWithBank, listener);
        }
    }
}
