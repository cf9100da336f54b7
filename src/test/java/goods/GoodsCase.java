package goods;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;

import app.setting.AppSettings;
import app.util4.UserManager;
import testsupport.MallTestCase;

/**
 * The goods tests: categories, lists, search and goods pages against the mall server stand-in.
 */
abstract class GoodsCase extends MallTestCase {

    /**
     * Each test starts logged out, the privacy policy not yet agreed.
     */
    @Before
    public void startLoggedOut() {
        UserManager.getInstance().logout();
        AppSettings.setPrivacyPolicyResult(0);
    }

    /**
     * The row at position of a list that was filled after the screen's first layout.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The Intent activity started last (consumed).
     */
    static Intent started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    /**
     * Starts the activity that activity started last, with its Intent.
     */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from)).setup().get();
    }
}
