package com.obvevex.jiqimall.net;

import com.android.volley.Request;

/**
 * One request: its URL, the parser that turns the reply into an object (null gives the raw
 * string) and the method (-1 means GET).
 */
public class RequestParam implements IRequestParam {

	private HttpURL mHttpURL;
	private String mParserClassName;
	private int mRequestMethod = -1;

	public void setmHttpURL(HttpURL mHttpURL) {
		this.mHttpURL = mHttpURL;
	}

	public String getmParserClassName() {
		return mParserClassName;
	}

	public void setmParserClassName(String mParserClassName) {
		this.mParserClassName = mParserClassName;
	}

	public void setPostRequestMethod() {
		mRequestMethod = Request.Method.POST;
	}

	public void setDeleteRequestMethod() {
		mRequestMethod = Request.Method.DELETE;
	}

	@Override
	public int requestMethod() {
		return mRequestMethod;
	}

	@Override
	public String buildRequestUrl() {
		return mHttpURL.buildRequestUrl();
	}
}
