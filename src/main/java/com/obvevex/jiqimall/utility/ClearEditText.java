/*
 * Clears the text when a finger lifts over the right-hand drawable, then lets EditText handle the
 * touch as usual.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 输入框：点右侧的图标（布局里的 drawableRight）清空内容。
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 is the right drawable; a field without one never clears on touch.
		Drawable clear = getCompoundDrawables()[2];
		if (event.getAction() == MotionEvent.ACTION_UP && clear != null
				&& event.getX() > getWidth() - getTotalPaddingRight()) {
			setText("");
		}
		return super.onTouchEvent(event);
	}
}
