/*
 * Draws gold circles falling at random speeds and redraws every 40 ms; each flake that leaves the
 * bottom starts again at the top.
 */
package com.obvevex.jiqimall.utility.gold_miner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 金币雨：金色圆点从上往下落，落出底部后回到顶部。
 */
public class FlakeView extends View {

	private final List<float[]> mFlakes = new ArrayList<float[]>();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random mRandom = new Random();

	public FlakeView(Context context) {
		super(context);
		mPaint.setColor(Color.rgb(0xff, 0xc1, 0x25));
	}

	/** 每个金币：x、y 为屏宽高的比例，第三项为每帧下落的比例。 */
	public void addFlakes(int quantity) {
		for (int i = 0; i < quantity; i++) {
			// Start heights lie between -1 and 0, so flakes enter from above at staggered times;
			// each falls 0.005 to 0.015 of the height per frame.
			mFlakes.add(new float[] { mRandom.nextFloat(), -mRandom.nextFloat(), 0.005f + mRandom.nextFloat() * 0.01f });
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = 10 * getResources().getDisplayMetrics().density;
		for (float[] flake : mFlakes) {
			flake[1] = flake[1] > 1 ? 0 : flake[1] + flake[2];
			canvas.drawCircle(flake[0] * getWidth(), flake[1] * getHeight(), radius, mPaint);
		}
		// At 40 ms per frame, a flake crosses the view in about 2.7 to 8 seconds.
		postInvalidateDelayed(40);
	}
}
