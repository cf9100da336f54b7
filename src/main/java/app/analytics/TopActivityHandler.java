package app.analytics;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.Logger;

/**
 * Reads the usage events since the query's start time to find the app that came to the
 * foreground last, and tells the query's listener, on the main thread, whether it is the target.
 */
public class TopActivityHandler {
    public final TopActivityQuery query;
    public final UsageStatsManager usageStatsManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** the last app seen in the foreground */
    public String topPackage;

    public TopActivityHandler(TopActivityQuery query, Context context) {
        this.query = query;
        this.usageStatsManager = (UsageStatsManager) context.getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
    }

    /**
     * One poll; the app seen last stays current while no new foreground event arrives.
     */
    public void query() {
        if (usageStatsManager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long begin = query.startTime > 0 ? query.startTime : now - query.queryIntervalMillis;
        UsageEvents events = usageStatsManager.queryEvents(begin, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackage = event.getPackageName();
            }
        }
        final boolean foreground = !TextUtils.isEmpty(query.targetPackage) && query.targetPackage.equals(topPackage);
        Logger.debug("TopActivityQuery", "top:" + topPackage + ",target foreground:" + foreground);
        mainHandler.post(() -> {
            TopActivityQuery.TopActivityListener listener = query.listener;
            if (listener != null) {
                listener.setTargetAppForeground(foreground);
            }
        });
    }
}
