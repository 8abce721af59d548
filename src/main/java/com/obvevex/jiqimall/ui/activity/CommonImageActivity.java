/*
 * Shows a full-screen image that closes itself after one second or at the first touch, returning
 * RESULT_CANCELED to the caller either way.
 */
package com.obvevex.jiqimall.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.obvevex.jiqimall.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommonImageActivity extends Activity{
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.commonimage);
		timer = new Timer();
			TimerTask timerTask = new TimerTask() {
				
				@Override
				public void run() {
					// The task runs on the Timer's own background thread.
					setResult(RESULT_CANCELED);
					finish();
				}
			};
			timer.schedule(timerTask, 1000);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		setResult(RESULT_CANCELED);
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDestroy() {
		if (timer != null) {
			// Stops the pending one-second task when the screen has already closed by touch.
			timer.cancel();
		}
		super.onDestroy();
	}
}
