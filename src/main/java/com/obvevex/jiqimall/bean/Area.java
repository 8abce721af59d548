/*
 * One node of the region tree. mParentId points from a city to its province and from a county to
 * its city.
 */
package com.obvevex.jiqimall.bean;

/**
 * 地区（省、市、区县）
 */
public class Area {
	private int mId;
	private String mName;
	/**
	 * To get the children of a region, filter a list of regions on this value.
	 */
	private int mParentId;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public int getmParentId() {
		return mParentId;
	}

	public void setmParentId(int mParentId) {
		this.mParentId = mParentId;
	}
}
