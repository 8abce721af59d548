/*
 * The first call creates one BitmapUtils and later calls return it; the application context keeps
 * no activity alive.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/** One xUtils BitmapUtils for the whole app. */
public class BitmapHelp {

	private static BitmapUtils sBitmapUtils;

	public static BitmapUtils getBitmapUtils(Context context) {
		if (sBitmapUtils == null) {
			sBitmapUtils = new BitmapUtils(context.getApplicationContext());
		}
		return sBitmapUtils;
	}
}
