/*
 * Result of code, msg and optional data, with setters that return this so calls can be chained.
 */
package app.util3;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse<T extends JsonResponse.JsonSerializable> {
    public int code;
    public String msg;
    public T data;

    public JsonResponse<T> setCode(int code) {
        this.code = code;
        return this;
    }

    public JsonResponse<T> setData(T data) {
        this.data = data;
        return this;
    }

    public JsonResponse<T> setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("msg", msg);
            // data is written only when non-null, through its own toJson.
            if (null != data) json.put("data", data.toJson());
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException, toJson returns null, and so does toString.
        return null;
    }

    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Payloads implement this so they can nest as the data object.
     */
    public interface JsonSerializable {
        JSONObject toJson();
    }
}
