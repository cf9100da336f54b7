package com.android.volley.mynet;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;
import java.util.TreeMap;

public abstract class MyRequest<T> extends Request<T> {

	public int sendCount = 1;

	public String requestUrl;

	/**
	 * Creates a new request with the given method.
	 *
	 * @param method        the request {@link Method} to use
	 * @param url           URL to fetch the string at
	 * @param   listener Error listener, or null to ignore errors
	 */
	public MyRequest(int method, String url, Response.ErrorListener listener) {
		super(method, url, listener);
		requestUrl = url;
	}

	/**
	 * A TreeMap keeps keys sorted, so the JSON body and the header string list them in a fixed
	 * order. setParams replaces it with the caller's map and ordering.
	 */
	protected Map<String, Object> mParams = new TreeMap<>();

	@Override
	public Map<String, Object> getParams() {
		return mParams;
	}

	public void setParams(Map<String, Object> params) {
		mParams = params;
	}

	@Override
	public boolean shouldCache() {
		return false;
	}

	public void buildMultipartEntity() {

	}
}
