/*
 * Turns a BaseHttpRequest into an OkHttp Call. execute builds the request and picks a client: the
 * shared one from HttpClientManager, or a copy with custom timeouts if any timeout is positive.
 * enqueue calls execute first, reports the built request to the callback, then hands this object
 * to HttpClientManager to run.
 */
package app.http;

import java.util.concurrent.TimeUnit;

import app.http.HttpClientManager;
import net.ResponseCallback;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestCall {
    private BaseHttpRequest baseRequest;
    private Call call;

    private long readTimeout;
    private long writeTimeout;
    private long connectTimeout;

    private Request request;
    private OkHttpClient client;

    public RequestCall(BaseHttpRequest baseRequest) {
        this.baseRequest = baseRequest;
    }

    private Request buildRequest(ResponseCallback callback) {
        return baseRequest.createRequest(callback);
    }

    public Call getCall() {
        return call;
    }


    /**
     * Creates the Call without running it; request, client and call are stored for later use.
     */
    public Call execute(ResponseCallback callback) {
        request = buildRequest(callback);

        // any custom timeout gets a dedicated client; unset ones default to 10 seconds
        if (readTimeout > 0 || writeTimeout > 0 || connectTimeout > 0) {
            // Example: read 5000, write 0, connect 0 gives a client with read 5000 ms and write
            // and connect 10000 ms. The defaults are written back into the fields.
            readTimeout = readTimeout > 0 ? readTimeout : 10000L;
            writeTimeout = writeTimeout > 0 ? writeTimeout : 10000L;
            connectTimeout = connectTimeout > 0 ? connectTimeout : 10000L;

            // newBuilder copies the shared client's settings, so only the three timeouts differ.
            client = HttpClientManager.getInstance().getOkHttpClient().newBuilder()
                    .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                    .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .build();

            call = client.newCall(request);
        } else {
            call = HttpClientManager.getInstance().getOkHttpClient().newCall(request);
        }
        return call;
    }

    public BaseHttpRequest getBaseRequest() {
        return baseRequest;
    }

    /**
     * execute must run first so request is set before onRequest reads it. A null callback skips
     * the notice but is still passed to the manager.
     */
    public void enqueue(ResponseCallback callback) {
        execute(callback);

        if (callback != null) {
            callback.onRequest(request, getBaseRequest().getRequestId());
        }

        HttpClientManager.getInstance().execute(this, callback);
    }
}
