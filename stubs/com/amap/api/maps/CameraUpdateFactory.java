/*
 * Plain stand-in for AMap's CameraUpdateFactory: makes the camera moves the app uses.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdateFactory {

	public static CameraUpdate zoomTo(float zoom) {
		return new CameraUpdate(zoom, null);
	}

	public static CameraUpdate changeLatLng(LatLng target) {
		return new CameraUpdate(null, target);
	}
}
