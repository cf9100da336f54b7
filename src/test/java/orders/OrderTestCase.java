package orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.MallTestCase;

/**
 * The order screens' tests: the seed user logged in, screens started as their callers start
 * them, and ways to read what they show.
 */
abstract class OrderTestCase extends MallTestCase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /**
     * Lets the main thread finish what the test's last tap posted (ButterKnife's clicks are taken
     * again only once it has run).
     */
    @After
    public void finishPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Waits until the server has received count requests to path.
     */
    protected void awaitCalls(String path, int count) {
        await(() -> callsTo(path) >= count);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the looper until the text shows somewhere under root.
     */
    protected void awaitText(View root, String text) {
        await(() -> find(root, text) != null);
    }

    /**
     * The visible view under root whose text is text.
     */
    protected static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            layOut(root);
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
     * Lays lists out tall enough to hold all their rows, as a user would scroll to them.
     */
    private static void layOut(View view) {
        if (view instanceof ListView || view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 480, 8000);
        }
    }

    /**
     * Taps the text: the touch goes to the view, or to the first of its parents that takes clicks.
     */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no '" + text + "' shown", view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * The rows (views with id rowId) under a list.
     */
    protected static List<View> rows(ViewGroup list, int rowId) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (rowId == 0 || row.getId() == rowId || row.findViewById(rowId) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The next activity started, waiting for it when a reply starts it.
     */
    protected Intent awaitStarted(Class<?> type) {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    protected String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * The order in the server's state whose parentOrderNo is no.
     */
    protected static JsonObject order(String no) {
        for (JsonElement e : server.data().getAsJsonArray("orders")) {
            if (no.equals(e.getAsJsonObject().get("parentOrderNo").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    protected static int status(String no) {
        return order(no).get("status").getAsInt();
    }
}
