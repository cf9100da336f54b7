/*
 * Runs the HTTP work of the VDI flow on one shared background pool; downloadAsync and endVdiAsync
 * only submit tasks. downloadFile builds the GET request and hands the connection to saveResponse,
 * which either reads a JSON error body or streams the file into the app cache. Each download
 * outcome is a DownloadResult with code 0 on success, a message in data and the install id in msg.
 * endVdi posts a JSON body and reports through LiveData as an ApiResult.
 */
package app.vdi;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import app.core.Logger;
import app.util3.BaseResult;
import app.util3.HttpHelper;
import app.util3.ResultCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {
    /**
     * Shared by every instance; a cached pool creates threads on demand and reuses idle ones, each
     * named SSBSDownload, so concurrent downloads do not queue behind each other.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool(r -> new Thread(r, "SSBSDownload"));


    /**
     * Returns at once; the callback runs later on a pool thread, not on the caller's thread.
     */
    public void downloadAsync(Context context, String installId, String site, String filename, Map headers, ResultCallback
            callback) {
        executor.submit(() ->
                downloadFile(context, installId, site, filename, headers, callback));
    }

    private void downloadFile(Context context, String installId, String site, String filename, Map headers, ResultCallback callback) {
        Logger.debug("VdiServerRequest", "download:" + filename);
        try {
            URL url = new URL(site);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            HttpHelper.setMethod(connection, "GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // The file name header goes in first so that a caller header with the same key
            // replaces it through putAll; a null headers map throws here and ends in the catch
            // below.
            Map<String, String> tmp = new HashMap<>();
            tmp.put("download-fileName", filename);
            tmp.putAll(headers);
            HttpHelper.setHeaders(connection, tmp);
            saveResponse(context, installId, filename, callback, connection);

        } catch (Exception e) {
            e.printStackTrace();
            BaseResult result = new DownloadResult();
            result.setCode(-61001);
            result.setData("下载文件失败");
            result.setMsg(installId);
            callback.onResult(result);
        }
    }

    /**
     * Calls the callback once on each normal return path; IO and JSON errors are not caught here
     * and go to the caller instead.
     */
    public final void saveResponse(Context context, String installId, String filename, ResultCallback callback, HttpURLConnection connection) throws IOException, JSONException {
        connection.connect();
        int respCode = connection.getResponseCode();
        if (respCode == 200) {
            String contentType = connection.getHeaderField("Content-Type");
            // A 200 with a JSON body means the server reported an error instead of sending the
            // file; a missing errorCode falls back to -61000, and a missing Content-Type header
            // makes this line throw.
            if (contentType.contains("application/json")) {
                JSONObject jo = HttpHelper.readJson(connection);
                int errcode = jo.optInt("errorCode", -61000);
                String msg = jo.optString("errorMessage", "unknown error");
                BaseResult result = new DownloadResult();
                result.setCode(errcode);
                result.setData(msg);
                result.setMsg(installId);
                callback.onResult(result);
            } else {
                // The file lands in cacheDir/ssbsdk/download/ under the given name, and an
                // existing file of that name is deleted first so the new body replaces it.
                File parent = new File(context.getCacheDir(), "ssbsdk/download/");
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                File target = new File(parent, filename);

                if (target.exists()) {
                    target.delete();
                }
                try (FileOutputStream fos = new FileOutputStream(target);
                     InputStream is = connection.getInputStream();
                     BufferedInputStream bis = new BufferedInputStream(is)) {
                    // Copies in 3 KB chunks until read returns -1 at the end of the stream.
                    byte[] bytes = new byte[3 * 1024];
                    int len;
                    while ((len = bis.read(bytes)) > 0) {
                        fos.write(bytes, 0, len);
                    }
                    fos.flush();
                }
                DownloadResult result = new DownloadResult();
                result.setCode(0);
                result.setData("ok");
                result.file = target;
                result.setMsg(installId);
                callback.onResult(result);
            }

        } else {
            // Non-200 responses report the HTTP status, for example 404, as the code and the
            // reason phrase as data.
            BaseResult result = new DownloadResult();
            result.setCode(connection.getResponseCode());
            result.setData(connection.getResponseMessage());
            result.setMsg(installId);
            callback.onResult(result);
        }
    }

    public void endVdiAsync(final String site, final String daId, final String loginToken, final MutableLiveData<ApiResult> liveData) {
        executor.submit(() -> endVdi(site, daId, loginToken, liveData));
    }

    private void endVdi(final String site, final String daId, final String loginToken, final MutableLiveData<ApiResult> liveData) {
        try {
            // The URL comes from ServerConfig.baseUrl; the site argument is only sent inside the
            // JSON body together with daId and loginToken.
            URL url = new URL(ServerConfig.baseUrl + "/decs/end");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            HttpHelper.setMethod(connection, "POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            JSONObject json = new JSONObject();
            json.put("site", site);
            json.put("daId", daId);
            json.put("loginToken",loginToken);
            HttpHelper.writeJson(connection, json);
            connection.connect();
            int respCode = connection.getResponseCode();
            if (respCode == 200) {
                JSONObject jo = HttpHelper.readJson(connection);
                // A 200 carries the result in the body as errorCode and errorMessage, defaulting
                // to -61000 and a fixed message when absent.
                int errcode = jo.optInt("errorCode", -61000);
                String msg = jo.optString("errorMessage", "服务器错误");
                ApiResult result = new ApiResult<>();
                result.errorCode = errcode;
                result.errorMessage = msg;
                liveData.postValue(result);

            } else {
                ApiResult result = new ApiResult<>();
                result.errorCode = connection.getResponseCode();
                result.errorMessage = connection.getResponseMessage();
                liveData.postValue(result);
                Log.e("VdiServerRequest", "endVdi error");
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            ApiResult result = new ApiResult<>();
            result.errorCode = -61001;
            result.errorMessage = e.getMessage();
            liveData.postValue(result);
            Log.e("VdiServerRequest", "endVdi error");
        }
    }


}
