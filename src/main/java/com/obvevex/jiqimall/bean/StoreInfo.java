/*
 * Holds a store's id, name and notice as Strings, together with a list of ProductStore categories
 * and a list of Product items, all as plain properties.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

public class StoreInfo {
	private String mId;
	private String mName;
	private String mNotice;
	/**
	 * Both lists are stored and returned as the caller's own instances and stay null until set.
	 */
	private List<ProductStore> mCategoryList;
	private List<Product> mproductList;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmNotice() {
		return mNotice;
	}

	public void setmNotice(String mNotice) {
		this.mNotice = mNotice;
	}

	public List<ProductStore> getmCategoryList() {
		return mCategoryList;
	}

	public void setmCategoryList(List<ProductStore> mCategoryList) {
		this.mCategoryList = mCategoryList;
	}

	public List<Product> getmproductList() {
		return mproductList;
	}

	public void setmproductList(List<Product> mproductList) {
		this.mproductList = mproductList;
	}
}
