package data.buffer;

import com.bumptech.glide.load.engine.u_2;

import l1.j_2;

public class ByteArrayResource implements u_2<byte[]> {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        this.bytes = j_2.d(bytes);
    }

    @Override
    public Class<byte[]> c() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        // Returns the same array on every call, so changes made by one caller are seen by later
        // callers.
        return this.bytes;
    }

    @Override
    public int b() {
        return this.bytes.length;
    }

    @Override
    public void a() {
    }
}
