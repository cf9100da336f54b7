package app.util4;

import android.content.Context;
import android.text.TextUtils;

import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.LoginResponse;

import app.login.OneKeyLoginHelper;
import app.network.AgreementConfig;
import app.network.JsonUtil;
import app.setting.AppSettings;
import app.setting.SettingsStore;
import callback.Action;

/**
 * The logged-in user: kept in memory and, encrypted, in the "user_login" preferences, so the
 * login survives a restart until logout.
 */
public class UserManager extends SettingsStore {

    private static final String KEY_USER = "LOGIN_USER";
    private static UserManager instance;

    /**
     * The user of the current login, or null when nobody is logged in.
     */
    public LoginResponse userInfo;

    private UserManager() {
        String json = getString2(KEY_USER);
        if (!TextUtils.isEmpty(json)) {
            userInfo = JsonUtil.getGson().fromJson(json, LoginResponse.class);
        }
    }

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    @Override
    public String getPrefsName() {
        return "user_login";
    }

    /**
     * Keeps the user as the logged-in one and stores it. With saveToken its access token also
     * becomes the token the app's requests carry.
     */
    public void saveUser(LoginResponse user, boolean saveToken) {
        userInfo = user;
        putString2(KEY_USER, JsonUtil.getGson().toJson(user));
        if (saveToken) {
            AppSettings.setServerToken(user.accessToken);
        }
    }

    /**
     * Stores the person id that the real-name check gave the logged-in user.
     */
    public void saveIdPerson(String idPerson) {
        if (userInfo != null) {
            userInfo.idPerson = idPerson;
            saveUser(userInfo, false);
        }
    }

    /**
     * Forgets the logged-in user, in memory and in the store.
     */
    public void logout() {
        userInfo = null;
        clear2();
    }

    /**
     * True while a user with a user id is logged in.
     */
    public boolean isLogin() {
        return userInfo != null && !TextUtils.isEmpty(userInfo.userId);
    }

    /**
     * True when logged in; otherwise opens the login and returns false.
     */
    public boolean checkLogin(Context context) {
        if (isLogin()) {
            return true;
        }
        OneKeyLoginHelper.Companion.getInstance().loginFromContext(context, null, false);
        return false;
    }

    /**
     * Runs the action now when logged in; otherwise opens the login, which runs it once the
     * user has logged in.
     */
    public void requireLogin(Context context, Action action) {
        if (isLogin()) {
            action.run();
        } else {
            OneKeyLoginHelper.Companion.getInstance().loginFromContext(context, action, false);
        }
    }

    /**
     * Opens the member page with its gifts, after login.
     */
    public void openMoreGifts(Context context) {
        requireLogin(context, () -> CustomWebViewActivity.start(context, AgreementConfig.AgreementKeys.MEMBER_URL, null));
    }

    /**
     * The token of the logged-in user's requests ("" when logged out). It is the token the
     * app holds now, which a token refresh may have renewed since the login.
     */
    public String getToken() {
        return isLogin() ? AppSettings.getServerToken() : "";
    }

    public String getUserId() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.userId);
    }

    public String getPhone() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.phone);
    }

    public String getIdPerson() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.idPerson);
    }

    public String getPassword() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.password);
    }

    public long getUcAccountId() {
        return userInfo == null ? 0L : userInfo.ucAccountId;
    }

    public String getProvince() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.province);
    }

    public String getCity() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.city);
    }

    public String getDistrict() {
        return userInfo == null ? "" : StringUtils.formatName(userInfo.district);
    }

    public boolean isActive() {
        return userInfo != null && userInfo.isActive == 1;
    }

    /**
     * True when the wallet pay type must not be offered to this user.
     */
    public boolean isWalletHidden() {
        return userInfo != null && userInfo.hideWallet == 1;
    }

    /**
     * True when the user has set a payment password.
     */
    public boolean hasTradePassword() {
        return userInfo != null && userInfo.hasTradePassword == 1;
    }
}
