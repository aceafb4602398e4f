/*
 * Shows a paged, filterable list of posted messages for one category taken from the intent's
 * class1 extra, and an optional class2 extra. onCreate reads the extras, starts loading the
 * dropdown options, builds the shared popup and the pull-to-refresh list, then requests the first
 * page and the top ad. When a class2 extra is present, initThreeClass fills the category dropdown
 * and then triggers initReady through the handler; otherwise initReady runs directly. The three
 * dropdowns share one PopMenu, and popCellSelect records which one is open. The chosen filters and
 * the page counter are fields that every list request reads.
 */
package com.melledex.qizon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.melledex.qizon.adapter.NormalMessage3Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class NormalMess2Activity extends BaseActivity implements View.OnClickListener{
	@ZyInjector(id = R.id.tv_searchoffer)
	private TextView tv_searchoffer;


	@ZyInjector(id = R.id.et_search)
	private EditText et_search;

	@ZyInjector(click = "onClick",id = R.id.icon_search)
	private ImageView icon_search;

	@ZyInjector(id = R.id.tv_allfenlei)
	private TextView tv_allfenlei;
	@ZyInjector(id = R.id.tv_allarea)
	private TextView tv_allarea;
	@ZyInjector(id = R.id.tv_alltype)
	private TextView tv_alltype;
	@ZyInjector(id = R.id.ivclass_1)
	private ImageView ivclass_1;
	@ZyInjector(id = R.id.ivclass_2)
	private ImageView ivclass_2;
	@ZyInjector(id = R.id.ivclass_4)
	private ImageView ivclass_4;

   @ZyInjector(click = "onClick",id = R.id.iv_icon)
    private ImageView iv_icon;
	@ZyInjector(click = "onClick",id = R.id.iv_publis)
	private ImageView iv_publis;

	private XListView listView;
	private LinearLayout lt_linepxu;
	private RelativeLayout rt_1,rt_2,rt_3;
	/**
	 * 1-based page number sent to the server. Refresh, a search and every filter change reset it
	 * to 1, load-more raises it, and a failed request lowers it again.
	 */
	private int page = 1;
	private int pageNum = 20;
	private String class1;
	/**
	 * An empty string means no second-level category was passed in. This decides which request
	 * fills the first dropdown and whether a pick there is sent as class2 or class3.
	 */
	private String class2="";
	private String class3="";
    private String title;
	private NormalMessage3Adapter adapter;
	/**
	 * Backing list shared with the adapter. getZhaopinList clears and refills it in place, and
	 * list clicks index into it with the click position minus one.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
	/**
	 * Which dropdown the shared popup is showing: 1 category, 2 area, 3 price, -1 before any has
	 * been opened. The item and dismiss listeners branch on it.
	 */
	private int popCellSelect = -1;
	/**
	 * Selected row of each dropdown. Row 0 is always the "all" entry, so getZhaopinList sends area
	 * or price only when the matching value is above 0.
	 */
	private int popType1pos = 0;
	private int popType2pos = 0;
	private int popType3pos = 0;
	/**
	 * Placeholder rows for the popup until onClick swaps in a real list.
	 */
	private String[] strYyshang = { "请选择" };
	private  PopItem item;

	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
	private PopMenu popMenu;
	/**
	 * isFloded resets this to false and shows linear_bottom; the popup's listeners also reset it
	 * to false.
	 */
	private boolean isFolded = false;

	@ZyInjector(id = R.id.linear_bottom)
	private LinearLayout linear_bottom;

	/**
	 * Filter values taken from the picked rows. typeId holds the price item's code, not its id,
	 * and that code is what goes out as "price".
	 */
	private String classId = "";
	private String areaId = "";
	private String typeId = "";
    /**
     * Only the value "1" from the jiage extra keeps the price dropdown visible; the default "0"
     * hides it.
     */
    private String jiage="0";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messcommon_list);
		class1 = getIntent().getStringExtra("class1");
		if (getIntent().hasExtra("class2")) {
			this.class2 = getIntent().getStringExtra("class2");
			initThreeClass();
		}
		if (getIntent().hasExtra("class3")) {
			this.class3 = getIntent().getStringExtra("class3");
		}
		title=getIntent().getStringExtra("title");
		String key = getIntent().getStringExtra("key");
		// Both sides of & are evaluated, but a null key is still rejected, because "".equals(null)
		// is false.
		if (key != null & !"".equals(key)) {
			et_search.setText(key);
		}
		setTitle(title+"列表");
		setBack();
		tv_searchoffer.setOnClickListener(this);

		// With a class2 extra, initReady is not called here, because initThreeClass's callbacks
		// start it through handler message 100.
		if(class2.equals(""))
			initReady();
		initPop();
		initXlistView();
		getZhaopinList();
		if (isFolded) {
			isFloded();
		} else {
			linear_bottom.setVisibility(View.GONE);
		}
		tv_alltype.setText("全部价格");
		getTopImg();
	}

	/**
	 * 显示底部布局
	 */
	public void isFloded(){
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}

	private void initPop() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The popup spans the full screen width. linear_bottom is handed to PopMenu together with
		// it.
		popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
		popMenu.addItems(strYyshang);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOndissmissListener(popmenuDisissListener);
	}
	/**
	 * Appends a new PopItem to the given list. The item field is overwritten on every call and
	 * only ever holds the last item built.
	 */
	public  void topTitle(String id,String name,String code,List<PopItem> list){
		item= new PopItem();
		item.setId(id);
		item.setName(name);
		item.setCode(code);
		list.add(item);
	}
	/**
	 *三级列表
	 */
	private void initThreeClass(){
		RequestParams params = new RequestParams();
		if(!class2.equals("")) {
			params.addBodyParameter("class2", class2);
		}
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.appserver.example/App/info/LifeServiceThree", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
						// On failure, only the "all" row is added, and only when the list is
						// empty, so the dropdown is never blank. Loading still continues with
						// initReady.
						if (cellList1.size() <= 0) {
							topTitle("","全部分类","",cellList1);
						}
						handler.sendEmptyMessage(100);
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("three",arg0.result);
						try {
							Gson gson = new Gson();
							OtherReadyBean bean = gson.fromJson(arg0.result, OtherReadyBean.class);
							OtherReadyBean.ResultBean resultBean = bean.getResult();
							topTitle("","全部分类","",cellList1);
							for (int i = 0; i < resultBean.getInfo().size(); i++) {
								OtherReadyBean.ResultBean.Class2Bean class2Bean =resultBean.getInfo().get(i);

								String id =class2Bean.getID() == null ? "" : class2Bean.getID();
								String name = class2Bean.getClass2Name() == null ? "" : class2Bean.getClass2Name();
								topTitle(id,name,"",cellList1);
								if (!class3.equals("") && class3.equals(id)) {
									popType1pos = i + 1;
									popMenu.setSelectpos(popType1pos);
									tv_allfenlei.setText(name);
								}
							} // for
							// This line is not reached when parsing throws, so a malformed reply
							// stops initReady from running.
							handler.sendEmptyMessage(100);
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 *准备数据
	 */
	private void initReady() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("class1", this.class1);
		if(!class2.equals(""))
		params.addBodyParameter("class2", this.class2);

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.appserver.example/App/info/package_info", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("area",arg0.result);
						try {
							Gson gson = new Gson();
							OtherReadyBean bean = gson.fromJson(arg0.result, OtherReadyBean.class);
							OtherReadyBean.ResultBean resultBean = bean.getResult();
							// A status other than 200 shows the server's error string, and all
							// three lists stay as they were.
							if (bean.getStatus() == 200) {
								if (cellList1.size() <= 0) {
									topTitle("","全部分类","",cellList1);
									for (int i = 0; i < resultBean.getClass2().size(); i++) {
										OtherReadyBean.ResultBean.Class2Bean class2Bean =resultBean.getClass2().get(i);
										String id =class2Bean.getID() == null ? "" : class2Bean.getID();
										String name = class2Bean.getClass2Name() == null ? "" : class2Bean.getClass2Name();
										topTitle(id,name,"",cellList1);
										if (!class3.equals("") && class3.equals(id)) {
											tv_allfenlei.setText(name);
										}
									} // for class2
								}
								if (cellList2.size() <= 0) {
									topTitle("","全部地区","",cellList2);
									for (int i = 0; i < resultBean.getRegion().size(); i++) {
										OtherReadyBean.ResultBean.RegionBean areaBean =resultBean.getRegion().get(i);
										String id =areaBean.getID() == null ? "" : areaBean.getID();
										String name = areaBean.getQy() == null ? "" : areaBean.getQy();
										topTitle(id,name,"",cellList2);
									} // for area
								}
								if (cellList3.size() <= 0) {
									topTitle("","不限","",cellList3);
									for (int i = 0; i < resultBean.getPrice().size(); i++) {
										OtherReadyBean.ResultBean.PriceBean priceBean =resultBean.getPrice().get(i);
										String id =priceBean.getId() == null ? "" : priceBean.getId();
										String code =priceBean.getCode() == null ? "" : priceBean.getCode();
										String name = priceBean.getName() == null ? "" : priceBean.getName();
										// Price rows keep the server code in the code slot. The
										// item listener later copies that code into typeId.
										topTitle(id+"",name,code,cellList3);
									} // for price
								}
							}else{
								Tmsg(bean.getErrstring());
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Whichever way the popup closes, this restores the active dropdown's arrow icon, hides
	 * linear_bottom and clears isFolded.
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
	 * Saves the picked row for the open dropdown, updates its label and stores the filter value,
	 * then closes the popup and reloads from page 1. Row 0 of every list has an empty id, so
	 * picking "all categories" with a class2 extra clears class3, and getZhaopinList then leaves
	 * class3 out.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
			if (popCellSelect == 1) {
				popType1pos = position;
				if (position == 0) {
					tv_allfenlei.setText("全部分类");
				} else {
					tv_allfenlei.setText(cellList1.get(position).name);
				}
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
				// With a class2 extra, the picked category narrows the list as class3. Without
				// one, it is kept in classId and sent as class2.
				if(!class2.equals("")) {
					class3 = cellList1.get(position).getId();
				}else{
					classId=cellList1.get(position).getId();
				}
			} else if (popCellSelect == 2) {
				popType2pos = position;
				tv_allarea.setText(cellList2.get(position).name);
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
				areaId = cellList2.get(position).getId();
			} else if (popCellSelect == 3) {
				popType3pos = position;
				tv_alltype.setText(cellList3.get(position).name);
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
				typeId = cellList3.get(position).getCode();
			}
			isFolded = false;
			popMenu.dismiss();
			page = 1;
			getZhaopinList();
		}
	};

	/**
	 * Message 100 is the only case handled. It runs initReady on the main thread once
	 * initThreeClass has finished.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				initReady();
			}
		}
	};
	private void initXlistView() {
		rt_1 = (RelativeLayout) findViewById(R.id.rt_1);
		rt_2 = (RelativeLayout) findViewById(R.id.rt_2);
		// The third filter cell is the view with id rt_4. onClick handles it under the rt_4 case.
		rt_3 = (RelativeLayout) findViewById(R.id.rt_4);
		if(this.getIntent().hasExtra("jiage")){
			this.jiage=this.getIntent().getStringExtra("jiage");
		}
		if(!"1".equals(this.jiage)){
			rt_3.setVisibility(View.GONE);
		}
		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		rt_3.setOnClickListener(this);

		lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new NormalMessage3Adapter(mcontext, beans,"normal");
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
				page++;
				getZhaopinList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String isBusiness="";
				// List positions are one above the beans index: position 1 reads beans.get(0).
				if(beans.get(arg2-1).getIsBussiness()!=null){
					isBusiness=beans.get(arg2-1).getIsBussiness();
				}
				String id = beans.get(arg2-1).getID();
				// Entries marked "1" by getZhaopinList's business loop open the business detail
				// screen with their cid. Every other entry opens MessageDetailActivity with its
				// ID, as a wanted-to-buy post when isNeed is "1".
				if(isBusiness.equals("1")){
					Intent intent = new Intent(NormalMess2Activity.this,ZhaoPinOrPhoneDetail3Activity.class);
					intent.putExtra("id", beans.get(arg2-1).getCid());
					intent.putExtra("type", "other");
					intent.putExtra("title", title+"详情");
					NormalMess2Activity.this.startActivity(intent);
				}else {
					Intent intent = new Intent(mcontext,MessageDetailActivity.class);
					intent.putExtra("id", id);
					String isneed =beans.get(arg2-1).getIsNeed();
					isneed=isneed==null?"":isneed;
					if(isneed.equals("1")){
						intent.putExtra("type", "tobuy");
						intent.putExtra("title","求购详情");
					}else {
						intent.putExtra("title", title+"详情");
						intent.putExtra("type", "other");
					}
					NormalMess2Activity.this.startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * 获取网络信息
	 */
	private void getZhaopinList() {
		showProgress();
		RequestParams params = new RequestParams();
		// The emptiness check trims the text, but the key itself is sent untrimmed.
		if (!"".equals(et_search.getText().toString().trim())) {
			params.addBodyParameter("key", et_search.getText().toString());
		}
		params.addBodyParameter("class1", class1);
		if (popType2pos > 0)
			params.addBodyParameter("area", this.areaId);
		if (popType3pos > 0)
			params.addBodyParameter("price", this.typeId);
		// Without a class2 extra, a category picked in the first dropdown is sent as class2; with
		// one, the pick goes out as class3 and the class2 extra is kept.
		if(popType1pos!=0 && "".equals(class2)){
			params.addBodyParameter("class2",this.classId);
		}else{
			if(!"".equals(class2)){
			    params.addBodyParameter("class2",this.class2);
		    }
		}
		if(!class3.equals("")){
			params.addBodyParameter("class3", this.class3);
		}

		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.appserver.example/App/info/index", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Rolls back the page raised by load-more, so the next load-more asks for
						// the same page again.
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
						Log.e("commonmess",arg0.result);
						try{
							Gson gson = new Gson();
							ShMessageBean bean = gson.fromJson(arg0.result, ShMessageBean.class);
							ShMessageBean.CommonResult result = bean.getResult();
							if (bean.getStatus() == 200) {
								// A first-page reply replaces the whole list. Later pages are
								// appended after the rows already shown.
								if (1 == page) {
									beans.clear();
								}
								if( result.getList().size()==0)
								{
									if (1 == page) {
										beans.clear();
									}
									adapter.notifyDataSetChanged();
								}else{
								// Page 1 puts promoted entries ahead of the regular list:
								// business, then bidding, then top, each flagged by offset. With 2
								// business, 1 bidding and 3 top entries, business fills rows 0–1,
								// bidding row 2 and top rows 3–5. This only happens when the
								// regular list is not empty.
								if (1 == page) {
									int bussinessSize=result.getBusiness().size();
									int topsize=result.getTop_list().size();
									int bidsize=result.getBidding_list().size();
									for (int i = 0; i < bussinessSize; i++) {
										beans.add(result.getBusiness().get(i));
										beans.get(i).setIsBussiness("1");
									}
									for (int i=0;i<bidsize;i++){
										beans.add(result.getBidding_list().get(i));
										beans.get(i+bussinessSize).setIsbidding("1");
									}
									for (int i=0;i<topsize;i++){
										beans.add(result.getTop_list().get(i));
										beans.get(i+bidsize+bussinessSize).setIstop("1");
									}

								}
								// Regular entries are appended only while the server's total is at
								// least the requested page.
								if (result.getPage().getTotal() >= page)
								for (int i = 0; i < result.getList().size(); i++) {
									beans.add(bean.getResult().getList().get(i));
								}
								adapter.notifyDataSetChanged();
								// The match count includes the promoted entries added on page 1.
								if (!"".equals(et_search.getText().toString())&&!"".equals(et_search.getText().toString())) {
									Toast.makeText(
											mcontext,
											"关键词“" + et_search.getText().toString()
													+ "”为您匹配到" + beans.size() + "条信息！",Toast.LENGTH_SHORT).show();
								}
							}
							} else {
								Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						}catch (Exception e) {
							// A reply that cannot be parsed empties the list and shows the
							// network-error toast.
							WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
							beans.clear();
							adapter.notifyDataSetChanged();
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 *设置顶部广告图片
	 */
	String ggUrl="";
	String ggName="";
	/**
	 * Loads the category's ad image. Its relative path is joined onto the server base and shown in
	 * ggImg, and the full address and name are saved for the ggImg click. An empty or missing path
	 * leaves ggUrl empty, so the click does nothing.
	 */
	private void getTopImg(){
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("Class1", class1);
		params.addBodyParameter("class2", class2);
		HttpUtils httpUtils=new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				"https://www.appserver.example/App/Pub/commonAd", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {

						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();

						listView.stopLoadMore();
						listView.stopRefresh();

						dismissProgress();
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						// This request also stops the list's refresh and load-more indicators, the
						// same way the list request does.
						listView.stopLoadMore();
						listView.stopRefresh();
						Log.e("commonmess",arg0.result);
						try{
							Gson gson = new Gson();
							GgImgBean bean = gson.fromJson(arg0.result, GgImgBean.class);
							if (bean.getStatus() == 200) {
								String url=bean.getResult().getAdsimg1();
								if(url!=null && !"".equals(url)) {
									ImageUtils.showImage(NormalMess2Activity.this, "https://www.appserver.example/" + bean.getResult().getAdsimg1(),ggImg);
									ggUrl="https://www.appserver.example/"+bean.getResult().getAdsimg1();
									ggName=bean.getResult().getAdsname();
								}
							} else {
								Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}

						}catch (Exception e) {
							e.printStackTrace();
						}

					}});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_publis:
				selUserInfo("mess");
				break;
			case R.id.tv_searchoffer:
				// The check here is not trimmed, so text made only of spaces passes and starts a
				// search, while getZhaopinList then sends no key.
				if (et_search.getText().toString().equals("")) {
					WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
				} else {

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);

					page = 1;
					getZhaopinList();
				}
				break;
			case R.id.rt_1:
				// Each filter cell loads its list into the shared popup and sets popCellSelect
				// before the popup opens, because the item listener reads that value. It restores
				// the saved selection, drops the popup below lt_linepxu, sets the arrow icon by
				// whether the popup is showing, and shows linear_bottom.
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
				//跳转到搜索的界面
                Bundle bundle=new Bundle();
				bundle.putString("class1",class1);
				gotoActivity(MessSearchActivity.class,bundle);
				break;
			case R.id.ggImg:
				// ggUrl stays empty until getTopImg has loaded an ad, and until then the tap is
				// ignored.
				if(ggUrl!=null && !"".equals(ggUrl)) {
					Bundle bundle2 = new Bundle();
					bundle2.putString("url", ggUrl);
					bundle2.putString("name", ggName);
					gotoActivity(WebActivity.class, bundle2);
				}
				break;
		}
	}

	/**
	 * Ad image view, injected with onClick as its click handler. getTopImg fills it.
	 */
	@ZyInjector(click = "onClick",id = R.id.ggImg)
	private ImageView ggImg;

}
