/*
 * Wraps a Point so the screen size can be returned as JSON: Point(1080, 1920) gives width 1080 and
 * height 1920. size must not be null.
 */
package app.vdi;

import android.graphics.Point;

import app.util3.JsonResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenSizeInfo implements JsonResponse.JsonSerializable {


    public Point size;
    public ScreenSizeInfo(Point size){
        this.size = size;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("width", size.x);
            json.put("height", size.y);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
