/*
 * Stand-in for the Baidu map search SDK (an online service, not served by the registry): there is no place data here, so a keyword search finds nothing
 * (RESULT_NOT_FOUND) and a detail search answers empty details; answers come on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiSearch {
	private OnGetPoiSearchResultListener mListener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		mListener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		final PoiResult r = new PoiResult();
		r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetPoiResult(r);
			}
		});
		return true;
	}

	public boolean searchPoiDetail(PoiDetailSearchOption option) {
		final PoiDetailResult r = new PoiDetailResult();
		r.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetPoiDetailResult(r);
			}
		});
		return true;
	}

	private void post(final Runnable answer) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					answer.run();
			}
		});
	}

	public void destroy() {
		mListener = null;
	}
}
