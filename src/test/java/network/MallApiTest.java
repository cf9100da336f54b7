/*
 * Calls MallApi directly with the Robolectric application and waits on a Reply listener until
 * success or error arrives. The tests check how responses, error codes, tokens and logins pass
 * through BaseRequestAgent to the test server. Login results are saved into UserManager where
 * later calls need a session. The first test instead writes a ProgressRequestBody twice to check
 * its output and progress reports.
 */
package network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.mynet.BaseRequestAgent;
import com.android.volley.mynet.ProgressRequestBody;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.base.BaseApplication;
import com.wellafen.mall.model.bean.response.LoginResponse;
import com.wellafen.mall.model.bean.response.UserBasisInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import api.MallApi;
import app.network.TokenManager;
import app.setting.AppSettings;
import app.util4.UserInfoCache;
import app.util4.UserManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import testsupport.MallTestCase;

/**
 * Requests through MallApi, BaseRequestAgent and Volley to the mall server stand-in.
 */
public class MallApiTest extends MallTestCase {

    /**
     * Records the reply a listener gets, success or error.
     */
    static class Reply<T extends BaseBean> implements BaseRequestAgent.ResponseListener<T> {
        /**
         * Holds the success body. Like error, it stays null until the listener fires, which
         * arrived() polls.
         */
        final AtomicReference<T> success = new AtomicReference<>();
        /**
         * Typed as BaseBean because onError receives a BaseBean whatever T is.
         */
        final AtomicReference<BaseBean> error = new AtomicReference<>();

        @Override
        public void onSuccess(T response) {
            success.set(response);
        }

        @Override
        public void onError(BaseBean bean) {
            error.set(bean);
        }

        /**
         * True once either callback has stored a value; a callback that delivered null would leave
         * this false.
         */
        boolean arrived() {
            return success.get() != null || error.get() != null;
        }
    }

    /**
     * The application context used for every MallApi call.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Logs in by phone and password and waits for either outcome. It returns the LoginResponse on
     * success and null on failure, which the SMS test uses to detect a spent code.
     */
    private LoginResponse login(String phone, String password) {
        Reply<LoginResponse> reply = new Reply<>();
        MallApi.loginByMobile(context, phone, password, null, "{}", "", reply);
        await(reply::arrived);
        return reply.success.get();
    }

    @Test
    public void anUploadWrittenAgainGoesWholeIntoTheNewSink() throws Exception {
        // Collects the current value from each progress report.
        List<Long> progress = new ArrayList<>();
        ProgressRequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("text/plain"), "售后凭证")) {
            @Override
            public void loading(long current, long total, boolean done) {
                progress.add(current);
            }
        };
        // The first write goes into a buffer that is then discarded.
        body.writeTo(new Buffer());
        // a retry writes the body again, into the new connection's sink
        Buffer retry = new Buffer();
        body.writeTo(retry);
        assertEquals("售后凭证", retry.readUtf8());
        // Exactly two reports, both 100: one per write, with the second not continuing from the
        // first write's count.
        assertEquals(Arrays.asList(100L, 100L), progress);
    }

    @Test
    public void loggedInUserReadsBackTheirInfo() {
        LoginResponse login = login("13800138000", "abc123");
        assertEquals("10001", login.data.userId);
        // Saves the session before asking for the user's info.
        UserManager.getInstance().saveUser(login.data, true);
        assertTrue(UserManager.getInstance().isLogin());

        Reply<UserBasisInfo> info = new Reply<>();
        MallApi.getUserBasisInfo(context, info);
        await(info::arrived);
        assertEquals("小王", info.success.get().data.userName);
    }

    @Test
    public void smsCodeLogsInANewNumber() {
        Reply<BaseBean> sent = new Reply<>();
        MallApi.sendSmsCodeWithAgency(context, "13900139000", "LOGIN", sent);
        await(sent::arrived);
        // Reads the code the server issued for this number and purpose.
        String code = server.smsCode("13900139000", "LOGIN");

        LoginResponse login = login("13900139000", code);
        assertEquals("13900139000", login.data.phone);
        // a code is good for one login
        assertEquals(null, login("13900139000", code));
    }

    @Test
    public void failureCodeAndServerErrorReachOnError() {
        Reply<LoginResponse> wrong = new Reply<>();
        // A wrong password arrives in onError, carrying the server's failure code and message.
        MallApi.loginByMobile(context, "13800138000", "wrong", null, "{}", "", wrong);
        await(wrong::arrived);
        assertEquals("e_login", wrong.error.get().code);
        assertEquals("账号或密码错误", wrong.error.get().message);

        server.failNext("/config/control", 500);
        Reply<BaseBean> failed = new Reply<>();
        // The raw cast lets a Reply<BaseBean> serve as the listener that getControl expects.
        MallApi.getControl(context, (BaseRequestAgent.ResponseListener) failed);
        await(failed::arrived);
        // HTTP 500 reaches onError as a BaseBean with the network-error message.
        assertEquals("网络异常", failed.error.get().message);
    }

    @Test
    public void tokenRefreshStoresTheServersToken() {
        AtomicReference<Boolean> done = new AtomicReference<>();
        // done receives the refresh outcome; true means a token was fetched.
        TokenManager.refreshTokenIfNeeded(done::set, null);
        await(() -> done.get() != null);
        assertTrue(done.get());
        String token = AppSettings.getServerToken();
        // The stored server token and TokenManager's cached copy must match.
        assertEquals(token, TokenManager.getCachedToken());

        // requests now carry it
        Reply<BaseBean> control = new Reply<>();
        MallApi.getControl(context, (BaseRequestAgent.ResponseListener) control);
        await(control::arrived);
        // The newest recorded call is the control request, and its token must equal the stored one
        // and be non-empty.
        String sent = server.calls().get(server.calls().size() - 1).token();
        assertEquals(token, sent);
        assertNotEquals("", sent);
    }

    @Test
    public void refreshUserRenewsTheLoginAndCachesTheInfo() {
        // Starts from a saved login so that refreshUser has a user to renew.
        UserManager.getInstance().saveUser(login("13800138000", "abc123").data, true);
        AtomicReference<LoginResponse> renewed = new AtomicReference<>();
        ((BaseApplication) RuntimeEnvironment.getApplication()).refreshUser(new BaseApplication.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginResponse user) {
                renewed.set(user);
            }

            @Override
            public void onError(BaseBean baseBean) {
            }
        });
        // Waits for both the callback and a non-empty cached name, since either may come first.
        await(() -> renewed.get() != null && !UserInfoCache.getInstance().getUserName().isEmpty());
        assertEquals("10001", renewed.get().userId);
        assertEquals("小王", UserInfoCache.getInstance().getUserName());
    }
}
