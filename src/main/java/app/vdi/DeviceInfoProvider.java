/*
 * Reports the platform, a fixed SDK version string and the phone's API level, model and brand as a
 * JSON object.
 */
package app.vdi;

import android.os.Build;

import app.util3.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Provides device info as JSON.
 */
public class DeviceInfoProvider implements JsonResponse.JsonSerializable {
    /** SDK version reported in the device info. */
    private static final String SDK_VERSION = "2.0.9";

    /**
     * @param value not used
     */
    public DeviceInfoProvider(String value) {
    }

    @Override
    public JSONObject toJson() {
        // A new object is built on each call; if a put throws, the stack trace is printed and the
        // keys already added are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("os", "android");
            json.put("sdk_version", SDK_VERSION);
            json.put("phone_version", Build.VERSION.SDK_INT);
            json.put("phone_model", Build.MODEL);
            json.put("phone_brand", Build.BRAND);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
