/*
 * Plain stand-in for AMap's AMap (the 3D map renderer is not rebuilt): the state of a MapView,
 * that is its camera (centre and zoom), markers, the info window shown (one marker's at a time),
 * the device position given by the LocationSource while the location layer is enabled, and the
 * listeners that MapView calls when the map or an info window is tapped.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	private final MapView view;
	private final UiSettings uiSettings = new UiSettings();
	/** AMap's own starting camera: Beijing at zoom 10. */
	LatLng target = new LatLng(39.90923, 116.397428);
	float zoom = 10;
	final List<Marker> markers = new ArrayList<Marker>();
	Marker infoWindowMarker;
	Location myLocation;
	MyLocationStyle myLocationStyle = new MyLocationStyle();
	OnInfoWindowClickListener onInfoWindowClickListener;
	OnMapClickListener onMapClickListener;
	private LocationSource locationSource;
	private boolean myLocationEnabled;

	private final LocationSource.OnLocationChangedListener locationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			view.invalidate();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.zoom != null) {
			zoom = Math.max(3, Math.min(20, update.zoom));
		}
		if (update.target != null) {
			target = update.target;
		}
		view.invalidate();
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Marker addMarker(MarkerOptions options) {
		final Marker[] added = new Marker[1];
		added[0] = new Marker(options, new Runnable() {
			@Override
			public void run() {
				infoWindowMarker = added[0];
				view.invalidate();
			}
		});
		markers.add(added[0]);
		view.invalidate();
		return added[0];
	}

	public void setLocationSource(LocationSource source) {
		this.locationSource = source;
	}

	/** Enabling activates the location source; disabling deactivates it and drops the position. */
	public void setMyLocationEnabled(boolean enabled) {
		if (enabled == myLocationEnabled) {
			return;
		}
		myLocationEnabled = enabled;
		if (locationSource != null) {
			if (enabled) {
				locationSource.activate(locationListener);
			} else {
				locationSource.deactivate();
			}
		}
		if (!enabled) {
			myLocation = null;
		}
		view.invalidate();
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.myLocationStyle = style;
		view.invalidate();
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		this.onInfoWindowClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		this.onMapClickListener = listener;
	}
}
