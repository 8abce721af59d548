/*
 * Groups the data for a home screen: a list of store ads, a contact string and a flag for showing
 * comments.
 */
package com.obvevex.jiqimall.bean;

import java.util.List;

public class HomeInfo {
	private List<StoreAd> mAdvertise;
	private String mContact;
	/**
	 * The flag is a Boolean, so it can be null, and unboxing a null into a boolean throws
	 * NullPointerException.
	 */
	private Boolean mDisplayComment;

	public String getmContact() {
		return mContact;
	}

	public void setmContact(String mContact) {
		this.mContact = mContact;
	}

	public Boolean getmDisplayComment() {
		return mDisplayComment;
	}

	public void setmDisplayComment(Boolean mDisplayComment) {
		this.mDisplayComment = mDisplayComment;
	}

	public List<StoreAd> getmAdvertise() {
		return mAdvertise;
	}

	public void setmAdvertise(List<StoreAd> mAdvertise) {
		this.mAdvertise = mAdvertise;
	}

}
