/*
 * Mutable display record of one voucher entry. Every field is kept as text.
 */
package com.obvevex.jiqimall.bean;

/**
 * 我的代金券: one voucher of the member (state "1".."4": 未使用, 已使用, 已过期, 已收回).
 */
public class Cash {
	private String mContent;
	private String mShop;
	/**
	 * The price is text, so parse it before summing or comparing amounts.
	 */
	private String mPrice;
	/**
	 * The state code is text: test it with "1".equals(mState) and the like. A value outside
	 * "1".."4" matches none of the listed states.
	 */
	private String mState;
	private String mTime;

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmShop() {
		return mShop;
	}

	public void setmShop(String mShop) {
		this.mShop = mShop;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}
}
