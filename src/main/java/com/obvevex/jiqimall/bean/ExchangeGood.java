/*
 * Holds one exchange listing: the item's name, number, category, two sets of images, count,
 * prices, trade and swap modes, place and postage, plus one hint message for each of several
 * inputs. All values are text, including count, prices and postage, so any arithmetic needs
 * parsing first, and a field never set reads as null. Getters and setters only read and assign
 * fields, with no checks, and toString prints every field.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

public class ExchangeGood {
	private String exchange_id;// 交换 id
	private String g_name;// 物品名
	private String g_attr;// 物品编号
	private String g_class;// 物品分类
	private String gc_name;// 分类名
	/**
	 * This URL list and the name list below sit side by side, as do the g_img2 pair, but nothing
	 * here keeps each pair the same length, so code that reads them by index must check both
	 * sizes.
	 */
	private List<String> g_img_url;// 图片路径
	private List<String> g_img;// 图片名
	private List<String> g_img2_url;// 图片路径
	private List<String> g_img2;// 图片名
	/**
	 * Count and both prices are Strings, so a value such as "12" or "9.50" must be parsed by the
	 * caller, and a non-numeric or null value fails only at that point.
	 */
	private String g_count;// 数量
	private String g_price;// 原价
	private String g_xz;// 现价
	private String g_type;// 交易方式
	private String g_dd;// 地点
	private String g_type2;// 置换方式
	private String g_post;// 邮费
	/**
	 * The six *_err fields sit beside the values they describe and are set and read independently
	 * of them, so clearing a value does not clear its hint.
	 */
	private String g_name_err;//标题提示语
	private String g_count_err;//物品提示语
	private String g_price_err;//出价提示语
	private String g_img_err;//拥有提示语
	private String g_img2_err;//想换提示语
	private String g_post_err;//运费提示语
	public String getExchange_id() {
		return exchange_id;
	}
	public void setExchange_id(String exchange_id) {
		this.exchange_id = exchange_id;
	}
	public String getG_name() {
		return g_name;
	}
	public void setG_name(String g_name) {
		this.g_name = g_name;
	}
	public String getG_attr() {
		return g_attr;
	}
	public void setG_attr(String g_attr) {
		this.g_attr = g_attr;
	}
	public String getG_class() {
		return g_class;
	}
	public void setG_class(String g_class) {
		this.g_class = g_class;
	}
	public String getGc_name() {
		return gc_name;
	}
	public void setGc_name(String gc_name) {
		this.gc_name = gc_name;
	}
	public List<String> getG_img_url() {
		return g_img_url;
	}
	/**
	 * Assigns the caller's list itself, not a copy, so later changes to that list show through
	 * getG_img_url.
	 */
	public void setG_img_url(List<String> g_img_url) {
		this.g_img_url = g_img_url;
	}
	public List<String> getG_img() {
		return g_img;
	}
	public void setG_img(List<String> g_img) {
		this.g_img = g_img;
	}
	public List<String> getG_img2_url() {
		return g_img2_url;
	}
	public void setG_img2_url(List<String> g_img2_url) {
		this.g_img2_url = g_img2_url;
	}
	public List<String> getG_img2() {
		return g_img2;
	}
	public void setG_img2(List<String> g_img2) {
		this.g_img2 = g_img2;
	}
	public String getG_count() {
		return g_count;
	}
	public void setG_count(String g_count) {
		this.g_count = g_count;
	}
	public String getG_price() {
		return g_price;
	}
	public void setG_price(String g_price) {
		this.g_price = g_price;
	}
	public String getG_xz() {
		return g_xz;
	}
	public void setG_xz(String g_xz) {
		this.g_xz = g_xz;
	}
	public String getG_type() {
		return g_type;
	}
	public void setG_type(String g_type) {
		this.g_type = g_type;
	}
	public String getG_dd() {
		return g_dd;
	}
	public void setG_dd(String g_dd) {
		this.g_dd = g_dd;
	}
	public String getG_type2() {
		return g_type2;
	}
	public void setG_type2(String g_type2) {
		this.g_type2 = g_type2;
	}
	public String getG_post() {
		return g_post;
	}
	public void setG_post(String g_post) {
		this.g_post = g_post;
	}
	public String getG_name_err() {
		return g_name_err;
	}
	public void setG_name_err(String g_name_err) {
		this.g_name_err = g_name_err;
	}
	public String getG_count_err() {
		return g_count_err;
	}
	public void setG_count_err(String g_count_err) {
		this.g_count_err = g_count_err;
	}
	public String getG_price_err() {
		return g_price_err;
	}
	public void setG_price_err(String g_price_err) {
		this.g_price_err = g_price_err;
	}
	public String getG_img_err() {
		return g_img_err;
	}
	public void setG_img_err(String g_img_err) {
		this.g_img_err = g_img_err;
	}
	public String getG_img2_err() {
		return g_img2_err;
	}
	public void setG_img2_err(String g_img2_err) {
		this.g_img2_err = g_img2_err;
	}
	public String getG_post_err() {
		return g_post_err;
	}
	public void setG_post_err(String g_post_err) {
		this.g_post_err = g_post_err;
	}
	@Override
	public String toString() {
		// Lists print through their own toString, for example [a.jpg, b.jpg], and unset fields
		// print as null.
		return "ExchangeGood [exchange_id=" + exchange_id + ", g_name=" + g_name + ", g_attr=" + g_attr + ", g_class="
				+ g_class + ", gc_name=" + gc_name + ", g_img_url=" + g_img_url + ", g_img=" + g_img + ", g_img2_url="
				+ g_img2_url + ", g_img2=" + g_img2 + ", g_count=" + g_count + ", g_price=" + g_price + ", g_xz=" + g_xz
				+ ", g_type=" + g_type + ", g_dd=" + g_dd + ", g_type2=" + g_type2 + ", g_post=" + g_post
				+ ", g_name_err=" + g_name_err + ", g_count_err=" + g_count_err + ", g_price_err=" + g_price_err
				+ ", g_img_err=" + g_img_err + ", g_img2_err=" + g_img2_err + ", g_post_err=" + g_post_err + "]";
	}
}
