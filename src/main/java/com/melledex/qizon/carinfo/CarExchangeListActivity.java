/*
 * Shows a pull-to-refresh list filled from one of two POST endpoints, chosen once in onCreate by
 * the title extra. With the discount title, getDiscountList loads banners once, installs the inner
 * DiscountAdapter and turns pulling off. Any other title makes getList page through exchange posts
 * into xdataList, which the SylbaAdapter built in initXlistView displays. The flag field records
 * the active mode, so item clicks read from the matching list before opening the detail screen
 * with id, title and content extras.
 */
package com.melledex.qizon.carinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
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
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class CarExchangeListActivity extends BaseActivity implements View.OnClickListener {
	
	private XListView listView;
	private SylbaAdapter adapter;
	private DiscountAdapter discountAdapter;
	/**
	 * page is the 1-based page that getList requests next; pageNum is sent as the page size.
	 */
	private int page = 1,pageNum = 20;
	private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<>();
	private List<BannerBean.Banner> bannerBeanList = new ArrayList<>();
	private int flag = 0;  //标记是否是优惠活动

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		String title = getIntent().getStringExtra("title");
		setTitle(title);
		initXlistView();
		// The title extra must be present, because calling equals on a missing extra's null would
		// throw.
		if (title.equals("优惠购车")){
			getDiscountList();
			flag = 1;
		}else {
			getList();
		}
	}

    private void initXlistView() {
        listView = (XListView)findViewById(R.id.aty_prd_list);
        // The adapter is given xdataList itself, so getList only has to call notifyDataSetChanged
        // after changing that list.
        adapter = new SylbaAdapter(mcontext,xdataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
            	// Refresh goes back to page 1 so that getList clears the old rows before adding
            	// new ones.
            	page = 1;
            	getList();
            }
            @Override
            public void onLoadMore() {
            	// The increment comes before the request; getList's failure handler steps it back.
            	page++;
            	getList();
            }
        });
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				Intent  intent = new Intent(CarExchangeListActivity.this, LiaoDetailActivity.class);
				if(flag == 1){
					// Clicked positions are one ahead of the list index, so the first data row
					// arrives as position 1 and reads index 0.
					BannerBean.Banner banner = bannerBeanList.get(position-1);
					intent.putExtra("id", banner.getID());
					intent.putExtra("title", banner.getLname());
					intent.putExtra("content", banner.getLcontent());
					startActivity(intent);
				}else{
					SylbaListBean.SylbaoListResult listResult = xdataList.get(position-1);
					intent.putExtra("id", listResult.getID());
					intent.putExtra("title", listResult.getLname());
					intent.putExtra("content", listResult.getLcontent());
					startActivity(intent);
				}
			}
		});
	}

	public void getDiscountList(){
		String urlPath = "Che/discount";
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.autoportal.example/App/"+urlPath,params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("newsShopListTopN", arg1);
						listView.setPullLoadEnable(false);
						listView.setPullRefreshEnable(false);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("gethomeTieba-----", arg0.result);
						try {
							BannerBean listitem = new Gson().fromJson(arg0.result,BannerBean.class);
							// Results are appended to bannerBeanList, which the click handler
							// reads in discount mode; pulling is then disabled, so this list loads
							// only once.
							bannerBeanList.addAll(listitem.getResult());
							discountAdapter  = new DiscountAdapter(mcontext,bannerBeanList);
							listView.setAdapter(discountAdapter);
							listView.setPullLoadEnable(false);
					        listView.setPullRefreshEnable(false);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){

		}
	}
	
	public void getList(){
		String urlPath = "Che/jiaoliu";
		RequestParams params = new RequestParams();
		// Paging values go in the POST body as strings, for example page "3" with pagesize "20".
		params.addBodyParameter("page", ""+page);
    	params.addBodyParameter("pagesize", ""+pageNum);
		showProgress();
		HttpUtils http = new HttpUtils();
    	http.send(HttpRequest.HttpMethod.POST, "https://www.autoportal.example/App/"+urlPath,params,
			new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("shopList", arg1);
						// This undoes the increment from onLoadMore so the next load retries the
						// same page; page 1 is never lowered.
						if (page > 1) page--;
						listView.stopRefresh();
						listView.stopLoadMore();
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("getdealList", arg0.result);
						// The indicators and progress are cleared before parsing, so they close
						// even if parsing throws.
						listView.stopRefresh();
						listView.stopLoadMore();
						dismissProgress();
						try {
							SylbaListBean bean = new Gson().fromJson(arg0.result, SylbaListBean.class);
							// Rows are used only when status is 200; any other status shows the
							// server's error string in a toast.
							if(bean.getStatus() == 200){
								// The first page replaces the list's contents, and later pages
								// append to it.
								if(1 == page) xdataList.clear();
								// total is parsed from a string and compared with page: with total
								// "3", pages 1 to 3 add rows and page 4 adds nothing. A
								// non-numeric total throws and falls into the catch below.
								if(Integer.valueOf(bean.getResult().getPage().getTotal())>= page) {
									xdataList.addAll(bean.getResult().getList());
								}
								adapter.notifyDataSetChanged();
							}else
								Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			});
	}

	class DiscountAdapter extends BaseAdapter {
		private Context mContext;
		private List<BannerBean.Banner> mlist;

		public DiscountAdapter(Context context, List<BannerBean.Banner> list) {
			this.mContext = context;
			mlist = new ArrayList<BannerBean.Banner>();
			// mlist ends up as the caller's list, not the new ArrayList, so the adapter shows
			// bannerBeanList directly.
			mlist = list;
		}

		@Override
		public int getCount() {

			return mlist.size();
		}

		@Override
		public Object getItem(int position) {

			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, and convertView is not reused.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_carmess, null);
			TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
			TextView tv_time = (TextView)view.findViewById(R.id.tv_time);
			tv_title.setText(mlist.get(position).getLname());
			tv_time.setText(mlist.get(position).getLtime());
			return view;
		}
	}

}
