/*
 * Wraps an OkHttp RequestBody and reports upload progress as a whole-number percentage.
 * contentLength and contentType delegate to the wrapped body. writeTo sends the bytes through a
 * counting ForwardingSink, which calls loading whenever the percentage rises.
 */
package com.android.volley.mynet;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public abstract class ProgressRequestBody extends RequestBody {

    private BufferedSink bufferedSink;

    private final RequestBody requestBody;

    public ProgressRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo, such as a retry, wraps the sink it is given and counts from 0.
        bufferedSink = Okio.buffer(sink(sink));
        requestBody.writeTo(bufferedSink);
        // Flushing pushes the buffered bytes through the counting sink, so the final percentage is
        // reported before writeTo returns.
        bufferedSink.flush();
    }

    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {

            private long total;
            private long current;
            private int last = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (total == 0) {
                    // The total is read lazily on the first write.
                    total = contentLength();
                }
                current = current + byteCount;
                // Multiplying before dividing keeps small fractions: 500 of 2000 bytes gives
                // 100*500/2000 = 25.
                int progress = (int) (100 * current / total);
                // Only rises are reported, and last starts at 0, so 0% is never passed to loading.
                if (last < progress) {
                    loading(progress, 100, total == current);
                    last = progress;
                }
            }
        };
    }

    /**
     * current is the percentage written so far, total is 100, and done is true once the
     * written bytes equal contentLength.
     */
    public abstract void loading(long current, long total, boolean done);
}
