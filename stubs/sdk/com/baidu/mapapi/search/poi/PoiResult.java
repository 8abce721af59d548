/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the places a keyword search found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> mPois = new ArrayList<PoiInfo>();
	private final List<CityInfo> mCities = new ArrayList<CityInfo>();

	public List<PoiInfo> getAllPoi() {
		return mPois;
	}

	public List<CityInfo> getSuggestCityList() {
		return mCities;
	}
}
