package com.wellafen.mall.checkout.thirdParty;

/**
 * 第三方支付通道
 */
public enum PayChannel {
    /**
     * Reordering or inserting constants changes their ordinal() values.
     */
    JdPay,
    AliPay,  //支付宝
    WxPay,   //微信支付
    QmPay
}
