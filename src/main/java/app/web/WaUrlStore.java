package app.web;

import android.text.TextUtils;

/**
 * The WA report address the VDI page's config names (waUrl); analytics reports go there.
 */
public class WaUrlStore {

    private static volatile String waUrl;

    /**
     * An empty value keeps the address already set.
     */
    public static void setWaUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            waUrl = url;
        }
    }

    /**
     * The report address, or null while none was set.
     */
    public static String getWaUrl() {
        return waUrl;
    }
}
