/*
 * Contract for starting JD Pay or Alipay payments; results are delivered asynchronously to the
 * given PayCallback.
 */
package pay;

import com.wellafen.app.architecture.ActivityProvider;

/**
 * 支付功能的执行者，外部的使用者导入此接口执行支付功能。
 */
public interface PayLauncher extends ActivityProvider {

    void startJdPay(String orderId, String merchantId, String signData, PayCallback callback);

    void startAliPay(String rawOrderInfo, PayCallback callback);

}
