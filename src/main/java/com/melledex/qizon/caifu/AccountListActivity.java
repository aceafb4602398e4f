/*
 * Shows the user's account history as a paged list that supports pull-to-refresh and load-more.
 * The activity keeps one list that it shares with the adapter. getList posts the uid and the page
 * to the server and then merges the parsed entries into that list. The list listener moves the
 * page counter before each request. The failure callback moves the counter back so that the same
 * page is asked for again.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.util.Log;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.AccountAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AccountBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户流水
 */
public class AccountListActivity extends BaseActivity{
	
	/**
	 * This is the same instance that AccountAdapter receives. Entries added or cleared here show
	 * up only after notifyDataSetChanged.
	 */
	private List<AccountBean.ResultBean.ListBean>list=new ArrayList<AccountBean.ResultBean.ListBean>();
	private AccountAdapter adapter;
	/**
	 * The page size is fixed, so every request asks for at most 20 entries.
	 */
	private int pageSize=20;
	/**
	 * Page number sent to the server. It starts at 1 and a pull-to-refresh resets it to 1, so the
	 * first load from onCreate requests page 1.
	 */
	private int page=1;
	@ZyInjector(id=R.id.aty_prd_list)
	private XListView listView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("账户流水");
		
		      // initListView has to run before getList, because the response callbacks use the
		      // adapter and listView.
		      initListView();
		      getList();
		
	}
	public void initListView() {
		adapter=new AccountAdapter(mcontext, list);
		listView.setAdapter(adapter);
		
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				page=1;
				getList();
			}
			
			@Override
			public void onLoadMore() {
				// The counter goes up before the request. If the request fails, onFailure undoes
				// the increment.
				page++;
				getList();
			}
		});
	}
	
	public void getList(){
		showProgress();
		HttpUtils http = new HttpUtils();
		// Each request builds a new HttpUtils backed by a persistent cookie store, so the session
		// cookies saved on the device go with the call.
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookieStore);
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("page", ""+page);
		params.addBodyParameter("pagesize", ""+pageSize);
		http.send(HttpRequest.HttpMethod.POST, "https://www.wealth-app.example/App/Wealth/AccountWater", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("liushui", arg0.result);
						dismissProgress();
						// Both indicators are stopped whichever gesture started the request, and
						// this happens before parsing, so they stop even if the parse throws.
						listView.stopLoadMore();
						listView.stopRefresh();
						try {
							AccountBean bean = new Gson().fromJson(arg0.result, AccountBean.class);
							if (200 == bean.getStatus()) {
								AccountBean.ResultBean result = bean.getResult();
							
								// A request for page 1 replaces the list instead of appending to
								// it. This is how a refresh drops the old rows.
								if(1==page){
									list.clear();
								}
								// total is compared with the page number. For example, with total
								// 3, a request for page 4 adds nothing, but the adapter is still
								// notified. A non-numeric total throws, and the catch below
								// absorbs it.
								int total=Integer.valueOf(result.getPage().getTotal());
								if(total>=page){
									list.addAll(result.getList());
									
								}
								adapter.notifyDataSetChanged();
							} else {// 错误处理
								WinToast.makeText(mcontext, bean.getErrstring()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// The rollback keeps the counter on the last page that loaded. For
						// example, if page 3 fails the counter returns to 2, and the next
						// load-more asks for page 3 again. Page 1 is never lowered.
						if (page > 1) {
							page--;
						}
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}
				});
	}

}
