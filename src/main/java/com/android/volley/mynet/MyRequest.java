package com.android.volley.mynet;

import com.android.volley.AuthFailureError;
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
		setShouldCache(false);
	}

	private Response.Listener<T> mListener;

	/**
	 * Creates a request whose parsed reply is handed to the given listener.
	 */
	public MyRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(method, url, errorListener);
		mListener = listener;
	}

	/**
	 * Hands the parsed reply to the listener given at construction, if any.
	 */
	@Override
	protected void deliverResponse(T response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

	/**
	 * A TreeMap keeps keys sorted, so the JSON body and the header string list them in a fixed
	 * order. setParams replaces it with the caller's map and ordering.
	 */
	protected Map<String, Object> mParams = new TreeMap<>();

	@Override
	public Map getParams() {
		return mParams;
	}

	public void setParams(Map<String, Object> params) {
		mParams = params;
	}

	/**
	 * The body is the parameters as encodeParameters writes them (Volley's own encoder takes only
	 * string values).
	 */
	@Override
	public byte[] getBody() throws AuthFailureError {
		return encodeParameters(mParams, getParamsEncoding());
	}

	/**
	 * Encodes the parameters into the request body; the subclass chooses the format.
	 */
	public abstract byte[] encodeParameters(Map<String, Object> params, String paramsEncoding);

	public void buildMultipartEntity() {

	}
}
