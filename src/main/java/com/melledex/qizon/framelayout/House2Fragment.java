/*
 * Shows a paged, filterable list of housing listings together with a map, two horizontal strips
 * and an ad banner. onCreateView binds the views and reads the fragment arguments, then starts
 * several xUtils POST requests. initSearch fills every filter option list and, once it succeeds,
 * posts message 100 to handler, which runs getList for the first page. The dropdown filters,
 * popMenu and the two-level popMenuMore, share onItemClick and onDismiss, which dispatch on
 * popCellSelect; picks store codes in fields that getList sends with every request. The map makes
 * this fragment its AMap location source, takes one fix, and passes map taps to the host activity
 * through MessCallBack2.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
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
import com.melledex.qizon.adapter.HomeFenlei2Adapter;
import com.melledex.qizon.adapter.HomeFenlei3Adapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.bean.HouseSearchBean;
import com.melledex.qizon.bean.HouseShipinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.intface.MessCallBack2;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click, list-item, popup-dismiss, location-source, location and info-window listener all
 * at once, so each callback works out its context from shared fields such as popCellSelect rather
 * than from which object called it.
 */
public class House2Fragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {

    private View view;
    private RelativeLayout rt_1;
    private RelativeLayout rt_5;
    private RelativeLayout rt_2;
    private RelativeLayout rt_3;
    private RelativeLayout rt_4;
    private ImageView iv_search;
    private LinearLayout linear_bottom;
    private LinearLayout lt_linepxu;
    private MyListView listView;
    private Button btn_search;
    private ImageView ivclass_1;
    private ImageView ivclass_2;
    private ImageView ivclass_3;
    private ImageView ivclass_4;
    private ImageView ivclass_5;
    private TextView tv_allfenlei;
    private TextView tv_allarea;
    private TextView tv_tingshi;
    private TextView tv_alltingshi;
    private TextView tv_alltype;
    private ImageView iv_publis;

    /**
     * Scratch reference reused by init and topTitle. Each use assigns a new PopItem before adding
     * it, so no two list entries share one object.
     */
    private PopItem item;
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;

    private EditText et_search;
    private TextView tv_searchoffer;
    private TextView rzAllBtn;
    private TextView spAllBtn;

    RecyclerView recyclerView;
    RecyclerView recyclerView2;
    /**
     * Backing list of fenleiAdapter. getRzList clears and refills it in place, so the adapter
     * keeps holding the same list.
     */
    List<HouseBussinessBean.ResultBean> dataSource = new ArrayList<HouseBussinessBean.ResultBean>();
    private LinearLayout linearLayout = null;
    private HorizontalScrollView scrollView = null;
    private final Handler handlerRz = new Handler();
    HomeFenlei2Adapter fenleiAdapter;
    HomeFenlei3Adapter shipinAdapter;
    /**
     * Backing list of shipinAdapter, refilled in place by getSpList in the same way.
     */
    List<HouseShipinBean.ResultBean> dataSource2 = new ArrayList<HouseShipinBean.ResultBean>();
    private ImageView ggImg;
    //pop选择
    private int popCellSelect = -1;
    //pop选择item
    private int popType1pos = 0;
    /**
     * Saved index in each dropdown: 1 categories, 2 regions, 3 price, 4 the top level of the more
     * menu. In the region and price lists index 0 is the leading "all" entry, so 0 there means no
     * filter.
     */
    private int popType2pos = 0;
    private int popType3pos = 0;
    private int popType4pos = 0;

    /**
     * Picked index in each more-menu sub-list, or -1 before any pick; onItemClick uses it to clear
     * the previous highlight. areaPos and typePos index whichever class2-dependent list is active
     * at the time.
     */
    private int areaPos = -1;
    private int floorPos = -1;
    private int roomPos = -1;
    private int xiaoquPos = -1;
    private int typePos = -1;
    private int mediaPos = -1;
    /**
     * Placeholder content for popMenu until a dropdown swaps in a real list.
     */
    private String[] strYyshang = new String[]{"请选择"};
    /**
     * Labels for the top level of the more menu. init drops 厅室, which has its own dropdown under
     * rt_5, leaving five entries whose order the 4 and 41 branches of onItemClick rely on.
     */
    private String[] houseSearch = new String[]{"面积", "楼层", "厅室", "小区", "类别", "来源"};
    /**
     * class1 comes from the arguments and is sent unchanged. class2 is the category id that
     * decides which price, area and type lists apply; it starts empty until initView or initSearch
     * sets it.
     */
    private String class1, class2 = "", type;

    /**
     * Dropdown lists: cellList1 holds categories with no leading "all" entry, cellList2 regions,
     * cellList3 prices used when class2 is 59, and cellList4 the more menu's top level built by
     * init.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList4 = new ArrayList<PopItem>();
    //面积
    private ArrayList<PopItem> areasList = new ArrayList<PopItem>();
    //租房价格
    private ArrayList<PopItem> rentPriceList = new ArrayList<PopItem>();
    /**
     * Rent-side area options, used for 面积 whenever class2 is anything other than 59.
     */
    private ArrayList<PopItem> rentAreaList = new ArrayList<PopItem>();
    //厅室
    private ArrayList<PopItem> roomList = new ArrayList<PopItem>();
    /**
     * Sub-lists of the more menu, filled by initSearch. Each has a leading 不限 entry whose id and
     * code are empty, so picking it clears that filter.
     */
    private ArrayList<PopItem> floorList = new ArrayList<PopItem>();
    private ArrayList<PopItem> communityList = new ArrayList<PopItem>();
    private ArrayList<PopItem> sellTypeList = new ArrayList<PopItem>();
    private ArrayList<PopItem> qiuzuTypeList = new ArrayList<PopItem>();
    private ArrayList<PopItem> rentTypeList = new ArrayList<PopItem>();
    private ArrayList<PopItem> mediaList = new ArrayList<PopItem>();

