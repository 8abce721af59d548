package com.obvevex.jiqimall.bean;

/**
 * One cell of a picture grid: the "add" cell (isPic false) or a chosen picture ("file:///…" or a server URL).
 */
public class PicInfo {
	public int status;
	public boolean isPic;
	private String picPath;

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}
}
