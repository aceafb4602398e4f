/*
 * Shows a paged list of search results for a category code passed in by the caller, with drop-down
 * filters for sub-category and area. onCreate reads the intent extras and starts the requests that
 * fill the two filter lists. It then picks one of three adapters over the shared beans list and
 * loads page one. getList posts the keyword, codes, filters and page number, then rebuilds or
 * extends beans from the reply; refresh, load-more and every filter choice call it again after
 * setting page. Tapping a row opens a detail screen whose type and title depend on class1 and on
 * the row's need marker.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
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

public class MessSearch2Activity extends BaseActivity implements View.OnClickListener{

	@ZyInjector(id = R.id.aty_prd_list)
	private XListView listView;
	/**
	 * Set once in onCreate and read by every notify branch; only the adapter matching its value is
	 * created, so the others stay null.
	 */
	private int flag;
	
	/**
	 * One-based page sent with each search: refresh and filter choices set it to 1, load-more adds
	 * one, and a failed request steps it back.
	 */
	private int page = 1; 
	private int pageNum = 10;
	private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();
    private MessageAdapter messageAdapter;
    private NormalMessageAdapter normalAdapter;
    private PhoneSearchAdapter phoneAdapter ;
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    @ZyInjector(id = R.id.lt_linepxu)
    private LinearLayout lt_linepxu;
    private PopMenu popMenu;
	
    private boolean isFolded = true;
	private String class1="";
	private String keyword="";
    private String number = "";
    
	private String  class2="";
	private String class3="";
	
	@ZyInjector(id = R.id.rt_1, click = "onClick")
	private RelativeLayout rt_1;
	@ZyInjector(id = R.id.rt_2, click = "onClick")
	private RelativeLayout rt_2;
	@ZyInjector(id=R.id.common_back, click = "onClick")
	private ImageButton iv_back;
	@ZyInjector(id=R.id.iv_icon, click = "onClick")
	private ImageView iv_icon;
	/**
	 * Tells the shared pop-up item listener which list is showing: 1 for cellList1, 2 for
	 * cellList2, -1 before either has been opened.
	 */
	private int popCellSelect = -1;
	/**
	 * Index 0 of each list is the added all entry with an empty Id, so position 0 means no filter
	 * is sent.
	 */
	private int popType1pos = 0,popType2pos = 0;//分类选择位置，区域选择位置
	private String strYyshang[] = new String[] { "请选择" };
	/**
	 * cellList1 is filled by initLeibie and cellList2 by initAllArea; each stays empty until its
	 * request replies.
	 */
	private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
	/**
	 * Backing rows for whichever adapter was created; page 1 rebuilds it with business, bidding
	 * and top rows ahead of the regular results, and later pages only append.
	 */
	private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();

	@Override		
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_list2);
		// The filter pop-up (rt_1/rt_2); these screens have no overlay for it to hide on dismiss.
		popMenu = new PopMenu(mcontext, getResources().getDisplayMetrics().widthPixels, new LinearLayout(mcontext));
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		// class2 and class3 may be absent, which getList allows for by checking null before
		// sending them.
		class1 = getIntent().getStringExtra("class1");
		class2 = getIntent().getStringExtra("class2");
		class3 = getIntent().getStringExtra("class3");
		keyword = getIntent().getStringExtra("keyword");
        number = getIntent().getStringExtra("number");
        setTitle("共有" + number + "条搜索结果");
        initXlistView();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both filter requests run alongside the first search; their results are only read when a
        // pop-up is opened.
        initAllArea();
        initLeibie(class1);
        // class1 must be supplied by the caller, because equals is called on it directly. These
        // codes pick the adapter: flag 1 uses the normal adapter ("car" layout only for 109), and
        // 116 uses the phone adapter with flag 2. Any other code leaves flag at 0, with the
        // message adapter.
        if(class1.equals("109")||class1.equals("111")||class1.equals("101")||class1.equals("102")||class1.equals("117")||class1.equals("104")||class1.equals("108")||class1.equals("110")||class1.equals("107")){
        	String type="normal";
        	if(class1.equals("109")){
        		type="car";
        	}
        	flag = 1;
			normalAdapter = new NormalMessageAdapter(mcontext,beans,type);
			listView.setAdapter(normalAdapter);
		}else if(class1.equals("116")){
			phoneAdapter = new PhoneSearchAdapter(mcontext, beans);
			listView.setAdapter(phoneAdapter);
			flag = 2;
		}else{
			messageAdapter = new MessageAdapter(mcontext, beans, "normal");
			listView.setAdapter(messageAdapter);
		}
        getList();
	}
	/**
	 * Sends one search request for the current page and filters and merges the reply into beans on
	 * the UI callback. Concurrent calls are not guarded, so each reply applies its own page
	 * handling.
	 */
	private void getList(){
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("key", keyword);
		params.addBodyParameter("class1", class1);
		
		if(class2!=null&&!"".equals(class2)){
			params.addBodyParameter("class2", class2);
		}
		if(class3!=null&&!"".equals(class3)){
			params.addBodyParameter("class3", class3);
		}
		
		// Area is sent as qy only for a real selection above the all entry at index 0.
		if(popType2pos>0){
			params.addBodyParameter("qy", cellList2.get(popType2pos).Id);
		}
		// The chosen category goes out under the class2 name, alongside any class2 from the
		// intent.
		if(popType1pos != 0){
			params.addBodyParameter("class2", cellList1.get(popType1pos).Id);
		}
		params.addBodyParameter("page",""+page);
		params.addBodyParameter("pagesize",""+pageNum);
		
		
		HttpUtils util = new HttpUtils();
		util.send(HttpRequest.HttpMethod.POST,
				"https://www.city-portal.example/App/Search/searchInfo",params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both XListView indicators are stopped on every reply, whatever its
						// status.
						dismissProgress();
						listView.stopLoadMore();
						listView.stopRefresh();
						Log.e("search",responseInfo.result);
						try {
							ShMessageBean bean = new Gson().fromJson(responseInfo.result, ShMessageBean.class);
							if (bean.getStatus()==200) {
								setTitle("共有" + bean.getResult().getCount() + "条搜索结果");
								// An empty first page clears and notifies right away so old rows
								// disappear; the general path below still runs.
								if(bean.getResult().getList().size() == 0 && 1 == page){
									beans.clear();
									if(flag == 0){
										messageAdapter.notifyDataSetChanged();
									}else if(flag == 1){
										normalAdapter.notifyDataSetChanged();
									}else{
										phoneAdapter.notifyDataSetChanged();
									}
								}
								if ( 1==page) {
									beans.clear();
								}
								// Example: with 2 business, 1 bidding and 3 top rows, beans holds
								// business at 0–1, bidding at 2 and top at 3–5, and the markers
								// are set by those offsets because beans was just cleared.
								if (1 == page) {
										int topsize = bean.getResult().getTop_list().size();
										int bidsize=bean.getResult().getBidding_list().size();
										int shop=bean.getResult().getBusiness_list().size();
										for (int j = 0; j < shop; j++) {
												beans.add(bean.getResult().getBusiness_list().get(j));
												beans.get(j).setIsBussiness("1");
										}
										for (int j = 0; j < bidsize; j++) {
												beans.add(bean.getResult().getBidding_list().get(j));
												beans.get(j+shop).setIsbidding("1");
										}
										for (int i = 0; i < topsize; i++) {
												beans.add(bean.getResult().getTop_list().get(i));
												beans.get(i+bidsize+shop).setIstop("1");
										}
								}
								// Regular results are appended only while page is within the
								// total; with a total of 3 and page 4, nothing is added.
								if (bean.getResult().getPage().getTotal() >= page) {
									for (int i = 0; i < bean.getResult().getList().size(); i++) {
										beans.add(bean.getResult().getList().get(i));
									}
								}
								if (beans.size() == 0) {
									WinToast.makeText(getApplicationContext(), "无数据").show();
								}
								if(flag == 0){
									messageAdapter.notifyDataSetChanged();
								}else if(flag == 1){
									normalAdapter.notifyDataSetChanged();
								}else{
									phoneAdapter.notifyDataSetChanged();
								}
							} else {
								// A non-200 status shows the server message and leaves the current
								// rows in place.
								Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							 // A parse failure empties the list; the null checks keep the notify
							 // from failing if no adapter matches flag.
							 beans.clear();
							 if(flag == 0){
								 if(messageAdapter!=null){
									 messageAdapter.notifyDataSetChanged();
								 }
							 }else if(flag == 1){
								 if(normalAdapter!=null) {
									 normalAdapter.notifyDataSetChanged();
								 }
							 }else{
								 if(phoneAdapter!=null) {
									 phoneAdapter.notifyDataSetChanged();
								 }
							 }
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
						// Stepping page back makes the next load-more retry the same page: a
						// failure on page 3 returns it to 2, and load-more asks for 3 again.
						if (page > 1) {
							page--;
						}
						listView.stopLoadMore();
						listView.stopRefresh();
						dismissProgress();
					}
				});
	}
	/**
	 * Enables both filter bars and the list, wires pull-to-refresh and load-more to getList, and
	 * routes row taps to a detail screen.
	 */
	private void initXlistView() {
		isFolded = true;
		rt_1.setClickable(true);
		rt_2.setClickable(true);
		rt_1.setEnabled(true);
		rt_2.setEnabled(true);
		listView.setEnabled(true);
		listView.setClickable(true);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);		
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
				// page is advanced before the request; onFailure reverses this if it fails.
				page++;
				getList();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position is offset by one for the list header
				Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
				intent.putExtra("id", beans.get(position - 1).getID());
				
			
				// A missing marker is treated as an empty string so the check below cannot fail on
				// null.
				String isneed = beans.get(position - 1).getIsNeed();
				if (isneed == null) {
					isneed = "";
				}
				
				// A need marker of "1" opens the to-buy detail whatever class1 is.
				if (isneed.equals("1")) {
						intent.putExtra("type", "tobuy");
						intent.putExtra("title", "求购详情");
				}else{
					if(class1.equals("117")){
						intent.putExtra("title", "房屋信息详情");
						intent.putExtra("type","house");
					}else if(class1.equals("109")){
						intent.putExtra("title", "车辆信息详情");
						intent .putExtra("type","car");
					}else if(class1.equals("104")){
						// Code 104 opens a separate activity that also receives r_id; the return
						// skips the generic intent built above.
						Intent intent2 = new Intent(mcontext, ZhaoPinOrPhoneDetail5Activity.class);
						intent2.putExtra("id", beans.get(position - 1).getID());
						intent2.putExtra("r_id", beans.get(position - 1).getR_id());
						intent2.putExtra("type","zhaopin");
						intent2.putExtra("title", "招聘信息详情");
						startActivity(intent2);
						return;
					}else if(class1.equals("116")){
						intent.putExtra("type","phone");
						intent.putExtra("title", "号码详情");
					}else{
						intent.putExtra("title", "信息详情");
						intent.putExtra("type","other");
					}
				}
				startActivity(intent);
			}
		});
	}
	/**
	 * Loads the sub-categories of the given code into cellList1, putting the all entry first;
	 * failures leave the list empty.
	 */
	private void initLeibie(String id) {
		cellList1.clear();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils util = new HttpUtils();
		util.send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/Pub/infotype", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("area",responseInfo.result);
						try {
							PinBean bean = new Gson().fromJson(responseInfo.result, PinBean.class);
							if (bean.getStatus() == 200) {
								PopItem p = new PopItem();
								// The empty Id entry at index 0 is why getList sends a category
								// only for positions other than 0.
								p.Id = "";
								p.name = "全部";
								cellList1.add(p);
								for (int i = 0; i < bean.getResult().size(); i++) {
									PopItem popItem = new PopItem();
									popItem .Id = bean.getResult().get(i).getID();
									popItem .name = bean.getResult().get(i).getClass2Name();
									cellList1.add(popItem);
								}
							} else {
								Tmsg(bean.getErrstring());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	/**
	 * Loads the area list into cellList2 with no request body; a failure only dismisses the
	 * progress indicator.
	 */
	private void initAllArea() {
		cellList2.clear();
		HttpUtils util = new HttpUtils();
		util.send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/Pub/getArea", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("area",responseInfo.result);
				try {
					AreaBean bean = new Gson().fromJson(responseInfo.result, AreaBean.class);
					if (bean.getStatus() == 200) {
						PopItem p = new PopItem();
						p.Id = "";
						p.name = "全部";
						cellList2.add(p);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem popItem = new PopItem();
							popItem.Id = bean.getResult().get(i).getId();
							popItem.name = bean.getResult().get(i).getQy();
							cellList2.add(popItem);
						}
					} else {
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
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
		// Back closes the screen, the two filter bars open the shared pop-up, and the icon starts
		// a fresh search screen.
		switch (v.getId()) {
		case R.id.common_back:
			finish();
			break;
		case R.id.rt_1:
			// The one pop-up is reused for both lists; the stored position is passed so the
			// current choice is marked.
			popMenu.initListItem(cellList1);
			popCellSelect=1;
			popMenu.setSelectpos(popType1pos);
			popMenu.showAsDropDown(lt_linepxu);
			break;
		case R.id.rt_2:
			popMenu.initListItem(cellList2);
			popCellSelect=2;
			popMenu.setSelectpos(popType2pos);
			popMenu.showAsDropDown(lt_linepxu);
			break;
		case R.id.iv_icon:
			// Only class1 is passed, so the new screen starts without keyword, sub-codes or result
			// count.
			Intent i =new Intent(getApplicationContext(), MessSearch2Activity.class);
			i.putExtra("class1", class1);
			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Stores the picked position for whichever list is showing, updates its label, closes the
	 * pop-up and searches again.
	 */
	AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(popCellSelect==1){
				popType1pos = position;
				// Position 0 gets a fixed category label, while the area label always uses the
				// entry's own name, including the all entry.
				if (position == 0) {
					tv_allfenlei.setText("全部分类");
				}else {
					tv_allfenlei.setText(cellList1.get(position).name);
				}
			}else if(popCellSelect==2){
				popType2pos = position;
				tv_allarea.setText(cellList2.get(position).name);
			}
			popMenu.dismiss();
			// Each selection reloads from page 1.
			page = 1;
			getList();
		}
	};

}
