/*
 * Mutable holder for one ad under edit, filled field by field by AdInfoParser. Int fields come
 * from optInt and read 0 when the reply leaves them out. String fields read "" when left out,
 * except pic, which the parser never sets, and goods, which is null when the ad has no bound
 * goods.
 */
package com.obvevex.jiqimall.bean.gold_miner;

import java.util.Set;

/**
 * An ad being edited (c=ad&a=adView, cached by AdInfo_untils): its fields as the server names them, the
 * review remarks (*_err), the picture names joined by '|' (pic), the bound goods as "count,id;count,id"
 * (goods) and the business code (code).
 */
public class AdInfo {
	private String ad_id;
	private String store_id;
	private String ad_member_id;
	/**
	 * Read with optInt, so a missing or non-numeric value becomes 0, which callers cannot tell
	 * apart from a real 0.
	 */
	private int ad_type;
	private int ad_state;
	/**
	 * Read straight from ad_goods_id; goods below is built separately from the ad_goods array.
	 */
	private String ad_goods_id;
	private String ad_goods_count;
	private String ad_name;
	/**
	 * AdInfoParser fills this with a LinkedHashSet: names keep the order of the ad_pic array and a
	 * repeated name is kept once, so [a, b, a] gives {a, b}.
	 */
	private Set<String> ad_pic;
	/**
	 * AdInfoParser never sets this, so it stays null until a caller joins picture names into it;
	 * it is not kept in step with ad_pic.
	 */
	private String pic;
	private String ad_slogan;
	private String ad_sdjyc;
	private String ad_content;
	private String ad_website;
	private String ad_phone;
	private String ad_address;
	/**
	 * ad_most and ad_daymost stay strings as received; any numeric limit check is left to the
	 * caller.
	 */
	private String ad_most;
	private String ad_daymost;
	/**
	 * Region ids default to 0 through optInt when the reply has no value.
	 */
	private int ad_provinceid;
	private int ad_cityid;
	private int ad_areaid;
	/**
	 * Coordinates stay strings, so nothing is rounded on the way in.
	 */
	private String ad_address_x;
	private String ad_address_y;
	private int ad_user_sex;
	/**
	 * Age and salary bounds stay strings, so "" marks an absent bound and any comparison needs
	 * parsing first.
	 */
	private String ad_start_age;
	private String ad_end_age;
	private String ad_user_start_salary;
	private String ad_user_end_salary;
	private String ad_yb;
	/**
	 * Read with optInt, 0 when absent; nothing in this class interprets its values.
	 */
	private int ad_attr_flag;
	/**
	 * Each *_err field pairs with the field of the same stem and holds the text from the reply, ""
	 * when the key is missing.
	 */
	private String ad_name_err;
	private String ad_pic_err;
	private String ad_slogan_err;
	private String ad_sdjyc_err;
	private String ad_content_err;
	private String ad_website_err;
	/**
	 * Built from ad_goods as count,id pairs: two entries with counts 2 and 1 and ids 15 and 40
	 * give "2,15;1,40"; null, never "", when the array is missing or empty.
	 */
	private String goods;
	/**
	 * Taken from the reply's businesscode key, not from its top-level code, so it holds "" when
	 * that key is missing.
	 */
	private String code;

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getAd_member_id() {
		return ad_member_id;
	}

	public void setAd_member_id(String ad_member_id) {
		this.ad_member_id = ad_member_id;
	}

	public int getAd_type() {
		return ad_type;
	}

	public void setAd_type(int ad_type) {
		this.ad_type = ad_type;
	}

	public int getAd_state() {
		return ad_state;
	}

	public void setAd_state(int ad_state) {
		this.ad_state = ad_state;
	}

	public String getAd_goods_id() {
		return ad_goods_id;
	}

	public void setAd_goods_id(String ad_goods_id) {
		this.ad_goods_id = ad_goods_id;
	}

	public String getAd_goods_count() {
		return ad_goods_count;
	}

	public void setAd_goods_count(String ad_goods_count) {
		this.ad_goods_count = ad_goods_count;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
	}

	public Set<String> getAd_pic() {
		return ad_pic;
	}

