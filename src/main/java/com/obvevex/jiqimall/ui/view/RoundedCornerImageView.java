/*
 * Only passes construction to ImageView, so layouts can inflate this name; it draws nothing extra.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片控件，这里按普通 ImageView 显示。
 */
public class RoundedCornerImageView extends ImageView {

	public RoundedCornerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
