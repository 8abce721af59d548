/*
 * Mutable record of one goods row in a list: its id, name, image, price, type and count, all kept
 * as text.
 */
package com.obvevex.jiqimall.bean;

/**
 * 商品列表项: a goods row of the product lists, the store page and the gold-mine lists.
 */
public class ProductList {
	/**
	 * The id is a string, so compare ids with equals.
	 */
	private String mId;
	private String mName;
	private String mImage;
	/**
	 * The price is text as received, so parse it before comparing or summing prices.
	 */
	private String mPrice;
	private String mPriceNull;
	/**
	 * goods_type and goods_num are text, so compare them with equals and parse the count before
	 * any arithmetic.
	 */
	private String goods_type;
	private String goods_num;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public void setmPriceNull(String mPriceNull) {
		this.mPriceNull = mPriceNull;
	}

	public String getGoods_type() {
		return goods_type;
	}

	public void setGoods_type(String goods_type) {
		this.goods_type = goods_type;
	}

	public String getGoods_num() {
		return goods_num;
	}

	public void setGoods_num(String goods_num) {
		this.goods_num = goods_num;
	}
}
