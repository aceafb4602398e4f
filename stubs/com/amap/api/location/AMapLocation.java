/*
 * Plain stand-in for AMap location's AMapLocation: a position with AMap's error code (0 = a good
 * fix), error text and source type (1 = GPS).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private final int errorCode;
	private final String errorInfo;
	private final int locationType;

	AMapLocation(double latitude, double longitude, int errorCode, String errorInfo, int locationType) {
		super("gps");
		setLatitude(latitude);
		setLongitude(longitude);
		this.errorCode = errorCode;
		this.errorInfo = errorInfo;
		this.locationType = locationType;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public int getLocationType() {
		return locationType;
	}
}
