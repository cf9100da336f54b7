/*
 * Posts a batch of WBSA events as JSON to the URL from WaUrlStore and reports the outcome through
 * a ReportCallback. sendEvents builds the query string from the param's ids, stores the events in
 * param.batch, and serializes the whole param with the shared Gson. It then sends that with
 * writeBody and parses the reply from readResponse into a SendEventResponse. The request runs on
 * the calling thread, and the finally block disconnects the connection on every path. report is
 * the instance entry point, and its callback only logs.
 */
package com.rensavex.common.report.wa;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.core.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.web.WaUrlStore;

public class ReportWBSAEvents {
    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * partly constructed object.
     */
    public static volatile ReportWBSAEvents instance;
    public static Gson jsonHelper = new Gson();

    public static class SendEventResponse implements Serializable {
        public String code;
        public String msg;
    }

    public static void sendEvents(WBSAParam param, List<WBSAEvent> events, ReportCallback callback) {
        HttpURLConnection connection = null;
        try {
            String reportUrl = WaUrlStore.getWaUrl();
            String appId = param.app_id;
            String subAppId = param.sub_app_id;
            String waVersion = param.wa_version;
            String metricsOs = param.metrics_os;

            // Overwrites the caller's param.batch. The events end up in the serialized body, and
            // the param still holds them after the call.
            param.batch = events;
            String body = jsonHelper.toJson(param);
            connection = (HttpURLConnection) new URL(reportUrl + "?app_id=" + appId + "&sub_app_id="
                    + subAppId + "&wa_version=" + waVersion + "&metrics_os=" + metricsOs).openConnection();
            try {
                connection.setRequestMethod("POST");
            } catch (ProtocolException pe) {
                // Wrapped as unchecked, so it escapes the IOException handler below and reaches
                // the caller; the finally block still disconnects.
                throw new RuntimeException(pe);
            }
            connection.setDoOutput(true);
            connection.setDoInput(true);
            // getOutputStream in writeBody already opens the connection, so the later connect call
            // has nothing left to do.
            writeBody(connection, body);
            connection.connect();

            int code = connection.getResponseCode();
            // Only HTTP 200 leads to parsing the body; any other status goes to the else branch.
            if (code == HttpURLConnection.HTTP_OK) {
                final String responseString = readResponse(connection);
                if (TextUtils.isEmpty(responseString)) {
                    // An empty body is reported with the local code -61000, the same code used for
                    // an unparseable body below.
                    callback.onFailed(String.valueOf(-61000), "服务器错误", null);
                    return;
                }
                SendEventResponse response;
                try {
                    // Malformed JSON is turned into null, so it takes the same failure path as a
                    // null result.
                    response = jsonHelper.fromJson(responseString, SendEventResponse.class);
                } catch (JsonParseException jpe) {
                    response = null;
                }
                if (response == null) {
                    callback.onFailed(String.valueOf(-61000), "未知错误", null);
                    return;
                }
                // Only the server code "10000" counts as success. Any other code, including a
                // missing one, is passed to onFailed along with the server's msg.
                if ("10000".equals(response.code)) {
                    callback.onSuccess(response);
                    return;
                } else {
                    callback.onFailed(response.code, response.msg, null);
                    return;
                }
            } else {
                // For a non-200 status the errMsg argument carries the request method ("POST"),
                // not a server message.
                callback.onFailed(String.valueOf(connection.getResponseCode()), connection.getRequestMethod(), null);
            }
        } catch (IOException e) {
            // Only this path passes a non-null exception to onFailed; every other failure passes
            // null.
            callback.onFailed("-1", "request connection failed", e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Lines are joined without separators, so a reply split over several lines becomes one string.
     */
    public static String readResponse(HttpURLConnection connection) throws IOException {
        InputStream inputStream;
        inputStream = connection.getInputStream();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder stringBuffer = new StringBuilder();
        while ((line = in.readLine()) != null) {
            stringBuffer.append(line);
        }
        in.close();
        line = stringBuffer.toString();
        Logger.debug("ReportWBAEvents", "resp:" + line);
        return line;
    }

    /**
     * Content-Length is the UTF-8 byte count, not the character count. For example, "服务" is 2
     * characters but 6 bytes.
     */
    public static void writeBody(HttpURLConnection connection, String body) throws IOException {
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        Logger.debug("ReportWBAEvents", "req:" + body);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        connection.setRequestProperty("Content-Length", "" + bytes.length);

        OutputStream output = connection.getOutputStream();
        output.write(bytes);
    }

    /**
     * Double-checked locking: the unsynchronized first check avoids taking the lock once the
     * instance exists. The second check stops two threads that both saw null from creating two
     * instances.
     */
    public static ReportWBSAEvents getInstance() {
        if (instance == null) {
            synchronized (ReportWBSAEvents.class) {
                if (instance == null) {
                    instance = new ReportWBSAEvents();
                }
            }
        }
        return instance;
    }

    /**
     * Failures and successes are only logged; nothing is returned to the caller or retried.
     */
    public void report(List<WBSAEvent> list, WBSAParam param) {

        ReportCallback callback = new ReportCallback() {
            @Override
            public void onFailed(String errCode, String errMsg, IOException e) {
                Logger.debug("ReportWBAEvents", "report onFailed:," + errCode + "," + errMsg);
            }

            @Override
            public void onSuccess(ReportWBSAEvents.SendEventResponse response) {
                Logger.debug("ReportWBAEvents", "report success");
            }
        };
        sendEvents(param, list, callback);
    }

    public interface ReportCallback {
        void onSuccess(SendEventResponse response);

        void onFailed(String errCode, String errMsg, IOException e);
    }
}
