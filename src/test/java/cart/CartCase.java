package cart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.LoginResponse;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;


import api.MallApi;
import app.util4.UserManager;
import mallserver.MallServer;
import testsupport.MallTestCase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, order confirmation and address tests: the seed user logged in, and what they read of
 * the server's state.
 */
abstract class CartCase extends MallTestCase {


    /**
     * Taps view and lets the main looper run what the tap posted.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Logs the seed user in through the app's own calls.
     */
    static void login() {
        AtomicReference<LoginResponse> reply = new AtomicReference<>();
        MallApi.loginByMobile(RuntimeEnvironment.getApplication(), "13800138000", "abc123", null, "{}", "",
                new BaseRequestAgent.ResponseListener<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse response) {
                        reply.set(response);
                    }

                    @Override
                    public void onError(BaseBean error) {
                        throw new AssertionError(error.message);
                    }
                });
        await(() -> reply.get() != null);
        UserManager.getInstance().saveUser(reply.get().data, true);
    }

    /**
     * The number of requests to path so far.
     */
    static int callsTo(String path) {
        int n = 0;
        for (MallServer.Call call : server.calls()) {
            if (call.path.equals(path)) {
                n++;
            }
        }
        return n;
    }

    /**
     * The last request to path.
     */
    static MallServer.Call lastCall(String path) {
        MallServer.Call last = null;
        for (MallServer.Call call : server.calls()) {
            if (call.path.equals(path)) {
                last = call;
            }
        }
        assertNotNull("no request to " + path, last);
        return last;
    }

    static JsonArray data(String key) {
        return server.data().getAsJsonArray(key);
    }

    /**
     * The number of entries under key (none when the key isn't there).
     */
    static int size(String key) {
        return server.data().has(key) ? data(key).size() : 0;
    }

    static JsonObject find(String key, String field, String value) {
        for (JsonElement e : data(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Starts the activity that activity started last, with its Intent.
     */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        ActivityController<T> controller = Robolectric.buildActivity(type, next);
        return controller.setup().get();
    }
}
