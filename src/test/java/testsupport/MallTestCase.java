package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.LoginResponse;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.MallApi;
import app.util4.UserManager;
import mallserver.MallServer;
import settings.HostSettings;

/**
 * Base of the tests that run the app against the mall server stand-in: the server runs on loopback
 * for the whole test run, starts each test from its seed data, and the app reaches it through the
 * custom host of HostSettings, as the developer settings set it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestCase {

    protected static MallServer server;

    /**
     * State that lives for the whole run and would carry one test's leftovers into the next:
     * ButterKnife's click debounce (turned back on by a task the last test may not have run) and
     * EventBus's default bus (with the subscribers of earlier tests' screens).
     */
    @Before
    public void clearRunWideState() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void pointAppAtServer() throws IOException {
        if (server == null) {
            server = MallServer.start(new File("stubs/mallserver/mall-data.json"), 0);
        } else {
            server.reset();
        }
        HostSettings.getInstance().setCustomHost(server.baseUrl());
    }

    /**
     * Runs the main looper until condition holds, at most 10 s: replies arrive on Volley's and
     * OkHttp's threads and are handed to the main thread.
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Logs the seed user in through the app's own calls, as the login screen does.
     */
    protected static void login() {
        UserManager.getInstance().saveUser(requestLogin(), true);
    }

    /**
     * The seed user's login reply, as the login screen gets it, not yet saved.
     */
    protected static LoginResponse requestLogin() {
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
        return reply.get().data;
    }

    /**
     * The number of requests to path so far.
     */
    protected static int callsTo(String path) {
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
    protected static MallServer.Call lastCall(String path) {
        MallServer.Call last = null;
        for (MallServer.Call call : server.calls()) {
            if (call.path.equals(path)) {
                last = call;
            }
        }
        if (last == null) {
            throw new AssertionError("no request to " + path);
        }
        return last;
    }

    /**
     * Taps view and lets the main looper run what the tap posted.
     */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text of the latest toast, once the main looper has run what was posted.
     */
    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
