/*
 * Wraps an AlertDialog in a chainable builder. builder() must be called first, because every
 * setter and show() act on the dialog it creates. Each setter returns this so calls can be
 * chained. Button listeners are View listeners, and each is handed the dialog's own button view
 * when that button is pressed.
 */
package com.obvevex.jiqimall.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 链式提示框：builder() 新建一个对话框，按钮先回调监听再关闭对话框。
 */
public class MyAlertDialog {

	protected Context mContext;
	protected AlertDialog mDialog;

	public MyAlertDialog(Context context) {
		mContext = context;
	}

	/**
	 * Calling it again replaces the dialog and drops everything set on the previous one.
	 */
	public MyAlertDialog builder() {
		mDialog = new AlertDialog.Builder(mContext).create();
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		mDialog.setTitle(title);
		return this;
	}

	public MyAlertDialog setMsg(String msg) {
		mDialog.setMessage(msg);
		return this;
	}

	public MyAlertDialog setCancelable(boolean cancel) {
		mDialog.setCancelable(cancel);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
		return this;
	}

	/**
	 * which is final so the click handler can look up the same button slot later.
	 */
	protected void setButton(final int which, String text, final View.OnClickListener listener) {
		mDialog.setButton(which, text, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int w) {
				if (listener != null) {
					// The listener receives the Button for the same slot, for example
					// BUTTON_POSITIVE; with a null listener the click only lets the dialog
					// dismiss.
					listener.onClick(mDialog.getButton(which));
				}
			}
		});
	}

	public void show() {
		mDialog.show();
	}
}
