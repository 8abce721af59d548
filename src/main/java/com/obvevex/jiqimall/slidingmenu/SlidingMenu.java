/*
 * A horizontal LinearLayout that holds an optional menu view at index 0 followed by a content
 * view. The content takes the remaining width by weight. Showing the menu only makes it visible,
 * so the menu narrows the content instead of sliding over it.
 */
package com.obvevex.jiqimall.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 侧滑菜单：左边是菜单（默认隐藏），右边是内容；显示菜单时菜单出现在内容旁边。
 */
public class SlidingMenu extends LinearLayout {

	private View mMenu;

	public SlidingMenu(Context context) {
		super(context);
	}

	public void setContent(View content) {
		// The content is the last child: child 1 with a menu, child 0 without one. An existing
		// content view is removed before the new one is added.
		if (getChildCount() > (mMenu == null ? 0 : 1)) {
			removeViewAt(getChildCount() - 1);
		}
		addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
	}

	public void setMenu(View menu, ViewGroup.LayoutParams params) {
		if (mMenu != null) {
			removeView(mMenu);
		}
		mMenu = menu;
		menu.setVisibility(GONE);
		// Index 0 puts the menu on the left, and GONE makes it start hidden and take no width.
		addView(menu, 0, params);
	}

	public boolean isMenuShowing() {
		return mMenu != null && mMenu.getVisibility() == VISIBLE;
	}

	public void showMenu() {
		if (mMenu != null) {
			mMenu.setVisibility(VISIBLE);
		}
	}

	public void showContent() {
		if (mMenu != null) {
			mMenu.setVisibility(GONE);
		}
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
