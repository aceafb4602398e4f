/*
 * Shows one map centred on a place passed in the intent. The title extra becomes both the screen
 * title and the marker title. The latitude and longitude extras are parsed from strings to centre
 * the camera at zoom 16. The MapView gets each lifecycle callback so it can create, resume, pause,
 * save and release its own state.
 */
package com.melledex.qizon.cityinfo;

import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;

/**
 * 商家位置：以 latitude、longitude 为中心显示地图，并标出名为 title 的商家。
 */
public class TongCityAddressActivity extends BaseActivity {
	private MapView mapView;
	private AMap aMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_simple);
		String title = getIntent().getStringExtra("title");
		// A missing title gives an empty screen title, while the marker is still given the raw
		// value.
		setTitle(title == null ? "" : title);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.getUiSettings().setCompassEnabled(false);
		// The caller only opens this page with both coordinates present.
		LatLng latLng = new LatLng(Double.parseDouble(getIntent().getStringExtra("latitude")),
				Double.parseDouble(getIntent().getStringExtra("longitude")));
		aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(latLng);
		markerOptions.title(title);
		markerOptions.draggable(false);
		Marker marker = aMap.addMarker(markerOptions);
		// The info window opens at once, so the name shows without a tap.
		marker.showInfoWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}
}
