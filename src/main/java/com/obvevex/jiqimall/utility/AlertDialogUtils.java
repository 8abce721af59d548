/*
 * Builds, but does not show, a two-button AlertDialog whose buttons forward to plain View click
 * listeners; the int overload only resolves the string resources and hands them to the String one.
 */
package com.obvevex.jiqimall.utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialogUtils {

	/** A dialog with an OK and a cancel button; either closes it, then calls its listener if any. */
	public static Dialog displayMyAlertChoice(Context context, String title, String msg, String okText,
			final View.OnClickListener ok, String cancelText, final View.OnClickListener cancel) {
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any button other than positive goes to cancel, since only these two buttons are
				// set.
				View.OnClickListener l = which == DialogInterface.BUTTON_POSITIVE ? ok : cancel;
				if (l != null) {
					// The listener gets the dialog's pressed Button as its View argument.
					l.onClick(((AlertDialog) dialog).getButton(which));
				}
			}
		};
		return new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(okText, listener).setNegativeButton(cancelText, listener).create();
	}

	public static Dialog displayMyAlertChoice(Context context, int title, int msg, int okText,
			View.OnClickListener ok, int cancelText, View.OnClickListener cancel) {
		return displayMyAlertChoice(context, context.getString(title), context.getString(msg),
				context.getString(okText), ok, context.getString(cancelText), cancel);
	}
}
