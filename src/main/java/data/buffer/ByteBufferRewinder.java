/*
 * Glide DataRewinder for ByteBuffer data. Its Factory creates one rewinder per buffer, and each
 * rewindAndGet resets that buffer to position 0 so every reader starts at the first byte.
 */
package data.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.data.DataRewinder;

public class ByteBufferRewinder implements DataRewinder<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        // cast keeps the call on Buffer.position(int)
        ((Buffer) this.buffer).position(0);
        // Only the position is reset; the limit stays as it was, and the same buffer instance is
        // returned on every call.
        return this.buffer;
    }

    @Override
    public void cleanup() {
    }

    public static class Factory implements DataRewinder.Factory<ByteBuffer> {
        public Factory() {
        }

        @Override
        public DataRewinder<ByteBuffer> build(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public Class<ByteBuffer> getDataClass() {
            // Tells Glide which data type this factory can rewind.
            return ByteBuffer.class;
        }
    }
}
