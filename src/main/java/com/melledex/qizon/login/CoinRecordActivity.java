/*
 * Shows the logged-in user's exchange records as a paged, pull-to-refresh list, using the saved
 * cookie session so the server returns that user's own records. onResume reloads page 1; refresh
 * resets the page and load-more advances it, with the same failure rollback and append rules as
 * the coin goods list. Tapping a row opens CoinDetailActivity for that item, without the login
 * flag the goods list passes. onClick handles no views.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.CoinAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.QzbiMessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 启众币兑换记录
 */
public class CoinRecordActivity extends BaseActivity implements View.OnClickListener {
	private CoinAdapter adapter;
	private int page = 1;
	private int pageNum = 20;

	private XListView listView;

	private QzbiMessageBean bean;//服务器请求回来的集合bean

	private List<QzbiMessageBean.CommonData> beans = new ArrayList<QzbiMessageBean.CommonData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("兑换记录");

		initXlistView();
	}

	private void initXlistView() {
		listView = (XListView) findViewById(R.id.aty_prd_list);
		// The adapter is built over the same beans list with the "jilv" mode string, so it sees
		// every change made to beans.
		adapter = new CoinAdapter(mcontext, beans, "jilv");
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getZhaopinList();
			}

			@Override
			public void onLoadMore() {
				page = page + 1;
				getZhaopinList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 是下拉刷新的头部
				Intent intent = new Intent(getApplicationContext(), CoinDetailActivity.class);
				// Position 0 is the refresh header, so row position 1 maps to beans.get(0).
				intent.putExtra("title", beans.get(position - 1).getName());
				intent.putExtra("id", beans.get(position - 1).getId());
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getZhaopinList();
	}

	private void getZhaopinList() {
		HttpUtils http = new HttpUtils();
		// Sends the saved session cookie so the server can tell whose records to return.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", "" + page);//页码，第n页	
		params.addBodyParameter("pagesize", "" + pageNum);//每次请求返回的数量	
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Gold/myExchange", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Stepping back lets the next load-more retry the same page; page 1 stays at 1.
				if (page > 1) {
					page = page - 1;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();
				Log.e("commonmess", response.result);
				try {
					bean = new Gson().fromJson(response.result, QzbiMessageBean.class);
					// Any other status leaves the list as it was and shows no message.
					if (bean.getStatus() == 200) {
						// Page 1 replaces the list; later pages append.
						if (1 == page) {
							beans.clear();
						}
						// Rows are added only while getTotal() is at least the current page, so a
						// page beyond it adds nothing.
						if (bean.getResult().getPage().getTotal() >= page) {
							for (int i = 0; i < bean.getResult().getList().size(); i++) {
								beans.add(bean.getResult().getList().get(i));
							}
						}
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// A parse failure or missing field empties the list.
					beans.clear();
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		}
	}

}
