/*
 * PreferenceActivity subclass with no members of its own, so it behaves exactly like its parent.
 */
package com.obvevex.jiqimall.slidingmenu.app;

import android.preference.PreferenceActivity;

public class SlidingPreferenceActivity extends PreferenceActivity{
	
}
