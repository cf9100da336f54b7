/*
 * Sends a permission outcome to web content. sendResult packs code, msg and permissionName into a
 * JSONObject and calls the page function onGetPermissionResult on the held DWebView through
 * JsCallHelper.
 */
package app.state;

import com.rensavex.common.dsbridge.DWebView;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.JsCallHelper;

/**
 * 描述：发送权限处理结果给H5
 */
public class PermissionResultSender {
    public DWebView webView;

    public PermissionResultSender(DWebView view) {
        this.webView = view;
    }

    public void sendResult(int code, String msg, String permissionName) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", code);
            data.put("msg", msg);
            data.put("permissionName", permissionName);
        } catch (JSONException e) {
            // The page is still called after a failed put, with only the fields added so far.
            e.printStackTrace();
        }
        JsCallHelper.callJs(this.webView, "onGetPermissionResult", JsCallHelper.buildArgJson(data));
    }
}
