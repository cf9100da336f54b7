/*
 * Builds the JSON strings passed between native code and a DWebView page. These are argument
 * envelopes with arg and ts keys, result objects with code, msg and optional data, and parsed
 * requests with their arg unwrapped. callJs is where strings reach the page through callHandler.
 */
package app.util3;

import com.rensavex.common.dsbridge.DWebView;

import app.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class JsCallHelper {


    /**
     * A JSONException is only logged, so the returned string may lack keys instead of the call
     * failing.
     */
    public static String buildArgJson(JSONObject data) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("arg", data);
            resp.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger.error("JsCallHelper", "json exception:" + e);
        }
        return resp.toString();
    }

    public static String buildArgDataJson(JsonResponse.JsonSerializable data) {
        JSONObject resp = new JSONObject();
        try {
            resp.put("arg", data.toJson());
            resp.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger.error("JsCallHelper", "json exception:" + e);
        }
        return resp.toString();
    }

    /**
     * 给webview传递数据
     */
    public static void callJs(DWebView webView, String fun, String arg) {
        Logger.debug("JsCallHelper", "callJs:" + fun + ":" + arg);
        // The string goes in a one-element array, as the handler's argument list.
        webView.callHandler(fun, new Object[]{arg});
    }

    /**
     * 给webview传递处理结果
     */
    public static void callJsWithResult(DWebView webView, String fun, String daId,
                                        int errorCode, String errorMsg) {

        JSONObject resp = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // daId is added only when non-null. The page gets arg holding code, msg and optionally
            // daId, plus ts.
            if (daId != null)
                data.put("daId", daId);//交互的索引id
            data.put("code", errorCode);
            data.put("msg", errorMsg);
            resp.put("arg", data);
            resp.put("ts", System.currentTimeMillis());
        } catch (JSONException e) {
            Logger.error("JsCallHelper", "json exception:" + e);
        }
        callJs(webView, fun, resp.toString());
    }

    public static JSONObject parseRequest(Object data) throws JSONException {
        // The cast requires data to be a JSONObject. A missing or non-object arg yields an empty
        // object through RequestData.
        RequestData requestData = new RequestData((JSONObject) data);
        return requestData.getArg();
    }

    public static String errorJson(JSONException e) {
        // Errors use code -61302 with the exception message and no data.
        return JsCallHelper.buildResponse(
                -61302, e.getMessage(), null)
                .toJson();
    }

    public static JsonResponse buildResponse(int code, String msg, JsonResponse.JsonSerializable data) {
        JsonResponse response = new JsonResponse();
        response.setCode(code);
        response.setMsg(msg);
        response.setData(data);
        return response;
    }

    public static String successJson() {
        // Success uses code 0 and msg "ok". With null data, the data key is left out.
        return buildResponse(0, "ok", null)
                .toJson();
    }

    public static <T> String successJsonWithData(JsonResponse.JsonSerializable data) {
        return buildResponse(0, "ok", data)
                .toJson();
    }
}
