/*
 * An IOException subtype whose constructors only forward a message and cause, so any catch of
 * IOException also catches it.
 */
package com.rensavex.common.report.wa;

import java.io.IOException;

public class WJsonException extends IOException {
    public WJsonException() {
    }

    public WJsonException(String detailMessage) {
        super(detailMessage);
    }

    public WJsonException(String message, Throwable cause) {
        super(message, cause);
    }

    public WJsonException(Throwable cause) {
        super(cause);
    }
}
