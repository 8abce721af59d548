/*
 * Shared helpers: screen metrics stored into Constant, one app-wide double-click guard, dip
 * conversion, and comma join and split of string lists.
 */
package com.obvevex.jiqimall.utility;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Utility {

	/**
	 * Shared by every isFastClick caller, so a click on one button counts against the next click
	 * on another.
	 */
	private static long sLastClick;

	/** Keeps the screen size in Constant.SCREEN_*. */
	public static void getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Constant.SCREEN_WIDTH = dm.widthPixels;
		Constant.SCREEN_HEIGHT = dm.heightPixels;
		Constant.SCREEN_DENSITY = dm.density;
	}

	/** True for a second click within 800 ms. */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - sLastClick < 800;
		// Updated even on a fast click, so clicks 500 ms apart keep counting as fast.
		sLastClick = now;
		return fast;
	}

	public static int dip2px(Context context, int dip) {
		// Adding 0.5 rounds: 3 dip at density 1.5 is 4.5, which becomes 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static boolean isPhone(String phone) {
		return ToolsUtils.isMobileNO(phone);
	}

	public static String List2String(List<String> list) {
		return list == null ? "" : TextUtils.join(",", list);
	}

	public static ArrayList<String> String2List(String s) {
		// split drops trailing empty items, so "a,," gives one item.
		return TextUtils.isEmpty(s) ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(s.split(",")));
	}
}
