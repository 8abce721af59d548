/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the place whose details are asked for. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchOption {
	public PoiDetailSearchOption poiUid(String uid) {
		return this;
	}
}
