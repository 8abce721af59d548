/*
 * Keeps one static Volley queue and sends requests described by a RequestParam on it, with
 * authentication headers. getRequestData builds the URL and creates or recreates the queue for the
 * caller's application context. It then wraps the param in an ObjectRequest whose headers are
 * computed per request, and queues it. init must run, directly or through getRequestData, before
 * getRequestQueue is used.
 */
package com.obvevex.jiqimall.net;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.obvevex.jiqimall.encryption.DesEncryption;
import com.obvevex.jiqimall.utility.AppLog;
import com.obvevex.jiqimall.utility.DateTimeUtil;
import com.obvevex.jiqimall.utility.Md5;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class RequestManager { 

	private static RequestQueue mRequestQueue;
	private static Context mAppContext;

	protected RequestManager() {
		// no instances
	}

	public static void init(Context context) {
		mAppContext = context.getApplicationContext();
		mRequestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getRequestQueue() {
		if (mRequestQueue != null) {
			return mRequestQueue;
		} else {
			throw new IllegalStateException("Not initialized");
		}
	}

	public static void getRequestData(Context context,
			Response.Listener<Object> listener, Response.ErrorListener errorListener,
			RequestParam param)  {
		String url =param.buildRequestUrl().toString();
		Log.e("LIU", url);
		
		// The queue is rebuilt when none exists or when the caller's application context differs
		// from the stored one.
		if (mRequestQueue == null || mAppContext != context.getApplicationContext()) {
			init(context);
		}
		ObjectRequest request;
		try {
			request = new ObjectRequest(param, listener,
					errorListener) {
				@Override
				public Map<String,String> getHeaders() throws AuthFailureError {
				HashMap<String,String> header_map=new HashMap<String, String>();
				// Each request gets a fresh timestamp, sent both as an MD5 digest and in
				// DES-encrypted form; if encryption throws, the timestamp header is left out.
				String time = DateTimeUtil.getTimeStamp();
				header_map.put("digest", Md5.GetMD5Code(time));
				header_map.put("platform","1");
				try {
					header_map.put("timestamp",DesEncryption.encryptDES(time, "CHANGEME"));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return header_map;
			};
			};
		} catch (JSONException e) {
			// On JSONException the failure is logged and nothing is queued, so no listener is
			// called.
			AppLog.Logd("Kite", "JSONException"+e.getMessage());
			return;
		}
		getRequestQueue().add(request);
	}

}
