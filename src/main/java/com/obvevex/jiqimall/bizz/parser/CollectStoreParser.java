/*
 * Turns a store-collect reply into a CollectResult with its code and message. The String overload
 * parses the text and passes the object to the JSONObject overload, returning null when the text
 * is not valid JSON.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.CollectResult;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to Collect/addStoreCollect: code (0 = collected) and message.
 */
public class CollectStoreParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		CollectResult result = new CollectResult();
		// A missing or non-numeric code reads as -1, which never equals the success code 0.
		result.setmCode(json.optInt("code", -1));
		result.setmMessage(json.optString("message"));
		return result;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			return null;
		}
	}
}
