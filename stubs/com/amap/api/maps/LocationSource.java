/*
 * Plain stand-in for AMap's LocationSource: the app's provider of the device's position, which
 * the map activates when its location layer is enabled and deactivates when it is disabled or
 * destroyed.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}
}
