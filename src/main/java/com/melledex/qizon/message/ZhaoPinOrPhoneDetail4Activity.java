/*
 * Shows the detail page of one listing; the code handles two values of the "type" intent extra:
 * "zhaopin" for a job posting and "phone" for a phone-number listing. onCreate reads the id, type
 * and title extras and builds the list adapters. SelMessageByID then starts one of two side
 * requests (hot jobs or similar numbers) and posts the id to the matching detail endpoint. The
 * detail response fills the text views, the image pager and its dots, the welfare grid, the phone
 * list and the recommendation list. The click handler uses that loaded data for calling, chat and
 * sharing, and the class also takes page-change, recommended-job and share callbacks.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.base.BaseApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.FuliRecycleAdapter;
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.adapter.PhoneMessageAdapter;
import com.melledex.qizon.adapter.PhoneRecycleAdapter;
import com.melledex.qizon.adapter.ZhaoPinRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.bean.PhoneMessBean;
import com.melledex.qizon.bean.PhoneMessBean2;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ShMessageBean2;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.CircleTransform;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PermissionUtil;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.SharePreferencesUtils;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ZhaoPinOrPhoneDetail4Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OneCallBack, UMShareListener {
	private MessageAdapter adapter2;
	private MyListView listView;
	private PhoneMessageAdapter adapterPhone;
	private MyListView phoneListView;
	@ZyInjector(click = "onClick", id = R.id.common_right2)
	private TextView common_right2;
	@ZyInjector(id = R.id.iv_head)
	private ImageView iv_head;
	@ZyInjector(id = R.id.tv_messagetopic)
	private TextView tv_messagetitle;
	@ZyInjector(id = R.id.tv_message_price)
	private TextView tv_message_price;
	@ZyInjector(id = R.id.tv_master)
	private TextView tv_master;
	@ZyInjector(id = R.id.tv_mes_master)
	private TextView tv_mes_master;
	@ZyInjector(id = R.id.tv_mess)
	private TextView tv_messge;
	@ZyInjector(id = R.id.tv_mess1)
	private TextView tv_mess1;
	@ZyInjector(id = R.id.tv_mes_phone)
	private TextView tv_mes_phone;
	@ZyInjector(id = R.id.tv_mes_qq)
	private TextView tv_mes_qq;
	@ZyInjector(id = R.id.tv_mes_weixin)
	private TextView tv_mes_weixin;
	@ZyInjector(id = R.id.tv_mess_content)
	private TextView tv_msg_content;
	@ZyInjector(click = "onClick", id = R.id.linear_call)
	private LinearLayout linear_call;
	@ZyInjector(click = "onClick", id = R.id.linear_sendmsg)
	private LinearLayout linear_sendmsg;
	@ZyInjector(click = "onClick", id = R.id.linear_liuyan)
	private LinearLayout linear_liuyan;
	@ZyInjector(id = R.id.btn_liuyan)
	private TextView btn_liuyan;

	@ZyInjector(id = R.id.xingzhiText)
	private TextView xingzhiText;
	@ZyInjector(id = R.id.myRecycleview)
	private RecyclerView recyclerView;
	@ZyInjector(id = R.id.listText)
	private TextView listText;

	/**
	 * Listing id from the intent; every request sends it as the "id" body parameter, and the share
	 * link appends it.
	 */
	private String id;
	/**
	 * Stays null until a detail response parses; the chat click checks for that, and oneOpera
	 * reads its uid and ID.
	 */
	private ZhaoPinPhoneBean zhaopinBean;
	/**
	 * Backing list for the similar-numbers list; loadSimilarPhones refills it in place and then
	 * notifies adapterPhone.
	 */
	private List<PhoneMessBean.Bao> beansPhone = new ArrayList<>();
	/**
	 * Backing list for the hot-jobs list; loadHotJobs refills it in place and then notifies
	 * adapter2.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<>();
	private PhoneRecycleAdapter phoneAdapter;
	private ZhaoPinRecycleAdapter adapter;
	// 福利列表
	@ZyInjector(id = R.id.fuliRecycle)
	private RecyclerView fuliRecycle;
	private FuliRecycleAdapter fuliAdapter;
	@ZyInjector(id = R.id.linear_fuli)
	LinearLayout linear_fuli;

	// Viewpager相关布局, views为存放View的集合, vpAdapter为适配器
	@ZyInjector(id = R.id.viewpager)
	private MyViewpaper viewPager;
	/**
	 * One ImageView per image path; it is handed to the ViewPagerAdapter in initRecycle, while
	 * initViewPager fills it and only afterwards sets that adapter on the pager.
	 */
	private ArrayList<View> views = new ArrayList<>();
	private ViewPagerAdapter vpAdapter;
	@ZyInjector(id = R.id.frag_top)
	private FrameLayout frag_top;
	@ZyInjector(id = R.id.imgRadio)
	private RadioButton imgRadio;

	// 图片轮播的指示点
	private ImageView[] points;
	// 当前选中的图片索引值
	private int currentIndex;

	// 顶部滚动图片的点
	@ZyInjector(id = R.id.ll_point)
	private LinearLayout ll_point;

	/**
	 * Replaced by img_count from the detail response; zero or less hides the image frame,
	 * otherwise it sets how many indicator dots initPoint and setCurPoint handle.
	 */
	private int topImageCount = 1;


	private String title;
	/**
	 * Starts as "" so the SMS body and share text never hold null before the detail arrives.
	 */
	private String topic = "";
	/**
	 * Both share strings are set to the topic on a successful load; sharing earlier sends empty
	 * title and text.
	 */
	private String shareTitle ="";
	private String shareDes = "";

	/**
	 * Selects endpoints, adapters and which contact-name getter is used; the code acts only on
	 * "zhaopin" and "phone".
	 */
	private String type;

	// 电话列表
	private List<String> phoneList = new ArrayList<>();
	// 图片列表
	private List<String> imgList = new ArrayList<>();
	//福利列表
	private List<String> fuliList = new ArrayList<>();

	/**
	 * Recommendation rows taken from the detail response: numList from its num array in phone
	 * mode, list from its recruit array in job mode.
	 */
	private List<ZhaoPinPhoneBean.ResultBean.NumBean> numList = new ArrayList<>();
	private List<ZhaoPinPhoneBean.ResultBean.RecruitBean> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_msgdetail);
		// The extras must be read before initRecycle and SelMessageByID, since both branch on
		// type; the type extra must be present, or its equals calls throw NullPointerException.
		this.id = getIntent().getStringExtra("id");
		this.type = getIntent().getStringExtra("type");
		this.title = getIntent().getStringExtra("title");
		this.common_right2.setVisibility(View.VISIBLE);
		setTitle(title);

		initRecycle();
		SelMessageByID(id);

		// Both lower lists are built in either mode, but only the side request matching type ever
		// fills its backing list.
		listView = (MyListView) findViewById(R.id.aty_prd_list);
		adapter2 = new MessageAdapter(mcontext, beans, "house");
		listView.setAdapter(adapter2);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Tapping a hot job starts a new instance of this activity in job mode for that
				// row's ID, stacked on the current one.
				Intent intent = new Intent(mcontext, ZhaoPinOrPhoneDetail4Activity.class);
				intent.putExtra("id", beans.get(position).getID());
				intent.putExtra("type", "zhaopin");
				intent.putExtra("title", "招聘信息详情");
				startActivity(intent);
			}
		});

		phoneListView = (MyListView) findViewById(R.id.aty_prd_list2);
		adapterPhone = new PhoneMessageAdapter(mcontext, beansPhone);
		phoneListView.setAdapter(adapterPhone);
		phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Tapping a similar number does the same in phone mode, passing the row's uid as
				// the id.
				Intent intent = new Intent(getApplicationContext(), ZhaoPinOrPhoneDetail4Activity.class);
				intent.putExtra("id", beansPhone.get(position).getUid());
				intent.putExtra("type", "phone");
				intent.putExtra("title", "号码信息详情");
				startActivity(intent);
			}
		});
	}

	// 初始化Recycleview
	public void initRecycle() {
		// A vertical list with nested scrolling off, so it scrolls along with the page around it
		// instead of on its own.
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setNestedScrollingEnabled(false);
		recyclerView.setNestedScrollingEnabled(false);

		// In phone mode the welfare grid gets neither layout manager nor adapter; only job mode
		// sets it up as a four-column grid.
		if (type.equals("phone")) {
			phoneAdapter = new PhoneRecycleAdapter(mcontext, numList);
			recyclerView.setAdapter(phoneAdapter);
			listText.setText("猜你喜欢");
		} else if (type.equals("zhaopin")) {
			fuliRecycle.setLayoutManager(new GridLayoutManager(this,4));
			adapter = new ZhaoPinRecycleAdapter(mcontext, list, this);
			recyclerView.setAdapter(adapter);
			fuliAdapter = new FuliRecycleAdapter(mcontext,fuliList);
			fuliRecycle.setAdapter(fuliAdapter);
			listText.setText("推荐职位");
		}
		vpAdapter = new ViewPagerAdapter(views);
	}

	/**
	 * 根据ID查询详情
	 */
	public void SelMessageByID(String id) {
		// Only the detail request gets the persisted cookie store; the two side requests build
		// plain HttpUtils instances.
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		String url = "";
		RequestParams params = new RequestParams();
		// The type picks the path under the App base and starts the side request before the detail
		// request is sent, so both are in flight together; each callback dismisses the progress it
		// opened.
		if (type.equals("zhaopin")) {
			url = "zhaopin/info_detail";
			loadHotJobs(id);
		} else if (type.equals("phone")) {
			url = "Haoma/info_detail";
			loadSimilarPhones(id);
		}
		params.addBodyParameter("id", id);
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						Log.e("data", response.result);
						try {
							// Any parse failure or null result lands in the catch below, which
							// only prints the trace and leaves the views as they were.
							zhaopinBean = new Gson().fromJson(response.result, ZhaoPinPhoneBean.class);
							ZhaoPinPhoneBean.ResultBean result = zhaopinBean.getResult();

							if (zhaopinBean.getStatus() == 200) {
								// Each optional field is normalised to "" so the later equals
								// checks and concatenations never meet null; both contact-name
								// spellings are read because phone mode uses one and job mode the
								// other.
								topic = result.getTopic() == null ? "" : result.getTopic();
								String class2 = result.getClass2() == null ? "" : result.getClass2();
								String class1 = result.getClass1() == null ? "" : result.getClass1();
								String content = result.getContent() == null ? "" : result.getContent();
								String createTime = result.getCreateTime() == null ? "" : result.getCreateTime();
								String contactMan = result.getContactMan() == null ? "" : result.getContactMan();
								String contactman = result.getContactman() == null ? "" : result.getContactman();
								String qy = result.getQy() == null ? "" : result.getQy();
								String tel = result.getTel() == null ? "" : result.getTel();
								String tel2 = result.getTel2() == null ? "" : result.getTel2();
								String qq = result.getQq() == null ? "" : result.getQq();
								String weiXin = result.getWeiXin() == null ? "" : result.getWeiXin();
								String jg = result.getJg() == null ? "" : result.getJg();
								String click = result.getClick() == null ? "" : result.getClick();
								String unit = result.getUnit() == null ? "" : result.getUnit();
								String fuli = result.getFuli() == null ? "" : result.getFuli();
								// img_count controls visibility and dot count, while img_arr
								// supplies the actual pages.
								topImageCount = result.getImg_count();
								imgList = result.getImg_arr();

								shareTitle = topic;
								shareDes = shareTitle;

								// For example, img_count 0 hides the frame and skips
								// initViewPager; img_count 3 shows it and builds pages and dots.
								if (topImageCount <= 0) {
									frag_top.setVisibility(View.GONE);
								} else {
									frag_top.setVisibility(View.VISIBLE);
									initViewPager();
								}

								if (type.equals("zhaopin")) {
									// Welfare tags arrive comma-separated; empty pieces are
									// dropped, so "a,,b" gives the two tags a and b.
									String[] fulis = fuli.split(",");
									for (int i=0;i<fulis.length ; i++){
										if (!fulis[i].equals("")){
											fuliList.add(fulis[i]);
										}
									}
									fuliAdapter.notifyDataSetChanged();
								}

								// In phone mode fuliList is never filled, so the welfare section
								// is always hidden there.
								if (fuliList.size()<=0){
									linear_fuli.setVisibility(View.GONE);
								}else {
									linear_fuli.setVisibility(View.VISIBLE);
								}
								// Non-empty tel and tel2 are collected in that order; the call
								// sheet and tomess read numbers from this list.
								if (!tel.equals("")) {
									phoneList.add(tel);
								}
								if (!tel2.equals("")) {
									phoneList.add(tel2);
								}

								tv_messagetitle.setText(topic);
								// Phone mode hides the price and shows contactman; job mode shows
								// the jg price and contactMan.
								if (type.equals("phone")) {
									tv_message_price.setVisibility(View.GONE);
									tv_master.setText(contactman);
									tv_mes_master.setText("联系人：" + contactman);
									btn_liuyan.setText(contactman);
								} else {
									tv_message_price.setVisibility(View.VISIBLE);
									tv_message_price.setText(jg);
									tv_master.setText(contactMan);
									tv_mes_master.setText("联系人：" + contactMan);
									btn_liuyan.setText(contactMan);
								}
								tv_mes_phone.setText("联系电话：" + tel + "  " + tel2);
								// A missing QQ or WeChat id hides its row; the placeholder text is
								// still set on the hidden view.
								if (qq.equals("")){
									qq = "暂无";
									tv_mes_qq.setVisibility(View.GONE);
								}
								if (weiXin.equals("")){
									weiXin = "暂无";
									tv_mes_weixin.setVisibility(View.GONE);
								}
								tv_mes_qq.setText("QQ号：" + qq);
								tv_mes_weixin.setText("微信号：" + weiXin);
								tv_msg_content.setText(content);
								tv_messge.setText("发布时间：" + createTime);
								tv_mess1.setText("区域：" + qy + "   单位名称："+unit);
								// An empty unit name marks the poster as an individual, any other
								// value as a company.
								if ("".equals(unit)) {
									xingzhiText.setText("个人");
								}else {
									xingzhiText.setText("单位");
								}

								// The avatar is loaded only when a photo path exists; getUrl makes
								// relative paths absolute, and Picasso resizes it to a 170dp
								// square and crops it round.
								String photoUrl = zhaopinBean.getResult().getUser_photo();
								if (photoUrl != null && !"".equals(photoUrl)) {
									Picasso.with(ZhaoPinOrPhoneDetail4Activity.this)
											.load(getUrl(zhaopinBean.getResult().getUser_photo()))
											.resize(ImageUtils.dip2px(mcontext, 170), ImageUtils.dip2px(mcontext, 170))
											.transform(new CircleTransform()).centerCrop().into(iv_head);
								}
								if (type.equals("phone")){
									numList.addAll(result.getNum());
									phoneAdapter.notifyDataSetChanged();
								}else if (type.equals("zhaopin")){
									list.addAll(result.getRecruit());
									adapter.notifyDataSetChanged();
								}
								// Auto-scroll is started with 4000 on every successful load, even
								// when the image frame was hidden.
								viewPager.startAutoScroll(4000);
							} else {
								WinToast.makeText(mcontext, zhaopinBean.getErrstring()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the fields keep their defaults, so later clicks see an empty
						// phone list and a null detail.
						dismissProgress();
						WinToast.makeText(mcontext, "网络请求失败，请稍后重试").show();
					}

				});
	}

	/**
	 * 获取热门职位
	 *
	 * @param idInfo
	 */
	private void loadHotJobs(String idInfo) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", idInfo);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/zhaopin/hotJob", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						Log.e("commonmess", response.result);
						try {
							ShMessageBean2 shmes = new Gson().fromJson(response.result, ShMessageBean2.class);
							if (shmes.getStatus() == 200) {
								// Clearing first makes each result replace the earlier rows; the
								// empty-result branch ends with the same empty list.
								beans.clear();
								if (shmes.getResult().size() == 0) {
									beans.clear();
									adapter2.notifyDataSetChanged();
								} else {
									beans.addAll(shmes.getResult());
									adapter2.notifyDataSetChanged();
								}
							} else {
								// A non-200 status keeps the earlier rows and shows only the
								// server's error string.
								Toast.makeText(mcontext, shmes.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							// A parse failure empties the list instead of leaving stale rows.
							beans.clear();
							adapter2.notifyDataSetChanged();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

				});
	}

	// 获取相似号码
	private void loadSimilarPhones(String idInfo) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", idInfo);
		Log.e("post", idInfo + "---------------------------号码");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Haoma/similarHaoma", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						Log.e("commonmess", response.result);
						try {
							PhoneMessBean2 shmes = new Gson().fromJson(response.result, PhoneMessBean2.class);
							if (shmes.getStatus() == 200) {
								// Same replace-or-empty pattern as loadHotJobs, applied to
								// beansPhone and adapterPhone.
								beansPhone.clear();
								if (shmes.getResult().size() == 0) {
									beansPhone.clear();
									adapterPhone.notifyDataSetChanged();
								} else {
									beansPhone.addAll(shmes.getResult());
									adapterPhone.notifyDataSetChanged();
								}
							} else {
								Toast.makeText(mcontext, shmes.getErrstring(), Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							beansPhone.clear();
							adapterPhone.notifyDataSetChanged();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

				});
	}

	// 发信息
	public void tomess() {

		// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the first number,
		// with the body prefilled around the topic; phoneList must hold at least one number or
		// get(0) throws.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		sendIntent.setData(Uri.parse("smsto:" + phoneList.get(0)));
		sendIntent.putExtra("sms_body", "我在便民网上看到'" + topic + "'的信息，请与我联系，谢谢！");
		startActivity(sendIntent);
	}

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager() {

		// The label starts at page 1 of imgList.size(); onPageSelected updates it as the user
		// swipes.
		imgRadio.setText("图片   1/" + imgList.size());
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < imgList.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			String url = imgList.get(i);
			// Each stored path is relative and gets the site root prefixed before loading without
			// cropping.
			ImageUtils.showImageNoCrop(mcontext, "https://www.portal.example/" + url, iv);
			views.add(iv);
		}
		// The adapter is attached only after views is filled, so the pager starts with every page
		// present.
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);
		initPoint();
	}

	/**
	 * 初始化图片轮播指示点
	 */
	private void initPoint() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mParams.setMargins(5, 0, 5, 0);
		// The dot count comes from topImageCount, not from imgList; for 3 it makes dots 0 to 2 and
		// marks dot 0 current by disabling it.
		points = new ImageView[topImageCount];
		for (int i = 0; i < topImageCount; i++) {
			points[i] = new ImageView(this);
			points[i].setLayoutParams(mParams);
			points[i].setBackgroundResource(R.drawable.viewpager_point);
			points[i].setEnabled(true);
			points[i].setTag(Integer.valueOf(i));
			ll_point.addView(points[i]);
		}
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}

	// 打电话
	public void tophone(String mPhoneNumber) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still has to start
		// the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Once request TO_SMS is granted, the SMS screen is opened.
		case CodeNum.TO_SMS:
			// verifyPermissions decides from grantResults; on denial only a toast pointing to
			// system settings is shown.
			if (PermissionUtil.verifyPermissions(grantResults)) {
				tomess();
			} else {
				Toast.makeText(mcontext, "您拒绝进行通讯,请到设置里面开启权限", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.linear_sendmsg:
			// An empty cached chat token is treated as an expired login. Before zhaopinBean has
			// loaded, the user is told to wait.
			String cacheToken = SharePreferencesUtils.get("rongyunToken", "");
			if ("".equals(cacheToken)) {
				isLogin();
			} else if (zhaopinBean == null || zhaopinBean.getResult() == null) {
				WinToast.makeText(mcontext, "数据加载中，请稍候").show();
			} else {
				// The contact's name and avatar go into the RongIM user cache, then the cached
				// token is used to connect before the private chat opens with the poster's
				// user_id.
				String photoUrl = getUrl(zhaopinBean.getResult().getUser_photo());
				RongIM.getInstance().refreshUserInfoCache(new UserInfo(zhaopinBean.getResult().getUser_id(),
						type.equals("phone") ? zhaopinBean.getResult().getContactman() : zhaopinBean.getResult().getContactMan(), Uri.parse(photoUrl)));
				BaseApplication.getMyApp().connect(cacheToken);
				RongIM.getInstance()
						.startPrivateChat(this, zhaopinBean.getResult().getUser_id(),
								type.equals("phone") ? zhaopinBean.getResult().getContactman()
										: zhaopinBean.getResult().getContactMan());
			}
			break;
		case R.id.linear_call:
			// One number gives a one-item sheet unless it is "无" or empty; two numbers give a
			// two-item sheet; any other count shows nothing. Each item dials through tophone.
			if (phoneList.size() > 0) {
				if (phoneList.size() == 1 && (!phoneList.get(0).equals("无") && !phoneList.get(0).equals(""))) {
					new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false)
							.setCanceledOnTouchOutside(false).addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
									new ActionSheetDialog.OnSheetItemClickListener() {
										@Override
										public void onClick(int which) {
											tophone(phoneList.get(0));
										}
									})
							.show();
				}

				if (phoneList.size() == 2) {
					new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false)
							.setCanceledOnTouchOutside(false)
							.addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									tophone(phoneList.get(0));
								}
							}).addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									tophone(phoneList.get(1));
								}
							}).show();
				}
			}

			break;
		case R.id.common_right2:
			// imgList may be null when the response had no img_arr; it is replaced here so the
			// size check below can run.
			if (imgList == null) {
				imgList = new ArrayList<>();
			}
			UMImage image = null;
			// The first image, made absolute with the site root, becomes the share picture; an
			// empty first path or no images falls back to the launcher icon.
			if (imgList.size() > 0) {
				if (!imgList.get(0).equals("")) {
					String url = "https://www.portal.example/" + imgList.get(0);
					image = new UMImage(ZhaoPinOrPhoneDetail4Activity.this, url);// 网络图片

				} else {
					image = new UMImage(ZhaoPinOrPhoneDetail4Activity.this, R.mipmap.ic_launcher);
				}

			} else {
				image = new UMImage(ZhaoPinOrPhoneDetail4Activity.this, R.mipmap.ic_launcher);
			}
			// The share panel offers only WeChat chat and Moments; the link is built from id, and
			// this activity receives the result callbacks.
			new ShareAction(ZhaoPinOrPhoneDetail4Activity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText(shareDes).withTitle(shareTitle).withMedia(image)
					.withTargetUrl("https://m.portal.example/pview/" + id).setCallback(this).open();
			break;
		default:
			break;
		}
	}
	/**
	 * 字符串拼接
	 */
	public static String getUrl(String urls) {

		// Null or empty gives the default face image; a value containing neither "http:" nor
		// "https:" gets the site root prefixed, so "Uploads/u.png" becomes a full site URL;
		// anything else is returned unchanged.
		if  (urls == null || "".equals(urls)) {
			urls = "https://www.portal.example/Public/images/face.gif";
		} else {
			if (urls.indexOf("http:") == -1 && urls.indexOf("https:") == -1) {
				urls = "https://www.portal.example/" + urls;
			}
		}
		return urls;
	}

	public void isLogin() {
		// Opens the login screen after the expiry toast.
		WinToast.makeText(this, "帐号过期，请登录").show();
		Bundle bundle = new Bundle();
		bundle.putBoolean("user", true);
		gotoActivity(LoginActivity.class);
	}

	/**
	 * 点击推荐投递返回的位置
	 */
	@Override
	public void oneOpera(int i) {
		// The recruit adapter calls this with a row index; its rows come from the same successful
		// response that set zhaopinBean, so zhaopinBean is loaded by then.
		String info_uid = zhaopinBean.getResult().getUid();
		String info_id = zhaopinBean.getResult().getID();
		String recruit_id = list.get(i).getId();
		Bundle bundle = new Bundle();
		bundle.putString("info_uid", info_uid);
		bundle.putString("info_id", info_id);
		// The résumé chooser gets the listing's uid and ID plus the chosen recruit row's id.
		bundle.putString("recruit_id", recruit_id);
		gotoActivity(ChooseJianLiActivity.class, bundle);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * viewPager选项卡监听
	 */
	@Override
	public void onPageSelected(int pos) {
		// pos is zero-based and the label is one-based, so the second of five pages reads 2/5.
		currentIndex = pos;
		setCurPoint(pos);
		imgRadio.setText("图片    " + (pos + 1) + "/" + imgList.size());
	}

	/**
	 * 滑动时显示小圆点
	 * 
	 * @param positon
	 */
	private void setCurPoint(int positon) {
		// All dots are re-enabled, then only the selected one is disabled; positon must be below
		// topImageCount.
		for (int i = 0; i < topImageCount; i++) {
			points[i].setEnabled(true);
		}
		points[positon].setEnabled(false);
	}

	@Override
	public void onResult(SHARE_MEDIA media) {
        // The three share callbacks only report success, failure or cancel through Tmsg.
        Tmsg("分享成功");
	}

	@Override
	public void onError(SHARE_MEDIA media, Throwable throwable) {
		Tmsg("分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
		Tmsg("取消分享");
	}
}
