/*
 * Posts a fixed string as the request body. The constructor falls back to UTF-8 plain text when no
 * media type is given. createBody pairs the content with that type, and buildRequest posts it on
 * the builder the base constructor set up.
 */
package app.http;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.util5.ArgChecks;

public class PostStringRequest extends BaseHttpRequest {
    /**
     * Parsed once when the class loads; used whenever a caller passes a null media type.
     */
    private static  MediaType DEFAULT_MEDIA_TYPE = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;

    public PostStringRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, String content, MediaType mediaType, int requestId) {
        super(url, tag, params, headers, requestId);
        this.content = content;
        this.mediaType = mediaType;

        if (content == null) {
            ArgChecks.throwIllegal("the content can not be null !");
        }
        if (this.mediaType == null) {
            this.mediaType = DEFAULT_MEDIA_TYPE;
        }
    }

    @Override
    protected Request buildRequest(RequestBody requestBody) {
        return builder.post(requestBody).build();
    }

    @Override
    protected RequestBody createBody() {
        return RequestBody.create(mediaType, content);
    }
}
