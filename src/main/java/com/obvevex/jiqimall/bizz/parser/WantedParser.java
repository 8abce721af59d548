/*
 * Converts a wanted-post list response into an ArrayList of Needs, each with its post id, title
 * and add time, in the order of the "data" array. The String overload parses text and delegates.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Needs;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantedParser implements Parser{

	@Override
	public Object fromJson(JSONObject json) {
		JSONArray array = null;
		JSONObject obj = null;
		ArrayList<Needs> wantedList = new ArrayList<Needs>();
		// optInt makes a missing "code" equal to 0, so {} returns an empty list; a non-zero code
		// returns null.
		if(json.optInt("code") == 0) {
			array = json.optJSONArray("data");
			for(int i = 0;array != null && i < array.length();i++) {
				obj = array.optJSONObject(i);
				Needs need = new Needs();
				// The list id comes from member_need_id and is kept as a string.
				need.setId(obj.optString("member_need_id"));
				need.setmTitle(obj.optString("title"));
				need.setmAddtime(obj.optString("addtime"));
				wantedList.add(need);
			}
		} else {
			return null;
		}
		return wantedList;
	}

	@Override
	public Object fromJson(String source) {
		// Malformed text is logged and null is returned.
		Object data = null;
		try {
			JSONObject json = new JSONObject(source);
			data = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return data;
	}

}
