/*
 * Mutable, Serializable record of one nearby parts store: its id, image, name, two coordinate
 * strings and a distance. It can be written whole, for example as an Intent extra.
 */
package com.obvevex.jiqimall.bean;

import java.io.Serializable;

/** 附近的配件店 (Store partshop) */
public class PartsTemp implements Serializable {
	/**
	 * A fixed serialVersionUID keeps older serialized copies readable after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	private String mId;
	private String mImage;
	private String mName;
	/**
	 * x and y are coordinates kept as strings, so parse them before any calculation.
	 */
	private String x;
	private String y;
	/**
	 * The distance is text, so sorting on the string gives the wrong order: "10" comes before "9".
	 * Parse it to a number before sorting.
	 */
	private String mDistance;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getmDistance() {
		return mDistance;
	}

	public void setmDistance(String mDistance) {
		this.mDistance = mDistance;
	}
}
