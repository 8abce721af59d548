package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.widget.Toast;

import com.obvevex.jiqimall.utility.invite.InfoMessage;

/**
 * Toasts: showText goes through InfoMessage (one reused toast, from any thread); makeText and
 * makeText_2 give a plain Toast for the caller to show.
 */
public class SmartToast {

	public static void showText(Context context, String text) {
		InfoMessage.showMessage(context, text);
	}

	public static void showText(Context context, int resId) {
		InfoMessage.showMessage(context, resId);
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return Toast.makeText(context, resId, duration);
	}

	public static Toast makeText_2(Context context, CharSequence text, int duration) {
		return Toast.makeText(context, text, duration);
	}
}
