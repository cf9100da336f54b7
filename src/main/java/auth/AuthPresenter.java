/*
 * Presenter for real-name authentication: it sends identity, agreement, SMS-code and bank-name
 * requests through MallApi and passes the results to an AuthView. Each public method builds its
 * own ResponseListener, and every callback that touches the view first checks that getView() is
 * non-null. A response that arrives after the view is gone is therefore dropped. The two submit
 * methods map sign to a product code the same way, and submitRealNameBankCard checks its input
 * locally before it sends anything.
 */
package auth;

import android.text.TextUtils;

import app.toast.Toaster;
import app.util4.StringUtils;

import com.android.volley.mynet.BaseRequestAgent.ResponseListener;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AgreementService;
import com.wellafen.mall.auth.data.AuthAgreementResponse;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.BankNameBean;
import com.wellafen.mall.model.bean.response.IdentityNameBean;

import api.MallApi;

import java.util.ArrayList;
import java.util.List;

public class AuthPresenter extends Presenter<AuthView> {
    public AuthPresenter(AuthView view) {
        super(view);
    }

    public void submitIdentity(String username, String identity, String bindPhone, String cardNo, String bindBankCode, String sign, ArrayList<AgreementService> agreementServiceArrayList, String source) {
        // Map the sign to the product code expected by the server
        String product = "AMFT";
        // Any sign other than the two listed keeps the AMFT default; for example "XYD" becomes
        // "AYQT". The sign must be non-null, because equals is called on it.
        if (sign.equals("AIHUA")) {
            product = "AH";
        } else if (sign.equals("XYD")) {
            product = "AYQT";
        }
        ResponseListener<IdentityNameBean> listener = new ResponseListener<IdentityNameBean>() {
            @Override
            public void onSuccess(IdentityNameBean bean) {
                // A null view means the screen detached before the response arrived, and a null
                // bean ends handling silently.
                if (getView() == null || bean == null) {
                    return;
                }
                // The server message is toasted only when it is non-empty, but the name data is
                // passed to the view in either case.
                if (!TextUtils.isEmpty(bean.message)) {
                    Toaster.showShortToast(bean.message);
                }
                getView().showIdentityName(bean.data);
            }

            @Override
            public void onError(BaseBean bean) {
                if (getView() == null || bean == null) {
                    return;
                }
                Toaster.showLongToast(bean.message);
            }
        };
        // getView() is used here without a null check, so this method must be called while the
        // view is attached. The mapped product, not the raw sign, is what the server receives.
        MallApi.getAuthAgreement(getView().getAct(), username, identity, bindPhone, cardNo, bindBankCode, product, agreementServiceArrayList, listener, source);
    }

    public void loadAuthAgreements() {
        MallApi.getAuthAgreementByPerson(getView().getAct(), "KLBX,REALNAME",
                new ResponseListener<AuthAgreementResponse>() {
                    @Override
                    public void onSuccess(AuthAgreementResponse bean) {
                        // Returning on null data means the view never receives a null list. A
                        // failure leaves the view unchanged.
                        if (getView() == null || bean == null || bean.data == null) {
                            return;
                        }
                        getView().showAuthAgreements((List) bean.data);
                    }

                    @Override
                    public void onError(BaseBean bean) {

                    }
                });

    }


    /**
     * Name, ID card, bank card and phone are checked in that order, and the method stops at the
     * first failure before any request is made.
     */
    public void submitRealNameBankCard(String username, String idCard, String bindBankCode, String bindPhone, String sign) {
        if (!StringUtils.checkName(username, true)) {
            return;
        }
        if (!StringUtils.checkIdCard(idCard, true)) {
            return;
        }
        if (StringUtils.isEmpty(bindBankCode)) {
            // An empty bank card number is reported here directly because it has no StringUtils
            // check of its own.
            Toaster.showLongToast("\u8bf7\u8f93\u5165\u94f6\u884c\u5361\u53f7");
            return;
        }
        if (!StringUtils.checkPhone(bindPhone, true)) {
            return;
        }

        String product = "AMFT";
        if (sign.equals("AIHUA")) {
            product = "AH";
        } else if (sign.equals("XYD")) {
            product = "AYQT";
        }

        // The fixed value realName is sent together with the mapped product. The view hears of
        // success only through onSuccess with a "success" result.
        MallApi.sendSmsCodeForProduct(getView().getAct(), bindBankCode, idCard, username, bindPhone, "realName", product, new ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean bean) {
                if (bean != null) {
                    Toaster.showShortToast(bean.message);
                }
            }

            @Override
            public void onSuccess(BaseBean bean) {
                if (bean != null) {
                    // A success callback can still carry a failed result. Comparing from the
                    // literal side keeps a null result from throwing.
                    if ("success".equals(bean.result)) {
                        if (getView() != null) getView().onRealNameSuccess(bean);
                    } else {
                        Toaster.showShortToast(bean.message);
                    }
                }
            }
        });
    }

    /**
     * This request takes no activity from the view. Its error callback forwards the bean to the
     * view unchanged.
     */
    public void loadBankName(String bankCode) {
        MallApi.getBankName(bankCode, new ResponseListener<BankNameBean>() {
            @Override
            public void onSuccess(BankNameBean bean) {
                if (getView() == null || bean == null) return;
                getView().showBankName(bean.data);
            }

            @Override
            public void onError(BaseBean bean) {
                if (getView() == null) return;
                getView().showBankNameError(bean);
            }
        });
    }
}
