/*
 * Parses a response as the full body text, using parseString, which subclasses may override.
 */
package net;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringResponseCallback extends ResponseCallback<String> {


    @Override
    public String parseResponse(Response response, int id) throws IOException {
        return parseString(response, id);
    }

    public String parseString(Response response, int id) throws IOException {
        // string() reads the whole body into memory and closes it, so the body cannot be read a
        // second time.
        return response.body().string();
    }

}
