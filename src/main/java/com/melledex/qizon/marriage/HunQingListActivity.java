/*
 * Fetches entries from Marry/zhaohunqing and lists them, and a tap opens LiaoDetailActivity
 * carrying the entry's id, name and content as extras. onCreate disables pull-to-load and
 * pull-to-refresh before setting the title and calling getList, then attaches the click handler.
 * The response is parsed into the bean field, whose result list both feeds the adapter through
 * bannerList and is indexed directly by the click handler. No row can be tapped before a load has
 * succeeded.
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

public class HunQingListActivity extends BaseActivity {

	private BannerBean bean;
	private XListView listView;
	private MarriageAdapter adapter;
	private List<BannerBean.Banner> bannerList=new ArrayList<BannerBean.Banner>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		listView=(XListView) findViewById(R.id.aty_prd_list);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		setTitle("找婚庆");
		getList();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(HunQingListActivity.this,LiaoDetailActivity.class);
				// Subtracting one maps the list position to the result index, so position 3 reads
				// the third entry at index 2.
				intent.putExtra("id", bean.getResult().get(position-1).getID());
				intent.putExtra("title", bean.getResult().get(position-1).getLname());
				intent.putExtra("content", bean.getResult().get(position-1).getLcontent());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	public void getList() {
		// Emptying the shared list first means a second call shows only the newest reply's
		// entries.
		bannerList.clear();
		RequestParams params = new RequestParams();
		String urlPath = "Marry/zhaohunqing";
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.marriage-portal.example/App/" + urlPath,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
						// On failure the progress indicator is still dismissed, so it never stays
						// on screen, and the message goes only to the log.
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("getdealList", responseInfo.result);
						dismissProgress();
						try {
							bean=new Gson().fromJson(responseInfo.result, BannerBean.class);
							// The body's own status field decides success, not the HTTP result; a
							// value other than 200 toasts errstring and leaves the adapter
							// untouched.
							if (bean.getStatus() == 200) {
								bannerList.addAll(bean.getResult());
								adapter=new MarriageAdapter(HunQingListActivity.this.getApplicationContext(),bannerList);
								listView.setAdapter(adapter);
							}else{
								Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
								
							}
						} catch (Exception e) {
							e.printStackTrace();
						} 
					}
				});
	}

}
