/*
 * Draws one dot per banner image in a centered row and fills the dot of the current image;
 * ViewFlow feeds it the index and the count.
 */
package com.obvevex.jiqimall.ui.view.adbanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 横幅下的圆点：每张图一个空心点，当前这张为实心点。
 */
public class CircleFlowIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private int mCount, mCurrent;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRadius = 4 * getResources().getDisplayMetrics().density;
		mPaint.setColor(Color.WHITE);
		mPaint.setStrokeWidth(1);
	}

	void setCurrent(int current, int count) {
		mCurrent = current;
		if (mCount != count) {
			mCount = count;
			// A new count changes the measured width, so layout is redone before the redraw.
			requestLayout();
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (mCount * 4 * mRadius), widthMeasureSpec),
				resolveSize((int) (4 * mRadius), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Dot centers are 4 radii apart and the row spans (count*4 - 2) radii; 3 dots of radius 4
		// px span 40 px, centered in the width.
		float x = (getWidth() - (mCount * 4 - 2) * mRadius) / 2 + mRadius;
		for (int i = 0; i < mCount; i++) {
			mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(x + i * 4 * mRadius, getHeight() / 2f, mRadius, mPaint);
		}
	}
}
