/*
 * Holds the status of the current screen recording, shared through ScreenRecorder.recordState, and
 * serialises it for replies to the page. toJson always writes recordStatus, adds errCode only when
 * it is non-zero and errMsg only when it is non-null, and never writes filePath. reset returns
 * every field to its starting value.
 */
package app.state;

import app.util3.JsonResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordState implements JsonResponse.JsonSerializable {
    public int recordStatus = 0;
    public String filePath;
    public int errCode;
    public String errMsg;

    @Override
    public JSONObject toJson() {
        JSONObject result = new JSONObject();

        try {
            result.put("recordStatus", recordStatus);

            if (errCode != 0) {
                result.put("errCode", errCode);
            }

            if (errMsg != null) {
                result.put("errMsg", errMsg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public void reset() {
        this.recordStatus = 0;
        this.filePath = null;
        this.errCode = 0;
        this.errMsg = null;
    }
}
