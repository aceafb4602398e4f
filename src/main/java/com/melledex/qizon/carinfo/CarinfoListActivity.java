/*
 * Shows a paged list of community posts under a scrolling header that holds a banner pager with
 * indicator dots, two entry links, and a sign-up form where the user picks a car brand, then a
 * type, then a series, and enters a phone number. onCreate builds the list and header, then starts
 * three separate POST requests: the banners, the first page of posts, and the top level of the car
 * catalogue. The three catalogue lists are shared state. ShowCarMessage decides which list a
 * response fills by checking which lists are still empty, so brand, type and series requests only
 * work when made in that order.
 */
package com.melledex.qizon.carinfo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.melledex.qizon.adapter.CarTypeAdapter;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.CarTypeBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CarinfoListActivity extends BaseActivity implements View.OnClickListener,ViewPager.OnPageChangeListener{
	
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listview;

	private TextView tv_carpinpai,tv_carxilie,tv_carxinghao;//品牌车型，系列车型，型号车型
	private EditText et_carphone;
	
	private LinearLayout ll_point;
	private ImageView[] points;
	
	/**
	 * Brands (the top level, fetched with pid "0"). The next two fields hold the types under the
	 * chosen brand and the series under the chosen type; ShowCarMessage fills all three.
	 */
	private List<CarTypeBean.CarMessage> cartypeList = new ArrayList<>();
	private List<CarTypeBean.CarMessage> carxingList = new ArrayList<>();
	private List<CarTypeBean.CarMessage> carxiList = new ArrayList<>();
	
	//辅助字段
	private String typeName,pinpaiName,xilieName;

	/**
	 * Both flags are set when the brand or type dialog is opened, not when an item is picked.
	 * onClick uses them to gate the type and series fields.
	 */
	private boolean pinpai = false;
	private boolean type = false;
	private android.app.AlertDialog.Builder builder;
	private android.app.AlertDialog alertDialog;
	
	/**
	 * A 1-based page number. onRefresh resets it to 1, onLoadMore raises it, and a failed request
	 * in initDate lowers it again.
	 */
	private int page = 1;
	private int pageNum = 20;
	private SylbaListBean listitem;
	private SylbaAdapter adapter;

	private List<SylbaListBean.SylbaoListResult> list = new ArrayList<>();

	/**
	 * The number of banner pages and indicator dots. It holds 1 until a banner response replaces
	 * it with the number of banners.
	 */
	private int topImageCount = 0;
	private BannerBean bean;    //轮播图片对象
	private List<BannerBean.Banner> bannerList = new ArrayList<>();

	private MyViewpaper myViewpaper;
	private ViewPagerAdapter vpAdapter;
	private ArrayList<View> views;
	private int currentIndex;
	
	@ZyInjector(id = R.id.common_right, click = "onClick")
	private TextView common_right;

	/**
	 * pinpaiId and typeId are sent as the pid that fetches the next catalogue level.
	 */
	private String pinpaiId;
	private String typeId;
	private String xilieId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		setTitle("拉风汽车");
		
		initView();

		initTop();

		initDate();

		// pid "0" fetches the brands. Top-level entries carry pid "0", which is the check
		// ShowCarTypeDialog uses to recognise a brand pick.
		ShowCarMessage("0");
	}

	public void initView() {
		// Keeps the soft keyboard hidden when the screen opens, even though the header contains
		// the phone field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		common_right.setVisibility(View.VISIBLE);
		common_right.setText("发帖");
		
		listview.setPullRefreshEnable(true);
		listview.setPullLoadEnable(true);
		listview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// initDate clears the list when page is 1, so a refresh replaces the posts instead
				// of adding to them.
				page = 1;
				initDate();
			}

			@Override
			public void onLoadMore() {
				page++;
				initDate();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// two header views precede the list items
				if (position < 2) {
					return;
				}
				// The first post sits after the header rows, so list position 2 maps to list index
				// 0.
				SylbaListBean.SylbaoListResult listResult = list.get(position - 2);
				Intent intent = new Intent(CarinfoListActivity.this, LiaoDetailActivity.class);
				intent.putExtra("id", listResult.getID());
				intent.putExtra("title", listResult.getLname());
				intent.putExtra("content", listResult.getLcontent());
				startActivity(intent);
			}
		});
		// The pager adapter gets this list before any page exists. initViewPager later adds one
		// view per banner and then attaches the adapter.
		views = new ArrayList<>();

		vpAdapter = new ViewPagerAdapter(views);
		adapter = new SylbaAdapter(mcontext, list);
		listview.setAdapter(adapter);
		topImageCount = 1;
		// The request is asynchronous. Its callback uses myViewpaper and the dots only after
		// initTop, which runs next in onCreate, has looked them up.
		ShowLunbo(); // 轮播图
	}
	
	public void initTop() {
		View topView = LayoutInflater.from(mcontext).inflate(R.layout.activity_cartop, null);
		
		ll_point = (LinearLayout) topView.findViewById(R.id.ll_point);
		myViewpaper = (MyViewpaper) topView.findViewById(R.id.viewpager_lunbo);
		
		LinearLayout linear_cardiscount = (LinearLayout) topView.findViewById(R.id.linear_cardiscount);
		LinearLayout linear_jiaoliu = (LinearLayout) topView.findViewById(R.id.linear_jiaoliu);
		tv_carpinpai = (TextView) topView.findViewById(R.id.tv_carpinpai);
		tv_carxilie = (TextView) topView.findViewById(R.id.tv_carxilie);
		tv_carxinghao = (TextView) topView.findViewById(R.id.tv_carxinghao);
		et_carphone = (EditText) topView.findViewById(R.id.et_carphone);
		TextView tv_submit = (TextView) topView.findViewById(R.id.tv_submit);

		linear_cardiscount.setOnClickListener(this);
		linear_jiaoliu.setOnClickListener(this);
		tv_carpinpai.setOnClickListener(this);
		tv_carxilie.setOnClickListener(this);
		tv_carxinghao.setOnClickListener(this);
		tv_submit.setOnClickListener(this);

		// The header scrolls with the posts and moves every post's list position down.
		listview.addHeaderView(topView);
	}
	
	/**
	 * 车头轮播
	 */
	public void ShowLunbo() {

		// Clearing first keeps a repeated call from adding the same banners twice.
		bannerList.clear();
		HttpUtils http =new HttpUtils();
		String url = "https://www.cityportal.example/App/Che/banner";
		http.send(HttpRequest.HttpMethod.POST,url, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("lunbo", response.result);
				Gson gson = new Gson();
				try {
					bean = gson.fromJson(response.result, BannerBean.class);
					bannerList.addAll(bean.getResult());
					// The banner count now sizes the page views, the dot array and the dot loop in
					// setCurPoint.
					topImageCount = bannerList.size();
					initViewPager();
					myViewpaper.startAutoScroll(5000);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {

			}
		});
	}

	public void initViewPager() {
		points = new ImageView[topImageCount];
		for (int i = 0; i < bannerList.size(); i++) {
			// A final copy of the index lets each page's click listener open its own banner.
			final int point=i;
			View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_lunbo,null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
			TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = bean.getResult().get(i).getImg();
			Picasso.with(getApplicationContext()).load(url).into(iv);
			tv_text.setText(bannerList.get(i).getLname());
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// bannerList was filled from this same result list, so both give the same
					// entry at each index.
					BannerBean.Banner bannerBean = bean.getResult().get(point);
					Intent intent = new Intent(CarinfoListActivity.this, LiaoDetailActivity.class);
					intent.putExtra("id", bannerBean.getID());
					intent.putExtra("title", bannerBean.getLname());
					intent.putExtra("content", bannerBean.getLcontent());
					startActivity(intent);
				}
				
			});
			views.add(view);
		}
		// The adapter is set only after every page view has been added to views.
		myViewpaper.setAdapter(vpAdapter);
		myViewpaper.setOnPageChangeListener(this);
		initPoint();
	}
	
	private void initPoint() {
		LinearLayout ll_point = (LinearLayout) findViewById(R.id.ll_point);
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// setMargins takes pixels, so each dot gets a fixed 4 px gap on its left.
		mParams.setMargins(4, 0, 0, 0);
		
		points = new ImageView[topImageCount];
		for (int i = 0; i < topImageCount; i++) {
			points[i] = new ImageView(getApplicationContext());
			points[i].setLayoutParams(mParams);
			points[i].setBackgroundResource(R.drawable.viewpager_point);
			
			// Every dot starts enabled. The current page's dot is marked by being disabled, here
			// and in setCurPoint.
			points[i].setEnabled(true);
			points[i].setTag(i);
			ll_point.addView(points[i]);
		}
		//设置起始点
		currentIndex = 0;
		points[currentIndex].setEnabled(false);
	}
	
	/**
	 * 汽车报名TextView线点击事件
	 */
	public void carBaoming(){
		//车品牌，车型
		String pinpai =tv_carpinpai.getText()
				.toString().trim();
		// The checks run in order: brand, type, empty phone, then length. For example, a 10-digit
		// entry gets the phone-number toast. The series is never checked.
		String xing = tv_carxinghao.getText()
				.toString().trim();
		tv_carxilie.getText()
				.toString().trim();
		String phone=et_carphone.getText()
				.toString().trim();

		if (pinpai.equals("")) {
			Toast.makeText(mcontext, "请选择车品牌", Toast.LENGTH_SHORT)
					.show();
		} else if (xing.equals("")) {
			Toast.makeText(mcontext, "请选择车型", Toast.LENGTH_SHORT)
					.show();
		}else if(phone.equals("")){
			Toast.makeText(mcontext, "请填写联系方式", Toast.LENGTH_SHORT)
			.show();
		}else if(phone.length()!=11){
			Toast.makeText(mcontext, "请输入正确的手机号", Toast.LENGTH_SHORT)
					.show();
		}
		else {
			RequestParams params = new RequestParams();
			// Sends the names saved when items were picked, not the text on screen. The brand name
			// is its alphabet value followed by the brand.
			params.addBodyParameter("brand", pinpaiName);
			params.addBodyParameter("series", xilieName);
			params.addBodyParameter("types", typeName);
			params.addBodyParameter("Tel", phone);
			String urlPath ="Che/carBaoMing";
			showProgress();
			HttpUtils http = new HttpUtils();
			String url = "https://www.cityportal.example/App/" + urlPath;
			http.send( HttpRequest.HttpMethod.POST,
					url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Log.e("shopList", msg);
					dismissProgress();
				}

				@Override
				public void onSuccess(ResponseInfo<String> response) {
					Log.v("baoming", response.result);
					dismissProgress();
					try {
						MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
						// Only status 200 counts as accepted. It clears all four fields so the
						// form is ready for a new entry.
						if(bean.getStatus()==200){
							WinToast.makeText(mcontext, bean.result).show();
							tv_carxinghao.setText("");
							tv_carxilie.setText("");
							tv_carpinpai.setText("");
							et_carphone.setText("");
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);  //隐藏键盘
						}else {
							// Any other status shows the error message the server sends back.
							WinToast.makeText(mcontext, bean.getErrmessage()).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	public void initDate() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");

		HttpUtils http = new HttpUtils();
		String url = "https://www.cityportal.example/App/Che/jiaoliu";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Undoes onLoadMore's increment so the next load-more asks for the same page
				// again; page never drops below 1.
				if (page > 1) {
					page--;
				}
				dismissProgress();
				// Both stop calls run because either a refresh or a load-more may have started
				// this request.
				listview.stopLoadMore();
				listview.stopRefresh();
				Log.e("newsShopListTopN", msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.v("carlist--", response.result);
				dismissProgress();
				listview.stopLoadMore();
				listview.stopRefresh();
				try {
					listitem = new Gson().fromJson(response.result, SylbaListBean.class);
					if (listitem.getStatus() == 200) {
						// Page 1 replaces the list and later pages add to it.
						if(1==page)
							list.clear();
						// Posts are added only while page is not past total. For example, with
						// total "3", page 4 adds nothing but still refreshes the adapter. A total
						// that is not a number throws and is caught below.
						int total=Integer.valueOf(listitem.getResult().getPage().getTotal());
						if(total>=page)
						list.addAll(listitem.getResult().getList());
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * The list passed in decides what a pick means: brands are told apart by pid "0", and types by
	 * being the carxingList object itself.
	 */
	public void ShowCarTypeDialog(List<CarTypeBean.CarMessage> list){
				LayoutInflater inflater = (LayoutInflater) getSystemService(
						LAYOUT_INFLATER_SERVICE);
				View layout = inflater.inflate(R.layout.formcommonlist, null);
				ListView myListView = (ListView) layout
						.findViewById(R.id.formcustomspinner_list);

				CarTypeAdapter adapter = new CarTypeAdapter(this, list);
				myListView.setAdapter(adapter);
				myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int positon, long id) {

						// A brand pick resets type and series. carxingList is now empty while
						// cartypeList is not, so the response to this request fills the types.
						if(list.get(positon).getPid().equals("0")){
							carxingList.clear();
							carxiList.clear();
							tv_carxinghao.setText("");
							tv_carxilie.setText("");
							String name=list.get(positon).getAlphabet()+list.get(positon).getBrand();
							tv_carpinpai.setText(name);
							pinpaiId=list.get(positon).getId();
							pinpaiName=name;
							xilieName=null;
							ShowCarMessage(pinpaiId+"");
						}else{
							// The level is read from the list the dialog shows. A pick from the
							// type list clears the old series and fetches the new ones. Otherwise
							// it is taken as a series and needs no further request.
							if(list==carxingList){
								tv_carxinghao.setText(list.get(positon).getBrand());
								tv_carxilie.setText("");
								carxiList.clear();
								xilieName=null;
								typeId = list.get(positon).getId();
								// carxiList was cleared just above while carxingList still has
								// items, so the response to this request fills the series.
								ShowCarMessage(typeId+"");
								typeName=list.get(positon).getBrand();
							}else{
								// A series pick is the last level and starts no request.
								xilieId=list.get(positon).getId();
								tv_carxilie.setText(list.get(positon).getBrand());
								xilieName=list.get(positon).getBrand();
							}

						}


						// alertDialog holds the most recently shown dialog, which is the one
						// containing this list.
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
					}
				});
				builder = new AlertDialog.Builder(this);
				
				builder.setView(layout);
				alertDialog = builder.create();
				alertDialog.show();
	}

	/**
	 * Asks for the "car_type" entries under pid and routes the result to the first empty level.
	 * For example: the first call fills cartypeList; after a brand pick clears carxingList, the
	 * next call fills it; after a type pick clears carxiList, the next call adds to carxiList.
	 */
	public void ShowCarMessage(String pid){

		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", "car_type");
		params.addBodyParameter("pid", pid);
		HttpUtils http =new HttpUtils();
		String url = "https://www.cityportal.example/App/Pub/infotype";
		http.send(HttpRequest.HttpMethod.POST, url,params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("zhaopindate", response.result);
				try{
					CarTypeBean carbean = new Gson().fromJson(response.result, CarTypeBean.class);
					// An empty response leaves its target list empty, so the next response is
					// routed to that same level again.
					if(cartypeList.size()<=0) {
						cartypeList.clear();
						cartypeList.addAll(carbean.getResult());
						carxingList.clear();
						carxiList.clear();
					}else if(carxingList.size()<=0){
						carxingList.addAll(carbean.getResult());
						carxiList.clear();
					}else if(carxingList.size()>0&&cartypeList.size()>0){
						// Adds rather than replaces, so it relies on the type pick having cleared
						// carxiList first.
						carxiList.addAll(carbean.getResult());
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// The intent is built before the switch but is only used by the two link cases.
		Intent intent = new Intent(CarinfoListActivity.this,CarExchangeListActivity.class);
		switch (v.getId()) {
		case R.id.linear_cardiscount: // 汽车优惠
			intent.putExtra("title", "优惠购车");
			startActivity(intent);
			break;
		case R.id.linear_jiaoliu: // 车友交流
			intent.putExtra("title", "车友交流");
			startActivity(intent);
			break;
		case R.id.tv_carpinpai: // 车品牌
				ShowCarTypeDialog(cartypeList);
				pinpai=true;
			break;
		case R.id.tv_carxilie: // 系列
			// Series needs both flags, meaning the brand and type dialogs have each been opened at
			// least once.
			if(!pinpai||!type){
				WinToast.makeText(mcontext, "请先选择爱车的品牌和型号哟").show();
			}else{
				ShowCarTypeDialog(carxiList);
			}
			break;
		case R.id.tv_carxinghao: // 型号
			// The type dialog opens only after the brand dialog has been opened, even if it has no
			// items yet.
			if(pinpai){
				ShowCarTypeDialog(carxingList);
				type=true;
			}else{
				WinToast.makeText(mcontext, "请先选择爱车的品牌哟").show();
			}
			break;
		case R.id.tv_submit: // 汽车报名
			carBaoming();
			break;
		case R.id.common_right:
			selUserInfo("liao");
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		setCurPoint(position);
	}
	
	private void setCurPoint(int positon){
		// Re-enables every dot and then disables the selected one, which keeps exactly one dot
		// marked. The loop runs to topImageCount, the same size the dot array was given.
		for (int i = 0; i < topImageCount; i++) {
			points[i].setEnabled(true);
		}
		points[positon].setEnabled(false);
	}
	
}
