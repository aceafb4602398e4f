/*
 * A fragment that shows a paged list of posts and loads each page with a POST request, with
 * pull-to-refresh and load-more. Both listeners and the request callbacks share the `page` counter
 * and `xdataList`; the adapter holds that same list, so `notifyDataSetChanged` shows whatever the
 * callback changed. Tapping a row opens the detail screen with that post's ID. The header's right
 * button first asks the server for the user's info, then opens either the posting screen or the
 * login screen.
 */
package com.melledex.qizon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class Squaregment extends BaseFragment implements View.OnClickListener {
	private View view;

	private XListView listView;
	/**
	 * One-based page number. Refresh and resume set it to 1, load-more adds 1, and a failed
	 * request takes it back down.
	 */
	private int page = 1;
	private int pageNum = 10;

	private Context context;
	private ImageButton common_back;
	private TextView tv_right;
	private TextView tv_title;
	private SylbaAdapter adapter;
	    /**
	     * The adapter keeps this exact instance, so it must be changed in place with `clear` and
	     * `addAll`, never reassigned.
	     */
	    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_common_list, null);
		context = getActivity();
		initXlistView();
		return view;
	}

	private void initXlistView() {
		tv_right = (TextView) view.findViewById(R.id.common_right);
		tv_title = (TextView) view.findViewById(R.id.common_title);
		tv_title.setText("松原广场");
		tv_right.setText("发帖");
		tv_right.setVisibility(View.VISIBLE);
		common_back = (ImageButton) view.findViewById(R.id.common_back);
		common_back.setVisibility(View.GONE);
		listView = (XListView) view.findViewById(R.id.aty_prd_list);
		
		// The adapter gets the shared list, not a copy, so later `clear` and `addAll` calls show
		// up after `notifyDataSetChanged`.
		adapter = new SylbaAdapter(context, xdataList);
		listView.setAdapter(adapter);
		tv_right.setOnClickListener(this);

		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				
				// Setting `page` to 1 first makes `onSuccess` clear the old rows instead of
				// appending to them.
				getList();
			}

			@Override
			public void onLoadMore() {
				page++;
				// a failed request steps this back in onFailure
				
				
				getList();
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(context, LiaoDetailActivity.class);
				// the list header takes position 0
				intent.putExtra("id", xdataList.get(position-1).getID());
				startActivity(intent);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		// Each resume reloads the first page, so coming back from the detail, post or login
		// screens replaces the list with fresh data.
		page = 1;
		getList();
	}
	
	public void getList(){
		RequestParams params = new RequestParams();
		String urlPath = "Liao/index";
		// Both values go as string body fields; the third load, for example, sends page "3" and
		// pagesize "10".
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		((MainActivity) getActivity()).showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.forum-portal.example/App/" + urlPath, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
						listView.stopRefresh();
						listView.stopLoadMore();
						// If page 2 fails it drops back to 1, so the next load-more asks for page
						// 2 again; page 1 never drops to 0.
						if (page > 1)
							page--;
						// The list spinners stop before this check, but the progress dialog and
						// toast need an attached activity.
						if (getActivity() == null)
							return;
						((MainActivity) getActivity()).dismissProgress();
						WinToast.makeText(context, "网络异常，请刷新重试！")
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.v("getdealList", info.result);
						listView.stopRefresh();
						listView.stopLoadMore();
						if (getActivity() == null)
							return;
						((MainActivity) getActivity()).dismissProgress();
						try {
							 SylbaListBean Bean = new Gson()
							.fromJson(info.result, SylbaListBean.class);
							if (Bean.getStatus() == 200) {
								// The first page replaces the contents and later pages append.
								if (1 == page) {
									xdataList.clear();
								}
								// Rows are added only while `total` is at least `page`; with total
								// "3" and page 4, nothing is added but the adapter is still
								// notified. A non-numeric total throws here and ends in the catch
								// below.
								if (Integer.valueOf(Bean.getResult()
										.getPage().getTotal()) >= page)
									xdataList.addAll(Bean.getResult().getList());
								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(context, Bean.getErrstring(),
										Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A JSON parse error, a missing `result` or `page` object, or a bad
							// number all end here as one generic error toast.
							e.printStackTrace();
							WinToast.makeText(context, "数据异常，请刷新重试！")
									.show();
						}
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the header's right button is handled; any other click is ignored.
		case R.id.common_right:
			selUserInfo();
			break;

		default:
			break;
		}
	}
	public void selUserInfo() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		// The stored cookies go with the request, so the server can find the current session.
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		String urlPath = "User/info";

		http.send(HttpRequest.HttpMethod.POST, "https://www.forum-portal.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("userInfo", msg);
						WinToast.makeText(mcontext, "网络异常，请刷新重试！")
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.v("userInfo", info.result);
						try {
							LoginBean Bean = new Gson().fromJson(info.result,
									LoginBean.class);
							// Status 200 counts as logged in and opens the posting screen. Any
							// other status shows the server's message and opens the login screen.
							if (Bean.getStatus() == 200) {
								Intent intent = new Intent(mcontext,
										PostLiaoBaMessageActivity.class);
								startActivity(intent);
							} else {
								WinToast.makeText(mcontext,
										"您还未登录，" + Bean.getErrmessage())
										.show();
								Intent intent = new Intent(mcontext,
										LoginActivity.class);
								startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.makeText(mcontext, "数据异常，请重试！")
									.show();
						}
					}

				});
	}
}
