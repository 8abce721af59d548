/*
 * Turns every screen built on it into a sliding-menu screen. onCreate installs a SlidingMenu as
 * the real content view, and the overridden setContentView calls then place the subclass layout
 * inside it as the content pane. Subclasses must call setContentView only after super.onCreate,
 * while mSlidingMenu exists. The show and toggle methods forward to the menu.
 */
package com.obvevex.jiqimall.slidingmenu.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obvevex.jiqimall.slidingmenu.SlidingMenu;

/**
 * 带侧滑菜单的 FragmentActivity：setContentView 的内容放进 SlidingMenu，
 * setBehindContentView 给出菜单。
 */
public class SlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// The superclass version is needed here, because this class's own override would try to
		// add the SlidingMenu into itself.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with the menu as parent, but without attaching, resolves the layout's
		// attributes; setContent then gives the view its weighted LayoutParams.
		setContentView(getLayoutInflater().inflate(layoutResID, mSlidingMenu, false));
	}

	@Override
	public void setContentView(View view) {
		mSlidingMenu.setContent(view);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showAbove() {
		mSlidingMenu.showContent();
	}

	@Override
	public void showBehind() {
		mSlidingMenu.showMenu();
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		mSlidingMenu.setMenu(view, params);
	}
}
