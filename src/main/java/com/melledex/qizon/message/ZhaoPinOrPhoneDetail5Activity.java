/*
 * Shows one classified listing fetched by id, either a job post or a phone-number post, depending
 * on the "type" intent extra. onCreate reads the extras, sets up the recycler adapters for that
 * type and calls SelMessageByID. Its callback fills the text views, image pager, dots, benefit
 * grid and phone list. It then starts the hot-jobs request for job posts; similar numbers are
 * requested alongside the detail for phone posts. The click handlers for calling, texting,
 * chatting, sharing and applying read the lists and zhaopinBean that this callback fills.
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
import com.melledex.qizon.adapter.Message3Adapter;
import com.melledex.qizon.adapter.PhoneMessageAdapter;
import com.melledex.qizon.adapter.PhoneRecycleAdapter;
import com.melledex.qizon.adapter.ZhaoPinRecycle6Adapter;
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

public class ZhaoPinOrPhoneDetail5Activity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener, OneCallBack,UMShareListener {

	/**
	 * Heading above myRecycleview; initRecycle sets its text according to type.
	 */
	@ZyInjector(id = R.id.listText)
	private TextView listText;

	@ZyInjector(id = R.id.xingzhiText)
	private TextView xingzhiText;

	@ZyInjector(id = R.id.myRecycleview)
	private RecyclerView recyclerView;

	@ZyInjector(id = R.id.btn_liuyan)
	private TextView btn_liuyan;
	/**
	 * The click attribute routes taps to onClick, which runs oneOpera2 for this view.
	 */
	@ZyInjector(click = "onClick", id = R.id.linear_toudi)
	private LinearLayout linear_toudi;
	@ZyInjector(click = "onClick", id = R.id.linear_liuyan)
	private LinearLayout linear_liuyan;
	@ZyInjector(click = "onClick", id = R.id.common_right2)
	private TextView common_right2;
	@ZyInjector(click = "onClick", id = R.id.linear_call)
	private LinearLayout linear_call;
	@ZyInjector(click = "onClick", id = R.id.linear_sendmsg)
	private LinearLayout linear_sendmsg;
	@ZyInjector(id = R.id.fuliRecycle)
	private RecyclerView fuliRecycle;

	/**
	 * Benefit section, hidden by the detail callback whenever fuliList ends up empty.
	 */
	@ZyInjector(id = R.id.linear_fuli)
	LinearLayout linear_fuli;

	/**
	 * Job recycler adapter, created only for "zhaopin" and given this activity as its OneCallBack.
	 */
	private ZhaoPinRecycle6Adapter adapter;
	private FuliRecycleAdapter fuliAdapter;
	private MyListView listView;
	/**
	 * Backs phoneListView with beansPhone, the similar-number results.
	 */
	private PhoneMessageAdapter adapterPhone;
	private MyListView phoneListView;

	/**
	 * Created only when type is "phone"; the detail callback touches it only in that branch.
	 */
	private PhoneRecycleAdapter phoneAdapter;

	/**
	 * id, type and title come from the launching intent; id is also the key of the share link.
	 */
	private String id;
	private String type;
	private String title;

	@ZyInjector(id = R.id.tv_master)
	private TextView tv_master;
	@ZyInjector(id = R.id.tv_mes_master)
	private TextView tv_mes_master;
	@ZyInjector(id = R.id.tv_mes_phone)
	private TextView tv_mes_phone;
	@ZyInjector(id = R.id.tv_mes_qq)
	private TextView tv_mes_qq;
	@ZyInjector(id = R.id.tv_mes_weixin)
	private TextView tv_mes_weixin;
	@ZyInjector(id = R.id.tv_mess)
	private TextView tv_messge;
	@ZyInjector(id = R.id.tv_mess1)
	private TextView tv_mess1;
	@ZyInjector(id = R.id.tv_mess_content)
	private TextView tv_msg_content;
	@ZyInjector(id = R.id.tv_messagetopic)
	private TextView tv_messagetitle;

	@ZyInjector(id = R.id.iv_head)
	private ImageView iv_head;

	@ZyInjector(id = R.id.frag_top)
	private FrameLayout frag_top;

	@ZyInjector(id = R.id.imgRadio)
	private RadioButton imgRadio;

	/**
	 * Null until the detail request succeeds; onClick and oneOpera2 check it before use.
	 */
	private ZhaoPinPhoneBean zhaopinBean;
	@ZyInjector(id = R.id.viewpager)
	private MyViewpaper viewPager;
	private ViewPagerAdapter vpAdapter;
	// 圆点指示标志
	@ZyInjector(id = R.id.ll_point)
	private LinearLayout ll_point;
	/**
	 * One dot per topImageCount, built in initPoint; a dot's index matches the pager page it
	 * marks.
	 */
	private ImageView[] points;
	// 当前页下标
	private int currentIndex;

	/**
	 * Similar-number rows, replaced wholesale on each successful loadSimilarPhones response.
	 */
	private List<PhoneMessBean.Bao> beansPhone = new ArrayList<PhoneMessBean.Bao>();

	/**
	 * Hot-job rows shown in listView, replaced wholesale by loadHotJobs.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
	/**
	 * vpAdapter receives this list in initRecycle before any image exists; initViewPager appends
	 * the ImageViews and only then attaches vpAdapter to the pager.
	 */
	private ArrayList<View> views = new ArrayList<View>();
	/**
	 * Overwritten by img_count from the detail response; it decides whether the pager frame is
	 * shown and how many dots are built.
	 */
	private int topImageCount = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgdetail5);
		// type must be present, since initRecycle and SelMessageByID both call type.equals on it.
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		title = getIntent().getStringExtra("title");
		r_id=getIntent().getStringExtra("r_id");
		common_right2.setVisibility(View.VISIBLE);
		setTitle(title);
		initRecycle();
		// The HTTP calls return asynchronously, after the rest of onCreate has created adapter2
		// and adapterPhone, which their callbacks use.
		SelMessageByID(id);
		listView=(MyListView) findViewById(R.id.aty_prd_list);
		adapter2=new Message3Adapter(mcontext, beans,"house");
		listView.setAdapter(adapter2);
		// Tapping a hot job reopens this same activity as a job post, passing that row's ID and
		// r_id.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mcontext,
						ZhaoPinOrPhoneDetail5Activity.class);
				intent.putExtra("id", beans.get(position).getID());
				intent.putExtra("r_id",beans.get(position).getR_id());
				intent.putExtra("type", "zhaopin");
				intent.putExtra("title", "招聘信息详情");
				startActivity(intent);
			}
		});

		phoneListView=(MyListView) findViewById(R.id.aty_prd_list2);
		adapterPhone=new PhoneMessageAdapter(mcontext,beansPhone);
		phoneListView.setAdapter(adapterPhone);
		// Tapping a similar number opens ZhaoPinOrPhoneDetail4Activity with the row's uid as id.
		phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(),
						ZhaoPinOrPhoneDetail4Activity.class);
				intent.putExtra("id", beansPhone.get(position).getUid());
				intent.putExtra("type", "phone");
				intent.putExtra("title", "号码信息详情");
				startActivity(intent);
			}
		});
	}

	/**
	 * Attaches adapters over numList, list and fuliList while they are still empty; the detail
	 * callback fills them later and notifies. For a type other than "phone" or "zhaopin", no list
	 * adapter is set.
	 */
	public void initRecycle() {
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setNestedScrollingEnabled(false);

		recyclerView.setNestedScrollingEnabled(false);
		if (type.equals("phone")) {
			phoneAdapter = new PhoneRecycleAdapter(mcontext, numList);
			recyclerView.setAdapter(phoneAdapter);
			listText.setText("猜你喜欢");
		} else if (type.equals("zhaopin")) {
			// Benefits are shown as a four-column grid.
			fuliRecycle.setLayoutManager(new GridLayoutManager(this,4));
			adapter = new ZhaoPinRecycle6Adapter(mcontext, list,this);
			recyclerView.setAdapter(adapter);

			fuliAdapter = new FuliRecycleAdapter(mcontext, fuliList);
			fuliRecycle.setAdapter(fuliAdapter);
			listText.setText("相关热门职位");
		}
		vpAdapter = new ViewPagerAdapter(views);

	}

	/**
	 * Listing topic, kept for the SMS body and the share text.
	 */
	private String topic = "";

	private String shareTitle = "";
	private String shareDes = "";

	private Message3Adapter adapter2;

	/**
	 * Posts id to a type-specific detail path, adding r_id for job posts. This request uses a
	 * PersistentCookieStore; the two follow-up requests do not. Progress is shown here and
	 * dismissed in both callbacks.
	 */
	@SuppressWarnings("unused")
	public void SelMessageByID(String id) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		String url = "";
		RequestParams params = new RequestParams();

		// For any other type, url stays empty and the request goes to the bare base path.
		if (type.equals("zhaopin")) {
			url = "zhaopin/info_detail";
			params.addBodyParameter("r_id",r_id);
		} else if (type.equals("phone")) {
			url = "Haoma/info_detail";

			//获取相似的号码列表数据
			loadSimilarPhones(id);
		}
		params.addBodyParameter("id", id);
		http.send(HttpRequest.HttpMethod.POST, "https://www.classinfo.example/App/" + url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("data", responseInfo.result);
						try {
							// Any exception in parsing or filling views, including a null result,
							// is caught and only printed, so the page keeps its layout defaults.
							zhaopinBean = new Gson().fromJson(
									responseInfo.result, ZhaoPinPhoneBean.class);
							ZhaoPinPhoneBean.ResultBean result = zhaopinBean.getResult();
							if (zhaopinBean.getStatus() == 200) {
								// Each field falls back to "" so the equals checks and
								// concatenations below never meet null.
								topic = result.getTopic() == null ? ""
										: result.getTopic();
								String Class2 = result.getClass2() == null ? ""
										: result.getClass2();
								String Class1 = result.getClass1() == null ? ""
										: result.getClass1();
								String content = result.getContent() == null ? ""
										: result.getContent();
								String createTime = result.getCreateTime() == null ? ""
										: result.getCreateTime();
								String contactMan = result.getContactMan() == null ? ""
										: result.getContactMan();
								// Phone posts carry their contact in getContactman and job posts
								// in getContactMan; the type check further down picks one.
								String phoneConstansMan = result.getContactman() == null ? ""
										: result.getContactman();
								String qy = result.getQy() == null ? ""
										: result.getQy();
								String tel1 = result.getTel() == null ? ""
										: result.getTel();
								String tel2 = result.getTel2() == null ? ""
										: result.getTel2();
								String qq = result.getQq() == null ? "" : result
										.getQq();
								String wx = result.getWeiXin() == null ? ""
										: result.getWeiXin();
								String price = result.getJg() == null ? ""
										: result.getJg();
								String click = result.getClick() == null ? ""
										: result.getClick();
								String unit = result.getUnit() == null ? ""
										: result.getUnit();
								String fuli = result.getFuli() == null ? ""
										: result.getFuli();
								// img_count drives the pager; img_arr supplies the relative image
								// paths.
								topImageCount = result.getImg_count();
								imgList = result.getImg_arr();

								shareTitle = topic;
								shareDes = topic;

								// With img_count 0, the frame is hidden and initViewPager is
								// skipped, so no dots or page views are built.
								if (topImageCount <= 0) {
									frag_top.setVisibility(View.GONE);
								} else {
									frag_top.setVisibility(View.VISIBLE);
									initViewPager();
								}

								if (type.equals("zhaopin")) {
									// Benefits arrive comma-separated and empty pieces are
									// skipped. For example, "A,,B," splits into "A", "", "B"
									// (split drops trailing empties), which adds A and B.
									String fulis[] = fuli.split(",");
									for (int i = 0; i < fulis.length; i++) {
										if (!fulis[i].equals("")) {

											fuliList.add(fulis[i]);
										}
									}
									fuliAdapter.notifyDataSetChanged();
								}

								// For phone posts fuliList is never filled, so this always hides
								// the section for them.
								if (fuliList.size() <= 0) {
									linear_fuli.setVisibility(View.GONE);
								} else {
									linear_fuli.setVisibility(View.VISIBLE);
								}


								// phoneList receives at most two non-empty numbers; linear_call
								// and tomess read it.
								if (!tel1.equals("")) {
									phoneList.add(tel1);
								}
								if (!tel2.equals("")) {
									phoneList.add(tel2);
								}

								tv_messagetitle.setText(topic);

								if(type.equals("phone")){
									tv_master.setText(phoneConstansMan);
									tv_mes_master.setText("联系人：" + phoneConstansMan);
									btn_liuyan.setText(phoneConstansMan);
								}else{
									tv_master.setText(contactMan);
									tv_mes_master.setText("联系人：" + contactMan);
									btn_liuyan.setText(contactMan);
								}
								tv_mes_phone.setText("联系电话：" + tel1 + "  " + tel2);
								// An empty QQ or WeChat hides its row; the placeholder text is
								// still set on the hidden view.
								if (qq.equals("")) {
									qq = "暂无";
									tv_mes_qq.setVisibility(View.GONE);
								}
								if (wx.equals("")) {
									wx = "暂无";
									tv_mes_weixin.setVisibility(View.GONE);
								}
								tv_mes_qq.setText("QQ号：" + qq);
								tv_mes_weixin.setText("微信号：" + wx);
								tv_msg_content.setText(content);
								tv_messge.setText(createTime);
								tv_mess1.setText(qy + "  " + unit);
								// An empty unit marks the poster as an individual (个人); otherwise
								// it is shown as an organisation (单位).
								if ("".equals(unit)) {
									xingzhiText.setText("个人");
								}else{
									xingzhiText.setText("单位");
								}
								// The photo loads only when a path exists. getUrl prefixes
								// relative paths, and Picasso resizes the image to a 170dp square
								// and circle-crops it.
								String url = zhaopinBean.getResult().getUser_photo();
								if (url != null && !"".equals(url)) {
									Picasso.with(ZhaoPinOrPhoneDetail5Activity.this)
											.load(getUrl(zhaopinBean
													.getResult().getUser_photo()))
											.resize(ImageUtils.dip2px(mcontext, 170),
													ImageUtils.dip2px(mcontext, 170))
											.transform(new CircleTransform())
											.centerCrop().into(iv_head);
								}
								// Related rows are appended. For job posts, hot jobs are then
								// fetched by the first related row's job_category, and only if at
								// least one row came back.
								if (type.equals("phone")) {
									numList.addAll(result.getNum());
									phoneAdapter.notifyDataSetChanged();
								} else if (type.equals("zhaopin")) {
									list.addAll(result.getRecruit());
									adapter.notifyDataSetChanged();
									// 获取相关热门职位
									if(list.size()>0){
										loadHotJobs(id,list.get(0).getJob_category());
									}
								}
								// Auto-scroll starts even when the image frame was hidden.
								viewPager.startAutoScroll(4000);
							} else {
								// A non-200 status shows the server's errstring instead of filling
								// the page.
								WinToast.makeText(mcontext,
										zhaopinBean.getErrstring()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						WinToast.makeText(mcontext, "网络请求失败，请稍后重试").show();
					}
				});
	}

	/**
	 * Only job_category is posted. On status 200, beans is cleared before the new rows are added,
	 * so repeated loads don't stack. A parse failure also empties the list.
	 */
	private void loadHotJobs(String id,String job_category) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("job_category",job_category);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.classinfo.example/App/zhaopin/hotJob",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("commonmess", responseInfo.result);
						try {
							ShMessageBean2 bean = new Gson().fromJson(
									responseInfo.result, ShMessageBean2.class);
								if (bean.getStatus() == 200) {
									beans.clear();
									if (bean.getResult().size() == 0) {
										beans.clear();

										adapter2.notifyDataSetChanged();
									} else {
										beans.addAll(bean.getResult());
										adapter2.notifyDataSetChanged();

									}
								} else {
									Toast.makeText(mcontext, bean.getErrstring(),
											Toast.LENGTH_SHORT).show();
								}
						} catch (Exception e) {
							beans.clear();
							adapter2.notifyDataSetChanged();

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！")
								.show();
					}
				});
	}

	/**
	 * Posts the listing id and, like loadHotJobs, replaces beansPhone on status 200 or empties it
	 * when parsing fails.
	 */
	private void loadSimilarPhones(String id) {
		showProgress();
		RequestParams params = new RequestParams();

		params.addBodyParameter("id", id);
		Log.e("post", id + "---------------------------号码");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.classinfo.example/App/Haoma/similarHaoma",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("commonmess", responseInfo.result);
						try {
							PhoneMessBean2 bean = new Gson().fromJson(
									responseInfo.result, PhoneMessBean2.class);
							if (bean.getStatus() == 200) {
								beansPhone.clear();
								if (bean.getResult().size() == 0) {
									beansPhone.clear();

									adapterPhone.notifyDataSetChanged();
								} else {
									beansPhone.addAll(bean.getResult());
									adapterPhone.notifyDataSetChanged();

								}
							} else {
								Toast.makeText(mcontext, bean.getErrstring(),
										Toast.LENGTH_SHORT).show();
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
						WinToast.makeText(mcontext, "网络异常，请刷新重试！")
								.show();
					}
				});
	}

	/**
	 * Holds the zero to two numbers collected from the detail response; it stays empty until that
	 * response arrives.
	 */
	private List<String> phoneList = new ArrayList<String>();

	/**
	 * Replaced by the response's img_arr; the share handler turns a null value back into an empty
	 * list.
	 */
	private List<String> imgList = new ArrayList<String>();

	/**
	 * Recruit id from the intent, posted with job detail requests and used by oneOpera2 as
	 * recruit_id.
	 */
	String r_id="";

	/**
	 * Benefit tags split from the response's fuli string and shown by fuliAdapter.
	 */
	private List<String> fuliList = new ArrayList<String>();

	/**
	 * 发送短信
	 */
	public void tomess() {
		// Opens an SMS composer addressed to the first collected number, with a prefilled body
		// that quotes topic. onRequestPermissionsResult calls it once TO_SMS is granted.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		Uri uri = Uri.parse("smsto:" + phoneList.get(0));
		sendIntent.setData(uri);
		sendIntent.putExtra("sms_body", "我在示例网上看到'" + topic
				+ "'的信息，请与我联系，谢谢！");
		startActivity(sendIntent);
	}

	/**
	 * numList backs phoneAdapter and list backs the job adapter; oneOpera indexes list by the
	 * tapped position.
	 */
	private List<ZhaoPinPhoneBean.ResultBean.NumBean> numList = new ArrayList<ZhaoPinPhoneBean.ResultBean.NumBean>();
	private List<ZhaoPinPhoneBean.ResultBean.RecruitBean> list = new ArrayList<ZhaoPinPhoneBean.ResultBean.RecruitBean>();

	/**
	 * The label starts at 1/N, where N is imgList.size(). Each relative path gets the site root
	 * prefixed and is loaded into a new ImageView, which is appended to views before the adapter
	 * and page listener are attached.
	 */
	public void initViewPager() {
		imgRadio.setText("图片   1/" + imgList.size());
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < imgList.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(mParams);
			String url = imgList.get(i);
			ImageUtils.showImageNoCrop(mcontext,
					"https://www.classinfo.example/" + url, iv);
			views.add(iv);
		}
		viewPager.setAdapter(vpAdapter);
		viewPager.setOnPageChangeListener(this);

		initPoint();

	}

	/**
	 * Margins are in pixels. A dot marks the current page by being disabled; every other dot is
	 * enabled. For example, topImageCount 3 builds dots 0 to 2 and disables dot 0.
	 */
	private void initPoint() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mParams.setMargins(5, 0, 5, 0);
		points = new ImageView[topImageCount];

		for (int i = 0; i < topImageCount; i++) {
			points[i] = new ImageView(this);

			points[i].setLayoutParams(mParams);

			points[i].setBackgroundResource(R.drawable.viewpager_point);

			points[i].setEnabled(true);

			points[i].setTag(i);

			ll_point.addView(points[i]);

		}

		currentIndex = 0;

		points[currentIndex].setEnabled(false);

	}

	/**
	 * 点击电话按钮跳转到拨号页面
	 *
	 * @param phone
	 */
	public void tophone(String phone) {

		// ACTION_DIAL only opens the dialer with the number filled in and places no call; NEW_TASK
		// is set on the intent.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);

	}

	/**
	 * Only TO_SMS is handled: granted permissions lead to tomess, and a refusal shows a toast
	 * pointing to settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
	                                       int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case CodeNum.TO_SMS:
				// If request is cancelled, the result arrays are empty.

				if (PermissionUtil.verifyPermissions(grantResults)) {
					tomess();
				} else {
					Toast.makeText(mcontext,
							"您拒绝进行通讯,请到设置里面开启权限", Toast.LENGTH_SHORT)
							.show();
				}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_sendmsg://私信联系

				// An empty cached chat token sends the user to login. If the detail has not
				// loaded, a toast asks them to wait. Otherwise the peer's id, type-specific
				// contact name and photo URL are cached, the app connects with the token and a
				// private chat opens.
				String cacheToken = SharePreferencesUtils.get("rongyunToken", "");
				if ("".equals(cacheToken)) {
					isLogin();
				} else if (zhaopinBean == null || zhaopinBean.getResult() == null) {
					WinToast.makeText(mcontext, "数据加载中，请稍候").show();
				} else {
					String img = getUrl(zhaopinBean.getResult().getUser_photo());
					RongIM.getInstance().refreshUserInfoCache(
							new UserInfo(zhaopinBean
									.getResult().getUser_id(),
									type.equals("phone") ? zhaopinBean.getResult().getContactman()
											: zhaopinBean.getResult().getContactMan(),
									Uri.parse(img)));
					// 连接融云服务器
					BaseApplication.getMyApp().connect(cacheToken);

					// 跳转到个人聊天界面
					RongIM.getInstance().startPrivateChat(this,
							zhaopinBean.getResult().getUser_id(),
							type.equals("phone") ? zhaopinBean.getResult().getContactman()
									: zhaopinBean.getResult().getContactMan());
				}

				break;
			case R.id.linear_call:
				// With one number, the sheet appears only if it is neither 无 nor empty. With two,
				// both are offered and each dials its own. An empty list shows nothing.
				if (phoneList.size() > 0) {
					if (phoneList.size() == 1
							&& (!phoneList.get(0).equals("无") && !phoneList
							.get(0).equals(""))) {
						new ActionSheetDialog(mcontext).builder().setTitle("电话")
								.setCancelable(false)
								.setCanceledOnTouchOutside(false)
								.addSheetItem(phoneList.get(0),
										ActionSheetDialog.SheetItemColor.Black,
										new ActionSheetDialog.OnSheetItemClickListener() {
											@Override
											public void onClick(int which) {
												tophone(phoneList.get(0));
											}
										}).show();
					}
					if (phoneList.size() == 2) {
						new ActionSheetDialog(mcontext).builder().setTitle("电话")
								.setCancelable(false)
								.setCanceledOnTouchOutside(false)
								.addSheetItem(phoneList.get(0),
										ActionSheetDialog.SheetItemColor.Black,
										new ActionSheetDialog.OnSheetItemClickListener() {
											@Override
											public void onClick(int which) {
												tophone(phoneList.get(0));
											}
										})
								.addSheetItem(phoneList.get(1),
										ActionSheetDialog.SheetItemColor.Black,
										new ActionSheetDialog.OnSheetItemClickListener() {
											@Override
											public void onClick(int which) {
												tophone(phoneList.get(1));
											}
										}).show();
					}

				}
				break;

		case R.id.linear_toudi:
			oneOpera2();
			break;
		// The share image is the first listing image when one exists, otherwise the launcher icon.
		// The link ends with the listing id, and results come back through this activity's
		// UMShareListener methods.
		case R.id.common_right2:
			if(imgList==null){
				imgList=new ArrayList<String>();
			}
			UMImage image=null;
			if(imgList.size()>0){
				if(!imgList.get(0).equals("")) {
					String pic = "https://www.classinfo.example/" + imgList.get(0);
					image = new UMImage(this, pic);
				}else{
					image = new UMImage(this, R.mipmap.ic_launcher);
				}
			}else{
				image = new UMImage(this, R.mipmap.ic_launcher);
			}
			new ShareAction(this)
					.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
					.withText(shareDes)
					.withTitle(shareTitle)
					.withMedia(image)
					.withTargetUrl("https://m.classinfo.example/pview/"+id)
					.setCallback(this)
					.open();
			break;

		}
	}

	/**
	 * Relative paths get the site root prefixed: "Uploads/a.jpg" becomes root + "Uploads/a.jpg",
	 * while a value containing http: or https: anywhere is returned unchanged. Null or empty input
	 * yields the default face image.
	 */
	public static String getUrl(String url) {
		if (url != null && !"".equals(url)) {
			if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
				url = "https://www.classinfo.example/"+url;
			}
		} else {
			url = "https://www.classinfo.example/Public/images/face.gif";
		}
		return url;

	}

	/**
	 * Shows an expiry toast and opens LoginActivity.
	 */
	public void isLogin() {
		WinToast.makeText(this, "帐号过期，请登录").show();
		Bundle bundle = new Bundle();
		bundle.putBoolean("user", true);
		gotoActivity(LoginActivity.class);
	}

	/**
	 * Runs through OneCallBack with a position in list, sending that related row's id as
	 * recruit_id together with the uid and ID of the loaded listing.
	 */
	@Override
	public void oneOpera(int position) {
		//投递简历
		String infoUid = zhaopinBean.getResult().getUid();
		String infoId = zhaopinBean.getResult().getID();
		String id = list.get(position).getId();
		Bundle bundle = new Bundle();
		bundle.putString("info_uid", infoUid);
		bundle.putString("info_id", infoId);
		bundle.putString("recruit_id", id);
		gotoActivity(ChooseJianLiActivity.class, bundle);
	}
	/**
	 * Same hand-off as oneOpera, but recruit_id is the intent's r_id; it does nothing while the
	 * detail is still loading.
	 */
	public void oneOpera2() {
		//投递简历
		if (zhaopinBean == null || zhaopinBean.getResult() == null) {
			return;
		}
		String infoUid = zhaopinBean.getResult().getUid();
		String infoId = zhaopinBean.getResult().getID();
		String id =r_id;
		Bundle bundle = new Bundle();
		bundle.putString("info_uid", infoUid);
		bundle.putString("info_id", infoId);
		bundle.putString("recruit_id", id);
		gotoActivity(ChooseJianLiActivity.class, bundle);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the dot and label in step with the pager; position 2 out of 5 images reads 3/5.
	 */
	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		setCurPoint(position);
		imgRadio.setText("图片    " + (position + 1) + "/" + imgList.size());
	}

	/**
	 * Re-enables every dot, then disables the one at positon to mark it current.
	 */
	private void setCurPoint(int positon) {
		for (int i = 0; i < topImageCount; i++) {
			points[i].setEnabled(true);
		}
		points[positon].setEnabled(false);
	}


	/**
	 * The three share callbacks report success, failure or cancellation through Tmsg.
	 */
	@Override
	public void onResult(SHARE_MEDIA share_media) {
		Tmsg("分享成功");

	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		Tmsg("分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		Tmsg("取消分享");
	}
}
