/*
 * Centres a map on the device's location, asks Zhaopin/getNear for nearby entries and drops a
 * marker for each entry with usable coordinates. onCreateView creates the MapView and registers
 * the fragment as its location source. Enabling the my-location layer makes the map call activate,
 * which starts a high-accuracy AMapLocationClient. A good fix is passed to the map and stored in
 * latitude and longitude; it also stops the client and triggers getList, whose response adds
 * markers tagged with their n_id. Tapping a marker's info window passes that id to the host
 * activity through MessCallBack.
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
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.ui.WinToast;

import java.util.List;

public class ZhaoPinMap2Fragment extends BaseFragment implements LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {
    private View view;
    private MapView mapView;
    private AMap aMap;
    /**
     * Set only when the host activity implements MessCallBack; read by onInfoWindowClick.
     */
    private MessCallBack callBack;
    /**
     * Last good fix, written by onLocationChanged and sent by getList as decimal strings.
     */
    double latitude;
    double longitude;
    /**
     * Map-supplied listener, held between activate and deactivate; onLocationChanged ignores fixes
     * while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_ditu, container, false);
        // The host activity receives marker taps when it implements MessCallBack; otherwise
        // callBack stays unset.
        if (getActivity() != null && getActivity() instanceof MessCallBack) {
            setCallBack((MessCallBack) getActivity());
        }
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its own onCreate with the saved state before init calls getMap; the
        // lifecycle overrides below forward the remaining events.
        mapView.onCreate(savedInstanceState);
        init();
        return view;
    }

    private void init() {
        // The null check limits map setup and listener registration to one run per fragment
        // instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnInfoWindowClickListener(this);
        }
    }

    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Alpha 0 makes the accuracy circle's border and fill invisible, leaving only the location
        // marker.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);
        aMap.getUiSettings().setCompassEnabled(false);
        // Starting zoom before any fix; getList later zooms to 15 on the first result.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 隐藏定位按钮
        // Enabling the location layer after setLocationSource is what makes the map call activate.
        aMap.setMyLocationEnabled(true);

    }

    /**
     * Each MapView lifecycle call mirrors the fragment's, so the map renders and releases
     * resources in step with it.
     */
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
        // Fixes are dropped unless the map listener is attached.
        if (mListener != null && amapLocation != null) {
            // Error code 0 means success. Any other code toasts and logs code and info but leaves
            // the client running, so a later good fix still takes the branch above.
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Log.e("DWlatlog", amapLocation.getLatitude() + "");
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Stopping after the first good fix makes this a one-shot lookup, so getList runs
                // once per activation rather than on every update.
                mlocationClient.stopLocation();
                getList();
            } else {
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only the first activate builds and starts a client; deactivate nulls it, so a later
        // activate builds a fresh one.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first turns any late fix into a no-op; the client is stopped and
        // destroyed before the reference is dropped.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Sends the stored coordinates, hides progress in both callbacks and turns each result into a
     * marker; a failed request only shows a toast.
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();
        String urlPath = "Zhaopin/getNear";
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("longitude", longitude + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("mapzhaopin", response.result);
                try {
                    MapZhaoPinBean bean = new Gson().fromJson(response.result, MapZhaoPinBean.class);
                    if (bean.getStatus() == 200) {//成功
                        List<MapZhaoPinBean.ResultBean> resultBeanList = bean.getResult();

                        for (int i = 0; i < bean.getResult().size(); i++) {
                            MapZhaoPinBean.ResultBean resultBean = resultBeanList.get(i);
                            final String n_id;
                            final String latitude1;
                            final String longitude1;
                            final String build;
                            final String CateCount;
                            // Null fields become empty strings, so the title concatenation and the
                            // coordinate check below never see null.
                            if (resultBean.getN_id() == null) {
                                n_id = "";
                            } else {
                                n_id = resultBean.getN_id();
                            }

                            if (resultBean.getLongitude() == null) {
                                longitude1 = "";
                            } else {
                                longitude1 = resultBean.getLongitude();
                            }
                            if (resultBean.getLatitude() == null) {
                                latitude1 = "";
                            } else {
                                latitude1 = resultBean.getLatitude();
                            }
                            if (resultBean.getBuild() == null) {
                                build = "";
                            } else {
                                build = resultBean.getBuild();
                            }
                            if (resultBean.getCate_count() == null) {
                                CateCount = "";
                            } else {
                                CateCount = resultBean.getCate_count();
                            }
                            // Entries missing either coordinate get no marker. A non-numeric
                            // coordinate makes parseDouble throw, which ends the loop and shows
                            // the catch toast; markers already added stay in place.
                            if (!longitude1.equals("") && !latitude1.equals("")) {
                                LatLng latLng = new LatLng(Double.parseDouble(latitude1), Double.parseDouble(longitude1));
                                MarkerOptions markerOptions = new MarkerOptions();
                                markerOptions.position(latLng);
                                // Title joins build, count and a jobs suffix, e.g. build "A" with
                                // count "5" gives "A5个职位".
                                markerOptions.title(build + CateCount + "个职位");

                                markerOptions.snippet("点击进入>>");
                                markerOptions.draggable(false);
                                markerOptions.setFlat(true);
                                Marker marker = aMap.addMarker(markerOptions);
                                // The n_id rides on the marker so onInfoWindowClick can hand it to
                                // the callback.
                                marker.setObject(n_id);
                                marker.showInfoWindow();
                            }
                        }
                        // Recentres on the first entry at zoom 15, but only when that entry has
                        // both coordinates.
                        if (resultBeanList.size() > 0) {
                            final String longitude1;
                            final String latitude1;

                            if (resultBeanList.get(0).getLongitude() == null) {
                                longitude1 = "";
                            } else {
                                longitude1 = resultBeanList.get(0).getLongitude();
                            }
                            if (resultBeanList.get(0).getLatitude() == null) {
                                latitude1 = "";
                            } else {
                                latitude1 = resultBeanList.get(0).getLatitude();
                            }
                            if (!longitude1.equals("") && !latitude1.equals("")) {
                                LatLng latLng = new LatLng(Double.parseDouble(latitude1), Double.parseDouble(longitude1));
                                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                            }
                        }
                    } else {//失败
                        // A non-200 status shows the server's error string and adds no markers.
                        Toast.makeText(getActivity(), bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissProgress();
                WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
            }
        });
    }
    //获取点击信息窗口事件
    @Override
    public void onInfoWindowClick(Marker marker) {

        // getObject returns the n_id set in getList, which is an empty string when the entry had
        // none.
        String object = marker.getObject().toString();
        callBack.toList(object);
    }
    /**
     * Called from onCreateView when the activity implements MessCallBack; the host may also call
     * it directly.
     */
    public void setCallBack(MessCallBack callBack) {
        this.callBack = callBack;
    }
}
