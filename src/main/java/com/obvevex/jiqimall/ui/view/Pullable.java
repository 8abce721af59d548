package com.obvevex.jiqimall.ui.view;

public interface Pullable {

	/**
	 * 判断是否可以下拉，如果不需要下拉这个功能，直接返回false
	 * 
	 * @return true如果可以下拉否则返回false
	 */
	boolean canPullDown();

	/**
	 * 判断是否可以上拉，如果不需要上拉这个功能，直接返回false
	 * 
	 * @return true如果可以上拉否则返回false
	 */
	boolean canPullUp();

}
