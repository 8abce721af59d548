/*
 * Builds a User from the member object of the response, copying profile, contact, balance, points,
 * store and social fields. A null input gives a blank User, and text that is not valid JSON gives
 * null.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.User;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser implements Parser {
	@Override
	public Object fromJson(JSONObject obj) {
		User user = new User();
		if (obj != null) {
			// Only the presence of member decides which branch runs; the response code is never
			// read.
			JSONObject memberInfo = obj.optJSONObject("member");
			if (memberInfo != null) {
				// optInt returns 0 for a missing or non-numeric id, sex or store_id, and optString
				// returns an empty string for missing text fields.
				user.setId(memberInfo.optInt("member_id"));
				user.setPhone(memberInfo.optString("member_phone"));
				user.setAccount(memberInfo.optString("member_truename"));
				user.setUsername(memberInfo.optString("member_name"));
				// The avatar is stored as a fixed upload base address followed by member_avatar,
				// so an absent avatar still yields the base address alone.
				user.setAvatar("http://shop.example/data/upload/"+memberInfo.optString("member_avatar"));
				user.setIdetify(memberInfo.optString("member_identity"));
				user.setBalance(memberInfo.optString("available_predeposit"));
				user.setScore(memberInfo.optString("member_points"));
				user.setEmail(memberInfo.optString("member_email"));
				user.setSex(memberInfo.optInt("member_sex"));
				user.setVip_level(memberInfo.optString("ad_vip"));
				user.setOccupation(memberInfo.optString("member_occupation"));
				user.setSkill(memberInfo.optString("member_skill"));
				user.setWeixin(memberInfo.optString("member_weixin"));
				user.setWeibo(memberInfo.optString("member_weibo"));
				user.setAge(memberInfo.optString("member_age"));
				user.setQq(memberInfo.optString("member_qq"));				
				user.setCompany_name(memberInfo.optString("store_company_name"));
				user.setStore_label(memberInfo.optString("store_label"));
				user.setAreaInfo(memberInfo.optString("member_areainfo"));
				user.setStoreid(memberInfo.optInt("store_id"));
				user.setBrithday(memberInfo.optString("member_birthday"));
			} else {
				// without member data the server message is kept in the score field
				user.setScore(obj.optString("message"));
			}
		}
		return user;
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
