package com.rensavex.common.report.wa;

import java.util.Map;

/**
 * One analytics event as it is sent in a WA report batch.
 */
public class WBSAEvent {
    public String event_id;
    public String label;
    /** when the event happened, epoch milliseconds */
    public long timestamp;
    public String user_id;
    public String channel;
    public String page_id;
    public Map<String, String> properties;
}
