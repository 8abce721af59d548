/*
 * Mutable, Serializable store voucher offered at checkout: its ids, name, value text, a numeric
 * limit, end time and an in-use flag.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/**
 * 代金券 of a store at checkout; mIsUse marks the one picked for the order.
 */
public class Voucher implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized copies compatible across compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private int mId;
	private int mVoucherTId;
	private String mName;
	private String mValue;
	/**
	 * The limit is a float and can be compared directly with a parsed amount, for example 99.5f <
	 * 100f. The value field is text and must be parsed first.
	 */
	private float mLimit;
	private String mEndTime;
	/**
	 * Defaults to false. Nothing in this class limits the flag to one voucher, so code that picks
	 * a voucher must clear the flag on the others.
	 */
	private boolean mIsUse;

	public void setmId(int mId) {
		this.mId = mId;
	}

	public int getmVoucherTId() {
		return mVoucherTId;
	}

	public void setmVoucherTId(int mVoucherTId) {
		this.mVoucherTId = mVoucherTId;
	}

	public String getmName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getmValue() {
		return mValue;
	}

	/**
	 * Returns the same field as getmValue; both getters read mValue.
	 */
	public String getValue() {
		return mValue;
	}

	public void setValue(String value) {
		mValue = value;
	}

	public float getmLimit() {
		return mLimit;
	}

	public void setmLimit(float mLimit) {
		this.mLimit = mLimit;
	}

	public String getmEndTime() {
		return mEndTime;
	}

	public void setmEndTime(String mEndTime) {
		this.mEndTime = mEndTime;
	}

	public boolean ismIsUse() {
		return mIsUse;
	}

	public void setmIsUse(boolean mIsUse) {
		this.mIsUse = mIsUse;
	}
}
