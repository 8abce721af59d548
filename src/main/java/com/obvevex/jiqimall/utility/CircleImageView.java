/*
 * Has only the layout-inflation constructor, so it comes from XML, not from code.
 */
package com.obvevex.jiqimall.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像控件，这里按普通 ImageView 显示。
 */
public class CircleImageView extends ImageView {

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
