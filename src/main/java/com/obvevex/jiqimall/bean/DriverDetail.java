/*
 * Plain holder for a driver's details: name, phone, identity, experience, skills, requirements,
 * notes and licence as Strings, plus a list of machines. Each field has a getter and setter with
 * no validation.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

public class DriverDetail {

	private String mTrueName;
	private String mPhone;
	private String mIdentity;
	/**
	 * getmMachines and setmMachines pass the list reference through. Changes a caller makes to
	 * that list are therefore seen by this object.
	 */
	private ArrayList<String> mMachines;
	private String mExperience;
	// 擅长
	private String mAdept;
	// 要求、需求
	private String mClaim;
	private String mExplain;
	private String mLicence;

	public String getmTrueName() {
		return mTrueName;
	}

	public void setmTrueName(String mTrueName) {
		this.mTrueName = mTrueName;
	}

	public String getmPhone() {
		return mPhone;
	}

	public void setmPhone(String mPhone) {
		this.mPhone = mPhone;
	}

	public String getmIdentity() {
		return mIdentity;
	}

	public void setmIdentity(String mIdentity) {
		this.mIdentity = mIdentity;
	}

	public ArrayList<String> getmMachines() {
		return mMachines;
	}

	public void setmMachines(ArrayList<String> mMachines) {
		this.mMachines = mMachines;
	}

	public String getmExperience() {
		return mExperience;
	}

	public void setmExperience(String mExperience) {
		this.mExperience = mExperience;
	}

	public String getmAdept() {
		return mAdept;
	}

	public void setmAdept(String mAdept) {
		this.mAdept = mAdept;
	}

	public String getmClaim() {
		return mClaim;
	}

	public void setmClaim(String mClaim) {
		this.mClaim = mClaim;
	}

	public String getmExplain() {
		return mExplain;
	}

	public void setmExplain(String mExplain) {
		this.mExplain = mExplain;
	}

	public String getmLicence() {
		return mLicence;
	}

	public void setmLicence(String mLicence) {
		this.mLicence = mLicence;
	}

}
