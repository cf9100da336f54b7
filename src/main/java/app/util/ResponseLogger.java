package app.util;

import android.util.Log;

/**
 * Writes request and response bodies to the error log.
 */
public class ResponseLogger {

    /**
     * Logs msg at error level under tag.
     */
    public static void logError(String tag, String msg) {
        Log.e(tag, msg == null ? "null" : msg);
    }
}
