/*
 * Wraps one app name for serialization through the JsonResponse.JsonSerializable contract,
 * producing an object with a single appName key.
 */
package app.state;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.JsonResponse;

/**
 * 描述：appName 参数
 */
public class AppNameParams implements JsonResponse.JsonSerializable {
    public final String appName;

    public AppNameParams(ParamsHolder holder, String appName) {
        this.appName = appName;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appName", appName);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSONException the method returns null rather than a partial object, so callers
            // must handle a null result.
            return null;
        }
        return json;
    }
}
