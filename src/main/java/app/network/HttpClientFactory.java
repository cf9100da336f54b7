/*
 * Builds one shared OkHttp client the first time getClient is called, with 60-second connect,
 * write and read timeouts, a custom socket factory and a header interceptor. For each request the
 * interceptor passes the body's UTF-8 text to the HeaderProvider from AppGlobals and copies back
 * its non-empty headers. It also replaces User-Agent with the WebView default for the most
 * recently passed context. getClient stores that context before building, so both buildClient and
 * the interceptor read it.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.wellafen.app.architecture.AppGlobals;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ssl.Logger;

public class HttpClientFactory {
    /**
     * Overwritten on every getClient call; the interceptor reads it per request, so User-Agent
     * follows the latest context even after the client exists.
     */
    private static Context appContext;
    private static OkHttpClient client = null;

    private static OkHttpClient buildClient() {
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();
                Request.Builder builder = original.newBuilder();
                // A null provider means no custom headers are added; requests without a body, such
                // as GET, also get none.
                HeaderProvider headerProvider = AppGlobals.getComponentFactory();
                if (headerProvider != null) {
                    RequestBody body = original.body();
                    if (body != null) {
                        okio.Buffer buffer = new okio.Buffer();
                        body.writeTo(buffer);
                        // The body is copied into a separate buffer so its text can be read while
                        // the original body stays attached to the request rebuilt below.
                        String content = buffer.readString(Charset.forName("UTF-8"));
                        HashMap<String, String> headers = headerProvider.headersFor(content);
                        // header() replaces any existing value of the same name, and entries with
                        // an empty key or value are skipped, e.g. {sign=abc, k=""} adds only sign.
                        if (headers != null && headers.size() > 0) {
                            for (String key : headers.keySet()) {
                                if (!TextUtils.isEmpty(key)) {
                                    String value = headers.get(key);
                                    if (!TextUtils.isEmpty(value)) {
                                        builder.header(key, value);
                                    }
                                }
                            }
                        }
                    }
                }
                builder.removeHeader("User-Agent").addHeader("User-Agent", WebSettings.getDefaultUserAgent(appContext));
                Request request = builder.method(original.method(), original.body()).build();
                return chain.proceed(request);

            }
        };
        SslConfigLoader.loadSslConfig(appContext);
        OkHttpClient.Builder builder =
        new OkHttpClient.Builder()
                        .connectTimeout(60, TimeUnit.SECONDS)
                        .writeTimeout(60, TimeUnit.SECONDS)
                        .readTimeout(60, TimeUnit.SECONDS)
                        .addInterceptor(headerInterceptor);
                        builder.sslSocketFactory(buildSslSocketFactory(), new Logger());
        return builder.build();
    }

    private static SSLSocketFactory buildSslSocketFactory() {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // The context is initialised with a Logger as its only trust manager; any exception
            // leaves the returned factory null.
            sslContext.init(null, new TrustManager[]{new Logger()}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {

        }
        return sslSocketFactory;
    }

    public final static OkHttpClient getClient(Context context) {
        appContext = context;
        // Double-checked under the class lock so that concurrent first callers build only one
        // client.
        if (client == null) {
            synchronized (HttpClientFactory.class) {
                if (client == null) {
                    client = buildClient();
                }
            }
        }
        return client;
    }
}
