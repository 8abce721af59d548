/*
 * Describes one repair worker through nine String fields and two ArrayList<String> fields, all
 * plain properties with no checks. The list setters store the caller's list and the getters hand
 * back that same instance, so edits made on either side show up on both.
 */
package com.obvevex.jiqimall.bean;

import java.util.ArrayList;

public class RepairMan {

	private String mName;
	private String mPhone;
	/**
	 * This field is null until setmCanList is called, and no empty list is created here, so code
	 * that iterates it must check for null first.
	 */
	private ArrayList<String> mCanList;
	private ArrayList<String> mSpecialtyList;
	/**
	 * Years are stored as a String, so any arithmetic on them needs parsing by the caller.
	 */
	private String mYears;
	private String mSpecialtyType;
	private String mSkillDesc;
	private String mElseDesc;
	private String mProveImgUrl;
	private String mExtendMemberId;
	private String mJob;

	public String getmJob() {
		return mJob;
	}

	public void setmJob(String mJob) {
		this.mJob = mJob;
	}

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

	public ArrayList<String> getmCanList() {
		return mCanList;
	}

	public void setmCanList(ArrayList<String> mCanList) {
		this.mCanList = mCanList;
	}

	public ArrayList<String> getmSpecialtyList() {
		return mSpecialtyList;
	}

	public void setmSpecialtyList(ArrayList<String> mSpecialtyList) {
		this.mSpecialtyList = mSpecialtyList;
	}

	public String getmYears() {
		return mYears;
	}

	public void setmYears(String mYears) {
		this.mYears = mYears;
	}

	public String getmSpecialtyType() {
		return mSpecialtyType;
	}

	public void setmSpecialtyType(String mSpecialtyType) {
		this.mSpecialtyType = mSpecialtyType;
	}

	public String getmSkillDesc() {
		return mSkillDesc;
	}

	public void setmSkillDesc(String mSkillDesc) {
		this.mSkillDesc = mSkillDesc;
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

	public String getmExtendMemberId() {
		return mExtendMemberId;
	}

	public void setmExtendMemberId(String mExtendMemberId) {
		this.mExtendMemberId = mExtendMemberId;
	}

}
