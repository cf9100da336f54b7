package cart;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import testsupport.MallTestCase;

import static org.robolectric.Shadows.shadowOf;

/**
 * The cart, order confirmation and address tests: the seed user logged in, and what they read of
 * the server's state.
 */
abstract class CartCase extends MallTestCase {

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
