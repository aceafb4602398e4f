/*
 * Shows a map of nearby job-listing points around the device. Creating the view starts a single
 * high-accuracy location fix. When the fix succeeds, onLocationChanged centers the map on the
 * device, drops a marker there and calls getList, which posts the coordinates and adds one marker
 * per returned point, each carrying its id as the marker object. Tapping a marker's info window
 * hands that id to the MessCallBack host, while the lifecycle overrides forward to the map view
 * and release the location client.
 */
package com.melledex.qizon.framelayout;

import android.graphics.BitmapFactory;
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
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.ui.WinToast;

import java.util.List;

/**
 * 附近招聘点位的地图  很多点位
 */
public class ZhaoPinMapFragment extends BaseMapFragment implements
        AMap.OnInfoWindowClickListener, AMapLocationListener {

    /**
     * Root view inflated in onCreateView; initView searches it for the map, so it must be inflated
     * first.
     */
    private View view;
    private AMap aMap;
    private TextureMapView mapView;
    /**
     * Stays null unless the host activity implements MessCallBack or setCallBack is called
     * elsewhere.
     */
    private MessCallBack callBack;
    private AMapLocationClient client;
    private AMapLocationClientOption locationOption = null;
    /**
     * Device position from the last successful fix, 0 until then; getList is only called after
     * these are set, so requests carry a real fix.
     */
    private double latitude = 0;
    private double longitude = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // The host becomes the callback only when it implements MessCallBack; instanceof already
        // returns false for null.
        if (getActivity() != null && getActivity() instanceof MessCallBack) {
            setCallBack((MessCallBack) getActivity());
        }

        view = inflater.inflate(R.layout.activity_housemap, container, false);

        // Must follow the inflate because initView looks the map up inside view; it also starts
        // the location request.
        initView();
        // This call and the onResume, onPause, onSaveInstanceState and onDestroyView overrides pass the
        // fragment lifecycle on to the map view.
        mapView.onCreate(savedInstanceState);
        return view;
    }

    public void initView() {
        mapView = (TextureMapView) view.findViewById(R.id.bmapView);
        aMap = mapView.getMap();
        // Info-window taps on any marker on this map go to onInfoWindowClick.
        aMap.setOnInfoWindowClickListener(this);

        initMap();
    }

    public void initMap() {
        client = new AMapLocationClient(mcontext);
        locationOption = new AMapLocationClientOption();
        //设置定位监听
        client.setLocationListener(this);
        //设置为单次、高精度定位模式
        locationOption.setOnceLocation(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        client.setLocationOption(locationOption);
        // The fix arrives once in onLocationChanged because the option is one-shot.
        client.startLocation();
    }

    /**
     * 获取附近的招聘信息
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();
        // Coordinates are sent as decimal strings built by string concatenation, e.g. 31.2 becomes
        // "31.2".
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("longitude", longitude + "");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Zhaopin/getNear",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("mapzhaopin", arg0.result);

                        try {
                            Gson gson = new Gson();
                            MapZhaoPinBean bean = gson.fromJson(arg0.result, MapZhaoPinBean.class);
                            if (bean.getStatus() == 200) {
                                List<MapZhaoPinBean.ResultBean> resultBeanList = bean.getResult();
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    MapZhaoPinBean.ResultBean resultBean = resultBeanList.get(i);
                                    // Null fields become empty strings so the check below treats
                                    // missing and blank values alike.
                                    String id = resultBean.getN_id() == null ? "" : resultBean.getN_id();
                                    // These locals shadow the fields of the same name; the fields
                                    // keep the device position.
                                    String longitude = resultBean.getLongitude() == null ? "" : resultBean.getLongitude();
                                    String latitude = resultBean.getLatitude() == null ? "" : resultBean.getLatitude();
                                    String name = resultBean.getBuild() == null ? "" : resultBean.getBuild();
                                    String catCount = resultBean.getCate_count() == null ? "" : resultBean.getCate_count();

                                    // Points missing either coordinate get no marker. Non-numeric
                                    // coordinates make parseDouble throw, jumping to the catch and
                                    // leaving markers already added on the map.
                                    if (!longitude.equals("") && !latitude.equals("")) {
                                        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        // Name, count and a fixed suffix are joined with no
                                        // separator, e.g. name X and count 3 give X3 followed by
                                        // the suffix.
                                        markerOptions.title(name + catCount + "个职位");
                                        markerOptions.snippet("点击进入>>");
                                        markerOptions.draggable(false);
                                        markerOptions.setFlat(true);
                                        Marker marker = aMap.addMarker(markerOptions);
                                        // The id stored here is what onInfoWindowClick reads back
                                        // and passes to toList.
                                        marker.setObject(id);
                                        marker.showInfoWindow();
                                    }

                                }

                                // After the markers are placed, the camera moves to the first
                                // result at zoom 15, replacing the device-centered view; if that
                                // first point lacks coordinates the camera stays on the device.
                                if (resultBeanList.size() > 0) {
                                    String longitude = resultBeanList.get(0).getLongitude() == null ? "" : resultBeanList.get(0).getLongitude();
                                    String latitude = resultBeanList.get(0).getLatitude() == null ? "" : resultBeanList.get(0).getLatitude();
                                    if (!longitude.equals("") && !latitude.equals("")) {
                                        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
                                    }
                                }
                            } else {
                                // A non-200 status shows the server's error text and adds no
                                // markers.
                                Toast.makeText(getActivity(), bean.getErrstring(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse or coordinate error, including a null bean from an empty
                            // body, ends here with a generic network-error toast.
                            e.printStackTrace();
                            WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The progress shown at the start of getList is dismissed on both success
                        // and failure.
                        dismissProgress();
                        WinToast.makeText(getActivity(),
                                "网络异常，请刷新重试！").show();
                    }
                });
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
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location client is stopped and destroyed before the map view is.
        client.stopLocation();
        client.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // Reads back the id that getList stored on the marker.
        String midx = marker.getObject().toString();
        callBack.toList(midx);
    }

    public void setCallBack(MessCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            // Error code 0 means a usable fix; any other code is only logged and no request is
            // sent.
            if (aMapLocation.getErrorCode() == 0) {
                //可在其中解析amapLocation获取相应内容。
                aMapLocation.getLocationType();//获取当前定位结果来源
                latitude = aMapLocation.getLatitude();//获取纬度
                longitude = aMapLocation.getLongitude();//获取经度
                aMapLocation.getAccuracy();//获取精度信息
                LatLng latLng = new LatLng(latitude, longitude);

                // Centering and zooming are two separate camera updates.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);
                // The device marker uses a local drawable icon and carries no title or id.
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_mylocal)));
                markerOptions.draggable(false);
                markerOptions.setFlat(true);

                Marker marker = aMap.addMarker(markerOptions);
                marker.showInfoWindow();
                // Called only here, after the latitude and longitude fields above are set.
                getList();
            } else {
                //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息。
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }
}
