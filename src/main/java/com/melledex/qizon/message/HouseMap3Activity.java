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
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选邻近位置（发布房屋）：先取发布表单的邻近位置列表 lj（User/fhouse），定位后取附近的位置点
 * （Zhaopin/getNear），标出列表中有的位置点；点击信息框把它在 lj 中的序号放在 "selectAddress"
 * 第一项返回。The caller reads that entry as a position into its own lj list from the same answer.
 */
public class HouseMap3Activity extends BaseActivity implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {
	private MapView mapView;
	private AMap aMap;
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private double latitude, longitude;
	/**
	 * The nearby points of the form, in the order the form lists them.
	 */
	private List<HouseBean.ResultBean.LjBean> ljList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_simple);
		setTitle("选择邻近位置");
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnInfoWindowClickListener(this);
		loadLj();
	}

	/**
	 * 获取发布表单的邻近位置列表
	 */
	protected void loadLj() {
		showProgress();
		HttpUtils_2 http = new HttpUtils_2();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		http.send(HttpRequest.HttpMethod.POST, "http://www.househub.example/App/User/fhouse", new RequestParams(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("fabuready", response.result);
				try {
					HouseBean bean = new Gson().fromJson(response.result, HouseBean.class);
					if (bean.getStatus() == 200) {
						setLj(bean.getResult().getLj());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}
		});
	}

	/**
	 * Keeps the form's list and only then starts locating, so the markers can be matched to it.
	 */
	protected void setLj(List<HouseBean.ResultBean.LjBean> lj) {
		ljList.clear();
		if (lj != null) {
			ljList.addAll(lj);
		}
		setUpMap();
	}

	private void setUpMap() {
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
		aMap.getUiSettings().setCompassEnabled(false);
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
		mapView.onDestroy();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (mListener != null && amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
				mlocationClient.stopLocation();
				getNear();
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
		mlocationClient = null;
	}

	/**
	 * 获取附近的位置点及其经纬度
	 */
	private void getNear() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", "" + latitude);
		params.addBodyParameter("longitude", "" + longitude);
		new HttpUtils_2().send(HttpRequest.HttpMethod.POST, "http://www.appserver.example/App/Zhaopin/getNear", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("near", responseInfo.result);
						try {
							MapZhaoPinBean bean = new Gson().fromJson(responseInfo.result, MapZhaoPinBean.class);
							if (bean.getStatus() == 200) {
								for (MapZhaoPinBean.ResultBean point : bean.getResult()) {
									int position = positionInLj(point.getN_id());
									String lng = point.getLongitude() == null ? "" : point.getLongitude();
									String lat = point.getLatitude() == null ? "" : point.getLatitude();
									// Only the points the form can take, and only with both coordinates.
									if (position < 0 || lng.equals("") || lat.equals("")) {
										continue;
									}
									MarkerOptions markerOptions = new MarkerOptions();
									markerOptions.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
									markerOptions.title(ljList.get(position).getBuild());
									markerOptions.snippet("点击选择>>");
									markerOptions.draggable(false);
									markerOptions.setFlat(true);
									Marker marker = aMap.addMarker(markerOptions);
									marker.setObject(position);
									marker.showInfoWindow();
								}
							} else {
								Toast.makeText(HouseMap3Activity.this, bean.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String s) {
						dismissProgress();
						WinToast.makeText(HouseMap3Activity.this, "网络异常，请刷新重试！").show();
					}
				});
	}

	private int positionInLj(String id) {
		for (int i = 0; i < ljList.size(); i++) {
			if (ljList.get(i).getId() != null && ljList.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 消息框点击：返回该位置在 lj 中的序号
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		ArrayList<String> selectAddress = new ArrayList<String>();
		selectAddress.add(marker.getObject().toString());
		Intent intent = new Intent();
		intent.putStringArrayListExtra("selectAddress", selectAddress);
		setResult(RESULT_OK, intent);
		finish();
	}
}
