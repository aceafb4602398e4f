/*
 * Shows a paged list of the user's sent job applications, fetched from the server with the stored
 * cookies. Pull-to-refresh resets page to 1 and load-more increments it before calling getList,
 * which fills the shared list that the adapter draws. The adapter reports button taps through left
 * and right: left accepts the entry via agreeMian, and right deletes it via onClickDel. Both use
 * indices into the same list.
 */
package com.melledex.qizon.offer;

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
import com.melledex.qizon.adapter.SendOfferAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ReceiveOrSendOfferBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetailActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class SendOfferListActivity extends BaseActivity implements TwoCallBack{

	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	private SendOfferAdapter adapter;
	/**
	 * Backing data for the adapter. It is mutated only inside network callbacks, and each mutation
	 * is followed by notifyDataSetChanged.
	 */
	private List<ReceiveOrSendOfferBean.ResultBean.ListBean> list = new ArrayList<>();
	/**
	 * One-based page sent to the server. onLoadMore raises it before the request, and onFailure
	 * lowers it again so the same page is retried.
	 */
	private int page = 1;
	private int pageSize = 20;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("已投简历");
		initListView();
		getList();
	}

	public void initListView() {
		adapter = new SendOfferAdapter(mcontext,list,this);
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
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// The click position counts one row ahead of the data, so position 1 maps to list
				// index 0.
				String jobId = list.get(position-1).getJob_id();
				Bundle bundle = new Bundle();
				bundle.putString("id",jobId);
				bundle.putString("type","zhaopin");
				bundle.putString("title","招聘信息详情");
				gotoActivity(ZhaoPinOrPhoneDetailActivity.class,bundle);
			}
		});
	}

	public void getList(){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		params.addBodyParameter("page",""+page);
		params.addBodyParameter("pagesize",""+pageSize);
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/apply", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String message) {
				// Undoes the increment from onLoadMore. For example, a failed load of page 3 sets
				// page back to 2, so the next load-more asks for page 3 again.
				if (page > 1) {
					page--;
				}
				Log.e("sendoffer",message);
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("sendoffer", response.result);
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();
				try {
					ReceiveOrSendOfferBean bean = new Gson().fromJson(response.result, ReceiveOrSendOfferBean.class);
					if (bean.getStatus() == 200){
						// A first-page result replaces the list instead of appending, which is how
						// refresh discards old rows.
						if ( 1 == page){
							list.clear();
						}
						// Rows are appended only while page does not exceed the response's total.
						// With total 3 and page 4 nothing is added, but the list is still redrawn.
						if (bean.getResult().getPage().getTotal() >= page){
							list.addAll(bean.getResult().getList());
						}
						adapter.notifyDataSetChanged();
					}else {
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 删除条目
	public void onClickDel(final int position, String id) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", ""+id);
		params.addBodyParameter("key","apply");
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/resume_delete", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				try {
					MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
					if (bean.getStatus() == 200){
						Tmsg(bean.getResult());
						list.remove(position);
						adapter.notifyDataSetChanged();
					}else {
						Tmsg(bean.getErrmessage());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				dismissProgress();
			}
		});
	}

	/**
	 * Posts the entry id to the accept endpoint. On success it shows the server's message and
	 * redraws the list without changing its data.
	 */
	public void agreeMian(String id){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", ""+id);
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/accept", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
				if (bean.getStatus() == 200){
					Tmsg(bean.getResult());
					adapter.notifyDataSetChanged();
				}else {
					Tmsg(bean.getErrmessage());
				}
			}

			@Override
			public void onFailure(HttpException error, String message) {
				dismissProgress();
			}
		});
	}

	/**
	 * The adapter's left action maps to accepting and its right action to deleting. Both take a
	 * plain list index with no header offset.
	 */
	@Override
	public void left(int position) {
		String id = list.get(position).getId();
		agreeMian(id);
	}

	@Override
	public void right(int position) {
		String id = list.get(position).getId();
		onClickDel(position,id);
	}
}
