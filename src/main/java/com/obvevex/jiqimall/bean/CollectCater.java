/*
 * Saved-item record that extends Persistence and implements Parcelable so it can be passed between
 * Android components. writeToParcel and the CREATOR's createFromParcel must handle the same fields
 * in the same order. Equality depends only on mId.
 */
package com.obvevex.jiqimall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvevex.jiqimall.dao.Persistence;
import com.obvevex.jiqimall.utility.Utility;

import java.util.ArrayList;

/**
 * 收藏
 */
public class CollectCater extends Persistence implements Parcelable {

	private int mId;
	private String mImg;
	private String mName;
	private String mContent;
	private String mStar;
	private String mPromotion;
	private String mPrice;
	private String mSold;
	// 创建时间
	private String mCreateTime;
	private ArrayList<String> mTag;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmImg() {
		return mImg;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmStar() {
		return mStar;
	}

	public void setmStar(String mStar) {
		this.mStar = mStar;
	}

	public String getmPromotion() {
		return mPromotion;
	}

	public void setmPromotion(String mPromotion) {
		this.mPromotion = mPromotion;
	}

	public String getmPrice() {
		return mPrice;
	}

	public void setmPrice(String mPrice) {
		this.mPrice = mPrice;
	}

	public String getmSold() {
		return mSold;
	}

	public void setmSold(String mSold) {
		this.mSold = mSold;
	}

	public String getmCreateTime() {
		return mCreateTime;
	}

	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public ArrayList<String> getmTag() {
		return mTag;
	}

	public void setmTag(ArrayList<String> mTag) {
		this.mTag = mTag;
	}

	public CollectCater() {
		super();
	}

	/**
	 * mPromotion, mSold and mCreateTime are left null here and must be set separately if needed.
	 */
	public CollectCater(int mId, String mName, String mImg, String mStar,String content,
			String mPrice, ArrayList<String> mTag) {
		super();
		this.mId = mId;
		this.mName = mName;
		this.mImg = mImg;
		this.mStar = mStar;
		this.mContent = content;
		this.mPrice = mPrice;
		this.mTag = mTag;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		CollectCater collectEntity = ((CollectCater) o);
		if (collectEntity != null && collectEntity.getmId() == mId) {
			return true;
		}
		return false;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mContent);
		dest.writeInt(mId);
		dest.writeString(mImg);
		dest.writeString(mName);
		dest.writeString(mPrice);
		dest.writeString(mStar);
		// The tag list is flattened to one string by Utility.List2String and rebuilt by
		// Utility.String2List on read. A round trip therefore depends on those two staying
		// inverse.
		dest.writeString(Utility.List2String(mTag));
		dest.writeString(mPromotion);
		dest.writeString(mSold);
		dest.writeString(mCreateTime);
	}

	/**
	 * Uses the raw Creator type. The platform locates it through this exact field name, CREATOR.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public CollectCater createFromParcel(Parcel source) {
			// Starts from the no-arg constructor, then fills each field through its setter as
			// values are read.
			CollectCater collectEntity = new CollectCater();
			collectEntity.setmContent(source.readString());
			collectEntity.setmId(source.readInt());
			collectEntity.setmImg(source.readString());
			collectEntity.setmName(source.readString());
			collectEntity.setmPrice(source.readString());
			collectEntity.setmStar(source.readString());
			collectEntity.setmTag(Utility.String2List(source.readString()));
			collectEntity.setmPromotion(source.readString());
			collectEntity.setmSold(source.readString());
			collectEntity.setmCreateTime(source.readString());
			return collectEntity;
		}

		@Override
		public CollectCater[] newArray(int size) {
			return new CollectCater[size];
		}
	};

	@Override
	public String toString() {
		return "CollectCater [mId=" + mId + ", mImg=" + mImg + ", mName="
				+ mName + ", mContent=" + mContent + ", mStar=" + mStar
				+ ", mPromotion=" + mPromotion + ", mPrice=" + mPrice
				+ ", mSold=" + mSold + ", mCreateTime=" + mCreateTime
				+ ", mTag=" + mTag + "]";
	}

}
