/*
 * Shows the wedding section as one scrolling list. Its header holds a six-cell topic grid, a
 * sign-up form and shortcut tiles, and a paged list of posts from Marry/jiaoliu sits below it.
 * onCreate fills the grid labels, requests the first page, inflates the header, then wires the
 * adapters and listeners; initTop has to run before initList because it assigns gridView and the
 * form views that initList and saveSignup use. initGridView fetches the topic ids that grid taps
 * pass to LiaoDetailActivity, while pull-to-refresh and load-more change the shared page counter
 * and refetch. saveSignup validates the form and posts it to Marry/baoMing, clearing the form when
 * the server answers with status 200.
 */
package com.melledex.qizon.marriage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.melledex.qizon.bean.MerryBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 喜庆婚嫁
 */
public class MarriageActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Rows for the grid's SimpleAdapter, one map per label under the key "text"; initDate fills it
	 * before initList binds it.
	 */
	private List<Map<String, Object>> data_list;
	/**
	 * Injected title-bar button; onCreate shows it with the text 发帖, and its clicks reach onClick.
	 */
	@ZyInjector(click="onClick",id = R.id.common_right)
	private TextView common_right;
	/**
	 * 宫格各项名称
	 */
	private String[] textName = new String[] { "选婚期", "订婚", "登记结婚", "订酒店", "婚纱照", "订婚庆" };
	/**
	 * Assigned in initTop from the header layout, so it stays null until initTop has run.
	 */
	private GridView gridView;
	/**
	 * The six project boxes stand for codes 1 to 6 in saveSignup, in this order.
	 */
	private CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5,
			checkBox6;
	private EditText et_marryname, et_marryphone, et_marrydate; // 姓名，电话，日期
	private TextView tv_marrysave;
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	private MerryBean bean;
	private SylbaAdapter adapter;
	private List<MerryBean.Marry> merryBeans = new ArrayList<MerryBean.Marry>();
	private SimpleAdapter sim_adapter;
	/**
	 * One-based page number shared by refresh, load-more and initBottomDate; a failed request
	 * rolls it back.
	 */
	private int page = 1;
	private int pageSize = 20;
	/**
	 * Topic ids for the six grid cells in textName order; they stay null until initGridView's
	 * response is parsed.
	 */
	private String xuanHunId, dinghunId, dengjiId, dingHotelId, hunshaId,
			hunqingId;
	private SylbaListBean listitem;
	/**
	 * Backing rows of the post list; the adapter reads this same instance, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<SylbaListBean.SylbaoListResult> list=new ArrayList<SylbaListBean.SylbaoListResult>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("喜庆婚嫁");
		
		// Keeps the keyboard closed when the screen opens, even though the header holds text
		// fields.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				
		data_list = new ArrayList<Map<String, Object>>();
		// initDate must come before initList so the grid adapter sees the labels, and initTop
		// before initList so gridView is set.
		initDate();
		initBottomDate();
		initTop();
		initList();
		common_right.setVisibility(View.VISIBLE);
		common_right.setText("发帖");
	}

	private void initList() {
		String[] from = new String[] { "text" };
		int[] to = new int[] { R.id.text };
		// The adapter wraps list itself, so later clear and addAll calls show up after a notify.
		adapter=new SylbaAdapter(mcontext, list);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			
			@Override
			public void onRefresh() {
				// Refresh goes back to the first page; initBottomDate then clears the old rows
				// before adding the new ones.
				page = 1;
				initBottomDate();
			}
			
			@Override
			public void onLoadMore() {
				// The page is raised before the request; the failure handler lowers it again so a
				// failed load-more can retry the same page.
				page++;
				initBottomDate();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The first two rows are not posts, so position 2 maps to list index 0 and
				// position 5 to index 3.
				if (position < 2) {
					return;
				}
				Intent intent = new Intent(MarriageActivity.this,
						LiaoDetailActivity.class);
				intent.putExtra("id",
						list.get(position-2).getID());
				intent.putExtra("title",
						list.get(position-2).getLname());
				intent.putExtra("content",
						list.get(position-2).getLcontent());
				startActivity(intent);
			}
		});
		// from and to bind each map's "text" value to R.id.text inside R.layout.item.
		sim_adapter = new SimpleAdapter(this, data_list, R.layout.item, from, to);

		gridView.setAdapter(sim_adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MarriageActivity.this,
						LiaoDetailActivity.class);
				// Positions follow textName order: tapping cell 3 sends dingHotelId with the title
				// 订酒店. Before initGridView's response arrives, the id extra is null.
				if (position == 0) {
					intent.putExtra("id", xuanHunId);
					intent.putExtra("title", "选婚期");
				} else if (position == 1) {
					intent.putExtra("id", dinghunId);
					intent.putExtra("title", "订婚");
				} else if (position == 2) {
					intent.putExtra("id", dengjiId);
					intent.putExtra("title", "登记结婚");
				} else if (position == 3) {
					intent.putExtra("id", dingHotelId);
					intent.putExtra("title", "订酒店");
				} else if (position == 4) {
					intent.putExtra("id", hunshaId);
					intent.putExtra("title", "婚纱照");
				} else if (position == 5) {
					intent.putExtra("id", hunqingId);
					intent.putExtra("title", "订婚庆");
				}
				// Every cell sends the same content text.
				intent.putExtra("content", "结婚喜事");
				startActivity(intent);
			}
		});
		
		// The grid ids are fetched only after the grid's adapter and click listener are in place.
		initGridView();
	}

	/**
	 * 头布局
	 */
	public void initTop() {
		// Inflated without a parent and added with addHeaderView at the end, which makes it a list
		// row and shifts item positions.
		View top = LayoutInflater.from(mcontext).inflate(
				R.layout.activity_marrytop, null);
		gridView = (GridView) top.findViewById(R.id.gridview);
		et_marryname = (EditText) top.findViewById(R.id.et_marryname);
		et_marryphone = (EditText) top.findViewById(R.id.et_marryphone);
		et_marrydate = (EditText) top.findViewById(R.id.et_marrydate);
		checkBox1 = (CheckBox) top.findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) top.findViewById(R.id.checkBox2);
		checkBox3 = (CheckBox) top.findViewById(R.id.checkBox3);
		checkBox4 = (CheckBox) top.findViewById(R.id.checkBox4);
		checkBox5 = (CheckBox) top.findViewById(R.id.checkBox5);
		checkBox6 = (CheckBox) top.findViewById(R.id.checkBox6);
		tv_marrysave = (TextView) top.findViewById(R.id.tv_marrysave);
		RelativeLayout Linear_hunsha = (RelativeLayout) top
				.findViewById(R.id.linear_hunsha);
		RelativeLayout Linear_hunqing = (RelativeLayout) top
				.findViewById(R.id.linear_hunqing);
		RelativeLayout Linear_zuanjie = (RelativeLayout) top
				.findViewById(R.id.linear_zuanjie);
		RelativeLayout Linear_hunlian = (RelativeLayout) top
				.findViewById(R.id.linear_hunlian);
		RelativeLayout Linear_xiaoli = (RelativeLayout) top
				.findViewById(R.id.linear_xiaoli);
		RelativeLayout Linear_album = (RelativeLayout) top
				.findViewById(R.id.linear_album);
		// The new-activity icon, the six tiles and the save button all share this activity's
		// onClick.
		top.findViewById(R.id.iv_newactivity).setOnClickListener(this);
		Linear_hunqing.setOnClickListener(this);
		Linear_album.setOnClickListener(this);
		Linear_zuanjie.setOnClickListener(this);
		Linear_hunlian.setOnClickListener(this);
		Linear_hunsha.setOnClickListener(this);
		Linear_xiaoli.setOnClickListener(this);
		tv_marrysave.setOnClickListener(this);
		listView.addHeaderView(top);
	}

	/**
	 * 创建宫格文字
	 */
	private void initDate() {
		// One map per label, so grid cell order matches array order.
		for (int i = 0; i < textName.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("text", textName[i]);
			data_list.add(map);
		}
	}
	
	/**
	 * gridview配置值
	 */
	public void initGridView() {
		RequestParams requestParams = new RequestParams();
		String urlPath = "Marry/changshi";
		// Both callbacks dismiss the progress shown here.
		showProgress();
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/" + urlPath,
				requestParams, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						Log.e("shopList", s);
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("getdealList", responseInfo.result);
						dismissProgress();
						try {
							bean = new Gson().fromJson(responseInfo.result,
									MerryBean.class);
							// Keys are the same labels as in textName. If any lookup throws, the
							// catch below stops the remaining assignments, and the ids set before
							// it keep their values.
							xuanHunId = bean.getResult().get("选婚期").getId();
							dinghunId = bean.getResult().get("订婚").getId();
							dengjiId = bean.getResult().get("登记结婚").getId();
							dingHotelId = bean.getResult().get("订酒店").getId();
							hunshaId = bean.getResult().get("婚纱照").getId();
							hunqingId = bean.getResult().get("订婚庆").getId();

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * list列表值
	 */
	public void initBottomDate() {
		showProgress();
		RequestParams requestParams = new RequestParams();
		// Page and page size are sent as string body fields.
		requestParams.addBodyParameter("page", page + "");
		requestParams.addBodyParameter("pagesize", pageSize + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/"
				+ "Marry/jiaoliu", requestParams,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException e, String s) {
						// Undoes the increment from onLoadMore; the page never drops below 1.
						if (page > 1) {
							page--;
						}
						Log.e("newsShopListTopN", s);
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("marriylist--", responseInfo.result);
						dismissProgress();
						// Both indicators are stopped because either gesture may have started this
						// request.
						listView.stopLoadMore();
						listView.stopRefresh();
						try {
							listitem = new Gson().fromJson(responseInfo.result,
									SylbaListBean.class);
							// Only status 200 changes the rows; other statuses leave the list as
							// it was.
							if(listitem.getStatus()==200){
								if (page == 1) {
									list.clear();
								}
								// 仅在未超出总页数时追加
								if(Integer.parseInt(listitem.getResult().getPage().getTotal()) >= page){
									list.addAll(listitem.getResult().getList());
								}
								// Runs even when the total check skipped the append: with total
								// "3" and page 4 the rows stay the same. A total that is not a
								// number makes parseInt throw, which jumps to the catch and skips
								// this call.
								adapter.notifyDataSetChanged();
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 提交婚庆报名
	 */
	public void saveSignup() {
		HttpUtils httpUtils = new HttpUtils();
		// The cookie store is attached to this client, so the sign-up post carries the stored
		// cookies.
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getApplicationContext());
		httpUtils.configCookieStore(cookieStore);
		String date = et_marrydate.getText().toString(), name = et_marryname
				.getText().toString(), phone = et_marryphone.getText()
				.toString();
		// Codes of the checked projects joined by commas: boxes 1 and 3 give "1,3,", boxes 2 and 6
		// give "2,6", and nothing checked gives an empty string.
		StringBuffer stringBuffer = new StringBuffer();

		if (checkBox1.isChecked()) {
			stringBuffer.append("1,");
		}
		if (checkBox2.isChecked()) {
			stringBuffer.append("2,");
		}
		if (checkBox3.isChecked()) {
			stringBuffer.append("3,");
		}
		if (checkBox4.isChecked()) {
			stringBuffer.append("4,");
		}
		if (checkBox5.isChecked()) {
			stringBuffer.append("5,");
		}
		if (checkBox6.isChecked()) {
			stringBuffer.append("6");
		}

		// Checks stop at the first failure and show one toast. The order is date, name, phone,
		// then projects.
		if (date.equals("")) {
			Toast.makeText(mcontext, "请输入您的婚期", Toast.LENGTH_SHORT).show();
		} else if (!date.contains("-")) {
			Toast.makeText(mcontext, "请按照格式输入婚期", Toast.LENGTH_SHORT).show();
		} else if (name.equals("")) {
			Toast.makeText(mcontext, "请输入您的姓名", Toast.LENGTH_SHORT).show();
		} else {
			// find searches anywhere in the name, so a single digit is enough to reject it.
			Pattern p = Pattern.compile("[0-9]");
			Matcher m = p.matcher(name);
			if (m.find()) {
				Toast.makeText(mcontext, "名字中不允许含有数字", Toast.LENGTH_SHORT).show();
			} else {
				Pattern pattern = Pattern.compile("[a-zA-Z]");
				Matcher mc = pattern.matcher(name);

				if (mc.find()) {
					Toast.makeText(mcontext, "名字中不允许含有字母", Toast.LENGTH_SHORT).show();
				} else if (phone.equals("")) {
					Toast.makeText(mcontext, "请输入您的电话", Toast.LENGTH_SHORT).show();
				} else if (phone.length() != 11) {
					Toast.makeText(mcontext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
				} else if (stringBuffer.toString().equals("")) {
					Toast.makeText(mcontext, "请输入您要筹办的项目", Toast.LENGTH_SHORT).show();
				} else {
					RequestParams requestParams = new RequestParams();
					requestParams.addBodyParameter("Name", name);
					requestParams.addBodyParameter("wedding_time", date);
					// mr carries the comma-joined project codes built above.
					requestParams.addBodyParameter("mr", stringBuffer
							.toString());
					requestParams.addBodyParameter("Tel", phone);

					String urlPath = "Marry/baoMing";
					showProgress();
					httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/" + urlPath,
							requestParams, new RequestCallBack<String>() {
								@Override
								public void onFailure(HttpException e, String s) {
									Log.e("shopList", s);
									dismissProgress();
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> responseInfo) {
									Log.v("baoming", responseInfo.result);
									dismissProgress();
									try {
										MessageBean bean = new Gson().fromJson(
												responseInfo.result,
												MessageBean.class);

										// On status 200 the form is cleared and the keyboard
										// hidden; any other status shows the server's error
										// message and keeps the input.
										if (bean.getStatus() == 200) {
											WinToast.makeText(mcontext,
													bean.result).show();
											et_marrydate.setText("");
											et_marryname.setText("");
											et_marryphone.setText("");
											checkBox1.setChecked(false);
											checkBox2.setChecked(false);
											checkBox3.setChecked(false);
											checkBox4.setChecked(false);
											checkBox5.setChecked(false);
											checkBox6.setChecked(false);
											InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
											imm.hideSoftInputFromWindow(
													getCurrentFocus()
															.getWindowToken(), 0);
										} else {
											WinToast.makeText(mcontext,
													bean.getErrmessage())
													.show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks from the title button and every header view registered in initTop.
		switch (v.getId()) {
		// The post button hands off to the base activity's selUserInfo with "liao".
		case R.id.common_right:
				selUserInfo("liao");
			break;
		case R.id.iv_newactivity:
			Intent intent = new Intent(MarriageActivity.this, NewActListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_marrysave:
			saveSignup();
			break;
		// Each tile opens its own list screen with no extras.
		case R.id.linear_hunsha:
			Intent intent1 = new Intent(MarriageActivity.this,
					WeddingListActivity.class);
			startActivity(intent1);
			break;
		case R.id.linear_hunqing:
			Intent intent2 = new Intent(MarriageActivity.this,
					HunQingListActivity.class);
			startActivity(intent2);
			break;
		case R.id.linear_zuanjie:
			Intent intent3 = new Intent(MarriageActivity.this,
					ZuanjieListActivity.class);
			startActivity(intent3);
			break;
		case R.id.linear_hunlian:
			Intent intent4 = new Intent(MarriageActivity.this,
					LoveStoryListActivity.class);
			startActivity(intent4);
			break;
		case R.id.linear_xiaoli:
			Intent intent5 = new Intent(MarriageActivity.this,
					XiaoLiListActivity.class);
			startActivity(intent5);
			break;
		case R.id.linear_album:
			Intent intent6 = new Intent(MarriageActivity.this,
					AlbumListActivity.class);
			startActivity(intent6);
			break;

		default:
			break;
		}

	}

}
