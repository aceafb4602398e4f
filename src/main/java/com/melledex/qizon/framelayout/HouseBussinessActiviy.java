/*
 * Lists items from one server endpoint with pull-to-refresh and opens a detail screen for a tapped
 * row. Setup runs viewInit, then initXlistView, then the first getList, and each pull-down calls
 * getList again. The beans list is shared with the adapter and refilled in place, so a tap reads
 * the same rows the adapter is showing. The request carries no form fields.
 */
package com.melledex.qizon.framelayout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.melledex.qizon.adapter.BussMessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class HouseBussinessActiviy extends BaseActivity
        implements View.OnClickListener {
	private XListView listView;
	private BussMessageAdapter adapter;
	/**
	 * Shared with BussMessageAdapter by reference and indexed by onItemClick, so it must stay the
	 * list the adapter draws from.
	 */
	private List<HouseBussinessBean.ResultBean> beans=new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house3);
		setTitle("认证房产");
		viewInit();
		initView();
	}
	
	public void viewInit() {
		listView = (XListView)findViewById(R.id.aty_prd_list);
	}

	public void initView() {
		initXlistView();
		getList();
	}
	
	private void initXlistView() {
		adapter = new BussMessageAdapter(mcontext, beans);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(
				new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getList();
					}
					@Override
					public void onLoadMore() {
					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by the list header
				Bundle bundle=new Bundle();
				// Example: a tap on the third data row gives position 3, so beans.get(2) supplies
				// the id and name.
				bundle.putString("id",beans.get(position-1).getID());
				bundle.putString("title",beans.get(position-1).getName());
				// The detail screen gets id, title and a fixed type of "house".
				bundle.putString("type","house");
				gotoActivity(RenZhengDetailActivity.class,bundle);
			}
		});
	}
	
	/**
	 * On status 200 the rows are replaced in full, while another status toasts the server's
	 * errstring and keeps the rows. A parse or handling exception empties the list and shows a
	 * data-error toast, while a network failure keeps the rows.
	 */
	private void getList() {
		
		showProgress();
		// Ends any pull-down animation as soon as the request is sent; each callback calls it
		// again.
		listView.stopRefresh();
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/HouseBusiness",params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("renzheng", responseInfo.result);
						listView.stopRefresh();
						try {
							HouseBussinessBean bean = new Gson().fromJson(responseInfo.result, HouseBussinessBean.class);
							if(bean.getStatus()==200){
								beans.clear();
								beans.addAll(bean.getResult());
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(mcontext,bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							beans.clear();
							adapter.notifyDataSetChanged();
							e.printStackTrace();
							WinToast.makeText(mcontext,
									"数据异常，请刷新重试！").show();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						dismissProgress();
						listView.stopRefresh();
						WinToast.makeText(mcontext,
								"网络异常，请刷新重试！").show();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
}
