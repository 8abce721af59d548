/*
 * Progress dialog that swallows the search key and tells an optional listener about each back-key
 * press, then still passes the back key to ProgressDialog's default handling.
 */
package com.obvevex.jiqimall.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;

public class CustormProgressDialog extends ProgressDialog{

	private IDownloadDialogListener mListener;

	public CustormProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public CustormProgressDialog(Context context) {
		super(context);
	}

	public void setDownloadDialogListener(IDownloadDialogListener l) {
		mListener = l;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && mListener != null) {
			mListener.onKeyBack();
		}

		return super.onKeyDown(keyCode, event);
	}

	public interface IDownloadDialogListener {
		public void onKeyBack();
	}
}
