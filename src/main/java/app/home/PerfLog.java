package app.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.util4.XLog;

/**
 * Timing log of the home page load, and the store of the home page data that the next start
 * shows before the network answers.
 */
public class PerfLog {

    private static final String PREFS_NAME = "index_cache";

    /**
     * Logs the step under the tag, with the milliseconds since boot so steps can be timed.
     */
    public static void log(String tag, String msg) {
        XLog.infoWithTag(tag, msg + " [" + SystemClock.elapsedRealtime() + "ms]");
    }

    /**
     * Returns the string stored under the key, or null when none is stored.
     */
    public static String getString(Context context, String key) {
        return getPrefs(context).getString(key, null);
    }

    /**
     * Stores the string under the key, replacing any earlier value.
     */
    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
