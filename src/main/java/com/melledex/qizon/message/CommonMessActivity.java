/*
 * Shows a paged, filterable list of messages fetched by HTTP POST, parsed with Gson and displayed
 * through MessageAdapter in a pull-to-refresh XListView. onCreate reads class1 and title from the
 * intent, derives typeId from the title, starts asynchronous loads of the category and area filter
 * options, builds a fixed intermediary filter and requests the first page. Four header cells share
 * one PopMenu, and popCellSelect records which cell opened it. Item clicks and dismissal use it to
 * update that cell's selection index, label and arrow icon. Each new selection reruns
 * getZhaopinList. The search icon and publish button lead to other screens.
 */
package com.melledex.qizon.message;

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
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.PinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with ZyInjector carry their view ids in the annotation. The rt_ cells, lt_linepxu
 * and listView are looked up by hand in initListener, which has to run before initXlistView uses
 * listView.
 */
public class CommonMessActivity extends BaseActivity implements View.OnClickListener{
	@ZyInjector(id=R.id.ivclass_1)private ImageView ivclass_1;
	@ZyInjector(id=R.id.ivclass_2)private ImageView ivclass_2;
	@ZyInjector(id=R.id.ivclass_3)private ImageView ivclass_3;
	@ZyInjector(id=R.id.ivclass_4)private ImageView ivclass_4;
	@ZyInjector(id=R.id.tv_allfenlei)private TextView tv_allfenlei;
	@ZyInjector(id=R.id.tv_allarea)private TextView tv_allarea;
	@ZyInjector(id=R.id.tv_alltype)private TextView tv_alltype;
	@ZyInjector(id=R.id.tv_alltingshi)private TextView tv_alltingshi;
	@ZyInjector(id=R.id.iv_icon,click="onClick")private ImageView iv_icon;
	@ZyInjector(id = R.id.iv_publis,click="onClick") private TextView iv_publis;
	private RelativeLayout rt_1,rt_2,rt_3,rt_4;
	private LinearLayout lt_linepxu;
	/**
	 * typeId stays null unless the title matches one of the two strings in onCreate. It is sent as
	 * the id of the category request and passed to MessageAdapter.
	 */
	private String typeId,title,class1,diqu,class2,iszhongjie;
	@ZyInjector(id = R.id.linear_bottom) private LinearLayout linear_bottom;
	private PopMenu popMenu;
	private XListView listView;
	private MessageAdapter adapter;
	/**
	 * page is 1-based. Refresh resets it to 1 and load-more increments it. A failed request steps
	 * it back, so the next load-more asks for the same page again.
	 */
	private int page=1;
	private int pageNum=20;
	private int popCellSelect=-1;//-1未选择，1-4对应当前打开的筛选栏
	/**
	 * popType1pos to popType3pos index into cellList1 to cellList3, where index 0 is the 全部 entry
	 * added first. getZhaopinList leaves out a filter's parameter while its index is 0.
	 */
	private int popType1pos=0;//选中项
	private int popType2pos=0;//选中项
	private int popType3pos=0;//选中项
	private int popType4pos=0;//选中项
	/**
	 * Seeds PopMenu with a single placeholder item before any cell's list is loaded into it
	 * through initListItem.
	 */
	private String[] strYyshang={"请选择"};
	private ArrayList<PopItem> cellList1=new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList2=new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList3=new ArrayList<PopItem>();
	private ArrayList<PopItem> cellList4=new ArrayList<PopItem>();
	/**
	 * Shared with MessageAdapter. It is changed in place, and each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<ShMessageBean.CommonData> beans=new ArrayList<ShMessageBean.CommonData>();
	/**
	 * Starts false, so onCreate hides linear_bottom. isFloded shows the bar and resets the flag,
	 * and the popup's dismiss listener hides the bar again.
	 */
	private boolean isFolded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messcommon_list);
		class1=getIntent().getStringExtra("class1");
		title=getIntent().getStringExtra("title");
		setTitle(title);
		showRightIcon(R.drawable.pic_lifesearch);
		initListener();
		if(title.equals("招生信息列表")){
			typeId="108";
		}else if(title.equals("生活服务信息列表")){
			typeId="107";
		}
		// The option loaders finish asynchronously, so cellList1 and cellList2 can still be empty
		// when the first list request is built. That request reads no list entry because every
		// popType position starts at 0.
		initLeibie(typeId);
		initAllArea();
		initXlistView();
		initZhongjie();
		initPop();
		getZhaopinList();
		if(isFolded){
			isFloded();
		}else{
			linear_bottom.setVisibility(View.GONE);	
		}
	}
	public void isFloded(){
		linear_bottom.setVisibility(View.VISIBLE);
		isFolded = false;
	}
	private void initPop(){
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm);	
		// PopMenu receives the full screen width in pixels and linear_bottom.
		popMenu=new PopMenu(mcontext,dm.widthPixels,linear_bottom);
		popMenu.addItems(strYyshang);
		popMenu.setOnItemClickListener(popmenuItemClickListener);
		popMenu.setOndissmissListener(popmenuDisissListener);
	}
	private void initZhongjie(){
		// Fixed options: index 0 is 全部 with an empty Id, followed by 中介 and 个人 with Ids "5" and
		// "1". These Ids are sent as zjcls.
		cellList3.clear();
		PopItem popItem=new PopItem();
		popItem.Id="";
		popItem.name="全部";
		PopItem popItem1=new PopItem();
		popItem1.name="中介";
		popItem1.Id="5";
		
		PopItem popItem2=new PopItem();
		popItem2.name="个人";
		popItem2.Id="1";
		cellList3.add(popItem);
		cellList3.add(popItem1);
		cellList3.add(popItem2);
	}
	private void initAllArea(){
		// The list is cleared right away but refilled only inside the callback, with the 全部 entry
		// placed first. A status other than 200 shows the server's errstring and leaves the list
		// empty. Parse errors are printed and dropped.
		cellList2.clear();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/getArea", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("area", arg0.result);
				try {
					AreaBean bean = new Gson().fromJson(arg0.result, AreaBean.class);
					if(bean.getStatus() == 200){
						PopItem popItem=new PopItem();
						popItem.Id="";
						popItem.name="全部";
						cellList2.add(popItem);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem areapopItem=new PopItem();
							areapopItem.Id=bean.getResult().get(i).getId();
							areapopItem.name=bean.getResult().get(i).getQy();
							cellList2.add(areapopItem);
						}
					}else{
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}
		});
	}
	private void initLeibie(String typeId){
		// Same pattern as the area list. Each entry takes the server's ID and class2 name, and
		// that ID is later sent as class2.
		cellList1.clear();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", typeId);
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/infotype", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("area", arg0.result);
				try {
					PinBean bean = new Gson().fromJson(arg0.result, PinBean.class);
					if(bean.getStatus() == 200){
						PopItem popItem=new PopItem();
						popItem.Id="";
						popItem.name="全部";
						cellList1.add(popItem);
						for (int i = 0; i < bean.getResult().size(); i++) {
							PopItem areapopItem=new PopItem();
							areapopItem.Id=bean.getResult().get(i).getID();
							areapopItem.name=bean.getResult().get(i).getClass2Name();
							cellList1.add(areapopItem);
						}
					}else{
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
			}
		});
	}
	private void initListener(){
		rt_1=(RelativeLayout) findViewById(R.id.rt_1);
		rt_2=(RelativeLayout) findViewById(R.id.rt_2);
		// onClick and the popup listeners switch on view ids, so the chain is R.id.rt_4 → cellList3
		// → popCellSelect 3 → ivclass_4, and R.id.rt_3 → cellList4 → popCellSelect 4 → ivclass_3.
		rt_3=(RelativeLayout) findViewById(R.id.rt_3);
		rt_4=(RelativeLayout) findViewById(R.id.rt_4);
		lt_linepxu=(LinearLayout) findViewById(R.id.lt_linepxu);
		rt_1.setOnClickListener(this);
		rt_2.setOnClickListener(this);
		rt_3.setOnClickListener(this);
		rt_4.setOnClickListener(this);
		listView=(XListView) findViewById(R.id.aty_prd_list);
	}
	private void initXlistView(){
		adapter = new MessageAdapter(mcontext, beans, "normal",typeId);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// Restarting at page 1 makes the success handler clear beans and add the bidding
				// and top items again.
				page=1;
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
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent it=new Intent(getApplicationContext(), MessageDetailActivity.class);
				// Positions here are one higher than indexes in beans, so tapping position 1 opens
				// beans[0].
				it.putExtra("id", beans.get(arg2-1).getID());
				String isneed=beans.get(arg2-1).getIsNeed();
				if(isneed==null) isneed="";
				// An isNeed of "1" selects the 求购 detail (null counts as empty). Otherwise the
				// title string chooses between the zhaopin and other types.
				if(isneed.equals("1")){
					it.putExtra("type", "tobuy");
					it.putExtra("title", "求购详情");	
				}else{
					if(title.equals("招聘信息列表")){
						it.putExtra("type", "zhaopin");
						it.putExtra("title", "招聘信息详情");	
					}else{
						it.putExtra("title", "其他信息详情");	
						it.putExtra("type", "other");
					}
				}
				startActivity(it);
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_publis:
			selUserInfo("mess");
			break;
		case R.id.rt_1:
			// Each cell loads its own list into the shared menu, records itself in popCellSelect
			// and restores its earlier selection before showing the menu under lt_linepxu. The
			// arrow icon follows popMenu.isShow right after the menu is shown.
			popMenu.initListItem(cellList1);
			popCellSelect=1;
			popMenu.setSelectpos(popType1pos);
			popMenu.showAsDropDown(lt_linepxu);
			if(popMenu.isShow()){
				ivclass_1.setImageResource(R.drawable.pic_message_check);
			}else{
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
		case R.id.rt_2:
			popMenu.initListItem(cellList2);
			popCellSelect=2;
			popMenu.setSelectpos(popType2pos);
			popMenu.showAsDropDown(lt_linepxu);
			if(popMenu.isShow()){
				ivclass_2.setImageResource(R.drawable.pic_message_check);
			}else{
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
		case R.id.rt_3:
				// Unlike the other three cells, this branch does not call isFloded, so
				// linear_bottom keeps its current visibility.
				popMenu.initListItem(cellList4);
				popCellSelect=4;
				popMenu.setSelectpos(popType4pos);
				popMenu.showAsDropDown(lt_linepxu);
				if(popMenu.isShow()){
					ivclass_3.setImageResource(R.drawable.pic_message_check);
				}else{
					ivclass_3.setImageResource(R.drawable.pic_message_normal);
				}
			break;
		case R.id.rt_4:
			popMenu.initListItem(cellList3);
			popCellSelect=3;
			popMenu.setSelectpos(popType3pos);
			popMenu.showAsDropDown(lt_linepxu);
			if(popMenu.isShow()){
				ivclass_4.setImageResource(R.drawable.pic_message_check);
			}else{
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}
			isFloded();
			break;
		case R.id.iv_icon:
			// The search screen receives only class1, the same value used to filter this list.
			Bundle bundle = new Bundle();
			bundle.putString("class1",class1);
			gotoActivity(MessSearchActivity.class,bundle);
			break;
		default:
			break;
		}
	}
	PopupWindow.OnDismissListener popmenuDisissListener=new PopupWindow.OnDismissListener() {	
		@Override
		public void onDismiss() {
			// Resets the arrow of whichever cell popCellSelect names, then hides linear_bottom.
			if(popCellSelect==1){
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==2){
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==3){
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==4){
				ivclass_3.setImageResource(R.drawable.pic_message_normal);
			}
			linear_bottom.setVisibility(View.GONE);
			isFolded=false;
		}
	};
	/**
	 * Builds the POST body from class1, the filters whose position is above 0, page, and pagesize
	 * (20). The callback then merges the response into beans.
	 */
	private void getZhaopinList(){
		showProgress();
		RequestParams rp=new RequestParams();
		rp.addBodyParameter("class1",class1);
		if(popType2pos>0){
			rp.addBodyParameter("diqu",cellList2.get(popType2pos).Id);
		}
		if(popType3pos>0){
			rp.addBodyParameter("zjcls",cellList3.get(popType3pos).Id);
		}
		if(popType1pos!=0){
			rp.addBodyParameter("class2",cellList1.get(popType1pos).Id);
		}
		rp.addBodyParameter("page",""+page);
		rp.addBodyParameter("pagesize",""+pageNum);
		HttpUtils htu=new HttpUtils();
		htu.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Info/index", rp,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				listView.stopLoadMore();
				listView.stopRefresh();
				Log.e("commonmess",arg0.result);
				try{
					ShMessageBean bean=new Gson().fromJson(arg0.result,ShMessageBean.class);
					if(bean.getStatus()==200){
						// Page 1 replaces the list: beans is cleared, and bidding and top entries
						// go ahead of normal ones. For example, 2 bidding and 3 top entries take
						// indexes 0–1, marked isbidding "1", and 2–4, marked istop "1" through
						// i+bidsize, with normal items starting at index 5. Indexing beans by j
						// and i+bidsize lines up only because the clear left beans empty.
						if(1==page){
							beans.clear();
						}
						// An empty list clears the shown items only on the first page.
						if(bean.getResult().getList().size()==0){
							if(1==page) beans.clear();
							adapter.notifyDataSetChanged();
						}else{
							if(1==page){
								int topsize=bean.getResult().getTop_list().size();
								int bidsize=bean.getResult().getBidding_list().size();
								for (int j = 0; j < bidsize; j++) {//竞标
									beans.add(bean.getResult().getBidding_list().get(j));
									beans.get(j).setIsbidding("1");
								}
								for (int i = 0; i < topsize; i++) {// 添加置顶信息
									beans.add(bean.getResult().getTop_list().get(i));
									beans.get(i+bidsize).setIstop("1");
								}
							}
							// Normal items are appended only while the reported total is at least
							// the requested page. Past that point beans is unchanged, but the
							// adapter is still notified.
							if(bean.getResult().getPage().getTotal()>=page){//未超出总页数
								for (int k = 0; k < bean.getResult().getList().size(); k++) {// 添加非置顶信息
									beans.add(bean.getResult().getList().get(k));
								}
							}
							adapter.notifyDataSetChanged();
						}
					}else{
						Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					// A parse failure empties the whole list, whatever the page.
					beans.clear();
					adapter.notifyDataSetChanged();
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
				// Undoes the increment from onLoadMore so a retry asks for the same page. Page 1
				// is never decremented.
				if(page>1) page--;
				listView.stopLoadMore();
				listView.stopRefresh();
				dismissProgress();
			}
		});
	}
	AdapterView.OnItemClickListener popmenuItemClickListener=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			// arg2 becomes the open cell's stored position. For the category cell, position 0
			// shows the fixed 全部分类 label instead of the item's name. The other cells show the
			// chosen item's name.
			if(popCellSelect==1){
				popType1pos=arg2;
				if(arg2==0){
					tv_allfenlei.setText("全部分类");
				}else{
					tv_allfenlei.setText(cellList1.get(arg2).name);
				}
				ivclass_1.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==2){
				popType2pos=arg2;
				tv_allarea.setText(cellList2.get(arg2).name);
				ivclass_2.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==3){
				popType3pos=arg2;
				tv_alltype.setText(cellList3.get(arg2).name);
				ivclass_4.setImageResource(R.drawable.pic_message_normal);
			}else if(popCellSelect==4){
				popType4pos=arg2;
				tv_alltingshi.setText(cellList4.get(arg2).name);
				ivclass_3.setImageResource(R.drawable.pic_message_normal);
			}
			// The menu is dismissed and the list is requested again with the new filter, using
			// whatever value page currently holds.
			isFolded=false;
			popMenu.dismiss();
			getZhaopinList();
		}
	};
}
