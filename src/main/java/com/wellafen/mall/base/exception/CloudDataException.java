/*
 * A checked exception for data problems. It offers the four standard Exception constructors and a
 * shared missing-data message constant.
 */
package com.wellafen.mall.base.exception;

public class CloudDataException extends Exception {
    public CloudDataException() {
    }

    public CloudDataException(String detailMessage) {
        super(detailMessage);
    }

    public CloudDataException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public CloudDataException(Throwable throwable) {
        super(throwable);
    }

    /**
     * A fixed message text that callers can pass as the detail message.
     */
    public static final String error_missing_data = "系统数据缺失！";
}
