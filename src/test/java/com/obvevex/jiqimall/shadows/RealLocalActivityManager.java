package com.obvevex.jiqimall.shadows;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The tab activities of a TabActivity (TabHost content given as an Intent): Robolectric's ActivityThread cannot
 * launch embedded activities, so each tab's activity is built by Robolectric and its window handed to the TabHost.
 */
@Implements(LocalActivityManager.class)
public class RealLocalActivityManager {
	private final Map<String, Activity> mActivities = new HashMap<>();
	private Activity mCurrent;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		Activity a = mActivities.get(id);
		if (a == null) {
			a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.create().start().postCreate(null).resume().get();
			mActivities.put(id, a);
		}
		mCurrent = a;
		return a.getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return mActivities.get(id);
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return mCurrent;
	}
}
