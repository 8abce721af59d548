/*
 * Carries the detail of one posted need: store, title, content, address, contact, service price,
 * add time, contact name and click count. Every field is a String that starts as null, and the
 * accessors only read and assign, so formatting and parsing are left to the caller.
 */
package com.obvevex.jiqimall.bean;

public class FindNeedsDetail {
	private String mStoreName;
	private String mTitle;
	private String mContent;
	private String mAddress;
	private String mContactDel;
	/**
	 * The price is kept as text, so a value like "200" needs parsing before any sum or comparison.
	 */
	private String mServicePrice;
	private String mAddTime;
	private String mContactName;
	/**
	 * The click count is text as well, so a count is not raised here, and parsing "15" gives 15
	 * only when the caller converts it.
	 */
	private String mClickNum;

	public String getmStoreName() {
		return mStoreName;
	}

	public void setmStoreName(String mStoreName) {
		this.mStoreName = mStoreName;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmContactDel() {
		return mContactDel;
	}

	public void setmContactDel(String mContactDel) {
		this.mContactDel = mContactDel;
	}

	public String getmServicePrice() {
		return mServicePrice;
	}

	public void setmServicePrice(String mServicePrice) {
		this.mServicePrice = mServicePrice;
	}

	public String getmAddTime() {
		return mAddTime;
	}

	public void setmAddTime(String mAddTime) {
		this.mAddTime = mAddTime;
	}

	public String getmContactName() {
		return mContactName;
	}

	public void setmContactName(String mContactName) {
		this.mContactName = mContactName;
	}

	public String getmClickNum() {
		return mClickNum;
	}

	public void setmClickNum(String mClickNum) {
		this.mClickNum = mClickNum;
	}

}
