/*
 * Mutable record of one goods entry bound to an ad. Every field keeps the raw JSON text.
 */
package com.obvevex.jiqimall.bean;

/**
 * A goods item bound to a silver-coin ad (ad_goods[] of the ad JSON).
 */
public class BoundGoods {
	/**
	 * The id is a string, so compare ids with equals.
	 */
	private String goods_id;
	private String goods_name;
	/**
	 * goods_yb, goods_price and goods_count are all text, so parse them before doing any
	 * arithmetic. Parsing fails on an empty or non-numeric value, so catch NumberFormatException.
	 */
	private String goods_yb;
	private String goods_price;
	private String goods_image;
	private String goods_count;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_yb() {
		return goods_yb;
	}

	public void setGoods_yb(String goods_yb) {
		this.goods_yb = goods_yb;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_image() {
		return goods_image;
	}

	public void setGoods_image(String goods_image) {
		this.goods_image = goods_image;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}
}
