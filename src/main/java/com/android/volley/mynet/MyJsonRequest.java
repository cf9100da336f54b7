/*
 * Sends the request parameters as a JSON body and turns the JSON reply into a BaseBean of the
 * class given at construction. encodeParameters serializes the parameters with the shared Gson,
 * logs the URL, the headers without the token, and the body, then records a start time.
 * parseNetworkResponse logs the reply and the elapsed milliseconds from that start time.
 * getHeaders builds headers from the serialized parameters and adds the cached token, which it
 * also stores for getQkCurrentToken. The reply is first read as a BaseBeanParent to check its
 * status, and only a successful reply is read again as the result class.
 */
package com.android.volley.mynet;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.wellafen.app.data.BaseBean;
import com.wellafen.app.data.BaseBeanParent;
import com.wellafen.mall.base.BaseApplication;

import delegate.AppDelegate;

import java.util.HashMap;
import java.util.Map;

import app.network.JsonUtil;
import app.network.TokenManager;

import app.util4.XLog;

public class MyJsonRequest extends MyRequest<BaseBean> {
	private String currentQkToken;
	private Class resultClzz;
	private long time;
	private boolean isDecodeResponse = false;
	private int requestMethod;

	/**
	 * resultClzz must name a BaseBean subtype, because the success branch of parseNetworkResponse
	 * casts the parsed object to BaseBean.
	 */
	public MyJsonRequest(boolean isDecodeResponse, int method, String url, Class resultClzz,
						 Response.Listener<BaseBean> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
		this.isDecodeResponse = isDecodeResponse;
		requestMethod = method;
		this.resultClzz = resultClzz;
	}

	/**
	 * 重新计算当前最新qk及返回
	 */
	private String updateQkToken() {
		currentQkToken = TokenManager.getCachedToken();
		return currentQkToken;
	}

	@Override
	public byte[] encodeParameters(Map<String, Object> params, String paramsEncoding) {
		StringBuilder allRequest = new StringBuilder();
		try {
			String json = JsonUtil.getGson().toJson(params);
			allRequest.append(json);

			// 记录http服务的请求参数
			StringBuilder requestDebug = new StringBuilder();

			// 日志中不输出token
			Map<String, String> debugHeaders = new HashMap<>(getHeaders());
			// Calling getHeaders here also refreshes currentQkToken. Only this logged copy loses
			// its token entry, since getHeaders builds a new map on each call.
			debugHeaders.remove("token");
			requestDebug.append("地址：").append(requestUrl).append("请求头部：").append(debugHeaders);
			XLog.warnWithTag("http_qk", requestDebug.toString());

			StringBuilder requestDebug2 = new StringBuilder();

			requestDebug2.append("地址：").append(requestUrl).append("请求参数：").append(json);
			XLog.warnWithTag("http_qk", requestDebug2.toString());

			// The elapsed time logged in parseNetworkResponse is counted from this point, when the
			// body is built.
			time = System.currentTimeMillis();
			return allRequest.toString().getBytes(paramsEncoding);
		} catch (Exception uee) {
			// Any failure, including a header or Gson error, is rethrown unchecked as an encoding
			// error.
			throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
		}
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		String requestString = JsonUtil.getGson().toJson(getParams());
		// With no parameters, the headers are built from "" instead of Gson's "{}".
		if (getParams().isEmpty()) {
			requestString = "";
		}
		HashMap<String, String> headers = AppDelegate.createHeaders(BaseApplication.getInstance(), requestString);
		String qkNewToken = updateQkToken();
		headers.put("token", "Authorization: Bearer " + qkNewToken);
		return headers;
	}

	public String getQkCurrentToken() {
		return currentQkToken;
	}

	@Override
	protected Response<BaseBean> parseNetworkResponse(NetworkResponse response) {
		try {
			// The reply bytes are decoded with the platform default charset, and its response
			// headers are not consulted.
			String jsonString = new String(response.data);


			// 记录http服务的请求结果
			StringBuilder responseDebug = new StringBuilder();
			responseDebug.append("地址：").append(requestUrl).append(" 返回：").append(jsonString);
			XLog.warnWithTag("http_qk", responseDebug.toString());
			StringBuilder responseDebug2 = new StringBuilder();

			responseDebug2.append("地址：").append(requestUrl).append("该接口耗时").append((System.currentTimeMillis() - time)).append("毫秒");
			XLog.warnWithTag("http_qk", responseDebug2.toString());

			BaseBean jsonObject = new BaseBean();
			BaseBeanParent baseBeanParent = null;
			// If Gson returns null, for example on an empty reply, the blank BaseBean is still
			// delivered as a success.
			baseBeanParent = JsonUtil.getGson().fromJson(jsonString, BaseBeanParent.class);
			if (baseBeanParent != null) {
				try {
					if (baseBeanParent.isStatusSuccess()) {
						jsonObject = (BaseBean) JsonUtil.getGson().fromJson(jsonString, resultClzz);
					} else {
						jsonObject = baseBeanParent.toBaseBean();
					}
				} catch (Exception e) {
					e.printStackTrace();
					// If the reply cannot be read as the result class, the blank bean carries only
					// this message and the raw text.
					jsonObject.message = "app数据解析错误";
				}
			}
			jsonObject.originResultString = jsonString;
			return Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

		} catch (Exception e) {
			e.printStackTrace();
			// Only failures outside the inner try, such as malformed JSON in the status parse,
			// reach the error listener.
			return Response.error(new VolleyError(response));
		}
	}

	@Override
	public String getBodyContentType() {
		return "application/json";
	}
}
