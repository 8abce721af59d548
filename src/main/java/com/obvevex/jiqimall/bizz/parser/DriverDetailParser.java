/*
 * Turns a driver profile response into a DriverDetail; fromJson(String) parses the text and
 * delegates to fromJson(JSONObject), which fills the fields from the data object.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.DriverDetail;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DriverDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		DriverDetail detail = new DriverDetail();
		// optInt yields 0 for a missing code, so a response without a code is read as success; any
		// other code returns null.
		int code = json.optInt("code");
		if(code==0){
			JSONObject dataJson = json.optJSONObject("data");
			detail.setmTrueName(dataJson.optString("true_name"));
			detail.setmPhone(dataJson.optString("member_phone"));
			detail.setmIdentity(dataJson.optString("member_identity"));
			JSONArray machines = dataJson.optJSONArray("mechines");
			// The machine list is set only when the mechines array exists, and each element is
			// taken in its string form.
			if(null!=machines){
				ArrayList<String> machinesArray = new ArrayList<String>();
				for (int i = 0; i < machines.length(); i++) {
					machinesArray.add(machines.optString(i));
				}
				detail.setmMachines(machinesArray);
			}
			detail.setmExperience(dataJson.optString("experience"));
			detail.setmAdept(dataJson.optString("adept"));
			detail.setmClaim(dataJson.optString("claim"));
			detail.setmExplain(dataJson.optString("explain"));
			detail.setmLicence(dataJson.optString("licence"));
		}else{
			detail = null;
		}
		return detail;
	}

	@Override
	public Object fromJson(String jsonText) {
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
