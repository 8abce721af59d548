/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): a keyword search in a city. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	public PoiCitySearchOption city(String city) {
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		return this;
	}

	public PoiCitySearchOption pageCapacity(int capacity) {
		return this;
	}
}
