/*
 * Checks the reply's code and data, then copies each key of data into the matching AdInfo setter
 * with optString or optInt, turning ad_pic into an ordered set and ad_goods into one goods string.
 * The String entry point parses the text and delegates, so both paths apply the same rules.
 */
package com.obvevex.jiqimall.bizz.parser;

import com.obvevex.jiqimall.bean.gold_miner.AdInfo;
import com.obvevex.jiqimall.control.Parser;
import com.obvevex.jiqimall.utility.AppLog;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * c=ad&a=adView: the ad in "data" as an AdInfo, or null when code is not 0. The picture names of
 * ad_pic become a set; the bound goods ad_goods[] become "count,id;count,id" (null when none).
 */
public class AdInfoParser implements Parser {

	@Override
	public Object fromJson(JSONObject json) {
		JSONObject d = json.optJSONObject("data");
		// optInt defaults to -1, so a reply without code counts as failure, as does one without a
		// data object.
		if (json.optInt("code", -1) != 0 || d == null) {
			return null;
		}
		AdInfo info = new AdInfo();
		info.setAd_id(d.optString("ad_id"));
		info.setStore_id(d.optString("store_id"));
		info.setAd_member_id(d.optString("ad_member_id"));
		info.setAd_type(d.optInt("ad_type"));
		info.setAd_state(d.optInt("ad_state"));
		info.setAd_goods_id(d.optString("ad_goods_id"));
		info.setAd_goods_count(d.optString("ad_goods_count"));
		info.setAd_name(d.optString("ad_name"));
		Set<String> pics = new LinkedHashSet<String>();
		JSONArray pa = d.optJSONArray("ad_pic");
		// The null check sits in the loop condition, so a missing ad_pic leaves an empty set
		// rather than null.
		for (int i = 0; pa != null && i < pa.length(); i++) {
			pics.add(pa.optString(i));
		}
		info.setAd_pic(pics);
		info.setAd_slogan(d.optString("ad_slogan"));
		info.setAd_sdjyc(d.optString("ad_sdjyc"));
		info.setAd_content(d.optString("ad_content"));
		info.setAd_website(d.optString("ad_website"));
		info.setAd_phone(d.optString("ad_phone"));
		info.setAd_address(d.optString("ad_address"));
		info.setAd_most(d.optString("ad_most"));
		info.setAd_daymost(d.optString("ad_daymost"));
		info.setAd_provinceid(d.optInt("ad_provinceid"));
		info.setAd_cityid(d.optInt("ad_cityid"));
		info.setAd_areaid(d.optInt("ad_areaid"));
		info.setAd_address_x(d.optString("ad_address_x"));
		info.setAd_address_y(d.optString("ad_address_y"));
		info.setAd_user_sex(d.optInt("ad_user_sex"));
		info.setAd_start_age(d.optString("ad_start_age"));
		info.setAd_end_age(d.optString("ad_end_age"));
		info.setAd_user_start_salary(d.optString("ad_user_start_salary"));
		info.setAd_user_end_salary(d.optString("ad_user_end_salary"));
		info.setAd_yb(d.optString("ad_yb"));
		info.setAd_attr_flag(d.optInt("ad_attr_flag"));
		info.setAd_name_err(d.optString("ad_name_err"));
		info.setAd_pic_err(d.optString("ad_pic_err"));
		info.setAd_slogan_err(d.optString("ad_slogan_err"));
		info.setAd_sdjyc_err(d.optString("ad_sdjyc_err"));
		info.setAd_content_err(d.optString("ad_content_err"));
		info.setAd_website_err(d.optString("ad_website_err"));
		// The code field comes from data's businesscode, not from the top-level code checked
		// above.
		info.setCode(d.optString("businesscode"));
		JSONArray ga = d.optJSONArray("ad_goods");
		StringBuilder goods = new StringBuilder();
		for (int i = 0; ga != null && i < ga.length(); i++) {
			JSONObject g = ga.optJSONObject(i);
			// Prefixes ';' from the second entry on: counts 2 and 1 with ids 15 and 40 give
			// "2,15;1,40".
			goods.append(i == 0 ? "" : ";").append(g.optString("goods_count")).append(",").append(g.optString("goods_id"));
		}
		// No entries give null rather than "", so callers test goods for null.
		info.setGoods(goods.length() == 0 ? null : goods.toString());
		return info;
	}

	@Override
	public Object fromJson(String jsonText) {
		try {
			// Malformed text is logged and gives null, the same result as a failing code, so
			// callers cannot tell the two apart.
			return fromJson(new JSONObject(jsonText));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			return null;
		}
	}
}
