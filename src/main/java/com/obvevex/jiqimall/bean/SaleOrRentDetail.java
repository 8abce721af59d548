/*
 * Holds the details of one listed item and its seller as ten String fields, each set and read
 * through a plain getter and setter with no parsing or checks. SaleOrRentInfo declares a field
 * with the same name, mSecondHandId, but nothing in either class ties the two objects together.
 */
package com.obvevex.jiqimall.bean;

public class SaleOrRentDetail {

	/**
	 * The body and the description are two separate text fields. Neither is derived from the
	 * other, so each needs its own setter call.
	 */
	private String mGoodsbody;
	private String mGoodsDescription;
	private String mGoodsName;
	/**
	 * Price, add time and click count are all Strings stored exactly as passed in, so formatting
	 * and numeric checks fall to the caller.
	 */
	private String mGoodsPrice;
	private String mSellerName;
	private String mSellerPhone;
	private String mSellerAddress;
	private String mGoodsAddtime;
	private String mGoodsClick;
	private String mSecondHandId;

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

	public String getmGoodsDescription() {
		return mGoodsDescription;
	}

	public void setmGoodsDescription(String mGoodsDescription) {
		this.mGoodsDescription = mGoodsDescription;
	}

	public String getmGoodsbody() {
		return mGoodsbody;
	}

	public void setmGoodsbody(String mGoodsbody) {
		this.mGoodsbody = mGoodsbody;
	}

	public String getmGoodsPrice() {
		return mGoodsPrice;
	}

	public void setmGoodsPrice(String mGoodsPrice) {
		this.mGoodsPrice = mGoodsPrice;
	}

	public String getmSellerName() {
		return mSellerName;
	}

	public void setmSellerName(String mSellerName) {
		this.mSellerName = mSellerName;
	}

	public String getmSellerPhone() {
		return mSellerPhone;
	}

	public void setmSellerPhone(String mSellerPhone) {
		this.mSellerPhone = mSellerPhone;
	}

	public String getmSellerAddress() {
		return mSellerAddress;
	}

	public void setmSellerAddress(String mSellerAddress) {
		this.mSellerAddress = mSellerAddress;
	}

	public String getmGoodsAddtime() {
		return mGoodsAddtime;
	}

	public void setmGoodsAddtime(String mGoodsAddtime) {
		this.mGoodsAddtime = mGoodsAddtime;
	}

	public String getmGoodsClick() {
		return mGoodsClick;
	}

	public void setmGoodsClick(String mGoodsClick) {
		this.mGoodsClick = mGoodsClick;
	}

}
