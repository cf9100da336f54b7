/*
 * Holds app and site settings read from a JSON object by parse, which requires daId and site and
 * uses empty strings for the other keys when they are absent. Getters and setSite give access
 * afterwards, and consentMsg is read only through its public field.
 */
package app.vdi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration parsed from a JSON object.
 */
public class AppConfig {
    public String appId;
    public String daId;
    public String baseUrl;
    public String site;
    public String siteDsp;
    public String consentMsg;
    public String waUrl;
    public String exitWindowWord;

    /**
     * A config built here without parse has only exitWindowWord set, to an empty string; every
     * other field stays null.
     */
    public AppConfig() {
        exitWindowWord = "";
    }

    public String getAppId() {
        return appId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getDaId() {
        return daId;
    }

    public String getExitWindowWord() {
        return exitWindowWord;
    }

    public String getSite() {
        return site;
    }

    public String getSiteDsp() {
        return siteDsp;
    }

    public String getWaUrl() {
        return waUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public static AppConfig parse(JSONObject config) throws JSONException {
        // getString throws JSONException when daId or site is missing, so parse fails instead of
        // returning a partial config.
        String daId = config.getString("daId");

        String appId = config.optString("appId");
        String site = config.getString("site");
        String baseUrl = config.optString("baseUrl");
        String siteDsp = config.optString("siteDsp", "");
        String consentMsg = config.optString("consentMsg");
        String waUrl = config.optString("waUrl");
        String exitWindowWord = config.optString("exitWindowWord", "");

        AppConfig result = new AppConfig();
        result.appId = appId;
        result.daId = daId;
        result.site = site;
        result.baseUrl = baseUrl;
        result.siteDsp = siteDsp;
        result.consentMsg = consentMsg;
        result.waUrl = waUrl;
        result.exitWindowWord = exitWindowWord;

        return result;
    }
}