	public void setAd_pic(Set<String> ad_pic) {
		this.ad_pic = ad_pic;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getAd_slogan() {
		return ad_slogan;
	}

	public void setAd_slogan(String ad_slogan) {
		this.ad_slogan = ad_slogan;
	}

	public String getAd_sdjyc() {
		return ad_sdjyc;
	}

	public void setAd_sdjyc(String ad_sdjyc) {
		this.ad_sdjyc = ad_sdjyc;
	}

	public String getAd_content() {
		return ad_content;
	}

	public void setAd_content(String ad_content) {
		this.ad_content = ad_content;
	}

	public String getAd_website() {
		return ad_website;
	}

	public void setAd_website(String ad_website) {
		this.ad_website = ad_website;
	}

	public String getAd_phone() {
		return ad_phone;
	}

	public void setAd_phone(String ad_phone) {
		this.ad_phone = ad_phone;
	}

	public String getAd_address() {
		return ad_address;
	}

	public void setAd_address(String ad_address) {
		this.ad_address = ad_address;
	}

	public String getAd_most() {
		return ad_most;
	}

	public void setAd_most(String ad_most) {
		this.ad_most = ad_most;
	}

	public String getAd_daymost() {
		return ad_daymost;
	}

	public void setAd_daymost(String ad_daymost) {
		this.ad_daymost = ad_daymost;
	}

	public int getAd_provinceid() {
		return ad_provinceid;
	}

	public void setAd_provinceid(int ad_provinceid) {
		this.ad_provinceid = ad_provinceid;
	}

	public int getAd_cityid() {
		return ad_cityid;
	}

	public void setAd_cityid(int ad_cityid) {
		this.ad_cityid = ad_cityid;
	}

	public int getAd_areaid() {
		return ad_areaid;
	}

	public void setAd_areaid(int ad_areaid) {
		this.ad_areaid = ad_areaid;
	}

	public String getAd_address_x() {
		return ad_address_x;
	}

	public void setAd_address_x(String ad_address_x) {
		this.ad_address_x = ad_address_x;
	}

	public String getAd_address_y() {
		return ad_address_y;
	}

	public void setAd_address_y(String ad_address_y) {
		this.ad_address_y = ad_address_y;
	}

	public int getAd_user_sex() {
		return ad_user_sex;
	}

	public void setAd_user_sex(int ad_user_sex) {
		this.ad_user_sex = ad_user_sex;
	}

	public String getAd_start_age() {
		return ad_start_age;
	}

	public void setAd_start_age(String ad_start_age) {
		this.ad_start_age = ad_start_age;
	}

	public String getAd_end_age() {
		return ad_end_age;
	}

	public void setAd_end_age(String ad_end_age) {
		this.ad_end_age = ad_end_age;
	}

	public String getAd_user_start_salary() {
		return ad_user_start_salary;
	}

	public void setAd_user_start_salary(String ad_user_start_salary) {
		this.ad_user_start_salary = ad_user_start_salary;
	}

	public String getAd_user_end_salary() {
		return ad_user_end_salary;
	}

	public void setAd_user_end_salary(String ad_user_end_salary) {
		this.ad_user_end_salary = ad_user_end_salary;
	}

	public String getAd_yb() {
		return ad_yb;
	}

	public void setAd_yb(String ad_yb) {
		this.ad_yb = ad_yb;
	}

	public int getAd_attr_flag() {
		return ad_attr_flag;
	}

	public void setAd_attr_flag(int ad_attr_flag) {
		this.ad_attr_flag = ad_attr_flag;
	}

	public String getAd_name_err() {
		return ad_name_err;
	}

	public void setAd_name_err(String ad_name_err) {
		this.ad_name_err = ad_name_err;
	}

	public String getAd_pic_err() {
		return ad_pic_err;
	}

	public void setAd_pic_err(String ad_pic_err) {
		this.ad_pic_err = ad_pic_err;
	}

	public String getAd_slogan_err() {
		return ad_slogan_err;
	}

	public void setAd_slogan_err(String ad_slogan_err) {
		this.ad_slogan_err = ad_slogan_err;
	}

	public String getAd_sdjyc_err() {
		return ad_sdjyc_err;
	}

	public void setAd_sdjyc_err(String ad_sdjyc_err) {
		this.ad_sdjyc_err = ad_sdjyc_err;
	}

	public String getAd_content_err() {
		return ad_content_err;
	}

	public void setAd_content_err(String ad_content_err) {
		this.ad_content_err = ad_content_err;
	}

	public String getAd_website_err() {
		return ad_website_err;
	}

	public void setAd_website_err(String ad_website_err) {
		this.ad_website_err = ad_website_err;
	}

	public String getGoods() {
		return goods;
	}

	public void setGoods(String goods) {
		this.goods = goods;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
