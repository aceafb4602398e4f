/*
 * Lets the user pick a nearby point for a house post from the map. startMap first fetches the
 * form's lj list, and only when that arrives does setLj start locating. The first fix then calls
 * the overridden getList to fetch points near it. Each point whose n_id matches an lj id gets a
 * marker holding that entry's index in ljList, and the inherited info-window click returns the
 * index as a string. Because the answer is an index, ljList must keep the server's order.
 */
package com.melledex.qizon.message;

import android.util.Log;
import android.widget.Toast;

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
 * Map, locating and the answer are HouseMap5Activity's.
 */
public class HouseMap3Activity extends HouseMap5Activity {
	/**
	 * The nearby points of the form, in the order the form lists them.
	 */
	private List<HouseBean.ResultBean.LjBean> ljList = new ArrayList<>();

	@Override
	protected String mapTitle() {
		return "选择邻近位置";
	}

	@Override
	protected void startMap() {
		loadLj();
	}

	/**
	 * 获取发布表单的邻近位置列表
	 */
	protected void loadLj() {
		showProgress();
		HttpUtils http = new HttpUtils();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/fhouse", new RequestParams(), new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("fabuready", response.result);
				try {
					HouseBean bean = new Gson().fromJson(response.result, HouseBean.class);
					// A status other than 200, or a parse error, falls through to the toast
					// without calling setLj, so locating never starts.
					if (bean.getStatus() == 200) {
						setLj(bean.getResult().getLj());
						return;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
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
		// Clearing first means a second load does not double the list and shift the indexes the
		// markers carry.
		ljList.clear();
		if (lj != null) {
			ljList.addAll(lj);
		}
		setUpMap();
	}

	/**
	 * 获取附近的位置点及其经纬度
	 */
	@Override
	protected void getList() {
		showProgress();
		RequestParams params = new RequestParams();
		// These are the coordinates HouseMap5Activity.onLocationChanged stored just before calling
		// this.
		params.addBodyParameter("latitude", "" + latitude);
		params.addBodyParameter("longitude", "" + longitude);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Zhaopin/getNear", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("near", responseInfo.result);
						try {
							MapZhaoPinBean bean = new Gson().fromJson(responseInfo.result, MapZhaoPinBean.class);
							if (bean.getStatus() == 200) {
								for (MapZhaoPinBean.ResultBean point : bean.getResult()) {
									// Example: a point whose n_id equals the id of ljList entry 2
									// gets position 2; a point missing from the list gets -1 and
									// is skipped.
									int position = positionInLj(point.getN_id());
									String lng = point.getLongitude() == null ? "" : point.getLongitude();
									String lat = point.getLatitude() == null ? "" : point.getLatitude();
									// Only the points the form can take, and only with both coordinates.
									if (position < 0 || lng.equals("") || lat.equals("")) {
										continue;
									}
									MarkerOptions markerOptions = new MarkerOptions();
									// A coordinate that does not parse as a number throws into the
									// catch below, so no markers are added after it.
									markerOptions.position(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng)));
									markerOptions.title(ljList.get(position).getBuild());
									markerOptions.snippet("点击选择>>");
									markerOptions.draggable(false);
									markerOptions.setFlat(true);
									Marker marker = aMap.addMarker(markerOptions);
									// The Integer index is the object that onInfoWindowClick turns
									// into the returned string, e.g. "2".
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

	/**
	 * Returns the first index whose non-null id equals id, or -1. A list entry with a null id
	 * never matches.
	 */
	private int positionInLj(String id) {
		for (int i = 0; i < ljList.size(); i++) {
			if (ljList.get(i).getId() != null && ljList.get(i).getId().equals(id)) {
				return i;
			}
		}
		return -1;
	}
}
