/*
 * Checks UserManager's login state. A saved login is read back and survives a simulated restart,
 * which clears the singleton so its next instance reads the stored preferences again. The
 * preferences hold the phone only in encrypted form. Logout empties every getter and the store,
 * and the login gate either sends the user to the login screen or runs the action at once.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.wellafen.mall.me.view.activity.LoginActivity;
import com.wellafen.mall.model.bean.response.LoginResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util4.UserManager;
import testsupport.MallTestCase;

/**
 * The login state UserManager keeps: what a login saves is read back, survives a restart (a fresh
 * read from its store), and logout forgets it; the login gate runs an action only when logged in.
 */
public class UserManagerTest extends MallTestCase {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The singleton is static, so each test starts from a logout to leave no login from an earlier
     * test.
     */
    @Before
    public void loggedOut() {
        UserManager.getInstance().logout();
    }

    /**
     * The app started anew: the singleton is read again from its preferences.
     */
    private static UserManager restart() throws Exception {
        // Clearing the static "instance" field by reflection makes the next getInstance build a
        // new object from the preferences; renaming that field breaks this helper.
        Field instance = UserManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserManager.getInstance();
    }

    @Test
    public void loginIsKeptAcrossARestartUntilLogout() throws Exception {
        LoginResponse user = requestLogin();
        // as OneKeyLoginHelper.onLoginSucceeded saves it
        UserManager.getInstance().saveUser(user, true);
        assertTrue(UserManager.getInstance().isLogin());
        assertEquals("10001", UserManager.getInstance().getUserId());
        assertEquals("13800138000", UserManager.getInstance().getPhone());
        // The token must be non-empty, or the equality checks below would pass on an empty store.
        assertNotEquals("", user.accessToken);
        assertEquals(user.accessToken, UserManager.getInstance().getToken());
        // kept encrypted
        String stored = app.getSharedPreferences("user_login", Context.MODE_PRIVATE).getAll().toString();
        assertFalse(stored, stored.contains("13800138000"));

        UserManager afterRestart = restart();
        assertTrue(afterRestart.isLogin());
        assertEquals("10001", afterRestart.getUserId());
        // The person id, not set directly here, is restored from the store as well.
        assertEquals("P10001", afterRestart.getIdPerson());
        assertEquals(user.accessToken, afterRestart.getToken());

        afterRestart.logout();
        assertFalse(afterRestart.isLogin());
        // After logout the getters return empty strings, not null, and a further restart confirms
        // the store was cleared.
        assertEquals("", afterRestart.getToken());
        assertEquals("", afterRestart.getUserId());
        assertFalse(restart().isLogin());
    }

    @Test
    public void loginGateRunsTheActionOnlyWhenLoggedIn() {
        AtomicBoolean ran = new AtomicBoolean();
        // Logged out, the action does not run and the login screen is started from the application
        // context.
        UserManager.getInstance().requireLogin(app, () -> ran.set(true));
        assertFalse(ran.get());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(UserManager.getInstance().checkLogin(app));

        // Once logged in, the action runs before requireLogin returns.
        UserManager.getInstance().saveUser(requestLogin(), true);
        UserManager.getInstance().requireLogin(app, () -> ran.set(true));
        assertTrue(ran.get());
        assertTrue(UserManager.getInstance().checkLogin(app));
    }
}
