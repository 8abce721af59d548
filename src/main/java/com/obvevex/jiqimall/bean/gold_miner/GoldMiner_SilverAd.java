/*
 * Mutable holder for one silver-coin ad joined with its store, member and goods data. Every field
 * is a String, ids, prices and counts included, so any arithmetic needs parsing first. The class
 * holds no logic and no field depends on another.
 */
package com.obvevex.jiqimall.bean.gold_miner;

/**
 * A silver-coin ad as the ad screens read it from the "SilverData" JSON.
 */
public class GoldMiner_SilverAd {
	/**
	 * The ad's own id; goods_id below is a separate key for the goods shown with it.
	 */
	private String ad_id;
	private String goods_id;
	private String ad_name;
	/**
	 * Slogan, ad_sdjyc and content are separate display texts, stored as given without trimming.
	 */
	private String ad_slogan;
	private String ad_sdjyc;
	private String ad_content;
	private String ad_phone;
	/**
	 * Store fields describe the ad's store, kept apart from the member fields below, which carry a
	 * member's phone and area.
	 */
	private String store_id;
	private String store_label;
	private String store_name;
	private String store_address;
	private String member_phone;
	private String member_areainfo;
	private String goods_image;
	private String goods_name;
	/**
	 * The price stays text, such as "12.50", and must be parsed before comparing or summing.
	 */
	private String goods_price;
	private String ad_yb;
	/**
	 * Kept as text like the other numbers, so "" or null must be handled before parsing.
	 */
	private String g_count;

	public String getAd_id() {
		return ad_id;
	}

	public void setAd_id(String ad_id) {
		this.ad_id = ad_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getAd_name() {
		return ad_name;
	}

	public void setAd_name(String ad_name) {
		this.ad_name = ad_name;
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

	public String getAd_phone() {
		return ad_phone;
	}

	public void setAd_phone(String ad_phone) {
		this.ad_phone = ad_phone;
	}

	public String getStore_id() {
		return store_id;
	}

	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}

	public String getStore_label() {
		return store_label;
	}

	public void setStore_label(String store_label) {
		this.store_label = store_label;
	}

	public String getStore_name() {
		return store_name;
	}

	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}

	public String getStore_address() {
		return store_address;
	}

	public void setStore_address(String store_address) {
		this.store_address = store_address;
	}

	public String getMember_phone() {
		return member_phone;
	}

	public void setMember_phone(String member_phone) {
		this.member_phone = member_phone;
	}

	public String getMember_areainfo() {
		return member_areainfo;
	}

	public void setMember_areainfo(String member_areainfo) {
		this.member_areainfo = member_areainfo;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setAd_yb(String ad_yb) {
		this.ad_yb = ad_yb;
	}

	public void setG_count(String g_count) {
		this.g_count = g_count;
	}
}
