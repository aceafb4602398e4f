/*
 * Map screen that locates the user once and marks points that can be picked. onCreate builds the
 * map and calls startMap. setUpMap turns on the location layer, which makes the map call activate
 * to start the location client. The first good fix centres the map, stops locating and calls
 * getList to load markers. Each marker carries an object, and clicking its info window returns
 * that object's string as the only item of selectAddress. Subclasses override mapTitle, startMap
 * and getList, and reuse aMap, latitude and longitude.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MapHouseBean;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选小区：定位后标出各小区，点击小区的信息框把小区 id 放在 "selectAddress" 第一项返回。
 */
public class HouseMap5Activity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {
	private MapView mapView;
	protected AMap aMap;
	/**
	 * The last good fix.
	 */
	protected double latitude, longitude;
	/**
	 * Set by the map in activate and cleared in deactivate; fixes that arrive while it is null are
	 * ignored.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created only when activate finds it null, so a repeated activate just swaps the listener.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_simple);
		setTitle(mapTitle());
		mapView = (MapView) findViewById(R.id.map);
		// MapView needs the activity lifecycle passed to it; this call and the overrides below
		// forward the saved state and the resume, pause, save and destroy calls.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnInfoWindowClickListener(this);
		startMap();
	}

	protected String mapTitle() {
		return "地图找房";
	}

	/**
	 * Starts locating at once; HouseMap3Activity first loads its form's list.
	 */
	protected void startMap() {
		setUpMap();
	}

	protected void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
		aMap.getUiSettings().setCompassEnabled(false);
		// The zoom is set before locating; the later changeLatLng only moves the centre, so level
		// 15 is kept.
		aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
		aMap.setMyLocationStyle(myLocationStyle);
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);
		// Enabling the location layer makes the map call activate(), which starts locating.
		aMap.setMyLocationEnabled(true);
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
		// Stops and destroys the location client on the way out, whether or not the map called
		// deactivate itself.
		deactivate();
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			// Error code 0 means success. On any other code only a toast and log are shown, and
			// the client is not stopped here.
			if (amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
				// One fix is enough to centre the map; the markers are loaded once.
				mlocationClient.stopLocation();
				getList();
			} else {
				Toast.makeText(this, "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
				Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
			}
		}
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			// High-accuracy mode may use both GPS and network positioning.
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Nulling the client lets a later activate create a fresh one.
		mlocationClient = null;
	}

	/**
	 * 获取小区及其经纬度
	 */
	protected void getList() {
		showProgress();
		HttpUtils http = new HttpUtils();
		// Sends no coordinates and no cookies, so the list returned does not depend on the fix.
		http.send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/map_house", new RequestParams(),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("map", responseInfo.result);
						try {
							MapHouseBean bean = new Gson().fromJson(responseInfo.result, MapHouseBean.class);
							if (bean.getStatus() == 200) {
								addHouseMarkers(aMap, bean.getResult(), "点击选择>>");
							} else {
								Toast.makeText(HouseMap5Activity.this, bean.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						dismissProgress();
						WinToast.makeText(HouseMap5Activity.this, "网络异常，请刷新重试！").show();
					}
				});
	}

	/**
	 * One marker per community, titled with its name and bound to its id; HouseMap2Fragment's map
	 * shows them too.
	 */
	public static void addHouseMarkers(AMap aMap, List<MapHouseBean.ResultBean> result, String snippet) {
		for (MapHouseBean.ResultBean resultBean : result) {
			String id = resultBean.getId() == null ? "" : resultBean.getId();
			String title = resultBean.getName() == null ? "" : resultBean.getName();
			List<String> location = resultBean.getLocation();
			// location is [longitude, latitude]; communities without both get no marker.
			if (location == null || location.size() < 2 || location.get(0) == null
					|| location.get(1) == null || "".equals(location.get(0)) || "".equals(location.get(1))) {
				continue;
			}
			// Example: location ["120.15", "30.28"] puts the marker at latitude 30.28, longitude
			// 120.15.
			LatLng latLng = new LatLng(Double.parseDouble(location.get(1)), Double.parseDouble(location.get(0)));
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);
			markerOptions.title(title);
			markerOptions.snippet(snippet);
			markerOptions.draggable(false);
			markerOptions.setFlat(true);
			Marker marker = aMap.addMarker(markerOptions);
			// The String id is what gets returned; a community with no id returns "".
			marker.setObject(id);
			marker.showInfoWindow();
		}
	}

	/**
	 * 消息框点击：返回小区 id
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		ArrayList<String> selectAddress = new ArrayList<String>();
		// The object is a community id String here, or an Integer index in HouseMap3Activity;
		// toString gives e.g. "12" or "2".
		selectAddress.add(marker.getObject().toString());
		Intent intent = new Intent();
		intent.putStringArrayListExtra("selectAddress", selectAddress);
		// RESULT_OK carries the one-item list; leaving with back sends no data.
		setResult(RESULT_OK, intent);
		finish();
	}
}
