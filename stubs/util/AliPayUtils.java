// Stand-in for the app's Alipay helper (util.AliPayUtils), which hands an order to the Alipay SDK.
// Alipay is a host payment service that is not rebuilt here, and no Alipay SDK is served. The
// stand-in takes no payment: it answers that the payment was cancelled. Only a test's own call to
// setNextResultForTest makes it answer another result (paid, for one).
package util;

import android.app.Activity;

/**
 * Hands a signed order to Alipay and reports the outcome to a callback on the main thread.
 */
public class AliPayUtils {

    /**
     * The outcomes Alipay reports for one order.
     */
    public enum Result {
        SUCCESS, CANCEL, FAIL
    }

    /**
     * The result the next payment answers with, set only by tests; null means cancelled.
     */
    private static Result nextResult;

    /**
     * For tests only: makes the next payment answer with result. It holds for one payment.
     */
    public static synchronized void setNextResultForTest(Result result) {
        nextResult = result;
    }

    private static synchronized Result takeResult() {
        Result result = nextResult == null ? Result.CANCEL : nextResult;
        nextResult = null;
        return result;
    }

    /**
     * Starts paying orderInfo from activity. The outcome goes to callback on the activity's main
     * thread: here always cancelled unless a test set another result.
     */
    public static void pay(Activity activity, String orderInfo, final Payment.Callback callback) {
        final Result result = takeResult();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (result) {
                    case SUCCESS:
                        callback.onSuccess();
                        break;
                    case FAIL:
                        callback.onFail();
                        break;
                    default:
                        callback.onCancel();
                        break;
                }
            }
        });
    }

    /**
     * One Alipay payment.
     */
    public static class Payment {

        /**
         * The outcome of a payment: paid, cancelled by the user, or failed.
         */
        public interface Callback {
            void onSuccess();

            void onCancel();

            void onFail();
        }
    }
}
