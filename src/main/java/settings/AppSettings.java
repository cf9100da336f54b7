/*
 * Singleton PreferenceStore over the "app_setting" preferences file. Its static helpers record,
 * for each number, whether a permission prompt has been shown, under a key that ends with that
 * number.
 */
package settings;

/**
 * 系统设置项，主要包括在应用生命周期内保持不变的数据。
 */
public class AppSettings extends PreferenceStore {
    private final String preferenceName = "app_setting";


    private static AppSettings instance;

    public AppSettings() {

    }

    /**
     * AppSettings是个保存在应用内的系统存储单元。
     *
     * @return AppSettings对象
     */
    public synchronized static AppSettings getInstance() {
        // Created on first use; the static synchronized method stops concurrent callers from
        // building two instances.
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }


    /**
     * 判断某一个Key是否显示过一次
     *
     * @return 是否显示过
     */
    public static boolean hasShownPermission(int num) {
        // A number never recorded reads false through the default of getBoolean.
        return getInstance().getBoolean("PERMISSION_HAS_SHOW_BY_NO" + num);
    }

    public static void setPermissionShown(int num, boolean isShow) {
        getInstance().putBoolean("PERMISSION_HAS_SHOW_BY_NO" + num, isShow);
    }


    @Override
    public String getPreferenceName() {
        return preferenceName;
    }
}
