package goods;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.model.bean.response.LoginResponse;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;


import api.MallApi;
import app.setting.AppSettings;
import app.util4.UserManager;
import mallserver.MallServer;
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
     * Taps view and lets the main looper run what the tap posted.
     */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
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

    static int callsTo(String path) {
        int n = 0;
        for (MallServer.Call call : server.calls()) {
            n += call.path.equals(path) ? 1 : 0;
        }
        return n;
    }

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

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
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