    private NormalMessageAdapter adapter;

    private PullToRefreshScrollView listScroll;
    /**
     * Page that getList asks for next. It is reset to 1 for a fresh search, incremented by
     * pull-up, and stepped back when a later page fails.
     */
    private int page = 1;
    /**
     * Rows per page, sent as pagesize.
     */
    private int pageNum = 20;
    //分类code
    private String areaCode = "";
    /**
     * Filter values sent on every getList call; when nothing is picked, the empty string is sent
     * as is. communityId can also be set from the xqId argument or from a map info window.
     */
    private String floorCode = "";
    private String roomCode = "";
    private String communityId = "";
    private String typeId = "";
    private String mediaId = "";
    private String priceCode = "";

    private LinearLayout zhiweiLinear;
    private MapView mapView;
    private AMap aMap;

    /**
     * Rows shown by adapter. getList clears it for page 1 and appends later pages.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
    /**
     * Set by activate and cleared by deactivate; onLocationChanged does nothing while it is null.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Read from the arguments. With 1 the type argument picks the category; with any other value
     * initSearch picks the first category.
     */
    private int flag = 0;  //跳转来源标记
    private boolean isFolded = false;  //折叠

    /**
     * Message 100 runs getList. initSearch sends it once the filter lists are ready, so the first
     * list request already carries class2.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            if(msg.what == 100){
                getList();
            }
        }
    };

    private MessCallBack2 callBack;
    /**
     * Last successful location fix, written by onLocationChanged.
     */
    double latitude ;
    double longitude ;
    /**
     * Full ad image address and name from getTopImg. They stay empty until an ad with an image
     * arrives, and while ggUrl is empty ggImg clicks do nothing.
     */
    String ggUrl = "";
    String ggName = "";


    /**
     * Order matters here. viewInit must come before initView because initView writes into the
     * bound views and starts requests whose callbacks use the adapters. mapView.onCreate must get
     * the saved state before init2 calls getMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_house_zufang, container,false);
        viewInit();
        initView();
        setBack();

        // The host activity receives map taps only if it implements MessCallBack2; otherwise
        // callBack stays null and the map tap handler in init2 does nothing.
        if(getActivity() != null && getActivity() instanceof MessCallBack2){
            setCallBack((MessCallBack2) getActivity());
        }

        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init2();

        return view;
    }

    /**
     * The back button finishes the whole host activity, not just this fragment.
     */
    public void setBack(){
        ImageButton common_back = (ImageButton)view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
    }

    //findviewbyid and click on
    public void viewInit() {
        rt_1 = (RelativeLayout) view.findViewById(R.id.rt_1);
        rt_5 =  (RelativeLayout) view.findViewById(R.id.rt_5);
        rt_2 =  (RelativeLayout) view.findViewById(R.id.rt_2);
        rt_3 =  (RelativeLayout) view.findViewById(R.id.rt_3);
        rt_4 =  (RelativeLayout) view.findViewById(R.id.rt_4);

        lt_linepxu = (LinearLayout) view.findViewById(R.id.lt_linepxu);
        linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
        //滚动pulltorefresh的listview
        listView = (MyListView) view.findViewById(R.id.aty_prd_list);

        tv_allfenlei = (TextView)view.findViewById(R.id.tv_allfenlei);

        tv_allarea = (TextView)view.findViewById(R.id.tv_allarea);
        tv_tingshi = (TextView)view.findViewById(R.id.tv_tingshi);
        tv_alltingshi = (TextView)view.findViewById(R.id.tv_alltingshi);
        tv_alltype = (TextView)view.findViewById(R.id.tv_alltype);
        ivclass_1 = (ImageView)view.findViewById(R.id.ivclass_1);
        ivclass_2 = (ImageView)view.findViewById(R.id.ivclass_2);
        ivclass_5 = (ImageView)view.findViewById(R.id.ivclass_5);
        ivclass_3 = (ImageView)view.findViewById(R.id.ivclass_3);
        ivclass_4= (ImageView)view.findViewById(R.id.ivclass_4);
        iv_publis = (ImageView)view.findViewById(R.id.iv_publis);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_searchoffer = (TextView)view.findViewById(R.id.tv_searchoffer);
        rzAllBtn = (TextView)view.findViewById(R.id.rzAllBtn);
        spAllBtn = (TextView)view.findViewById(R.id.spAllBtn);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyceView);
        recyclerView2 = (RecyclerView) view.findViewById(R.id.recyceView2);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        ggImg = (ImageView)view.findViewById(R.id.ggImg);

        listScroll = (PullToRefreshScrollView)view.findViewById(R.id.listScroll);

        zhiweiLinear = (LinearLayout)view.findViewById(R.id.zhiweiLinear);

