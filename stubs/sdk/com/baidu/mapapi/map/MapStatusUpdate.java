/* Stand-in for the Baidu map SDK (a renderer, not served by the registry): a change of MapStatus (new centre and/or zoom). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	private final LatLng mTarget;
	private final Float mZoom;
	private final float mZoomBy;

	MapStatusUpdate(LatLng target, Float zoom, float zoomBy) {
		mTarget = target;
		mZoom = zoom;
		mZoomBy = zoomBy;
	}

	MapStatus applyTo(MapStatus s) {
		return new MapStatus(mTarget != null ? mTarget : s.target, (mZoom != null ? mZoom : s.zoom) + mZoomBy);
	}
}
