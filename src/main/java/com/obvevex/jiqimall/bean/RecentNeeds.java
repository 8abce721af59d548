/*
 * Carries one recent-need entry as six String fields and one Map value, each exposed through a
 * plain getter and setter with no validation, so any of them may be null until it is set.
 */
package com.obvevex.jiqimall.bean;

import com.obvevex.jiqimall.map.Map;

public class RecentNeeds {

	private String mId;
	private String mSkill;
	private String mMechines;
	/**
	 * Map here is com.obvevex.jiqimall.map.Map as imported, not java.util.Map.
	 */
	private Map mMap;
	/**
	 * Distance is kept as text carrying whatever unit or format the caller supplied; nothing here
	 * computes it from mMap.
	 */
	private String mDistance;
	private String mPhone;
	private String mTrueName;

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

	public String getmDistance() {
		return mDistance;
	}

	public void setmDistance(String mDistance) {
		this.mDistance = mDistance;
	}

	public Map getmMap() {
		return mMap;
	}

	public void setmMap(Map mMap) {
		this.mMap = mMap;
	}

	public String getmMechines() {
		return mMechines;
	}

	public void setmMechines(String mMechines) {
		this.mMechines = mMechines;
	}

	public String getmSkill() {
		return mSkill;
	}

	public void setmSkill(String mSkill) {
		this.mSkill = mSkill;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

}
