package app.screenrecord;

/**
 * Receives the encoded video, one frame's bytes at a time; the buffer may be reused after the
 * call returns.
 */
public interface EncoderCallback {
    void sendFrame(byte[] buffer);
}
