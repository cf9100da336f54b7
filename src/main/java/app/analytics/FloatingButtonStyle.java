package app.analytics;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;

/**
 * Look and behaviour of the recording overlay, as H5 sends it in extSDKParams.floatingButtonStyle
 * (a JSON object with these field names; absent fields keep the defaults). Sizes are in dp, text
 * size in sp, colours are "#RRGGBB" or "#AARRGGBB", positions are fractions of the screen.
 */
public class FloatingButtonStyle {
    public String backgroundColor = "#CC262A32";
    public String textColor = "#FFFFFF";
    public float textSize = 14;
    /** size of the icon beside the text; 0 hides it */
    public int textIconSize = 0;
    public int iconSize = 48;
    public int iconPadding = 8;
    /** how long the text bubble stays after the page tells something, ms */
    public long showDurationMillis = 3000L;
    /** how long the text stays after a tap on the icon, ms */
    public long voiceDurationInMills = 3000L;
    public boolean draggable = true;
    public double xPercent = 0.9;
    public double yPercent = 0.3;

    /**
     * The style in json, or null when json is empty or not a JSON object.
     */
    public static FloatingButtonStyle parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            FloatingButtonStyle style = new FloatingButtonStyle();
            style.backgroundColor = object.optString("backgroundColor", style.backgroundColor);
            style.textColor = object.optString("textColor", style.textColor);
            style.textSize = (float) object.optDouble("textSize", style.textSize);
            style.textIconSize = object.optInt("textIconSize", style.textIconSize);
            style.iconSize = object.optInt("iconSize", style.iconSize);
            style.iconPadding = object.optInt("iconPadding", style.iconPadding);
            style.showDurationMillis = object.optLong("showDurationMillis", style.showDurationMillis);
            style.voiceDurationInMills = object.optLong("voiceDurationInMills", style.voiceDurationInMills);
            style.draggable = object.optBoolean("draggable", style.draggable);
            style.xPercent = object.optDouble("xPercent", style.xPercent);
            style.yPercent = object.optDouble("yPercent", style.yPercent);
            return style;
        } catch (JSONException e) {
            Logger.warn("FloatingButtonStyle", "invalid style:" + json);
            return null;
        }
    }
}
