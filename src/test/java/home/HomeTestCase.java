package home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.index.view.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import app.home.IndexLoadFlag;
import app.setting.AppSettings;
import app.util4.UserManager;
import testsupport.MallTestCase;

/**
 * Helpers of the launch, main screen, home page, update and ad tests: a logged-out start, waits
 * that also let the app's delayed posts run, and lookups of what the screen shows.
 */
abstract class HomeTestCase extends MallTestCase {

    @Before
    public void knownState() throws ReflectiveOperationException {
        UserManager.getInstance().logout();
        IndexLoadFlag.reset();
        currentFileRoots();
    }

    /**
     * FileProvider keeps the folders it read first, in the first test of the run, while each test
     * has folders of its own: the app's FileProvider gets this test's folders, and keeps the
     * earlier ones under other names for paths that classes keep from their first use.
     */
    @SuppressWarnings("unchecked")
    private static void currentFileRoots() throws ReflectiveOperationException {
        java.lang.reflect.Field cacheField = FileProvider.class.getDeclaredField("sCache");
        cacheField.setAccessible(true);
        Map<String, Object> cache = (Map<String, Object>) cacheField.get(null);
        String authority = "com.wellafen.mall.fileprovider";
        Object earlier = cache.remove(authority);
        Context app = RuntimeEnvironment.getApplication();
        FileProvider.getUriForFile(app, authority, new File(app.getFilesDir(), "probe"));
        if (earlier != null) {
            java.lang.reflect.Field rootsField = earlier.getClass().getDeclaredField("mRoots");
            rootsField.setAccessible(true);
            Map<String, File> roots = (Map<String, File>) rootsField.get(cache.get(authority));
            for (Map.Entry<String, File> root : ((Map<String, File>) rootsField.get(earlier)).entrySet()) {
                if (!roots.containsValue(root.getValue())) {
                    roots.put(root.getKey() + "_earlier" + roots.size(), root.getValue());
                }
            }
        }
    }

    /**
     * Runs the main looper, moving its clock on, until condition holds (at most 10 s).
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            idle(20);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * True once a request to path has reached the server.
     */
    static boolean called(String path) {
        return server.calls().stream().anyMatch(call -> call.path.equals(path));
    }

    /**
     * The showing dialog holding a view with the id, or null; dialogs of a closed screen are left
     * out.
     */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context owner = shown.get(i).getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null
                    && !(owner instanceof Activity && ((Activity) owner).isFinishing())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Opens the main screen as the splash does, with the privacy consent given, and waits until
     * the home page shows its modules.
     */
    static MainActivity startMain() {
        AppSettings.setPrivacyPolicyResult(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("lockPatternKey", "splash"))
                .setup().get();
        waitFor(() -> homeList(main).getAdapter().getItemCount() > 0);
        return main;
    }

    static RecyclerView homeList(Activity main) {
        return main.findViewById(R.id.test_recyclerview);
    }

    /**
     * The next activity the app started from activity, as Android would be asked to open it.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the app starts an activity from activity, and returns its intent.
     */
    static Intent waitForStart(Activity activity) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    /**
     * The texts of the shown views under root, in screen order.
     */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The shown view under root whose text is text, or null.
     */
    static View viewWithText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
