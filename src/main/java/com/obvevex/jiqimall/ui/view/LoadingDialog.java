/*
 * A reusable dialog with no title, showing a spinner and a message line. createLoadingDialog sets
 * the message, refresh listener and cancel listener, and shows the dialog only if it is hidden, so
 * repeated calls just change the text. Tapping the message calls the current listener's
 * onDataRefresh. dismiss(boolean) closes the dialog only when passed true while it is showing.
 */
package com.obvevex.jiqimall.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载对话框：转圈加一行提示，点一下提示文字会让监听者重新请求数据。
 */
public class LoadingDialog extends Dialog {

	private TextView mMsgText;
	private LoadingDialogListener mListener;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		// These padding values are raw pixels, not dp.
		layout.setPadding(30, 30, 30, 30);
		layout.addView(new ProgressBar(context));
		mMsgText = new TextView(context);
		mMsgText.setPadding(20, 0, 0, 0);
		mMsgText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onDataRefresh();
				}
			}
		});
		layout.addView(mMsgText);
		setContentView(layout);
	}

	public void createLoadingDialog(Context context, String msg, LoadingDialogListener listener,
			DialogInterface.OnCancelListener cancelListener) {
		mMsgText.setText(msg);
		mListener = listener;
		setOnCancelListener(cancelListener);
		if (!isShowing()) {
			show();
		}
	}

	public void dismiss(boolean dismiss) {
		if (dismiss && isShowing()) {
			dismiss();
		}
	}

	public interface LoadingDialogListener {
		void onDataRefresh();
	}
}
