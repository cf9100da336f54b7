/*
 * Checks the frame every screen inherits: the title bar's text and back button, and the overlay
 * that replaces a page when its load fails. The overlay's reload button asks the server again, and
 * the same overlay shows the empty state. The test also covers the loading dialog, which closes on
 * request or by itself after three seconds. Failures are forced through the test server before the
 * page is built, so the page's first request already fails.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.BankActivity;
import com.wellafen.mall.me.view.activity.CheckSuccessActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import api.MallApi;
import app.dialog2.LoadingDialog;
import testsupport.MallTestCase;

/**
 * The shell BaseActivity puts round every screen: the title bar of BaseLayout (title, back closes
 * the page), its loading/error overlay with the reload button, and the loading dialog.
 */
public class BaseActivityTest extends MallTestCase {

    @Test
    public void titleBarShowsTheTitleAndBackClosesThePage() {
        // The page reads the phone from its intent and shows it masked as 138****8000.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckSuccessActivity.class);
        intent.putExtra("phone", "13800138000");
        CheckSuccessActivity activity = Robolectric.buildActivity(CheckSuccessActivity.class, intent).setup().get();

        // The title bar's views are read straight from the page's baseLayout fields.
        assertEquals("验证成功", activity.baseLayout.titleText.getText().toString());
        // the page itself sits in the shell, below the bar
        TextView text = activity.findViewById(R.id.tv_success_text);
        assertEquals("恭喜您，138****8000验证成功！", text.getText().toString());
        assertFalse(activity.isFinishing());

        activity.baseLayout.backImage.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedLoadShowsTheErrorOverlayAndReloadTriesAgain() {
        // The failure is set before the page is built, so the very first bank-list request returns
        // 500.
        server.failNext(MallApi.PATH_BANK_LIST, 500);
        BankActivity activity = Robolectric.buildActivity(BankActivity.class).setup().get();
        assertEquals("支持银行", activity.baseLayout.titleText.getText().toString());
        // The overlay view is only set once the failed reply has been handled, so the test waits
        // for it.
        await(() -> activity.baseLayout.loadingView != null);

        CommonLoadingView overlay = activity.baseLayout.loadingView;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("网络异常", ((TextView) overlay.findViewById(R.id.txt_message)).getText().toString());
        View refresh = overlay.findViewById(R.id.tv_refresh);
        assertEquals(View.VISIBLE, refresh.getVisibility());

        refresh.performClick();
        // onReload hides the overlay and asks again
        assertEquals(View.GONE, overlay.getVisibility());
        // Two calls: the failed first load and the reload.
        await(() -> callsTo(MallApi.PATH_BANK_LIST) == 2);

        // an empty list shows the empty state, without the refresh button
        activity.baseLayout.showDefaultEmpty("暂无支持的银行");
        // The empty state reuses the same overlay, with the message given and the refresh button
        // hidden.
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals("暂无支持的银行", ((TextView) overlay.findViewById(R.id.txt_message)).getText().toString());
        assertEquals(View.GONE, refresh.getVisibility());
    }

    @Test
    public void loadingDialogShowsUntilHiddenOrThreeSecondsPass() {
        CheckSuccessActivity activity = Robolectric.buildActivity(CheckSuccessActivity.class).setup().get();

        // The dialog shows only after the main looper runs, and LoadingDialog.current holds the
        // instance shown last.
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LoadingDialog.current.isShowing());
        LoadingDialog shown = LoadingDialog.current;
        activity.hideLoading();
        assertFalse(shown.isShowing());

        // A new dialog instance is shown; idling the looper three seconds closes it without
        // hideLoading.
        activity.showLoading();
        shadowOf(Looper.getMainLooper()).idle();
        shown = LoadingDialog.current;
        assertTrue(shown.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(shown.isShowing());
    }
}
