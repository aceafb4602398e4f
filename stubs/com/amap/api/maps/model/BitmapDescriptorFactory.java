/*
 * Plain stand-in for AMap's BitmapDescriptorFactory: makes a marker picture from a Bitmap.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor(bitmap);
	}
}