        // rt_1 to rt_5 open the five dropdowns. All of these listeners go to this fragment's
        // onClick, which switches on the view id.
        rt_1.setOnClickListener(this);
        rt_5.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        iv_publis.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        rzAllBtn.setOnClickListener(this);
        spAllBtn.setOnClickListener(this);
        ggImg.setOnClickListener(this);
        // Both strips scroll horizontally and start empty. They are bound to lists that getRzList
        // and getSpList fill later.
        fenleiAdapter = new HomeFenlei2Adapter(getContext(),dataSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerView.setAdapter(fenleiAdapter);
        shipinAdapter = new HomeFenlei3Adapter(getContext(),dataSource2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerView2.setAdapter(shipinAdapter);
    }

    /**
     * Reads the arguments and starts every load. getArguments must not be null. A missing flag
     * reads as 0, and a missing xqId becomes an empty community filter.
     */
    public void initView(){
        //跳转传值区分
        Bundle bundle = getArguments();
        flag = bundle.getInt("flag");
        type = bundle.getString("type");
        class1 = bundle.getString("class1");
        communityId = bundle.getString("xqId") == null ? "" : bundle.getString("xqId");

        // type must be non-null when flag is 1. 租房 maps to class2 "61", and any other type maps to
        // "59" (sale).
        if(flag == 1){
            tv_allfenlei.setText(type);
            if(type.equals("租房")){
                class2 = "61";
            }else {
                class2 = "59";
            }
        }
        // Labels start at their defaults. tv_alltingshi shows the price pick made through rt_3.
        tv_alltype.setText("更多");
        tv_alltingshi.setText("全部价格");
        rt_3.setVisibility(View.VISIBLE);
        // initSearch, getRzList, getSpList and getTopImg run side by side. Only initSearch leads
        // to the list request, through handler.
        initSearch();
        init();
        initPop();
        initXlistView();
        getRzList();
        getSpList();

        // isFolded starts false, so the bottom panel starts hidden; isFloded shows it when a
        // dropdown opens.
        if(isFolded){
            isFloded();
        }else {
            linear_bottom.setVisibility(View.GONE);
        }
        getTopImg();

    }

    /**
     * Filters the list to one community id, as from a map info window, hides zhiweiLinear and
     * reloads from page 1. All other filters stay as they are.
     */
    public void setDitu_v(String id){
        communityId = id;
        zhiweiLinear.setVisibility(View.GONE);
        page = 1;
        getList();
    }

    /**
     * Wires the list adapter and pull-to-refresh. Mode.BOTH enables both ends: pulling down
     * reloads page 1, and pulling up asks for the next page.
     */
    private void initXlistView() {
        if (flag == 0) {
            rt_1.setOnClickListener(this);
        }
        rt_2.setOnClickListener(this);
        rt_5.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);

        adapter = new NormalMessageAdapter(mcontext, beans, "house");
        listView.setAdapter(adapter);

        listScroll.setMode(PullToRefreshBase.Mode.BOTH);
        listScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getList();
            }
        });

        // position indexes beans directly, including the bidding and top rows that getList puts
        // first.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(mcontext, MessageDetailActivity.class);
                intent.putExtra("id",beans.get(position).getID());
                String isneed = beans.get(position).getIsNeed();
                // A null isNeed is treated as empty, so only the exact value 1 opens the row as a
                // tobuy detail; any other value opens it as a house detail.
                if(isneed==null){
                    isneed = "";
                }
                if(isneed.equals("1")){
                    intent.putExtra("type","tobuy");
                    intent.putExtra("title","求购详情");
                }else {
                    intent.putExtra("title","房屋信息详情");
                    intent.putExtra("type","house");
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Posts every current filter plus the page number, then merges the reply into beans. Parse
     * errors and HTTP failures each end in a toast, and both close the refresh spinner.
     */
    private void getList(){
        showProgress();
        RequestParams params = new RequestParams();
        // The keyword is sent only when it has non-whitespace text, but it is sent untrimmed, so "
        // flat " goes to the server as typed.
        if(!"".equals(et_search.getText().toString().trim())){
            params.addBodyParameter("key",et_search.getText().toString());
        }
        params.addBodyParameter("class1",class1);
        params.addBodyParameter("class2",class2);
        params.addBodyParameter("class3",typeId);
        // Index 0 of cellList2 is the 全部区域 entry with an empty id, so the area parameter is left
        // out entirely until a real region is picked.
        if(popType2pos > 0){
            params.addBodyParameter("area",cellList2.get(popType2pos).getId());
        }
        // price and room come from the rt_3 and rt_5 dropdowns, region carries the more menu's
        // area code, and xq carries the community id. Each is sent even when empty.
        params.addBodyParameter("price",priceCode);
        params.addBodyParameter("region",areaCode);
        params.addBodyParameter("lc",floorCode);
        params.addBodyParameter("room",roomCode);
        params.addBodyParameter("xq",communityId);
        params.addBodyParameter("mediation",mediaId);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.house-portal.example/App/Ershoufang/index", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        // The spinner closes before parsing, so it stops even when parsing throws.
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", arg0.result);
                        Gson gs=new Gson();
                        try {
                            ShMessageBean bean = gs.fromJson(arg0.result, ShMessageBean.class);
                            if(bean.getStatus() == 200){
                                // Page 1 replaces the rows; later pages append to them.
                                if(1 == page){
                                    beans.clear();
                                }
                                // An empty list empties the adapter only on page 1; later pages keep
                                // the rows already loaded.
                                if(bean.getResult().getList().size() == 0){
                                    WinToast.makeText(mcontext,"无数据").show();
                                    if(1 == page){
                                        beans.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                }else {
                                    // Bidding and top rows are added only for page 1, and only
                                    // when the regular list is non-empty.
                                    if (1 == page) {
                                        int topsize = bean.getResult().getTop_list().size();
                                        int bidsize = bean.getResult().getBidding_list().size();
                                        // Bidding rows come first, then top rows. The flags are
                                        // set through beans indexes, which works because beans was
                                        // just cleared. With 2 bidding and 3 top rows, the bidding
                                        // rows sit at 0 and 1 and the top rows at i + bidsize,
                                        // that is 2, 3 and 4.
                                        for(int j = 0;j < bidsize;j++){
                                            beans.add(bean.getResult().getBidding_list().get(j));
                                            beans.get(j).setIsbidding("1");
                                        }
                                        for(int i = 0;i < topsize;i++){
                                            beans.add(bean.getResult().getTop_list().get(i));
                                            beans.get(i + bidsize).setIstop("1");
                                        }
                                    }
                                    // getTotal is compared with the page number, so rows are
                                    // appended only while page does not exceed it. With total 3
                                    // and page 4 nothing is appended, and the rows already shown
                                    // stay.
                                    if(bean.getResult().getPage().getTotal() >= page){
                                        for(int k = 0;k < bean.getResult().getList().size();k++){
                                            beans.add(bean.getResult().getList().get(k));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // The counts in these toasts include the bidding and top rows,
                                    // so they give the number of rows shown.
                                    if(communityId != null && !"".equals(communityId)){
                                        Toast.makeText(mcontext, "在" + getXiaoqu() + "为您匹配到" + beans.size() + "条房源！", Toast.LENGTH_SHORT).show();
                                    }
                                    if(!"".equals(et_search.getText().toString())){
                                        Toast.makeText(mcontext, "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }else{
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Undoes the increment of a failed pull-up so the next pull asks for the
                        // same page. If page 3 fails, page drops back to 2 and the next pull-up
                        // requests 3 again. Page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        listScroll.onRefreshComplete();
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * Linear search of communityList for the current communityId. It returns that entry's name, or
     * the generic 小区 when nothing matches. The leading 不限 entry, whose id is empty, never matches
     * because an empty communityId is rejected first.
     */
    public String getXiaoqu(){
        for(int i = 0;i < communityList.size();i++){
            if(communityId != null && !"".equals(communityId) && communityId.equals(communityList.get(i).getId())){
                return communityList.get(i).getName();
            }
        }
        return "小区";
    }

    /**
     * Loads the banner ad for the current class1 and class2. Only a non-empty image path is shown
     * and stored; a missing one leaves ggUrl empty. Parse errors are only logged.
     */
    private void getTopImg(){
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1",class1);
        params.addBodyParameter("class2",class2);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.house-portal.example/App/Pub/commonAd", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("commonmess", arg0.result);
                        Gson gs=new Gson();
                        try {
                            GgImgBean bean = gs.fromJson(arg0.result, GgImgBean.class);
                            if(bean.getStatus() == 200){
                                String url = bean.getResult().getAdsimg1();
                                if(url == null || "".equals(url)){

                                }else {
                                    // The returned path is appended to the fixed base address,
                                    // both for the image and for the page that opens when the
                                    // banner is clicked.
                                    ImageUtils.showImage(getContext(), "https://www.house-portal.example/" + bean.getResult().getAdsimg1(), ggImg);
                                    ggUrl = "https://www.house-portal.example/" + bean.getResult().getAdsimg1();
                                    ggName = bean.getResult().getAdsname();
                                }
                            }else{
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
     * Replaces dataSource with the server's list for the first horizontal strip; the request has
     * no parameters. A parse failure empties the strip, while a non-200 status leaves the old
     * contents in place.
     */
    private void getRzList(){
        showProgress();
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.house-portal.example/App/Ershoufang/HouseBusiness", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("renzheng", arg0.result);
                        listScroll.onRefreshComplete();
                        Gson gs=new Gson();
                        try{
                            HouseBussinessBean bean = gs.fromJson(arg0.result, HouseBussinessBean.class);
                            if(bean.getStatus() == 200){
                                dataSource.clear();
                                dataSource.addAll(bean.getResult());
                                fenleiAdapter.notifyDataSetChanged();

                            }else{
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            dataSource.clear();
                            fenleiAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        listScroll.onRefreshComplete();
                        WinToast.makeText(mcontext,
                                "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * Same pattern for the second strip, filtered by class2 as it stands when the request is sent.
     */
    private void getSpList(){
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class2",class2);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.house-portal.example/App/Ershoufang/VideoRental", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("renzheng", arg0.result);
                        Gson gs=new Gson();
                        try{
                            HouseShipinBean bean = gs.fromJson(arg0.result, HouseShipinBean.class);
                            if(bean.getStatus() == 200){
                                dataSource2.clear();
                                dataSource2.addAll(bean.getResult());
                                shipinAdapter.notifyDataSetChanged();
                            }else{
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            dataSource2.clear();
                            shipinAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(mcontext,
                                "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * Builds the five top-level entries of the more menu; the size check stops a second call from
     * adding duplicates. Id is set from the position in houseSearch before 厅室 is dropped. So
     * positions 0 to 4 (面积, 楼层, 小区, 类别, 来源) carry ids 1, 2, 4, 5 and 6.
     */
    private void init(){
        if(cellList4.size() <= 0){
            for (int i = 0; i < houseSearch.length; i++) {
                item = new PopItem();
                item.Id = String.valueOf(i + 1);
                item.name = houseSearch[i];
                item.setIsParent(true);
                if(!"厅室".equals(item.name)){
                    cellList4.add(item);
                }
            }
        }

    }

    /**
     * Shows the bottom panel while a dropdown is open; onDismiss hides it again.
     */
    public void isFloded(){
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    /**
     * Both menus take the full screen width, use linear_bottom, and report picks and dismissals to
     * this fragment. popMenu is one list reused for categories, regions, price and rooms by
     * swapping its items. popMenuMore also sends clicks to onClick, which is how the btn_search
     * case can be reached, since no view in this fragment is given that id.
     */
    private void initPop(){
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //pop
        popMenu = new PopMenu(mcontext,dm.widthPixels,linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);

        popMenuMore =  new PopMoreMenu(mcontext,dm.widthPixels,linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        popMenuMore.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Each dropdown case loads its list into the shared menu and records
     * the open dropdown in popCellSelect, so onItemClick and onDismiss know which list a position
     * belongs to. It then restores the saved pick and shows the menu below lt_linepxu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_searchoffer:
                // The empty check uses the untrimmed text, so a lone space gets past it even
                // though getList then sends no key.
                if(et_search.getText().toString().equals("")){
                    WinToast.makeText(getContext(),"请输入搜索关键字").show();
                }else {
                    // The keyboard is hidden before the new search, and page resets to 1 so the
                    // results replace the old rows.
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    page = 1;
                    getList();
                    zhiweiLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.ggImg:
                if(ggUrl != null && !"".equals(ggUrl)){
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url",ggUrl);
                    bundle2.putString("name",ggName);
                    gotoActivity(WebActivity.class,bundle2);
                }
                break;
            case R.id.iv_publis:
               selUserInfo("mess");
                break;
            case R.id.rzAllBtn:
                gotoActivity(HouseBussinessActiviy.class);
                break;
            case R.id.spAllBtn:
                Bundle bundle = new Bundle();
                bundle.putString("class2",class2);
                gotoActivity(HouseBussiness2Activiy.class,bundle);
                break;
            case R.id.rt_1:
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                // The arrow icon follows whether the menu is now showing; onDismiss sets it back
                // to normal.
                if(popMenu.isShow()){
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
                if(popMenu.isShow()){
                    ivclass_2.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_2.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;

            case R.id.rt_3:
                // The price popup follows the current category. "59" uses cellList3, "61" uses
                // rentPriceList, and any other value uses qiuzuTypeList. The label shows that
                // list's current pick.
                if(class2.equals("59")){
                    popMenu.initListItem(cellList3);
                    if(cellList3.size() > 0){
                        tv_alltingshi.setText(cellList3.get(popType3pos).getName());
                    }
                }else if(class2.equals("61")){
                    popMenu.initListItem(rentPriceList);
                    if(rentPriceList.size() > 0){
                        tv_alltingshi.setText(rentPriceList.get(popType3pos).getName());
                    }
                }else {
                    popMenu.initListItem(qiuzuTypeList);
                    if(qiuzuTypeList.size() > 0){
                        tv_alltingshi.setText(qiuzuTypeList.get(popType3pos).getName());
                    }
                }
                // popType3pos is a single index shared by all three price lists; a category change
                // in onItemClick resets it to 0, the 全部价格 entry.
                popCellSelect = 3;
                popMenu.setSelectpos(popType3pos);
                popMenu.showAsDropDown(lt_linepxu);
                if(popMenu.isShow()){
                    ivclass_3.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_3.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // Opens the more menu at its top level. Picking an entry goes to the 4 branch of
            // onItemClick, which swaps in that entry's sub-list.
            case R.id.rt_4:
                popMenuMore.initListItem(cellList4);
                popCellSelect = 4;
                popMenuMore.setSelectpos(popType4pos);
                popMenuMore.showAsDropDown(lt_linepxu);
                if(popMenuMore.isShow()){
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_5:
                // roomPos is -1 before any room is picked and is passed on as is.
                popMenu.initListItem(roomList);
                popCellSelect = 5;
                popMenu.setSelectpos(roomPos);
                popMenu.showAsDropDown(lt_linepxu);
                if(popMenu.isShow()){
                    ivclass_5.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_5.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // Picks in the more menu only store codes; they take effect here. This case closes the
            // menu, hides the panel and reloads page 1 with them.
            case R.id.btn_search:
                isFolded = false;
                if(popMenuMore.isShow()){
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                linear_bottom.setVisibility(View.GONE);
                page = 1;
                getList();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the arrow of whichever dropdown was open. 41 counts as the more menu because its
     * sub-list level uses that value. The bottom panel is hidden whichever menu closed.
     */
    @Override
    public void onDismiss() {
        if (popCellSelect == 1) {
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        }else if (popCellSelect == 2) {
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        }else if (popCellSelect == 3) {
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        }else if (popCellSelect == 4||popCellSelect == 41) {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }else if (popCellSelect == 5) {
            ivclass_5.setImageResource(R.drawable.pic_message_normal);
        }
        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }

    /**
     * Shared item handler for both menus; popCellSelect says which list position refers to. States
     * 1, 2, 3 and 5 apply the pick and reload page 1 at once. States 4 and 41 move between the
     * more menu's two levels without loading anything.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(popCellSelect == 1){
            popType1pos = position;
            tv_allfenlei.setText(cellList1.get(position).getName());
            class2 = cellList1.get(position).getId();
            ivclass_1.setImageResource(R.drawable.pic_message_normal);

            // A new category invalidates picks tied to class2. The area, price and type lists
            // differ by category, so each goes back to index 0, its leading entry, and its code is
            // cleared.
            if(areaPos != -1){
                areaCode = "";
                areaPos=0;
            }
            if(popType3pos != -1){
                tv_alltingshi.setText("全部价格");
                popType3pos = 0;
                priceCode = "";
            }
            if(typePos != -1){
                typeId = "";
                typePos=0;
            }
            // The labels of entries 0 (面积) and 3 (类别) are cleared for the same reason. Floor,
            // community and source picks do not depend on class2 and are kept.
            if(cellList4.size() > 0){
                if(cellList4.get(0).getChildName()!=null && !cellList4.get(0).getChildName().equals("")){
                    cellList4.get(0).setChildName("");
                }
                // Index 3 is valid because init always builds cellList4 with exactly five entries.
                // The size check above only guards against init not having run.
                if(cellList4.get(3).getChildName()!=null&& !cellList4.get(3).getChildName().equals("")){
                    cellList4.get(3).setChildName("");
                }
            }

            popMenu.dismiss();
            page = 1;
            getList();
        }else if (popCellSelect == 2) {
            // Only the index is stored; getList reads the region id from cellList2 when it sends.
            popType2pos = position;
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        }else if (popCellSelect == 5) {
            roomPos = position;
            // Index 0, the 不限 entry, has an empty code, so picking it clears the room filter.
            roomCode = roomList.get(position).getCode();
            roomList.get(position).setSelectPos(position);
            tv_tingshi.setText(roomList.get(position).getName());
            roomPos = position;
            ivclass_5.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        }else if(popCellSelect == 3){
            // The list is chosen by class2 in the same way as when the rt_3 menu was opened, so
            // position refers to the list that was shown.
            popType3pos = position;
            if(class2.equals("59")){
                popMenu.initListItem(cellList3);
                tv_alltingshi.setText(cellList3.get(position).getName());
                priceCode = cellList3.get(position).getCode();
            }else if(class2.equals("61")){
                popMenu.initListItem(rentPriceList);
                tv_alltingshi.setText(rentPriceList.get(position).getName());
                priceCode = rentPriceList.get(position).getCode();
            }else {
                popMenu.initListItem(qiuzuTypeList);
                tv_alltingshi.setText(qiuzuTypeList.get(position).getName());
                priceCode = qiuzuTypeList.get(position).getCode();
            }

            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        }else if (popCellSelect == 4) {
            // Top-level pick: the sub-list for that entry replaces the menu content and the state
            // moves to 41. Positions follow init's order; for example, position 1 (楼层) shows
            // floorList.
            popType4pos = position;

            ivclass_4.setImageResource(R.drawable.pic_message_normal);

            // 面积 and 类别 choose their sub-list by class2, as the price dropdown does. 面积 only tells
            // 59 apart from every other value.
            if(popType4pos == 0){
                if(class2.equals("59")){
                    popMenuMore.initListItem(areasList);
                }else {
                    popMenuMore.initListItem(rentAreaList);
                }

            }else if(popType4pos == 1){
                    popMenuMore.initListItem(floorList);
            }else if(popType4pos == 2){
                popMenuMore.initListItem(communityList);
            }else if(popType4pos == 3){
                if(class2.equals("59")){
                    popMenuMore.initListItem(sellTypeList);
                }else if(class2.equals("61")){
                    popMenuMore.initListItem(rentTypeList);
                }else {
                    popMenuMore.initListItem(qiuzuTypeList);
                }

            }else if(popType4pos == 4){
                popMenuMore.initListItem(mediaList);
            }
            // Showing the menu again after swapping its items keeps it open on the new level.
            popCellSelect = 41;
            popMenuMore.showAsDropDown(lt_linepxu);
        }else if(popCellSelect == 41){
            String childName = "";

            if(popType4pos == 0){
                if(class2.equals("59")){
                    childName = areasList.get(position).getName();
                    // areaPos is shared by areasList and rentAreaList, so it indexes whichever one
                    // is active; a category change sets it to 0.
                    if(areaPos != -1){
                        areasList.get(areaPos).setSelectPos(-1);
                    }
                    areaCode = areasList.get(position).getCode();
                    areasList.get(position).setSelectPos(position);
                }else {
                    childName = rentAreaList.get(position).getName();
                    if(areaPos != -1) {
                        rentAreaList.get(areaPos).setSelectPos(-1);
                    }
                    areaCode = rentAreaList.get(position).getCode();
                    rentAreaList.get(position).setSelectPos(position);
                }
                areaPos = position;
            }else if(popType4pos == 1){
                childName = floorList.get(position).getName();
                if(floorPos != -1){
                    floorList.get(floorPos).setSelectPos(-1);
                }
                floorCode = floorList.get(position).getCode();
                floorList.get(position).setSelectPos(position);
                floorPos = position;
            }else if(popType4pos == 2){
                childName = communityList.get(position).getName();
                if(xiaoquPos != -1){
                    communityList.get(xiaoquPos).setSelectPos(-1);
                }
                communityId = communityList.get(position).getId();
                communityList.get(position).setSelectPos(position);
                xiaoquPos = position;
            }else if(popType4pos == 3){
                if(class2.equals("59")){
                    childName =sellTypeList.get(position).getName();
                    if(typePos != -1){
                        sellTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = sellTypeList.get(position).getId();
                    sellTypeList.get(position).setSelectPos(position);
                }else if(class2.equals("61")){
                    childName = rentTypeList.get(position).getName();
                    if(typePos != -1){
                        rentTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = rentTypeList.get(position).getId();
                    rentTypeList.get(position).setSelectPos(position);
                }else {
                    childName = qiuzuTypeList.get(position).getName();
                    if(typePos != -1){
                        qiuzuTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = qiuzuTypeList.get(position).getId();
                    qiuzuTypeList.get(position).setSelectPos(position);
                }
                typePos = position;
            }else if(popType4pos == 4){
                childName = mediaList.get(position).getName();
                if(mediaPos != -1){
                    mediaList.get(mediaPos).setSelectPos(-1);
                }
                mediaId = mediaList.get(position).getId();
                mediaList.get(position).setSelectPos(position);
                mediaPos = position;
            }

            // popType4pos still holds the top-level entry, so the chosen name lands on the right
            // row. Nothing reloads until btn_search.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }

        isFolded = false;
    }

    /**
     * Fetches every filter option in one request and fills the dropdown lists. Each list is filled
     * only while empty, so a repeated call adds nothing. Every list except cellList1 gets a
     * leading "all" or 不限 entry with an empty id and code, which makes index 0 the no-filter
     * choice. Null fields become empty strings.
     */
    private void initSearch(){
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils() ;
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.house-portal.example/App/Ershoufang/package_house_info", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("search", arg0.result);
                        Gson gs = new Gson();
                        try {
                            HouseSearchBean bean = gs.fromJson(arg0.result, HouseSearchBean.class);
                            if (bean.getStatus() == 200) {
                                HouseSearchBean.ResultBean resultBean = bean.getResult();
                                List<HouseSearchBean.ResultBean.ClassBean> classes = resultBean.getClassX();
                                List<HouseSearchBean.ResultBean.AreaBean> roomBeans = resultBean.getRoom();
                                List<HouseSearchBean.ResultBean.RentTypeBean> qiuzuTypes = resultBean.getSolicit_type();
                                List<HouseSearchBean.ResultBean.SellTypeBean> sellTypes = resultBean.getSell_type();
                                List<HouseSearchBean.ResultBean.RentTypeBean> rentTypes = resultBean.getRent_type();
                                List<HouseSearchBean.ResultBean.FloorBean> floors = resultBean.getFloor();
                                //价格
                                List<HouseSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();
                                //面积
                                List<HouseSearchBean.ResultBean.AreaBean> areas = resultBean.getArea();
                                List<HouseSearchBean.ResultBean.RentAreaBean> rentAreas = resultBean.getRent_area();
                                List<HouseSearchBean.ResultBean.RentPriceBean> rentPrices = resultBean.getRent_price();

                                List<HouseSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                                List<HouseSearchBean.ResultBean.CommunityBean> communitys = resultBean.getCommunity();
                                List<HouseSearchBean.ResultBean.MediationBean> medias = resultBean.getMediation();
                                // With flag 1, popType1pos becomes the index of the category whose
                                // id equals the class2 taken from the type argument. If none
                                // matches, it stays at 0.
                                if (cellList1.size() <= 0) {
                                    for (int i = 0; i < classes.size(); i++) {
                                        // The class1 request parameter is left unchanged here.
                                        HouseSearchBean.ResultBean.ClassBean classBean = classes.get(i);
                                        String id = classBean.getID() == null ? "" : classBean.getID();
                                        String name = classBean.getClass2Name() == null ? "" : classBean.getClass2Name();
                                        topTitle(id, name, "", cellList1);
                                        if(flag == 1){
                                            if(id.equals(class2)){
                                                popType1pos = i;
                                            }
                                        }
                                    }
                                }
                                // Without flag 1 the first category becomes current. If the server
                                // sends no categories, get(0) throws, the catch only logs it, and
                                // message 100 is never sent.
                                if(flag != 1){
                                    class2 = cellList1.get(0).getId();
                                    tv_allfenlei.setText(cellList1.get(0).getName());
                                }
                                //区域

                                if (cellList2.size() <= 0) {
                                    topTitle("", "全部区域", "", cellList2);
                                    for (int i = 0; i < qys.size(); i++) {
                                        HouseSearchBean.ResultBean.QyBean qy = qys.get(i);
                                        String id = qy.getID() == null ? "" : qy.getID();
                                        String name = qy.getQy() == null ? "" : qy.getQy();
                                        topTitle(id, name, "", cellList2);
                                    }
                                }
                                //价格
                                if (cellList3.size() <= 0) {
                                    topTitle("", "全部价格", "", cellList3);
                                    for (int i = 0; i < prices.size(); i++) {
                                        HouseSearchBean.ResultBean.PriceBean price = prices.get(i);
                                        String id = price.getId() == null ? "" : price.getId();
                                        String name = price.getName() == null ? "" : price.getName();
                                        String code = price.getCode() == null ? "" : price.getCode();
                                        topTitle(id, name, code, cellList3);
                                    }
                                }
                                if(rentPriceList.size() <= 0){
                                    topTitle("", "全部价格", "", rentPriceList);
                                    for (int i = 0; i< rentPrices.size(); i++){
                                        HouseSearchBean.ResultBean.RentPriceBean price = rentPrices.get(i);
                                        String id = price.getId() == null ? "" : price.getId();
                                        String name = price.getName() == null ? "" : price.getName();
                                        String code = price.getCode() == null ? "" : price.getCode();
                                        topTitle(id, name, code, rentPriceList);
                                    }
                                }
                                //面积
                                if (areasList.size() <= 0) {
                                    topTitle("", "不限", "", areasList);
                                    for (int i = 0; i < areas.size(); i++) {
                                        HouseSearchBean.ResultBean.AreaBean area = areas.get(i);
                                        String id = area.getId() == null ? "" : area.getId();
                                        String name = area.getName() == null ? "" : area.getName();
                                        String code = area.getCode() == null ? "" : area.getCode();
                                        topTitle(id, name, code, areasList);
                                    }
                                }
                                if(rentAreaList.size() <= 0){
                                    topTitle("", "不限", "", rentAreaList);
                                    for (int i = 0; i < rentAreas.size(); i++) {
                                        HouseSearchBean.ResultBean.RentAreaBean rentArea = rentAreas.get(i);
                                        String id = rentArea.getId() == null ? "" : rentArea.getId();
                                        String name = rentArea.getName() == null ? "" : rentArea.getName();
                                        String code = rentArea.getCode() == null ? "" : rentArea.getCode();
                                        topTitle(id, name, code, rentAreaList);
                                    }
                                }

                                //楼层
                                if (floorList.size() <= 0) {
                                    topTitle("", "不限", "", floorList);
                                    for (int i = 0; i < floors.size(); i++) {
                                        HouseSearchBean.ResultBean.FloorBean floor = floors.get(i);
                                        String id = floor.getId() == null ? "" : floor.getId();
                                        String name = floor.getName() == null ? "" : floor.getName();
                                        String code = floor.getCode() == null ? "" : floor.getCode();
                                        topTitle(id, name, code, floorList);
                                    }
                                }
                                //小区
                                if (communityList.size() <= 0) {
                                    topTitle("", "不限", "", communityList);
                                    for (int i = 0; i < communitys.size(); i++) {
                                        HouseSearchBean.ResultBean.CommunityBean community = communitys.get(i);
                                        String id = community.getId() == null ? "" : community.getId();
                                        String name = community.getName() == null ? "" : community.getName();
                                        topTitle(id, name, "", communityList);
                                    }
                                }
                                //住宅类型 sell
                                if (sellTypeList.size() <= 0) {
                                    topTitle("", "不限", "", sellTypeList);
                                    for (int i = 0; i < sellTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.SellTypeBean sellType = sellTypes.get(i);
                                        String id = sellType.getID() == null ? "" : sellType.getID();
                                        String name = sellType.getClass2Name() == null ? "" : sellType.getClass2Name();
                                        topTitle(id, name, "", sellTypeList);
                                    }
                                }
                                if(rentTypeList.size() <= 0){
                                    topTitle("", "不限", "", rentTypeList);
                                    for (int i = 0; i < rentTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.RentTypeBean renType = rentTypes.get(i);
                                        String id = renType.getID() == null ? "" : renType.getID();
                                        String name = renType.getClass2Name() == null ? "" : renType.getClass2Name();
                                        topTitle(id, name, "", rentTypeList);
                                    }
                                }
                                if(qiuzuTypeList.size() <= 0){
                                    topTitle("", "不限", "", qiuzuTypeList);
                                    for (int i = 0; i < qiuzuTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.RentTypeBean renType = qiuzuTypes.get(i);
                                        String id = renType.getID() == null ? "" : renType.getID();
                                        String name = renType.getClass2Name() == null ? "" : renType.getClass2Name();
                                        topTitle(id, name, "", qiuzuTypeList);
                                    }
                                }

                                //经纪人
                                if (mediaList.size() <= 0) {
                                    topTitle("", "不限", "", mediaList);
                                    for (int i = 0; i < medias.size(); i++) {
                                        HouseSearchBean.ResultBean.MediationBean mediation = medias.get(i);
                                        String id = mediation.getId() == null ? "" : mediation.getId();
                                        String name = mediation.getName() == null ? "" : mediation.getName();
                                        topTitle(id, name, "", mediaList);
                                    }
                                }
                                //厅室
                                if (roomList.size() <= 0) {
                                    topTitle("", "不限", "", roomList);
                                    for (int i = 0; i < roomBeans.size(); i++) {
                                        HouseSearchBean.ResultBean.AreaBean room = roomBeans.get(i);
                                        String id = room.getId() == null ? "" : room.getId();
                                        String name = room.getName() == null ? "" : room.getName();
                                        String code = room.getCode() == null ? "" : room.getCode();
                                        topTitle(id, name, code, roomList);
                                    }
                                }
                                // Tells handler to run the first getList now that class2 and the
                                // lists are set. It is sent only after a full successful parse.
                                handler.sendEmptyMessage(100);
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
                        // On failure the list still loads for flag 1, whose class2 came from the
                        // arguments. Otherwise no list request follows until the user pulls to
                        // refresh or searches.
                        if(flag == 1){
                            handler.sendEmptyMessage(100);
                        }
                    }
                });

    }

    // 底部的可选的分类

    public void topTitle(String id, String name, String code, List<PopItem> list) {
        // Each call creates a new PopItem from id, name and code, so reusing the item field never
        // links two list entries.
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    /**
     * MapView must hear about the fragment's lifecycle; this override and the onResume, onPause
     * and onSaveInstanceState overrides each forward their event.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 初始化AMap对象
     */
    private void init2() {
        // The null guard stops the map from being set up twice.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnInfoWindowClickListener(this);//窗口的点击事件
            // A tap anywhere on the map calls toRight on the host's MessCallBack2, if the host
            // provided one.
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (callBack != null) {
                        callBack.toRight();
                    }
                }
            });
        }
    }

    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {

        // Border and fill are fully transparent and the stroke width is zero, so no accuracy
        // circle is drawn around the location point.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色
        myLocationStyle.strokeWidth(0.0f);// 设置圆形的边框粗细
        aMap.getUiSettings().setCompassEnabled(false);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this fragment as the location source and then enabling the location layer
        // makes AMap call activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Takes a single fix. On success it passes the location to the map, stores latitude and
     * longitude and stops the client. On failure it shows a toast and logs the error code, and the
     * client keeps running.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Log.e("DWlatlog",amapLocation.getLatitude()+"");
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                mlocationClient.stopLocation();
            } else {
                Toast.makeText(getContext(),"定位失败，请开启定位功能",Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The client is created and started only when none exists, so activating again does not
        // start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Destroying the client and setting it to null makes the next activate build a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        // The marker's attached object is read as a community id through toString, so every marker
        // whose info window can be clicked needs an object set.
        String id = marker.getObject().toString();
        setDitu_v(id);
    }

    /**
     * Replaces the receiver of map taps; onCreateView sets it from the host activity when that
     * activity implements MessCallBack2.
     */
    public void setCallBack(MessCallBack2 callBack) {
        this.callBack = callBack;
    }

}
