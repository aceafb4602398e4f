/*
 * Shows a fixed, single-load list of entries from the "Marry/xiaoli" endpoint and opens
 * LiaoDetailActivity for a tapped entry. onCreate disables refresh and load-more, calls getList,
 * then sets the click listener. getList parses the response into bean, copies its result into
 * bannerList and binds a fresh MarriageAdapter. Clicks read their extras from bean's result by
 * position, so they rely on bean having been set by a successful response.
 */
package com.melledex.qizon.marriage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.MarriageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class XiaoLiListActivity extends BaseActivity {
	private XListView listView;
	private MarriageAdapter adapter;

	/**
	 * Most recent parsed response; the click handler reads the tapped entry from its result list.
	 */
	private BannerBean bean;
	/**
	 * Entries shown by the adapter; cleared before each request so a second call does not
	 * duplicate rows.
	 */
	private List<BannerBean.Banner> bannerList = new ArrayList<BannerBean.Banner>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listView = (XListView) this.findViewById(R.id.aty_prd_list);
		listView.setPullLoadEnable(false); // 不可加载更多
		listView.setPullRefreshEnable(false); // 不可刷新
		setTitle("小利探店");
		getList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// position - 1 skips the list header
				Intent intent = new Intent(XiaoLiListActivity.this,LiaoDetailActivity.class);
				// For a tap at position 5, entry 4 of the result supplies the id, title and
				// content extras.
				intent.putExtra("id", bean.getResult().get(position-1).getID());
				intent.putExtra("title",bean.getResult().get(position-1).getLname());
				intent.putExtra("content", bean.getResult().get(position-1).getLcontent());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 获取小利探店列表
	 */
	public void getList() {
		bannerList.clear();
		RequestParams params = new RequestParams();
		String urlPath = "Marry/xiaoli";
		showProgress();
		// The POST has no body parameters; both callbacks dismiss the progress shown just before
		// it.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/" + urlPath, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("getdealList", arg0.result);
				dismissProgress();
				try {
					bean = new Gson().fromJson(arg0.result, BannerBean.class);
					// Status 200 is the only success case; otherwise the server's errstring is
					// toasted and nothing is bound.
					if (bean.getStatus() == 200) {
						bannerList.addAll(bean.getResult());
						// A new adapter is created on every success instead of reusing one.
						adapter = new MarriageAdapter(getApplicationContext(), bannerList);
						listView.setAdapter(adapter);
					} else {
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
