/*
 * Turns the JSON result string from a JD payment into one call on a PayCallback. The payStatus
 * field is first mapped to an internal state number, and that state then picks success, cancel or
 * fail. Failures carry the errorCode field together with a readable message from getErrorMessage.
 * Any exception raised while parsing is reported as a failure with code "-1". That includes an
 * exception thrown by a callback method.
 */
package com.wellafen.mall.base;

import org.json.JSONObject;

import app.util4.XLog;

/*******************************************************************
 * Description: 封装京东支付结果的解析及错误码说明。
 *******************************************************************/
public class JdPayUtils {

    public static void parsePayResult(String result, PayCallback callback) {
        if (callback == null) return;
        try {
            JSONObject jo = new JSONObject(result);
            String payStatus = jo.optString("payStatus");
            // State -1 stays for any payStatus outside the four listed, including an empty string
            // from a missing field. It then falls through to the failure branch.
            int state = -1;
            switch (payStatus) {
                case "JDP_PAY_SUCCESS":
                    state = 0;
                    break;
                case "JDP_PAY_NOTHING":
                    state = 1;
                    break;
                case "JDP_PAY_CANCEL":
                    state = 2;
                    break;
                case "JDP_PAY_FAIL":
                    state = 4;
                    break;
            }
            switch (state) {
                case 0:
                    callback.onSuccess();
                    break;
                // Both the "nothing" status (state 1) and an explicit cancel (state 2) are
                // reported through onCancel.
                case 1:
                case 2:
                    callback.onCancel();
                    break;
                default:
                    // 未知的payStatus也按失败处理
                    if (state != 4) {
                        XLog.error("京东支付错误，居然在文档定义的payStatus以外");
                    }
                    // optString returns an empty string rather than null for a missing field.
                    // getErrorMessage then gets a non-null key and returns the generic text.
                    String errorCode = jo.optString("errorCode");
                    callback.onFail(errorCode, getErrorMessage(errorCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail("-1", "未知错误");
        }
    }

    /**
     * Matches the code as an exact string, so leading zeros count: "0001" has an entry but "1"
     * falls to the generic unknown-error text. A null argument would throw from the string switch.
     */
    public static String getErrorMessage(String errorCode) {
        switch (errorCode) {
            case "CASH000000":
                return "商户收单异常";
            case "CASH000001":
                return "系统请求失败";
            case "CASH000002":
                return "支付异常";
            case "CASH000003":
                return "登录超时";
            case "CASH000004":
                return "支付验签失败";
            case "CASH000005":
                return "支付金额异常";
            case "CASH000006":
                return "商户解密异常";
            case "CASH000007":
                return "校验商户签名异常";
            case "CASH000008":
                return "获取短信验证码失败";
            case "CASH000009":
                return "此卡不支持在线支付";
            case "CASH000010":
                return "用户卡ID出错";
            case "CASH000011":
                return "生日输入错误";
            case "CASH000012":
                return " 验证码校验失败";
            case "CASH000013":
                return "生日校验次数超过6次";
            case "CASH000014":
                return " 商户提交参数异常";
            case "CASH000015":
                return "扫码支付临时订单信息获取异常";
            case "CASH000018":
                return "该商户信息不存在";
            case "CASH000019":
                return "该商户DES秘钥不存在";
            case "CASH000024":
                return "商户提交参数异常";
            case "999999":
                return "系统异常";
            case "999998":
                return "用户手动取消";
            case "1009":
                return "网络异常";
            case "1001":
                return "网络超时";
            case "1000":
                return "网络错误";
            case "0010":
                return "appKey无效";
            case "0009":
                return "查询商户信息不存在";
            case "0008":
                return "验签失败";
            case "0007":
                return "获取不到商户秘钥";
            case "0006":
                return "参数异常";
            case "0005":
                return "获取不到用户pin";
            case "0004":
                return "商户信息不匹配";
            case "0003":
                return "订单已取消";
            case "0002":
                return "订单已完成";
            case "0001":
                return "订单不存在或者订单查询异常";
        }
        return "未知错误";
    }

    /**
     * Receives the outcome of parsePayResult: success, cancel, or failure with a code and a
     * message.
     */
    public interface PayCallback {
        void onSuccess();

        void onCancel();

        void onFail(String code, String message);
    }
}
