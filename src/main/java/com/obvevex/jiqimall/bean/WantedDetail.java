/*
 * Plain holder for one wanted-post record: member id, title, add time, contact name and phone, and
 * content, all kept as strings exactly as set, with no parsing or checks.
 */
package com.obvevex.jiqimall.bean;

/** 求购详情 (MemberNeed needInfo) */
public class WantedDetail {
	private String mMemberId;
	private String mTitle;
	/**
	 * The time stays text; nothing here parses or formats it, so it is shown exactly as stored.
	 */
	private String mAddtime;
	private String mContactName;
	private String mContactPhone;
	private String mContent;

	public void setmMemberId(String mMemberId) {
		this.mMemberId = mMemberId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmAddtime() {
		return mAddtime;
	}

	public void setmAddtime(String mAddtime) {
		this.mAddtime = mAddtime;
	}

	public String getmContactName() {
		return mContactName;
	}

	public void setmContactName(String mContactName) {
		this.mContactName = mContactName;
	}

	public String getmContactPhone() {
		return mContactPhone;
	}

	public void setmContactPhone(String mContactPhone) {
		this.mContactPhone = mContactPhone;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}
}
