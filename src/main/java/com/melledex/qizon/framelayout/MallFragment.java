/*
 * Shows a paged list of goods in a pull-to-refresh list, filtered by three cascading category
 * drop-downs and a sort drop-down that all share one popup menu. onCreateView fills the option
 * lists, starts the level-1 category fetch and wires the popup and list. A pick in the popup
 * updates the selected position and id for that drop-down, may fetch the next category level
 * through initType, and reloads page 1. Refresh, load-more, resume and picks share the page
 * counter and all route by popType1pos: above 0 goes to getList with category filters, otherwise
 * getNoCategoryList sends only sort and paging.
 */
package com.melledex.qizon.framelayout;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.melledex.qizon.adapter.ShopListAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.ShopListBean;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment implements View.OnClickListener {

	private View view;
	/**
	 * One-based page number sent as "page". Refresh, resume and any pick reset it to 1, load-more
	 * increments it, and a failed later page steps it back so that page is asked for again.
	 */
	private int page = 1;
	/**
	 * Page size sent as "pagesize" with every list request.
	 */
	private int pageNum = 20;
	private ShopListAdapter adapter;
	private List<ShopListBean.Shop> shopList = new ArrayList<ShopListBean.Shop>();
	private LinearLayout lt_linepxu;
	private RelativeLayout rt_1, rt_2, rt_3, rt_4;
	private TextView tv_allfenlei, tv_allarea, tv_alltype, tv_alltingshi;
	private ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4;
	private PopMenu popMenu;
	private LinearLayout linear_bottom;
	/**
	 * Which drop-down (1 to 4) the shared popMenu currently shows, or -1 before any has opened;
	 * the item-click and dismiss listeners use it to decide which list, text and icon to touch.
	 */
	private int popCellSelect = -1;
	/**
	 * Selected position in each drop-down. Position 0 is the first entry, and requests leave out
	 * that drop-down's parameter; popType1pos above 0 also selects the category endpoint.
	 */
	private int popType1pos = 0, popType2pos = 0, popType3pos = 0,
			popType4pos = 0;

	/**
	 * Ids of the current selections. type1 and type2 also serve initType as the expected parent of
	 * level-2 and level-3 replies, and pinyin is sent as "py".
	 */
	private String type1 = "", type2 = "", type3 = "", order = "", pinyin = "";
	private ImageButton iv_back;
	private TextView tv_title;
	private XListView listView;
	private String typeId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.activity_mallcommon_list, container,
				false);
		// The option lists are instance fields, so a repeated onCreateView on the same fragment
		// would otherwise append a second set of entries.
		clearDate();
		// The level-1 fetch is asynchronous; its entries are appended after the position-0 entry
		// that initCategory adds below.
		initType("1", "0");
		initOrder();
		initCategory();
		initPop();
		initXlistView();
		// isFolded only decides whether the bottom bar starts visible; every path shown leaves it
		// false afterwards.
		if (isFolded)
			isFloded();
		else
			linear_bottom.setVisibility(View.GONE);

		return view;
	}

	/**
	 * One-item content given to popMenu at creation; onClick replaces it with one of the four
	 * option lists before each showing.
	 */
	private String[] strYyshang = { "请选择" };

	/**
	 * Called each time a drop-down opens, so the bottom bar is visible while the popup is up; the
	 * dismiss listener hides it again.
	 */
	public void isFloded() {
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}

	private void clearDate() {
		cellList1.clear();
		cellList2.clear();
		cellList3.clear();
		cellList4.clear();
	}

	private void initPop() {
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup is sized to the full screen width taken from the display metrics.
		popMenu = new PopMenu(getActivity(), dm.widthPixels, linear_bottom);
		popMenu.addItems(strYyshang);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOndissmissListener(popmenuDisissListener);

	}

	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList4 = new ArrayList<PopItem>();
	private boolean isFolded = false;

	/**
	 * Each of the three category levels gets an entry with an empty Id at position 0. The
	 * item-click handler clears only from index 1 on, so this entry stays and position 0 means no
	 * filter.
	 */
	private void initCategory() {

		PopItem popItem = new PopItem();
		popItem.Id = "";
		popItem.name = "全部";
		cellList1.add(popItem);

		PopItem popItem2 = new PopItem();
		popItem2.Id = "";
		popItem2.name = "全部";
		cellList2.add(popItem2);

		PopItem popItem3 = new PopItem();
		popItem3.Id = "";
		popItem3.name = "全部";
		cellList3.add(popItem3);

	}

	/**
	 * Sort options; the chosen Id is sent as "ord" only when popType4pos is above 0, so the first
	 * entry with its empty Id sends nothing. The list is cleared first so repeated calls don't add
	 * duplicates.
	 */
	private void initOrder() {
		cellList4.clear();
		PopItem popItem1 = new PopItem();
		popItem1.Id = "";
		popItem1.name = "默认排序";

		PopItem popItem2 = new PopItem();
		popItem2.name = "销量";
		popItem2.Id = "hot";

		PopItem popItem3 = new PopItem();
		popItem3.name = "最新";
		popItem3.Id = "new";

		cellList4.add(popItem1);
		cellList4.add(popItem2);
		cellList4.add(popItem3);
	}

	/**
	 * Fetches the child entries of pid and appends them to the list chosen by type. A failure, or
	 * a level-2 or level-3 reply for a parent that is no longer selected, is silently ignored.
	 */
	private void initType(final String type, final String pid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("pid", pid);

		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"https://www.shop-host.example/App/Shop/ShopCls", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("shop", arg0.result);
						try {
							Gson gson = new Gson();
							AreaBean areaBean = gson.fromJson(arg0.result,
									AreaBean.class);

							// Only status 200 adds entries; any other status, or a parse error
							// caught below, leaves the lists unchanged.
							if (areaBean.getStatus() == 200) {
								for (int i = 0; i < areaBean.getResult().size(); i++) {
									PopItem popItem = new PopItem();
									popItem.Id = areaBean.getResult().get(i)
											.getId();
									popItem.name = areaBean.getResult().get(i)
											.getMallname();

									// Level-1 replies are always accepted and also keep the pinyin
									// that getList later sends as "py".
									if (type.equals("1")) {
										popItem.pinyin = areaBean.getResult()
												.get(i).getPinyin();
										cellList1.add(popItem);

									} else if (type.equals("2") && pid.equals(type1)) {
										cellList2.add(popItem);

									} else if (type.equals("3") && pid.equals(type2)) {
										cellList3.add(popItem);

									}

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	private void initXlistView() {
		iv_back = (ImageButton) view.findViewById(R.id.common_back);
		tv_title = (TextView) view.findViewById(R.id.common_title);
		rt_1 = (RelativeLayout) view.findViewById(R.id.rt_1);
		rt_2 = (RelativeLayout) view.findViewById(R.id.rt_2);
		rt_3 = (RelativeLayout) view.findViewById(R.id.rt_3);
		rt_4 = (RelativeLayout) view.findViewById(R.id.rt_4);

		tv_allfenlei = (TextView) view.findViewById(R.id.tv_allfenlei);
		tv_allarea = (TextView) view.findViewById(R.id.tv_allarea);
		tv_alltype = (TextView) view.findViewById(R.id.tv_alltype);
		tv_alltingshi = (TextView) view.findViewById(R.id.tv_alltingshi);
		linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);

		ivclass_1 = (ImageView) view.findViewById(R.id.ivclass_1);
		ivclass_2 = (ImageView) view.findViewById(R.id.ivclass_2);
		ivclass_3 = (ImageView) view.findViewById(R.id.ivclass_3);
		ivclass_4 = (ImageView) view.findViewById(R.id.ivclass_4);

		tv_title.setText("优品团购");
		iv_back.setVisibility(View.GONE);

		tv_allfenlei.setText("全部");
		tv_allarea.setText("全部");
		tv_alltingshi.setText("全部");
		tv_alltype.setText("默认排序");

		rt_3.setVisibility(View.VISIBLE);

		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		rt_3.setOnClickListener(this);
		rt_4.setOnClickListener(this);

		lt_linepxu = (LinearLayout) view.findViewById(R.id.lt_linepxu);
		listView = (XListView) view.findViewById(R.id.aty_prd_list);
		adapter = new ShopListAdapter(getActivity(), shopList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		// Both pull gestures route like onResume and popup picks: popType1pos above 0 uses the
		// category endpoint.
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				page = 1;
				if (popType1pos > 0)// 分类
					getList();
				else
					getNoCategoryList();
			}

			@Override
			public void onLoadMore() {
				page++;
				if (popType1pos > 0)// 分类
					getList();
				else
					getNoCategoryList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// list positions are offset by the pull-to-refresh header
				Intent in = new Intent(getActivity(), ShopDetailActivity.class);
				in.putExtra("id", shopList.get(position - 1).getId());
				startActivity(in);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, including the first showing after onCreateView, and always reloads
		// from page 1 with the current filters.
		page = 1;
		if (popType1pos > 0)// 分类
			getList();
		else
			getNoCategoryList();
	}

	/**
	 * Resets the arrow icon of whichever drop-down was open and hides the bottom bar, whether the
	 * popup closed by a pick or by touching outside.
	 */
	PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {
		@Override
		public void onDismiss() {
			if (popCellSelect == 1) {
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 2) {
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 3) {
				ivclass_3.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 4) {
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			linear_bottom.setVisibility(View.GONE);
			isFolded = false;

		}
	};

	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			if (popCellSelect == 1) {// 分类
				popType1pos = position;
				// cellList1 position 0 has an empty Id, so choosing it sets type1 to empty and
				// makes popType1pos 0, which sends later loads to the no-category endpoint.
				type1 = cellList1.get(position).Id;
				pinyin = cellList1.get(position).pinyin;
				if (position == 0) {
					tv_allfenlei.setText("全部");
				} else {
					tv_allfenlei.setText(cellList1.get(position).name);
				}
				// Level 2 is refetched for the new parent. Level 3 is emptied because its parent
				// selection is no longer valid. Both keep their "全部" entry at position 0.
				initType("2", type1);
				cellList2.subList(1, cellList2.size()).clear();
				cellList3.subList(1, cellList3.size()).clear();
				// Resetting these positions to 0 is what keeps the old type2 and type3 out of
				// getList, which sends c2 and c3 only when their positions are above 0.
				popType2pos = 0;
				popType3pos = 0;
				tv_alltingshi.setText("全部");
				tv_allarea.setText("全部");
				page = 1;
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 2) {
				popType2pos = position;
				type2 = cellList2.get(position).Id;
				tv_allarea.setText(cellList2.get(position).name);
				// Level-3 entries for this choice are accepted only while type2 still equals this
				// id when the reply comes.
				initType("3", type2);
				cellList3.subList(1, cellList3.size()).clear();
				popType3pos = 0;
				tv_alltingshi.setText("全部");
				page = 1;

				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 3) {
				popType3pos = position;
				type3 = cellList3.get(position).Id;
				tv_alltingshi.setText(cellList3.get(position).name);
				page = 1;
				ivclass_3.setImageResource(R.drawable.pic_message_normal);
			} else if (popCellSelect == 4) {// 排序
				popType4pos = position;
				order = cellList4.get(position).Id;
				tv_alltype.setText(cellList4.get(position).name);
				page = 1;
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			// Every pick, including re-choosing the current entry, dismisses the popup and reloads
			// page 1 through the endpoint chosen by popType1pos.
			isFolded = false;
			popMenu.dismiss();
			if (popType1pos > 0)
				getList();
			else
				getNoCategoryList();
		}
	};

	/**
	 * Loads goods without category filters; the callback stops the refresh and load-more
	 * indicators and the progress display in both the success and the failure path.
	 */
	public void getNoCategoryList() {
		showProgress();
		RequestParams params = new RequestParams();
		if (popType4pos > 0)
			params.addBodyParameter("ord", order);

		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"https://www.shop-host.example/App/Shop/goodsList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// The indicators are stopped before parsing, so they stop even when the
						// parse throws.
						listView.stopLoadMore();
						listView.stopRefresh();
						Log.e("commonmess", arg0.result);
						dismissProgress();
						try {
							Gson gson = new Gson();
							ShopListBean listBean = gson.fromJson(arg0.result,
									ShopListBean.class);
							if (listBean.getStatus() == 200) {

								// Page 1 replaces the list; any later page appends to it.
								if (1 == page)
									shopList.clear();
								// Rows are added only while page is not above the reply's total;
								// for example with total 3, a load-more for page 4 adds nothing
								// and the list stays as it was.
								if (listBean.getResult().getPage().getTotal() >= page)
									shopList.addAll(listBean.getResult()
											.getList());

								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(),
										listBean.getErrstring(),
										Toast.LENGTH_SHORT).show();
								adapter.notifyDataSetChanged();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed load-more steps page back so the next load-more asks for the
						// same page; a failed page 1 leaves page at 1.
						if (page > 1)
							page--;
						listView.stopLoadMore();
						listView.stopRefresh();
						dismissProgress();
					}
				});

	}

	/**
	 * Loads goods on the category endpoint; each filter is added only when its drop-down position
	 * is above 0, while page and pagesize are always sent.
	 */
	private void getList() {// 分类
		showProgress();
		RequestParams params = new RequestParams();
		if (popType1pos > 0)
			params.addBodyParameter("py", pinyin);

		if (popType2pos > 0)
			params.addBodyParameter("c2", type2);

		if (popType3pos > 0)
			params.addBodyParameter("c3", type3);

		if (popType4pos > 0)
			params.addBodyParameter("ord", order);

		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST,
				"https://www.shop-host.example/App/Shop/categoryList",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						listView.stopLoadMore();
						listView.stopRefresh();
						Log.e("commonmess", arg0.result);
						dismissProgress();
						try {
							Gson gson = new Gson();
							ShopListBean listBean = gson.fromJson(arg0.result,
									ShopListBean.class);
							if (listBean.getStatus() == 200) {

								// Same paging rule as the no-category reply: page 1 replaces,
								// later pages append while page is not above total.
								if (1 == page)
									shopList.clear();
								if (listBean.getResult().getPage().getTotal() >= page)
									shopList.addAll(listBean.getResult()
											.getList());

								adapter.notifyDataSetChanged();
							} else {
								Toast.makeText(getActivity(),
										listBean.getErrmessage(),
										Toast.LENGTH_SHORT).show();
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Unlike the no-category request, a failure of the first page here empties
						// the list shown; a failed later page is asked for again on the next load.
						if (1 == page)
							shopList.clear();
						else
							page--;
						adapter.notifyDataSetChanged();
						listView.stopLoadMore();
						listView.stopRefresh();
						dismissProgress();
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rt_1:
			// Each case loads that drop-down's options into the shared popup, records which
			// drop-down is open so the listeners act on it, and highlights its current selection.
			popMenu.initListItem(cellList1);
			popCellSelect = 1;
			popMenu.setSelectpos(popType1pos);
			popMenu.showAsDropDown(lt_linepxu);
			// The arrow icon follows whether the popup actually reports itself shown after
			// showAsDropDown.
			if (popMenu.isShow())
				ivclass_1.setImageResource(R.drawable.pic_message_check);
			else
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			isFloded();

			break;

		case R.id.rt_2:
			popMenu.initListItem(cellList2);
			popCellSelect = 2;
			popMenu.setSelectpos(popType2pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow())
				ivclass_2.setImageResource(R.drawable.pic_message_check);
			else
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			isFloded();

			break;

		case R.id.rt_3:
			popMenu.initListItem(cellList3);
			popCellSelect = 3;
			popMenu.setSelectpos(popType3pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow())
				ivclass_3.setImageResource(R.drawable.pic_message_check);
			else
				ivclass_3.setImageResource(R.drawable.pic_message_normal);
			isFloded();

			break;

		case R.id.rt_4:
			popMenu.initListItem(cellList4);
			popCellSelect = 4;
			popMenu.setSelectpos(popType4pos);
			popMenu.showAsDropDown(lt_linepxu);
			if (popMenu.isShow())
				ivclass_4.setImageResource(R.drawable.pic_message_check);
			else
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			isFloded();

			break;

		default:
			break;
		}
	}

}
