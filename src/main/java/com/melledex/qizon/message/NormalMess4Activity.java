/*
 * Shows a paged, filterable list of posts for the category passed in the Intent. Three dropdown
 * filters (sub-category, area and price) share one PopMenu, and a ViewPager of 4-column category
 * grids sits above the list. The filter lists, grid and ad banner are loaded over HTTP when the
 * activity is created. When a "class2" extra is present, initThreeClass fills the first filter
 * list first, then posts message 100 so initReady fills the rest. Any filter change, search or
 * pull gesture rebuilds the request in getZhaopinList from the shared filter fields, and the
 * current page decides whether results replace or extend the list.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.melledex.qizon.adapter.NormalMessage3Adapter;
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

public class NormalMess4Activity extends BaseActivity implements View.OnClickListener{

	private PullToRefreshScrollView listScroll;
	private MyListView listView;
	private NormalMessage3Adapter adapter;
	@ZyInjector(id=R.id.et_search)
	private EditText et_search;
	@ZyInjector(id=R.id.icon_search,click="onClick")
	private ImageView icon_search;
	private String title, class1;
	/**
	 * page is 1-based and sent as "page"; pageNum is sent as "pagesize", so each request asks for
	 * up to 20 ordinary posts.
	 */
	private int page = 1, pageNum = 20;
	private String class2 = "",class3="";
	/**
	 * Backing list handed to the list adapter; every change to it is followed by
	 * notifyDataSetChanged so the rows match.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
	private RelativeLayout rt_1, rt_2,rt_3;
	@ZyInjector(id=R.id.linear_bottom)
	private LinearLayout linear_bottom;
	@ZyInjector(id=R.id.tv_searchoffer)
	private TextView tv_searchoffer;
	//bottom
	@ZyInjector(id=R.id.tv_allfenlei)
	private TextView tv_allfenlei;
	@ZyInjector(id=R.id.ivclass_1)
	private ImageView ivclass_1;
	@ZyInjector(id=R.id.tv_allarea)
	private TextView tv_allarea;
	@ZyInjector(id=R.id.ivclass_2)
	private ImageView ivclass_2;
	@ZyInjector(id=R.id.tv_alltype)
	private TextView tv_alltype;
	@ZyInjector(id=R.id.ivclass_4)
	private ImageView ivclass_4;
	private PopMenu popMenu;
	/**
	 * Which dropdown the shared PopMenu currently shows: 1 sub-category, 2 area, 3 price, -1
	 * before any was opened.
	 */
	private int popCellSelect = -1;
	/**
	 * Selected row in each dropdown list; row 0 is the leading "all"/"no limit" entry, so 0 means
	 * no filter in getZhaopinList.
	 */
	private int popType1pos = 0,popType2pos = 0,popType3pos = 0;
	private PopItem item;
	/**
	 * Category items used to build the grid pages of the ViewPager; initReady appends the server's
	 * class2 list here.
	 */
	List<OtherReadyBean.ResultBean.Class2Bean> list_gridview = new ArrayList<>();


	/**
	 * Single placeholder entry so the PopMenu has an item before any dropdown list has been
	 * loaded.
	 */
	private String[] strYyshang = new String[]{"请选择"};
	/**
	 * Dropdown rows for the three filters; each starts with an "all" row at index 0, so a server
	 * item at index i sits at row i+1.
	 */
	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
	private LinearLayout lt_linepxu;
	private boolean isFolded = false;//是否折叠选择高级条件
	/**
	 * Ids sent with the list request: classId as class2 when no fixed class2 was passed, areaId as
	 * area, typeId holds the price item's code.
	 */
	private String classId = "",areaId = "",typeId = "";
	/**
	 * "1" shows the price filter cell rt_4; any other value, including this default, hides it.
	 */
	private String jiage = "0";

	@ZyInjector(id=R.id.iv_icon,click="onClick")
	private ImageView iv_icon;
	@ZyInjector(id=R.id.iv_publis,click="onClick")
	private ImageView iv_publis;

	/**
	 * The order matters: class1, class2 and class3 must be read from the Intent before any request
	 * is built, and initPop must create popMenu before initThreeClass's callback uses it.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_messcommon_list4);
		class1 = getIntent().getStringExtra("class1");
		// With a fixed class2, the first dropdown lists third-level categories, and initThreeClass
		// chains into initReady once it finishes.
		if (getIntent().hasExtra("class2")){
			class2 = getIntent().getStringExtra("class2");
			initThreeClass();
		}
		if (getIntent().hasExtra("class3")){
			class3 = getIntent().getStringExtra("class3");
		}
		setBack();
		title = getIntent().getStringExtra("title");
		setTitle(title + "列表");
		tv_searchoffer.setOnClickListener(this);
		// Without class2, initReady is called directly; otherwise it runs only after the handler
		// receives message 100.
		if (class2.equals("")){
			initReady();
		}
		initPop();
		initXlistView();
		getZhaopinList();
		// isFolded starts false, so the filter panel linear_bottom starts hidden until a dropdown
		// cell is tapped.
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
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 高级选择的显示和隐藏
	 */
	public void isFloded() {
		// Shows the panel that anchors the dropdown and clears the fold flag; each dropdown cell
		// calls this after opening the menu.
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}

	//其他 pop
	private void initPop(){
		// The menu width is the full display width in pixels, read from the default display
		// metrics.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
		//初始化选项列表
		popMenu.addItems(strYyshang);
		//设置监听器
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOndissmissListener(popmenuDisissListener);
	}

	/**
	 * Builds one PopItem and appends it to the given list. The item field is overwritten on every
	 * call, so it only holds the last row added.
	 */
	public void topTitle(String id,String name,String code,List<PopItem> list){
		item = new PopItem();
		item.setId(id);
		item.setName(name);
		item.setCode(code);
		list.add(item);
	}
	/**
	 * Loads third-level categories under class2 into cellList1. If class3 matches one of them,
	 * that row becomes the preselected entry and its name becomes the label.
	 */
	private void initThreeClass(){
		RequestParams params = new RequestParams();
		if (!class2.equals("")){
			params.addBodyParameter("class2",class2);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,"https://www.localinfo.example/App/info/LifeServiceThree",params,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("three",responseInfo.result);
				try {
					OtherReadyBean bean = new Gson().fromJson(responseInfo.result,OtherReadyBean.class);
					OtherReadyBean.ResultBean resultBean = bean.getResult();
						String id,name;
						// The "all categories" row is added before the loop, which is why a match
						// at server index i is stored as popType1pos = i+1; for example, a match
						// at i = 2 selects row 3.
						topTitle("","全部分类","",cellList1);
						for (int i=0;i<resultBean.getInfo().size();i++){
							OtherReadyBean.ResultBean.Class2Bean class2Bean = resultBean.getInfo().get(i);
							if (class2Bean.getID() == null){
								id = "";
							}else {
								id = class2Bean.getID();
							}
							if (class2Bean.getClass2Name() == null){
								name = "";
							}else {
								name = class2Bean.getClass2Name();
							}
							topTitle(id,name,"",cellList1);
							if (!class3.equals("")){
								if (class3.equals(id)){
									popType1pos = i+1;
									popMenu.setSelectpos(popType1pos);
									tv_allfenlei.setText(name);
								}
							}
						}
						// Message 100 makes the handler call initReady on the main thread, so area
						// and price lists load after cellList1 is filled.
						handler.sendEmptyMessage(100);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				// On failure, the list still gets its "all" row if empty, and the chain to
				// initReady still continues.
				if (cellList1.size() <= 0) {
					topTitle("", "全部分类", "", cellList1);
				}
				handler.sendEmptyMessage(100);
			}
		});
	}

	/**
	 * 请求准备的pop
	 */
	private void initReady() {
		// Loads the filter lists and the category grid for class1. Each filter list is filled only
		// when still empty, so a cellList1 already built by initThreeClass is kept.
		RequestParams params = new RequestParams();
		params.addBodyParameter("class1", class1);
		if (!class2.equals("")) {
			params.addBodyParameter("class2", class2);
		}
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.localinfo.example/App/info/package_info", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("area", responseInfo.result);
				try {
					OtherReadyBean bean = new Gson().fromJson(responseInfo.result,OtherReadyBean.class);
					OtherReadyBean.ResultBean resultBean = bean.getResult();
					// Only status 200 is treated as success; otherwise the server's errstring is
					// shown.
					if (bean.getStatus() == 200) {
						String id,name;
						if (cellList1.size() <= 0) {
							topTitle("","全部分类","",cellList1);
							//添加分类item
							for (int i=0;i<resultBean.getClass2().size();i++){
								OtherReadyBean.ResultBean.Class2Bean class2Bean = resultBean.getClass2().get(i);
								if (class2Bean.getID() == null){
									id = "";
								}else {
									id = class2Bean.getID();
								}
								if (class2Bean.getClass2Name() == null){
									name = "";
								}else {
									name = class2Bean.getClass2Name();
								}
								topTitle(id,name,"",cellList1);
								if (!class3.equals("")){
									if (class3.equals(id)){
										tv_allfenlei.setText(name);
									}
								}
							}
						}

						//轮播图
						list_gridview.addAll(bean.getResult().getClass2());
						ChangeView();
						//添加圆点
						addCircle();
						viewpager.addOnPageChangeListener(new OnPageChangeListenerClass());

						// Pager height follows the item count: 0 items collapses it, 1–4 uses
						// width*6/25 and 5–8 uses width*12/25. For a 1080 px screen that gives 259
						// and 518 px. With 9 or more items the layout height is left as it is.
						if (list_gridview.size() <= 0) {
							ViewGroup.LayoutParams params = viewpager.getLayoutParams();
							params.width = ScreenUtils.getScreenWidth(NormalMess4Activity.this);
							params.height = 0;
							viewpager.setLayoutParams(params);
						}else if (list_gridview.size() > 0 && list_gridview.size() < 5) {
							ViewGroup.LayoutParams params = viewpager.getLayoutParams();
							params.width = ScreenUtils.getScreenWidth(NormalMess4Activity.this);
							params.height = ScreenUtils.getScreenWidth(NormalMess4Activity.this) * 6 / 25;
							viewpager.setLayoutParams(params);
						}else if (list_gridview.size() >= 5 && list_gridview.size() < 9) {
							ViewGroup.LayoutParams params = viewpager.getLayoutParams();
							params.width = ScreenUtils.getScreenWidth(NormalMess4Activity.this);
							params.height = ScreenUtils.getScreenWidth(NormalMess4Activity.this) * 12 / 25;
							viewpager.setLayoutParams(params);
						}

						// Area rows use the region id as the filter value and its qy field as the
						// label.
						if (cellList2.size() <= 0) {
							topTitle("","全部地区","",cellList2);
							//地区
							for (int i=0;i<resultBean.getRegion().size();i++){
								OtherReadyBean.ResultBean.RegionBean areaBean = resultBean.getRegion().get(i);
								if (areaBean.getID() == null){
									id = "";
								}else {
									id = areaBean.getID();
								}
								if (areaBean.getQy() == null){
									name = "";
								}else {
									name = areaBean.getQy();
								}
								topTitle(id,name,"",cellList2);
							}
						}

						if (cellList3.size() <= 0) {
							//价格
							topTitle("","不限","",cellList3);
							String code;
							for (int i=0;i<resultBean.getPrice().size();i++){
								OtherReadyBean.ResultBean.PriceBean priceBean = resultBean.getPrice().get(i);
								if (priceBean.getId() == null){
									id = "";
								}else {
									id = priceBean.getId();
								}
								if (priceBean.getCode() == null){
									code = "";
								}else {
									code = priceBean.getCode();
								}
								if (priceBean.getName() == null){
									name = "";
								}else {
									name = priceBean.getName();
								}
								// Price rows keep both id and code; the item click listener sends
								// the code, not the id, as the price filter.
								topTitle(id + "",name,code,cellList3);
							}
						}
					} else {
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}
		});
	}

	/**
	 * Sets up the filter cells, the list and its pull-to-refresh; the rt_3 field is bound to the
	 * view with id rt_4.
	 */
	private void initXlistView() {
		rt_1 = (RelativeLayout) findViewById(R.id.rt_1);
		rt_2 = (RelativeLayout) findViewById(R.id.rt_2);
		rt_3 = (RelativeLayout) findViewById(R.id.rt_4);

		if (getIntent().hasExtra("jiage")) {
			//0隐藏，1显示
			jiage = getIntent().getStringExtra("jiage");
		}
		if (!"1".equals(jiage)) {
			rt_3.setVisibility(View.GONE);
		}
		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		rt_3.setOnClickListener(this);
		lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
		listView = (MyListView) findViewById(R.id.aty_prd_list);
		listScroll = (PullToRefreshScrollView) findViewById(R.id.listScroll);
		adapter = new NormalMessage3Adapter(mcontext, beans,"normal");
		listView.setAdapter(adapter);

		// BOTH lets the user pull down to reload page 1 and pull up to load the next page.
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
				// The page is advanced before the request; the failure callback steps it back so a
				// failed load can be retried.
				page += 1;
				getZhaopinList();

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String isBusiness = "",itemId="";

				// isBussiness is set to "1" only on business rows added for page 1; other rows may
				// have null, which is treated as "".
				if (beans.get(position).getIsBussiness() != null) {
					isBusiness = beans.get(position).getIsBussiness();
				}
				itemId = beans.get(position).getID();
				// Business rows open the business detail screen using their Cid; all other rows
				// open MessageDetailActivity with their ID.
				if (isBusiness.equals("1")) {
					Intent intent = new Intent(NormalMess4Activity.this, ZhaoPinOrPhoneDetail3Activity.class);
					intent.putExtra("id", beans.get(position).getCid());
					intent.putExtra("type", "other");
					intent.putExtra("title", title+"详情");
					startActivity(intent);
				} else {
					Intent intent = new Intent(mcontext, MessageDetailActivity.class);
					intent.putExtra("id", itemId);
					String isneed = beans.get(position).getIsNeed();
					if (isneed == null) {
						isneed = "";
					}
					// Rows with isNeed "1" are purchase requests and open with type "tobuy" and a
					// fixed title.
					if (isneed.equals("1")) {
						intent.putExtra("type", "tobuy");
						intent.putExtra("title", "求购详情");
					} else {
						intent.putExtra("title", title+"详情");
						intent.putExtra("type", "other");
					}
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * pop关闭监听
	 */
	PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {
		// When the dropdown closes by any means, the arrow of the cell that opened it is reset and
		// the filter panel is hidden again.
		@Override
		public void onDismiss() {
			//下拉结束，设置icon
			if (popCellSelect == 1){
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			}else if (popCellSelect == 2){
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}else if (popCellSelect == 3){
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			linear_bottom.setVisibility(View.GONE);
			isFolded = false;
		}
	};

	/**
	 * pop菜单条目点击监听
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		// Applies the tapped row to whichever filter popCellSelect names, then reloads from page
		// 1.
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (popCellSelect == 1){
				popType1pos = position;
				if (position == 0){
					tv_allfenlei.setText("全部分类");
				}else {
					tv_allfenlei.setText(cellList1.get(position).name);
				}
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
				// In fixed-class2 mode, cellList1 holds third-level categories, so the chosen id
				// goes to class3; otherwise it becomes the class2 filter through classId.
				if (class2.equals("")){
					classId = cellList1.get(position).getId();
				}else {
					class3 = cellList1.get(position).getId();
				}
			}else if (popCellSelect == 2){
				popType2pos = position;
				tv_allarea.setText(cellList2.get(position).name);
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
				areaId = cellList2.get(position).getId();
			}else if (popCellSelect == 3){
				popType3pos = position;
				tv_alltype.setText(cellList3.get(position).name);
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
				typeId = cellList3.get(position).getCode();
			}
			isFolded = false;
			popMenu.dismiss();
			// Resetting to page 1 makes the response replace the list rather than append to it.
			page = 1;
			getZhaopinList();
		}
	};

	/**
	 * 获取供应信息列表
	 */
	private void getZhaopinList() {
		// Builds the list request from the search box and filter state, then replaces the list
		// (page 1) or appends to it (later pages).
		showProgress();
		RequestParams params = new RequestParams();
		if ("".equals(et_search.getText().toString().trim())) {

		} else {
			params.addBodyParameter("key", et_search.getText().toString());
		}
		params.addBodyParameter("class1", class1);
		// Area and price are sent only when a row past the "all" row is selected.
		if (popType2pos > 0) {
			//选择区域
			params.addBodyParameter("area", areaId);
		}
		if (popType3pos > 0) {
			//选择价格
			params.addBodyParameter("price", typeId);
		}
		// A selected sub-category is sent as class2 only without a fixed class2; with one, the
		// fixed value is sent and any choice travels as class3.
		if (popType1pos != 0 && "".equals(class2)) {
			//1级分类选择
			params.addBodyParameter("class2", classId);
		} else {
			if (!"".equals(class2)) {
				params.addBodyParameter("class2", class2);
			}
		}

		if (!class3.equals("")) {
			params.addBodyParameter("class3", class3);
		}

		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.localinfo.example/App/info/index", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				listScroll.onRefreshComplete();
				Log.e("commonmess", responseInfo.result);
				try {
					ShMessageBean bean = new Gson().fromJson(responseInfo.result,ShMessageBean.class);
					ShMessageBean.CommonResult result = bean.getResult();
					if (bean.getStatus() == 200) {
						// Page 1 replaces the list: it is cleared before new rows are added.
						if (1 == page) {
							beans.clear();
						}
						// If the ordinary list is empty, nothing is added, not even the business,
						// bidding or top rows of this response.
						if (result.getList().size() == 0) {
							if (1 == page) {
								beans.clear();
							}
							adapter.notifyDataSetChanged();
						} else {
							// On page 1, business, bidding and top rows are put first, flagged by
							// index offsets. With 2 business rows and 1 bidding row, the bidding
							// row is at index 2 and the top rows start at index 3. Ordinary rows
							// are appended only while the reported total is at least the current
							// page.
							if (1 == page) {
								int bussinessSize = result.getBusiness().size();
								int topsize = result.getTop_list().size();
								int bidsize = result.getBidding_list().size();
								//商家
								for (int i = 0; i < bussinessSize; i++) {
									beans.add(result.getBusiness().get(i));
									beans.get(i).setIsBussiness("1");
								}
								//竞价
								for (int i = 0; i < bidsize; i++) {
									beans.add(result.getBidding_list().get(i));
									beans.get(i + bussinessSize).setIsbidding("1");
								}
								//置顶
								for (int i = 0; i < topsize; i++) {
									beans.add(result.getTop_list().get(i));
									beans.get(i + bidsize + bussinessSize).setIstop("1");
								}

							}
							//普通
							if (result.getPage().getTotal() >= page)
							for (int i = 0; i < result.getList().size(); i++) {
								beans.add(bean.getResult().getList().get(i));
							}
							adapter.notifyDataSetChanged();
							// The match count shown uses beans.size(), so it includes the
							// prepended business, bidding and top rows.
							if ("".equals(et_search.getText().toString())) {
							} else {
								if (!"".equals(et_search.getText().toString())) {
									Toast.makeText(mcontext,
											"关键词" + "“"
													+ et_search.getText()
													.toString() + "”"
													+ "为您匹配到" + beans.size()
													+ "条信息！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					} else {
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A parse failure or missing field lands here and empties the visible list.
					WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
					beans.clear();
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				// Undoes the increment from a pull-up so the next pull requests the same page
				// again; page 1 is never lowered.
				if (page > 1) {
					page -= 1;
				}
				listScroll.onRefreshComplete();
				dismissProgress();
			}
		});
	}

	//获取顶部图片
	private void getTopImg(){
		// Loads the banner ad for class1/class2. Its image path is relative and is prefixed with
		// the site root; the link and name are stored for the banner tap.
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Class1", class1);
		params.addBodyParameter("class2", class2);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.localinfo.example/App/Pub/commonAd", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				listScroll.onRefreshComplete();
				Log.e("commonmess", responseInfo.result);
				try {
					GgImgBean bean = new Gson().fromJson(responseInfo.result,GgImgBean.class);
					if (bean.getStatus() == 200) {
						String url;
						url = bean.getResult().getAdsimg1();
						if (url != null && !"".equals(url)) {
							ImageUtils.showImage(NormalMess4Activity.this, "https://www.localinfo.example/" + bean.getResult().getAdsimg1(), ggImg);
							ggUrl = bean.getResult().getAdslink();
							ggName = bean.getResult().getAdsname();
						}
					} else {
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(HttpException e, String s) {
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				dismissProgress();
			}
		});
	}

	/**
	 * Stay empty until an ad with an image arrives, and the banner tap does nothing while ggUrl is
	 * empty.
	 */
	String ggUrl = "",ggName = "";
	@ZyInjector(id = R.id.ggImg, click = "onClick")
	private ImageView ggImg;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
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
			case R.id.tv_searchoffer:
				// An empty search box only shows a hint; otherwise the keyboard is hidden and page
				// 1 is reloaded with the keyword.
				if (et_search.getText().toString().equals("")) {
					WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
				} else {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 关闭软键盘
					imm.hideSoftInputFromWindow(
							et_search.getWindowToken(), 0);
					page = 1;
					getZhaopinList();
				}
				break;
		case R.id.rt_1:
			// Each dropdown cell loads its own list into the shared menu, restores its saved
			// selection and records itself in popCellSelect so the click and dismiss listeners
			// know which filter to update.
			popMenu.initListItem(cellList1);
			popCellSelect = 1;
			popMenu.setSelectpos(popType1pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow()){
				ivclass_1.setImageResource(R.drawable.pic_message_check);
			}else {
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
		case R.id.rt_2:
			popMenu.initListItem(cellList2);
			popCellSelect = 2;
			popMenu.setSelectpos(popType2pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow()){
				ivclass_2.setImageResource(R.drawable.pic_message_check);
			}else {
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
		case R.id.rt_4:
			popMenu.initListItem(cellList3);
			popCellSelect = 3;
			popMenu.setSelectpos(popType3pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow()){
				ivclass_4.setImageResource(R.drawable.pic_message_check);
			}else {
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
			// Opens the separate search screen, passing only class1.
			case R.id.icon_search:
				Bundle bundle = new Bundle();
				bundle.putString("class1", class1);
				gotoActivity(MessSearchActivity.class, bundle);
				break;
			default:
				break;
		}
	}

	// 圆点滑动
	@ZyInjector(id = R.id.viewpager)
	ViewPager viewpager;

	@ZyInjector(id = R.id.home_vp_yuandian_ll)
	LinearLayout home_vp_yuandian_ll;

	// 圆点添加
	private ArrayList<View> vpCircleList = new ArrayList<View>();

	private void addCircle() {
		// Rebuilds the page indicator with one 15×15 px dot per grid page. The first dot is black
		// and the rest gray, with a 15 px left margin.
		viewpager.setFocusable(false);
		home_vp_yuandian_ll.removeAllViews();
		vpCircleList.clear();
		View v = new View(this);
		LinearLayout.LayoutParams firstparams = new LinearLayout.LayoutParams(15, 15);
		v.setLayoutParams(firstparams);
		v.setBackgroundResource(R.drawable.black_dot);
		home_vp_yuandian_ll.addView(v);
		vpCircleList.add(v);
		// Counting from 1, because the first dot was already added above.
		for (int i = 1; i < list_view.size(); i++) {
			View vpcircle = new View(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					15, 15);
			params.leftMargin = 15;
			vpcircle.setLayoutParams(params);
			vpcircle.setBackgroundResource(R.drawable.gray_dot);
			home_vp_yuandian_ll.addView(vpcircle);
			vpCircleList.add(vpcircle);
		}
	}

	// viewpager切换方法
	private int previousItem = 0;

	/**
	 * Keeps the dot row in step with the pager by tracking the previously selected page.
	 */
	private class OnPageChangeListenerClass implements ViewPager.OnPageChangeListener {

		public void onPageScrolled(int position, float positionOffset,
								   int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int position) {
			// Grays the old dot and darkens the new one. This relies on vpCircleList having one
			// dot for each pager page.
			vpCircleList.get(previousItem).setBackgroundResource(
					R.drawable.gray_dot);
			vpCircleList.get(position).setBackgroundResource(R.drawable.black_dot);
			previousItem = position;
		}

	}

	private int next = 0;
	String liwuId2 = "";//全部礼物被点击的第二个分类
	/**
	 * Splits list_gridview into pages of up to 12 items, shown in 4 columns, and installs them as
	 * the pager's pages. For 13 items: page 1 holds items 0–11, then result=24 and 24−13=11≤12, so
	 * page 2 holds item 12 and the loop stops. An empty list yields one empty page.
	 */
	private void ChangeView() {
		next = 0;
		boolean isnext = true;
		list_view.clear();
		list_adapter.clear();
		while (isnext) {
			final int result = next + 12;
			// A page is "full" only when more items follow it; with exactly 12 items, 12<12 fails,
			// so they go through the final-page branch.
			if (list_gridview.size() != 0 && result < list_gridview.size()) {
				final GridView gridView = new GridView(this);
				gridView.setNumColumns(4);
				gridView.setSelector(R.color.white);
				List<OtherReadyBean.ResultBean.Class2Bean> gridlist = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();
				for (int i = next; i < result; i++) {
					gridlist.add(list_gridview.get(i));
				}
				// The first page's adapter gets 0 and later pages get -1 as their initial
				// selection argument.
				Liwu3Adapter simpleAdapter = new Liwu3Adapter(this, gridlist,
						next == 0 ? 0 : -1);
				gridView.setAdapter(simpleAdapter);
				list_adapter.add(simpleAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Finds which page was tapped by identity, marks the tapped cell there and
						// clears the selection on every other page. It then opens the sub-category
						// list with the price filter enabled.
						for (int i = 0; i < list_view.size(); i++) {
							if (gridView == list_view.get(i)) {
								list_adapter.get(i).setSelection(position);
								liwuId2 = list_adapter.get(i).getLiwuId();
								Intent intent = new Intent(NormalMess4Activity.this, NormalMess3Activity.class);
								intent.putExtra("title", list_adapter.get(i).getLiwuName());
								intent.putExtra("class1", class1);
								intent.putExtra("class2", liwuId2);
								intent.putExtra("jiage", "1");
								startActivity(intent);
							} else {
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
				gridView.setNumColumns(4);
				gridView.setSelector(R.color.white);
				Liwu3Adapter simpleAdapter = new Liwu3Adapter(this, gridlist, next == 0 ? 0 : -1);
				gridView.setAdapter(simpleAdapter);
				list_adapter.add(simpleAdapter);
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						for (int i = 0; i < list_view.size(); i++) {
							if (gridView == list_view.get(i)) {
								list_adapter.get(i).setSelection(position);
								liwuId2 = list_adapter.get(i).getLiwuId();
								Intent intent = new Intent(NormalMess4Activity.this, NormalMess3Activity.class);
								intent.putExtra("title", list_adapter.get(i).getLiwuName());
								intent.putExtra("class1", class1);
								intent.putExtra("class2", liwuId2);
								intent.putExtra("jiage", "1");
								startActivity(intent);
							} else {
								list_adapter.get(i).setSelection(-1);
							}
						}
					}
				});
				next = list_gridview.size() - 1;
				list_view.add(gridView);
				isnext = false;
			} else {
				isnext = false;
			}
		}
		// The pager adapter is created from list_view, so the pages list must be complete before
		// this point.
		InfromViewPagerAdapter infromViewPagerAdapter = new InfromViewPagerAdapter(
				list_view);
		viewpager.setAdapter(infromViewPagerAdapter);
	}

	/**
	 * Parallel lists: index i of list_adapter is the adapter of the GridView at index i of
	 * list_view.
	 */
	List<View> list_view = new ArrayList<View>();
	List<Liwu3Adapter> list_adapter = new ArrayList<Liwu3Adapter>();
        /**
         * Runs initReady on the main thread after initThreeClass posts message 100.
         */
        private Handler handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 100) {
                    initReady();
                }
            }
        };
}
