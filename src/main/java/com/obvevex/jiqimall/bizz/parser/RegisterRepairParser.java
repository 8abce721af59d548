package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.net.ResultCode;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reduces a repair registration response to a result flag. Only code 0 counts as success.
 */
public class RegisterRepairParser implements Parser {

	@Override
	public Object fromJson(JSONObject obj) {
		// A missing or non-int code keeps -1 and maps to the failure value.
		int code = -1;
		try {
			code = obj.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return code == 0 ? ResultCode.NET_SUCCESS : ResultCode.NET_FAIL;
	}

	@Override
	public Object fromJson(String str) {
		// Gives null for text that is not valid JSON, which callers must handle besides NET_SUCCESS
		// and NET_FAIL.
		Object obj = null;
		try {
			JSONObject json = new JSONObject(str);
			obj = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return obj;
	}
}
