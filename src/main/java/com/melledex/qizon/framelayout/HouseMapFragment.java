/*
 * Shows a map centred on the device's position and adds a marker for each item the server returns,
 * passing a tapped marker's id to the host activity. onCreateView picks up the activity as
 * callback and creates the map view. On Android 6.0 and later it then checks coarse location
 * permission and either requests it or calls initMap to start a single location fix. The fix
 * arrives in onLocationChanged, which moves the camera, adds an own-position marker and only then
 * calls getList, so item markers load after a position is known. Map lifecycle calls are forwarded
 * to mapView.
 */
package com.melledex.qizon.framelayout;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseMapFragment;
import com.melledex.qizon.bean.MapHouseBean;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.ui.WinToast;

import java.util.List;

public class HouseMapFragment extends BaseMapFragment
        implements AMap.OnInfoWindowClickListener,
        AMapLocationListener{
	private View view;
	private TextureMapView mapView;
	private AMap aMap;
	/**
	 * Created in initMap and null until then, so onDestroyView checks it before stopping it.
	 */
	private AMapLocationClient client;
	private AMapLocationClientOption locationOption = null;
	/**
	 * Last fixed position; stays 0.0 until a fix with error code 0 arrives.
	 */
	private double latitude = 0.0;
	private double longitude = 0.0;
	/**
	 * Receives a tapped marker's id; set only when the host activity implements MessCallBack.
	 */
	private MessCallBack callBack;
	public static final int REQUEST_CODE_ASK_LOCATION = 123;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		if(getActivity() != null){
			if (getActivity()instanceof MessCallBack) {
				setCallBack((MessCallBack) getActivity());
			}
		}
		view = inflater.inflate(R.layout.activity_housemap, container, false);
		initView();
		// Must run before getMap and any marker call; savedInstanceState lets the map view restore
		// its own state.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		aMap.setOnInfoWindowClickListener(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int locationPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
			if(locationPermission != PackageManager.PERMISSION_GRANTED){
				requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},REQUEST_CODE_ASK_LOCATION);
			}else {
				initMap();
			}
		}else {
			initMap();
		}
		return view;
	}
	
	public void initView() {
		mapView = (TextureMapView)view.findViewById(R.id.bmapView);
	}
	
	public void initMap() {
		client = new AMapLocationClient(mcontext);
		locationOption = new AMapLocationClientOption();
		//设置定位监听
		client.setLocationListener(this);
		// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors仅设备模式
		locationOption.setOnceLocation(true);
		// With setOnceLocation(true) the client asks for a single fix, and each successful fix
		// calls getList, so item markers are requested once per fix.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// 设置定位参数
		client.setLocationOption(locationOption);
		// 启动定位
		client.startLocation();
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case REQUEST_CODE_ASK_LOCATION:
				// An empty grantResults array is treated as a denial.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					initMap();
				}else{
					// Permission Denied
					Toast.makeText(getActivity(), "您已拒绝获取位置信息权限，请在设置中更改", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	/**
	 * Posts with no form fields and, on status 200, adds one marker per result that has both
	 * coordinates, alongside any markers already on the map.
	 */
	private void getList() {
		showProgress();
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/map_house", params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				Log.e("map", responseInfo.result);
				try {
					MapHouseBean bean = new Gson().fromJson(responseInfo.result, MapHouseBean.class);
					if(bean.getStatus()==200){
						List<MapHouseBean.ResultBean> resultBeanList=bean.getResult();
						for(int i=0;i<bean.getResult().size();i++){
							MapHouseBean.ResultBean resultBean = resultBeanList.get(i);
							// Nulls become empty strings so the check below skips rows without
							// coordinates instead of passing null to parseDouble.
							String id=resultBean.getId()==null?"":resultBean.getId();
							// Index 0 is taken as longitude and index 1 as latitude; for example a
							// pair "120.1","30.2" gives LatLng(30.2, 120.1), since LatLng takes
							// latitude first.
							String lng=resultBean.getLocation().get(0)==null?"":resultBean.getLocation().get(0);
							String lat=resultBean.getLocation().get(1)==null?"":resultBean.getLocation().get(1);
							String title=resultBean.getName()== null?"":resultBean.getName();
							if(!lng.equals("")&&!lat.equals("")){
								LatLng latLng = new LatLng(Double.parseDouble(lat),Double.parseDouble(lng));
								final MarkerOptions markerOptions = new MarkerOptions();
								markerOptions.position(latLng);
								markerOptions.title(title);
								markerOptions.snippet("点击进入>>");
								markerOptions.draggable(false);
								markerOptions.setFlat(true);
								final Marker marker = aMap.addMarker(markerOptions);
								// The item id travels on the marker; onInfoWindowClick reads it
								// back to pass to the callback.
								marker.setObject(id);
								marker.showInfoWindow();
							}
						}
					}else{
						Toast.makeText(getActivity(),bean.getErrstring(),Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// Any exception, such as a bad number in parseDouble or a location list
					// shorter than two, ends here with the same text as a network failure; markers
					// added before the throw remain.
					e.printStackTrace();
					WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
				}
			}
			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
				WinToast.makeText(getActivity(),
						"网络异常，请刷新重试！").show();
			}
		});
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		
		if (amapLocation != null) {
			// Any nonzero error code is only logged, so no list request is made.
			if (amapLocation.getErrorCode() == 0) {
				//定位成功回调信息，设置相关消息
				amapLocation.getLocationType();//获取当前定位结果来源
				latitude = amapLocation.getLatitude();
				longitude = amapLocation.getLongitude();
				amapLocation.getAccuracy();//获取精度信息
				LatLng latLng = new LatLng(latitude,longitude);
				aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
				// Centring and zoom are two separate camera moves, applied in turn.
				aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
				MarkerOptions markerOptions = new MarkerOptions();
				markerOptions.position(latLng);
				markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable
						.icon_mylocal)));
				markerOptions.draggable(false);
				markerOptions.setFlat(true);
				//在地图上添加marker
				final Marker marker = aMap.addMarker(markerOptions);
				marker.showInfoWindow();
				// Item markers are fetched only from here, so a denied permission or failed fix
				// leaves the map without them.
				getList();
			} else {
				//显示错误信息，ErrCode是错误码，errInfo是错误信息
				Log.e("AmapError","location Error, ErrCode:"
						+ amapLocation.getErrorCode() + ", errInfo:"
						+ amapLocation.getErrorInfo());
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		// TextureMapView needs the fragment's lifecycle passed on: resume, pause, saved state and
		// destroy each go through here.
		mapView.onPause();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// client stays null when location was never started, as after a permission denial.
		if (client != null) {
			client.stopLocation();
			client.onDestroy();
		}
		mapView.onDestroy();
	}
	
	@Override
	public void onInfoWindowClick(com.amap.api.maps.model.Marker marker) {
		String id=marker.getObject().toString();
		callBack.toList(id);
	}
	
	public void setCallBack(MessCallBack callBack) {
		this.callBack = callBack;
	}
}
