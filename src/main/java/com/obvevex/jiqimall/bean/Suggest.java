/*
 * Mutable record of one feedback entry: the member's text and time, the reply text and time, and a
 * message field.
 */
package com.obvevex.jiqimall.bean;

/**
 * 意见反馈条目
 */
public class Suggest {
	/**
	 * The id is an int and defaults to 0 until it is set.
	 */
	private int mId;
	private String mContent;
	private String mTime;
	/**
	 * mReplyContent and mReplyTime pair with mContent and mTime. Both stay null until they are
	 * set, so check for null before showing a reply.
	 */
	private String mReplyContent;
	private String mReplyTime;
	private String mMessage;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmTime() {
		return mTime;
	}

	public void setmTime(String mTime) {
		this.mTime = mTime;
	}

	public String getmReplyContent() {
		return mReplyContent;
	}

	public void setmReplyContent(String mReplyContent) {
		this.mReplyContent = mReplyContent;
	}

	public String getmReplyTime() {
		return mReplyTime;
	}

	public void setmReplyTime(String mReplyTime) {
		this.mReplyTime = mReplyTime;
	}

	public String getmMessage() {
		return mMessage;
	}

	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}
}
