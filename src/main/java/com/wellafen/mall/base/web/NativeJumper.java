/*
 * Routes the page's goNative requests by the path in the parsed payload. PaymentResult opens the
 * mall payment result screen in the paying state, openMemberSucc posts a MemberOpenSuccessEvent,
 * and any other path answers with a failure. The raw message string is parsed again because its
 * data.param object is not part of Info.
 */
package com.wellafen.mall.base.web;

import app.payment.PaymentUtils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import checkout.pay.CheckoutPayPresenter;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.wellafen.mall.checkout.mall.result.CheckoutMallResultActivity;

import event.MemberOpenSuccessEvent;

import org.json.JSONException;
import org.json.JSONObject;

import app.util4.EventBus;

/**
 * 跳转到原生页面工具类
 */
public class NativeJumper {

    /**
     * 原生落地页跳转回调
     */
    public static void jumpNative(Activity activity, String data, NativeJsHandler.Info info, CallBackFunction function) {
        // A null info or an empty path answers with a failure and stops.
        String title = info != null ? info.path : "";
        if (TextUtils.isEmpty(title)) {
            function.onCallBack(WebCallBackUtil.getFail("入参缺失跳转路径"));
            return;
        }
        switch (title) {
            case "PaymentResult":
                jumpRepaymentResult(activity, data, function);
                break;

            // Only posts the event; the page receives no callback.
            case "openMemberSucc":
                EventBus.post(new MemberOpenSuccessEvent());
                break;
            default:
                function.onCallBack(WebCallBackUtil.getFail("这个版本不支持跳转指定页面，请到应用市场更新享受最新的功能！"));
                break;
        }
    }

    /**
     * 跳转到支付结果页面
     */
    private static void jumpRepaymentResult(Activity activity, String data, CallBackFunction function) {
        String orderNo = null, payChannel = null;
        try {
            // Example: {"data":{"path":"PaymentResult","param":{"orderNo":"A1","payChannel":"P"}}}
            // yields orderNo A1 and payChannel P. A missing key makes getString throw, which is
            // caught and leaves that value null.
            JSONObject jumpObjectParams = getJumpObjectParams(data);
            if (jumpObjectParams != null) {
                orderNo = jumpObjectParams.getString("orderNo");
                payChannel = jumpObjectParams.getString("payChannel");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // If either value is missing, a failure is sent; on success the result screen opens
        // without any callback.
        if (orderNo == null || payChannel == null) {
            function.onCallBack(WebCallBackUtil.getFail("入参缺失订单号或支付渠道"));
            return;
        }
        // The pay arguments built from the channel also carry the order number under the shopping
        // order key.
        Bundle payBundle = CheckoutPayPresenter.buildPayArguments(payChannel, null);
        payBundle.putString(PaymentUtils.PaymentExtras.shoppingOrderNo, orderNo);
        CheckoutMallResultActivity.start(activity, "STATE_PAYING", payBundle);
    }

    /**
     * 获取参数，并转化为string
     */
    private static String getJumpStringParams(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            return dataJson.optString("param");
        } else {
            return null;
        }
    }

    /**
     * 获取参数
     */
    private static JSONObject getJumpObjectParams(String data) throws JSONException {
        JSONObject jsonObject = new JSONObject(data);
        // Returns data.param as an object, or null when data or param is absent or not an object;
        // malformed top-level JSON throws.
        JSONObject dataJson = jsonObject.optJSONObject("data");
        if (dataJson != null) {
            return dataJson.optJSONObject("param");
        } else {
            return null;
        }
    }
}
