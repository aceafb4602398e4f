/*
 * Builds the food home screen: a list of posts with a header that holds a search box, two
 * shortcuts and an auto-scrolling banner pager with page dots. onCreate runs initView, which binds
 * the list and starts the banner request, then initTop, which inflates the header, then getList
 * for page 1. The banner callback fills bannerList, sets topImageCount, builds one page per banner
 * in initViewPager and adds the dots in initPoint. onPageSelected and setCurPoint keep the dots in
 * step with the pager, and onClick sends the user to the guide list, the exchange list, search or
 * posting.
 */
package com.melledex.qizon.foodshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.cityinfo.TongCitySearchListActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 美食主界面
 * 
 */
public class FoodShareListActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	@ZyInjector(id = R.id.common_right)
	private TextView tv_right;
	/**
	 * Container for the banner dots; it is assigned in initTop and filled by initPoint once the
	 * banner response arrives.
	 */
	private LinearLayout ll_point;
	private SylbaAdapter adapter;
	/**
	 * Number of banners and page dots; initView sets it to 1, and the banner callback replaces it
	 * with bannerList.size() before the pager is built.
	 */
	private int topImageCount = 0;
	private int page = 1;
	private int pageSize = 20;
	private List<SylbaListBean.SylbaoListResult> list = new ArrayList<SylbaListBean.SylbaoListResult>();
	private ArrayList<View> views;
	private MyViewpaper myViewpaper;
	private ViewPagerAdapter vpAdapter;
	private ImageView[] points;
	private EditText search;
	private List<BannerBean.Banner> bannerList = new ArrayList<BannerBean.Banner>();
	private BannerBean bannerBean;
	/**
	 * Index of the banner page whose dot is shown as current.
	 */
	private int currentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_list);
		// 隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setTitle("松原美食");
		// initView starts the banner request, whose callback uses myViewpaper and ll_point; those
		// fields are only set once initTop has run.
		initView();
		initTop();
		getList();
	}

	/**
	 * 头部页面初始化
	 */
	public void initTop() {
		// One header view holds the search box, the two shortcut labels, the banner pager and the
		// dot row.
		View view = getLayoutInflater().inflate(R.layout.activity_foodtop, null);
		// 搜索框
		search = (EditText) view.findViewById(R.id.pic_search);
		LinearLayout linear_search = (LinearLayout) view.findViewById(R.id.linear_search);
		TextView tv_lefttu = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_righttu = (TextView) view.findViewById(R.id.tv_right);
		myViewpaper = (MyViewpaper) view.findViewById(R.id.viewpager_food);
		ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
		tv_lefttu.setOnClickListener(this);
		tv_righttu.setOnClickListener(this);
		linear_search.setOnClickListener(this);
		// Adding this header puts one more row before the posts, which is why item clicks subtract
		// 2 instead of 1.
		listView.addHeaderView(view);
	}

	/**
	 * 界面初始化
	 */
	public void initView() {
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("发帖");
		tv_right.setOnClickListener(this);
		views = new ArrayList<View>();
		// views is empty at this point; initViewPager fills it before the pager's setAdapter call.
		vpAdapter = new ViewPagerAdapter(views);
		adapter = new SylbaAdapter(mcontext, list);
		listView.setAdapter(adapter);
		topImageCount = 1;
		ShowLunbo();
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getList();
			}

			@Override
			public void onLoadMore() {
				page++;
				getList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				// Positions 0 and 1 come before the posts, so position 2 maps to list.get(0);
				// clicks on the header or on rows past the list end are ignored.
				if (pos - 2 < 0 || pos - 2 >= list.size()) {
					return;
				}
				Intent intent = new Intent(FoodShareListActivity.this, LiaoDetailActivity.class);
				// 把结果传递给详情页面
				intent.putExtra("id", list.get(pos - 2).getID());
				intent.putExtra("title", list.get(pos - 2).getLname());
				intent.putExtra("content", list.get(pos - 2).getLcontent());
				startActivity(intent);
			}
		});
	}

	/**
	 * 轮播图
	 */
	public void ShowLunbo() {
		// Clears the banners from an earlier response so they are not added twice.
		bannerList.clear();
		String url = "https://www.foodportal.example/App/Meishi/banner";
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("lunbo", response.result);
				try {
					bannerBean = new Gson().fromJson(response.result, BannerBean.class);
					bannerList.addAll(bannerBean.getResult());
					// The dot count follows the banners that were actually received; for 4
					// banners, topImageCount becomes 4.
					topImageCount = bannerList.size();
					initViewPager();
					// 开启图片轮播
					myViewpaper.startAutoScroll(5000);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {

			}
		});
	}

	public void initViewPager() {
		// Sized to the banner count; initPoint creates the array again with the same length and
		// fills it.
		points = new ImageView[topImageCount];
		for (int i = 0; i < bannerList.size(); i++) {
			// Copied into a final local so that each banner's click handler keeps its own index.
			final int point = i;
			View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_lunbo, null);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
			TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);

			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			String url = bannerList.get(i).getImg();
			ImageUtils.showImage(mcontext, url, iv);
			tv_text.setText(bannerList.get(i).getLname());
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(FoodShareListActivity.this, LiaoDetailActivity.class);
					// 把结果传递给详情页面
					intent.putExtra("id", bannerList.get(point).getID());
					intent.putExtra("title", bannerList.get(point).getLname());
					intent.putExtra("content", bannerList.get(point).getLcontent());
					startActivity(intent);
				}
			});
			views.add(view);
		}
		// 添加图片到viewpager上面
		myViewpaper.setAdapter(vpAdapter);
		// This activity listens to page changes, so selecting a page updates the dot row.
		myViewpaper.setOnPageChangeListener(this);
		initPoint();
	}

	/**
	 * 小圆点
	 */
	private void initPoint() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mParams.setMargins(4, 0, 0, 0);
		// With no banners the array is empty, so points[0] below throws; because this runs inside
		// the banner onSuccess try, the auto-scroll is then skipped.
		points = new ImageView[topImageCount];
		for (int i = 0; i < topImageCount; i++) {
			points[i] = new ImageView(getApplicationContext());
			points[i].setLayoutParams(mParams);
			points[i].setBackgroundResource(R.drawable.viewpager_point);
			points[i].setEnabled(true);
			points[i].setTag(i);
			ll_point.addView(points[i]);
		}
		currentIndex = 0;
		// The disabled state marks the current dot, and the first banner starts as current.
		points[currentIndex].setEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrolled(int i, float v, int i2) {

	}

	@Override
	public void onPageSelected(int i) {
		currentIndex = i;
		// 为下方的ImageView设置背景改变
		setCurPoint(i);
	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}

	/**
	 * 根据页表显示来作出相应改变
	 * 
	 * @param positon
	 */
	private void setCurPoint(int positon) {
		for (int i = 0; i < topImageCount; i++) {
			// Enables every dot first and then disables only the selected one, so exactly one dot
			// is marked; selecting page 2 disables points[2].
			points[i].setEnabled(true);
		}
		points[positon].setEnabled(false);
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		// 吃喝攻略
		case R.id.tv_left:
			intent = new Intent(this, EatListActivity.class);
			intent.putExtra("title", "吃喝攻略");
			intent.putExtra("type", "eat");
			startActivity(intent);
			break;
		// 美食交流列表
		case R.id.tv_right:
			// R.id.tv_right is the header's right label and opens the exchange list; the toolbar
			// field named tv_right uses R.id.common_right and is handled below.
			intent = new Intent(this, FoodExchangeListActivity.class);
			startActivity(intent);
			break;
		// 搜索列表界面，点击布局内部的搜索图片和搜索框都会跳转
		case R.id.linear_search:
			intent = new Intent(this, TongCitySearchListActivity.class);
			// Passes the trimmed search text as the "key" extra to the search list.
			intent.putExtra("key", search.getText().toString().trim());
			intent.putExtra("cls", "99");
			startActivity(intent);
			break;
		// 发表帖子
		case R.id.common_right:
			selUserInfo("liao");
			break;
		default:
			break;
		}
	}

	/**
	 * 获取列表信息&分页
	 * 
	 */
	public void getList() {
		String url = "https://www.foodportal.example/App/";
		RequestParams params = new RequestParams();
		String urlPath = "Meishi/jiaoliu";
		
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pagesize", "" + pageSize);

		showProgress();
		HttpUtils http = new HttpUtils();

		// 发送请求&获取结果
		http.send(HttpRequest.HttpMethod.POST, url + urlPath, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("pinjian", msg);
				// A failed load-more returns page to its previous value so the same page is
				// requested again next time; page 1 stays at 1.
				if (page > 1) {
					page--;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("pinjian", response.result);
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();

				// 将结果json转换成SylbaListBean类对象
				try {
					SylbaListBean bean = new Gson().fromJson(response.result, SylbaListBean.class);
					// Only a status of 200 changes the list; any other status leaves the posts and
					// the adapter as they were.
					if (bean.getStatus() == 200) {
						// 如果请求成功，判断page，如果是1，清空list
						if (page == 1) {
							list.clear();
						}
						// 总页数不小于当前页时，将获取到的数据追加到list
						if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page) {
							// Items are appended only when the total from the response is at least
							// the current page; with total "3", a request for page 4 adds nothing.
							list.addAll(bean.getResult().getList());
						}
						// 通知adapter数据改变
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Parse errors, a missing result or a non-numeric total are printed here, and
					// the adapter is not notified.
					e.printStackTrace();
				}
			}
		});
	}
}
