/*
 * Turns each data row into a Cash, mapping voucher_limit to content, store_name to shop,
 * voucher_price to price, voucher_state to state and voucher_end_date to time.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.Cash;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券: data[] of Member/voucher as Cash rows; an empty list unless code is 0.
 */
public class CashParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		// Created first and returned even on failure, so a bad code gives an empty list, never
		// null.
		ArrayList<Cash> list = new ArrayList<Cash>();
		JSONArray data = json.optJSONArray("data");
		if (json.optInt("code", -1) == 0 && data != null) {
			for (int i = 0; i < data.length(); i++) {
				JSONObject obj = data.optJSONObject(i);
				Cash cash = new Cash();
				cash.setmContent(obj.optString("voucher_limit"));
				cash.setmShop(obj.optString("store_name"));
				cash.setmPrice(obj.optString("voucher_price"));
				cash.setmState(obj.optString("voucher_state"));
				cash.setmTime(obj.optString("voucher_end_date"));
				list.add(cash);
			}
		}
		return list;
	}

	@Override
	public Object fromJson(String json) {
		try {
			// Unparsable text, unlike a bad code, returns null, so callers handle both.
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			return null;
		}
	}
}
