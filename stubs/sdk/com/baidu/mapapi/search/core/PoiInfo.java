/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): a place found by a POI search. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name;
	public String uid;
	public LatLng location;
}
