/*
 * Builds the home screen: it inflates one layout, wires click listeners for its shortcut tiles,
 * and fires several independent POST requests whose callbacks fill the banner pager, the rolling
 * notice line, three promotional images, a category grid, a list of recent posts and the sign-in
 * button label. Each request writes into fields that click handlers also read, so a tap acts on
 * whatever the latest response left in bean, infoList or the views it built. The notice line is
 * driven by a background thread that posts to a Handler every three seconds until onDestroy clears
 * isRunning. Navigation goes through gotoActivity, explicit Intents, or the host activity's
 * HomeCallBack.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.ZhuLiActivity;
import com.melledex.qizon.adapter.LifeGridViewAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.Banner2Bean;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.HomeBean;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.NoticeBean;
import com.melledex.qizon.bean.TuanBean;
import com.melledex.qizon.carinfo.CarinfoListActivity;
import com.melledex.qizon.cityinfo.HomeSearch2Activity;
import com.melledex.qizon.cityinfo.TongCityActListActivity;
import com.melledex.qizon.cityinfo.TongCityListActivity;
import com.melledex.qizon.foodshare.FoodShareListActivity;
import com.melledex.qizon.intface.HomeCallBack;
import com.melledex.qizon.jiajuinfo.JiaJuinfoListActivity;
import com.melledex.qizon.lifeinfo.LifeServiceActivity;
import com.melledex.qizon.login.CoinMessActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.marriage.MarriageActivity;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.OfferClassListActivity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.message.PhoneMessActivity;
import com.melledex.qizon.message.ZhaoPinMess2Activity;
import com.melledex.qizon.qinzifamily.QinziActivity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.sylba.SylbaListActivity;
import com.melledex.qizon.tool.AutoVerticalScrollTextView;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every tile and as the banner pager's page-change listener, so
 * one onClick switch and onPageSelected handle all of them.
 */
