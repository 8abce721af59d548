/*
 * Fills a RepairMan from the data object of a detail response. It copies text fields for identity,
 * name, phone, experience, specialty, skill and other descriptions and the licence image, plus two
 * string lists built by parseCan and parseSpecialty. A code that is not 0, or missing data, leaves
 * the RepairMan empty, and text that is not valid JSON gives null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.RepairMan;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairManDetailParser implements Parser {

	@Override
	public Object fromJson(JSONObject jsonObject) {

		RepairMan rm = new RepairMan();
		int code = -1;

		try {
			// getInt throws when code is absent or not an integer, which leaves -1, so no fields
			// are read.
			code = jsonObject.getInt("code");
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		if (code == 0) {
			JSONObject mJsonObject = jsonObject.optJSONObject("data");
			if (mJsonObject != null) {
				rm.setmJob(mJsonObject.optString("member_identity"));
				rm.setmName(mJsonObject.optString("true_name"));
				rm.setmPhone(mJsonObject.optString("member_phone"));
				rm.setmYears(mJsonObject.optString("experience"));
				rm.setmSpecialtyType(mJsonObject.optString("adept"));
				rm.setmSkillDesc(mJsonObject.optString("claim"));
				rm.setmElseDesc(mJsonObject.optString("explain"));
				rm.setmProveImgUrl(mJsonObject.optString("licence"));
				rm.setmCanList(parseCan(mJsonObject));
				rm.setmSpecialtyList(parseSpecialty(mJsonObject));
			}
		}

		return rm;

	}

	/**
	 * Copies the skill array element by element with optString, which turns values that are not
	 * strings into their text form; when skill is absent it returns an empty list, never null.
	 */
	private ArrayList<String> parseSpecialty(JSONObject mJsonObject) {
		ArrayList<String> list = new ArrayList<String>();
		JSONArray mJsonArray = mJsonObject.optJSONArray("skill");
		if (mJsonArray != null) {
			for (int i = 0; i < mJsonArray.length(); i++) {
				String item = mJsonArray.optString(i);
				list.add(item);
			}
		}
		return list;
	}

	/**
	 * Reads the mechines array the same way.
	 */
	private ArrayList<String> parseCan(JSONObject mJsonObject) {
		ArrayList<String> list = new ArrayList<String>();
		JSONArray mJsonArray = mJsonObject.optJSONArray("mechines");
		if (mJsonArray != null) {
			for (int i = 0; i < mJsonArray.length(); i++) {
				String item = mJsonArray.optString(i);
				list.add(item);
			}
		}
		return list;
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
