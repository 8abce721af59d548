/*
 * Interface that activities hosting a SlidingMenu implement to expose the menu, toggle it, show
 * the main or behind view, and set the behind content.
 */
package com.obvevex.jiqimall.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.obvevex.jiqimall.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

	/*
	 * 获取侧视栏对象
	 */
	public SlidingMenu getSlidingMenu();

	/*
	 * 切换侧边栏
	 */
	public void toggle();

	/*
	 * 显示主界面
	 */
	public void showAbove();

	/*
	 * 显示侧视界面
	 */
	public void showBehind();

	/*
	 * 设置侧视界面的内容视图
	 */
	public void setBehindContentView(View view, ViewGroup.LayoutParams param);

}
