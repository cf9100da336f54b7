/*
 * Carries out the bridge methods the page calls. Most of them parse the JS argument with
 * JsCallHelper.parseRequest, check it, forward to the JsCallImpl held as host, and answer through
 * the ResultCallback with success JSON, an error code response or error JSON built from a
 * JSONException. MainThreadJsApi calls these methods on the main thread. host must actually be a
 * JsCallImpl, because getJsCallImpl casts it.
 */
package app.vdi;

import android.graphics.Point;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import app.util3.ResultCallback;
import app.core.Logger;
import app.util3.JsCallHelper;

import com.rensavex.common.vdi.VdiControl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsNativeApi {

    private static final String TAG = "JsCallNativeApi";

    public JsCallHost host;
    public JsNativeApi(JsCallHost impl, WebViewHolder holder){
        this.host = impl;
    }

    /**
     * 异步,设置VDI容器,比如后退
     */
    @JavascriptInterface
    public void setBackType(Object arg, final ResultCallback<String> resultCallback){
        Logger.debug(TAG, "setBackType:" + arg);
        try {
            JSONObject request = JsCallHelper.parseRequest(arg);
            String type = request.getString("type");
            getJsCallImpl().vdiHost.setConfirmExit("close".equals(type));
            resultCallback.onResult(JsCallHelper.successJson());
        } catch (JSONException e) {
            e.printStackTrace();
            resultCallback.onResult(JsCallHelper.errorJson(e));
        }
    }

    /**
     * 异步,获取屏幕大小
     */
    @JavascriptInterface
    public void getVdiScreenSize(Object arg, final ResultCallback<String> callback){
        Logger.debug(TAG, "getVdiScreenSize:" + arg);
        Point size = getJsCallImpl().vdiHost.getWebViewSize();
        // A null size is answered with -61401 and "context is null" instead of dimensions.
        if (size==null){
            callback.onResult(JsCallHelper.buildResponse(-61401, "context is null", null).toJson());
            return;
        }
        callback.onResult(JsCallHelper.successJsonWithData(new ScreenSizeInfo(size)));
    }

    /**
     * 异步,提交文件
     */
    @JavascriptInterface
    public void commitFile(final ResultCallback<String> callback){
        Logger.debug(TAG, "commitFile");
        JsCallImpl callHost = getJsCallImpl();
        if (callHost.vdiHost.isAlive()){
            callHost.sendResult(0, "ok");
            callHost.vdiHost.close(VdiControl.CloseType.success);
            callHost.vdiHost.finishVdi();
        }
        callback.onResult(JsCallHelper.successJson());
    }


    /**
     * 异步,获取版本信息
     */
    @JavascriptInterface
    public void getVersionInfo(Object arg, final ResultCallback<String> callback){
        Logger.debug(TAG, "getVersionInfo:" + arg);
        DeviceInfoProvider info = new DeviceInfoProvider("2.0.9");
        callback.onResult(JsCallHelper.successJsonWithData(info));
    }

    /**
     * 异步,打开文件管理器
     * @param request <pre>
     *     {
     *         "daIdList":["id1","id2"],
     *         "readMode":true,
     *     }
     * </pre>
     */
    @JavascriptInterface
    public void openFileManager(Object request, final ResultCallback<String> callback){
        Logger.debug(TAG, "openFileManager:" + request);
        try {
            JSONObject json = JsCallHelper.parseRequest(request);
            //文件id列表，可以不传
            JSONArray daIdList = json.optJSONArray("daIdList");
            ArrayList<String> idList = null;
            if (daIdList != null && daIdList.length() > 0){
                idList = new ArrayList<>();
                for (int i = 0; i < daIdList.length(); i++) {
                    String daId = daIdList.optString(i);
                    if (!TextUtils.isEmpty(daId)){
                        idList.add(daId);
                    }
                }
            }
            //是否只读模式
            boolean readMode = json.optBoolean("readMode", false);
            //打开文件管理器
            getJsCallImpl().openFileManager(idList, readMode);
            callback.onResult(JsCallHelper.successJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(JsCallHelper.errorJson(e));
        }
    }

    /**
     *
     * @param config 来自H5的配置
     */
    @JavascriptInterface
    public void setConfig(Object config, final ResultCallback<String> callback){
        Logger.debug(TAG, "setConfig:" + config);
        try {
            JSONObject json = JsCallHelper.parseRequest(config);
            AppConfig appConfig = AppConfig.parse(json);
            getJsCallImpl().setConfig(appConfig);
            callback.onResult(JsCallHelper.successJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(JsCallHelper.errorJson(e));
        }

    }

    /**
     * 异步,登录成功后调用
     * @param loginData
     * <pre>
     * {
     *     "daId":"...",
     *     "loginToken":"...",
     * }
     * </pre>
     */
    @JavascriptInterface
    public void setLoginToken(Object loginData, final ResultCallback<String> callback){
        Logger.debug(TAG, "setLoginToken");
        try {
            JSONObject json = JsCallHelper.parseRequest(loginData);
            String token = json.getString("loginToken");
            String daId = json.getString("daId");
            getJsCallImpl().setLoginToken(daId, token);
            callback.onResult(JsCallHelper.successJson());
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(JsCallHelper.errorJson(e));
        }
    }

    /**
     * 启动下载文件
     * @param request
     * <pre>
     * {
     *     "urls": ["https://www.baidu.com/img/flexible/logo/pc/result.png","..."],
     *     "fileNames": ["1.png","2.png"],
     *     "name1": "value1", //用户自定义参数
     *     "name2": "value2",
     * }
     * </pre>
     */
    @JavascriptInterface
    public void startDownload(Object request, final ResultCallback<String> callback){
        Logger.debug(TAG, "startDownload:" + request);
        try {
            JSONObject object = JsCallHelper.parseRequest(request);
            String downloadId = object.getString("daId");
            //多个urls下载
            String[] urls = getStringArray(object, "urls");
            String[] fileNames = getStringArray(object, "fileNames");
            // Two urls with one file name, or no urls at all, are rejected with -61303.
            if (urls.length == 0 || urls.length != fileNames.length){
                callback.onResult(JsCallHelper.buildResponse(-61303, "参数错误", null).toJson());
                return;
            }
            //用户自定义参数
            Map paramsMap = toParamMap(object);

            getJsCallImpl().startDownload(urls, downloadId, fileNames, paramsMap);
            callback.onResult(JsCallHelper.successJson());

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onResult(JsCallHelper.errorJson(e));
        }

    }

    @JavascriptInterface
    public void closeWindow(Object request) {
        Logger.debug(TAG, "closeWindow:" + request);
        try {
            JSONObject object = JsCallHelper.parseRequest(request);
            int code = object.optInt("code", 0);
            String msg = object.optString("msg", "用户取消");
            getJsCallImpl().closeWindow(code, msg);
        } catch (JSONException e) {
            e.printStackTrace();
            getJsCallImpl().closeWindow(0, "用户取消");
        }
    }

    private JsCallImpl getJsCallImpl(){
        return (JsCallImpl) host;
    }

    /**
     * Mutates the given object. It drops the url and file name keys, then moves daId and
     * loginToken under "download-" prefixed names. An absent key comes back from remove as null,
     * and org.json's put then leaves the new name unmapped. Nested values become strings, so
     * {"daId":"d","a":{"b":1}} gives download-daId "d" and a "{\"b\":1}".
     */
    public final Map toParamMap(JSONObject object) throws JSONException {
        Map<String, Object> map = new HashMap<>();
        object.remove("urls");
        object.remove("url");
        object.remove("fileName");
        object.remove("fileNames");

        object.put("download-daId", object.remove("daId"));
        object.put("download-loginToken", object.remove("loginToken"));
        Iterator<String> keys = object.keys();
        while (keys.hasNext()){
            String key = keys.next();
            Object value = object.get(key);
            if (value instanceof JSONObject || value instanceof JSONArray){
                value = value.toString();
            }
            map.put(key, value);
        }
        return map;
    }


    /**
     * A missing key or a non-array value throws JSONException, and an empty array gives a
     * zero-length result.
     */
    public final String[] getStringArray(JSONObject json, String name) throws JSONException {
        JSONArray array = json.getJSONArray(name);
        int len = array.length();
        if (len<=0) return new String[0];
        String[] ret = new String[len];
        for (int i=0; i<len; ++i){
            ret[i] = array.getString(i);
        }
        return ret;
    }





    @JavascriptInterface
    public String testSync(Object msg) {
        return "testSync result:" + msg;
    }

    @JavascriptInterface
    public void testAsync(Object msg, final ResultCallback<String> callback) {
        callback.onResult("[testAsync result]:" + msg);
    }
}
