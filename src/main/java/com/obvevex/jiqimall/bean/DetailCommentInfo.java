/*
 * Parcelable comment entity whose identity is its int id. equals and hashCode both use mId alone,
 * so it behaves consistently in hash sets and maps. getComment builds an instance from a JSON
 * object. writeToParcel and the CREATOR move it between components in a fixed field order.
 */
package com.obvevex.jiqimall.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情评论实体
 */
public class DetailCommentInfo implements Parcelable {

	private int mId;
	private String mNickname;
	/**
	 * This is a boxed Double. writeToParcel unboxes it into writeDouble, so it must be set before
	 * parceling.
	 */
	private Double mStar;
	private String mCreateTime;
	private String mContent;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmNickname() {
		return mNickname;
	}

	public void setmNickname(String mNickname) {
		this.mNickname = mNickname;
	}

	public Double getmStar() {
		return mStar;
	}

	public void setmStar(Double mStar) {
		this.mStar = mStar;
	}

	public String getmCreateTime() {
		return mCreateTime;
	}

	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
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
	public void writeToParcel(Parcel dest, int flag) {
		dest.writeInt(mId);
		dest.writeString(mNickname);
		dest.writeDouble(mStar);
		dest.writeString(mCreateTime);
		dest.writeString(mContent);
	}

	public static final Creator<DetailCommentInfo> CREATOR = new Creator<DetailCommentInfo>() {

		@Override
		public DetailCommentInfo[] newArray(int size) {
			return new DetailCommentInfo[size];
		}

		@Override
		public DetailCommentInfo createFromParcel(Parcel source) {
			DetailCommentInfo commentEntity = new DetailCommentInfo();
			commentEntity.setmId(source.readInt());
			commentEntity.setmNickname(source.readString());
			commentEntity.setmStar(source.readDouble());
			commentEntity.setmCreateTime(source.readString());
			commentEntity.setmContent(source.readString());
			return commentEntity;
		}
	};

	@Override
	public boolean equals(Object o) {
		if (o instanceof DetailCommentInfo) {
			DetailCommentInfo i = (DetailCommentInfo) o;
			if (i.mId == mId)
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Matches equals: two comments with mId 7 are equal, and both hash to 7.
		return mId;
	}

	/**
	 * Reads member_name, geval_scores, geval_content and geval_addtime with opt calls. A missing
	 * key falls back to an empty string, 0.0 or a fixed default date string instead of throwing.
	 * mId is not read here and stays 0.
	 */
	public static DetailCommentInfo getComment(JSONObject jobj)
			throws JSONException {
		DetailCommentInfo ci = new DetailCommentInfo();
		ci.setmNickname(jobj.optString("member_name", ""));
		ci.setmStar(jobj.optDouble("geval_scores", 0.0));
		ci.setmContent(jobj.optString("geval_content", ""));
		ci.setmCreateTime(jobj.optString("geval_addtime", "2014-12-6"));
		return ci;
	}

}
