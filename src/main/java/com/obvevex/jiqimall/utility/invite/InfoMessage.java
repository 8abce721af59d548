/*
 * Shows toast text on the main thread through one shared Toast that is reused, so a new message
 * replaces the one on screen instead of queueing behind it.
 */
package com.obvevex.jiqimall.utility.invite;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

/**
 * toast消息框的工具类
 */
public class InfoMessage {
	private static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;

	private static Object synObj = new Object();
	private static int sysVersion = Integer.parseInt(Build.VERSION.SDK);

	public static void showMessage(final Context act, final String msg) {

		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context act, final int msg) {
		showMessage(act, act.getResources().getString(msg), Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context act, final String msg,
			final int len) {
		// Posting to the main looper lets callers on any thread show a message, and the lock
		// guards the shared toast.
		handler.post(new Runnable() {
			public void run() {
				synchronized (synObj) {

					if (toast != null) {
						if (sysVersion <= 14) {
							// 4.0及之前
							toast.cancel();
						}
						toast.setText(msg);
						toast.setDuration(len);
					} else {
						// The first caller's context creates the toast, and the static field keeps
						// it for all later messages.
						toast = Toast.makeText(act, msg, len);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
					}
					toast.show();
				}
			}
		});
	}
}
