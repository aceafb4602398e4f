/*
 * Plain stand-in for AMap's CameraUpdate: a new zoom level or a new centre for AMap.moveCamera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

	final Float zoom;
	final LatLng target;

	CameraUpdate(Float zoom, LatLng target) {
		this.zoom = zoom;
		this.target = target;
	}
}
