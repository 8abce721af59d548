/*
 * Process-wide registry of cart listeners: screens register and unregister, and
 * onNotifyShopCarChange hands one Bundle to each listener in registration order.
 */
package com.obvevex.jiqimall.bizz.logic;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车变化监听管理类: hands every cart change to the registered listeners.
 */
public class OnShopCarLisManager {

	private static OnShopCarLisManager mManager;
	private static Object object = new Object();
	private List<OnShopCarListener> mListeners = new ArrayList<OnShopCarListener>();

	/**
	 * The null check is repeated inside the lock so two racing threads create only one instance.
	 */
	public static OnShopCarLisManager getShopCarLisManager() {
		if (mManager == null) {
			synchronized (object) {
				if (mManager == null) {
					mManager = new OnShopCarLisManager();
				}
			}
		}
		return mManager;
	}

	private OnShopCarLisManager() {
	}

	public void onRegisterShopCarListener(OnShopCarListener listener) {
		// Duplicates are skipped by equals, so one listener is notified once per change.
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void onUnRegisterShopCarListener(OnShopCarListener listener) {
		mListeners.remove(listener);
	}

	public void onNotifyShopCarChange(Bundle bundle) {
		// Iterates a copy so a listener may unregister itself inside notify without a
		// ConcurrentModificationException.
		for (OnShopCarListener listener : new ArrayList<OnShopCarListener>(mListeners)) {
			listener.notify(bundle);
		}
	}
}
