/*
 * Collects nearby requests from the data array into a RecentNeedResult, where each RecentNeeds
 * carries distance, machines, phone, real name, id and a Map position. The object overload always
 * returns a result, but its list is set only when the code is 0.
 */
package com.obvevex.jiqimall.bizz.parser;

import android.text.TextUtils;

import com.obvevex.jiqimall.bean.RecentNeedResult;
import com.obvevex.jiqimall.bean.RecentNeeds;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.map.Map;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecentNeedsParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		RecentNeedResult result = new RecentNeedResult();
		ArrayList<RecentNeeds> needList = new ArrayList<RecentNeeds>();
		if (jsonObject.optInt("code") == 0) {
			JSONArray array = jsonObject.optJSONArray("data");
			for (int i = 0; array != null && i < array.length(); i++) {
				JSONObject temjson = array.optJSONObject(i);
				RecentNeeds need = new RecentNeeds();
				need.setmDistance(temjson.optString("juli"));
				need.setmMechines(temjson.optString("mechines"));
				need.setmPhone(temjson.optString("member_phone"));
				need.setmTrueName(temjson.optString("member_truename"));
				need.setmId(temjson.optString("member_extend_id"));
				// member_y becomes the latitude and member_x the longitude; optDouble gives NaN
				// when a value is absent or not numeric.
				Map map = new Map();
				map.setLatitude(temjson.optDouble("member_y"));
				map.setLongitude(temjson.optDouble("member_x"));
				need.setmMap(map);
				// only entries with a known location are kept
				if(!TextUtils.isEmpty(temjson.optString("member_y")) && !temjson.optString("member_y").equals("null")){
					needList.add(need);
				}
			}
			result.setmList(needList);
			return result;
		}
		// Reached only for a non-zero code, and returns a result whose list was never set.
		return result;
	}

	@Override
	public Object fromJson(String str) {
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
