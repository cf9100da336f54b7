/*
 * Exposes the app's saved settings as static getters and setters on one lazily created AppSettings
 * instance, which saves everything to the "app_setting" preferences file through SettingsStore.
 * String values go through putString2/getString2, so they are saved encrypted under the key plus
 * "-v1". Booleans, ints and longs are saved as plain values under the bare key. The channel,
 * internet type, UUID and phone resolution getters fill an empty saved value from the system and
 * save it, so later calls return the cached value. The curtain code key is scoped to the current
 * user id, and the two update keys come from UpdateKeys.
 */
package app.setting;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wellafen.mall.base.BaseApplication;

import app.util4.UserManager;
import app.util4.StringUtils;
import app.util4.SystemInfo;

public class AppSettings extends SettingsStore {

    /**
     * These strings are the saved names, so renaming one leaves earlier saved values unreadable
     * under the new name.
     */
    private static final String PRIVACY_POLICY_RESULT = "PRIVACY_POLICY_RESULT_NEW";
    private static final String SHOW_PRIVACY_POLICY_DIALOG = "SHOW_PRIVACY_POLICY_DIALOG_NEW";
    private static final String APP_CHANNEL = "APP_CHANNEL";
    private static final String SERVER_TOKEN = "SERVER_TOKEN";
    private static final String GOODS_RECOMMEND_SWITCH = "GOODS_RECOMMEND_SWITCH";
    private static final String SYNC_RECOMMEND_NOTIFY_SWITCH = "SYNC_RECOMMEND_NOTIFY_SWITCH";
    private static final String SWITCH_ONE_KEY = "SWITCH_ONE_KEY";
    private static final String COMUNICATION = "COMUNICATION";
    private static final String CUSTOMER_SERVICE_KEY = "CUSTOMER_SERVICE_KEY";
    private static final String USER_POINT_TOTAL = "USER_POINT_TOTAL";
    /**
     * This is only a prefix: each read and write appends the current user id, so one code is kept
     * per user.
     */
    private static final String LAST_CURTAIN_CODE = "LAST_CURTAIN_CODE_";
    private static final String INTERNET_TYPE = "INTERNET_TYPE";
    private static final String SEARCH_HISTORY = "SEARCH_HISTORY";
    private static final String PHONE_NO = "PHONE_NO";
    private static final String NOTIFICATION_SWITCH = "NOTIFICATION_SWITCH";
    private static final String UUID = "UUID";
    private static final String PHONE_RESOLUTION = "PHONE_RESOLUTION";
    // 需要更新应用
    private static final String NeedUpdateApp = "NeedUpdateApp";
    // apk 下载标记
    static final String downloadApkFlagKey = UpdateKeys.downloadApkFlagKey;
    // 上次apk更新对话框的展示时间
    private static final String lastApkUpdateDialogShowTimeKey = UpdateKeys.lastApkUpdateDialogShowTimeKey;
    private static final String overrideEntranceUrlV1 = "overrideEntranceUrlV1";
    /**
     * Returned by getPrefsName, so every setting in this class lives in this one preferences file.
     */
    private final String fileName = "app_setting";
    private static AppSettings instance;

    public AppSettings() {
    }

    /**
     * The class-level lock lets concurrent first calls create only one instance, and every static
     * accessor below goes through it.
     */
    public static synchronized AppSettings getInstance() {
        if (AppSettings.instance == null) {
            AppSettings.instance = new AppSettings();
        }
        return instance;
    }

    @Override
    public String getPrefsName() {
        return fileName;
    }

    /**
     * Returns 0 until setPrivacyPolicyResult has saved a value.
     */
    public static int getPrivacyPolicyResult() {
        return getInstance().getIntWithDefault(PRIVACY_POLICY_RESULT, 0);
    }

    public static boolean isSyncRecommendNotify() {
        return getInstance().getBooleanWithDefault(SYNC_RECOMMEND_NOTIFY_SWITCH, false);
    }

    public static boolean isNeedUpdateApp() {
        return getInstance().getBooleanWithDefault(NeedUpdateApp, false);
    }

    /**
     * getLastCurtainCode builds the same key, so a value written here is read back only while the
     * same user is current; for example, user id 42 gives key LAST_CURTAIN_CODE_42.
     */
    public static void setLastCurtainCode(String appState) {
        getInstance().putString2(LAST_CURTAIN_CODE + UserManager.getInstance().getUserId(), appState);
    }

    public static void setCustomerServiceKey(String key) {
        getInstance().putString2(CUSTOMER_SERVICE_KEY, key);
    }

    public static void setGoodsRecommendSwitch(boolean flag) {
        getInstance().putBoolean2(GOODS_RECOMMEND_SWITCH, flag);
    }

    public static void setNotificationSwitch(boolean flag) {
        getInstance().putBoolean2(NOTIFICATION_SWITCH, flag);
    }

    public static void setOneKeySwitch(boolean flag) {
        getInstance().putBoolean2(SWITCH_ONE_KEY, flag);
    }

    public static void setPhoneNo(String phoneNo) {
        getInstance().putString2(PHONE_NO, phoneNo);
    }

    /**
     * Saved as a plain int, so getUserPointTotal returns 0 until this runs.
     */
    public static void setUserPointTotal(int totalPoint) {
        getInstance().putInt2(USER_POINT_TOTAL, totalPoint);
    }

    public static void setPrivacyPolicyResult(int result) {
        getInstance().putInt2(PRIVACY_POLICY_RESULT, result);
    }

    public static void setSearchHistory(String keyWord) {
        getInstance().putString2(SEARCH_HISTORY, keyWord);
    }

    public static boolean isOneKeySwitch() {
        return getInstance().getBoolean2(SWITCH_ONE_KEY);
    }

