/*
 * Stand-in for the Baidu location SDK (a device service, not served by the registry): the device is "at" the
 * location set by the system properties baidu.lng / baidu.lat (default: Shanghai); start() and
 * requestLocation() report it to the listeners on the main thread while the client is started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private boolean mStarted;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		mStarted = true;
		requestLocation();
	}

	public void stop() {
		mStarted = false;
	}

	public int requestLocation() {
		mMain.post(new Runnable() {
			@Override
			public void run() {
				BDLocation here = new BDLocation(Double.parseDouble(System.getProperty("baidu.lat", "31.2304")),
						Double.parseDouble(System.getProperty("baidu.lng", "121.4737")));
				for (BDLocationListener l : new ArrayList<BDLocationListener>(mListeners))
					if (mStarted)
						l.onReceiveLocation(here);
			}
		});
		return 0;
	}
}
