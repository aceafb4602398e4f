/*
 * Shows a map of nearby job postings around the device and returns the posting the user picks.
 * onCreate and init set the map up and register this activity as its location source, and enabling
 * the location layer makes the map call activate, which starts the location client. The first
 * successful fix in onLocationChanged stops the client, stores latitude and longitude, and calls
 * getList. getList posts those coordinates and adds one marker for each result that has
 * coordinates, with the result's id bound to the marker. Tapping a marker's info window returns
 * that id to the caller and finishes.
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
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class HouseMap6Activity extends BaseActivity implements LocationSource, AMapLocationListener,AMap.OnInfoWindowClickListener {
	private MapView mapView;
	private AMap aMap;
	/**
	 * Hold the first successful fix; getList reads them to build the request body.
	 */
	double latitude, longitude;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_housemap2);
		setTitle("附近职位");
		mapView = (MapView) findViewById(R.id.map);
		// The MapView has to receive onCreate before init calls getMap, and each later lifecycle
		// method is forwarded the same way.
		mapView.onCreate(savedInstanceState);
		init();
	}
	
	
	private void init() {
		// The null check keeps map setup and listener registration to one run per activity
		// instance.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
			aMap.setOnInfoWindowClickListener(this);//监听消息框点击事件
		}
	}
	
	private void setUpMap() {
		// 自定义系统定位小蓝点
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		// Zero alpha on the stroke and fill, with zero stroke width, hides the accuracy circle and
		// leaves only the location dot.
		myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
		myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
		myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
		aMap.getUiSettings().setCompassEnabled(false);// 关闭指南针
		aMap.moveCamera(CameraUpdateFactory.zoomTo(16));// 更改缩放等级
		aMap.setMyLocationStyle(myLocationStyle);
		// The location source is set before the location layer is enabled, because enabling the
		// layer is what calls activate on this source.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
		
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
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
		// Stops and releases the location client before the map view itself is destroyed.
		deactivate();
		mapView.onDestroy();
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A fix is used only when the listener is set and the error code is 0. Stopping the client
		// after the first such fix means one fix leads to one getList request.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {
				mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
				Log.e("DWlatlog", amapLocation.getLatitude() + "");
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				mlocationClient.stopLocation();
				getList();
			} else {
				Toast.makeText(this, "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
				String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}
	
	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		// The client is created and started only when none exists, so a second activate keeps the
		// running client and only swaps the listener.
		mListener = listener;
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			//设置定位监听
			mlocationClient.setLocationListener(this);
			//设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			//设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			// 开始定位，首次定位成功后在onLocationChanged中停止
			mlocationClient.startLocation();
			
		}
	}
	
	/**
	 * 停止定位
	 */
	
	@Override
	public void deactivate() {
		// The client is stopped and destroyed, then dropped, so a later activate builds a fresh
		// one.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}
	
	/**
	 * 获取地图打点经度，维度
	 */
	private void getList() {
		// Coordinates are sent as decimal text; for example, a latitude of 30.5 becomes "30.5".
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("latitude", "" + latitude);
		params.addBodyParameter("longitude", "" + longitude);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Zhaopin/getNear", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("mapzhaopin", responseInfo.result);
						try {
							MapZhaoPinBean mMapZhaopin = new Gson().fromJson(responseInfo.result, MapZhaoPinBean.class);
							// Markers are drawn only for status 200; any other status shows the
							// server's error string instead.
							if (mMapZhaopin.getStatus() == 200) {
								List<MapZhaoPinBean.ResultBean> mResultBeanList = mMapZhaopin.getResult();//获取结果集
								for (int i = 0; i < mMapZhaopin.getResult().size(); i++) {
									MapZhaoPinBean.ResultBean mResultBean = mResultBeanList.get(i);
									// Null fields become empty strings, so the emptiness check
									// below can use equals without null tests.
									String n_id = mResultBean.getN_id() == null ? "" : mResultBean.getN_id();//楼盘id
									String longitude = mResultBean.getLongitude() == null ? "" : mResultBean.getLongitude();//楼盘经度
									String latitude = mResultBean.getLatitude() == null ? "" : mResultBean.getLatitude();//楼盘纬度
									String build = mResultBean.getBuild() == null ? "" : mResultBean.getBuild();//楼盘名字
									String cate_count = mResultBean.getCate_count() == null ? "" : mResultBean.getCate_count();//职位数量
									// Results without both coordinates get no marker. Any
									// exception thrown while parsing or reading a result is caught
									// below and printed, which ends the loop at that result.
									if (!longitude.equals("") && !latitude.equals("")) { //发布的经纬度不为空
										LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));//默认maker位置
										MarkerOptions markerOptions = new MarkerOptions();
										markerOptions.position(latLng);
										// The title joins the name and the count; for example,
										// build "Tower" with count "3" gives "Tower3个职位".
										markerOptions.title(build+cate_count+"个职位");//消息框标题
										markerOptions.snippet("点击进入>>");//消息框内容

										markerOptions.draggable(false);//设置marker不可拖动
										markerOptions.setFlat(true);
										Marker marker = aMap.addMarker(markerOptions);//地图Marker加点
										// The id bound here is what onInfoWindowClick reads back
										// when the marker's info window is tapped.
										marker.setObject(n_id);//将id绑定到marker
										marker.showInfoWindow();// 显示该marker的infowindow
									}
								}
								// The camera centres on the first result only when that result has
								// coordinates, and then zooms to 15 rather than the 16 set in
								// setUpMap.
								if (mResultBeanList.size()>0) {//返回第一个经纬度定位
									String new_longitude = mResultBeanList.get(0).getLongitude() == null ? "" : mResultBeanList.get(0).getLongitude();//楼盘经度
									String new_latitude = mResultBeanList.get(0).getLatitude() == null ? "" : mResultBeanList.get(0).getLatitude();///楼盘纬度
									if (!new_longitude.equals("") && !new_latitude.equals("")) { //发布的经纬度不为空
										LatLng latLng = new LatLng(Double.parseDouble(new_latitude), Double.parseDouble(new_longitude));
										aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));//移动到默认位置
										aMap.moveCamera(CameraUpdateFactory.zoomTo(15));//改变缩放
									}
								}
							}else {
								Toast.makeText(HouseMap6Activity.this, mMapZhaopin.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch ( Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						dismissProgress();
						WinToast.makeText(HouseMap6Activity.this, "网络异常，请刷新重试！").show();
					}
				});
	}
	
	/**
	 * 消息框点击事件
	 * @param marker
	 */
	@Override
	public void onInfoWindowClick(Marker marker) {
		// The id goes into a one-element list under "selectAddress", and the activity finishes
		// with result code 1000, so the caller reads element 0.
		String id=marker.getObject().toString();
		Intent intent=new Intent();
		List<String> xinxiList= new ArrayList<String>();
		xinxiList.add(id + "");
		intent.putStringArrayListExtra("selectAddress", (ArrayList) xinxiList);
		setResult(1000, intent);
		finish();
	}
	
}
