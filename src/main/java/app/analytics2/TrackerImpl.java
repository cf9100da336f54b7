/*
 * Implements Tracker by forwarding each call to one AnalyticsCore instance. Both event methods end
 * in delegate.trackEvent and differ only in the Properties they pass.
 */
package app.analytics2;

import android.content.Context;

import java.util.Map;
import java.util.Properties;

import app.statistics.AnalyticsCore;

public class TrackerImpl implements Tracker {

    public AnalyticsCore delegate = new AnalyticsCore();

    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    @Override
    public void setUserId(String userId) {
        delegate.setUserId(userId);
    }

    @Override
    public void setChannel(String channel) {
        delegate.setChannel(channel);
    }

    @Override
    public void setProperty(String key, String value) {
        delegate.setProperty(key, value);
    }

    @Override
    public void setPageId(String pageId) {
        delegate.setPageId(pageId);
    }

    @Override
    public void trackEvent(Context context, String eventId, String label) {
        // Plain events pass null for properties.
        delegate.trackEvent(context, eventId, label, null);
    }

    @Override
    public void trackEventWithParams(Context context, String eventId, String label, Map<String, Object> map) {
        // Properties is a Hashtable, so putAll throws NullPointerException on any null key or
        // value in map; a null map gives an empty Properties.
        Properties properties = new Properties();
        if (map != null) {
            properties.putAll(map);
        }
        delegate.trackEvent(context, eventId, label, properties);
    }
}
