/*
 * Loads information categories from the server into a grid and, on a tap, opens the listing screen
 * matching the category's ID. onCreateView inflates the layout, runs initView, then reuses the
 * categories in infoList or fetches them with selList. selList refills infoList in place and
 * rebinds the adapter, and the grid listener looks up the tapped position in that same list.
 * Tapping the publish icon calls selUserInfo, which sends the stored session cookies and routes to
 * posting or to login based on the reply.
 */
package com.melledex.qizon.framelayout;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.LifeGridViewAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.lifeinfo.LifeServiceActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.NormalMess4Activity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.OfferClassListActivity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.message.PhoneMessActivity;
import com.melledex.qizon.message.ZhaoPinMessActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class LifeInfoFragment extends BaseFragment implements
		View.OnClickListener {
	private GridView gv_life;
	/**
	 * Lives as long as the fragment instance, so a rebuilt view can show loaded categories without
	 * another request; selList is its only writer.
	 */
	private List<LifeInfoBean.ResultBean> infoList=new ArrayList<>();
	private LifeGridViewAdapter adapter;
	private ImageButton iv_back;
	private ImageView iv_publis;
	private ImageView iv_search;
	private TextView tv_fabu;
	private TextView tv_title;
	/**
	 * Set in onCreateView before initView, which searches it for every child view.
	 */
	View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.fragment_lifeinfo, container, false);
		initView();
		// With no arguments the header keeps the layout's text; otherwise the "title" string
		// replaces it.
		Bundle b=this.getArguments();
		if (b!=null){
			tv_title.setText(b.getString("title"));
		}
		// An empty list, on first creation or after a failed load, starts a fetch; otherwise the
		// existing items are bound to a new adapter.
		if(infoList.size()>0)
		{
			adapter=new LifeGridViewAdapter(getActivity(), infoList);
			gv_life.setAdapter(adapter);
		}else{
			selList();
		}
		return view;
	}
	private void initView() {
		gv_life=(GridView)view.findViewById(R.id.gv_life);
		iv_back=(ImageButton)view.findViewById(R.id.common_back);
		iv_publis=(ImageView)view.findViewById(R.id.iv_publis);
		iv_search=(ImageView)view.findViewById(R.id.iv_search);
		tv_fabu=(TextView)view.findViewById(R.id.tv_fabu);
		tv_title=(TextView)view.findViewById(R.id.tv_title);
		iv_publis.setOnClickListener(this);

		// The top bar keeps only the publish icon; back button, publish text and search icon are
		// hidden.
		iv_back.setVisibility(View.GONE);
		tv_fabu.setVisibility(View.GONE);
		iv_publis.setVisibility(View.VISIBLE);
		iv_search.setVisibility(View.GONE);
		gv_life.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {


				Intent intent2=new Intent(getActivity(), NormalMessActivity.class);
				Intent intent3=new Intent(getActivity(), CarMessActivity.class);
				Intent intent4=new Intent(getActivity(), HouseMess2Activity.class);
				Intent intent5=new Intent(getActivity(), PersonMessActivity.class);
				Intent intent6=new Intent(getActivity(), PhoneMessActivity.class);
				// position indexes infoList because the adapter shows that list. Each known ID
				// selects a screen and passes "title" plus "class1" equal to the ID;
				// NormalMessActivity routes also pass "jiage", "1" for 101, 102, 111 and 127, "0"
				// for 108. Unlisted IDs fall through with no action.
				String myid=infoList.get(position).getID();
				if(myid.equals("101")){

					intent2.putExtra("title", "淘货信息");
					intent2.putExtra("class1", "101");
					intent2.putExtra("jiage", "1");
					startActivity(intent2);
				}else if(myid.equals("102")){
					intent2.putExtra("title", "宠物信息");
					intent2.putExtra("class1", "102");
					intent2.putExtra("jiage", "1");
					startActivity(intent2);
				}else if(myid.equals("104")){
					// 104 and 126 pass their extras in a Bundle through gotoActivity instead of an
					// Intent.
					Bundle b=new Bundle();
					b.putString("title", "招聘信息列表");
					b.putString("class1","104");
					gotoActivity(ZhaoPinMessActivity.class, b);
				}else if(myid.equals("107")){
					gotoActivity(LifeServiceActivity.class);
				}else if(myid.equals("108")){
					intent2.putExtra("title", "招生信息");
					intent2.putExtra("class1", "108");
					intent2.putExtra("jiage", "0");
					startActivity(intent2);
				}else if(myid.equals("109")){
					intent3.putExtra("title", "汽车信息列表");
					intent3.putExtra("class1", "109");
					startActivity(intent3);

				}else if(myid.equals("110")){
					// 110 is the one category sent to NormalMess4Activity, with "jiage" as "0".
					Intent intent7=new Intent(getActivity(), NormalMess4Activity.class);
					intent7.putExtra("title", "商务服务信息");
					intent7.putExtra("class1", "110");
					intent7.putExtra("jiage", "0");
					startActivity(intent7);
				}else if(myid.equals("111")){
					intent2.putExtra("title", "出兑信息");
					intent2.putExtra("class1", "111");
					intent2.putExtra("jiage", "1");
					startActivity(intent2);

				}
				else if(myid.equals("116")){
					intent6.putExtra("title", "号码信息列表");
					intent6.putExtra("class1", "116");
					startActivity(intent6);
				}
				else if(myid.equals("117")){
					intent4.putExtra("title", "房屋信息列表");
					intent4.putExtra("class1", "117");
					startActivity(intent4);

				}
				else if(myid.equals("126")){
					Bundle b=new Bundle();
					b.putString("title", "求职简历");
					b.putString("class1","126");
					gotoActivity(OfferClassListActivity.class, b);
				}
				else if(myid.equals("127")){
					intent2.putExtra("title", "农业信息");
					intent2.putExtra("class1", "127");
					intent2.putExtra("jiage", "1");
					startActivity(intent2);

				}

			}
		});
	}
	/**
	 * Queries the current user with the saved session. The persistent cookie store must be set on
	 * the HttpUtils before send so the cookies go with the request.
	 */
	public void selUserInfo() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getActivity().getApplicationContext());
		http.configCookieStore(myCookieStore);
		RequestParams params = new RequestParams();
		String url = "User/info";
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.app-server.example/App/" + url,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String data) {
						Log.e("userInfo", data);
						WinToast.makeText(getActivity(),
								"网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.v("userInfo", info.result);
						try {
							LoginBean myLoginBean = new Gson().fromJson(
									info.result, LoginBean.class);
							// Status 200 means logged in and opens the posting screen; any other
							// status toasts the server's errmessage and opens login.
							if (myLoginBean.getStatus() == 200) {
								gotoActivity(MessPostMainActivity.class);
							} else {
								WinToast.makeText(
										getActivity(),
										"您还未登录，" + myLoginBean.getErrmessage())
										.show();
								gotoActivity(LoginActivity.class);
							}
						} catch (Exception e) {
							// Unparseable or null bodies end here and get the same network-error
							// toast as a failed request.
							e.printStackTrace();
							WinToast.makeText(getActivity(),
									"网络异常，请刷新重试！").show();
						}
					}
				});

	}
	/**
	 * Fetches the category list. Progress shown here is dismissed in both callbacks before
	 * parsing, so a parse error cannot leave it visible.
	 */
	public void selList() {
		showProgress();
		RequestParams params = new RequestParams();
		String url = "Info/InfoClass";
		// 创建HttpUtils
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.app-server.example/App/" + url,
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String data) {
						Log.e("infoclass", data);
						dismissProgress();

						WinToast.makeText(getActivity(),
								"网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						Log.v("infoclass", info.result);
						dismissProgress();
						try {
							LifeInfoBean myBean = LifeInfoBean
									.objectFromData(info.result);
							// A status other than 200 leaves infoList and the grid as they were
							// and shows nothing.
							if (myBean.getStatus() == 200) {
								// Cleared and refilled rather than reassigned, so the click
								// listener keeps reading the current list.
								infoList.clear();
								infoList.addAll(myBean.getResult());
								adapter=new LifeGridViewAdapter(getActivity(), infoList);
								gv_life.setAdapter(adapter);
							}
						} catch (Exception e) {
							// Parse failures are only printed; the grid keeps its earlier content.
							e.printStackTrace();
						}
					}
				});
	}
	@Override
	public void onClick(View v) {
		// Only the publish icon registers this listener, so its case is the one path taken.
		switch (v.getId()) {
			case R.id.iv_publis:
				selUserInfo();
				break;


		}
	}
}
