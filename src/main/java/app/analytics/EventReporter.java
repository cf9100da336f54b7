package app.analytics;

import android.content.Context;

import app.analytics2.AnalyticsEvents;
import app.analytics2.Tracker;

/**
 * Analytics events of the screen-record feature. They go through the same Tracker as the other
 * VDI events (AnalyticsEvents).
 */
public class EventReporter {

    /**
     * The shared tracker, for events sent with a Context, an id and a label.
     */
    public static final Tracker reporter = AnalyticsEvents.getTracker();

    /**
     * An event without a Context or label.
     */
    public static void reportEvent(String eventId) {
        AnalyticsEvents.trackEvent(eventId);
    }

    /**
     * An event whose label carries data (null for none).
     */
    public static void reportEventWithData(String eventId, String data) {
        reporter.trackEvent(null, eventId, data);
    }

    /**
     * Leaving the VDI page: the close type, the daId, site and appId.
     */
    public static void reportExit(Context context, String type, String daId, String site, String appId) {
        AnalyticsEvents.trackExitSdk(context, type, daId, site, appId);
    }

    /**
     * The recording could not start.
     */
    public static void reportStartError(Context context, String message) {
        reporter.trackEvent(context, "startRecordError", message);
    }

    /**
     * A recording request H5 made was refused.
     */
    public static void notifyError(Context context, String message) {
        reporter.trackEvent(context, "recordError", message);
    }

    /**
     * The recording ended, with how it ended.
     */
    public static void reportFinish(Context context, String result) {
        reporter.trackEvent(context, "recordFinish", result);
    }
}
