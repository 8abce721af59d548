/*
 * Keeps one process-wide ordered list of open activities, filled and emptied by BaseActivity's
 * lifecycle, so that all of them, or those from a given position on, can be finished together.
 */
package com.obvevex.jiqimall.utility;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {
	
	private static ActivityStack mAStack = null;
	   private static Object object = new Object();
	   private LinkedList<Activity> mActivityStack = new LinkedList<>();
	   private ActivityStack(){}

		public static ActivityStack getActivityStack() {
			if (mAStack == null) {
				synchronized (object) {
					if(mAStack == null){
						mAStack = new ActivityStack();	
					}
				}
			}
			return mAStack;
		}

	    public void pushStack(Activity activity) {
	        if (!mActivityStack.contains(activity)) {
	            mActivityStack.add(activity);
	        }
	    }

	    public void pullStack(Activity activity) {
	        if (mActivityStack.contains(activity)) {
	            mActivityStack.remove(activity);
	        }
	    }

	    public void clearStack() {
	        // Finishing does not remove entries; each one leaves the list when its onDestroy calls
	        // pullStack.
	        for (int i = 0; i < mActivityStack.size(); i++) {
	            mActivityStack.get(i).finish();
	        }
	    }
	    /**
	     * Keeps the first index entries, which are the oldest pushed. Example: with three
	     * activities, index 1 finishes the second and third.
	     */
	    public void clearStack(int index) {
	        for (int i = index; i < mActivityStack.size(); i++) {
	            mActivityStack.get(i).finish();
	        }
	    }

}
