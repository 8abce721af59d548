/*
 * Converts each data row through StoreDetails.getStroe and collects the results; the String entry
 * point parses text and delegates.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.StoreDetails;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏的店铺: data[] of Collect/storeCollectList as StoreDetails; an empty list unless code is 0.
 */
public class CaterCollectParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		ArrayList<StoreDetails> list = new ArrayList<StoreDetails>();
		JSONArray data = json.optJSONArray("data");
		if (json.optInt("code", -1) == 0 && data != null) {
			for (int i = 0; i < data.length(); i++) {
				// The try is per row: a row that fails is logged and skipped while the others are
				// kept.
				try {
					// getStroe takes text, so each row is turned back into a JSON string first.
					list.add(StoreDetails.getStroe(data.optJSONObject(i).toString()));
				} catch (JSONException e) {
					AppLog.Logd("Fly", "JSONException" + e.getMessage());
				}
			}
		}
		return list;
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
