/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): a city suggested by a POI search. */
package com.baidu.mapapi.search.core;

public class CityInfo {
	public String city;
}
