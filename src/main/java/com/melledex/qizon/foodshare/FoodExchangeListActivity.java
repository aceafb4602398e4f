/*
 * Shows the food-exchange post list from the "Meishi/pinjian" endpoint, with pull-to-refresh and
 * load-more. Refresh and load-more set page and call getList, whose callback clears the list for
 * page 1 and appends later pages. Tapping a row opens LiaoDetailActivity and passes the post's lid
 * as well as its id, title and content.
 */
package com.melledex.qizon.foodshare;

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
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食交流列表
 * 
 */
public class FoodExchangeListActivity extends BaseActivity {
	private XListView listView;
	private SylbaAdapter adapter;
	private List<SylbaListBean.SylbaoListResult> postList = new ArrayList<SylbaListBean.SylbaoListResult>();
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Holds the most recently parsed response; each successful request overwrites it.
	 */
	private SylbaListBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		listView = (XListView) findViewById(R.id.aty_prd_list);
		setTitle("美食交流");

		// getList only sends the request here; the list itself is filled later in its callback.
		getList();

		adapter = new SylbaAdapter(mcontext, postList);
		listView.setAdapter(adapter);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getList();
			}

			@Override
			public void onLoadMore() {
				page++;
				getList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Row positions run one ahead of postList, so position 1 opens postList.get(0).
				SylbaListBean.SylbaoListResult listResult = postList.get(pos - 1);
				Intent intent = new Intent(FoodExchangeListActivity.this, LiaoDetailActivity.class);
				intent.putExtra("id", listResult.getID());
				intent.putExtra("title", listResult.getLname());
				intent.putExtra("content", listResult.getLcontent());
				// This list passes "lid" to the detail page, which the other two post lists do
				// not.
				intent.putExtra("lid", listResult.getLID());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获取列表信息&分页
	 * 
	 */
	public void getList() {
		String url = "https://www.foodportal.example/App/";
		RequestParams params = new RequestParams();
		String urlPath = "Meishi/pinjian";
		
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pagesize", "" + pageSize);

		showProgress();
		HttpUtils http = new HttpUtils();

		// 发送请求&获取结果
		http.send(HttpRequest.HttpMethod.POST, url + urlPath, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("gonglue", msg);
				// Undoes the increment made by onLoadMore, so a failed page is asked for again on
				// the next load-more; page never drops below 1.
				if (page > 1) {
					page--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.v("gonglue", response.result);
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();

				// 将结果json转换成SylbaListBean类对象
				try {
					// This list reads the parsed result without checking the response status
					// first.
					bean = new Gson().fromJson(response.result, SylbaListBean.class);
					// 判断page，如果是1，清空list
					if (page == 1) {
						postList.clear();
					}
					// 总页数不小于当前页时，将获取到的数据追加到list
					if (Integer.parseInt(bean.getResult().getPage().getTotal()) >= page) {
						// Items are appended only while the total from the response is at least
						// the current page; for example, with total "2", page 3 adds nothing.
						postList.addAll(bean.getResult().getList());
					}

					// 通知adapter数据改变
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					// A parse failure or a non-numeric total ends up here, and then
					// notifyDataSetChanged is not called.
					e.printStackTrace();
				}
			}
		});
	}
}
