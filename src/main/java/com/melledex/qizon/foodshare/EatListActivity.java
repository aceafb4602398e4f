/*
 * Shows a paged list of guide posts loaded by POST from the server, with pull-to-refresh and
 * load-more. onCreate reads the "title" and "type" extras, binds SylbaAdapter to postList and asks
 * for page 1. The list listeners then set page and call getList again, and getList's callback
 * merges the result: page 1 replaces postList and later pages append. Tapping a row opens
 * LiaoDetailActivity for that post.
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
 * 吃喝攻略列表
 * 
 */
public class EatListActivity extends BaseActivity {
	private XListView listView;
	private SylbaAdapter adapter;
	/**
	 * The same list object is handed to SylbaAdapter, so getList changes it in place and then
	 * notifies the adapter instead of replacing it.
	 */
	private List<SylbaListBean.SylbaoListResult> postList = new ArrayList<SylbaListBean.SylbaoListResult>();
	/**
	 * One-based page sent to the server; refresh resets it to 1 and load-more raises it before the
	 * request goes out.
	 */
	private int page = 1;
	private int pageSize = 20;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		listView = (XListView) findViewById(R.id.aty_prd_list);
		setTitle(getIntent().getStringExtra("title"));
		// FoodShareListActivity sends "eat" here, and getList only picks an endpoint path for that
		// value.
		type = getIntent().getStringExtra("type");
		adapter = new SylbaAdapter(mcontext, postList);
		listView.setAdapter(adapter);

		getList();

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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Row positions run one ahead of postList, so position 1 maps to postList.get(0).
				SylbaListBean.SylbaoListResult listResult = postList.get(position - 1);
				Intent intent = new Intent(EatListActivity.this, LiaoDetailActivity.class);
				intent.putExtra("id", listResult.getID());
				intent.putExtra("title", listResult.getLname());
				intent.putExtra("content", listResult.getLcontent());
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
		String urlPath = "";
		if (type.equals("eat")) {
			urlPath = "Meishi/gonglue";
		}
		
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pagesize", "" + pageSize);

		showProgress();
		HttpUtils http = new HttpUtils();

		// 发送请求&获取结果
		http.send(HttpRequest.HttpMethod.POST, url + urlPath, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("gonglue", msg);
				// Load-more raised page before sending, so a failed request steps it back: if page
				// 3 fails, page returns to 2 and the next load-more asks for 3 again.
				if (page > 1) {
					page--;
				}
				dismissProgress();
				// Both indicators are stopped because the callback cannot tell whether a refresh
				// or a load-more started the request.
				listView.stopRefresh();
				listView.stopLoadMore();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.v("gonglue", response.result);
				dismissProgress();
				listView.stopRefresh();
				listView.stopLoadMore();

				// 将结果json转换成SylbaListBean类对象
				try {
					if (type.equals("eat")) {
						SylbaListBean bean = new Gson().fromJson(response.result, SylbaListBean.class);
						if (bean.getStatus() == 200) {
							// 如果请求成功，判断page，如果是1，清空list
							if (page == 1) {
								postList.clear();
							}
							// 总页数不小于当前页时，将获取到的数据追加到list
							if (Integer.parseInt(bean.getResult().getPage().getTotal()) >= page) {
								// With a total of 3, pages 1 to 3 append their items, while a
								// request for page 4 appends nothing and page stays 4.
								postList.addAll(bean.getResult().getList());
							}
							// 通知adapter数据改变
							adapter.notifyDataSetChanged();

						}
					}
			
				} catch (Exception e) {
					// Any exception while parsing or reading the result, such as a non-numeric
					// total, is printed and skips the adapter notification.
					e.printStackTrace();
				}
			}

		});
	}
}
