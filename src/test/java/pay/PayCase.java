package pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.auth.data.AgreementService;
import com.wellafen.mall.model.bean.response.IdentityNameBean;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import api.MallApi;
import app.toast.Md5Util;
import app.util4.UserInfoCache;
import app.util4.UserManager;
import mallserver.PayEndpoints;
import testsupport.MallTestCase;

/**
 * The cashier, payment, real-name and bank card tests: the seed user logged in through the app's
 * calls, an unpaid order of theirs as the cart leaves it, and what the screens read of the server.
 */
abstract class PayCase extends MallTestCase {

    static final String PHONE = "13800138000";
    static final String CARD = "6225880212345678";
    static final String ID_CARD = "110101199003074514";

    final Context context = RuntimeEnvironment.getApplication();

    /**
     * The seed user starts without a verified real name, as the login screen leaves them.
     */
    @Before
    public void startUnverified() {
        UserInfoCache.getInstance().setIdentity(false);
    }

    /**
     * Sends one request through MallApi and waits for its reply; an error reply fails the test.
     */
    static <T extends BaseBean> T request(Consumer<BaseRequestAgent.ResponseListener<T>> send) {
        AtomicReference<T> reply = new AtomicReference<>();
        AtomicReference<BaseBean> error = new AtomicReference<>();
        send.accept(new BaseRequestAgent.ResponseListener<T>() {
            @Override
            public void onSuccess(T response) {
                reply.set(response);
            }

            @Override
            public void onError(BaseBean bean) {
                error.set(bean);
            }
        });
        await(() -> reply.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get().message);
        }
        return reply.get();
    }

    /**
     * An unpaid order of the seed user of total, as the cart places it under "orders".
     */
    String placeOrder(double total) {
        synchronized (server) {
            if (!server.data().has("orders")) {
                server.data().add("orders", new JsonArray());
            }
            JsonArray orders = server.data().getAsJsonArray("orders");
            JsonObject order = new JsonObject();
            String orderNo = "SC2024010112000" + (orders.size() + 1);
            order.addProperty("orderNo", orderNo);
            order.addProperty("userId", "10001");
            order.addProperty("status", 1);
            order.addProperty("totalAmount", String.format(java.util.Locale.ROOT, "%.2f", total));
            orders.add(order);
            return orderNo;
        }
    }

    JsonObject order(String orderNo) {
        JsonArray orders = server.data().getAsJsonArray("orders");
        return orders.get(Integer.parseInt(orderNo.substring(15)) - 1).getAsJsonObject();
    }

    /**
     * The real-name check with the card CARD through the app's calls (the code sent, then the
     * identity with it), leaving the user verified with the card signed for payment.
     */
    void verifyRealName() {
        request(l -> MallApi.sendSmsCodeForProduct(context, CARD, ID_CARD, "王小明", PHONE, "realName", "AMFT", l));
        String code = PayEndpoints.lastSmsCode(server, PHONE);
        IdentityNameBean bean = request(l -> MallApi.getAuthAgreement(context, CARD, ID_CARD, "王小明", PHONE, code, "AMFT",
                new ArrayList<AgreementService>(), l, "test"));
        assertNotNull(bean.data.idPerson);
        UserInfoCache.getInstance().setIdentity(true);
    }

    /**
     * Sets the trade password (six digits) as TransactionPwdActivity sends it, and logs in again so
     * that the login reads it.
     */
    void setTradePassword(String digits) {
        request(l -> MallApi.setTradePassword(context, UserManager.getInstance().getToken(), PHONE, md5(digits), l));
        login();
        assertEquals(true, UserManager.getInstance().hasTradePassword());
    }

    static String md5(String digits) {
        return Md5Util.md5(digits).toLowerCase();
    }

    /**
     * Waits until n requests went to path and their replies were handled on the main thread.
     */
    static void awaitCalls(String path, int n) {
        await(() -> callsTo(path) >= n);
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view under root showing text, or the nearest of its parents that takes taps.
     */
    static void tap(View root, String text) {
        View view = textView(root, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static TextView textView(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void tapDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(id).performClick();
    }

    static <T extends View> T dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static String dialogText(int id) {
        return ((TextView) dialogView(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Lays a list out on a tall screen, so that all its rows are there.
     */
    static void layout(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * The Intent of the page started last (from any activity or the application), checking that
     * it opens type.
     */
    static Intent nextStarted(Class<? extends Activity> type) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Starts the page started last, which must be a type.
     */
    static <T extends Activity> T startNext(Class<T> type) {
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }
}
