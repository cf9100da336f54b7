package app.analytics;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.util.Timer;

import app.core.Logger;

/**
 * Polls, every queryIntervalMillis on its timer, which app is in the foreground (through
 * activityHandler, which needs usage access) and tells the listener whether it is targetPackage.
 */
public class TopActivityQuery {
    public String targetPackage;
    public long queryIntervalMillis = 1000L;
    public TopActivityListener listener;
    /** the usage events read start here, epoch milliseconds */
    public long startTime;
    public Timer timer;
    public TopActivityHandler activityHandler;

    /**
     * Stops polling; a later start creates a new timer.
     */
    public void stop() {
        Logger.debug("TopActivityQuery", "stop");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True when the app may read usage stats (Settings - usage access).
     */
    public boolean hasUsageAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Told, on the main thread, whether the target app is in the foreground.
     */
    public interface TopActivityListener {
        boolean setTargetAppForeground(boolean foreground);
    }
}
