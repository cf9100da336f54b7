/*
 * Posts a JSON verification request when the network is connected, and otherwise reports a
 * no-connection result at once. verify stores the activity, which the error callback later needs
 * to build its error. Each stage of the request is passed on to an ActionListener method.
 */
package app.verify;

import android.app.Activity;
import android.text.TextUtils;

import app.author.SdkInfo;
import app.listener.ActionListener;
import app.http.HttpClientManager;
import app.util.NetworkUtils;
import app.util.ResponseLogger;

import com.jdpaysdk.author.R;

import net.StringResponseCallback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;

public class AppKeyVerifier {
    private Activity activity;

    /**
     * Request and response bodies are logged only when SdkInfo.enabled is set.
     */
    private void sendVerifyRequest(String url, String json, final ActionListener listener) {
        if (SdkInfo.enabled) {
            ResponseLogger.logError("request", json);
        }
        // An empty or null url falls back to a built-in endpoint.
        if (TextUtils.isEmpty(url))
            url = "https://jdpaycert.jd.com/service/verifyAppKey";
        HttpClientManager.postString().url(url)
                .setMediaType(MediaType.parse("application/json; charset=utf-8")).setContent(json)
                .build().enqueue(new StringResponseCallback() {
                    // Stages map to the listener like this: onBefore to onComplete, onRequest to
                    // onDismiss, a response body to onFailure, and an exception to onResult with
                    // two values built from the error.
                    @Override
                    public void onBefore(int id) {
                        listener.onComplete();
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        com.jdpaysdk.author.a.a_2 errorInfo = NetworkUtils.buildErrorResponse(activity, e);
                        listener.onResult(errorInfo.b(), errorInfo.a());
                    }

                    @Override
                    public void onRequest(Request request, int id) {
                        listener.onDismiss();
                    }

                    @Override
                    public void onResponse(String responseString, int id) {
                        if (SdkInfo.enabled) {
                            ResponseLogger.logError("response", responseString);
                        }
                        listener.onFailure(responseString);
                    }
                });
    }

    public void verify(Activity activity, String url, String json, ActionListener listener) {
        this.activity = activity;
        if (NetworkUtils.isNetworkConnected(activity)) {
            sendVerifyRequest(url, json, listener);
        } else {
            // When offline, onComplete and then onResult run at once with code "1009" and the
            // no-connection string, and no request is sent.
            listener.onComplete();
            listener.onResult("1009", activity.getString(R.string.net_no_connect));
        }
    }
}
