package app.util4;

import android.content.Context;

/**
 * Reports the user's clicks and page views as event ids (e.g. "o_7"). No analytics SDK is
 * built into the app, so the events go to the log under the tag "track".
 */
public class TrackUtils {

    /**
     * Reports one occurrence of the event, with the screen it happened on.
     */
    public static void trackEvent(Context context, String eventId) {
        String page = context == null ? "" : context.getClass().getSimpleName();
        XLog.infoWithTag("track", eventId + " @" + page);
    }
}
