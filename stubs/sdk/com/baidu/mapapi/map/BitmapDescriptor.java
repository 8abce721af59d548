/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): a marker icon, a drawable resource. */
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int mResId;

	BitmapDescriptor(int resId) {
		mResId = resId;
	}

	public void recycle() {
	}
}
