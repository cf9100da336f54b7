/*
 * Builds JSON reply strings for web callbacks. Builder collects key/value pairs and build() nests
 * them under "data" beside a fixed message and the code "sc0". getSuccess and getFail instead
 * serialize a BaseBean with Gson into code, result and message fields. JSON errors never escape:
 * they are printed and the entry is skipped.
 */
package com.wellafen.mall.base.web;

import com.google.gson.Gson;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.data.BaseBeanParent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCallBackUtil {

    public static class Builder {
        /**
         * Keyed by name, so adding the same key twice keeps only the last value, and HashMap order
         * means the "data" keys come out in no fixed order.
         */
        HashMap<String, Object> data = new HashMap<>();

        /**
         * 请求返回的文本参数
         */
        public void add(String key, String value) {
            data.put(key, value);
        }

        /**
         * 请求返回的boolean参数
         */
        public void add(String key, Boolean value) {
            data.put(key, value);
        }

        /**
         * to json
         *
         * @return json
         */
        public String build() {
            JSONObject dataJo = new JSONObject();
            for (Map.Entry<String, Object> stringObjectEntry : data.entrySet()) {
                try {
                    // A null value makes JSONObject drop the key rather than write a null.
                    dataJo.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("data", dataJo);
                jsonObject.put("message", "成功");
                jsonObject.put("code", "sc0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * 成功
     */
    public static String getSuccess(String msg) {
        BaseBeanParent bb = new BaseBean<>();
        bb.code = "sc0";
        bb.result = "success";
        bb.message = msg;

        // Gson leaves out null fields by default, so a null msg gives no "message" key.
        return new Gson().toJson(bb);
    }

    /**
     * 失败
     */
    public static String getFail(String msg) {
        BaseBeanParent bb = new BaseBean<>();
        bb.code = "404";
        bb.result = "fail";
        bb.message = msg;

        return new Gson().toJson(bb);
    }
}
