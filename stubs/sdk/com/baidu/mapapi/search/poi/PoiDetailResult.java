/* Stand-in for the Baidu map search SDK (an online service, not served by the registry): the details of a place. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
