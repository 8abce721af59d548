/*
 * Holds a summary of one listed item as five String fields plus an album list of Strings, all
 * plain properties. The album setter keeps the caller's ArrayList and the getter returns that same
 * instance, so the list is shared rather than copied.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

public class SaleOrRentInfo {

	private String mSecondHandId;
	private String mGoodsName;
	/**
	 * The album is null until setmGoodsAlbum runs, so readers must check for null as well as for
	 * an empty list.
	 */
	private ArrayList<String> mGoodsAlbum;
	private String mGoodsPrice;
	private String mGoodsAddtime;
	private String mMemberId;

	public String getmMemberId() {
		return mMemberId;
	}

	public void setmMemberId(String mMemberId) {
		this.mMemberId = mMemberId;
	}

	public String getmSecondHandId() {
		return mSecondHandId;
	}

	public void setmSecondHandId(String mSecondHandId) {
		this.mSecondHandId = mSecondHandId;
	}

	public String getmGoodsName() {
		return mGoodsName;
	}

	public void setmGoodsName(String mGoodsName) {
		this.mGoodsName = mGoodsName;
	}

	public ArrayList<String> getmGoodsAlbum() {
		return mGoodsAlbum;
	}

	public void setmGoodsAlbum(ArrayList<String> mGoodsAlbum) {
		this.mGoodsAlbum = mGoodsAlbum;
	}

	public String getmGoodsPrice() {
		return mGoodsPrice;
	}

	public void setmGoodsPrice(String mGoodsPrice) {
		this.mGoodsPrice = mGoodsPrice;
	}

	public String getmGoodsAddtime() {
		return mGoodsAddtime;
	}

	public void setmGoodsAddtime(String mGoodsAddtime) {
		this.mGoodsAddtime = mGoodsAddtime;
	}

}
