/*
 * Fragment version of the same list: it inflates a shared layout, hides two of its sections,
 * fetches items with pull-to-refresh and opens a detail screen for a tapped row. onCreateView
 * inflates into the view field first, because viewInit finds every child through it. initXlistView
 * then binds the adapter and getList sends the first request. The beans list is shared with the
 * adapter and refilled in place on each 200 response.
 */
package com.melledex.qizon.framelayout;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListViewNoScroll;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.BussMessageAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class HouseBussinessFragment extends BaseFragment
        implements View.OnClickListener{
	/**
	 * Root view from onCreateView; it must be set before viewInit, which calls findViewById on it.
	 */
	private View view;
	private XListViewNoScroll listView;
	private BussMessageAdapter adapter;
	private List<HouseBussinessBean.ResultBean> beans=new ArrayList<>();
	private LinearLayout linear;
	private ImageView iv_publis;
	private LinearLayout sousuoLinear;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_house, container, false);
		viewInit();
		initView();
		return view;
	}
	
	public void viewInit() {
		listView = (XListViewNoScroll)view.findViewById(R.id.aty_prd_list);
		iv_publis = (ImageView) view.findViewById(R.id.iv_publis);
		linear = (LinearLayout) view.findViewById(R.id.linear);
		sousuoLinear = (LinearLayout) view.findViewById(R.id.sousuoLinear);
		// Only the publish image stays active here; the two LinearLayout sections are hidden.
		linear.setVisibility(View.GONE);
		iv_publis.setOnClickListener(this);
		sousuoLinear.setVisibility(View.GONE);
	}

	public void initView() {
		initXlistView();
		getList();
	}
	
	private void initXlistView() {
		// Adapter and click handler read the same beans list, so row positions map onto it once
		// the header offset is taken off.
		adapter = new BussMessageAdapter(mcontext, beans);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(
				new XListViewNoScroll.IXListViewListener() {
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
				// Example: the first data row arrives as position 1 and reads beans.get(0).
				bundle.putString("id",beans.get(position-1).getID());
				bundle.putString("title",beans.get(position-1).getName());
				bundle.putString("type","house");
				gotoActivity(RenZhengDetailActivity.class,bundle);
			}
		});
	}
	
	private void getList() {
		
		showProgress();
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
							// Only status 200 touches the rows, and the result replaces them in
							// full rather than appending, matching load-more being off.
							if(bean.getStatus()==200){
								beans.clear();
								beans.addAll(bean.getResult());
								adapter.notifyDataSetChanged();
							}else{
								Toast.makeText(mcontext,bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// Clearing here means a bad reply shows an empty list under the
							// data-error toast instead of the old rows.
							beans.clear();
							adapter.notifyDataSetChanged();
							e.printStackTrace();
							WinToast.makeText(mcontext,
									"数据异常，请刷新重试！").show();
						}
					}
					@Override
					public void onFailure(HttpException e, String s) {
						// A network failure keeps the current rows; only the dialog and refresh
						// header are ended.
						dismissProgress();
						listView.stopRefresh();
						WinToast.makeText(mcontext,
								"网络异常，请刷新重试！").show();
					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// iv_publis is the only view given this listener in viewInit, so it is the one case; it
		// calls selUserInfo with "mess".
		switch (v.getId()){
			case R.id.iv_publis:
				selUserInfo("mess");
				break;
		}
	}
}
