package app.net;

import java.util.Map;

import app.http.RequestCall;

/**
 * Shared fields of a request builder: url, tag, headers, params and request id. T is the concrete
 * builder, so the setters chain into its own methods.
 */
public abstract class BaseRequestBuilder<T extends BaseRequestBuilder<T>> {
    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int requestId;

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    /**
     * Builds the request into a call that can be sent.
     */
    public abstract RequestCall build();
}
