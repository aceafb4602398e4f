/*
 * Lists classified messages for one category, given by the class1 extra and optionally narrowed by
 * class2 and class3, with keyword search, three filter drop-downs (category, area, price),
 * pull-to-refresh paging, a top ad image and a paged grid of subcategories. onCreate loads the
 * filter options: with class2 it calls initThreeClass, whose callback posts message 100 so the
 * handler then runs initReady; without class2 it calls initReady directly. initReady fills the
 * three popup lists and builds the subcategory ViewPager. getZhaopinList sends the current filters
 * and page and merges the reply into beans, which the list adapter shows. Filter picks, search and
 * pulls change page and the popup positions, then call getZhaopinList again.
 */
package com.melledex.qizon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.InfromViewPagerAdapter;
import com.melledex.qizon.adapter.Liwu3Adapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 普通的消息 3种
 */

public class NormalMessActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	/**
	 * ZyInjector annotations give the layout id each view comes from and, where set, the click
	 * handler method to route taps to.
	 */
	@ZyInjector(id = R.id.ggImg, click = "onClick")
	private ImageView ggImg;

	@ZyInjector(id = R.id.iv_icon, click = "onClick")
	private ImageView iv_icon;

	@ZyInjector(id = R.id.iv_publis, click = "onClick")
	private ImageView iv_publis;

	@ZyInjector(id = R.id.et_search)
	private EditText et_search;

	@ZyInjector(id = R.id.ivclass_1)
	private ImageView ivclass_1;

	@ZyInjector(id = R.id.ivclass_2)
	private ImageView ivclass_2;

	@ZyInjector(id = R.id.ivclass_4)
	private ImageView ivclass_4;

	@ZyInjector(id = R.id.linear_bottom)
	private LinearLayout linear_bottom;

	@ZyInjector(id = R.id.tv_searchoffer)
	private TextView tv_searchoffer;

	@ZyInjector(click = "onClick", id = R.id.icon_search)
	private ImageView icon_search;

	@ZyInjector(id = R.id.tv_allfenlei)
	private TextView tv_allfenlei;

	@ZyInjector(id = R.id.tv_allarea)
	private TextView tv_allarea;

	@ZyInjector(id = R.id.tv_alltype)
	private TextView tv_alltype;

	private RelativeLayout rt_1, rt_2, rt_3;
	private LinearLayout lt_linepxu;
	private PullToRefreshScrollView listScroll;
	private MyListView listView;

	/**
	 * 1-based page number sent to the list request; pull-up raises it, and a failed request lowers
	 * it again.
	 */
	private int page = 1;
	private int pageNum = 20;
	private String title;
	private String class1;
	/**
	 * Empty means no second-level category came in the intent; this switches the category popup
	 * between choosing class2 (classId) and choosing class3.
	 */
	private String class2 = "";
	private String class3 = "";
	private NormalMessageAdapter adapter;
	/**
	 * Only the value "1" keeps the price filter cell visible (see initXlistView).
	 */
	private String jiage = "0";
	/**
	 * Backing list shared with NormalMessageAdapter; it is changed in place and followed by
	 * notifyDataSetChanged, so the adapter keeps seeing the same list object.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
	private PopMenu popMenu;
	private PopItem item;
	/**
	 * Which drop-down the single shared popMenu is showing: 1 category, 2 area, 3 price, and -1
	 * before any has been opened.
	 */
	private int popCellSelect = -1;
	/**
	 * Selected row per drop-down; 0 is the leading "all" entry, and for area and price
	 * getZhaopinList omits the filter when the position is 0.
	 */
	private int popType1pos = 0;
	private int popType2pos = 0;
	private int popType3pos = 0;
	/**
	 * Second-level categories from initReady; ChangeView splits them into grid pages.
	 */
	List<OtherReadyBean.ResultBean.Class2Bean> list_gridview = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();

	/**
	 * Single placeholder row used to create popMenu; onClick swaps in the real list for each
	 * drop-down.
	 */
	private String[] strYyshang = { "请选择" };
	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
	private boolean isFolded = false;
	private String classId = "";
	private String areaId = "";
	private String typeId = "";
	/**
	 * Message 100 is sent by initThreeClass on failure and after a parsed success, so initReady
	 * runs only after the third-level list has been handled.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				initReady();
			}
		}
	};

	/**
	 * Resets the arrow icon of whichever drop-down was open and hides the bottom bar that isFloded
	 * showed.
	 */
	PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			if (popCellSelect == 1) {
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 2) {
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 3) {
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			linear_bottom.setVisibility(View.GONE);
			isFolded = false;
		}
	};

	/**
	 * Records the picked row for the open drop-down, updates its label, then dismisses the popup
	 * and reloads from page 1 so the list reflects the new filter.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
								long arg3) {
			if (popCellSelect == 1) {
				popType1pos = position;
				if(position == 0){
					tv_allfenlei.setText("全部分类");
				}else{
					tv_allfenlei.setText(cellList1.get(position).name);
				}
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
				// With class2 set, cellList1 holds third-level entries from initThreeClass, so the
				// pick becomes class3; otherwise it is a second-level id kept in classId. Row 0
				// has id "", which makes class3 empty and drops that parameter.
				if(!class2.equals(""))
					class3 = cellList1.get(position).getId();
				else
					classId = cellList1.get(position).getId();
			} else if (popCellSelect == 2) {
				popType2pos = position;
				tv_allarea.setText(cellList2.get(position).name);
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
				areaId = cellList2.get(position).getId();
			} else if (popCellSelect == 3) {
				popType3pos = position;
				tv_alltype.setText(cellList3.get(position).name);
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
				// Price filtering sends the entry's code, not its id.
				typeId = cellList3.get(position).getCode();
			}

			isFolded = false;
			popMenu.dismiss();
			page = 1;
			getZhaopinList();
		}
	};
	/**
	 * Ad link and name filled by getTopImg; tapping ggImg opens them only when the link is
	 * non-empty.
	 */
	String ggUrl = "";
	String ggName = "";
	@ZyInjector(id = R.id.viewpager)
	ViewPager viewpager;
	@ZyInjector(id = R.id.home_vp_yuandian_ll)
	LinearLayout home_vp_yuandian_ll;
	/**
	 * One dot per grid page, aligned by index with list_view.
	 */
	private ArrayList<View> vpCircleList = new ArrayList<View>();
	private int previousItem = 0;
	/**
	 * Start index in list_gridview of the next grid page while ChangeView runs.
	 */
	private int next = 0;
	String liwuId2 = "";
	/**
	 * list_view and list_adapter are parallel: the adapter at index i belongs to the grid page at
	 * index i.
	 */
	List<View> list_view = new ArrayList<View>();
	List<Liwu3Adapter> list_adapter = new ArrayList<Liwu3Adapter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messcommon_list4);
		class1 = getIntent().getStringExtra("class1");
		// initThreeClass is asynchronous; initReady is then reached through the handler, not
		// called here.
		if (getIntent().hasExtra("class2")) {
			class2 = getIntent().getStringExtra("class2");
			initThreeClass();
		}
		if (getIntent().hasExtra("class3")) {
			class3 = getIntent().getStringExtra("class3");
		}

		setBack();
		title = getIntent().getStringExtra("title");
		setTitle(title + "列表");
		tv_searchoffer.setOnClickListener(this);
		// Without class2 there is no third-level request, so the filter data is loaded right away.
		if (class2.equals("")) {
			initReady();
		}

		// initThreeClass's success callback uses popMenu, so it is created here rather than on
		// demand.
		initPop();
		initXlistView();
		getZhaopinList();
		// isFolded is still its initial false at this point, so the bottom bar starts hidden.
		if (isFolded) {
			isFloded();
		} else {
			linear_bottom.setVisibility(View.GONE);
		}
		tv_alltype.setText("全部价格");

		getTopImg();
	}

	@Override
	public void setBack() {
		ImageButton common_back = (ImageButton) findViewById(R.id.common_back2);
		common_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}

		});

	}

	/**
	 * Shows the bottom bar while a drop-down is open; the popup's dismiss listener hides it again.
	 */
	public void isFloded() {
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}

	/**
	 * The popup spans the full screen width in pixels and gets the shared item-click and dismiss
	 * listeners.
	 */
	private void initPop() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
		popMenu.addItems(strYyshang);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOndissmissListener(popmenuDisissListener);
	}

	/**
	 * Appends a new row to the given list; the field item is also left pointing at the last row
	 * built.
	 */
	public void topTitle(String id, String name, String code,
						 List<PopItem> list) {
		item = new PopItem();
		item.setId(id);
		item.setName(name);
		item.setCode(code);
		list.add(item);
	}

	/**
	 * POSTs class2 to fetch third-level categories into cellList1, after a leading "全部分类" row. On
	 * failure it adds only that row if the list is still empty, so the popup is never empty;
	 * either way initReady follows via message 100.
	 */
	private void initThreeClass() {
		RequestParams params = new RequestParams();
		if (!class2.equals("")) {
			params.addBodyParameter("class2", class2);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.cityinfo.example/App/info/LifeServiceThree",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
						if (cellList1.size() <= 0) {
							topTitle("", "全部分类", "", cellList1);
						}
						handler.sendEmptyMessage(100);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("three", response.result);
						try {
							Gson gson = new Gson();
							OtherReadyBean bean = gson.fromJson(
									response.result, OtherReadyBean.class);
							OtherReadyBean.ResultBean resultBean = bean
									.getResult();


							topTitle("", "全部分类", "", cellList1);
							for (int i = 0; i < resultBean.getInfo().size(); i++) {
								OtherReadyBean.ResultBean.Class2Bean class2Bean = resultBean
										.getInfo().get(i);
								String id = class2Bean.getID() == null ? ""
										: class2Bean.getID();
								String name = class2Bean.getClass2Name() == null ? ""
										: class2Bean.getClass2Name();
								topTitle(id, name, "", cellList1);
								// Preselects the class3 passed in the intent; the popup position
								// is i + 1 because row 0 is the "all" entry, e.g. a match at i = 2
								// selects position 3.
								if (!class3.equals("")&&class3.equals(id)) {
									popType1pos = i+1;
									popMenu.setSelectpos(popType1pos);
									tv_allfenlei.setText(name);
								}
							}
							handler.sendEmptyMessage(100);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * POSTs class1 (and class2 if set) to fetch second-level categories, areas and prices. On
	 * status 200 it fills any popup list still empty and builds the subcategory pager; otherwise
	 * it shows the server's error text.
	 */
	private void initReady() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class1", class1);
		if (!class2.equals("")) {
			params.addBodyParameter("class2", class2);
		}

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.cityinfo.example/App/info/package_info",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("area", response.result);

						try {
							Gson gson = new Gson();
							OtherReadyBean bean = gson.fromJson(
									response.result, OtherReadyBean.class);
							OtherReadyBean.ResultBean resultBean = bean
									.getResult();

							if (bean.getStatus() == 200) {

								// The cellList1.size() check keeps rows already loaded by
								// initThreeClass, so with class2 set the category popup stays
								// third-level.
								if (cellList1.size() <= 0) {
									topTitle("", "全部分类", "", cellList1);
									for (int i = 0; i < resultBean.getClass2()
											.size(); i++) {
										OtherReadyBean.ResultBean.Class2Bean class2Bean = resultBean
												.getClass2().get(i);
										String id = class2Bean.getID() == null ? ""
												: class2Bean.getID();
										String name = class2Bean
												.getClass2Name() == null ? ""
												: class2Bean.getClass2Name();
										topTitle(id, name, "", cellList1);
										if (!class3.equals("")&&class3.equals(id)) {
											tv_allfenlei.setText(name);
										}

									}
								}
								// Gets the second-level categories even when cellList1 was already
								// filled, since the pager is built from this list.
								list_gridview.addAll(bean.getResult().getClass2());
								ChangeView();// 装viewpager容器
								addCircle();// 添加小圆点
								viewpager
										.addOnPageChangeListener(new OnPageChangeListenerClass());

								// 设置viewpager的高度

								if (list_gridview.size() <= 0) {
									android.view.ViewGroup.LayoutParams params = viewpager
											.getLayoutParams();
									params.width = ScreenUtils
											.getScreenWidth(NormalMessActivity.this);
									params.height = 0;
									viewpager.setLayoutParams(params);
								} else if (list_gridview.size() > 0
										&& list_gridview.size() < 5) {
									android.view.ViewGroup.LayoutParams params = viewpager
											.getLayoutParams();
									params.width = ScreenUtils
											.getScreenWidth(NormalMessActivity.this);
									params.height = ScreenUtils
											.getScreenWidth(NormalMessActivity.this)
											* 6 / 25;
									viewpager.setLayoutParams(params);
								} else if (list_gridview.size() >= 5
										&& list_gridview.size() < 9) {
									android.view.ViewGroup.LayoutParams params = viewpager
											.getLayoutParams();
									params.width = ScreenUtils
											.getScreenWidth(NormalMessActivity.this);
									params.height = ScreenUtils
											.getScreenWidth(NormalMessActivity.this)
											* 12 / 25;
									viewpager.setLayoutParams(params);
								}

								// Area rows start with "全部地区" at position 0, matching the
								// popType2pos > 0 check in getZhaopinList.
								if (cellList2.size() <= 0) { // 全部地区
									topTitle("", "全部地区", "", cellList2);

									for (int i = 0; i < resultBean.getRegion()
											.size(); i++) {
										OtherReadyBean.ResultBean.RegionBean areaBean = resultBean
												.getRegion().get(i);
										String id = areaBean.getID() == null ? ""
												: areaBean.getID();
										String name = areaBean.getQy() == null ? ""
												: areaBean.getQy();
										topTitle(id, name, "", cellList2);
									}
								}

								// Price rows start with "不限"; the server's code is stored on each
								// row because the price filter sends the code.
								if (cellList3.size() <= 0) { // 价格
									topTitle("", "不限", "", cellList3);
									for (int i = 0; i < resultBean.getPrice()
											.size(); i++) {
										OtherReadyBean.ResultBean.PriceBean priceBean = resultBean
												.getPrice().get(i);
										String id = priceBean.getId() == null ? ""
												: priceBean.getId();
										String code = priceBean.getCode() == null ? ""
												: priceBean.getCode();
										String name = priceBean.getName() == null ? ""
												: priceBean.getName();
										topTitle("" + id, name, code, cellList3);

									}
								}

							} else {
								Tmsg(bean.getErrstring());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Binds the three filter cells and the list, and sets up paging and item taps. rt_3 is the
	 * view with id rt_4, which is why onClick handles it under that case.
	 */
	private void initXlistView() {
		rt_1 = (RelativeLayout) findViewById(R.id.rt_1);
		rt_2 = (RelativeLayout) findViewById(R.id.rt_2);
		rt_3 = (RelativeLayout) findViewById(R.id.rt_4);
		if (getIntent().hasExtra("jiage")) {
			jiage = getIntent().getStringExtra("jiage");
		}
		// The price cell is hidden unless the intent's jiage extra is exactly "1".
		if (!"1".equals(jiage)) {
			rt_3.setVisibility(View.GONE);
		}
		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		rt_3.setOnClickListener(this);

		lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
		listView = (MyListView) findViewById(R.id.aty_prd_list);
		listScroll = (PullToRefreshScrollView) findViewById(R.id.listScroll);

		adapter = new NormalMessageAdapter(mcontext, beans, "normal");
		listView.setAdapter(adapter);
		// Both pull directions are on: pulling down reloads page 1, pulling up asks for the next
		// page.
		listScroll.setMode(PullToRefreshBase.Mode.BOTH);
		listScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				page = 1;
				getZhaopinList();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ScrollView> refreshView) {
				page++;
				getZhaopinList();
			}

		});
		// Rows flagged isBussiness "1" (the business rows added on page 1) open
		// ZhaoPinOrPhoneDetail3Activity with the row's cid. Others open MessageDetailActivity with
		// the row's ID, as a "tobuy" request when isNeed is "1".
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String isBusiness = "";
				if (beans.get(position).getIsBussiness() != null) {
					isBusiness = beans.get(position).getIsBussiness();
				}
				String child_id = beans.get(position).getID();
				if (isBusiness.equals("1")) {
					Intent intent = new Intent(NormalMessActivity.this,
							ZhaoPinOrPhoneDetail3Activity.class);
					intent.putExtra("id", beans.get(position).getCid());
					intent.putExtra("type", "other");
					intent.putExtra("title", title + "详情");
					startActivity(intent);
				} else {
					Intent i = new Intent(mcontext, MessageDetailActivity.class);
					i.putExtra("id", child_id);
					String isneed = beans.get(position).getIsNeed();
					if (isneed == null)
						isneed = "";
					if (isneed.equals("1")) {
						i.putExtra("type", "tobuy");
						i.putExtra("title", "求购详情");
					} else {
						i.putExtra("title", title + "详情");
						i.putExtra("type", "other");
					}

					startActivity(i);
				}
			}
		});
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Builds the list request from the current state: the keyword if its trimmed text is
	 * non-empty, class1, area and price only when a non-"all" row is picked, the category ids,
	 * then page and pagesize.
	 */
	private void getZhaopinList() {
		showProgress();
		RequestParams params = new RequestParams();
		if (!"".equals(et_search.getText().toString().trim())) {
			params.addBodyParameter("key", et_search.getText().toString());
		}
		params.addBodyParameter("class1", class1);
		if (popType2pos > 0) {
			params.addBodyParameter("area", areaId);
		}

		if (popType3pos > 0) {
			params.addBodyParameter("price", typeId);
		}
		// A category picked in the popup is sent as class2 only when no class2 came in the intent;
		// otherwise the intent's class2 is sent, and class3 carries the third-level pick.
		if (popType1pos != 0 && "".equals(class2)) {
			params.addBodyParameter("class2", classId);
		} else {
			if(!"".equals(class2))
				params.addBodyParameter("class2", class2);
		}
		if(!class3.equals(""))
			params.addBodyParameter("class3", class3);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.cityinfo.example/App/info/index",
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undoes a pull-up increment so the next pull-up asks for the same page
						// again, e.g. a failed page 3 drops back to 2 and the next pull-up
						// requests 3. Page 1 stays 1.
						if (page > 1) {
							page--;
						}
						listScroll.onRefreshComplete();
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						listScroll.onRefreshComplete();
						Log.e("commonmess", response.result);

						try {
							Gson gson = new Gson();
							ShMessageBean bean = gson.fromJson(response.result,
									ShMessageBean.class);
							ShMessageBean.CommonResult result = bean
									.getResult();

							if (bean.getStatus() == 200) {
								// Page 1 replaces the list; later pages append to it.
								if (1 == page) {
									beans.clear();
								}

								if (0 == result.getList().size()) {
									if (1 == page) {
										beans.clear();
									}
									adapter.notifyDataSetChanged();

								} else {
									// On page 1 only, and only when the main list is non-empty,
									// pinned rows go first: business, then bidding, then top, each
									// flagged. Flags are set by index with offsets; with 2
									// business, 1 bidding and 3 top rows they land at 0-1, 2 and
									// 3-5. This relies on beans being cleared just above.
									if (1 == page) {
										int size = result.getBusiness().size();
										int topsize = result.getTop_list()
												.size();
										int bidsize = result.getBidding_list()
												.size();

										for (int i = 0; i < size; i++) {
											beans.add(result.getBusiness()
													.get(i));
											beans.get(i).setIsBussiness("1");
										}
										for (int i = 0; i < bidsize; i++) {
											beans.add(result.getBidding_list()
													.get(i));
											beans.get(i + size).setIsbidding(
													"1");
										}
										for (int i = 0; i < topsize; i++) {
											beans.add(result.getTop_list().get(
													i));
											beans.get(i + bidsize + size)
													.setIstop("1");
										}
									}

									// Regular rows are appended only while the server's page total
									// is at least the requested page.
									if (result.getPage().getTotal() >= page)
									for (int i = 0; i < result.getList().size(); i++) {
										beans.add(bean.getResult().getList()
												.get(i));
									}

									adapter.notifyDataSetChanged();

									// The count shown is beans.size(), so it includes pinned rows
									// and rows from earlier pages.
									if (!"".equals(et_search.getText()
											.toString())) {
										Toast.makeText(
												mcontext,
												"关键词“"
														+ et_search.getText()
														.toString()
														+ "”为您匹配到"
														+ beans.size() + "条信息！",
												Toast.LENGTH_SHORT).show();
									}
								}

							} else {
								Toast.makeText(mcontext, bean.getErrstring(),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							WinToast.makeText(getApplicationContext(),
									"网络异常，请刷新重试！").show();
							beans.clear();
							adapter.notifyDataSetChanged();
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Fetches the ad image for this category. Note the parameter name "Class1" with a capital C,
	 * unlike the other requests. A non-empty image path is prefixed with the site root and loaded
	 * into ggImg, and the link and name are stored for taps.
	 */
	private void getTopImg() {
		// Shares the progress indicator with getZhaopinList; whichever request finishes first
		// dismisses it.
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Class1", class1);
		params.addBodyParameter("class2", class2);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.cityinfo.example/App/Pub/commonAd", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
						dismissProgress();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						listScroll.onRefreshComplete();
						Log.e("commonmess", response.result);

						try {
							Gson gson = new Gson();
							GgImgBean bean = gson.fromJson(response.result,
									GgImgBean.class);

							if (bean.getStatus() == 200) {
								String url = bean.getResult().getAdsimg1();
								if (url != null && !"".equals(url)) {
									ImageUtils.showImage(
											NormalMessActivity.this,
											"https://www.cityinfo.example/"
													+ bean.getResult()
													.getAdsimg1(), ggImg);// 广告图
									ggUrl = bean.getResult().getAdslink();
									ggName = bean.getResult().getAdsname();
								}

							} else {
								Toast.makeText(mcontext, bean.getErrstring(),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Routes taps: search, the ad image, publish, the three filter drop-downs and the separate
	 * search screen.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_searchoffer:
				// An empty box blocks the search, but whitespace-only text passes here and is then
				// left out of the request by getZhaopinList's trim check.
				if (et_search.getText().toString().equals("")) {
					WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							et_search.getWindowToken(), 0);
					page = 1;
					getZhaopinList();
				}
				break;
			case R.id.ggImg:
				if (ggUrl != null && !"".equals(ggUrl)) {
					Bundle bundle2 = new Bundle();
					bundle2.putString("url", ggUrl);
					bundle2.putString("name", ggName);
					gotoActivity(WebActivity.class, bundle2);
				}
				break;
			case R.id.iv_publis:
				selUserInfo("mess");
				break;
			case R.id.rt_1:
				// Each filter cell loads its list into the shared popup, records which cell is
				// open, restores the saved row, shows the popup under lt_linepxu, switches that
				// cell's arrow icon and shows the bottom bar.
				popMenu.initListItem(cellList1);
				popCellSelect = 1;
				popMenu.setSelectpos(popType1pos);
				popMenu.showAsDropDown(lt_linepxu);
				if (popMenu.isShow()) {
					ivclass_1.setImageResource(R.drawable.pic_message_check);
				} else {
					ivclass_1.setImageResource(R.drawable.pic_message_normal);
				}
				isFloded();
				break;
			case R.id.rt_2:
				popMenu.initListItem(cellList2);
				popCellSelect = 2;
				popMenu.setSelectpos(popType2pos);
				popMenu.showAsDropDown(lt_linepxu);
				if (popMenu.isShow()) {
					ivclass_2.setImageResource(R.drawable.pic_message_check);
				} else {
					ivclass_2.setImageResource(R.drawable.pic_message_normal);
				}
				isFloded();
				break;
			case R.id.rt_4:
				popMenu.initListItem(cellList3);
				popCellSelect = 3;
				popMenu.setSelectpos(popType3pos);
				popMenu.showAsDropDown(lt_linepxu);
				if (popMenu.isShow()) {
					ivclass_4.setImageResource(R.drawable.pic_message_check);
				} else {
					ivclass_4.setImageResource(R.drawable.pic_message_normal);
				}
				isFloded();
				break;
			case R.id.icon_search:
				Bundle bundle = new Bundle();
				bundle.putString("class1",class1);
				gotoActivity(MessSearchActivity.class, bundle);
				break;

			default:
				break;
		}
	}

	/**
	 * Rebuilds the page dots from list_view, so it must run after ChangeView. The first dot is
	 * black as the selected page, the rest gray with a 15-pixel left gap. Sizes are raw pixels,
	 * not dp.
	 */
	private void addCircle() {
		viewpager.setFocusable(false);

		home_vp_yuandian_ll.removeAllViews();// 移除所有的小圆点

		vpCircleList.clear();// 移除所有小圆点view

		View vpcircle = new View(this);

		LinearLayout.LayoutParams firstparams = new LinearLayout.LayoutParams(15, 15);

		vpcircle.setLayoutParams(firstparams);// 第一个原点(view)

		vpcircle.setBackgroundResource(R.drawable.black_dot);

		home_vp_yuandian_ll.addView(vpcircle);// 添加小原点(第一个)

		vpCircleList.add(vpcircle);

		for (int i = 1; i < list_view.size(); i++) {
			vpcircle = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
			params.leftMargin = 15;
			vpcircle.setLayoutParams(params);
			vpcircle.setBackgroundResource(R.drawable.gray_dot);

			home_vp_yuandian_ll.addView(vpcircle);// 添加小原点

			vpCircleList.add(vpcircle);
		}
	}

	/**
	 * Splits list_gridview into GridView pages of 12 items in 4 columns and sets them as the
	 * pager's pages. With 30 entries it builds pages 0-11 and 12-23, then the last branch takes
	 * 24-29: 3 pages. With exactly 12 entries the first test fails (12 < 12 is false), so one page
	 * comes from the last branch. An empty list still yields one empty page.
	 */
	private void ChangeView() {
		next = 0;
		boolean isnext = true;
		list_view.clear();
		list_adapter.clear();

		while (isnext) {
			int result = next + 12;
			if (list_gridview.size() != 0 && result < list_gridview.size()) {

				final GridView gridView = new GridView(this);
				// 设置列数

				gridView.setNumColumns(4);
				gridView.setSelector(R.color.white);
				List<OtherReadyBean.ResultBean.Class2Bean> gridlist = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();
				for (int i = next; i < result; i++) {
					gridlist.add(list_gridview.get(i));
				}
				final Liwu3Adapter simpleAdapter =  new Liwu3Adapter(
						this, gridlist, next == 0 ? 0 : -1);
				gridView.setAdapter(simpleAdapter);
				list_adapter.add(simpleAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// A tap finds its own grid's index in list_view to reach the matching
						// adapter. It marks the tapped cell there and clears the selection (-1) on
						// every other page. It then opens NormalMess3Activity with this entry as
						// class2 and jiage "1".
						for(int i = 0;i<list_view.size();i++){
							if(gridView==list_view.get(i)){
								list_adapter.get(i).setSelection(arg2);
								liwuId2 = list_adapter.get(i).getLiwuId();
								Intent intent = new Intent(
										NormalMessActivity.this,
										NormalMess3Activity.class);
								intent.putExtra("title", list_adapter.get(i).getLiwuName());
								intent.putExtra("class1", class1);
								intent.putExtra("class2", liwuId2);
								intent.putExtra("jiage", "1");
								startActivity(intent);
							}else{
								list_adapter.get(i).setSelection(-1);
							}
						}

					}
				});

				next = result;
				list_view.add(gridView);
			} else if (result - list_gridview.size() <= 12) {
				List<OtherReadyBean.ResultBean.Class2Bean> gridlist = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();

				for (int i = next; i < list_gridview.size(); i++) {
					gridlist.add(list_gridview.get(i));
				}
				final GridView gridView = new GridView(this);
				// 设置列数

				gridView.setNumColumns(4);
				gridView.setSelector(R.color.white);
				final Liwu3Adapter simpleAdapter = new Liwu3Adapter(
						this, gridlist, next == 0 ? 0 : -1);
				gridView.setAdapter(simpleAdapter);
				list_adapter.add(simpleAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// Same handling as the full-page grids above, for the last page.
						for(int i = 0;i<list_view.size();i++){
							if(gridView==list_view.get(i)){
								list_adapter.get(i).setSelection(arg2);
								liwuId2 = list_adapter.get(i).getLiwuId();
								Intent intent = new Intent(
										NormalMessActivity.this,
										NormalMess3Activity.class);
								intent.putExtra("title", list_adapter.get(i).getLiwuName());
								intent.putExtra("class1", class1);
								intent.putExtra("class2", liwuId2);
								intent.putExtra("jiage", "1");
								startActivity(intent);
							}else{
								list_adapter.get(i).setSelection(-1);
							}
						}
					}
				});
				next =  list_gridview.size() - 1;
				list_view.add(gridView);
				isnext = false;
			} else {
				isnext = false;
			}
		}
		// The pager shows exactly the grid pages built above, in order.
		viewpager.setAdapter(new InfromViewPagerAdapter(list_view));
	}

	/**
	 * Keeps the dots in step with the pager: the newly selected page's dot turns black and the
	 * previous one gray. This relies on one dot per page from addCircle.
	 */
	private class OnPageChangeListenerClass implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int positon) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			vpCircleList.get(previousItem).setBackgroundResource(
					R.drawable.gray_dot);// 小圆点的恢复
			vpCircleList.get(position).setBackgroundResource(
					R.drawable.black_dot);// 选中的小圆点变为黑色

			// Stored so the next page change knows which dot to turn gray.
			previousItem = position;
		}
	}
}
