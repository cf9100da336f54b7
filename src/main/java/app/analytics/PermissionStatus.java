package app.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.JsonResponse;

/**
 * checkPermission's answer to H5: "1" or "0" for the overlay permission and for usage access,
 * under their permission names (the names H5 requests them by).
 */
public class PermissionStatus implements JsonResponse.JsonSerializable {
    public final String floatPermission;
    public final String usagePermission;

    public PermissionStatus(String floatPermission, String usagePermission) {
        this.floatPermission = floatPermission;
        this.usagePermission = usagePermission;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("android.permission.SYSTEM_ALERT_WINDOW", floatPermission);
            json.put("android.permission.PACKAGE_USAGE_STATS", usagePermission);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
