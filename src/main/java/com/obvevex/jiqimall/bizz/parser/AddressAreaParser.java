package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the reply on as the JSONObject itself; the caller reads it (and caches it).
 */
public class AddressAreaParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		return json;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			return null;
		}
	}
}
