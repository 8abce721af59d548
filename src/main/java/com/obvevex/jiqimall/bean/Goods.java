/*
 * Holds one goods submission: address, cash, memo, principal, restaurant, score and a product
 * list. Each field is marked @Expose with a @SerializedName, so Gson reads and writes it under the
 * short JSON key, and a Gson built to skip unexposed fields still includes all seven.
 */
package com.obvevex.jiqimall.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Goods {
	/**
	 * The int fields stay 0 when their key is absent from the JSON, since Gson leaves the field
	 * default in place.
	 */
	@Expose @SerializedName("address") private int mAddressId;   //地址id
	@Expose @SerializedName("cash") private int mCash;
	@Expose @SerializedName("memo") private String mMemo;
	@Expose @SerializedName("principal") private int mPrincipalId;
	/**
	 * The restaurant id is a String while the other ids are ints, so a JSON number here is read as
	 * its text.
	 */
	@Expose @SerializedName("restaurant") private String mRestaurant;//商铺Id
	@Expose @SerializedName("score") private int mScore;
	/**
	 * The JSON key is "productes" as written, so renaming the field does not change the wire
	 * format, but editing the annotation does.
	 */
	@Expose @SerializedName("productes") private List<Product> mproductList;
	public int getmPrincipalId() {
		return mPrincipalId;
	}
	public void setmPrincipalId(int mPrincipalId) {
		this.mPrincipalId = mPrincipalId;
	}
	public int getmAddressId() {
		return mAddressId;
	}
	public void setmAddressId(int mAddressId) {
		this.mAddressId = mAddressId;
	}
	public String getmRestaurant() {
		return mRestaurant;
	}
	public void setmRestaurant(String mRestaurant) {
		this.mRestaurant = mRestaurant;
	}
	public String getmMemo() {
		return mMemo;
	}
	public void setmMemo(String mMemo) {
		this.mMemo = mMemo;
	}
	public List<Product> getmproductList() {
		return mproductList;
	}
	public void setmproductList(List<Product> mproductList) {
		this.mproductList = mproductList;
	}
	public int getmCash() {
		return mCash;
	}
	public void setmCash(int mCash) {
		this.mCash = mCash;
	}
	public int getmScore() {
		return mScore;
	}
	public void setmScore(int mScore) {
		this.mScore = mScore;
	}

}
