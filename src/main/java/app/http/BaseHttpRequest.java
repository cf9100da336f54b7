/*
 * Builds OkHttp requests in a fixed order. The constructor stores the url, tag, params, headers
 * and id, then starts the shared Request.Builder with url, tag and headers. createRequest has the
 * subclass create a body, passes it through wrapBody with the callback, and lets the subclass
 * finish the builder. buildCall hands the request to a RequestCall, which builds and runs it
 * later.
 */
package app.http;

import java.util.Map;

import app.http.HttpClientManager;
import net.ResponseCallback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.util5.ArgChecks;

public abstract class BaseHttpRequest {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    /**
     * One builder per request object; subclasses finish it in buildRequest, so each call to
     * createRequest adds to the same builder.
     */
    protected Request.Builder builder = new Request.Builder();
    protected int requestId;

    protected BaseHttpRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int requestId) {
        this.url = url;
        this.tag = tag;
        this.params = params;
        this.headers = headers;
        this.requestId = requestId;

        if (url == null) {
            ArgChecks.throwIllegal("url can not be null.");
        }

        // This runs inside the base constructor, before any subclass constructor body. Subclass
        // fields are still unset here, so an override of applyHeaders must not rely on them.
        initRequest();
    }

    /**
     * init request
     */
    private void initRequest() {
        builder.url(url).tag(tag);
        applyHeaders();
    }

    /**
     * builds the request from the given body
     */
    protected abstract Request buildRequest(RequestBody requestBody);

    /**
     * request body
     */
    protected abstract RequestBody createBody();

    /**
     * create request
     */
    public Request createRequest(ResponseCallback callback) {
        // Order is createBody, then wrapBody with the callback, then buildRequest, so a subclass
        // that overrides wrapBody sees the finished body before it is attached.
        return buildRequest(wrapBody(createBody(), callback));
    }

    /**
     * By default the body passes through unchanged and the callback is ignored.
     */
    protected RequestBody wrapBody(RequestBody requestBody, ResponseCallback callback) {
        return requestBody;
    }

    /**
     * wraps this request in a RequestCall
     */
    public RequestCall buildCall() {
        return new RequestCall(this);
    }

    /**
     * apply request headers
     */
    protected void applyHeaders() {
        Headers.Builder builder = new Headers.Builder();
        // Returning early leaves the builder with no headers set, since none were ever applied.
        if (headers == null || headers.isEmpty()) return;

        for (String key : headers.keySet()) {
            builder.add(key, headers.get(key));
        }

        // headers() replaces the builder's whole header set; each map key adds one value.
        this.builder.headers(builder.build());
    }

    public int getRequestId() {
        return requestId;
    }
}
