/*
 * Turns a login response into a User built from the fields of its data object. fromJson(String)
 * parses the text and delegates to fromJson(JSONObject).
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.control.Parser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginParser implements Parser {

	/**
	 * No code is checked here. A null object or a missing data object gives a User with no fields
	 * set, so only the presence of data decides whether the fields are filled.
	 */
	@Override
	public Object fromJson(JSONObject jsonObject) {
		User user = new User();
		if (null == jsonObject) {
			return user;
		}
		JSONObject  dataObj = jsonObject.optJSONObject("data");
		if (null != dataObj) {
			// Missing numeric keys such as member_id, member_sex and store_id become 0 through
			// optInt, and missing text keys become empty strings.
			user.setId(dataObj.optInt("member_id"));
			user.setPhone(dataObj.optString("member_phone"));
			user.setAccount(dataObj.optString("member_truename"));
			user.setUsername(dataObj.optString("member_name"));
			user.setAvatar(dataObj.optString("member_avatar"));
			user.setIdetify(dataObj.optString("member_identity"));
			// Balance and points are kept as the server's text, not converted to numbers.
			String balance = dataObj.optString("available_predeposit");
			user.setBalance(balance);
			String score = dataObj.optString("member_points");
			user.setScore(score);
			user.setEmail(dataObj.optString("member_email"));
			user.setSex(dataObj.optInt("member_sex"));
			user.setVip_level(dataObj.optString("ad_vip"));
			user.setOccupation(dataObj.optString("member_occupation"));
			user.setSkill(dataObj.optString("member_skill"));
			user.setWeixin(dataObj.optString("member_weixin"));
			user.setWeibo(dataObj.optString("member_weibo"));
			user.setAge(dataObj.optString("member_age"));
			user.setQq(dataObj.optString("member_qq"));
			user.setCompany_name(dataObj.optString("store_company_name"));
			user.setStore_label(dataObj.optString("store_label"));
			user.setAreaInfo(dataObj.optString("member_areainfo"));
			user.setStoreid(dataObj.optInt("store_id"));
			user.setBrithday(dataObj.optString("member_birthday"));
			user.setRefereetel(dataObj.optString("refereetel"));
			user.setRegistration_id(dataObj.optString("registrationid"));
		}
		return user;
	}

	/**
	 * Returns null and prints the stack trace when the text is not valid JSON.
	 */
	@Override
	public Object fromJson(String jsonText) {
		JSONObject json = null;
		try {
			json = new JSONObject(jsonText);
			return fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
