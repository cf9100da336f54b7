/*
 * Static helpers for an HttpURLConnection: set the method and headers, write a JSON body wrapped
 * in an envelope, and read the whole response as JSON. Call them in that order, because request
 * properties can't be changed once the output stream has connected.
 */
package app.util3;

import app.core.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpHelper {
    public static JSONObject readJson(HttpURLConnection conn) throws IOException, JSONException {
        InputStream in = conn.getInputStream();
        // Text is decoded with the default charset, and line breaks are dropped because readLine
        // strips them. The joined text must form one JSON object.
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder build = new StringBuilder();
        try {
            String line;
            while (null != (line = reader.readLine())) {
                build.append(line);
            }
        } finally {
            // Closing the reader also closes the connection's input stream, even when reading
            // fails.
            reader.close();
        }

        String jsonStr = build.toString();
        Logger.debug("HttpRequestHelper", "resp:" + jsonStr);
        return new JSONObject(jsonStr);
    }

    public static void writeJson(HttpURLConnection conn, JSONObject json) throws IOException {
        conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");

        // In the envelope, ts is the current epoch millis, v is the fixed "1.0.0", and arg is the
        // caller's object.
        JSONObject data = new JSONObject();
        try {
            data.put("ts", System.currentTimeMillis());
            data.put("v", "1.0.0");
            data.put("arg", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String jsonStr = data.toString();
        Logger.debug("HttpRequestHelper", "req:" + jsonStr);
        byte[] byteStream = jsonStr.getBytes(StandardCharsets.UTF_8);
        // Content-Length counts UTF-8 bytes, not characters. A Chinese character, for example,
        // adds three bytes but only one char.
        conn.setRequestProperty("Content-Length", "" + byteStream.length);
        OutputStream out = conn.getOutputStream();
        out.write(byteStream);
    }

    public static void setMethod(HttpURLConnection conn, String method) {
        try {
            conn.setRequestMethod(method);
        } catch (ProtocolException e) {
            // ProtocolException is rethrown unchecked, as when the connection rejects the method
            // name.
            throw new RuntimeException(e);
        }
    }

    public static void setHeaders(HttpURLConnection conn, Map<String, String> headers) {
        // A null or empty map leaves the connection unchanged.
        if (null == headers || headers.size() <= 0) return;
        Set<Map.Entry<String, String>> headerEntries = headers.entrySet();
        for (Map.Entry<String, String> header : headerEntries) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
    }
}
