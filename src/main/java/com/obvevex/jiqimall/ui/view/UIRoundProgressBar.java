/*
 * Draws a progress ring around its centered percentage text: after the text, a light gray full
 * circle and then an orange arc.
 */
package com.obvevex.jiqimall.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆环进度条：灰色圆环上画出进度弧，中间显示百分比（满值 100）。
 */
public class UIRoundProgressBar extends TextView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mOval = new RectF();
	private int mProgress;

	public UIRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		setGravity(Gravity.CENTER);
		setMinWidth((int) (60 * density));
		setMinHeight((int) (60 * density));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(4 * density);
	}

	public void setProgress(int progress) {
		mProgress = progress;
		setText(progress + "%");
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The radius is half the shorter side minus the stroke width, so the 4 dp stroke stays
		// inside the view.
		float r = Math.min(getWidth(), getHeight()) / 2f - mPaint.getStrokeWidth();
		mOval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawOval(mOval, mPaint);
		mPaint.setColor(Color.rgb(0xff, 0x66, 0x00));
		// Starts at -90 degrees (the top) and sweeps clockwise; progress 25 gives 90 degrees.
		canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mPaint);
	}
}
