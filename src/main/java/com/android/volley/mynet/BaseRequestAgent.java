package com.android.volley.mynet;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.wellafen.app.architecture.AppGlobals;
import com.wellafen.app.data.BaseBean;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.network.HeaderProvider;
import app.network.TokenManager;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * Sends the app's calls to the mall server. A call posts its parameters as a JSON body through
 * Volley (MyJsonRequest) and hands the reply to a ResponseListener on the main thread: onSuccess
 * when the reply's code is a success code, onError with the reply otherwise, and onError with a
 * message when the request itself fails. File uploads go as multipart through OkHttp.
 */
public class BaseRequestAgent {

    /**
     * Receives the reply of one call, on the main thread.
     */
    public interface ResponseListener<T extends BaseBean> {
        /**
         * The reply, parsed into the call's bean, when its code is a success code.
         */
        void onSuccess(T response);

        /**
         * The reply (code, message, raw body) when its code is not a success code, or a bean whose
         * message tells why the request failed.
         */
        void onError(BaseBean error);
    }

    /**
     * A listener told before either onSuccess or onError runs.
     */
    public interface ExpandResponseListener<T extends BaseBean> extends ResponseListener<T> {
        /**
         * Runs first on every reply, success or error.
         */
        void beforeSuccessAndError();
    }

    /**
     * A listener of an upload, told the progress of the body as it is sent.
     */
    public interface ResponseProgressListerer<T extends BaseBean> extends ResponseListener<T> {
        /**
         * current of total percent sent; done is true once the whole body is written.
         */
        void onProgress(long current, long total, boolean done);
    }

    /**
     * The same timeouts as HttpClientFactory's client (60 s), without a retry: a retried POST
     * could place an order twice.
     */
    private static final int TIMEOUT_MS = 60 * 1000;

    private static final String NETWORK_ERROR = "网络异常";

    private static RequestQueue requestQueue;

    private static OkHttpClient uploadClient;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The app-wide Volley queue over HttpURLConnection, made on first use. (Volley.newRequestQueue
     * also links the Apache HTTP client, which Android no longer has.)
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            File cacheDir = new File(AppGlobals.getApplication().getCacheDir(), "volley");
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Posts params as JSON to url, tagged with tag (the calling screen, or null). The reply is
     * parsed into resultClass and handed to listener (which may be null).
     */
    public static <T extends BaseBean> MyJsonRequest post(Object tag, String url, Map<String, Object> params,
                                                          Class<? extends BaseBean> resultClass,
                                                          final ResponseListener<T> listener) {
        MyJsonRequest request = new MyJsonRequest(false, Request.Method.POST, url, resultClass,
                new Response.Listener<BaseBean>() {
                    @Override
                    public void onResponse(BaseBean response) {
                        deliver(response, listener);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        deliver(networkError(), listener);
                    }
                });
        request.setParams(params);
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, 1f));
        getRequestQueue().add(request);
        return request;
    }

    /**
     * Uploads the files at filePaths as multipart form parts named fieldName, with the other
     * fields as plain parts, to url. Progress, then the reply parsed into resultClass as in post,
     * reach listener on the main thread.
     * <p>
     * It uses its own OkHttp client: HttpClientFactory's client reads the body once more to sign
     * it.
     */
    public static <T extends BaseBean> void upload(String url, String fieldName, List<String> filePaths,
                                                   Map<String, String> fields, final Class<? extends BaseBean> resultClass,
                                                   final ResponseListener<T> listener) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (field.getValue() != null) {
                multipart.addFormDataPart(field.getKey(), field.getValue());
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File file = new File(path);
                multipart.addFormDataPart(fieldName, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        RequestBody body = new ProgressRequestBody(multipart.build()) {
            @Override
            public void loading(final long current, final long total, final boolean done) {
                if (listener instanceof ResponseProgressListerer) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ResponseProgressListerer<T>) listener).onProgress(current, total, done);
                        }
                    });
                }
            }
        };

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url).post(body);
        HeaderProvider headerProvider = AppGlobals.getComponentFactory();
        if (headerProvider != null) {
            HashMap<String, String> headers = headerProvider.headersFor("");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        builder.header(header.getKey(), header.getValue());
                    }
                }
            }
        }
        builder.header("token", "Authorization: Bearer " + TokenManager.getCachedToken());

        getUploadClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postDeliver(networkError(), listener);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                byte[] data = response.body() != null ? response.body().bytes() : new byte[0];
                // The reply is read the same way as a JSON call's reply.
                MyJsonRequest parser = new MyJsonRequest(false, Request.Method.POST, call.request().url().toString(),
                        resultClass, null, null);
                Response<BaseBean> parsed = parser.parseNetworkResponse(new NetworkResponse(data));
                postDeliver(parsed.isSuccess() ? parsed.result : networkError(), listener);
            }
        });
    }

    private static synchronized OkHttpClient getUploadClient() {
        if (uploadClient == null) {
            uploadClient = new OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
        }
        return uploadClient;
    }

    private static <T extends BaseBean> void postDeliver(final BaseBean response, final ResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(response, listener);
            }
        });
    }

    /**
     * Tells an ExpandResponseListener first, then hands a reply with a success code to onSuccess
     * and any other reply to onError.
     */
    @SuppressWarnings("unchecked")
    static <T extends BaseBean> void deliver(BaseBean response, ResponseListener<T> listener) {
        if (listener == null) {
            return;
        }
        if (listener instanceof ExpandResponseListener) {
            ((ExpandResponseListener<T>) listener).beforeSuccessAndError();
        }
        if (response.isStatusSuccess()) {
            listener.onSuccess((T) response);
        } else {
            listener.onError(response);
        }
    }

    /**
     * The bean handed to onError when no reply came (no connection, timeout, HTTP error).
     */
    private static BaseBean networkError() {
        BaseBean error = new BaseBean();
        error.message = NETWORK_ERROR;
        return error;
    }
}
