/*
 * Reads an order-commit reply into a GenerateOrderInfo. The String overload parses the text first
 * and returns null on malformed JSON.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.GenerateOrderInfo;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to buy_app generate/pay: code and data{pay_sn, pay_amount}.
 */
public class CommitOrderParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		GenerateOrderInfo info = new GenerateOrderInfo();
		// A missing or non-numeric code reads as -1.
		info.setCode(json.optInt("code", -1));
		JSONObject data = json.optJSONObject("data");
		// Without a data object, the pay serial and amount are left as GenerateOrderInfo starts
		// them, and only the code is set.
		if (data != null) {
			info.setPaySn(data.optString("pay_sn"));
			info.setPayMoney(data.optDouble("pay_amount"));
		}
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
