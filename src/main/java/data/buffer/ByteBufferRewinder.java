package data.buffer;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.asset.e_2;

/**
 * Hands out the same buffer on every call rather than a copy, so all readers share it.
 */
public class ByteBufferRewinder implements e_2<ByteBuffer> {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer a() {
        // cast keeps the call on Buffer.position(int)
        ((Buffer) this.buffer).position(0);
        return this.buffer;
    }

    @Override
    public void b() {
    }

    public static class Factory implements e_2.a_2<ByteBuffer> {
        public Factory() {
        }

        @Override
        public e_2<ByteBuffer> b(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public Class<ByteBuffer> a() {
            return ByteBuffer.class;
        }
    }
}
