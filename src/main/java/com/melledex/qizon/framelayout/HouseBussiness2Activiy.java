/*
 * Shows a pull-to-refresh list fetched from the server for one category id taken from the starting
 * intent. onCreate reads the "class2" extra, finds the list view, binds the adapter and sends the
 * first request, and each pull-down sends the same request again. The adapter and the response
 * handler share the beans list, which is cleared and refilled in place before notifyDataSetChanged
 * is called.
 */
package com.melledex.qizon.framelayout;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.melledex.qizon.adapter.NormalMessage2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.HouseShipinBean;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class HouseBussiness2Activiy extends BaseActivity
        implements View.OnClickListener {
	private XListView listView;
	private NormalMessage2Adapter adapter;
	/**
	 * Held by the adapter by reference, so it must stay this same object; replacing it would leave
	 * the adapter drawing the old list.
	 */
	private List<HouseShipinBean.ResultBean> beans=new ArrayList<>();
	String classId2="";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_house3);
		setTitle("视频租房");
		// Read before initView because the first request, sent from there, posts classId2.
		classId2=getIntent().getExtras().getString("class2");
		viewInit();
		initView();
	}
	
	public void viewInit() {
		listView = (XListView)findViewById(R.id.aty_prd_list);
	}

	public void initView() {
		initXlistView();
		getSpList();
	}
	
	private void initXlistView() {
		adapter = new NormalMessage2Adapter(mcontext, beans);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(
				new XListView.IXListViewListener() {
					@Override
					public void onRefresh() {
						getSpList();
					}

					@Override
					public void onLoadMore() {
					}
				});
	}
	
	/**
	 * On status 200 the rows are replaced in full. Another status toasts the server's errstring
	 * and keeps the old rows, and any exception while parsing empties the list with no message.
	 * Both callbacks hide the progress dialog and end the refresh header.
	 */
	private void getSpList() {
		
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("class2", classId2);	
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/VideoRental",params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("renzheng", responseInfo.result);
						listView.stopRefresh();
						try {
							HouseShipinBean bean = new Gson().fromJson(responseInfo.result, HouseShipinBean.class);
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
