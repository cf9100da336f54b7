/*
 * Resolves the base address for API requests. A non-empty custom host from HostSettings wins;
 * otherwise the production host is used. The v1, v2 and v3 getters append a version path to that
 * result.
 */
package app.config;

import android.text.TextUtils;

import settings.HostSettings;

/**
 * API 相关的配置
 */
public class ApiConfig {

    public static boolean debug = false;

    static {
        // Runs once, when the class is initialized, so later changes to the debug setting are not
        // copied into debug.
        if (HostSettings.getInstance().isDebug()) {
            debug = true;
        }
    }

    /**
     * 开发地址
     */
    public static String devHost = "http://dev.example/";

    /**
     * 测试地址
     */
    public static String testHost = "https://qa.example/";

    /**
     * 上线预览地址(预发布地址)
     */
    public static String stagingHost = "https://staging.example/";
    /**
     * 生产地址
     */
    public static String prodHost = "https://api.example/";
    /**
     * 合作方版本地址
     */
    public static String partnerHost = "https://partner-a.example/";
    /**
     * 合作方版本地址
     */
    public static String secondPartnerHost = "http://partner-b.example/";

    /**
     * 返回设置中的自定义地址，未设置时返回生产地址
     */
    public static String getBaseUrl() {

        // The setting is read again on every call and is not cached here.
        String host = HostSettings.getInstance().getCustomHost();
        if (!TextUtils.isEmpty(host)) {
            return host;
        }
        return prodHost;
    }


    public static String getV1Url() {
        // Plain concatenation, so the base must end with a slash: a base ending in "/" gives
        // ".../v1/".
        return getBaseUrl() + "v1/";
    }

    public static String getV2Url() {
        return getBaseUrl() + "v2/";
    }

    public static String getV3Url() {
        return getBaseUrl() + "v3/";
    }
}
