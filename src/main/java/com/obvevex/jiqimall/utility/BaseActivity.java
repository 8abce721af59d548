/*
 * Registers each subclass instance in ActivityStack on creation and removes it on destruction, so
 * the stack's clear methods can finish every open screen.
 */
package com.obvevex.jiqimall.utility;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		ActivityStack.getActivityStack().pushStack(this);
		
	}
	@Override
	protected void onDestroy() {
		ActivityStack.getActivityStack().pullStack(this);
		super.onDestroy();
	}
}
