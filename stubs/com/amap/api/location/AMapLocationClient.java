/*
 * Plain stand-in for AMap location's AMapLocationClient (the device's location service is not
 * rebuilt). startLocation() reports, on the main thread, one good fix (error code 0, type GPS) at
 * the position given by the system properties amap.latitude and amap.longitude, by default
 * 39.9087, 116.3975 (Beijing, Tian'anmen). The position never changes, so one report per
 * startLocation() stands for AMap's repeated ones; stopLocation() before it is delivered
 * cancels it.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private static final String DEFAULT_LATITUDE = "39.9087";
	private static final String DEFAULT_LONGITUDE = "116.3975";

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started || listener == null) {
				return;
			}
			double latitude = Double.parseDouble(System.getProperty("amap.latitude", DEFAULT_LATITUDE));
			double longitude = Double.parseDouble(System.getProperty("amap.longitude", DEFAULT_LONGITUDE));
			listener.onLocationChanged(new AMapLocation(latitude, longitude, 0, "success", 1));
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Settings have no effect on the stand-in. */
	public void setLocationOption(AMapLocationClientOption option) {
	}

	public void startLocation() {
		started = true;
		mainHandler.post(report);
	}

	public void stopLocation() {
		started = false;
		mainHandler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
