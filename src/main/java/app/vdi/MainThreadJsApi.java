/*
 * This is the object registered on the web view. Bridge calls arrive off the main thread, so each
 * method except the two test methods posts its work to a main-looper Handler. The work then runs
 * in JsNativeApi, which touches views, LiveData and activities. Callbacks therefore fire later,
 * from the main thread. jumpTo is handled here rather than delegated, and testSync and testAsync
 * run directly on the calling thread.
 */
package app.vdi;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.analytics2.AnalyticsEvents;
import app.util3.ResultCallback;
import app.core.Logger;
import app.util3.JsCallHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class MainThreadJsApi {

    /**
     * Bound to the main looper, so every posted Runnable runs in order on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public final JsNativeApi delegate;

    public MainThreadJsApi(JsCallHost impl, WebViewHolder holder){
        this.delegate = new JsNativeApi(impl, holder);
    }

    @JavascriptInterface
    public void setBackType(Object arg, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.setBackType(arg, callback);
            }
        });
    }

    @JavascriptInterface
    public void getVdiScreenSize(Object arg, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.getVdiScreenSize(arg, callback);
            }
        });
    }


    @JavascriptInterface
    public void commitFile(Object arg, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.commitFile(callback);
            }
        });

    }

    @JavascriptInterface
    public void getVersionInfo(Object arg, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.getVersionInfo(arg, callback);
            }
        });

    }

    @JavascriptInterface
    public void openFileManager(Object request, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.openFileManager(request, callback);
            }
        });
    }

    @JavascriptInterface
    public void setConfig(Object config, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.setConfig(config, callback);
            }
        });

    }

    @JavascriptInterface
    public void setLoginToken(Object loginData, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.setLoginToken(loginData, callback);
            }
        });
    }

    @JavascriptInterface
    public void startDownload(Object request, final ResultCallback<String> callback){
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.startDownload(request, callback);
            }
        });

    }

    @JavascriptInterface
    public void closeWindow(Object request) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.closeWindow(request);
            }
        });

    }

    @JavascriptInterface
    public void jumpTo(Object arg, final ResultCallback<String> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AnalyticsEvents.trackEvent("jsCallJumpTo");
                JsNativeApi api = delegate;
                Logger.debug("JsCallNativeApi", "jumpTo:" + arg);
                try {
                    JSONObject object = JsCallHelper.parseRequest(arg);
                    String path = object.optString("path");
                    String packageName = object.optString("packageName");
                    String pageName = object.optString("pageName");
                    callback.onResult(((JsCallImpl) api.host).jumpTo(path, packageName, pageName)
                            ? JsCallHelper.successJson()
                            : JsCallHelper.buildResponse(-61301, "jumpTo failed", null).toJson());
                } catch (JSONException e) {
                    callback.onResult(JsCallHelper.errorJson(e));
                }
            }
        });
    }

    @JavascriptInterface
    public String testSync(Object msg) {
        return delegate.testSync(msg);
    }

    @JavascriptInterface
    public void testAsync(Object msg, final ResultCallback<String> callback) {
        delegate.testAsync(msg, callback);
    }
}
