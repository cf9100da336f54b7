/*
 * Static front for analytics: one shared Tracker, created and given a property in the static
 * initializer, receives every event. handleVdiLink is the only place here that calls tracker.init,
 * and it also sets the user id, channel and page id and stores daId and site in ConfigStore. The
 * event helpers build a parameter map and pass a click or type string as the label. A null site or
 * appId becomes an empty string before it enters the map.
 */
package app.analytics2;

import android.content.Context;
import android.net.Uri;

import com.rensavex.VDIParam;
import com.rensavex.vdi.FileManagerRequest;

import java.io.File;
import java.util.HashMap;

import app.files.ConfigStore;
import app.files.FileRequest;

public class AnalyticsEvents {
    /**
     * Public and non-final; every helper reads it at call time.
     */
    public static Tracker tracker;

    static {
        tracker = new TrackerImpl();
        tracker.setProperty("YOUR_ANALYTICS_APP_ID", "2.0.9");
    }

    public static Tracker getTracker() {
        return tracker;
    }

    public static void trackEvent(String eventId) {
        tracker.trackEvent(null, eventId, null);
    }

    /**
     * Reads appId, site, daId and accessWay from the query of the link in param.getAccount(). A missing
     * parameter is read as null.
     */
    public static void handleVdiLink(Context context, VDIParam param) {
        // Initialises the tracker before any setter or event in this method.
        tracker.init(context);
        Uri uri = Uri.parse(param.getAccount());
        String appId = uri.getQueryParameter("appId");
        // appId reaches setUserId, and ConfigStore receives daId and site, exactly as read and
        // possibly null; only the map values below get empty-string defaults.
        tracker.setUserId(appId);
        String site = uri.getQueryParameter("site");
        String daId = uri.getQueryParameter("daId");
        ConfigStore.put("daId", daId);
        ConfigStore.put("site", site);
        tracker.setChannel(param.getPassword());
        String accessWay = uri.getQueryParameter("accessWay");
        HashMap<String, Object> hashMap = new HashMap<>();
        // The defaults matter because TrackerImpl copies the map into java.util.Properties, which
        // rejects null values.
        if (appId == null) {
            appId = "";
        }
        hashMap.put("appId", appId);
        if (site == null) {
            site = "";
        }
        hashMap.put("site", site);
        if (accessWay == null) {
            accessWay = "";
        }
        hashMap.put("accessWay", accessWay);
        // The page id is set to daId, the same value then passed as the event label.
        AnalyticsEvents.tracker.setPageId(daId);
        tracker.trackEventWithParams(context, "showVdi", daId, hashMap);
    }

    public static void trackJumpFailed(Context context) {
        tracker.trackEvent(context, "jumpFailed", null);
    }

    public static void trackJumpSuccess(Context context) {
        tracker.trackEvent(context, "jumpSuccess", null);
    }

    public static void trackExitSdk(Context context, String backType, String click, String site, String appId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (site == null) {
            site = "";
        }
        hashMap.put("site", site);
        if (appId == null) {
            appId = "";
        }
        hashMap.put("appId", appId);
        hashMap.put("backType", backType);
        tracker.trackEventWithParams(context, "exitSdk", click, hashMap);
    }

    public static void trackExitDialogCancel(Context context, String click, String site, String appId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (site == null) {
            site = "";
        }
        hashMap.put("site", site);
        if (appId == null) {
            appId = "";
        }
        hashMap.put("appId", appId);
        tracker.trackEventWithParams(context, "exitDialogCancel", click, hashMap);
    }

    public static void trackExitDialogConfirm(Context context, String click, String site, String appId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (site == null) {
            site = "";
        }
        hashMap.put("site", site);
        if (appId == null) {
            appId = "";
        }
        hashMap.put("appId", appId);
        tracker.trackEventWithParams(context, "exitDialogConfirm", click, hashMap);
    }

    public static void trackExitDialogClick(Context context, String click, String site, String appId) {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (site == null) {
            site = "";
        }
        hashMap.put("site", site);
        if (appId == null) {
            appId = "";
        }
        hashMap.put("appId", appId);
        tracker.trackEventWithParams(context, "clickExitDialog", click, hashMap);
    }

    /**
     * Only mimeType and showType go into the params, with fileType as the label.
     */
    public static void trackFileDetailShow(Context context, String fileType, File file, String mimeType, String path, String showType, int id) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("mimeType", mimeType);
        hashMap.put("showType", showType);
        tracker.trackEventWithParams(context, "fileDetailShow", fileType, hashMap);
    }

    public static void trackFileDetailClick(Context context, FileRequest fileRequest) {
        // The label is the request's alias.
        tracker.trackEvent(context, "clickFileDetail", fileRequest.getAlias());
    }

    public static void trackFileManagerClick(Context context, FileManagerRequest fileManagerRequest, String operateName) {
        tracker.trackEvent(context, "clickFileManagerByH5", operateName);
    }

    /**
     * Does the same two steps as handleVdiLink for daId: store it in ConfigStore, then set it as
     * the page id.
     */
    public static void setDaId(String daId) {
        ConfigStore.put("daId", daId);
        tracker.setPageId(daId);
    }

    /**
     * The null map becomes an empty Properties in TrackerImpl, so the event has no params and only
     * action as its label.
     */
    public static void trackShareFile(Context context, String action, File file, String id, Uri url) {
        tracker.trackEventWithParams(context, "shareFile", action, null);
    }
}
