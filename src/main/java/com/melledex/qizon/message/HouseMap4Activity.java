/*
 * Same map picker as HouseMap3Activity, but loadLj reads the lj list from the job-post form. A
 * non-empty zhaopin_id extra selects the edit form and is sent as a body parameter; otherwise the
 * new-post form is fetched with no parameters. Each answer is parsed into its own bean type, and
 * its lj list goes to setLj, which starts locating.
 */
package com.melledex.qizon.message;

import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.bean.ZhaoPinEditBean;
import com.melledex.qizon.bean.ZhaopinReadyBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

/**
 * 地图选邻近位置（发布招聘）：同 HouseMap3Activity，邻近位置列表取自招聘表单——修改招聘
 * （zhaopin_id）时为 User/eczhaopin，新发布时为 User/czhaopin。
 */
public class HouseMap4Activity extends HouseMap3Activity {

	@Override
	protected void loadLj() {
		final String zhaopinId = getIntent().getStringExtra("zhaopin_id");
		// Null and "" both mean a new post.
		final boolean edit = zhaopinId != null && !"".equals(zhaopinId);
		showProgress();
		HttpUtils http = new HttpUtils();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		RequestParams params = new RequestParams();
		if (edit) {
			params.addBodyParameter("zhaopin_id", zhaopinId);
		}
		String url = edit ? "User/eczhaopin" : "User/czhaopin";
		http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/" + url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("zhaopinready", response.result);
				// ok stays false on a non-200 status or a parse error, so one toast covers both
				// cases. In either case setLj, and so locating, is skipped.
				boolean ok = false;
				try {
					if (edit) {
						ZhaoPinEditBean bean = new Gson().fromJson(response.result, ZhaoPinEditBean.class);
						if (bean.getStatus() == 200) {
							setLj(bean.getResult().getLj());
							ok = true;
						}
					} else {
						ZhaopinReadyBean bean = new Gson().fromJson(response.result, ZhaopinReadyBean.class);
						if (bean.getStatus() == 200) {
							setLj(bean.getResult().getLj());
							ok = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!ok) {
					WinToast.makeText(mcontext, "数据加载失败，请刷新重试！").show();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}
		});
	}
}
