package com.obvevex.jiqimall.bean;

/**
 * An advert of the home data (id, image, link) or a recommended store of the gold mine (id, logo,
 * name, credit).
 */
public class StoreAd {
	private int mId;
	private String mImage;
	private String mUrl;
	private String name;
	private String credit;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmImage() {
		return mImage;
	}

	public void setmImage(String mImage) {
		this.mImage = mImage;
	}

	public void setmUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCredit() {
		return credit;
	}

	public void setCredit(String credit) {
		this.credit = credit;
	}
}
