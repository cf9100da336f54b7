/*
 * Sends the bank-card authorization requests of an identity and card binding screen through
 * MallApi and reports the outcomes to an AuthView. Each public method builds a ResponseListener,
 * reads the activity from getView().getAct() at call time, and picks an endpoint. The callbacks
 * re-check getView() for null before they touch the view. Server errors mostly become long toasts,
 * while bank-name errors go to showError. sendSmsCode validates its input locally first, and
 * payType selects the endpoint in both sendSmsCode and submitAuth.
 */
package app.auth;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.BankNameBean;

import java.util.List;

import api.MallApi;

import app.toast.Toaster;

import app.util4.StringUtils;

public class AuthPresenter extends Presenter<AuthView> {

    public AuthPresenter(AuthView view) {
        super(view);
    }

    /**
     * payType picks the bind endpoint: 1 is product, 2 is funding and 3 is order, which is the
     * only one that also sends orderNo. Any other value sends no request, so neither callback ever
     * runs.
     */
    public void submitAuth(String name, String idCard, final String cardNumber, String phone, String bandValidDate, String bandCvv, int payType, String orderNo) {
        BaseRequestAgent.ResponseListener<BaseBean> responseListener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean o) {
                if (getView() == null || o == null) {
                    return;
                }
                // Only the codes "sc0" and "0" count as success; a response with any other code
                // reaches onSuccess but leaves the view unchanged.
                if (o.code.equals("sc0") || o.code.equals("0")) {
                    getView().onSubmitSuccess();
                }
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                if (getView() == null || baseResponseInfo == null) {
                    return;
                }
                Toaster.showLongToast(baseResponseInfo.message);
            }
        };
        if (payType == 1) {
            MallApi.bindCardForProduct(getView().getAct(), phone, idCard, name, cardNumber, bandCvv, bandValidDate, responseListener);
        } else if (payType == 2) {
            MallApi.bindCardForFunding(getView().getAct(), phone, idCard, name, cardNumber, bandCvv, bandValidDate, responseListener);
        } else if (payType == 3) {
            MallApi.bindCardForOrder(getView().getAct(), phone, idCard, name, cardNumber, bandCvv, bandValidDate, orderNo, responseListener);
        }
    }

    /**
     * Opens agreement payment on the card with the SMS code (AgreementPaymentActivity). type is the
     * bank authorization the card came from and productType the product it pays; success tells the
     * view, a server error shows its message.
     */
    public void openPayment(String cardNo, String idCard, String name, String phone, String smsCode, String bankName, int type, String productType) {
        MallApi.openAgreementPayment(getView().getAct(), cardNo, idCard, name, phone, smsCode, bankName, type, productType,
                new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean o) {
                        // Unlike submitAuth, no response code is checked here, so any success
                        // callback tells the view the submit succeeded.
                        if (getView() == null) {
                            return;
                        }
                        getView().onSubmitSuccess();
                    }

                    @Override
                    public void onError(BaseBean baseResponseInfo) {
                        if (getView() == null || baseResponseInfo == null) {
                            return;
                        }
                        Toaster.showLongToast(baseResponseInfo.message);
                    }
                });
    }

    public void loadAgreements() {
        // Fetches agreements for the fixed "REALNAME" key. The list reaches the view only when the
        // response and its data are non-null, and errors are dropped with no message.
        MallApi.getAuthAgreementByPerson(getView().getAct(), "REALNAME", new BaseRequestAgent.ResponseListener<AuthAgreementResponse>() {
            @Override
            public void onSuccess(AuthAgreementResponse o) {
                if (getView() != null && o != null && o.data != null) {
                    getView().showAgreements((List) o.data);
                }
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
            }
        });
    }

    public void sendSmsCode(String userName, String idcardNo, String cardNo, String phoneNo, int payType) {
        // The checks run in the order name, phone, card number, ID card and stop at the first
        // failure, so no request is sent unless all four pass.
        if (!StringUtils.checkName(userName, true)) {
            return;
        }
        if (!StringUtils.checkPhone(phoneNo, true)) {
            return;
        }
        // The card number is checked only for emptiness, and a failure shows its own prompt toast.
        if (StringUtils.isEmpty(cardNo)) {
            Toaster.showLongToast("请输入银行卡号");
            return;
        }
        if (!StringUtils.checkIdCard(idcardNo, true)) {
            return;
        }
        BaseRequestAgent.ResponseListener<BaseBean> responseListener = new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (baseBean != null) {
                    // Success means the result field equals "success". Any other result shows the
                    // server message as a toast, even if the view is gone.
                    if ("success".equals(baseBean.result)) {
                        if (getView() == null) {
                            return;
                        }
                        getView().showBindResult(baseBean);
                    } else {
                        Toaster.showLongToast(baseBean.message);
                    }

                }
            }

            @Override
            public void onError(BaseBean baseBean) {
                if (baseBean != null) {
                    Toaster.showLongToast(baseBean.message);
                }
            }
        };
        // Types 1 and 3 share the product SMS endpoint and type 2 uses funding; other values send
        // nothing. Both calls pass null and the fixed "AMFT" argument.
        if (payType == 1 || payType == 3) {
            MallApi.sendSmsCodeForProduct(getView().getAct(), cardNo, idcardNo, userName, phoneNo, null, "AMFT", responseListener);
        } else if (payType == 2) {
            MallApi.sendSmsCodeForFunding(getView().getAct(), cardNo, idcardNo, userName, phoneNo, null, "AMFT", responseListener);
        }
    }

    public void loadBankName(final String cardNo) {
        // Unlike the other requests, this one needs no activity or view at call time; on success
        // the response's data field goes to showBankName.
        MallApi.getBankName(cardNo, new BaseRequestAgent.ResponseListener<BankNameBean>() {
            @Override
            public void onSuccess(BankNameBean o) {
                if (getView() == null || o == null) {
                    return;
                }
                getView().showBankName(o.data);
            }

            @Override
            public void onError(BaseBean baseResponseInfo) {
                if (getView() == null) {
                    return;
                }
                // Errors go to the view's showError rather than to a toast.
                getView().showError(baseResponseInfo);
            }
        });
    }
}
