/*
 * Search screen for one category of listings. The category code class1 and an optional keyword
 * come in the launching Intent, and class1 picks one of three list adapters, all of which share
 * the beans list. A search tap, pull-to-refresh, load-more or a filter pick from the pop-up menu
 * calls getList. getList posts the keyword, category, optional sub-category and area ids and the
 * page number, then rebuilds or extends beans and refreshes the active adapter. The filter lists
 * are fetched once at start by initLeibie and initAllArea. Editing the keyword disables the list
 * and filter tabs until the search button is pressed again.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.adapter.PhoneSearchAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.PinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class MessSearchActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Every view field here is bound by ZyInjector from its resource id; fields with click =
	 * "onClick" send taps to onClick below.
	 */
	@ZyInjector(click = "onClick", id = R.id.iv_icon)
	private ImageView iv_icon;

	@ZyInjector(id = R.id.linear_class)
	private LinearLayout linear_class;
	@ZyInjector(id = R.id.linear_bottom)
	private LinearLayout linear_bottom;

	@ZyInjector(click = "onClick", id = R.id.tv_search)
	private TextView tv_search;
	@ZyInjector(click = "onClick", id = R.id.et_search)
	private EditText et_search;

	@ZyInjector(click = "onClick", id = R.id.rt_1)
	private RelativeLayout rt_1;

	@ZyInjector(click = "onClick", id = R.id.rt_2)
	private RelativeLayout rt_2;

	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	@ZyInjector(click = "onClick", id = R.id.common_back)
	private ImageButton iv_back;

	@ZyInjector(id = R.id.tv_allarea)
	private TextView tv_allarea;
	@ZyInjector(id = R.id.tv_allfenlei)
	private TextView tv_allfenlei;
	@ZyInjector(id = R.id.lt_linepxu)
	private LinearLayout lt_linepxu;
	/**
	 * Only one of messageAdapter, normalAdapter and phoneAdapter is created in onCreate, and flag
	 * records which one getList must notify.
	 */
	private MessageAdapter messageAdapter;

	/**
	 * Current result page, 1-based; refresh, a new search and a filter pick reset it to 1,
	 * load-more increments it, and a failed request steps it back.
	 */
	private int page = 1;
	private int pageNum = 10;
	private NormalMessageAdapter normalAdapter;

	/**
	 * Nothing in this class reads or writes xdataList.
	 */
	private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();

	/**
	 * initXlistView checks isFolded and then flips it, and a successful search sets it back to
	 * true.
	 */
	private boolean isFolded = true;
	private String class1 = "";

	/**
	 * Records which tab opened the shared pop-up menu (1 sub-category, 2 area, -1 none yet), so a
	 * menu pick updates the right position.
	 */
	private int popCellSelect = -1;
	/**
	 * Index into cellList1, and popType2pos below into cellList2; 0 is the leading all-entries
	 * row, which sends no filter parameter.
	 */
	private int popType1pos = 0;
	private int popType2pos = 0;

	// 分类和地区筛选弹出菜单
	private PopMenu popMenu;
	/**
	 * Only a placeholder item for the menu at creation; each tab tap replaces the menu items with
	 * cellList1 or cellList2.
	 */
	private String[] strYyshang = { "请选择" };

	// 分类列表
	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	// 地区列表
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	/**
	 * Backing list shared by whichever adapter is active; getList mutates it in place, so adapters
	 * see changes only after notifyDataSetChanged.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
	private String keyWord = "";
	private int flag; // 0 MessageAdapter，1 NormalMessageAdapter，2 PhoneSearchAdapter

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list);
		class1 = getIntent().getStringExtra("class1");

		// A missing key extra becomes "", so the text field is prefilled only when a real keyword
		// was passed.
		keyWord = getIntent().getStringExtra("key");
		keyWord = keyWord == null ? "" : keyWord;
		if (!keyWord.equals("")) {
			et_search.setText(keyWord);
		}

		initXlistView();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initPop();
		initAllArea();
		// initAllArea and initLeibie load asynchronously, so a tab tapped before their responses
		// arrive shows an empty or partial filter list.
		initLeibie(class1);

		// class1 codes 109, 111, 101, 102 and 117 use NormalMessageAdapter, with 109 passing type
		// "car"; 104, 108, 110 and 107 use MessageAdapter; 116 uses PhoneSearchAdapter.
		if (class1.equals("109") || class1.equals("111") || class1.equals("101") || class1.equals("102")
				|| class1.equals("117")) {

			String type = "normal";
			if (class1.equals("109")) {
				type = "car";
			}
			flag = 1;
			normalAdapter = new NormalMessageAdapter(mcontext, beans, type);
			listView.setAdapter(normalAdapter);
		} else if (class1.equals("104") || class1.equals("108") || class1.equals("110") || class1.equals("107")) {
			messageAdapter = new MessageAdapter(mcontext, beans, "normal");
			listView.setAdapter(messageAdapter);
			flag = 0;
		}

		else if (class1.equals("116")) {
			phoneAdapter = new PhoneSearchAdapter(mcontext, beans);
			listView.setAdapter(phoneAdapter);
			flag = 2;
		}

	}

	/**
	 * Sends one page of search results; the response either replaces beans (page 1) or appends to
	 * it (later pages).
	 */
	private void getList() {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", et_search.getText().toString());
		params.addBodyParameter("class1", class1);
		// Index 0 of each filter list is the all-entries row with an empty Id, so a filter is
		// added only when a real entry is selected.
		if (popType2pos > 0) {
			params.addBodyParameter("qy", cellList2.get(popType2pos).Id);
		}
		if (popType1pos != 0) {
			params.addBodyParameter("class2", cellList1.get(popType1pos).Id);
		}
		params.addBodyParameter("page", "" + page);
		params.addBodyParameter("pagesize", "" + pageNum);

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Search/searchInfo", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
				// Undoing the increment from onLoadMore lets the next load-more ask for the same
				// page again; for example, a failed page 3 returns page to 2, and the next pull
				// requests 3 once more.
				if (page > 1) {
					page--;
				}
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();
				Log.e("search", arg0.result);
				try {
					ShMessageBean bean = new Gson().fromJson(arg0.result, ShMessageBean.class);
					if (bean.getStatus() == 200) {
						// An empty first page clears the list right away so earlier results do not
						// stay on screen.
						if (bean.getResult().getList().size() == 0 && 1 == page) {
							beans.clear();
							if (flag == 0) {
								messageAdapter.notifyDataSetChanged();
							} else if (flag == 1) {
								normalAdapter.notifyDataSetChanged();
							} else {
								phoneAdapter.notifyDataSetChanged();
							}
						}
						if (1 == page) {
							beans.clear();
						}
						// Promoted items appear only on page 1. Bidding items go first and top
						// items next, and each is flagged by its index, which works because beans
						// was just cleared. With 2 bidding and 3 top items, indices 0–1 get
						// isbidding, 2–4 get istop, and regular results start at index 5.
						if (1 == page) {
							int topsize = bean.getResult().getTop_list().size();
							int bidsize = bean.getResult().getBidding_list().size();

							// 竞价信息在前，置顶信息在后
							for (int j = 0; j < bidsize; j++) {
								beans.add(bean.getResult().getBidding_list().get(j));
								beans.get(j).setIsbidding("1");
							}
							for (int i = 0; i < topsize; i++) {
								beans.add(bean.getResult().getTop_list().get(i));
								beans.get(i + bidsize).setIstop("1");

							}

						}

						// Regular results are appended only while the reported page total is at
						// least the current page, so load-more past the last page adds nothing.
						if (bean.getResult().getPage().getTotal() >= page) {
							for (int k = 0; k < bean.getResult().getList().size(); k++) {
								beans.add(bean.getResult().getList().get(k));
							}
						}

						if (beans.size() == 0) {
							WinToast.makeText(getApplicationContext(), "无数据").show();
						}
						if (flag == 0) {
							messageAdapter.notifyDataSetChanged();
						} else if (flag == 1) {
							normalAdapter.notifyDataSetChanged();
						} else {
							phoneAdapter.notifyDataSetChanged();
						}

					}

					else {
						// Any status other than 200 shows the server's error string and leaves
						// beans unchanged.
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();

					}

				} catch (Exception e) {
					// A parse failure, or a null field in the response, empties the list rather
					// than showing stale or partial data.
					beans.clear();
					if (flag == 0) {
						messageAdapter.notifyDataSetChanged();
					} else if (flag == 1) {
						normalAdapter.notifyDataSetChanged();
					} else if (flag == 2) {
						phoneAdapter.notifyDataSetChanged();
					}

					e.printStackTrace();
				}

			}
		});

	}

	/**
	 * Attaches the text watcher, sets the locked or unlocked look from isFolded, and wires
	 * pull-to-refresh, load-more and row taps.
	 */
	private void initXlistView() {
		et_search.addTextChangedListener(new EditChangedListener());
		if (isFolded) {
			linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
			rt_1.setClickable(false);
			rt_2.setClickable(false);
			rt_1.setEnabled(false);
			rt_2.setEnabled(false);

			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			isFolded = false;
		} else {
			linear_bottom.getBackground().setAlpha(0);
			isFolded = true;
			rt_1.setClickable(true);
			rt_2.setClickable(true);
			rt_1.setEnabled(true);
			rt_2.setEnabled(true);
			listView.setEnabled(true);
			listView.setClickable(true);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
		}
		// These two calls run after either branch, so pull-to-refresh and load-more end up enabled
		// in both cases.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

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
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
				// List positions are one ahead of beans indices, so position - 1 selects the
				// tapped item.
				intent.putExtra("id", beans.get(position - 1).getID());
				String isneed = beans.get(position - 1).getIsNeed();
				if (isneed == null) {
					isneed = "";
				}
				// A row with isNeed "1" opens as a to-buy detail whatever the category; otherwise
				// class1 picks the detail type and title, with "other" as the fallback.
				if (isneed.equals("1")) {
					intent.putExtra("type", "tobuy");
					intent.putExtra("title", "求购详情");
				} else if (class1.equals("117")) {
					intent.putExtra("title", "房屋信息详情");
					intent.putExtra("type", "house");
				} else if (class1.equals("109")) {
					intent.putExtra("title", "车辆信息详情");
					intent.putExtra("type", "car");
				} else if (class1.equals("116")) {
					intent.putExtra("type", "phone");
					intent.putExtra("title", "号码详情");
				} else {
					intent.putExtra("title", "其他信息详情");
					intent.putExtra("type", "other");
				}
				startActivity(intent);
			}
		});

	}

	private void initPop() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu is as wide as the screen and is linked to linear_bottom.
		popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
		popMenu.addItems(strYyshang);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
	}

	/**
	 * Rebuilds cellList1 from the server's sub-categories for the given class1. An "全部" row with
	 * an empty Id is put first, so index 0 means no sub-category filter.
	 */
	private void initLeibie(String id) {
		cellList1.clear();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/infotype", params,
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("area", arg0.result);
				try {
					PinBean bean = new Gson().fromJson(arg0.result, PinBean.class);
					if (bean.getStatus() == 200) {
						PopItem item = new PopItem();
						item.Id = "";
						item.name = "全部";
						cellList1.add(item);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem item2 = new PopItem();
							item2.Id = bean.getResult().get(i).getID();
							item2.name = bean.getResult().get(i).getClass2Name();
							cellList1.add(item2);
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
	 * Same pattern as initLeibie for areas: cellList2 gets an "全部" row at index 0, then one row
	 * per area with its id and name.
	 */
	private void initAllArea() {
		cellList2.clear();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/getArea",
				new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();

			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("area", arg0.result);
				try {
					AreaBean bean = new Gson().fromJson(arg0.result, AreaBean.class);
					if (bean.getStatus() == 200) {
						PopItem item = new PopItem();
						item.Id = "";
						item.name = "全部";
						cellList2.add(item);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem item2 = new PopItem();
							item2.Id = bean.getResult().get(i).getId();
							item2.name = bean.getResult().get(i).getQy();
							cellList2.add(item2);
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

	private PhoneSearchAdapter phoneAdapter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Any edit to the keyword runs the same lock-out in both before and after callbacks. The list
	 * and filter tabs stay disabled and the menu closed until tv_search runs a new search.
	 */
	class EditChangedListener implements TextWatcher {
		private CharSequence temp;
		private int editStart;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
			listView.setEnabled(false);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			rt_1.setClickable(false);
			rt_2.setClickable(false);
			rt_1.setEnabled(false);
			rt_2.setEnabled(false);
			popMenu.dismiss();
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
			listView.setEnabled(false);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			rt_1.setClickable(false);
			rt_2.setClickable(false);
			rt_1.setEnabled(false);
			rt_2.setEnabled(false);
			popMenu.dismiss();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_bottom:
			// An empty keyword keeps the list and tabs disabled and shows a prompt.
			if (et_search.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
				listView.setEnabled(false);
				listView.setPullLoadEnable(false);
				listView.setPullRefreshEnable(false);
				listView.setClickable(false);
				rt_1.setEnabled(false);
				rt_2.setEnabled(false);
				rt_2.setClickable(false);
				rt_1.setClickable(false);
			}
			break;
		case R.id.common_back:
			finish();
			break;
		case R.id.rt_1:
			// Both tabs share one PopMenu: the items are swapped in, popCellSelect marks the
			// source, and the saved position is highlighted before it drops down.
			popMenu.initListItem(cellList1);
			popCellSelect = 1;
			popMenu.setSelectpos(popType1pos);
			popMenu.showAsDropDown(lt_linepxu);
			break;
		case R.id.rt_2:
			popMenu.initListItem(cellList2);
			popCellSelect = 2;
			popMenu.setSelectpos(popType2pos);
			popMenu.showAsDropDown(lt_linepxu);
			break;
		case R.id.et_search:
			linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
			listView.setEnabled(false);
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(false);
			rt_1.setClickable(false);
			rt_2.setClickable(false);
			rt_1.setEnabled(false);
			rt_2.setEnabled(false);
			break;

		case R.id.tv_search:
			// An empty keyword shows a prompt and leaves the locked state as it is.
			if (et_search.getText().toString().equals("")) {
				WinToast.makeText(getApplicationContext(), "请输入搜索内容").show();
				break;
			}
			// A non-empty keyword unlocks the list and tabs and always starts from page 1.
			linear_bottom.getBackground().setAlpha(0);
			listView.setEnabled(true);
			listView.setClickable(true);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			rt_2.setClickable(true);
			rt_1.setClickable(true);
			rt_1.setEnabled(true);
			rt_2.setEnabled(true);
			isFolded = true;
			page = 1;
			getList();
			break;
		case R.id.iv_icon:
			// Opens a fresh search screen for the same class1 with no keyword.
			Intent intent = new Intent(getApplicationContext(), MessSearchActivity.class);
			intent.putExtra("class1", class1);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the picked index for the tab that opened the menu and labels that tab. The menu then
	 * closes and results reload from page 1 with the new filter.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {
			if (popCellSelect == 1) {
				popType1pos = pos;
				if (pos == 0) {
					// Row 0 of the sub-category list gets a fixed label instead of its item name.
					tv_allfenlei.setText("全部分类");
				} else {
					tv_allfenlei.setText(cellList1.get(pos).name);
				}

			} else if (popCellSelect == 2) {
				popType2pos = pos;
				tv_allarea.setText(cellList2.get(pos).name);
			}
			popMenu.dismiss();
			page = 1;
			getList();
		}
	};
}
