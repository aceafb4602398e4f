/*
 * Lists car dealers from one POST that carries no parameters, in a list with pull-to-refresh and
 * with load-more turned off. The same getList runs at creation and on each pull. A status of 200
 * replaces the beans list that the adapter reads, while any other status only toasts the server's
 * message. Tapping a row opens the detail screen with that row's id and name and the type "car".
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

/**
 * 认证车商：列出全部认证车商，点击进入车商详情；下拉刷新，不分页。
 */
public class CarBussinessActiviy extends BaseActivity {
	private XListView listView;
	private BussMessageAdapter adapter;
	/**
	 * The adapter holds this same list object, so reassigning the field would leave the adapter
	 * showing the old rows. It is cleared and refilled instead.
	 */
	private List<HouseBussinessBean.ResultBean> beans=new ArrayList<>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carbussiness);
		setTitle("认证车商");
		listView = (XListView)findViewById(R.id.aty_prd_list);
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
				bundle.putString("id",beans.get(position-1).getID());
				bundle.putString("title",beans.get(position-1).getName());
				bundle.putString("type","car");
				gotoActivity(RenZhengDetailActivity.class,bundle);
			}
		});
	}
	
	private void getList() {
		showProgress();
		// Ends any pull animation before the request, and both callbacks stop it again once an
		// answer or a failure arrives.
		listView.stopRefresh();
		RequestParams params = new RequestParams();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Ershouche/CarBusiness",params,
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
							// A parse failure lands here, including the null bean Gson returns for
							// an empty body. It empties the list so stale rows do not stay beside
							// the error toast.
							beans.clear();
							adapter.notifyDataSetChanged();
							e.printStackTrace();
							WinToast.makeText(mcontext,
									"数据异常，请刷新重试！").show();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure keeps the current rows and only hides the progress and
						// the pull header.
						dismissProgress();
						listView.stopRefresh();
						WinToast.makeText(mcontext,
								"网络异常，请刷新重试！").show();
					}
				});
	}
}
