/*
 * Holds app-wide static state: the application Context set once by init, a few counters, and the
 * device product name read at class load. The getters return "" rather than failing when the
 * context is missing or the lookup throws.
 */
package app.author;

import android.app.Application;
import android.content.Context;
import android.os.Build;

public class AppInfo {
    public static Context appContext;
    public static int errorCount = 0;
    public static int stateCode;
    public static int retryCount = 0;

    public static String product = Build.PRODUCT;

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static void init(Application application) {
        // The first call wins; later calls keep the existing context.
        if (appContext == null) {
            appContext = application.getApplicationContext();
        }
    }

    public static String getPackageName() {
        try {
            return appContext.getPackageName();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionName() {
        String versionName = "";
        try {
            if (appContext != null) {
                versionName = appContext.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
        }
        return versionName;
    }
}
