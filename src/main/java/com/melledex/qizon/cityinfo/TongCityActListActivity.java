/*
 * Lists city activities in a scrolling list. onCreate requests the list from the Card/activityList
 * endpoint, then builds the XListView with CityAdapter, which renders the shared beans list. On
 * success, the parsed response is kept in bean and its results are appended to beans before the
 * adapter is notified; a non-200 status shows the server's error text. Tapping a row opens
 * LiaoDetailActivity with either a web address or an id, depending on that row's liao_id.
 * Pull-to-refresh and load-more are turned off, so the list holds one response.
 */
package com.melledex.qizon.cityinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.TongActBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class TongCityActListActivity extends BaseActivity implements View.OnClickListener{

	private com.dawan.mobileshop.ui.XListView listView;
	private CityAdapter adapter;
	@ZyInjector(id = R.id.linear_mainlist)
	private LinearLayout linear_mainlist;
	private int page = 1;
	private int pageNum = 20;

	private List<TongActBean.TongCity> beans=new ArrayList<TongActBean.TongCity>();
	/**
	 * Last parsed response. Row taps index into its result list rather than into beans, and both
	 * hold the same entries after a single successful load.
	 */
	private TongActBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("同城活动");
		// The request starts before the list view is built, but its callbacks use listView and
		// adapter, which initXlistView assigns within this same onCreate.
		getList();
		initXlistView();
	}

	private void initXlistView() {
		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new CityAdapter(mcontext);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);

		// 列表点击
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The position is reduced by one before indexing, so a tap at position 1 reads
				// result entry 0.
				String liao_id=bean.getResult().get(position-1).getLiao_id();
				Intent intent=new Intent(mcontext, LiaoDetailActivity.class);
				// A liao_id of "0" sends the row's web address as isurl, with url set to 1; any
				// other value is passed on as id.
				if(liao_id.equals("0")){

					intent.putExtra("isurl", bean.getResult().get(position-1).getWurl());
					intent.putExtra("url", 1);
					startActivity(intent);
				}else {
					intent.putExtra("id", liao_id);
					startActivity(intent);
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
		v.getId();
	}
	
	//获取列表数据
	public void getList() {
		// Clearing before each request keeps a repeated call from appending duplicate rows.
		beans.clear();
		RequestParams params = new RequestParams();
		String urlPath = "Card/activityList";
		
		showProgress();
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + urlPath, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("shopList", arg1);
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.v("getdealList", responseInfo.result);
				
				// The refresh and load-more stop calls and the progress dismissal run before
				// parsing, so the spinner closes even if parsing throws.
				listView.stopRefresh();
				listView.stopLoadMore();
				dismissProgress();
				
				try {
					bean=new Gson().fromJson(responseInfo.result, TongActBean.class);
					if (bean.getStatus()==200) {
						// Results are appended to beans, which CityAdapter reads for its count and
						// rows.
						beans.addAll(bean.getResult());
						adapter.notifyDataSetChanged();
					}else {
						// A status other than 200 shows the server's error text and leaves the
						// list unchanged.
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	class CityAdapter extends BaseAdapter {
		private Context context;

		public CityAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return beans.size();
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is ignored. The image, title
			// and description all come from beans at the same position.
			View view = LayoutInflater.from(context).inflate(R.layout.item_tonactmssage, null);
			ImageView iv_message=(ImageView) view.findViewById(R.id.iv_photo);
			TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
			TextView tv_area=(TextView) view.findViewById(R.id.tv_des);
			ImageUtils.showImageNoCropSmall(context, beans.get(position).getIco(), iv_message);
			tv_title.setText(beans.get(position).getTitle());
			tv_area.setText(beans.get(position).getDescript());
			return view;
		}
		
	}
}