    public static String getPhoneNo() {
        return getInstance().getString2(PHONE_NO);
    }

    public static String getSearchHistory() {
        return getInstance().getString2(SEARCH_HISTORY);
    }

    /**
     * Marks the dialog as shown by saving the int 1 as a plain value.
     */
    public static void markPrivacyPolicyDialogShown() {
        getInstance().putInt2(SHOW_PRIVACY_POLICY_DIALOG, 1);
    }

    public static void setSyncRecommendNotify(boolean b) {
        getInstance().putBoolean2(SYNC_RECOMMEND_NOTIFY_SWITCH, b);
    }

    public static void setAppChannel(String channel) {
        getInstance().putString2(APP_CHANNEL, channel);
    }

    /**
     * As a static synchronized method it locks the same class monitor as getInstance, so
     * concurrent token writes run one at a time.
     */
    public static synchronized void setServerToken(String token) {
        getInstance().putString2(SERVER_TOKEN, token);
    }

    public static void setCommunication(boolean b) {
        getInstance().putBoolean2(COMUNICATION, b);
    }

    public static void setDownloadApkFlag(boolean flag) {
        getInstance().putBoolean2(downloadApkFlagKey, flag);
    }

    public static void setInternetType(String type) {
        getInstance().putString2(INTERNET_TYPE, type);
    }

    /**
     * Saved as a plain long under the version-specific key, so getLastApkUpdateDialogShowTime
     * returns 0 again once that key changes.
     */
    public static void setLastApkUpdateDialogShowTime(long time) {
        getInstance().putLong2(lastApkUpdateDialogShowTimeKey, time);
    }

    public static void setNeedUpdateApp(boolean flag) {
        getInstance().putBoolean2(NeedUpdateApp, flag);
    }

    public static String getOverrideEntranceUrl() {
        return getInstance().getString2(overrideEntranceUrlV1);
    }

    public static void setOverrideEntranceUrl(String url) {
        getInstance().putString2(overrideEntranceUrlV1, url);
    }

    /**
     * When no channel is saved, reads the UMENG_CHANNEL manifest meta-data and saves it.
     * Exceptions, such as a failed package lookup or a null metaData bundle, are printed and
     * swallowed. The result is always read back from storage, so a failed lookup returns the
     * getString2 default.
     */
    public static String getAppChannel() {
        try {
            String appChannel = getInstance().getString2(APP_CHANNEL);
            if (TextUtils.isEmpty(appChannel)) {
                String packageName = BaseApplication.getInstance().getPackageName();
                ApplicationInfo info = BaseApplication.getInstance().getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                appChannel = info.metaData.getString("UMENG_CHANNEL");
                setAppChannel(appChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getInstance().getString2(APP_CHANNEL);
    }

    public static String getServerToken() {
        return getInstance().getString2(SERVER_TOKEN);
    }

    public static boolean isCommunication() {
        return getInstance().getBoolean2(COMUNICATION);
    }

    public static String getCustomerServiceKey() {
        return getInstance().getString2(CUSTOMER_SERVICE_KEY);
    }

    public static boolean isDownloadApkFlag() {
        // False until set, and false again whenever UpdateKeys yields a different version code in
        // the key.
        return getInstance().getBooleanWithDefault(downloadApkFlagKey, false);
    }

    public static boolean isGoodsRecommendSwitch() {
        // Defaults to true when nothing is saved, unlike most switches here.
        return getInstance().getBooleanWithDefault(GOODS_RECOMMEND_SWITCH, true);
    }

    /**
     * Queries the network only while the saved value is empty. Once a non-empty type is saved, it
     * is returned unchanged even if the network changes.
     */
    public static String getInternetType() {
        String internetType = getInstance().getString2(INTERNET_TYPE);
        if (StringUtils.isEmpty(internetType)) {
            internetType = SystemInfo.getNetworkType();
            setInternetType(internetType);
        }
        return internetType;
    }

    public static String getLastCurtainCode() {
        return getInstance().getString2(LAST_CURTAIN_CODE + UserManager.getInstance().getUserId());
    }

    public static long getLastApkUpdateDialogShowTime() {
        return getInstance().getLong2(lastApkUpdateDialogShowTimeKey);
    }

    /**
     * Tries the saved value first, then the Android ID, then a random UUID, and saves whichever it
     * picks so later calls return the same id. On any exception it prints the error and returns
     * the local value, which may be empty or not yet saved.
     */
    public static String getUuid() {
        String uuid = "";
        try {
            uuid = getInstance().getString2(UUID);
            if (StringUtils.isEmpty(uuid)) {
                String androidID = SystemInfo.getAndroidId();
                if (!TextUtils.isEmpty(androidID)) {
                    uuid = androidID;
                } else {
                    uuid = java.util.UUID.randomUUID().toString();
                }
                getInstance().putString2(UUID, uuid);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return uuid;
    }

    /**
     * Defaults to true, so notifications count as on until the user turns them off.
     */
    public static boolean isNotificationSwitch() {
        return getInstance().getBooleanWithDefault(NOTIFICATION_SWITCH, true);
    }

    public static int getUserPointTotal() {
        return getInstance().getIntWithDefault(USER_POINT_TOTAL, 0);
    }

    /**
     * Same cache-on-first-use pattern as getInternetType: the screen resolution is read once and
     * then served from storage.
     */
    public static String getPhoneResolution() {
        String phoneResolution = getInstance().getString2(PHONE_RESOLUTION);
        if (StringUtils.isEmpty(phoneResolution)) {
            phoneResolution = SystemInfo.getScreenResolution(BaseApplication.getInstance().getApplicationContext());
            getInstance().putString2(PHONE_RESOLUTION, phoneResolution);

        }
        return phoneResolution;
    }

}
