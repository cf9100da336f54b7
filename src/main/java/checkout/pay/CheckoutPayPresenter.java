/*
 * Requests a payment signature from the server for an order, checks that the response has the
 * fields the chosen pay type needs, then starts that channel: an in-app payment through the view,
 * an HTML form in a web view, or an external mini-program intent. payOrder and sendPayRequest both
 * end in the same validate-then-dispatch step, and sendPayRequest picks one of three request calls
 * by pay type. Channels paid through the view get a callback that sends success, failure and
 * cancel to a deposit or mall result screen, chosen by the ext_type argument. The view supplies
 * the host activity at every step.
 */
package checkout.pay;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.android.volley.mynet.BaseRequestAgent;
import app.network.AgreementConfig;
import app.payment.PaymentUtils;
import app.toast.Toaster;
import api.MallApi;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.base.exception.CloudDataException;
import com.wellafen.mall.checkout.data.CheckoutSingResponse;
import com.wellafen.mall.checkout.mall.deposit.CheckoutDepositResultActivity;
import com.wellafen.mall.checkout.mall.entrance.CheckoutFromMallActivity;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;
import com.wellafen.mall.checkout.thirdParty.PayChannel;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.net.URLEncoder;

import pay.PayCallback;

public class CheckoutPayPresenter<T extends CheckoutPayView> extends Presenter<T> {

    public CheckoutPayPresenter(T view) {
        super(view);
    }

