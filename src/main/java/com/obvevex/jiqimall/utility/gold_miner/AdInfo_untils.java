/*
 * Keeps a single AdInfo record as flat key-value pairs in a private SharedPreferences file and
 * rebuilds it on demand. getInstance hands out one shared instance bound to the application
 * context. saveInfo writes each field under its own key, getInfo reads the same keys back into a
 * new AdInfo, and clearInfo or removeAll drop them. Only one record is kept, so each save replaces
 * the previous ad's values. The saving, clearing and reading methods all lock on the instance, so
 * one call's edits and reads are not interleaved with another's.
 */
package com.obvevex.jiqimall.utility.gold_miner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.obvevex.jiqimall.bean.gold_miner.AdInfo;

import java.util.Set;

public class AdInfo_untils {

	/**
	 * 单例模式实现 声明功能
	 */
	private static AdInfo_untils sharePreferenceUtils = null;
	/**
	 * Assigned once in the constructor; each method checks it for null and then does nothing or
	 * returns null.
	 */
	private SharedPreferences mSharePreference = null;
	/**
	 * Always the application context passed by getInstance, not the caller's own, so the shared
	 * instance keeps no activity alive.
	 */
	private Context mContext = null;

	// 存放数据文件名

	private static final String SP_FILE_NAME = "aboutadinfo";
	@SuppressLint("WorldWriteableFiles")
	@SuppressWarnings("deprecation")
	private AdInfo_untils(Context context) {
		mContext = context;
		// MODE_PRIVATE limits the file to this app, and the fixed name means every caller shares
		// the same store of keys.
		mSharePreference = mContext.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * 功能：获得实例
	 */
	public static AdInfo_untils getInstance(Context context) {
		// The first call fixes the context; later calls return the same object whatever context
		// they pass.
		if (sharePreferenceUtils == null) {
			sharePreferenceUtils = new AdInfo_untils(
					context.getApplicationContext());
		}
		return sharePreferenceUtils;
	}
	/**
	 * 功能：保存广告信息到SP
	 */
	public synchronized void saveInfo(AdInfo info) {
		// A null info writes nothing and leaves any earlier record in place rather than clearing
		// it.
		if (mSharePreference != null && info != null) {
			SharedPreferences.Editor editor = mSharePreference.edit();
			// For string and string-set values, a null getter result makes the editor remove that
			// key, so getInfo later reads it back as null.
			editor.putString("ad_id", info.getAd_id());
			editor.putString("store_id", info.getStore_id());
			editor.putString("ad_member_id", info.getAd_member_id());
			// Int fields are read back with a default of 0, so an unset field and a stored 0 look
			// the same.
			editor.putInt("ad_type", info.getAd_type());
			editor.putInt("ad_state", info.getAd_state());
			editor.putString("ad_goods_id", info.getAd_goods_id());
			editor.putString("ad_goods_count", info.getAd_goods_count());
			editor.putString("ad_name", info.getAd_name());
			editor.putStringSet("ad_pic", info.getAd_pic());
			// The getPic value goes under PIC_PATH, separate from the ad_pic set above; getInfo
			// returns it through setPic.
			editor.putString("PIC_PATH", info.getPic());
			editor.putString("ad_slogan", info.getAd_slogan());
			editor.putString("ad_sdjyc", info.getAd_sdjyc());
			editor.putString("ad_content", info.getAd_content());
			editor.putString("ad_website", info.getAd_website());
			editor.putString("ad_phone", info.getAd_phone());
			editor.putString("ad_address", info.getAd_address());
			editor.putString("ad_most", info.getAd_most());
			editor.putString("ad_daymost", info.getAd_daymost());
			editor.putInt("ad_provinceid", info.getAd_provinceid());
			editor.putInt("ad_cityid", info.getAd_cityid());
			editor.putInt("ad_areaid", info.getAd_areaid());
			editor.putString("ad_address_x", info.getAd_address_x());
			editor.putString("ad_address_y", info.getAd_address_y());
			editor.putInt("ad_user_sex", info.getAd_user_sex());

			editor.putString("ad_start_age", info.getAd_start_age());
			editor.putString("ad_end_age", info.getAd_end_age());
			editor.putString("ad_user_start_salary",
					info.getAd_user_start_salary());
			editor.putString("ad_user_end_salary", info.getAd_user_end_salary());
			editor.putString("ad_yb", info.getAd_yb());
			editor.putInt("ad_attr_flag", info.getAd_attr_flag());
			editor.putString("ad_name_err", info.getAd_name_err());
			editor.putString("ad_pic_err", info.getAd_pic_err());
			editor.putString("ad_slogan_err", info.getAd_slogan_err());
			editor.putString("ad_sdjyc_err", info.getAd_sdjyc_err());
			editor.putString("ad_content_err", info.getAd_content_err());
			editor.putString("ad_website_err", info.getAd_website_err());
			// GOODS and businesscode hold getGoods and getCode; getInfo maps them back through
			// setGoods and setCode.
			editor.putString("GOODS", info.getGoods());
			editor.putString("businesscode", info.getCode());
			// commit writes synchronously on the calling thread before returning; its success
			// result is ignored.
			editor.commit();
		}
	}
	/**
	 * 功能：清空sp中的所有数据
	 */
	public synchronized void removeAll() {
		// Clears the whole file, including keys that saveInfo never writes, whereas clearInfo
		// removes only the ad keys.
		if (mSharePreference != null) {
			SharedPreferences.Editor editor = mSharePreference.edit();
			editor.clear();
			editor.commit();
		}
	}
	/**
	 * 功能：清除SP中广告信息
	 */
	public synchronized void clearInfo() {
		if (mSharePreference != null) {
			SharedPreferences.Editor editor = mSharePreference.edit();
			// Removes the same keys saveInfo writes; once ad_id is gone, getInfo returns null.
			editor.remove("ad_id");
			editor.remove("store_id");
			editor.remove("ad_member_id");
			editor.remove("ad_type");
			editor.remove("ad_state");
			editor.remove("ad_goods_id");
			editor.remove("ad_goods_count");
			editor.remove("ad_name");
			editor.remove("ad_pic");
			editor.remove("ad_slogan");
			editor.remove("ad_sdjyc");
			editor.remove("ad_content");
			editor.remove("ad_website");
			editor.remove("ad_phone");
			editor.remove("ad_address");
			editor.remove("ad_most");
			editor.remove("ad_daymost");
			editor.remove("ad_provinceid");
			editor.remove("ad_cityid");
			editor.remove("ad_areaid");
			editor.remove("ad_address_x");
			editor.remove("ad_address_y");
			editor.remove("ad_user_sex");
			editor.remove("ad_start_age");
			editor.remove("ad_end_age");
			editor.remove("ad_user_start_salary");
			editor.remove("ad_user_end_salary");
			editor.remove("ad_yb");
			editor.remove("ad_attr_flag");
			editor.remove("PIC_PATH");
			editor.remove("GOODS");
			editor.remove("ad_name_err");
			editor.remove("ad_pic_err");
			editor.remove("ad_content_err");
			editor.remove("ad_slogan_err");
			editor.remove("ad_sdjyc_err");
			editor.remove("ad_website_err");
			editor.remove("businesscode");
			editor.commit();
		}
	}
	/**
	 * 功能：获取所有广告数据
	 */
	public synchronized AdInfo getInfo() {
		if (mSharePreference != null) {
			// Missing string keys come back as null and missing int keys as 0.
			String ad_id = mSharePreference.getString("ad_id", null);
			String store_id = mSharePreference.getString("store_id", null);
			String ad_member_id = mSharePreference.getString("ad_member_id",
					null);
			int ad_type = mSharePreference.getInt("ad_type", 0);
			int ad_state = mSharePreference.getInt("ad_state", 0);
			String ad_goods_id = mSharePreference.getString("ad_goods_id", null);
			String ad_goods_count = mSharePreference.getString("ad_goods_count",
					null);
			String ad_name = mSharePreference.getString("ad_name", null);
			Set<String> ad_pic = mSharePreference.getStringSet("ad_pic", null);
			String ad_slogan = mSharePreference.getString("ad_slogan", null);
			String ad_sdjyc = mSharePreference.getString("ad_sdjyc", null);
			String ad_content = mSharePreference.getString("ad_content", null);
			String ad_website = mSharePreference.getString("ad_website", null);
			String ad_phone = mSharePreference.getString("ad_phone", null);
			String ad_address = mSharePreference.getString("ad_address", null);
			String ad_most = mSharePreference.getString("ad_most", null);
			String ad_daymost = mSharePreference.getString("ad_daymost", null);
			int ad_provinceid = mSharePreference.getInt("ad_provinceid", 0);
			int ad_cityid = mSharePreference.getInt("ad_cityid", 0);
			int ad_areaid = mSharePreference.getInt("ad_areaid", 0);
			String ad_address_x = mSharePreference.getString("ad_address_x",
					null);
			String ad_address_y = mSharePreference.getString("ad_address_y",
					null);
			int ad_user_sex = mSharePreference.getInt("ad_user_sex", 0);
			String ad_start_age = mSharePreference.getString("ad_start_age",
					null);
			String ad_end_age = mSharePreference.getString("ad_end_age", null);
			String ad_user_start_salary = mSharePreference.getString(
					"ad_user_start_salary", null);
			String ad_user_end_salary = mSharePreference.getString(
					"ad_user_end_salary", null);
			String ad_yb = mSharePreference.getString("ad_yb", null);
			int ad_attr_flag = mSharePreference.getInt("ad_attr_flag", 0);

			String picPath = mSharePreference.getString("PIC_PATH", null);
			String ad_name_err = mSharePreference.getString("ad_name_err", null);
			String ad_pic_err = mSharePreference.getString("ad_pic_err", null);
			String ad_slogan_err = mSharePreference.getString("ad_slogan_err", null);
			String ad_sdjyc_err = mSharePreference.getString("ad_sdjyc_err", null);
			String ad_content_err = mSharePreference.getString("ad_content_err", null);
			String ad_website_err = mSharePreference.getString("ad_website_err", null);
			String goods = mSharePreference.getString("GOODS", null);
			String code = mSharePreference.getString("businesscode", null);

			AdInfo info = new AdInfo();
			// A record counts as absent when ad_id is null, empty or the text "null". For example,
			// saving an AdInfo whose getAd_id returns "null" makes getInfo return null even though
			// the other keys were written.
			if (ad_id == null || ad_id.equals("") || ad_id.equals("null")) {
				return null;
			} else {
				// Each key read above is passed to its matching setter, so a save followed by
				// getInfo brings back every field saveInfo stores.
				info.setCode(code);
				info.setAd_id(ad_id);
				info.setGoods(goods);
				info.setStore_id(store_id);
				info.setAd_member_id(ad_member_id);
				info.setAd_type(ad_type);
				info.setAd_state(ad_state);
				info.setAd_goods_id(ad_goods_id);
				info.setAd_goods_count(ad_goods_count);
				info.setAd_name(ad_name);
				info.setAd_pic(ad_pic);
				info.setPic(picPath);
				info.setAd_slogan(ad_slogan);
				info.setAd_sdjyc(ad_sdjyc);
				info.setAd_content(ad_content);
				info.setAd_website(ad_website);
				info.setAd_phone(ad_phone);
				info.setAd_address(ad_address);
				info.setAd_most(ad_most);
				info.setAd_daymost(ad_daymost);
				info.setAd_provinceid(ad_provinceid);
				info.setAd_cityid(ad_cityid);
				info.setAd_areaid(ad_areaid);
				info.setAd_address_x(ad_address_x);
				info.setAd_address_y(ad_address_y);
				info.setAd_user_sex(ad_user_sex);
				info.setAd_start_age(ad_start_age);
				info.setAd_end_age(ad_end_age);
				info.setAd_user_start_salary(ad_user_start_salary);
				info.setAd_user_end_salary(ad_user_end_salary);
				info.setAd_yb(ad_yb);
				info.setAd_attr_flag(ad_attr_flag);
				info.setAd_name_err(ad_name_err);
				info.setAd_pic_err(ad_pic_err);
				info.setAd_slogan_err(ad_slogan_err);
				info.setAd_sdjyc_err(ad_sdjyc_err);
				info.setAd_content_err(ad_content_err);
				info.setAd_website_err(ad_website_err);
				return info;
			}
		} else {
			// Reached only when the preferences were never obtained.
			return null;
		}
	}
}
