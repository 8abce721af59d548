package com.obvevex.jiqimall.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;

import com.obvevex.jiqimall.R;

/**
 * Shows an AskDialog from outside an activity (the silent update asks to install when its
 * download ends). The answer goes to the listener set before the start.
 */
public class AskDialogActivity extends Activity implements AskDialog.OnAskDialogClickListener {
	public static final String TAG_MESSAGE = "message";
	private static AskDialog.OnAskDialogClickListener sListener;

	public static void setOnAskDialogClickListener(AskDialog.OnAskDialogClickListener listener) {
		sListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		AskDialog dialog = new AskDialog(this, getString(R.string.update), getIntent().getStringExtra(TAG_MESSAGE));
		dialog.setListener(this);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface d) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	public void onAskDialogConfirm() {
		if (sListener != null) {
			sListener.onAskDialogConfirm();
		}
	}

	@Override
	public void onAskDialogCancel() {
		if (sListener != null) {
			sListener.onAskDialogCancel();
		}
	}
}
