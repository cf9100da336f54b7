/*
 * Fluent builder that adds a string body and media type to the shared base fields; build packs all
 * of them into a PostStringRequest and returns its call.
 */
package app.net;

import okhttp3.MediaType;

import app.http.PostStringRequest;
import app.http.RequestCall;

public class RequestBuilder extends BaseRequestBuilder<RequestBuilder> {
    private String content;
    private MediaType mediaType;

    public RequestBuilder setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // content and mediaType remain null if their setters were never called before build.
        return new PostStringRequest(url, tag, params, headers, content, mediaType, requestId).buildCall();
    }

    public RequestBuilder setContent(String content) {
        this.content = content;
        return this;
    }
}