public class HomeFragment extends BaseFragment implements OnClickListener,
		ViewPager.OnPageChangeListener {

	private Context context;
	private View view;

	private int pos = 0; // 图片位置

	/**
	 * Last parsed banner response; initViewPager and each page's click listener read images,
	 * titles and ids from it by page index.
	 */
	private BannerBean bean;
	private MyViewpaper myViewpaper; // viewpager
	/**
	 * Number of banner pages and dots. It starts at 1 and is set to the banner count when the
	 * banner request succeeds, before initViewPager and initPoint size their arrays from it.
	 */
	private int topImageCount = 1; // 轮播图图片数量
	/**
	 * One dot per banner page; the selected page's dot is kept disabled and all others enabled.
	 */
	private ImageView[] points;
	private ViewPagerAdapter vpAdapter;
	private int currentIndex = 0; // 当前位置

	private List<BannerBean.Banner> bannerList = new ArrayList<BannerBean.Banner>();
	/**
	 * Entries read by the six iv_img tiles; tile k opens a shop only when this list holds at least
	 * k entries.
	 */
	private List<TuanBean.ResultBean> tuanList = new ArrayList<TuanBean.ResultBean>();

	/**
	 * Set in onCreateView only when the host activity implements HomeCallBack; onClick uses it for
	 * lt_home1 and lt_home5.
	 */
	public HomeCallBack callBack;

	/**
	 * Banner page views built by initViewPager, in banner order, and handed to vpAdapter.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	private LinearLayout lt_home1, lt_home2, lt_home3, lt_home4, lt_home5,
			lt_home6, lt_home7, lt_home8, lt_home9, lt_home10, lt_job,lt_secondsuper,lt_secondhouse,lt_secondcar,lt_rental,lt_serive
			;

	private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6,
			lt_home11, lt_home12, lt_home13;

	private TextView tv_sign, iv_search, tv_fahuati;

	private AutoVerticalScrollTextView verticalScroll;

	/**
	 * Notice titles shown in rotation; filled by initGongGao, with a single placeholder entry when
	 * the server returns none.
	 */
	private String[] gonggaos;
	/**
	 * Loop flag of the thread started by startScroll; onDestroy sets it false so the loop ends
	 * after its current pass.
	 */
	private boolean isRunning = true;
	/**
	 * Count of notice advances; the entry shown is number modulo the notice count.
	 */
	private int number = 0;

	private GridView gv_life;
	private LifeGridViewAdapter adapter;

	private LinearLayout ltctylife;

	/**
	 * Category entries for the grid. As a field it outlives a rebuild of this fragment's view,
	 * which lets onCreateView reuse it instead of requesting again.
	 */
	private List<LifeInfoBean.ResultBean> infoList = new ArrayList<LifeInfoBean.ResultBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The callback is assigned only when the host activity implements HomeCallBack.
		if (getActivity() != null && getActivity() instanceof HomeCallBack) {
			setCallBack((HomeCallBack) getActivity());
		}
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The view must exist before initView and every request below, because their callbacks
		// look up or fill its child views.
		view = inflater.inflate(R.layout.fragment_home, container, false);
		context = getActivity();

		myViewpaper = (MyViewpaper) view.findViewById(R.id.viewpager_lunbo);
		myViewpaper.requestFocus();
		myViewpaper.setFocusable(true);
		myViewpaper.setFocusableInTouchMode(true);
		// Binds the notice view, the tiles and ltctylife that the following requests write into
		// once they answer.
		initView(inflater);
		initGongGao();

		// The adapter is given the views list before the banner request, whose callback fills that
		// list and then attaches this adapter to the pager.
		vpAdapter = new ViewPagerAdapter(views);
		ShowLunbo();
		gethomeCityLife();
		initIndex();

		// Sign-in state is only queried when a uid is stored in shared preferences.
		if (!SharePreferenceUtil.getSharedStringData(mcontext, "uid").equals(""))
		{
			UserIsSign();
		}
		// Binds the category grid before selList runs, so the grid exists when that request sets
		// its adapter.
		initView();
		// A non-empty infoList from an earlier view is shown again without a request; otherwise
		// selList fetches the categories.
		if (infoList.size()>0)
		{
			adapter = new LifeGridViewAdapter(getActivity(),infoList);
			gv_life.setAdapter(adapter);
		}else
		{
			selList();
		}
		return view;
	}

	/**
	 * Binds the category grid and maps a tapped entry's ID to a screen. Known IDs open one of
	 * several list activities with a title, the ID as class1 and, for the generic list, a jiage
	 * flag of 1 or 0; any other ID does nothing. For example ID 109 opens CarMessActivity with
	 * class1 109 and no jiage, while 101 opens NormalMessActivity with jiage 1.
	 */
	private void initView() {

		gv_life = (GridView)view.findViewById(R.id.gv_life);
		gv_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), NormalMessActivity.class);
				Intent intent2 = new Intent(getActivity(), CarMessActivity.class);
				Intent intent3 = new Intent(getActivity(), HouseMess2Activity.class);
				Intent intent4 = new Intent(getActivity(), PersonMessActivity.class);
				Intent intent5 = new Intent(getActivity(), PhoneMessActivity.class);
				// position indexes infoList, the list the grid's adapter was built on.
				String myid = infoList.get(position).getID();

				if (myid.equals("101")) {
					intent.putExtra("title", "淘货信息");
					intent.putExtra("class1", "101");
					intent.putExtra("jiage", "1");
					startActivity(intent);

				} else if (myid.equals("102")) {
					intent.putExtra("title", "宠物信息");
					intent.putExtra("class1", "102");
					intent.putExtra("jiage", "1");
					startActivity(intent);
				}else if (myid.equals("104")) {
					// This branch goes through gotoActivity with a Bundle instead of the prepared
					// Intents.
					Bundle bundle = new Bundle();
					bundle.putString("title", "招聘信息列表");
					bundle.putString("class1", "104");
					gotoActivity(ZhaoPinMess2Activity.class, bundle);
				} else if (myid.equals("107")) {
					gotoActivity(LifeServiceActivity.class);
				} else if (myid.equals("108")) {

					intent.putExtra("title", "招生信息");
					intent.putExtra("class1", "108");
					intent.putExtra("jiage", "0");
					startActivity(intent);

				} else if (myid.equals("109")) {
					intent2.putExtra("title", "汽车信息列表");
					intent2.putExtra("class1", "109");
					startActivity(intent2);
				} else if (myid.equals("110")) {
					intent.putExtra("title", "商务服务信息");
					intent.putExtra("class1", "110");
					intent.putExtra("jiage", "0");
					startActivity(intent);
				} else if (myid.equals("111")) {
					intent.putExtra("title", "出兑信息");
					intent.putExtra("class1", "111");
					intent.putExtra("jiage", "1");
					startActivity(intent);

				} else if (myid.equals("116")) {
					intent5.putExtra("title", "号码信息");
					intent5.putExtra("class1", "116");
					startActivity(intent5);
				} else if (myid.equals("117"))
				{
					intent3.putExtra("title", "房屋信息列表");
					intent3.putExtra("class1", "117");
					startActivity(intent3);
				} else if (myid.equals("126")) {
					// Unlike the other branches, no class1 is passed here.
					Bundle bundle = new Bundle();
					bundle.putString("title", "求职简历");
					gotoActivity(OfferClassListActivity.class,bundle);
				} else if (myid.equals("127")) {
					intent.putExtra("title", "农业信息");
					intent.putExtra("class1", "127");
					intent.putExtra("jiage", "1");
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Requests the category list with empty params, showing a progress indicator until either
	 * callback dismisses it. Only status 200 replaces infoList and rebuilds the grid adapter; any
	 * other status or a parse exception leaves the grid as it was.
	 */
	public void selList() {

		showProgress();
		RequestParams params = new RequestParams();
		String urlPath = "Info/InfoClass";

		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, "https://www.city-portal.example/App/" + urlPath, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("infoclass", msg);
						dismissProgress();
						WinToast.makeText(getActivity(), "网络异常，请刷新重试！")
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("infoclass", responseInfo.result);
						dismissProgress();
						try {
							LifeInfoBean bean = LifeInfoBean.objectFromData(responseInfo.result);
							if (bean.getStatus() == 200) {
								infoList.clear();
								infoList.addAll(bean.getResult());
								adapter = new LifeGridViewAdapter(getActivity(),infoList);
								gv_life.setAdapter(adapter);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Fetches notice titles into gonggaos, then sends message 100 so the Handler starts the
	 * rolling line. Three notices give a three-slot array of their titles; zero notices give a
	 * one-slot placeholder, so gonggaos is never empty when message 100 is sent. A status other
	 * than 200 only shows the server's error text.
	 */
	public void initGongGao() {
		HttpUtils http = new HttpUtils();
		String path = "https://www.city-portal.example/App/Pub/notice";

		http.send(HttpMethod.POST, path, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("notice", responseInfo.result);
				try {
					NoticeBean noticeBean = new Gson().fromJson(responseInfo.result,
							NoticeBean.class);
					if (noticeBean.getStatus() == 200) {

						int size = noticeBean.getResult().size();
						if (size > 0) {
							gonggaos = new String[size];
							for (int i = 0; i < size; i++) {
								String name = noticeBean.getResult().get(i)
										.getTitle();
								gonggaos[i] = name;
							}
						} else {
							gonggaos = new String[1];
							gonggaos[0] = "暂无公告";
						}
						handler.sendEmptyMessage(100);
					} else {
						WinToast.makeText(context, noticeBean.getErrstring())
								.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(context, "网络异常，请刷新重试！").show();
			}
		});

	}

	/** 公告开启滚动 */
	public void startScroll() {
		// Shows the first notice at once, then starts a thread that, while isRunning holds, sleeps
		// three seconds and posts message 199, so each pass advances the line by one entry.
		verticalScroll.setText(gonggaos[0]);
		if (gonggaos.length > 0) {
			new Thread() {
				public void run() {
					while (isRunning) {
						SystemClock.sleep(3000);
						handler.sendEmptyMessage(199);
					}
				};
			}.start();
		}
	}

	/**
	 * Message 199 moves the rolling view on and shows the next title; message 100 starts the
	 * rolling. With three titles, number runs 1, 2, 3, 4 and the entries shown are 1, 2, 0, 1, so
	 * the index wraps and stays inside the array.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 199) {
				verticalScroll.next();
				number++;
				verticalScroll.setText(gonggaos[number % gonggaos.length]); // 显示下一条公告
			} else if (msg.what == 100) {
				startScroll();
			}
		};
	};

	/**
	 * Loads the banner list and builds the pager from it. bannerList is cleared before the request
	 * so the count taken in the callback reflects this response alone; on success that count sets
	 * topImageCount, initViewPager builds pages and dots, and the pager's auto-scroll is started
	 * with 5000.
	 */
	public void ShowLunbo() {

		showProgress();
		bannerList.clear();
		HttpUtils http = new HttpUtils();

		String url = "https://www.city-portal.example/App/Pub/banner";

		http.send(HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("lunbo", responseInfo.result);
				dismissProgress();
				try {
					bean = new Gson().fromJson(responseInfo.result, BannerBean.class);
					bannerList.addAll(bean.getResult());
					topImageCount = bannerList.size();
					initViewPager();
					myViewpaper.startAutoScroll(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(context, "网络异常，请刷新重试！").show();
				dismissProgress();
			}
		});

	}

	/**
	 * Loads the three promotional images into lt_home11 to lt_home13, prefixing each relative pic
	 * path with the site root. The result needs at least three entries; with fewer, the get for
	 * the missing index throws, the catch swallows it, and images set before it stay shown.
	 */
	public void initIndex() {
		HttpUtils http = new HttpUtils();
		String path = "https://www.city-portal.example/App/Pub/commonImg";
		http.send(HttpMethod.POST, path, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("threepic", responseInfo.result);
				try {
				HomeBean bean = HomeBean.objectFromData(responseInfo.result);
				if (bean.getStatus() == 200) {
					ImageUtils.showImageNoCropSmall(mcontext, "https://www.city-portal.example/"
							+ bean.getResult().get(0).getPic(), lt_home11);
					ImageUtils.showImageNoCropSmall(mcontext, "https://www.city-portal.example/"
							+ bean.getResult().get(1).getPic(), lt_home12);
					ImageUtils.showImageNoCropSmall(mcontext, "https://www.city-portal.example/"
							+ bean.getResult().get(2).getPic(), lt_home13);
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(context, "网络异常，请刷新重试！").show();
			}
		});
	}

	/**
	 * Builds one page per banner: an image, loaded only when its URL is neither null nor empty,
	 * plus a caption, and a click that opens LiaoDetailActivity with that banner's id, title and
	 * content. The final copy point fixes the index each listener reads from bean. The adapter and
	 * this fragment as page listener are then attached, and the dots are built.
	 */
	public void initViewPager() {
		points = new ImageView[topImageCount];
		for (int i = 0; i < bannerList.size(); i++) {
			final int point = i;
			View view = LayoutInflater.from(context).inflate(
					R.layout.activity_lunbo, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);

			TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);

			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = bean.getResult().get(i).getImage();
			if (url == null) {
				url = "";
			}
			if (!url.equals("")) {
				ImageUtils.showImageNoCrop(context, url, iv);
			}

			tv_text.setText(bannerList.get(i).getLname());
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							LiaoDetailActivity.class);
					intent.putExtra("id", bean.getResult().get(point).getID());
					intent.putExtra("title", bean.getResult().get(point)
							.getLname());
					intent.putExtra("content", bean.getResult().get(point)
							.getLcontent());
					startActivity(intent);
				}
			});
			views.add(view);
		}
		// 设置当前viewpager 的适配器vpadapter
		myViewpaper.setAdapter(vpAdapter);

		// 设置viewpager 滑动监听
		myViewpaper.setOnPageChangeListener(this);
		initPoint();
	}

	/**
	 * 初始化底部小点
	 */
	private void initPoint() {
		// Creates topImageCount dots in ll_point, each with a 4-pixel left margin and its index as
		// tag, then disables dot 0 to mark the first page. For four banners that gives dots 0 to 3
		// with only dot 0 disabled.
		LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);

		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);

		mParams.setMargins(4, 0, 0, 0);

		points = new ImageView[topImageCount];
		// 循环为每个小点赋值
		for (int i = 0; i < topImageCount; i++) {

			points[i] = new ImageView(context);
			points[i].setLayoutParams(mParams);
			points[i].setBackgroundResource(R.drawable.viewpager_point);
			points[i].setEnabled(true);
			points[i].setTag(i);
			ll_point.addView(points[i]);
		}
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	/**
	 * A position at or past the banner count folds to 0 before the dot is updated, so position 4
	 * with four banners marks dot 0.
	 */
	@Override
	public void onPageSelected(int position) {
		if (position >= topImageCount) {
			position = 0;
		}
		currentIndex = position;
		setCurPoint(position);
	}

	private void setCurPoint(int positon) {
		// 设置小点全部可用
		for (int i = 0; i < topImageCount; i++) {
			// All dots are re-enabled first so that only the selected one ends up disabled.
			points[i].setEnabled(true);
		}
		// 设置当前小点不可用
		points[positon].setEnabled(false);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * Binds the notice line, the sign, search and post-topic labels, the tiles and the image
	 * tiles, and registers this fragment as click listener on each clickable one so onClick can
	 * switch on their ids.
	 */
	public void initView(LayoutInflater inflater) {
		verticalScroll = (AutoVerticalScrollTextView) view
				.findViewById(R.id.textview_auto_roll);

		tv_sign = (TextView) view.findViewById(R.id.tv_sign);
		tv_fahuati = (TextView) view.findViewById(R.id.tv_fahuati);
		iv_search = (TextView) view.findViewById(R.id.iv_search);

		ltctylife = (LinearLayout) view.findViewById(R.id.ltctylife);
		ltctylife.setOnClickListener(this);

		lt_home1 = (LinearLayout) view.findViewById(R.id.lt_home1);

		lt_home1.setOnClickListener(this);
		lt_home2 = (LinearLayout) view.findViewById(R.id.lt_home2);
		lt_home2.setOnClickListener(this);

		lt_home3 = (LinearLayout) view.findViewById(R.id.lt_home3);
		lt_home3.setOnClickListener(this);

		lt_home4 = (LinearLayout) view.findViewById(R.id.lt_home4);
		lt_home4.setOnClickListener(this);

		lt_home5 = (LinearLayout) view.findViewById(R.id.lt_home5);
		lt_home5.setOnClickListener(this);

		lt_home6 = (LinearLayout) view.findViewById(R.id.lt_home6);
		lt_home6.setOnClickListener(this);

		lt_home7 = (LinearLayout) view.findViewById(R.id.lt_home7);
		lt_home7.setOnClickListener(this);

		lt_home8 = (LinearLayout) view.findViewById(R.id.lt_home8);
		lt_home8.setOnClickListener(this);

		lt_home9 = (LinearLayout) view.findViewById(R.id.lt_home9);
		lt_home9.setOnClickListener(this);

		lt_home10 = (LinearLayout) view.findViewById(R.id.lt_home10);
		lt_home10.setOnClickListener(this);

		lt_home11 = (ImageView) view.findViewById(R.id.lt_home11);
		lt_home11.setOnClickListener(this);

		lt_home12 = (ImageView) view.findViewById(R.id.lt_home12);
		lt_home12.setOnClickListener(this);

		lt_home13 = (ImageView) view.findViewById(R.id.lt_home13);
		lt_home13.setOnClickListener(this);

		lt_job = (LinearLayout) view.findViewById(R.id.linear_pin);
		lt_job.setOnClickListener(this);

		lt_secondsuper = (LinearLayout) view.findViewById(R.id.liear_secondsuper);
		lt_secondsuper.setOnClickListener(this);

		lt_secondhouse = (LinearLayout)view.findViewById(R.id.linear_secondhouse);
		lt_secondhouse.setOnClickListener(this);


		lt_rental = (LinearLayout)view.findViewById(R.id.linear_rental);
		lt_rental.setOnClickListener(this);

		lt_secondcar = (LinearLayout)view.findViewById(R.id.linear_secondcar);
		lt_secondcar.setOnClickListener(this);


		lt_serive = (LinearLayout)view.findViewById(R.id.linear_serive);
		lt_serive.setOnClickListener(this);

		tv_sign.setOnClickListener(this);

		iv_search.setOnClickListener(this);

		iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
		iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
		iv_img3 = (ImageView) view.findViewById(R.id.iv_img3);
		iv_img4 = (ImageView) view.findViewById(R.id.iv_img4);
		iv_img5 = (ImageView) view.findViewById(R.id.iv_img5);
		iv_img6 = (ImageView) view.findViewById(R.id.iv_img6);

		tv_fahuati.setOnClickListener(this);

		iv_img1.setOnClickListener(this);
		iv_img2.setOnClickListener(this);
		iv_img3.setOnClickListener(this);
		iv_img4.setOnClickListener(this);
		iv_img5.setOnClickListener(this);
		iv_img6.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Bundle is made per tap and filled only by the branches that pass extras.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.tv_sign:
			// The sign label is acted on only while it doesn't show the already-signed text that
			// UserIsSign sets, so an already signed day sends no second request.
			if (!tv_sign.getText().toString().equals("今日已\n签到")) {
				UserSign();
			}

			break;
		case R.id.iv_search:
			gotoActivity(HomeSearch2Activity.class);
			break;
		case R.id.tv_fahuati:
			// Posting a topic requires a stored uid; without one the tap does nothing.
			if (!SharePreferenceUtil.getSharedStringData(getActivity(), "uid").equals(""))
			{
				gotoActivity(PostLiaoBaMessageActivity.class);
			}
			break;
		case R.id.lt_home1:
			// lt_home1 and lt_home5 hand navigation to the host activity through callBack.
			callBack.toMess();
			break;
		case R.id.lt_home3:

			bundle.putString("title", "求职简历");
			gotoActivity(OfferClassListActivity.class, bundle);
			break;
		case R.id.lt_home2:
			gotoActivity(SylbaListActivity.class);
			break;
		case R.id.lt_home6:
			gotoActivity(CarinfoListActivity.class);
			break;
		case R.id.lt_home4:
			gotoActivity(TongCityListActivity.class);
			break;
		case R.id.lt_home5:
			callBack.toTuan();
			break;
		case R.id.lt_home10:
			gotoActivity(FoodShareListActivity.class);
			break;
		case R.id.lt_home8:
			gotoActivity(QinziActivity.class);
			break;
		case R.id.lt_home7:
			gotoActivity(JiaJuinfoListActivity.class);
			break;
		case R.id.lt_home9:
			gotoActivity(MarriageActivity.class);
			break;
		case R.id.lt_home11:
			gotoActivity(CoinMessActivity.class);
			break;
		case R.id.lt_home12:
			gotoActivity(TongCityActListActivity.class);
			break;
		case R.id.lt_home13:
			gotoActivity(ZhuLiActivity.class);
			break;
		case R.id.linear_pin:

			bundle.putString("title", "招聘信息列表");
			bundle.putString("class1", "104");
			gotoActivity(ZhaoPinMess2Activity.class, bundle);

			break;
			case R.id.liear_secondsuper:
				bundle.putString("title", "淘货信息");
				bundle.putString("class1", "101");
				bundle.putString("jiage", "1");
				gotoActivity(NormalMessActivity.class, bundle);
				break;
			case R.id.linear_secondhouse:
				bundle.putString("title", "房屋信息列表");
				bundle.putString("class1", "117");
				gotoActivity(HouseMess2Activity.class, bundle);
				break;

			// Reuses the house class1 117 but opens HouseMessActivity with flag 1 and a type
			// extra, unlike the second-hand house tile, which opens HouseMess2Activity.
			case R.id.linear_rental:
				bundle.putString("title", "房屋信息列表");
				bundle.putString("class1", "117");
				bundle.putInt("flag", 1);
				bundle.putString("type","租房");
				gotoActivity(HouseMessActivity.class,bundle);
				break;
			case R.id.linear_secondcar:
				Intent intent2 = new Intent(context, CarMessActivity.class);
				intent2.putExtra("title", "汽车信息列表");
				intent2.putExtra("class1", "109");
				startActivity(intent2);
				break;
			case R.id.linear_serive:
				gotoActivity(LifeServiceActivity.class);
				break;
		// Image tile k, from 1 to 6, opens the shop whose link is tuanList entry k minus 1, and
		// only when that entry exists.
		case R.id.iv_img1:
			if (tuanList.size() > 0) {
				bundle.putString("id", tuanList.get(0).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		case R.id.iv_img2:
			if (tuanList.size() > 1) {
				bundle.putString("id", tuanList.get(1).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		case R.id.iv_img3:
			if (tuanList.size() > 2) {
				bundle.putString("id", tuanList.get(2).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		case R.id.iv_img4:
			if (tuanList.size() > 3) {
				bundle.putString("id", tuanList.get(3).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		case R.id.iv_img5:
			if (tuanList.size() > 4) {
				bundle.putString("id", tuanList.get(4).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		case R.id.iv_img6:
			if (tuanList.size() > 5) {
				bundle.putString("id", tuanList.get(5).getLink());
				gotoActivity(ShopDetailActivity.class, bundle);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts a sign-in request on a client configured with a PersistentCookieStore built from
	 * context. On status 200 it shows the server's message and calls UserIsSign to refresh the
	 * label; otherwise it shows the error text and opens LoginActivity when that text contains the
	 * login prompt fragment tested here.
	 */
	public void UserSign() {
		showProgress();
		HttpUtils http = new HttpUtils();

		String path = "https://www.city-portal.example/App/User/userSign";

		PersistentCookieStore cookieStore = new PersistentCookieStore(context);

		http.configCookieStore(cookieStore);

		http.send(HttpMethod.POST, path, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("signin", responseInfo.result);
				dismissProgress();
				try {
					MessageBean bean = new Gson().fromJson(responseInfo.result,
							MessageBean.class);
					if (bean.getStatus() == 200) {
						WinToast.makeText(context, bean.getResult()).show();
						UserIsSign();
					} else {
						WinToast.makeText(context, bean.getErrmessage()).show();
						if (bean.getErrmessage().contains("请登")) {
							gotoActivity(LoginActivity.class);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
				WinToast.makeText(context, "网络异常，请刷新重试！").show();
			}
		});

	}

	/**
	 * Queries today's sign-in state on a client configured the same way and sets the label: the
	 * exact result text compared here yields the already-signed label that onClick tests against,
	 * and any other result with status 200 yields the invitation label. That label text must stay
	 * identical to the one compared in onClick.
	 */
	public void UserIsSign() {
		HttpUtils http = new HttpUtils();

		String path = "https://www.city-portal.example/App/User/isSign";

		PersistentCookieStore cookieStore = new PersistentCookieStore(context);

		http.configCookieStore(cookieStore);

		http.send(HttpMethod.POST, path, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("testsignin", responseInfo.result);
				try {
					MessageBean bean = new Gson().fromJson(responseInfo.result,
							MessageBean.class);
					if (bean.getStatus() == 200) {
						if (bean.getResult().equals("已签到")) {
							tv_sign.setText("今日已\n签到");
						} else {
							tv_sign.setText("签到领\n启众币");
						}
					} else {
						WinToast.makeText(context, bean.getErrmessage()).show();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(context, "网络异常，请刷新重试！").show();
			}
		});

	}

	/**
	 * Loads recent posts and rebuilds ltctylife from them, clearing it first so a reload doesn't
	 * stack duplicate rows. Each post becomes one inflated row followed by a divider, and the
	 * row's layout depends on how many images the post has. Tapping a row opens LiaoDetailActivity
	 * with that post's id, title and content.
	 */
	public void gethomeCityLife() {
		RequestParams params = new RequestParams();
		String urlPath = "App/Pub/shengHuo";

		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, "https://www.city-portal.example/" + urlPath, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("newsShopListTopN", msg);
						WinToast.makeText(context, "网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("gethomeTieba-----", responseInfo.result);
						try {
							// bean is final so the row listeners can read it after this callback
							// returns.
							final Banner2Bean bean = new Gson().fromJson(responseInfo.result,
									Banner2Bean.class);
							if (bean.getStatus() == 200) {
								ltctylife.removeAllViews();
								for (int i = 0; i < bean.getResult().size(); i++) {
									final int positon = i;
									View mview = LayoutInflater.from(context)
											.inflate(R.layout.item_sychat2,
													null);

									// The divider is a plain TextView, full width and 2 pixels
									// high, tinted with the divider colour.
									LayoutParams layoutParams_view_line = new LayoutParams(
											LayoutParams.MATCH_PARENT,
											2);
									View view_line = new TextView(context);
									view_line
											.setLayoutParams(layoutParams_view_line);
									view_line
											.setBackgroundResource(R.color.viewlinebg);

									TextView tv_content = (TextView) mview
											.findViewById(R.id.tv_conetnt);

									TextView tv_title = (TextView) mview
											.findViewById(R.id.tv_title);
									TextView tv_count = (TextView) mview
											.findViewById(R.id.tv_count);

									TextView tv_lifetime = (TextView) mview
											.findViewById(R.id.tv_time);
									TextView tv_name = (TextView) mview
											.findViewById(R.id.tv_name);
									ImageView img1View = (ImageView) mview
											.findViewById(R.id.img1);
									ImageView img2View = (ImageView) mview
											.findViewById(R.id.img2);
									ImageView img3View = (ImageView) mview
											.findViewById(R.id.img3);
									ImageView img4View = (ImageView) mview
											.findViewById(R.id.img4);

									CircleImageView circleImageView = (CircleImageView) mview
											.findViewById(R.id.iv_photo);
									LinearLayout imglinear = (LinearLayout) mview
											.findViewById(R.id.imglinear);

									tv_content.setTextSize(14);
									tv_count.setTextSize(14);
									tv_lifetime.setTextSize(14);
									tv_content.setText(bean.getResult()
											.get(i).getLcontent());
									tv_title.setText(bean.getResult().get(i)
											.getLname());
									tv_count.setText(bean.getResult().get(i)
											.getLviews() + "阅读");
									tv_lifetime.setText(bean.getResult().get(i)
											.getLtime());
									String name = bean.getResult().get(i)
											.getLuser();
									tv_name.setText(name);
									String img = bean.getResult().get(i)
											.getLuser_img();
									// A null avatar path is treated like an empty one and shows
									// the default picture; any other path is loaded under the site
									// root.
									if (img == null) {
										img = "";
									}
									if (!img.equals("")) {
										ImageUtils.showImageNoCropSmall(
												context,
												"https://www.city-portal.example/"
														+ bean.getResult()
																.get(i)
																.getLuser_img(),
												circleImageView);
									} else {
										Picasso.with(context)
												.load(R.drawable.user_nopic)
												.fit().into(circleImageView);
									}

									// Zero images: the single image and the image row are hidden
									// and the time stays visible.
									if (bean.getResult().get(i).getImage()
											.size() <= 0) {
										img1View.setVisibility(View.GONE);
										tv_lifetime
												.setVisibility(View.VISIBLE);
										imglinear.setVisibility(View.GONE);
									} else if (bean.getResult().get(i)
											.getImage().size() == 1) {
										// Exactly one image: it fills img1View and the time is
										// hidden; an empty URL shows the placeholder drawable
										// instead.
										img1View.setVisibility(View.VISIBLE);
										tv_lifetime.setVisibility(View.GONE);
										imglinear.setVisibility(View.GONE);
										String img1 = bean.getResult().get(i)
												.getImage().get(0);
										if (!img1.equals("")) {
											ImageUtils
													.showImageNoCropSmall(
															context,
															img1,
															img1View);
										} else {
											Picasso.with(context)
													.load(R.drawable.house_noimg)
													.fit().into(img1View);
										}
									} else if (bean.getResult().get(i)
											.getImage().size() > 1) {
										// Two or more images: the row shows the first two in
										// img2View and img3View, while img4View stays INVISIBLE,
										// keeping its space, unless a third image exists. Two
										// images therefore show two pictures and a blank slot;
										// images past the third are not shown.
										img1View.setVisibility(View.GONE);
										img4View.setVisibility(View.INVISIBLE);

										tv_lifetime.setVisibility(View.VISIBLE);
										imglinear.setVisibility(View.VISIBLE);

										String img1 = bean.getResult().get(i)
												.getImage().get(0);
										if (!img1.equals("")) {
											ImageUtils
													.showImageNoCropSmall(
															context,
															img1,
															img2View);
										} else {
											Picasso.with(context)
													.load(R.drawable.house_noimg)
													.fit().into(img2View);
										}
										String img2 = bean.getResult().get(i)
												.getImage().get(1);

										if (!img2.equals("")) {
											ImageUtils
													.showImageNoCropSmall(
															context,
															img2,
															img3View);
										} else {
											Picasso.with(context)
													.load(R.drawable.house_noimg)
													.fit().into(img3View);
										}
										if (bean.getResult().get(i)
												.getImage().size() > 2) {
											img4View.setVisibility(View.VISIBLE);
											String img3 = bean.getResult()
													.get(i).getImage().get(2);

											if (!img3.equals("")) {
												ImageUtils
														.showImageNoCropSmall(
																context,
																img3,
																img4View);
											} else {
												Picasso.with(context)
														.load(R.drawable.house_noimg)
														.fit()
														.into(img4View);
											}

										}
									}

									// positon, a final copy of i, fixes which post each row opens.
									mview.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context,
													LiaoDetailActivity.class);
											intent.putExtra("id", bean
													.getResult().get(positon)
													.getID());
											intent.putExtra("title", bean
													.getResult().get(positon)
													.getLname());
											intent.putExtra(
													"content",
													bean.getResult()
															.get(positon)
															.getLcontent());
											startActivity(intent);
										}

									});
									// Row then divider, so every post, the last included, is
									// followed by a line.
									ltctylife.addView(mview);
									ltctylife.addView(view_line);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the flag ends the notice thread's loop; it posts at most one more message after
		// its current sleep.
		isRunning = false;
	}

	public void setCallBack(HomeCallBack callBack) {
		this.callBack = callBack;
	}

}