    /**
     * The thrown message is what callers show as a toast, and dispatch is skipped. Null data fails
     * for every pay type, but only the two Alipay types and JDPAY_APP need their signature
     * objects; every other type passes unchecked.
     */
    private void validateResponse(CheckoutSingResponse data, String payType) throws CloudDataException {
        if (data == null) {
            throw new CloudDataException("后台数据缺失");
        }
        switch (payType) {
            case "ALIPAY_APP":
            case "ALIPAY_HBFX_APP":
                if (data.aliPayResponse == null || data.aliPayResponse.payInfo == null) {
                    throw new CloudDataException("后台数据签名缺失");
                }
                break;
            case "JDPAY_APP":
                if (data.jdPayResponse == null) {
                    throw new CloudDataException("后台数据签名缺失");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The result bundle is built once, so all three outcomes pass the same arguments with the pay
     * channel added; args must be non-null. With no ext_type the default 0 picks the mall screen,
     * while 1 or 2 picks the deposit screen. A deposit success goes straight to its result screen;
     * otherwise PaymentUtils.payIfAmft gets first chance and the mall result screen opens only
     * when it returns false.
     */
    private PayCallback createPayCallback(String payType, Bundle args) {
        Bundle bundle = buildPayArguments(payType, args);
        // ext_type of 1 or more marks a deposit payment
        final boolean isDeposit = args.getInt("ext_type", 0) >= 1;
        return new PayCallback() {
            @Override
            public void onPaySuccess(PayChannel channel) {
                if (isDeposit) {
                    CheckoutDepositResultActivity.launch(getView().getAct(), "STATE_PAYING", bundle);
                } else if (!PaymentUtils.payIfAmft(getView().getAct(), bundle)) {
                    CheckoutMallResultActivity.start(getView().getAct(), "STATE_PAYING", bundle);
                }
            }

            @Override
            public void onPayFail(PayChannel channel, String code, String error) {
                // Channels other than the four listed get no toast but still reach the fail screen
                // below.
                switch (channel) {
                    case JdPay:
                        Toaster.showLongToast("京东支付失败：" + error);
                        break;
                    case AliPay:
                        Toaster.showLongToast("支付宝支付失败：" + error);
                        break;
                    case WxPay:
                        Toaster.showLongToast("微信支付失败：" + error);
                        break;
                    case QmPay:
                        Toaster.showLongToast("云闪付支付失败：" + error);
                        break;
                    default:
                        break;
                }
                if (isDeposit) {
                    CheckoutDepositResultActivity.launch(getView().getAct(), "STATE_FAIL", bundle);
                } else {
                    CheckoutMallResultActivity.start(getView().getAct(), "STATE_FAIL", bundle);
                }
            }

            @Override
            public void onPayCancel(PayChannel channel) {
                // Cancel is treated like failure: after the toast it opens the same STATE_FAIL
                // screen.
                switch (channel) {
                    case JdPay:
                        Toaster.showLongToast("用户取消京东支付！");
                        break;
                    case AliPay:
                        Toaster.showLongToast("用户取消支付宝支付！");
                        break;
                    case WxPay:
                        Toaster.showLongToast("用户取消微信支付！");
                        break;
                    case QmPay:
                        Toaster.showLongToast("用户取消云闪付支付！");
                        break;
                    default:
                        break;
                }
                if (isDeposit) {
                    CheckoutDepositResultActivity.launch(getView().getAct(), "STATE_FAIL", bundle);
                } else {
                    CheckoutMallResultActivity.start(getView().getAct(), "STATE_FAIL", bundle);
                }
            }
        };
    }

    /**
     * Args are copied, so the caller's bundle never gains the pay channel; null args give a bundle
     * holding only the channel.
     */
    public static Bundle buildPayArguments(String payType, Bundle args) {
        Bundle serviceArgs = args == null ? new Bundle() : new Bundle(args);
        serviceArgs.putString(PaymentUtils.PaymentExtras.payChannel, payType);
        return serviceArgs;
    }

    /**
     * The callback is built first for every type, so args must be non-null even where the callback
     * is never used. Only the Alipay and JD cases hand it on; the web and mini-program cases
     * report their outcome elsewhere. The situation parameter is not read, and unknown pay types
     * do nothing.
     */
    private void dispatchPayment(CheckoutSingResponse data, String payType, String situation, Bundle args) {
        PayCallback payCallback = createPayCallback(payType, args);
        switch (payType) {
            case "ALIPAY_APP":
            case "ALIPAY_HBFX_APP":
                // validateResponse has already checked that aliPayResponse and payInfo are
                // non-null.
                getView().startAliPay(data.aliPayResponse.payInfo, payCallback);
                break;
            case "UNION_H5":
                // formHtml is shown as page content; finishing the host takes the checkout screen
                // off the back stack.
                CustomWebViewActivity.startWithHtml(getView().getAct(), null, null, true, data.formHtml);
                getView().getAct().finish();
                break;
            case "YIPAY_H5":
                // The extras ask the web view to post the form for this channel with the order
                // number; this differs from the FUIOU_H5_PAY case only in the pay-channel value.
                Bundle extraMap = new Bundle();
                extraMap.putString("type", "postForm");
                extraMap.putString("pay-channel", "pingan");
                extraMap.putString("orderNo", args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo));
                CustomWebViewActivity.startWithBundle(getView().getAct(), null, null, true, data.formHtml, null, extraMap);
                getView().getAct().finish();
                break;
            case "FUIOU_H5_PAY":
                Bundle extraMap2 = new Bundle();
                extraMap2.putString("type", "postForm");
                extraMap2.putString("pay-channel", "fuiou");
                extraMap2.putString("orderNo", args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo));
                CustomWebViewActivity.startWithBundle(getView().getAct(), null, null, true, data.formHtml, null, extraMap2);
                getView().getAct().finish();
                break;
            case "PD_WX_PAY":
                // Here formHtml holds an intent URI, not HTML. The BROWSABLE category limits
                // matches to activities that accept browser-started intents, and the resolve check
                // makes sure a handler exists before starting; a parse error and a missing handler
                // end in the same toast.
                try {
                    String app_intent_url = data.formHtml;
                    Intent intent = Intent.parseUri(app_intent_url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    if (getView().getAct().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        // Only a CheckoutFromMallActivity host waits for the return (pendingPayType).
                        getView().getAct().startActivity(intent);
                        if (getView().getAct() instanceof CheckoutFromMallActivity)
                            ((CheckoutFromMallActivity) getView().getAct()).pendingPayType = 1;
                    } else {
                        Toaster.showLongToast("打开微信小程序失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toaster.showLongToast("打开微信小程序失败");
                }
                break;
            case "PD_ALI_PAY":
                try {
                    // The payload is URL-encoded so it can ride as the scheme query parameter of
                    // the Alipay render address; the checked encoding exception is one reason for
                    // the try.
                    String uri = URLEncoder.encode(data.formHtml, "UTF-8");
                    Intent aliIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://render.alipay.com/p/s/i?scheme=" + uri));
                    if (aliIntent.resolveActivity(getView().getAct().getPackageManager()) != null) {
                        getView().getAct().startActivity(aliIntent);
                        // 2 marks the Alipay mini-program path, against 1 for the WeChat path
                        // above.
                        if (getView().getAct() instanceof CheckoutFromMallActivity)
                            ((CheckoutFromMallActivity) getView().getAct()).pendingPayType = 2;
                    } else {
                        Toaster.showLongToast("打开支付宝小程序失败");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toaster.showLongToast("打开支付宝小程序失败");
                }
                break;
            case "JDPAY_APP":
                // validateResponse ensured jdPayResponse is non-null, though its three fields were
                // not checked.
                getView().startJdPay(data.jdPayResponse.orderId, data.jdPayResponse.merchantId, data.jdPayResponse.sign, payCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Uses the ext-aware signature request, then builds fresh args holding only the order number
     * and extType, so extType alone picks the result screen: 0 leads to the mall screen, 1 to the
     * deposit screen. The situation passed on is fixed, and dispatch ignores it.
     */
    public void payOrder(final String orderNo, final String payType, final int extType) {
        MallApi.getCheckoutSignByExt(getView().getAct(), orderNo, payType, new BaseRequestAgent.ResponseListener<CheckoutSingResponse>() {
            @Override
            public void onSuccess(CheckoutSingResponse response) {
                // On a validation failure only a toast appears and nothing is launched.
                try {
                    validateResponse(response.data, payType);
                } catch (CloudDataException e) {
                    e.printStackTrace();
                    Toaster.showLongToast(e.getMessage());
                    return;
                }
                Bundle extraBundle = new Bundle();
                extraBundle.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
                extraBundle.putInt("ext_type", extType);
                dispatchPayment(response.data, payType, "SITUATION_DEPOSIT", extraBundle);
            }

            @Override
            public void onError(BaseBean errorInfo) {
                // Request errors are only toasted; no result screen opens and the host activity
                // stays.
                CommonLoadingView.showErrorToast(errorInfo);
            }
        });
    }

    /**
     * Callers needing other isMini or isOqGw values call sendPayRequest directly.
     */
    public void pay(String situation, String payType, final Bundle args, String platformType, String source) {
        sendPayRequest(situation, payType, args, platformType, source, 0, "N");
    }

    /**
     * args must be non-null and hold the shopping order number, which every request reads. The
     * response is validated and then dispatched with the caller's args unchanged.
     */
    public void sendPayRequest(final String situation, final String payType, final Bundle args, String platformType, String source, int isMini, String isOqGw) {
        BaseRequestAgent.ResponseListener<CheckoutSingResponse> responseListener = new BaseRequestAgent.ResponseListener<CheckoutSingResponse>() {
            @Override
            public void onSuccess(CheckoutSingResponse response) {
                try {
                    validateResponse(response.data, payType);
                } catch (CloudDataException e) {
                    e.printStackTrace();
                    Toaster.showLongToast(e.getMessage());
                    return;
                }
                dispatchPayment(response.data, payType, situation, args);
            }

            @Override
            public void onError(BaseBean errorInfo) {
                CommonLoadingView.showErrorToast(errorInfo);
            }
        };
        // The two H5 types use the H5 request with a return address and drop isMini and isOqGw;
        // the Fuiou return address is a prefix with the order number appended, while the Yipay one
        // is fixed.
        if ("FUIOU_H5_PAY".equals(payType)) {
            MallApi.requestCheckoutSignH5(getView().getAct(), args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo), payType, platformType, source, AgreementConfig.AgreementKeys.fuiouReturnPrefix + args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo), responseListener);
        } else if ("YIPAY_H5".equals(payType)) {
            MallApi.requestCheckoutSignH5(getView().getAct(), args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo), payType, platformType, source, AgreementConfig.AgreementKeys.yipayReturnUrl, responseListener);
        } else {
            MallApi.requestCheckoutSign(getView().getAct(), args.getString(PaymentUtils.PaymentExtras.shoppingOrderNo), payType, platformType, source, isMini, isOqGw, responseListener);
        }
    }
}
