/*
 * Loads entries from the Marry/xiangce endpoint and lists them, and a tap on a row opens
 * LiaoDetailActivity with that entry's id, name and content. onCreate sets the layout and title,
 * starts getList, turns off pull-to-load and pull-to-refresh, then installs the click handler.
 * getList posts an empty request while a progress indicator shows, parses the reply into bean and
 * binds bannerList to a new MarriageAdapter. The click handler reads from bean, so rows exist only
 * after a successful load.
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

public class AlbumListActivity extends BaseActivity {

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
		setTitle("新娘相册");
		getList();
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent=new Intent(AlbumListActivity.this,LiaoDetailActivity.class);
				// Positions are offset by one, so a tap on the first entry arrives as position 1
				// and reads result index 0.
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
		// Clearing first makes a repeat call replace the earlier entries rather than append to
		// them.
		bannerList.clear();
		RequestParams params = new RequestParams();
		String urlPath = "Marry/xiangce";
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.marriage-portal.example/App/" + urlPath,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
						// A network failure only logs the message and hides the progress
						// indicator, and nothing is shown to the user.
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("getdealList", responseInfo.result);
						dismissProgress();
						try {
							bean=new Gson().fromJson(responseInfo.result, BannerBean.class);
							// Only a status of 200 in the parsed body counts as success; any other
							// status shows the server's errstring as a short toast.
							if (bean.getStatus() == 200) {
								bannerList.addAll(bean.getResult());
								adapter=new MarriageAdapter(AlbumListActivity.this.getApplicationContext(),bannerList);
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
