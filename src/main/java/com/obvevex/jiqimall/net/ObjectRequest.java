/*
 * Volley request that decodes the response body as text and turns it into the listener's result.
 * That result is the raw JSON string, or whatever the parser named in the RequestParam produces.
 * The URL and method come from the RequestParam, and the short constructor falls back to GET when
 * requestMethod() returns -1. A null result is never passed to the listener.
 */
package com.obvevex.jiqimall.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obvevex.jiqimall.control.DeliverParser;
import com.obvevex.jiqimall.control.IDeliverParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ObjectRequest extends JsonRequest<Object> {

	private Response.Listener<Object> mListener;
	private RequestParam mRequestParam;

	/**
	 * Creates a request whose result is produced by the parser named in the
	 * request param, or the raw JSON string if none is set.
	 */
	public ObjectRequest(int method, RequestParam param, JSONObject jsonRequest,
			Response.Listener<Object> listener, Response.ErrorListener errorListener) {
		 // A null jsonRequest sends no body; otherwise its JSON text is the body.
		 super(method, param.buildRequestUrl(), jsonRequest== null?null:jsonRequest.toString(), 
				 listener, errorListener);
		mListener = listener;
		mRequestParam = param;
	}

	public ObjectRequest(RequestParam param, Response.Listener<Object> listener,
			Response.ErrorListener errorListener) throws JSONException {
		this(param.requestMethod() == -1 ? Method.GET : param
				.requestMethod(), param, null, listener, errorListener);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected Response<Object> parseNetworkResponse(NetworkResponse response) {// 网络响应
		try {
			byte[] obj = response.data;
			// The charset comes from the response headers, and the cache headers are parsed and
			// kept with the result.
			String json = new String(obj, HttpHeaderParser
					.parseCharset(response.headers));
			IDeliverParser deliverParser = DeliverParser.newDeliverParser();
			return Response.success(
					mRequestParam.getmParserClassName() == null ? json
							: deliverParser.deliverJson(mRequestParam.getmParserClassName(), json),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (final UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(Object response) {
		// A null result is dropped silently, and neither the success nor the error listener is
		// called.
		if (null != response) {
			mListener.onResponse(response);
		}

	}
}
