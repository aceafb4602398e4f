/*
 * Plain stand-in for AMap's UiSettings. The stand-in map draws no compass and no location
 * button, so these settings change nothing.
 */
package com.amap.api.maps;

public final class UiSettings {

	UiSettings() {
	}

	public void setCompassEnabled(boolean enabled) {
	}

	public void setMyLocationButtonEnabled(boolean enabled) {
	}
}
