/*
 * Each test opens a page through WebCase.openPage with the seed user already logged in, wraps the
 * fragment's BridgeWebView in a MallPage and sends messages as the H5 script would. Answers come
 * from the WebViewJavascriptBridge._reply scripts that native code evaluates, matched by call id.
 * Jumps are checked with assertOpens, which takes the next started activity from Robolectric's
 * queue. Because that queue is consumed in order, each call that opens a screen must be followed
 * by exactly one started() or assertOpens before the next jump is checked.
 */
package web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity2;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import app.shopping2.CommodityWebFragment;
import app.network.TokenManager;
import app.util4.UserManager;

/**
 * Web pages: CustomWebViewActivity(2) hosting a JsWebViewFragment, whose NativeJsHandler answers
 * the mall H5 page's messages; CommodityWebFragment on goods pages.
 */
public class WebPageTest extends WebCase {

    @Test
    public void mallPageGetsTheUserAndTheAppAnswersIt() {
        String url = site("/h5/activity.html");
        CustomWebViewActivity activity = openPage(url, "会员活动");
        MallPage page = mallPage(activity);
        // The fragment loads the URL handed to CustomWebViewActivity.start unchanged, and the
        // title argument becomes the bar's text.
        assertEquals(url, page.shadow.getLastLoadedUrl());
        assertEquals("会员活动", activity.baseLayout.titleText.getText().toString());

        // the page's first message: who is logged in
        JSONObject user = json(page.call("getUserInfo", "{}"));
        // The answer echoes the method name beside its data, so the page can tell which request it
        // answers.
        assertEquals("getUserInfo", user.optString("method"));
        // 10001 and P10001 are the ids of the user that knownState logs in before every test.
        assertEquals("10001", user.optJSONObject("data").optString("userId"));
        assertEquals("P10001", user.optJSONObject("data").optString("personId"));
        // login when logged in answers at once with the same user
        assertEquals("10001", json(page.call("goLogin", "{\"sourceType\":\"h5\"}")).optJSONObject("data").optString("userId"));
        // optString's null default makes a missing deviceToken compare as null rather than as an
        // empty string.
        assertEquals(TokenManager.getCachedToken(), json(page.call("deviceToken", "{}")).optString("deviceToken", null));
        assertEquals("Android", json(page.call("getChannelInfo", "{}")).optString("platform"));
        assertTrue(json(page.call("checkAppPush", "{}")).optJSONObject("data").has("isAppPushOpen"));
        // a method the app does not have: the user is told to update
        assertNull(page.call("shareToMoon", "{}"));
        assertEquals("版本暂不支持，请更新至最新版本！", ShadowToast.getTextOfLatestToast());
        // a native landing page the app does not know fails, and so does a payment result without
        // its order; the payment result of an order opens
        assertEquals("404", json(page.call("goNative", "{\"path\":\"OrderList\"}")).optString("code"));
        assertEquals("404", json(page.call("goNative", "{\"path\":\"PaymentResult\"}")).optString("code"));
        assertOpens(page, activity, "goNative", "{\"path\":\"PaymentResult\",\"param\":{\"orderNo\":\"SC1001\",\"payChannel\":\"ALIPAY_APP\"}}", "CheckoutMallResultActivity");

        // the page takes over back: it goes home and the page closes
        assertEquals(true, json(page.call("backHome", "{}")).optBoolean("isBackHome"));
        activity.onBackPressed();
        assertTrue(started(activity).getComponent().getClassName().endsWith(".MainActivity"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nativeJumpsOpenTheirScreens() {
        CustomWebViewActivity activity = openPage(site("/h5/activity.html"), "会员活动");
        MallPage page = mallPage(activity);
        // Each row is the method, its data as JSON, and the class name ending of the screen it
        // must open; goMe and goQuota both land on MainActivity.
        String[][] jumps = {
                {"goCommodityList", "{\"code\":\"C01\"}", "ShoppingListActivity"},
                {"goCategoryList", "{\"shopTypeId\":\"12\"}", "ShoppingListActivity"},
                {"goKeyWordCommodityList", "{\"keyword\":\"手机\"}", "ShoppingListActivity"},
                {"goCategory", "{}", "ShoppingClassifyActivity"},
                {"goCheckout", "{\"orderNo\":\"SO1001\"}", "CheckoutFromMallActivity"},
                {"goCollection", "{}", "CollectionActivity"},
                {"goCommodityDetail", "{\"skuCode\":\"SKU1001\",\"fromPage\":\"h5\"}", "ShoppingDetailActivity"},
                {"goJfShoppingDetail", "{\"skuCode\":\"SKU2001\",\"type\":\"1\"}", "JfShoppingDetailActivity"},
                {"goMe", "{}", "MainActivity"},
                {"goQuota", "{}", "MainActivity"},
                {"goMessageList", "{}", "MessageActivity"},
                {"goDiscountRollCenter", "{}", "MyCardActivity"},
                {"goShoppingOrderCenter", "{\"orderState\":\"1\"}", "MyOrderActivity"},
        };
        // Rows run in order against the same page, and each consumes one started intent, so a
        // leftover intent from one row would fail the next.
        for (String[] jump : jumps) {
            assertOpens(page, activity, jump[0], jump[1], jump[2]);
        }
        Intent web = assertOpens(page, activity, "goWeb", "{\"url\":\"" + site("/h5/rule.html") + "\"}", "CustomWebViewActivity");
        assertEquals(site("/h5/rule.html"), web.getStringExtra("webUrl"));
        // a page with a navigation bar, its right button jumping to a title-less page
        Intent pushed = assertOpens(page, activity, "pushAnimation", "{\"url\":\"" + site("/h5/rule.html")
                + "\",\"isShowCloseBtn\":true,\"rightBtnInfo\":{\"desc\":\"规则\",\"jumpType\":\"30\"}}", "CustomWebViewActivity2");
        // The extra defaults to false here, so the check passes only if isShowCloseBtn reached the
        // intent.
        assertTrue(pushed.getBooleanExtra("showCloseBtn", false));
        // Building the second activity from the pushed intent shows that rightBtnInfo's desc
        // reaches its bar.
        CustomWebViewActivity2 second = Robolectric.buildActivity(CustomWebViewActivity2.class, pushed).setup().get();
        assertEquals(View.VISIBLE, second.baseLayout.rightDescText.getVisibility());
        assertEquals("规则", second.baseLayout.rightDescText.getText().toString());
        // Without isShowCloseBtn and rightBtnInfo, the same method opens the plain
        // CustomWebViewActivity.
        assertOpens(page, activity, "pushAnimation", "{\"url\":\"" + site("/h5/rule.html") + "\"}", "CustomWebViewActivity");

        // The reply "{result:0}" has an unquoted key that strict JSON parsing would reject, so it
        // is compared as text.
        assertEquals("{result:0}", page.call("goSystemWeb", "{\"url\":\"" + site("/h5/rule.html") + "\"}"));
        assertEquals(Intent.ACTION_VIEW, started(activity).getAction());
        assertTrue(json(page.call("goAppPushSetting", "{}")).optJSONObject("data").has("isOpenAppPushSetting"));
        // Only that some screen opened is checked; this also clears it from the queue.
        assertNotNull(started(activity));

        // the checkout needs an order number
        assertNull(page.call("goCheckout", "{}"));
        assertEquals("查询不到此订单", ShadowToast.getTextOfLatestToast());
        // Nothing must be queued after the failed checkout; otherwise the goHome check below would
        // see it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertOpens(page, activity, "goHome", "{}", "MainActivity");
        assertTrue(activity.isFinishing());
    }

    /**
     * Receives the member event the page's landing jump posts.
     */
    public static class MemberEvents {
        /**
         * Counts deliveries while registered; 1 below means exactly one post during the call.
         */
        int received;

        /**
         * EventBus finds the method by this annotation on a public method of a public class.
         */
        @org.greenrobot.eventbus.Subscribe
        public void onMemberOpened(event.MemberOpenSuccessEvent event) {
            received++;
        }
    }

    @Test
    public void remindersLoginAndTheOtherMethodsOfThePage() {
        CustomWebViewActivity activity = openPage(site("/h5/activity.html"), "会员活动");
        MallPage page = mallPage(activity);
        // a reminder needs the calendar: the reason is shown first
        long begin = System.currentTimeMillis() + 24 * 3600 * 1000L;
        // No answer yet: the reminder waits on the calendar permission, whose explanation dialog
        // opens first.
        assertNull(page.call("remind", "{\"title\":\"手机秒杀\",\"beginTimeStamp\":" + begin + ",\"reservation\":0}"));
        assertEquals("日历权限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_permissions_title))
                .getText().toString());

        // the member page's landing jump tells the app
        MemberEvents members = new MemberEvents();
        // Registering only around the call means the event must be delivered before call returns,
        // either at once or while settle runs the looper.
        org.greenrobot.eventbus.EventBus.getDefault().register(members);
        page.call("goNative", "{\"path\":\"openMemberSucc\"}");
        org.greenrobot.eventbus.EventBus.getDefault().unregister(members);
        assertEquals(1, members.received);

        // an APK download asks for the storage first
        assertNull(page.call("downloadApk", "{\"url\":\"" + server.baseUrl() + "app/apk/mall.apk\",\"desc\":\"商城\"}"));
        assertEquals("存储权限", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply_permissions_title))
                .getText().toString());

        // a forced login logs the user out; the page's login then waits for the user to log in again
        assertNull(page.call("forceLogin", "{}"));
        assertFalse(UserManager.getInstance().isLogin());
        // A logged-out getUserInfo gets an empty reply, not null: an answer was sent.
        assertEquals("", page.call("getUserInfo", "{}"));
        assertNull(page.call("goLogin", "{\"sourceType\":\"h5\"}"));
        // The id must be taken now; any later call would move lastId on.
        String loginCall = page.lastId();
        // The login screen started by goLogin is taken from the queue.
        assertNotNull(started(activity));
        login();
        // The pending goLogin is answered only on this event; login alone does not reply.
        app.util4.EventBus.post(new event.LoginSuccessEvent2());
        // settle runs the tasks the event queued, so the reply script is evaluated before it is
        // read.
        page.settle();
        assertEquals("10001", json(page.reply(loginCall)).optJSONObject("data").optString("userId"));
    }

    /**
     * The method name is the assertion message, so a failing table row names itself.
     */
    private static Intent assertOpens(MallPage page, Activity activity, String method, String data, String screen) {
        page.call(method, data);
        Intent intent = started(activity);
        // The leading dot keeps a screen name from matching the tail of a longer class name.
        assertTrue(method, intent.getComponent().getClassName().endsWith("." + screen));
        return intent;
    }

    @Test
    public void goodsPageShowsInACommodityWebView() {
        CustomWebViewActivity host = openPage(site("/h5/activity.html"), "会员活动");
        // The host page only provides fl_web_container; the commodity fragment replaces its
        // JsWebViewFragment there.
        CommodityWebFragment fragment = CommodityWebFragment.newInstance2(site("/h5/goods.html"), "商品介绍", false, false, true);
        // commitNow attaches the fragment synchronously, so its web view exists for the checks
        // that follow.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fl_web_container, fragment).commitNow();
        assertTrue(fragment.bridgeWebView instanceof com.wellafen.mall.widget.CommodityWebView);
        assertEquals(site("/h5/goods.html"), shadowOf(fragment.bridgeWebView).getLastLoadedUrl());
        // The goods page reads from the cache before the network.
        assertEquals(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK, fragment.bridgeWebView.getSettings().getCacheMode());
        // the goods page talks to the same handler
        assertEquals("10001", json(new MallPage(fragment.bridgeWebView).call("getUserInfo", "{}"))
                .optJSONObject("data").optString("userId"));
    }
}
