package me;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.mynet.BaseRequestAgent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.UserBasisInfo;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.MallApi;
import app.home.IndexLoadFlag;
import app.setting.AppSettings;
import app.util4.UserInfoCache;
import app.util4.UserManager;
import testsupport.MallTestCase;

/**
 * The Me part's tests: each starts logged out with the privacy policy accepted; helpers log the
 * seed user in as the login screen does, start screens from the intents the app starts, and read
 * what the screens show.
 */
abstract class MeTestCase extends MallTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
        UserInfoCache.getInstance().saveInfo(new UserBasisInfo());
        AppSettings.setPrivacyPolicyResult(1);
        AppSettings.setOneKeySwitch(false);
        AppSettings.setSyncRecommendNotify(false);
        IndexLoadFlag.reset();
        // sticky events (the splash's control switches) live as long as the run
        org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * The user info the server gives for the app's token, as the Me tab reads it; null when the
     * server refuses it.
     */
    protected UserBasisInfo readUserInfo() {
        AtomicReference<Object> reply = new AtomicReference<>();
        MallApi.getUserBasisInfo(app, new BaseRequestAgent.ResponseListener<UserBasisInfo>() {
            @Override
            public void onSuccess(UserBasisInfo response) {
                reply.set(response.data);
            }

            @Override
            public void onError(BaseBean error) {
                reply.set(error);
            }
        });
        await(() -> reply.get() != null);
        return reply.get() instanceof UserBasisInfo ? (UserBasisInfo) reply.get() : null;
    }

    /**
     * Runs the main looper, moving its clock on, until condition holds (at most 10 s): the app's
     * delayed posts run too.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The next activity the app asked Android to open, checked to be of type.
     */
    protected Intent started(Class<? extends Activity> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + type.getName());
        }
        return intent;
    }

    /**
     * Opens the screen that the app has just asked to open.
     */
    protected <T extends Activity> T open(Class<T> type) {
        return start(type, started(type));
    }

    /**
     * Waits for the count-th request to path and for the reply to be handled.
     */
    protected static void awaitCalls(String path, int count) {
        await(() -> callsTo(path) >= count);
        // the reply comes back on Volley's thread and is handed to the main thread
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    protected static JsonObject user(String userId) {
        for (JsonElement e : server.data().getAsJsonArray("users")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /**
     * The shown view under root whose text is text, or null; lists are laid out tall enough to
     * hold all their rows.
     */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            if (root instanceof ListView || root instanceof RecyclerView) {
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 8000);
            }
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The row of list (a child of the list itself) that shows text.
     */
    protected static View row(ListView list, String text) {
        View view = find(list, text);
        assertNotNull("no '" + text + "' shown", view);
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Taps the row of list that shows text, as the list reports a tap.
     */
    protected static void tapRow(ListView list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down at its top (refresh) or up at its end (load more) with a finger.
     */
    protected static void pull(PullToRefreshBase<?> list, boolean up) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        long time = SystemClock.uptimeMillis();
        float y = up ? 6000 : 100;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 0; i < 10; i++) {
            y += up ? -40 : 40;
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + i, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 100, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void awaitText(View root, String text) {
        waitFor(() -> find(root, text) != null);
    }

    protected static void tap(View root, String text) {
        TextView view = find(root, text);
        assertNotNull("no '" + text + "' shown", view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static void awaitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
