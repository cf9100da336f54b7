/*
 * Process-wide base URL taken from the page's config and checked by JsCallImpl.onClose.
 */
package app.vdi;

import android.text.TextUtils;

public class ServerConfig {

    public static String baseUrl;

    /**
     * Null or empty input keeps the old value. One trailing slash is dropped, so "api//" becomes
     * "api/".
     */
    public static void setBaseUrl(String baseUrl) {
        if (!TextUtils.isEmpty(baseUrl)){
            if (baseUrl.endsWith("/")){
                baseUrl = baseUrl.substring(0, baseUrl.length()-1);
            }
            ServerConfig.baseUrl = baseUrl;
        }
    }
}
