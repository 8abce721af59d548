/*
 * Mutable record of one search hit: the item's id, name, image, price, sales count and enabled
 * flag, plus the name and id of its restaurant. It has setters only.
 */
package com.obvevex.jiqimall.bean;

/**
 * A search hit read by SearchProductListParser.
 */
public class SearchProductItem {
	private int mId;
	private String mRestrantName;
	private int mRestaurantId;
	private String mName;
	private String mImage;
	/**
	 * Unlike the string prices in the other beans, this price is a double, so sums can carry
	 * binary rounding: 0.1 + 0.2 gives 0.30000000000000004. Round it before display.
	 */
	private double mPrice;
	private int mSold;
	/**
	 * Defaults to false when the parser never sets it.
	 */
	private boolean mEnabled;

	public void setmId(int mId) {
		this.mId = mId;
	}

	public void setmRestrantName(String mRestrantName) {
		this.mRestrantName = mRestrantName;
	}

	public void setmRestaurantId(int mRestaurantId) {
		this.mRestaurantId = mRestaurantId;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public void setmPrice(double mPrice) {
		this.mPrice = mPrice;
	}

	public void setmSold(int mSold) {
		this.mSold = mSold;
	}

	public void setmEnabled(boolean mEnabled) {
		this.mEnabled = mEnabled;
	}
}
