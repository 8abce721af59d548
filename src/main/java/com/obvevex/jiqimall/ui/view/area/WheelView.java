package com.obvevex.jiqimall.ui.view.area;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 滚轮: the kankan wheel, under the name the area pickers' layouts use.
 */
public class WheelView extends kankan.wheel.widget.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
