/*
 * A checked exception for the WA SDK. Its four constructors only forward a message and cause to
 * Exception and add no fields.
 */
package com.rensavex.common.report.wa;

/**
 * WA SDK 异常定义
 */
public class WBSASDKException extends Exception {

    public WBSASDKException() {
        super();
    }
    public WBSASDKException(String detailMessage) {
        super(detailMessage);
    }

    public WBSASDKException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public WBSASDKException(Throwable throwable) {
        super(throwable);
    }
}
