/*
 * Records named analytics events for shop, payment, order, login and profile screens by passing a
 * fixed event name and an optional JSON payload to track. The two methods that take arguments
 * first build a JSONObject from the item name and code, with source added for the detail page.
 * Every other method passes null as the payload. All paths end in track, which returns at once
 * when the event name is null or empty.
 */
package app.analytics3;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 自定义事件
 */
public class TrackingEvents {

    /**
     * 点击加入购物车
     *
     * @param skuName 商品名称
     * @param skuCode 商品编号
     */
    public static void trackGoodsCart(String skuName, String skuCode) {
        // Both methods that build a payload use the keys sku_name and sku_code, so cart and detail
        // events share those field names.
        JSONObject eventData = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null skuName or skuCode
            // just leaves that field out of the payload.
            eventData.put("sku_name", skuName);
            eventData.put("sku_code", skuCode);
        } catch (Throwable e) {
            // A failed put is only logged; the event is still tracked with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }
        track("goods_cartbutton", eventData);
    }

    /**
     * 进入支付页
     */
    public static void trackPayEnter() {
        track("pay_enter", null);
    }

    /**
     * 点击支付
     */
    public static void trackPayButton() {
        track("pay_paybutton", null);
    }

    /**
     * 点击确认订单
     */
    public static void trackOrderEnsureButton() {
        track("order_ensurebutton", null);
    }

    /**
     * 商品页点击客服
     */
    public static void trackGoodsCustomerButton() {
        track("goods_customerbutton", null);
    }

    /**
     * 点击分享商品
     */
    public static void trackGoodsShareButton() {
        track("goods_sharebutton", null);
    }


    /**
     * 商品页点击购买
     */
    public static void trackGoodsBuyButton() {
        track("goods_buybutton", null);
    }

    /**
     * 进入首页
     */
    public static void trackIndexEnter() {
        track("index_enter", null);
    }

    /**
     * 点击登录
     */
    public static void trackLoginButton() {
        track("login_button", null);
    }

    /**
     * 进入登录页
     */
    public static void trackLoginEnter() {
        track("login_enter", null);
    }

    /**
     * 我的页面点击订单
     */
    public static void trackMyOrderButton() {
        track("my_orderbutton", null);
    }

    /**
     * 我的页面点击客服
     */
    public static void trackMyCustomerButton() {
        track("my_customerbutton", null);
    }

    /**
     * 进入我的页面
     */
    public static void trackMyEnter() {
        track("my_enter", null);
    }

    /**
     * 点击收藏
     */
    public static void trackMyFavorite() {
        track("my_favorite", null);
    }

    /**
     * 我的页面点击支付
     */
    public static void trackMyPaymentButton() {
        track("my_paymentbutton", null);
    }

    /**
     * 点击退货
     */
    public static void trackMyReturnButton() {
        track("my_returnbutton", null);
    }

    /**
     * 点击待付款
     */
    public static void trackMyWaitPayButton() {
        track("my_waitpaybutton", null);
    }

    /**
     * 点击待收货
     */
    public static void trackMyReceiptButton() {
        track("my_receiptbutton", null);
    }

    /**
     * 进入商品详情页
     */
    public static void trackGoodsEnter(String name, String sku, String source) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put("sku_name", name);
            eventData.put("sku_code", sku);
            eventData.put("source", source);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // source appears only in this payload, and a null source is left out the same way as a
        // null name or code.
        track("goods_enter", eventData);
    }

    /**
     * 进入订单页
     */
    public static void trackOrderEnter() {
        track("order_enter", null);
    }

    /**
     * 自定义事件入口
     *
     * @param event     事件名称
     * @param eventData 自定义事件数据集
     */
    public static void track(String event, JSONObject eventData) {
        // A null or zero-length event name ends the call here, before the payload is looked at.
        if (TextUtils.isEmpty(event)) {
            return;
        }
    }
}
