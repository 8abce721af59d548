/*
 * Mutable profile of a transport vehicle owner: contact details, the vehicle's brand and sizes,
 * other notes, a proof image reference and a list of vehicle types.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

/** 运输车主资料 (Service getIdentity) */
public class Trunker {
	private String mName;
	private String mPhone;
	private String mJob;
	private String mBrand;
	/**
	 * The sizes and load values are text with no unit attached here. Parse them before comparing;
	 * as strings, "12" sorts before "9".
	 */
	private String mLength;
	private String mWidth;
	private String mPanelLength;
	private String mCarry;
	private String mLadder;
	private String mElseDesc;
	/**
	 * Holds the proof image reference as given, with no checking.
	 */
	private String mProveImgUrl;
	/**
	 * The list stays null until setmCarTypeList is called, so check for null before iterating it.
	 */
	private ArrayList<String> mCarTypeList;

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public void setmJob(String mJob) {
		this.mJob = mJob;
	}

	public String getmBrand() {
		return mBrand;
	}

	public void setmBrand(String mBrand) {
		this.mBrand = mBrand;
	}

	public String getmLength() {
		return mLength;
	}

	public void setmLength(String mLength) {
		this.mLength = mLength;
	}

	public String getmWidth() {
		return mWidth;
	}

	public void setmWidth(String mWidth) {
		this.mWidth = mWidth;
	}

	public String getmPanelLength() {
		return mPanelLength;
	}

	public void setmPanelLength(String mPanelLength) {
		this.mPanelLength = mPanelLength;
	}

	public String getmCarry() {
		return mCarry;
	}

	public void setmCarry(String mCarry) {
		this.mCarry = mCarry;
	}

	public String getmLadder() {
		return mLadder;
	}

	public void setmLadder(String mLadder) {
		this.mLadder = mLadder;
	}

	public String getmElseDesc() {
		return mElseDesc;
	}

	public void setmElseDesc(String mElseDesc) {
		this.mElseDesc = mElseDesc;
	}

	public String getmProveImgUrl() {
		return mProveImgUrl;
	}

	public void setmProveImgUrl(String mProveImgUrl) {
		this.mProveImgUrl = mProveImgUrl;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it change this profile.
	 */
	public ArrayList<String> getmCarTypeList() {
		return mCarTypeList;
	}

	/**
	 * Keeps a reference to the caller's list, so later changes made by the caller show up here.
	 */
	public void setmCarTypeList(ArrayList<String> mCarTypeList) {
		this.mCarTypeList = mCarTypeList;
	}
}
