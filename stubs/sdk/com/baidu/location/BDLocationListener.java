/* Stand-in for the Baidu location SDK (a device service, not served by the registry): receives LocationClient's fixes. */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
