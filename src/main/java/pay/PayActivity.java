/*
 * Starts JD Pay and Alipay payments from an activity and turns each outcome into a PayCallback
 * call tagged with the matching PayChannel. Alipay reports through an inline callback. JD Pay and
 * the QmPay stage report back through onActivityResult, so the callback given to startJdPay is
 * kept in a field until that result arrives. payStage decides how a result is read: stage 2 is
 * parsed as QmPay and then reset to 0, and otherwise request code 100 is handled as JD Pay.
 */
package pay;

import android.content.Intent;
import android.widget.Toast;

import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.JdPayUtils;
import com.wellafen.mall.checkout.thirdParty.PayChannel;

import app.author.AuthorLauncher;
import util.AliPayUtils;
import app.util4.XLog;

/**
 * 通过Activity实现支付功能。
 */
public abstract class PayActivity extends BaseActivity implements PayLauncher {

    /**
     * Set by startJdPay and read when the activity result arrives; every use checks it for null.
     */
    private PayCallback callback;
    /**
     * 支付进行阶段
     */
    private int payStage;

    /**
     * Passes the jdpay_Result extra to JdPayUtils and forwards its fail, cancel or success outcome
     * with PayChannel.JdPay.
     */
    private void handleJdPayResult(Intent data) {
        final String result = data.getStringExtra("jdpay_Result");
        JdPayUtils.parsePayResult(result, new JdPayUtils.PayCallback() {
            @Override
            public void onFail(String code, String msg) {
                if (callback != null) {
                    callback.onPayFail(PayChannel.JdPay, code, msg);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onPayCancel(PayChannel.JdPay);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onPaySuccess(PayChannel.JdPay);
                }
            }
        });
    }

    @Override
    public void startJdPay(String orderId, String merchantId, String signData, PayCallback callback) {
        this.callback = callback;
        // Stage 1 is not 2, so the returning result is handled by the request-code-100 branch of
        // onActivityResult.
        payStage = 1;

        // 启动
        AuthorLauncher authorLauncher = new AuthorLauncher();
        XLog.infoWithTag("checkout#jdpay#", "入参#####################");
        XLog.infoWithTag("checkout#jdpay#", "orderId = " + orderId);
        XLog.infoWithTag("checkout#jdpay#", "merchantId = " + merchantId);
        XLog.infoWithTag("checkout#jdpay#", "appId = " + "YOUR_JDPAY_APP_ID");
        XLog.infoWithTag("checkout#jdpay#", "signData = " + signData);
        // Starts the JD Pay flow from getAct(); the outcome arrives later through
        // onActivityResult, not from this call.
        authorLauncher.startAuthor(
            getAct(),
            orderId,
            merchantId,
            "YOUR_JDPAY_APP_ID",
            signData,
            ""
        );
    }

    @Override
    public void startAliPay(String orderId, final PayCallback callback) {
        // Uses the callback argument directly rather than the field, so it must not be null; a
        // failure always reports code -1.
        AliPayUtils.pay(this, orderId, new AliPayUtils.Payment.Callback() {
            @Override
            public void onSuccess() {
                callback.onPaySuccess(PayChannel.AliPay);
            }

            @Override
            public void onCancel() {
                callback.onPayCancel(PayChannel.AliPay);
            }

            @Override
            public void onFail() {
                callback.onPayFail(PayChannel.AliPay, "-1", "支付失败");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result other than success, fail or cancel triggers no callback, but the stage is still
        // reset to 0.
        if (payStage == 2) {// QmPay
            String payResult = data.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                if (callback != null) {
                    callback.onPaySuccess(PayChannel.QmPay);
                }
            } else if (payResult.equalsIgnoreCase("fail")) {
                if (callback != null) {
                    callback.onPayFail(PayChannel.QmPay, "-1", "支付失败");
                }
            } else if (payResult.equalsIgnoreCase("cancel")) {
                // 支付已取消
                if (callback != null) {
                    callback.onPayCancel(PayChannel.QmPay);
                }
            }
            payStage = 0;
        } else if (requestCode == 100) {// 京东支付
            if (data != null) {
                // Only a resultCode equal to 1024 is parsed; any other code is dropped without
                // notice.
                int jdResultCode = 1024;
                if (jdResultCode == resultCode) {
                    handleJdPayResult(data);
                }
            } else {
                Toast.makeText(this, "返回为NULL", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    private void release() {
    }
}
