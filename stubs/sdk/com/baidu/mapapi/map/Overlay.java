/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): something drawn on the map, with the app's extra data. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
	private Bundle mExtraInfo;

	public void setExtraInfo(Bundle extraInfo) {
		mExtraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return mExtraInfo;
	}
}
