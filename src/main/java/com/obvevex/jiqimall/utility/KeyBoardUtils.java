/*
 * Shows or hides the soft keyboard for one field through the InputMethodManager.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

	public static void openKeybord(EditText editText, Context context) {
		// Focus comes first because showSoftInput acts on the focused view.
		editText.requestFocus();
		imm(context).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void closeKeybord(EditText editText, Context context) {
		// Hides by the field's window token, so the field need not hold focus.
		imm(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
