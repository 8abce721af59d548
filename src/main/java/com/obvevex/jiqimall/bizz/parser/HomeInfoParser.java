/*
 * Turns a home-screen response into a HomeInfo with a contact, a comment-display flag and a list
 * of store ads. fromJson(String) parses the text and delegates to fromJson(JSONObject).
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.HomeInfo;
import com.obvevex.jiqimall.bean.StoreAd;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfoParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		HomeInfo homeInfo = new HomeInfo();
		// A missing code reads as 0 and counts as success; any other code returns null.
		int code = json.optInt("code");
		if(code==0){
			JSONObject dataJson = json.optJSONObject("data");
			// A success response without a data object also returns null.
			if(null==dataJson){
				return null;
			}
			homeInfo.setmContact(dataJson.optString("contact"));
			homeInfo.setmDisplayComment(dataJson.optBoolean("displayComment"));
			JSONArray advertise = dataJson.optJSONArray("advertise");
			// The ad list is set even when advertise is absent, and is then empty.
			ArrayList<StoreAd> list = new ArrayList<StoreAd>();
			if(null!=advertise){
				for (int i = 0; i < advertise.length(); i++) {
					JSONObject temp = advertise.optJSONObject(i);
					StoreAd ad = new StoreAd();
					ad.setmId(temp.optInt("id"));
					ad.setmImage(temp.optString("image"));
					ad.setmUrl(temp.optString("url"));
					list.add(ad);
				}
			}
			homeInfo.setmAdvertise(list);
			JSONArray module = dataJson.optJSONArray("module");
			if(null!=module){
				for (int i = 0; i < module.length(); i++) {
					JSONObject temp = module.optJSONObject(i);
				}
			}
		}else{
			homeInfo = null;
		}
		return homeInfo;
	}

	@Override
	public Object fromJson(String jsonText) {
		// Returns null when the text is not valid JSON.
		Object obj = null;
		try {
			JSONObject json = new JSONObject(jsonText);
			obj = fromJson(json);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());

		}
		return obj;
	}

}
