/*
 * Splits a request envelope into its ts string and its arg object.
 */
package app.util3;

import org.json.JSONObject;

public class RequestData {
    public JSONObject arg;
    public String timestamp;

    public RequestData(JSONObject json) {
        timestamp = json.optString("ts");
        arg = json.optJSONObject("arg");
        // A missing arg becomes an empty object, so getArg returns that object rather than null.
        if (arg == null)
            arg = new JSONObject();
    }

    public JSONObject getArg() {
        return arg;
    }
}
