/*
 * Collects query parameters in two ways, a chained key/value list and three fixed numbered slots,
 * and joins them onto the base URL in buildRequestUrl. Pairs from the list come first, then the
 * filled slots in slot order. Every key and value is URL-encoded as UTF-8.
 */
package com.obvevex.jiqimall.net;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * A base URL and an ordered list of query pairs (keys may repeat). setmGetParamPrefix names the key
 * that the next setmGetParamValus adds. The URL is built only when asked, so the base may be set
 * after the pairs.
 */
public class HttpURL {

	private String mBaseUrl;
	/**
	 * Key waiting for its value. It stays set, so a second setmGetParamValus without a new prefix
	 * repeats the same key.
	 */
	private String mPendingKey;
	private final List<String[]> mParams = new ArrayList<String[]>();
	/**
	 * Numbered slots. A slot is used only when its prefix is set, so a value without a prefix is
	 * ignored.
	 */
	private final String[] mPrefixes = new String[3];
	private final String[] mValues = new String[3];

	public void setmBaseUrl(String mBaseUrl) {
		this.mBaseUrl = mBaseUrl;
	}

	public HttpURL setmGetParamPrefix(String key) {
		mPendingKey = key;
		return this;
	}

	public HttpURL setmGetParamValus(String value) {
		mParams.add(new String[] { mPendingKey, value });
		return this;
	}

	public void setmGetParamPrefix1(String key) {
		mPrefixes[0] = key;
	}

	public void setmGetParamPrefix2(String key) {
		mPrefixes[1] = key;
	}

	public void setmGetParamPrefix3(String key) {
		mPrefixes[2] = key;
	}

	public void setmGetParamValues1(String value) {
		mValues[0] = value;
	}

	public void setmGetParamValues2(String value) {
		mValues[1] = value;
	}

	public void setmGetParamValues3(String value) {
		mValues[2] = value;
	}

	public String buildRequestUrl() {
		// mBaseUrl must be set before building, because a null base throws here.
		StringBuilder url = new StringBuilder(mBaseUrl);
		// The list is copied so that building never adds the slot pairs to mParams and repeated
		// builds give the same URL.
		List<String[]> pairs = new ArrayList<String[]>(mParams);
		for (int i = 0; i < mPrefixes.length; i++) {
			if (mPrefixes[i] != null) {
				pairs.add(new String[] { mPrefixes[i], mValues[i] });
			}
		}
		for (String[] pair : pairs) {
			// The separator depends on what is already there. With base "a.php", the first pair
			// adds "?". With "a.php?m=Home", it adds "&". A base ending in "?" or "&" gets nothing
			// added, so "a.php?m=Home" plus type=3 gives "a.php?m=Home&type=3".
			char last = url.charAt(url.length() - 1);
			if (url.indexOf("?") < 0) {
				url.append('?');
			} else if (last != '?' && last != '&') {
				url.append('&');
			}
			url.append(encode(pair[0])).append('=').append(encode(pair[1]));
		}
		return url.toString();
	}

	private static String encode(String s) {
		try {
			// A null key or value is written as empty text, so a slot with a prefix but no value
			// gives "key=".
			return s == null ? "" : URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
