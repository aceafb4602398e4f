/*
 * Shows a map that finds the user once and then marks the communities loaded from the server. The
 * fragment is the map's location source. Enabling my-location makes the map call activate, which
 * creates and starts a high-accuracy location client. The first good fix moves the camera, stops
 * the client and runs getList, whose markers are drawn by HouseMap5Activity.addHouseMarkers.
 * Tapping a marker's info window passes that marker's bound object, as text, to the host through
 * MessCallBack.
 */
package com.melledex.qizon.framelayout;

import android.graphics.Color;
import android.os.Bundle;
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
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.MapHouseBean;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.message.HouseMap5Activity;
import com.melledex.qizon.ui.WinToast;

/**
 * 地图找房：定位一次后在地图上标出各小区，点击小区的信息框回到房屋列表并按该小区筛选。
 */
public class HouseMap2Fragment extends BaseFragment implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {
    private View view;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set from the host activity when it implements MessCallBack, or through setCallBack. Info
     * window clicks are reported through it.
     */
    private MessCallBack callBack;
    /**
     * The map's listener, handed over in activate and cleared in deactivate. A fix is passed on
     * only while it is non-null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_housemap2, container, false);
        if (getActivity() != null && getActivity() instanceof MessCallBack) {
            setCallBack((MessCallBack) getActivity());
        }
        mapView = (MapView) view.findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap is used in init.
        mapView.onCreate(savedInstanceState);
        init();
        return view;
    }

    private void init() {
        // The guard makes the map set up and its click listener added only while aMap is still
        // unset.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnInfoWindowClickListener(this);
        }
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // A fully transparent stroke and fill with zero width hide the accuracy circle and leave
        // only the position dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);
        aMap.getUiSettings().setCompassEnabled(false);
        // The zoom is set once here, and later camera moves only change the centre, so level 15
        // stays.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏定位按钮
        // Turning my-location on is what makes the map call activate on this fragment.
        aMap.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Only error code 0 counts as a fix. Other codes toast and log, and the client is not
            // stopped here, so a later good fix still reaches the branch above.
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(
                        new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())));
                // One fix is enough; the communities are loaded once.
                mlocationClient.stopLocation();
                getList();
            } else {
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // The null check makes repeated activate calls reuse one client instead of starting
        // another.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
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
            // The client is destroyed and the field cleared, so a later activate builds a fresh
            // one.
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 获取小区及其经纬度
     */
    private void getList() {
        showProgress();
        HttpUtils http = new HttpUtils();
        // The request carries no position, so the communities returned do not depend on the fix
        // that triggered it.
        http.send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/map_house", new RequestParams(),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("map", responseInfo.result);
                        try {
                            MapHouseBean bean = new Gson().fromJson(responseInfo.result, MapHouseBean.class);
                            if (bean.getStatus() == 200) {
                                // Status 200 hands the result list to the shared marker helper,
                                // with "点击进入>>" as the info window text.
                                HouseMap5Activity.addHouseMarkers(aMap, bean.getResult(), "点击进入>>");
                            } else {
                                Toast.makeText(getActivity(), bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors show the same network toast as a failed request.
                            e.printStackTrace();
                            WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }
                });
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The community id bound in getList; the host filters its list by it.
        callBack.toList(marker.getObject().toString());
    }

    public void setCallBack(MessCallBack callBack) {
        this.callBack = callBack;
    }
}
