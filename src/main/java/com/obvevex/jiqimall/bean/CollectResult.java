/*
 * Holds the code and message returned by a collect request.
 */
package com.obvevex.jiqimall.bean;

/**
 * 收藏结果: the answer to a store collect.
 */
public class CollectResult {
	/**
	 * The -1 start value means an object whose reply was never parsed does not read as code 0 or
	 * 1.
	 */
	private int mCode = -1;
	private String mMessage;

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
}
