/*
 * Plain stand-in for AMap's Marker: a point on the stand-in map, with an object of the app's
 * and an info window (title and snippet) that the map shows for one marker at a time.
 */
package com.amap.api.maps.model;

public final class Marker {

	private final MarkerOptions options;
	private final Runnable onShowInfoWindow;
	private Object object;

	/** Made by AMap.addMarker; onShowInfoWindow makes the map show this marker's info window. */
	public Marker(MarkerOptions options, Runnable onShowInfoWindow) {
		this.options = options;
		this.onShowInfoWindow = onShowInfoWindow;
	}

	public LatLng getPosition() {
		return options.getPosition();
	}

	public String getTitle() {
		return options.getTitle();
	}

	public String getSnippet() {
		return options.getSnippet();
	}

	public BitmapDescriptor getIcon() {
		return options.getIcon();
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject() {
		return object;
	}

	/** Shows the info window, when there is a title or snippet to show. */
	public void showInfoWindow() {
		if (getTitle() != null || getSnippet() != null) {
			onShowInfoWindow.run();
		}
	}
}
