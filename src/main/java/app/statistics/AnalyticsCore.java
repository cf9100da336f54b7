package app.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.rensavex.common.report.wa.ReportWBSAEvents;
import com.rensavex.common.report.wa.WBSAEvent;
import com.rensavex.common.report.wa.WBSAParam;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.Logger;
import app.web.WaUrlStore;

/**
 * Analytics core behind TrackerImpl: keeps the user id, channel, page id and common properties,
 * and sends each event with them as a WA report (ReportWBSAEvents) to the address in WaUrlStore,
 * on its own thread. While no address is set, events are only logged.
 */
public class AnalyticsCore {
    /** the SDK version the reports carry, as getVersionInfo reports it */
    public static final String WA_VERSION = "2.0.9";

    private static final ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "WAReport"));

    public Context context;
    public String userId;
    public String channel;
    public String pageId;
    public final Map<String, String> properties = new HashMap<>();

    /**
     * Keeps the application context.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * A property sent with every later event.
     */
    public void setProperty(String key, String value) {
        if (key != null) {
            synchronized (properties) {
                properties.put(key, value);
            }
        }
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Sends one event with the common properties and the event's own (null for none).
     */
    public void trackEvent(Context context, String eventId, String label, Properties eventProperties) {
        if (context != null && this.context == null) {
            init(context);
        }
        WBSAEvent event = new WBSAEvent();
        event.event_id = eventId;
        event.label = label;
        event.timestamp = System.currentTimeMillis();
        event.user_id = userId;
        event.channel = channel;
        event.page_id = pageId;
        event.properties = new HashMap<>();
        synchronized (properties) {
            event.properties.putAll(properties);
        }
        if (eventProperties != null) {
            for (Map.Entry<Object, Object> entry : eventProperties.entrySet()) {
                event.properties.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        Logger.debug("AnalyticsCore", "event:" + eventId + "," + label + "," + event.properties);
        if (TextUtils.isEmpty(WaUrlStore.getWaUrl())) {
            return;
        }
        final WBSAParam param = new WBSAParam();
        param.app_id = userId;
        param.sub_app_id = channel;
        param.wa_version = WA_VERSION;
        param.metrics_os = "android";
        executor.submit(() -> ReportWBSAEvents.getInstance().report(Collections.singletonList(event), param));
    }
}
