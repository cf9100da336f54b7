package aftersales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.widget.imageselect.ImageSelectActivity;
import com.wellafen.mall.widget.imageselect.ImagesSelectViewStyleNew;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import testsupport.MallTestCase;

/**
 * The after-sale tests: the seed user logged in, the orders of the after-sale seed handed to the
 * screens as the order detail hands them, and what the server keeps of what the screens send.
 */
abstract class AfterSaleCase extends MallTestCase {

    @Before
    public void loginSeedUser() {
        login();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * The seed order orderNo as the order detail hands it to the after-sale screens.
     */
    static OrderDetailResponse order(String orderNo) {
        for (JsonElement e : server.data().getAsJsonArray("afterSaleOrders")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return new Gson().fromJson(e, OrderDetailResponse.class);
            }
        }
        throw new AssertionError("no order " + orderNo);
    }

    static Intent withOrder(Class<? extends Activity> screen, String orderNo) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderDetail", order(orderNo));
    }

    /**
     * Starts screen with intent, as Android does after startActivity, and runs what it posted to
     * the main thread.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the next screen that from asked for (oldest first), which must be screen.
     */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertNotNull("started " + next, next.getComponent());
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets a second pass, as between a user's taps: the screens drop a tap on the same button
     * within one second.
     */
    static void later() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static void tap(View view) {
        view.performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /**
     * The order's application as the server keeps it, or null.
     */
    static JsonObject application(String orderNo) {
        for (JsonElement e : server.data().getAsJsonArray("afterSales")) {
            if (e.getAsJsonObject().get("orderNo").getAsString().equals(orderNo)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Waits until the request to path came back and its reply was handled.
     */
    static void awaitReply(String path, int n) {
        await(() -> callsTo(path) >= n);
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /**
     * Whether the screen shows a text view (itself and its parents visible) reading text.
     */
    static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the confirm button of the confirm dialog on top.
     */
    static void confirmDialog() {
        tap(dialog().findViewById(R.id.tv_confirm));
    }

    /**
     * Picks count pictures in the image grid of the screen: its add slot (the one after the
     * pictures chosen) asks for the storage and
     * camera permissions (granted), the picker opens, the system picker answers with picture files
     * and the picker hands them back to the screen.
     */
    static void pickPictures(Activity screen, View grid, int count) throws IOException {
        int addSlot = ((ImagesSelectViewStyleNew) grid).getSelectImages().size();
        tap(((ImagesSelectViewStyleNew) grid).imageList.get(addSlot));
        Intent pickerIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectActivity.class.getName(), pickerIntent.getComponent().getClassName());
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pickerIntent).setup().get();
        Intent system = shadowOf(picker).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        if (count == 1) {
            answer.setData(Uri.fromFile(picture(0)));
        } else {
            ClipData clip = ClipData.newRawUri("pictures", Uri.fromFile(picture(0)));
            for (int i = 1; i < count; i++) {
                clip.addItem(new ClipData.Item(Uri.fromFile(picture(i))));
            }
            answer.setClipData(clip);
        }
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, answer);
        shadowOf(screen).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // the started screens are listed app-wide: drop the picker's
        while (shadowOf(screen).getNextStartedActivity() != null) {
            idle();
        }
    }

    /**
     * A small picture file, as a camera would leave it.
     */
    static File picture(int index) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + index + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xff000000 | (index * 0x203040));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
