package app.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import app.net.RequestBuilder;
import net.ResponseCallback;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Holds the OkHttpClient that RequestCall builds its calls on (10 second timeouts), and runs a
 * RequestCall, handing the outcome to its ResponseCallback on the main thread.
 */
public class HttpClientManager {

    private static final long DEFAULT_TIMEOUT_MS = 10000L;

    private static HttpClientManager instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HttpClientManager() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    public synchronized static HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * A builder for a request that posts a string body.
     */
    public static RequestBuilder postString() {
        return new RequestBuilder();
    }

    /**
     * Sends the call that requestCall has built. The callback (DEFAULT_CALLBACK when null) gets
     * onBefore first, then onResponse with what parseResponse made of an accepted response, or
     * onError when the call fails, is cancelled, validateResponse refuses the response or parsing
     * throws.
     */
    @SuppressWarnings("unchecked")
    public void execute(RequestCall requestCall, ResponseCallback callback) {
        final ResponseCallback responseCallback = callback == null ? ResponseCallback.DEFAULT_CALLBACK : callback;
        final int id = requestCall.getBaseRequest().getRequestId();
        responseCallback.onBefore(id);
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(call, e, responseCallback, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(call, new IOException("Canceled"), responseCallback, id);
                        return;
                    }
                    if (!responseCallback.validateResponse(response, id)) {
                        sendError(call, new IOException("response code " + response.code()), responseCallback, id);
                        return;
                    }
                    final Object result = responseCallback.parseResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            responseCallback.onResponse(result, id);
                        }
                    });
                } catch (Exception e) {
                    sendError(call, e, responseCallback, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    /**
     * Hands an error to the callback on the main thread.
     */
    private void sendError(final Call call, final Exception e, final ResponseCallback callback, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }
}
