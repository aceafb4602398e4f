/*
 * Shows a paged, pull-to-refresh list of forum posts beneath a header holding a signup form, a
 * summary of recent signups and two navigation links. onCreate builds the list and adapter,
 * inflates the header, then fires two independent POST requests: one fills the header's signup
 * count and names, the other loads page 1 of posts into the shared list. Refresh resets the page
 * counter to 1, load-more increments it, and a failed load rolls it back. Submitting the form
 * validates the fields locally, posts them, and on success clears the form and reloads both
 * requests.
 */
package com.melledex.qizon.jiajuinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PhoneBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JiaJuinfoListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * One-based page number sent with each list request; refresh, load-more, failure rollback and
	 * a successful signup all change it.
	 */
	private int page = 1;
	private int pageSize = 20;
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	/**
	 * The adapter holds this same instance, so it is only cleared or appended to in place and
	 * never reassigned; otherwise notifyDataSetChanged would refresh a stale list.
	 */
	private List<SylbaListBean.SylbaoListResult> list = new ArrayList<SylbaListBean.SylbaoListResult>();
	@ZyInjector(click = "onClick", id = R.id.common_right)
	private TextView common_right;

	private SylbaAdapter adapter;
	/**
	 * These header views stay null until initTop runs, so the request callbacks and
	 * submitZhuangxiu depend on initTop having run first.
	 */
	private TextView tv_name ;
	private TextView tv_phone ;
	private TextView tv_qq;
	private LinearLayout linear_shenqing;
	private TextView tv_shenqingcount ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitle("\u5bb6\u5c45\u88c5\u4fee");
		// initView sets up the adapter and listeners, then initTop fills the header fields; both
		// must finish before the two requests, whose callbacks write into those views.
		initView();
		initTop();
		getBaoMingList();
		getList();
	}
	
	public void initTop(){
		View topview = LayoutInflater.from(mcontext).inflate(R.layout.activity_jiajutop,null);
		TextView tv_left = (TextView) topview.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) topview.findViewById(R.id.tv_right);
		tv_name = (TextView) topview.findViewById(R.id.tv_name);
		tv_phone = (TextView) topview.findViewById(R.id.tv_phone);
		tv_qq = (TextView) topview.findViewById(R.id.tv_qq);
		TextView tv_submit = (TextView) topview.findViewById(R.id.tv_submit);
		linear_shenqing = (LinearLayout) topview.findViewById(R.id.linear_shenqing);//报名列表
		tv_shenqingcount = (TextView) topview.findViewById(R.id.tv_shenqingcount);
		
		tv_submit.setOnClickListener(this);
		tv_right.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		// The header takes list position 1, which is why the item click handler subtracts 2.
		listView.addHeaderView(topview);// 作为头部
		
	}
	
	public void initView() {
		common_right.setVisibility(View.VISIBLE);
		common_right.setText("\u53d1\u5e16");
		
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new SylbaAdapter(mcontext, list);
		listView.setAdapter(adapter);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getList();
			}

			@Override
			public void onLoadMore() {
				// Only the counter moves here; if the request fails, getList's failure callback
				// undoes the increment.
				page++;
				getList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the first two rows are the list's own header and the top view
				if (position - 2 < 0 || position - 2 >= list.size()) {
					return;
				}
				Intent intent = new Intent(JiaJuinfoListActivity.this, LiaoDetailActivity.class);
				intent.putExtra("id", list.get(position - 2).getID());
				intent.putExtra("title", list.get(position - 2).getLname());
				intent.putExtra("content", list.get(position - 2).getLcontent());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit://提交
		submitZhuangxiu();
		break;
		case R.id.tv_left://热门活动
			 Intent intent = new Intent(this,HotActListActivity.class);
			 intent.putExtra("title", "\u70ed\u95e8\u6d3b\u52a8");
			 intent.putExtra("type", "hot");
			 startActivity(intent);
		break;
		case R.id.tv_right://折扣活动
			Intent intent1 = new Intent(this,DiscountActListActivity.class);
			startActivity(intent1);
		break;
		case R.id.common_right://发帖
			// Only the post button reaches this branch, through the injected click binding on
			// common_right rather than a listener set in initTop.
			selUserInfo("liao");
		break;
		}
	}
	
	/**
	 * 获取报名列表
	 */
	public void getBaoMingList(){
		RequestParams params = new RequestParams();
		String urlPath = "Jia/searchUser";
		// Each request shows the progress indicator, and each of its callbacks dismisses it,
		// whether the call succeeds or fails.
		showProgress();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,"https://www.app-host.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("shopList", arg1);
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("getdealList", arg0.result);
						dismissProgress();
						try {
							PhoneBean bean = new Gson().fromJson(arg0.result,PhoneBean.class);
							if (bean.getStatus() == 200) {
								// Clearing first keeps repeat calls, such as the reload after a
								// signup, from stacking old rows on top of new ones.
								linear_shenqing.removeAllViews();
								tv_shenqingcount.setText("\u5df2\u6709"+bean.getResult().getCount()+"\u4f4d\u4e1a\u4e3b\u7533\u8bf7\u4e86\u6b64\u670d\u52a1");
								// At most five signups are shown, even when the count reports
								// more; with three entries the loop adds three rows.
								for(int i=0;i<5 && i<bean.getResult().getBao().size();i++){
								      View mview = LayoutInflater.from( getApplicationContext( ) ).inflate( R.layout.item1, null );
								      LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, 2 );//线
									  View view_line = new TextView(getApplicationContext());
									  view_line.setLayoutParams(layoutParams_view_line);
								      TextView tv_text = (TextView) mview.findViewById( R.id.text );
								      tv_text.setText(bean.getResult().getBao().get(i).getName()+" "+bean.getResult().getBao().get(i).getTel());
									  linear_shenqing.addView(mview);
								}
							} else {
								Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A malformed body, or a null result or bao list, ends up here, and
							// the header keeps its previous contents.
							e.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * 获取论坛列表
	 */
	public void getList(){
		RequestParams params = new RequestParams();
		String urlPath = "Jia/jiaoliu"; 
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageSize + "");
		showProgress();
		new HttpUtils().send(HttpRequest.HttpMethod.POST,"https://www.app-host.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undoing the increment means the next load-more asks for the same page
						// again: if page 3 fails, page goes back to 2, and the next scroll asks
						// for 3.
						if (page > 1) {
							page--;
						}
						Log.e("jiaoju", arg1);
						dismissProgress();
						// Both indicators are stopped whichever gesture started the request,
						// because the callback cannot tell refresh from load-more.
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.v("jiaju", arg0.result);
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						try {
							SylbaListBean bean = new Gson().fromJson(arg0.result,SylbaListBean.class);
							// Page 1 replaces the list and later pages append, so a refresh drops
							// all rows loaded before it.
							if (page == 1) {
								list.clear();
							}
							// Total is a string parsed here, and rows are added only while page
							// does not exceed it; with total "3", a request for page 4 adds
							// nothing. A non-numeric total throws NumberFormatException, which the
							// catch below absorbs.
							if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page) {
								list.addAll(bean.getResult().getList());
							}
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
		
	}
	
	/**
	 * 报名
	 */
	public void submitZhuangxiu(){
		
		String name = tv_name.getText().toString().trim();
		String phone = tv_phone.getText().toString().trim();
		String qq = tv_qq.getText().toString().trim();
		// The checks run in a fixed order, and the first that fails shows its toast and stops; a
		// name like "ab1" therefore gets the digit message, not the letter one.
		if(name.equals("")){
			Toast.makeText(mcontext, "\u8bf7\u8f93\u5165\u62a5\u540d\u59d3\u540d",Toast.LENGTH_SHORT).show();
		}else{
			// find() looks for a digit anywhere in the name, not only at the start.
			Pattern p = Pattern.compile("[0-9]");
			Matcher m = p.matcher(name);
			if(m.find()){
				Toast.makeText(mcontext, "\u540d\u5b57\u4e2d\u4e0d\u5141\u8bb8\u542b\u6709\u6570\u5b57",Toast.LENGTH_SHORT).show();
			}else{
				Pattern idNumPatten = Pattern.compile("[a-zA-Z]");
				Matcher matcher = idNumPatten.matcher(name);
				if(matcher.find()){
					Toast.makeText(mcontext, "\u540d\u5b57\u4e2d\u4e0d\u5141\u8bb8\u542b\u6709\u5b57\u6bcd",Toast.LENGTH_SHORT).show();
				}else{
					if(phone.equals("")){
						Toast.makeText(mcontext, "\u8bf7\u8f93\u5165\u62a5\u540d\u7535\u8bdd",Toast.LENGTH_SHORT).show();
					}else{
						// Only the length is checked, so any 11 characters pass, whatever they
						// are.
						if(phone.length() != 11){
							Toast.makeText(mcontext, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7",Toast.LENGTH_SHORT).show();
						}else{
							if(qq.equals("")){
								Toast.makeText(mcontext, "\u8bf7\u8f93\u5165\u60a8\u7684QQ",Toast.LENGTH_SHORT).show();
							}else{
									RequestParams params = new RequestParams();
									params.addBodyParameter("Name", name);
									params.addBodyParameter("Tel", phone);
									params.addBodyParameter("QQ", qq);
									showProgress();
									new HttpUtils().send(
											HttpRequest.HttpMethod.POST,
											"https://www.app-host.example/App/Jia/zxBaoMing",
											params, new RequestCallBack<String>() {

												@Override
												public void onFailure(
														HttpException arg0,
														String arg1) {
													Log.e("riji", arg1);
													dismissProgress();
												}

												@Override
												public void onSuccess(
														ResponseInfo<String> arg0) {
													Log.v("riji", arg0.result);
													dismissProgress();
													try {
														MessageBean bean = new Gson()
																.fromJson(
																		arg0.result,
																		MessageBean.class);
														if (bean.getStatus() == 200) {
															tv_name.setText("");
															tv_phone.setText("");
															tv_qq.setText("");
															WinToast.makeText(mcontext, "\u62a5\u540d\u6210\u529f").show();
															// Reloads the signup header, then restarts the post
															// list at page 1 so the new entry can show up in
															// both.
															getBaoMingList();
															page = 1;
															getList();
														} else {
															WinToast.makeText(mcontext, bean.getErrmessage()).show();
														}
													} catch (Exception e) {
														e.printStackTrace();
														// A body that cannot be parsed counts as a failed
														// signup, and the form keeps what was typed.
														WinToast.makeText(mcontext, "\u62a5\u540d\u5931\u8d25").show();
													}
												}
											});
								}
							}
						}
					}
				}
			}
		}
	
}
