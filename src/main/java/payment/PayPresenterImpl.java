/*
 * Drives the payment screen. loadPayInit fetches the order's payment data, stores its external
 * order number and any channel the server preselects, and pushes the amount, channel list,
 * selection, deadline, contract and tips to the view. selectPayType replaces the choice.
 * confirmPay hands the external order number, the chosen channel and bizType to the inherited
 * payOrder.
 */
package payment;

import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.ExtPayInitResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.toast.Toaster;
import app.util4.StringUtils;
import checkout.pay.CheckoutPayPresenter;

/**
 * 发起支付
 */
public class PayPresenterImpl extends CheckoutPayPresenter<PayView> implements PayPresenter {

    /**
     * Set only by a successful loadPayInit. confirmPay passes it on as it is, so it stays null
     * until that load has succeeded.
     */
    private String extOrderNo;

    private String orderNo;
    private int bizType;

    /**
     * Null until the server preselects a channel or the user picks one. confirmPay shows a toast
     * and returns without paying while it is null.
     */
    private ExtPayInitResponse.PayTypeListBean selectedPayType = null;        // 当前选中的支付通道

    public PayPresenterImpl(PayView view, String orderNo, int bizType) {
        super(view);

        this.orderNo = orderNo;
        this.bizType = bizType;
    }

    @Override
    public void confirmPay() {
        if (selectedPayType == null) {
            Toaster.showLongToast("请选择首付支付方式！");
            return;
        }

        //  发起支付
        payOrder(extOrderNo, selectedPayType.payType, bizType);
    }

    @Override
    public void loadPayInit() {
        MallApi.getExtPayInit(getView().getAct(), orderNo, bizType, new BaseRequestAgent.ResponseListener<ExtPayInitResponse>() {
            @Override
            public void onSuccess(ExtPayInitResponse response) {
                // Missing data or a missing channel list stops here, before any field or view is
                // updated, so any earlier state is kept.
                if (response.data == null || response.data.payTypeList == null) {
                    Toaster.showLongToast("系统数据缺失！");
                    return;
                }

                extOrderNo = response.data.extOrderNo;

                String selectedPayTypeOfServer = response.data.selectedPayType;
                // With no server choice, a channel picked earlier stays selected. The loop has no
                // break, so if two entries match, the last one wins. If none match, the previous
                // selection is kept.
                if(!TextUtils.isEmpty(selectedPayTypeOfServer)) {
                    for (ExtPayInitResponse.PayTypeListBean payType : response.data.payTypeList) {
                        if (StringUtils.isEqual(payType.payType, selectedPayTypeOfServer)) {
                            selectedPayType = payType;
                        }
                    }
                }

                getView().showAmount(response.data.amount);
                getView().showPayTypes(response.data.payTypeList);
                // Called after showPayTypes. It gets null when nothing is selected yet.
                getView().showSelectedPayType(selectedPayType);

                getView().setDeadline(response.data.deadline);
                getView().showContract(response.data.contract);
                getView().showTips(response.data.tips);
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void selectPayType(ExtPayInitResponse.PayTypeListBean payType) {
        selectedPayType = payType;
        getView().showSelectedPayType(selectedPayType);
    }
}
