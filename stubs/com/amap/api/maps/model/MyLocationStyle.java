/*
 * Plain stand-in for AMap's MyLocationStyle: the colours and width of the circle drawn around the
 * device's position.
 */
package com.amap.api.maps.model;

import android.graphics.Color;

public final class MyLocationStyle {

	private int strokeColor = Color.argb(180, 3, 145, 255);
	private int radiusFillColor = Color.argb(40, 3, 145, 255);
	private float strokeWidth = 1f;

	public MyLocationStyle strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public MyLocationStyle radiusFillColor(int color) {
		this.radiusFillColor = color;
		return this;
	}

	public MyLocationStyle strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getRadiusFillColor() {
		return radiusFillColor;
	}

	public float getStrokeWidth() {
		return strokeWidth;
	}
}
