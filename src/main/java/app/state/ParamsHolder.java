/*
 * Holds a RecordControl reference and nests JsonParams, which exposes an already-built JSONObject
 * through JsonResponse.JsonSerializable.
 */
package app.state;

import org.json.JSONObject;

import app.util3.JsonResponse;

public class ParamsHolder {
    public RecordControl host;

    public ParamsHolder(RecordControl appInfo, PermissionResultSender sender) {
        this.host = appInfo;
    }

    public static class JsonParams implements JsonResponse.JsonSerializable {
        public JSONObject json;

        public JsonParams(JSONObject args) {
            this.json = args;
        }

        @Override
        public JSONObject toJson() {
            // Returns the very object given to the constructor, so later changes to it show up in
            // every toJson result.
            return json;
        }
    }
}
