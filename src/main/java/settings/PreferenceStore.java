/*
 * Base class for typed SharedPreferences access. Every call opens the private file named by the
 * subclass's getPreferenceName through the application context, so a subclass only supplies that
 * name. Absent keys read as false or as an empty string.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellafen.app.architecture.AppGlobals;

/**
 * 使用sharePreference存储服务
 */
public abstract class PreferenceStore {
    /**
     * 获取当前的存储对象
     *
     * @return SharedPreferences
     */
    private synchronized SharedPreferences getPrefs() {

        // 根据不同的pref名字来打开不同的SharedPreferences
        return AppGlobals.getApplication().getApplicationContext().getSharedPreferences(getPreferenceName(),
                Context.MODE_PRIVATE);
    }

    /**
     * @return 获取存储的boolean内容，默认为false
     */
    public boolean getBoolean(String key) {
        // A missing key reads as false.
        return getBoolean(key, false);
    }

    /**
     * @param isDefault boolean
     * @return 获取存储的boolean内容
     */
    public boolean getBoolean(String key, boolean isDefault) {
        return getPrefs().getBoolean(key, isDefault);
    }


    /**
     * @return 返回对应key的内容
     */
    public String getString(String key) {
        // A missing key returns an empty string rather than null.
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }


    /**
     * 存储boolean型
     *
     * @param isDefault boolean
     */
    public void putBoolean(String key, boolean isDefault) {
        // commit writes synchronously and returns only after the save; its boolean result is
        // ignored.
        getPrefs().edit().putBoolean(key, isDefault).commit();
    }

    /**
     * 保存String类型的内容
     */
    public void putString(String key, String value) {
        // Saved through the same synchronous commit as putBoolean.
        getPrefs().edit().putString(key, value).commit();
    }

    /**
     * @return 获得当前Preference的名字
     */
    public abstract String getPreferenceName();


}
