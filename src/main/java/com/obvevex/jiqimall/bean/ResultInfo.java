package com.obvevex.jiqimall.bean;

/**
 * The reply of a write call: "code", "message", "info" and "data" as text. Which code means
 * success depends on the caller (0 or 1).
 */
public class ResultInfo {

	private int mCode;
	private String mMessage;
	private String mInfo;
	private String mData;

	public int getmCode() {
		return mCode;
	}

	public void setmCode(int mCode) {
		this.mCode = mCode;
	}

	public String getmMessage() {
		return mMessage;
	}

	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public String getInfo() {
		return mInfo;
	}

	public void setInfo(String mInfo) {
		this.mInfo = mInfo;
	}

	public String getmData() {
		return mData;
	}

	public void setmData(String mData) {
		this.mData = mData;
	}
}
