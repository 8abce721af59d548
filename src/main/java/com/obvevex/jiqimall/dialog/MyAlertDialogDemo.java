/*
 * Extends the chainable dialog with a custom view or a single text field. Each inherited setter is
 * overridden only to return this subclass type, so a chain keeps access to setView and
 * setEditText. getResult reads back whatever was typed into the field.
 */
package com.obvevex.jiqimall.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

/**
 * 可带自定义视图或输入框的提示框，getResult() 取输入框里的文字。
 */
public class MyAlertDialogDemo extends MyAlertDialog {

	private EditText mEditText;

	public MyAlertDialogDemo(Context context) {
		super(context);
	}

	@Override
	public MyAlertDialogDemo builder() {
		super.builder();
		// Clearing the field here keeps getResult from reading a text box left over from an
		// earlier dialog built by the same object.
		mEditText = null;
		return this;
	}

	@Override
	public MyAlertDialogDemo setTitle(String title) {
		super.setTitle(title);
		return this;
	}

	@Override
	public MyAlertDialogDemo setMsg(String msg) {
		super.setMsg(msg);
		return this;
	}

	@Override
	public MyAlertDialogDemo setCancelable(boolean cancel) {
		super.setCancelable(cancel);
		return this;
	}

	@Override
	public MyAlertDialogDemo setPositiveButton(String text, View.OnClickListener listener) {
		super.setPositiveButton(text, listener);
		return this;
	}

	@Override
	public MyAlertDialogDemo setNegativeButton(String text, View.OnClickListener listener) {
		super.setNegativeButton(text, listener);
		return this;
	}

	public MyAlertDialogDemo setView(View view) {
		mDialog.setView(view);
		return this;
	}

	/**
	 * 放一个输入框，type 为 1 时按密码显示。
	 */
	public MyAlertDialogDemo setEditText(String text, int type) {
		mEditText = new EditText(mContext);
		mEditText.setText(text);
		// Any other type value keeps the EditText's default input type.
		if (type == 1) {
			mEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT
					| android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// The field becomes the dialog's custom view and replaces any view set earlier through
		// setView.
		return setView(mEditText);
	}

	public String getResult() {
		// Returns an empty string when no field was added, so callers never need a null check.
		return mEditText == null ? "" : mEditText.getText().toString();
	}
}
