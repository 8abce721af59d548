package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.ResultInfo;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads any code/message/info/data reply into a ResultInfo. A missing "code" reads as -1 (failure
 * for every caller). The other ResultInfo parsers are this one under the names their callers use.
 */
public class CollectParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ResultInfo info = new ResultInfo();
		info.setmCode(json.optInt("code", -1));
		info.setmMessage(json.optString("message"));
		info.setInfo(json.optString("info"));
		info.setmData(json.optString("data"));
		return info;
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
