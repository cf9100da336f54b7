package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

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
}
