/*
 * Shows the coin goods list as a paged, pull-to-refresh list that can be filtered by category and
 * sorted through one shared drop-down PopMenu. onCreate builds the fixed sort options, requests
 * the category list in the background, sets up the popup and list, then asks the server whether a
 * user session exists; a successful answer reveals the exchange-record button and sets islogin.
 * popCellSelect records which of the two lists the popup currently shows, so item clicks and
 * dismissal update the matching selection index, label and arrow icon. getZhaopinList reads page,
 * popType1pos and popType2pos to build each request, and is called on resume, refresh, load-more
 * and every filter change.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.melledex.qizon.adapter.CoinAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.QzbiMessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 启众币首页
 */

public class CoinMessActivity extends BaseActivity implements View.OnClickListener {

	private String title;
	private String class1;
	private String class2;
	private String diqu;

	private String iszhongjie;

	@ZyInjector(id = R.id.ivclass_1)
	private ImageView ivclass_1;
	@ZyInjector(id = R.id.ivclass_2)
	private ImageView ivclass_2;

	@ZyInjector(id = R.id.tv_allfenlei)
	private TextView tv_allfenlei;
	@ZyInjector(id = R.id.tv_order)
	private TextView tv_order;
	@ZyInjector(click = "onClick", id = R.id.common_right)
	private TextView common_right;
	@ZyInjector(id = R.id.linear_bottom)
	private LinearLayout linear_bottom;
	private CoinAdapter adapter;

	/**
	 * One-based page number: resume, refresh and filter changes reset it to 1, load-more
	 * increments it, and a failed request rolls it back.
	 */
	private int page = 1;
	private int pageNum = 20;

	private RelativeLayout rt_1;
	private RelativeLayout rt_2;
	private LinearLayout lt_linepxu;

	private PopMenu popMenu;

	private List<QzbiMessageBean.CommonData> beans = new ArrayList<QzbiMessageBean.CommonData>();
	private XListView listView;

	// 当前弹屏列表
	private int popCellSelect = -1;

	private QzbiMessageBean bean;//服务器请求回来的集合bean
	/**
	 * Index into cellList1; 0 is the local "全部" entry, which sends no type parameter.
	 */
	private int popType1pos = 0;//哪一个分类被选中
	/**
	 * Index into cellList2; 0 is the default entry, which sends no ord parameter.
	 */
	private int popType2pos = 0;//哪一种排序被选中
	/**
	 * Placeholder content for the popup until a header click replaces it with initListItem.
	 */
	private String[] strYyshang = new String[] {"请选择" };

	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();//分类给后台传递的所有数据
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();//排序给后台传递的所有数据

