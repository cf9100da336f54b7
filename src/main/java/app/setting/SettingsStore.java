/*
 * Stores typed settings in a SharedPreferences file whose name each subclass supplies through
 * getPrefsName. Strings are encrypted with CipherUtils and kept under the key plus "-v1". On read
 * they fall back to an older plain value under the bare key. Booleans, ints and longs are kept
 * unencrypted under the bare key, and the methods ending in 2 are shorthands with a fixed default.
 */
package app.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellafen.mall.base.BaseApplication;

import app.util4.CipherUtils;

/**
 * 基于 SharedPreferences 的设置存储，字符串值加密保存
 */
public abstract class SettingsStore {
    /**
     * All subclasses share this one key for both encryption and decryption.
     */
    private static final String KEY = "YOUR_CIPHER_KEY";
    private static final String postfix = "-v1";

    /**
     * Looked up again on every call rather than cached, and it requires BaseApplication to exist
     * already.
     */
    private synchronized SharedPreferences getPrefs() {
        return BaseApplication.getInstance().getApplicationContext().getSharedPreferences(getPrefsName(),
                Context.MODE_PRIVATE);
    }

    public abstract String getPrefsName();

    /**
     * Synchronously removes every entry in this file, encrypted and plain alike.
     */
    public void clear2() {
        getPrefs().edit().clear().commit();
    }

    public String getString2(String key) {
        return getStringWithDefault(key, "");
    }

    public boolean getBoolean2(String key) {
        return getBooleanWithDefault(key, false);
    }

    public int getInt2(String key) {
        return getIntWithDefault(key, 0);
    }

    public long getLong2(String key) {
        return getLongWithDefault(key, 0L);
    }

    public String getStringWithDefault(String key, String defaultValue) {
        // For example, key PHONE_NO reads PHONE_NO-v1 first.
        String encryptedKey = key + postfix;
        String str = getPrefs().getString(encryptedKey, null);
        if (str == null) {
            // 尚无密文时回退到旧的明文值
            str = getPrefs().getString(key, null);
            if (str == null) {
                return defaultValue;
            }
            // The plain value is returned as stored and left in place; it is removed only once an
            // encrypted value exists.
            return str;
        } else {
            // 删除旧的明文值并返回解密结果
            getPrefs().edit().remove(key).apply();
            // The removal above is written asynchronously through apply, and decryption does not
            // wait for it.
            return CipherUtils.decrypt(KEY, str);
        }
    }

    /**
     * Non-string types have no suffix or encryption, so they are read and written under the bare
     * key.
     */
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public int getIntWithDefault(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public long getLongWithDefault(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    /**
     * Writes only the suffixed ciphertext and commits synchronously; any older plain value stays
     * until the next read removes it.
     */
    public void putString2(String key, String value) {
        key += postfix;
        String encryptResult = CipherUtils.encrypt(KEY, value);
        getPrefs().edit().putString(key, encryptResult).commit();
    }

    public void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public void putLong2(String key, long value) {
        getPrefs().edit().putLong(key, value).commit();
    }

}
