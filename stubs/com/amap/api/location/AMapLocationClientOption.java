/*
 * Plain stand-in for AMap location's AMapLocationClientOption: the client's settings. They have
 * no effect on the stand-in client, which reports one position per startLocation().
 */
package com.amap.api.location;

public class AMapLocationClientOption {

	public enum AMapLocationMode {
		Hight_Accuracy
	}

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
		return this;
	}
}
