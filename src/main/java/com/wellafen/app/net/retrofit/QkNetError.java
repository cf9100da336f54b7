/*
 * An unchecked exception whose four constructors pass an optional message and cause straight to
 * RuntimeException.
 */
package com.wellafen.app.net.retrofit;

public class QkNetError extends RuntimeException {
    public QkNetError() {
    }

    public QkNetError(String message) {
        super(message);
    }

    public QkNetError(String message, Throwable cause) {
        super(message, cause);
    }

    public QkNetError(Throwable cause) {
        super(cause);
    }
}
