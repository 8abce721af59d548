package com.obvevex.jiqimall.bean;

/**
 * Holds the number of images of the banner last loaded.
 */
public class TestBean {
	private static TestBean mTestBean = new TestBean();
	private int count;

	public static TestBean getInstance() {
		return mTestBean;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
