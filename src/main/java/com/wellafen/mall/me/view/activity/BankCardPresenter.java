/*
 * Drives the bank card screen by loading the user's cards through MallApi and pushing the list to
 * the view, and by binding a product code to a card once the transaction password has been
 * checked. The steps run in order: showSituations offers the card's products in a dialog,
 * showPasswordInput asks for the password, then BankCardPwdCallback and PayPwdListener verify it
 * and call bindBankCard with the returned code. A successful bind reloads the list through
 * loadBankCards. Every request uses the view's activity and the token held by UserManager.
 */
package com.wellafen.mall.me.view.activity;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.index.view.activity.TransactionPwdActivity;
import com.wellafen.mall.model.bean.response.BankCardListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

import bankcard.BankCardContract;
import bankcard.BankCardView;
import bankcard.SituationUtils;

import java.util.List;

import app.pay.PasswordDialog;
import app.toast.Toaster;
import app.util4.UserManager;

public class BankCardPresenter extends Presenter<BankCardView> implements BankCardContract{


    public BankCardPresenter(BankCardView view) {
        super(view);
    }


    /**
     * Hands the list to the view unchanged, so the view must accept null, which is passed when the
     * response holds no list or the request fails.
     */
    public void showBankCards(List<BankCardListResponse.BankInfoListBean> bankCards) {
        getView().setBankCards(bankCards);
    }

    @Override
    public void loadBankCards() {
        MallApi.getBankCards(getView().getAct(), UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BankCardListResponse>() {
            @Override
            public void onSuccess(BankCardListResponse response) {
                // A null response only shows a toast and returns, so the view keeps whatever list
                // it showed before.
                if(response == null){
                    Toaster.showLongToast("系统数据缺失！");
                    return;
                }
                BankCardListResponse her = response.data;
                // A missing data block or card list is sent as null, not skipped, so the view is
                // cleared.
                if(her == null || her.bankInfoList == null) {
                    showBankCards(null);
                } else {
                    showBankCards(her.bankInfoList);
                }
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
                showBankCards(null);
            }

        });
    }


    @Override
    public void showSituations(final BankCardListResponse.BankInfoListBean bean) {
        // Returns without showing anything for a null card, or when SituationUtils yields no
        // products, so an empty dialog never appears.
        if(bean == null) {
            return;
        }
        List<BankCardListResponse.Situation> situations = SituationUtils.toSituations(bean.bankProductList);
        if(situations.size() == 0) {
            return;
        }
        final MyBankCardSituationSelectDialog dialog = new MyBankCardSituationSelectDialog(getView().getAct(), situations);
        dialog.setOnSituationSelectListener(new MyBankCardSituationSelectDialog.OnSituationSelectListener() {
            @Override
            public void onSituationSelected(BankCardListResponse.Situation s) {
                // The final bean is captured so that the later password and bind steps act on this
                // same card.
                showPasswordInput(bean, s.productCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showPasswordInput(final BankCardListResponse.BankInfoListBean bean, String productCode) {
        // Without a transaction password, TransactionPwdActivity is opened to set one instead of
        // the password dialog.
        if(!UserManager.getInstance().hasTradePassword()) {
            TransactionPwdActivity.start(getView().getAct(), UserManager.getInstance().getPhone());
        } else {
            // 弹出交易密码输入框
            final PasswordDialog dialog = new PasswordDialog(getView().getAct(), "bankCard");
            // The callback carries the card and product code because the verify and bind steps run
            // later in other classes.
            dialog.setCallback(new BankCardPwdCallback(this, dialog, bean, productCode));
            dialog.show();
        }
    }

    /**
     * Package-private so PayPwdListener can call it; transactionToken is the code from a passed
     * password check, and the card id is sent as a string.
     */
    final void bindBankCard(BankCardListResponse.BankInfoListBean bean, String transactionToken, String productCode) {
        MallApi.bindProductCode(getView().getAct(), transactionToken, String.valueOf(bean.id), UserManager.getInstance().getToken(), productCode, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }

            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showLongToast("设置成功！");
                // Reloading after success lets the view show the card's new product binding.
                loadBankCards();
            }
        });
    }
}
