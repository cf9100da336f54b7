// Stand-in for the JD Pay author SDK's AuthorActivity (com.jdpaysdk.author): JD Pay is a host
// payment service that is not rebuilt here. The stand-in takes no payment: it answers at once that
// the payment was cancelled. Only a test's own call to setNextPayStatusForTest makes it answer
// another status (paid, for one).
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started for a result with the extras orderId, merchant, appkey, signData (and extraInfo). It
 * finishes with result code 1024 and the extra "jdpay_Result", a JSON object whose payStatus tells
 * the outcome.
 */
public class AuthorActivity extends Activity {

    private static final int RESULT_CODE = 1024;

    private static final String PAY_CANCEL = "JDP_PAY_CANCEL";

    /**
     * The status the next payment answers with, set only by tests; null means cancelled.
     */
    private static String nextPayStatus;

    /**
     * For tests only: makes the next payment answer with payStatus (for example
     * "JDP_PAY_SUCCESS" or "JDP_PAY_FAIL"). It holds for one payment.
     */
    public static synchronized void setNextPayStatusForTest(String payStatus) {
        nextPayStatus = payStatus;
    }

    private static synchronized String takePayStatus() {
        String payStatus = nextPayStatus == null ? PAY_CANCEL : nextPayStatus;
        nextPayStatus = null;
        return payStatus;
    }

    /**
     * Answers the caller and finishes without showing anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject result = new JSONObject();
        try {
            result.put("payStatus", takePayStatus());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("jdpay_Result", result.toString());
        setResult(RESULT_CODE, data);
        finish();
    }
}
