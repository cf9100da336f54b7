/*
 * A general checked exception that only forwards message and cause to the four standard Exception
 * constructors.
 */
package com.wellafen.mall.base.exception;

public class CommonException extends Exception {
    public CommonException() {
    }

    public CommonException(String detailMessage) {
        super(detailMessage);
    }

    public CommonException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CommonException(Throwable throwable) {
        super(throwable);
    }
}
