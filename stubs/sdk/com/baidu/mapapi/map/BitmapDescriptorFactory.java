/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): makes marker icons. */
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor(resId);
	}
}
