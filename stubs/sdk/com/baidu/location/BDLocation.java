/* Stand-in for the Baidu location SDK (a device service, not served by the registry): one location fix. */
package com.baidu.location;

public class BDLocation {
	private final double mLatitude, mLongitude;

	BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return 30f;
	}
}