	private boolean isFolded = false;
	/**
	 * Becomes true only when the user-info request returns status 200, and is passed on to the
	 * detail screen.
	 */
	private boolean islogin = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qzmoney_list);
		setTitle("启众币");
		initOrder();
		initLeibie();
		initPop();
		initXlistView();
		selUserInfo();
		// isFolded starts false, so on creation the bottom overlay is hidden until a popup is
		// opened.
		if (isFolded) {
			isFloded();
		} else {
			linear_bottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the bottom overlay while a popup is open; the dismiss listener hides it again.
	 */
	public void isFloded() {
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}

	private void initPop() {
		// 初始化popmenu
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);//获取屏宽
		// The popup spans the full screen width and is given linear_bottom as its overlay view.
		popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
		popMenu.addItems(strYyshang);// 添加子类项
		popMenu.setOnItemClickListener(popmenuItemClickListener);//添加点击监听事件
		popMenu.setOndissmissListener(popmenuDisissListener);

	}

	public void selUserInfo() {
		HttpUtils http = new HttpUtils();
		// The persistent cookie store sends any saved session cookie, which is how the server can
		// tell whether a user is logged in.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext().getApplicationContext());
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		String urlPath = "User/info";
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("userInfo", msg);
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.v("userInfo", response.result);
				dismissProgress();
				try {
					LoginBean bean = new Gson().fromJson(response.result, LoginBean.class);
					// Any other status, or a parse error, leaves the record button hidden and
					// islogin false.
					if (bean.getStatus() == 200) {
						common_right.setVisibility(View.VISIBLE);
						common_right.setText("兑换记录");
						islogin = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 初始化分类数据
	 */
	private void initLeibie() {
		// The list is cleared now and refilled only in the callback; if the request fails it stays
		// empty.
		cellList1.clear();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Gold/goodsCategory", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("area", response.result);
				try {
					AreaBean bean = new Gson().fromJson(response.result, AreaBean.class);
					if (bean.getStatus() == 200) {
						// The "全部" entry with an empty Id goes first so popup positions line up
						// with cellList1 indexes: position 1 is the first server category.
						PopItem item = new PopItem();
						item.Id = "";
						item.name = "全部";
						cellList1.add(item);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem item1 = new PopItem();
							item1.Id = bean.getResult().get(i).getId();
							item1.name = bean.getResult().get(i).getMallname();
							cellList1.add(item1);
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
	 * 初始化排序数据
	 */
	private void initOrder() {
		// Fixed order: 0 default (empty Id, no ord sent), 1 "sales", 2 "news"; popType2pos indexes
		// this list.
		cellList2.clear();
		PopItem item1 = new PopItem();
		item1.Id = "";
		item1.name = "默认排序";
		PopItem item2 = new PopItem();
		item2.name = "销量";
		item2.Id = "sales";
		PopItem item3 = new PopItem();
		item3.name = "最新";
		item3.Id = "news";
		cellList2.add(item1);
		cellList2.add(item2);
		cellList2.add(item3);
	}

	private void initXlistView() {
		rt_1 = (RelativeLayout) findViewById(R.id.rt_all);
		rt_2 = (RelativeLayout) findViewById(R.id.rt_order);
		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);

		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new CoinAdapter(mcontext, beans, "selqzbi");
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				getZhaopinList();
			}

			@Override
			public void onLoadMore() {
				page = page + 1;
				getZhaopinList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position 0 是下拉刷新的头部
				Intent intent = new Intent(getApplicationContext(), CoinDetailActivity.class);
				// Position 0 is the refresh header, so the first row (position 1) maps to
				// beans.get(0).
				intent.putExtra("title", beans.get(position - 1).getName());
				intent.putExtra("id", beans.get(position - 1).getId());
				intent.putExtra("islogin", islogin);
				startActivity(intent);
			}

		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		getZhaopinList();
	}

	private void getZhaopinList() {
		showProgress();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		// For example, with popType2pos 1 the request sends ord=sales; with 0 it sends nothing.
		if (popType2pos > 0) {
			params.addBodyParameter("ord", cellList2.get(popType2pos).Id);
		}
		// With popType1pos 3 the request sends type equal to the Id of the third server category.
		if (popType1pos != 0) {
			params.addBodyParameter("type", cellList1.get(popType1pos).Id);//分类	
		}
		params.addBodyParameter("page", "" + page);//页码，第n页	
		params.addBodyParameter("pagesize", "" + pageNum);//每次请求返回的数量	
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Gold/goodsList", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				// Stepping back lets the next load-more ask for the same page again; page 1 stays
				// at 1.
				if (page > 1) {
					page = page - 1;
				}
				// Both indicators are stopped because the callback does not know whether refresh
				// or load-more started the request.
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();
				Log.e("commonmess", response.result);
				try {
					bean = new Gson().fromJson(response.result, QzbiMessageBean.class);
					if (bean.getStatus() == 200) {
						// Page 1 replaces the list; later pages append to it.
						if (1 == page) {
							beans.clear();
						}
						// Items are appended only while getTotal() is at least the current page,
						// so a page beyond it adds nothing; with total 3, a load-more to page 4
						// appends nothing.
						if (bean.getResult().getPage().getTotal() >= page) {
							beans.addAll(bean.getResult().getList());
						}
						adapter.notifyDataSetChanged();
					} else {
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					// A parse failure or missing field empties the list rather than keeping stale
					// rows.
					beans.clear();
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.common_right://兑换纪录
				Intent intent = new Intent(this, CoinRecordActivity.class);
				startActivity(intent);
				break;
			case R.id.rt_all:
				// The single popMenu is reused: its items are swapped to the category list and the
				// current choice is highlighted before showing.
				popMenu.initListItem(cellList1);
				popCellSelect = 1;
				popMenu.setSelectpos(popType1pos);
				popMenu.showAsDropDown(lt_linepxu);
				// The arrow icon shows the checked state only if the popup actually opened.
				if (popMenu.isShow()) {
					ivclass_1.setImageResource(R.drawable.pic_message_check);
				} else {
					ivclass_1.setImageResource(R.drawable.pic_message_normal);
				}
				isFloded();
				break;

			case R.id.rt_order:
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


		}
	}

	/**
	 * 选购弹屏监听函数
	 */
	PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			// Resets the arrow of whichever list was open and hides the overlay, whether the popup
			// closed by a pick or by touching outside.
			if (popCellSelect == 1) {
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 2) {
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}
			linear_bottom.setVisibility(View.GONE);
			isFolded = false;

		}
	};

	/**
	 * 弹屏中点击事件
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (popCellSelect == 1) {
				popType1pos = position;
				// Category position 0 is the "全部" entry, so the label reads "全部" rather than a
				// server name.
				if (position == 0) {
					tv_allfenlei.setText("全部");
				} else {
					tv_allfenlei.setText(cellList1.get(position).name);
				}
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 2) {
				popType2pos = position;
				tv_order.setText(cellList2.get(position).name);
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}
			isFolded = false;
			// Dismissing runs popmenuDisissListener, and the list then reloads from page 1 with
			// the new filter.
			popMenu.dismiss();
			page = 1;
			getZhaopinList();
		}
	};
}
