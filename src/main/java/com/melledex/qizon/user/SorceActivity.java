/*
 * Shows the user's current points and a paged history of point changes in a pull-to-refresh list.
 * Both list gestures set page and call getList, which posts page and pagesize to the server. The
 * answer updates the points line and either replaces the list (page 1) or appends to it. beans is
 * shared with the adapter, so changing it in place and calling notifyDataSetChanged is all a
 * redraw needs.
 */
package com.melledex.qizon.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.SorceHoder;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：当前积分与积分变动记录（积分、变动、操作、时间），下拉刷新、上拉加载。
 */
public class SorceActivity extends BaseActivity {
	/**
	 * 1-based. Refresh sets it to 1, and load-more advances it before each request.
	 */
	private int page = 1;
	private int pageNum = 20;
	private XListView listView;
	private TextView tv_sorce;
	private SorceAdapter adapter;
	/**
	 * The same list object is handed to SorceAdapter, so it must be changed in place, not
	 * replaced.
	 */
	private List<SorceBean.ListBean> beans = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sorce_list);
		setTitle("我的积分");
		tv_sorce = (TextView) findViewById(R.id.tv_sorce);
		initXlistView();
		getList();
	}

	private void initXlistView() {
		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new SorceAdapter(mcontext, beans);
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
				// If this request fails, onFailure steps page back, so the next pull asks for the
				// same page again.
				page = page + 1;
				getList();
			}
		});
	}

	private void getList() {
		// A new client for each call, given a PersistentCookieStore so stored cookies go with the
		// request.
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pagesize", "" + pageNum);
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/integral", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Undoes the load-more increment but never goes below 1. For example, a failed
				// load of page 3 leaves page at 2.
				if (page > 1) {
					page = page - 1;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				// Both indicators stop, whichever gesture started the load.
				listView.stopLoadMore();
				listView.stopRefresh();
				Log.e("integral", response.result);
				try {
					// A body that does not parse, or that lacks result, page or list, throws here
					// and ends in the generic network toast of the catch.
					SorceBean bean = new Gson().fromJson(response.result, SorceBean.class);
					if (bean.status == 200) {
						tv_sorce.setText("当前积分：" + (bean.result.integration == null ? "0" : bean.result.integration));
						// A refresh empties the list before adding page 1, so rows are not
						// doubled.
						if (1 == page) {
							beans.clear();
						}
						// Past the last page nothing more is added.
						if (bean.result.page.total >= page) {
							beans.addAll(bean.result.list);
						}
						// Runs even when nothing was added, for example for page 4 of 3, so the
						// list always matches the cleared or unchanged data.
						adapter.notifyDataSetChanged();
					} else {
						WinToast.makeText(mcontext, bean.errstring).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}
			}
		});
	}

	/**
	 * Answer of User/integral: status, errstring, result{integration, list[{count, change,
	 * operation, time}], page{total}}.
	 */
	static class SorceBean {
		int status;
		String errstring;
		Result result;

		static class Result {
			String integration;
			List<ListBean> list;
			Page page;
		}

		static class ListBean {
			String count;
			String change;
			String operation;
			String time;
		}

		static class Page {
			int total;
		}
	}

	/**
	 * Adapter over the activity's beans list. Each row shows the points, change, operation and
	 * time of one record.
	 */
	class SorceAdapter extends BaseAdapter {
		private Context context;
		private List<SorceBean.ListBean> list;

		SorceAdapter(Context context, List<SorceBean.ListBean> list) {
			this.context = context;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int i) {
			return list.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			SorceHoder holder;
			// Rows are inflated once and their four TextViews kept in a SorceHoder tag. Recycled
			// views reuse the holder and only get new texts.
			if (view == null) {
				holder = new SorceHoder();
				view = LayoutInflater.from(context).inflate(R.layout.item_sorce, null);
				holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
				holder.tv_opera = (TextView) view.findViewById(R.id.tv_opera);
				holder.tv_biandong = (TextView) view.findViewById(R.id.tv_biandong);
				holder.tv_count = (TextView) view.findViewById(R.id.tv_count);
				view.setTag(holder);
			} else {
				holder = (SorceHoder) view.getTag();
			}
			SorceBean.ListBean bean = list.get(i);
			holder.tv_count.setText(bean.count);
			holder.tv_biandong.setText(bean.change);
			holder.tv_opera.setText(bean.operation);
			holder.tv_time.setText(bean.time);
			return view;
		}
	}
}
