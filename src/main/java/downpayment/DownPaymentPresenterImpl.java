/*
 * Copies the order data from the intent into args, shows the amount with a refund note, and
 * fetches the order's pay types. It then preselects the server's type or, failing that, the
 * order's own type. selectedPayType is shared by the fetch callback, selectPayType and submit, and
 * submit refuses to pay until it is set. Submit passes a copy of args, with the chosen type
 * written in, to the inherited pay.
 */
package downpayment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.checkout.data.CheckOutBean;
import com.wellafen.mall.checkout.data.CheckoutDownPaymentResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import app.payment.PaymentUtils;
import app.toast.Toaster;
import app.util4.StringUtils;
import app.util4.UserManager;
import checkout.pay.CheckoutPayPresenter;

/**
 * 首付收银台. The order comes in the intent's "EXTRA_EXTEND" bundle (PaymentUtils.PaymentExtras:
 * order number, settlement type, down-payment type and amount); the pay types come from the
 * server, and the payment goes through CheckoutPayPresenter.pay.
 */
public class DownPaymentPresenterImpl extends CheckoutPayPresenter<DownPaymentView> implements DownPaymentPresenter {

    private final Bundle args;
    private final String orderNo;
    private final double downPaymentAmount;

    private CheckOutBean.DownPaymentPayTypeItem selectedPayType = null;

    /**
     * A missing "EXTRA_EXTEND" bundle counts as empty: no order number and a zero amount.
     */
    public DownPaymentPresenterImpl(DownPaymentView view, Intent intent) {
        super(view);
        Bundle extend = intent == null ? null : intent.getBundleExtra("EXTRA_EXTEND");
        // Copies the bundle's mappings, so later puts into args or the intent's bundle do not
        // reach the other.
        args = extend == null ? new Bundle() : new Bundle(extend);
        orderNo = args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo);
        downPaymentAmount = args.getDouble(PaymentUtils.PaymentExtras.downPaymentAmount);
    }

    @Override
    public void init() {
        getView().showAmount("如果交易出现异常关闭，支付首付订单，首付款会在3-5个工作日原路返回。", downPaymentAmount);
        MallApi.getDownPaymentPayTypes(getView().getAct(), orderNo, new BaseRequestAgent.ResponseListener<CheckoutDownPaymentResponse>() {
            @Override
            public void onSuccess(CheckoutDownPaymentResponse response) {
                // The response can arrive after the view is gone. A null getView() then ends the
                // callback before any view call is made.
                if (getView() == null) {
                    return;
                }
                if (response == null || response.data == null || response.data.downPaymentList == null) {
                    Toaster.showLongToast("系统数据缺失！");
                    return;
                }
                // The server's choice wins; without one, the type the order was placed with.
                String selected = response.data.selectedDownPaymentType;
                if (TextUtils.isEmpty(selected)) {
                    selected = args.getString(PaymentUtils.PaymentExtras.downPaymentType);
                }
                // Cleared before matching, so a type chosen earlier does not stay selected when
                // the new list has no match. Null shows no selection, and submit then asks the
                // user to choose.
                selectedPayType = null;
                for (CheckOutBean.DownPaymentPayTypeItem item : response.data.downPaymentList) {
                    // Null entries are skipped, and the first entry whose type equals the wanted
                    // one wins.
                    if (item != null && StringUtils.isEqual(item.downPaymentPayType, selected)) {
                        selectedPayType = item;
                        break;
                    }
                }
                getView().showPayTypes(response.data.downPaymentList);
                getView().showSelectedPayType(selectedPayType);
            }

            @Override
            public void onError(BaseBean error) {
                // A failed fetch only shows a toast. The shown list and the selection stay as they
                // were.
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void selectPayType(CheckOutBean.DownPaymentPayTypeItem item) {
        // The item is not checked against the fetched list, and null clears the choice.
        selectedPayType = item;
        getView().showSelectedPayType(item);
    }

    @Override
    public void submit() {
        if (selectedPayType == null) {
            Toaster.showLongToast("请选择首付支付方式！");
            return;
        }
        // A fresh copy per submit writes the chosen type into the pay arguments without changing
        // args. A later submit with another type therefore starts from the order's original
        // values.
        Bundle payArgs = new Bundle(args);
        payArgs.putString(PaymentUtils.PaymentExtras.downPaymentType, selectedPayType.downPaymentPayType);
        pay("SITUATION_SHOPPING", selectedPayType.downPaymentPayType, payArgs,
                UserManager.getInstance().getUserId(), UserManager.getInstance().getToken());
    }
}
