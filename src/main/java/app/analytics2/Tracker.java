/*
 * Analytics back-end interface with setup calls (init, channel, user, property, page) and two
 * event calls, one plain and one with a parameter map.
 */
package app.analytics2;

import android.content.Context;

import java.util.Map;

public interface Tracker {

    void init(Context context);

    void setChannel(String channel);

    void setUserId(String userId);

    void setProperty(String key, String value);

    void setPageId(String pageId);

    void trackEvent(Context context, String eventId, String label);

    void trackEventWithParams(Context context, String eventId, String label, Map<String, Object> map);
}
