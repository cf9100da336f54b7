/*
 * Base callback for OkHttp requests tagged with an int id. Subclasses supply parsing, result and
 * error handling; onBefore and onRequest are optional no-op hooks.
 */
package net;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class ResponseCallback<T> {

    /**
     * A do-nothing callback whose parse step yields null, usable where a caller needs some
     * callback instance.
     */
    public static ResponseCallback DEFAULT_CALLBACK = new ResponseCallback() {
        @Override
        public void onResponse(Object response, int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public Object parseResponse(Response response, int id) {
            return null;
        }
    };

    public void onBefore(int id) {

    }


    public void onRequest(Request request, int id) {

    }

    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);

    public boolean validateResponse(Response response, int id) {
        // isSuccessful is true only for HTTP codes 200 to 299, so redirects and errors fail
        // validation.
        return response.isSuccessful();
    }

    public abstract T parseResponse(Response response, int id) throws IOException;
}
