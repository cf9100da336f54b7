/*
 * Maps numeric pay type codes to constants that each carry a display description. get scans the
 * constants in order and returns unDefine (-1) for any code without one, for example 7 or 10.
 */
package com.wellafen.mall.utils;

public enum PayTypeEnum {
    AH(0, "爱花支付"),
    wx(1, "微信支付"),
    alipay(2, "支付宝支付"),
    jdPay(3, "京东支付"),
    alipayH5(4, "支付宝支付"),
    AMF(5, "爱满分"),
    Amft(6, "爱满分"),
    HBFX(9, "花呗分期"),

    SysDeduction(88, "系统批扣"),

    unDefine(-1, "未定义");

    public int value;
    public String desc;

    PayTypeEnum(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public static PayTypeEnum get(int value) {
        for (PayTypeEnum e : values()) {
            if (e.value == value) {
                return e;
            }
        }
        return unDefine;
    }
}
