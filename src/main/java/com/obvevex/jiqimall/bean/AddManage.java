/*
 * Holds one shipping address in the older format as a Serializable, read-only value. It has no
 * setters, so its fields can only be filled by Java deserialization or reflection.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/**
 * 收货地址（旧格式）：mAddress 为 "省-市-区=详细地址"，mCountyId 为省份 id
 */
public class AddManage implements Serializable {
	/**
	 * A fixed serialVersionUID lets copies written before a compatible field change still
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String mName;
	private String mAddress;
	private String mPhone;
	private String mCountyId;
	private String mCityId;
	private String mAreaId;

	public String getmName() {
		return mName;
	}

	/**
	 * To read the parts, split on '=' first and then split the left side on '-'. For example,
	 * "A-B-C=street 1" gives the regions A, B and C and the detail "street 1".
	 */
	public String getmAddress() {
		return mAddress;
	}

	public String getmPhone() {
		return mPhone;
	}

	public String getmCountyId() {
		return mCountyId;
	}

	public String getmCityId() {
		return mCityId;
	}

	public String getmAreaId() {
		return mAreaId;
	}
}
