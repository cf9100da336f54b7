package app.vdi;

/**
 * Takes the end result of a download session: code 0 with "ok", or the first error.
 */
public interface ErrorSink {
    void postError(int code, String msg);
}
