/*
 * Shows a house-listing screen with five parts: a filter bar of four dropdowns, a keyword search,
 * a paged listing with pull-to-refresh, a grid of verified businesses with a horizontal video
 * strip and an ad image, and an AMap map showing the user's location. Filter choices live in
 * fields: class2, priceCode, areaCode, floorCode, roomCode, communityId, mediaId, typeId and the
 * popup positions. onClick and onItemClick update these fields, and getList sends them as POST
 * parameters. initSearch loads the filter lists from the server and then posts message 100 to the
 * handler, so the first getList runs after those lists exist. Any filter change restarts at page
 * 1, and a pull-up appends the next page. The MapView gets the fragment's lifecycle calls through
 * the overrides near the end.
 */
package com.melledex.qizon.framelayout;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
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
import com.amap.api.maps.model.MarkerOptions;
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
import com.melledex.qizon.bean.MapHouseBean;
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
 * Acts as its own listener for view clicks, popup item picks, popup dismissal, map location
 * requests, location results and map info-window taps, so one set of fields carries the state
 * shared by all these callbacks.
 */
public class HouseFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,LocationSource, AMapLocationListener,AMap.OnInfoWindowClickListener {
    private View view;
    /**
     * Two horizontal sections above the listing: recyclerView is the verified-business grid,
     * recyclerView2 the video strip.
     */
    RecyclerView recyclerView,recyclerView2;
    /**
     * Backing lists for the two section adapters; getRzList and getSpList clear and refill these
     * same list objects and then notify the adapter built from them.
     */
    List<HouseBussinessBean.ResultBean> dataSource = new ArrayList<>();
    List<HouseShipinBean.ResultBean> dataSource2 = new ArrayList<>();
    HomeFenlei2Adapter fenleiAdapter;
    HomeFenlei3Adapter shipinAdapter;
    /**
     * Pull-to-refresh wrapper around the listing; getList and getRzList call onRefreshComplete on
     * it in both their success and failure paths so a pull gesture ends its animation.
     */
    private PullToRefreshScrollView listScroll;

    /**
     * Order matters here: viewInit must bind the views before initView writes to them and starts
     * requests, and the MapView must get onCreate with the saved state before init2 asks it for
     * its map. The host activity is set as the callback before any map tap can reach callBack.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_house2, container, false);
        viewInit();
        initView();
        setBack();
        if (getActivity() != null) {
            // The host activity becomes the map-tap callback only if it implements MessCallBack2;
            // otherwise callBack stays null and taps on the map do nothing.
            if (getActivity() instanceof MessCallBack2) {
                setCallBack((MessCallBack2) getActivity());
            }
        }
        // The map view is bound here, after initView, and not in viewInit; every map method below
        // depends on mapView being set by this line.
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init2();
        return view;
    }

    /**
     * The back button finishes the whole host activity; it does not pop this fragment.
     */
    public void setBack() {//返回
        ImageButton common_back =  view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
    }

    /**
     * Binds every view field, routes the four filter tabs, search, publish, both 'all' buttons and
     * the ad image to onClick, and attaches the two section adapters.
     */
    public void viewInit() {
        rt_1 =  view.findViewById(R.id.rt_1);
        rt_2 =  view.findViewById(R.id.rt_2);
        rt_3 =  view.findViewById(R.id.rt_3);
        rt_4 =  view.findViewById(R.id.rt_4);
        lt_linepxu =  view.findViewById(R.id.lt_linepxu);
        linear_bottom =  view.findViewById(R.id.linear_bottom);
        listView =  view.findViewById(R.id.aty_prd_list);
        tv_allfenlei =  view.findViewById(R.id.tv_allfenlei);
        tv_allarea =  view.findViewById(R.id.tv_allarea);
        tv_alltingshi =  view.findViewById(R.id.tv_alltingshi);
        tv_alltype =  view.findViewById(R.id.tv_alltype);
        ivclass_1 =  view.findViewById(R.id.ivclass_1);
        ivclass_2 =  view.findViewById(R.id.ivclass_2);
        ivclass_3 =  view.findViewById(R.id.ivclass_3);
        ivclass_4 =  view.findViewById(R.id.ivclass_4);
        iv_publis =  view.findViewById(R.id.iv_publis);
        et_search =  view.findViewById(R.id.et_search);
        tv_searchoffer =  view.findViewById(R.id.tv_searchoffer);
        rzAllBtn =  view.findViewById(R.id.rzAllBtn);
        spAllBtn =  view.findViewById(R.id.spAllBtn);
        recyclerView =  view.findViewById(R.id.recyceView);
        recyclerView2 =  view.findViewById(R.id.recyceView2);
        ggImg = (ImageView) view.findViewById(R.id.ggImg);
        listScroll = (PullToRefreshScrollView)view.findViewById(R.id.listScroll);
        zhiweiLinear = (LinearLayout)view.findViewById(R.id.zhiweiLinear);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        iv_publis.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        rzAllBtn.setOnClickListener(this);
        spAllBtn.setOnClickListener(this);
        ggImg.setOnClickListener(this);

        fenleiAdapter = new HomeFenlei2Adapter(getContext(), dataSource);
        // Verified businesses are laid out three per row; videos use a horizontal, non-reversed
        // linear layout.
        GridLayoutManager layoutManage = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setAdapter(fenleiAdapter);
        shipinAdapter = new HomeFenlei3Adapter(getContext(),dataSource2);
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false));
        recyclerView2.setAdapter(shipinAdapter);
    }
    private MyListView listView;
    /**
     * Adapter over beans; getList changes beans and then calls notifyDataSetChanged on this
     * adapter.
     */
    private NormalMessageAdapter adapter;
    private TextView tv_allfenlei, tv_alltingshi, tv_alltype,tv_allarea,tv_searchoffer;
    private ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4,iv_publis,ggImg,iv_search;//下拉标志
    private EditText et_search;
    private LinearLayout lt_linepxu,linear_bottom,zhiweiLinear;//显示的下拉框
    private RelativeLayout rt_1, rt_2, rt_3, rt_4;
    private Button btn_search;
    /**
     * popMenu shows single-level lists (category, district, price). popMenuMore shows the 'more'
     * category rows and, after a row is picked, that row's option list.
     */
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    private TextView rzAllBtn;
    private TextView spAllBtn;
    /**
     * Scratch holder reused by init and topTitle; each call assigns a new PopItem before adding
     * it, so list entries are separate objects.
     */
    private PopItem item;
    /**
     * Tells which popup level was opened last: 1 category, 2 district, 3 price, 4 the 'more' rows,
     * 5 an option list inside 'more'. onItemClick and onDismiss branch on it, and -1 means none
     * yet.
     */
    private int popCellSelect = -1;//弹窗选择项
    /**
     * Selected index in each popup's list. popType3pos indexes whichever price list matches
     * class2. popType4pos also decides which option list the 'more' popup opens, in houseSearch
     * order: 0 area, 1 floor, 2 room, 3 community, 4 type, 5 source.
     */
    private int popType1pos = 0 , popType2pos = 0, popType3pos = 0,popType4pos = 0;//Pop位置
    /**
     * Selected index inside each 'more' option list; -1 means nothing has been picked, so
     * onItemClick has no earlier option whose selection mark must be cleared.
     */
    private int areaPos = -1,floorPos = -1,roomPos = -1,xiaoquPos = -1,typePos = -1,mediaPos = -1;//更多的出售，求租，出租pos

    /**
     * Placeholder entry popMenu holds until a tab loads a real list into it.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * Titles of the 'more' rows; this order fixes the meaning of popType4pos in onItemClick.
     */
    private String[] houseSearch = {"面积","楼层","厅室","小区","类别","来源"};
    /**
     * cellList1 holds categories, cellList2 districts and cellList3 sale price ranges. initSearch
     * fills each one only while it is empty, so a repeated load does not duplicate rows.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    private ArrayList<PopItem> cellList4 = new ArrayList<>();//右上角更多
    /**
     * Sale and rental variants are kept apart (areasList/rentAreaList, cellList3/rentPriceList,
     * sellTypeList/rentTypeList); class2 decides which variant a popup shows and which one a
     * position indexes.
     */
    private ArrayList<PopItem> areasList = new ArrayList<>();
    private ArrayList<PopItem> rentPriceList = new ArrayList<>();
    private ArrayList<PopItem> rentAreaList = new ArrayList<>();
    private ArrayList<PopItem> roomList = new ArrayList<>();
    private ArrayList<PopItem> floorList = new ArrayList<>();
    private ArrayList<PopItem> communityList = new ArrayList<>();//小区
    private ArrayList<PopItem> sellTypeList = new ArrayList<>();//出售
    private ArrayList<PopItem> qiuzuTypeList = new ArrayList<>();//求租
    private ArrayList<PopItem> rentTypeList = new ArrayList<>();
    private ArrayList<PopItem> mediaList = new ArrayList<>();//来源媒体
    /**
     * page is 1-based; pageNum is sent as pagesize, so each request asks for 20 rows.
     */
    private int page = 1,pageNum = 20;
    /**
     * Filter values that getList sends. class2 starts as '59', the branch the code marks as sale;
     * initView switches it to '61' for the type 租房. An empty code or id means no filter, matching
     * the empty code of each option list's first row.
     */
    private String class2 = "59",class1,diqu,areaCode="",floorCode="",roomCode="",communityId="",mediaId="",typeId="",priceCode="";
    /**
     * Rows shown by the listing adapter; a page-1 response replaces them and later pages append.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
    /**
     * flag 1 means the caller passed a category in type, which then sets class2 and the category
     * title. For any other value, initSearch takes the first category from the server.
     */
    private int flag = 0;
    private String type;
    /**
     * When true, initView opens the popup container; every popup handler sets it back to false.
     */
    private boolean isFolded = false;
    /**
     * Messages with what 100 run getList. initSearch posts this message after its filter lists are
     * built, or after its request fails, so the first page is requested with class2 already
     * settled.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                getList();//列表
            }
        }

    };
    /**
     * Target URL and title of the ad image, set by getTopImg; while ggUrl is empty, a tap on the
     * ad does nothing.
     */
    String ggUrl = "",ggName="";
    /**
     * Reads the arguments (flag, type, class1 and an optional community id xqId) and starts the
     * screen's requests. The bundle is used without a null check, so this fragment needs
     * arguments.
     */
    public void initView() {
        //获取bundle对象
        Bundle bundle = getArguments();
        //获取bundle的内容
        flag = bundle.getInt("flag");
        type = bundle.getString("type");
        class1 = bundle.getString("class1");
        // A missing xqId becomes the empty string, so getList sends no community filter.
        communityId = bundle.getString("xqId") == null? "" :bundle.getString("xqId");
        if (flag == 1) {
            tv_allfenlei.setText(type);
            // Only the exact text 租房 selects '61'; any other type keeps '59'.
            if(type.equals("租房")){
                class2 = "61";
            }else{
                class2 = "59";
            }

        }
        tv_alltype.setText("更多");
        tv_alltingshi.setText("全部价格");

        rt_3.setVisibility(View.VISIBLE);
        // initSearch works asynchronously. The first getList is run by its callback through the
        // handler, not by this method.
        initSearch();//右上角筛选条件
        init();
        initPop();//初始化筛选弹窗
        initXlistView();//初始化列表
        // These three requests go out at once with the class2 known at this point; a later
        // category change in onItemClick does not fetch them again.
        getRzList();//商家认证
        getSpList();//视频
        // isFolded is only written as false in this class, so unless something else sets it, the
        // popup container starts hidden.
        if (isFolded) {
            isFloded();//显示pop
        } else {
            linear_bottom.setVisibility(View.GONE);
        }
        getTopImg();
    }

    /**
     * Filters the listing by one community id, which onInfoWindowClick passes from a tapped
     * marker. It hides zhiweiLinear and reloads from page 1.
     */
    public  void setDitu_v(String id) {
        communityId = id;
        zhiweiLinear.setVisibility(View.GONE);
        page = 1;
        getList();
    }

    /**
     * 列表
     */
    private void initXlistView() {
        if (flag == 0) {
            rt_1.setOnClickListener(this);
        }
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        // Listing adapter in 'house' mode over beans, the list that getList fills.
        adapter = new NormalMessageAdapter(mcontext,beans,"house");
        listView.setAdapter(adapter);
        // BOTH enables pulling in both directions. Pull-down restarts from page 1; pull-up asks
        // for the next page, which getList appends.
        listScroll.setMode(PullToRefreshBase.Mode.BOTH);
        listScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page += 1;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The row's isNeed flag sets the detail screen's mode: '1' opens it as a wanted
                // (求购) item; anything else, including null, opens it as a house listing.
                Intent intent = new Intent(mcontext, MessageDetailActivity.class);
                intent.putExtra("id", beans.get(position).getID());
                String isneed = beans.get(position).getIsNeed();
                if(isneed == null){
                    isneed = "";
                }
                if(isneed.equals("1")){
                    intent.putExtra("type", "tobuy");
                    intent.putExtra("title", "求购详情");
                }else {
                    intent.putExtra("title", "房屋信息详情");
                    intent.putExtra("type", "house");
                }
                startActivity(intent);
            }
        });
    }
    /**
     * 获取列表信息
     */
    private void getList() {
        // Builds the POST from the current filter fields. key and area are added only under the
        // conditions below; every other parameter is added on each call, empty strings included.
        showProgress();
        RequestParams params = new RequestParams();
        // The keyword is sent only when its trimmed text is non-empty, but the untrimmed text is
        // what goes out.
        if (!"".equals(et_search.getText().toString().trim())) {// 搜索过滤
            params.addBodyParameter("key", et_search.getText().toString());
        }
        params.addBodyParameter("class1",class1);
        params.addBodyParameter("class2",class2);//大类
        params.addBodyParameter("class3",typeId);//小类
        // Position 0 of cellList2 is the 'all districts' row, so area is sent only for a real
        // district. For example, popType2pos 2 sends the id of the second district the server
        // returned.
        if(popType2pos > 0){
            params.addBodyParameter("area",cellList2.get(popType2pos).getId());//区域id
        }
        params.addBodyParameter("price",priceCode);//价格类别
        params.addBodyParameter("region", areaCode);//面积
        params.addBodyParameter("lc", floorCode);//楼层
        params.addBodyParameter("room", roomCode);//厅室
        params.addBodyParameter("xq",communityId);//小区
        params.addBodyParameter("mediation",mediaId);//来源
        // The page is sent as text; page changes only through refresh gestures, filter changes
        // (reset to 1) and failed later pages (stepped back).
        params.addBodyParameter("page", page + "");//第page页
        params.addBodyParameter("pagesize",pageNum+ "");//pagesize行
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/index", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // The progress indicator and refresh animation end before parsing, so they
                        // stop even when parsing throws.
                        dismissProgress();
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", response.result);
                        try {
                            Gson gson = new Gson();
                            ShMessageBean bean = gson.fromJson(response.result,
                                    ShMessageBean.class);
                            // Only status 200 changes beans; any other status shows the server's
                            // error text and leaves the rows unchanged.
                            if (bean.getStatus() == 200) {
                                // Page 1 is a fresh query, so the old rows are dropped before the
                                // new ones are added.
                                if (1 ==page ) {
                                    beans.clear();//刷新前先清空adapter数据
                                }
                                // An empty regular list ends here. On page 1 the listing becomes
                                // empty; on later pages the existing rows stay and page keeps its
                                // incremented value.
                                if (bean.getResult().getList().size() == 0) {
                                    WinToast.makeText(mcontext, "无数据").show();
                                    if (1 == page) {
                                        beans.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{

                                    // Bidding and pinned rows come only with page 1, and only when
                                    // the regular list is non-empty, and they go first. With 2
                                    // bidding and 3 pinned rows, indices 0–1 get isbidding '1',
                                    // indices 2–4 get istop '1', and regular rows start at index
                                    // 5. These indices match because beans was cleared just above.
                                    if (1 == page){
                                        int topsize = bean.getResult().getTop_list().size();//置顶信息
                                        int bidsize = bean.getResult().getBidding_list().size();//竞价中的信息
                                        for (int j = 0; j < bidsize; j++){
                                            beans.add(bean.getResult().getBidding_list().get(j));
                                            beans.get(j).setIsbidding("1");
                                        }
                                        for (int i = 0; i < topsize; i++) {
                                            beans.add(bean.getResult().getTop_list().get(i));
                                            beans.get(i + bidsize).setIstop("1");
                                        }
                                    }

                                    // Rows are appended only while the server's page total is at
                                    // least the requested page. For example, a total of 3 with
                                    // page 4 appends nothing but still refreshes the adapter.
                                    if (bean.getResult().getPage().getTotal() >= page) {

                                        for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                            beans.add(bean.getResult().getList().get(i));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Both counts use beans.size(), so they include bidding and
                                    // pinned rows. With a community filter, the name shown comes
                                    // from getXiaoqu.
                                    if(communityId != null && !"".equals(communityId)) {
                                        Toast.makeText(mcontext, "在" + getXiaoqu() + "为您匹配到" + beans.size() + "条房源！", Toast.LENGTH_SHORT).show();
                                    }
                                    if(!"".equals(et_search.getText().toString())){
                                        Toast.makeText(mcontext, "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Undoing the pull-up increment lets the next pull-up ask for the same
                        // page again. For example, a failed request for page 3 leaves page at 2,
                        // and the next pull-up asks for 3.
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
     * Searches communityList in order for communityId; the first match wins. Returns '小区' when the
     * id is null or empty, when the list is not loaded yet, or when no row matches.
     */
    public String getXiaoqu(){
        String xiaoquname = "小区";
        for (int i = 0 ;i < communityList.size(); i++){
            if(communityId!=null&&!"".equals(communityId)){
                if(communityId.equals(communityList.get(i).getId())){
                    Log.e("post",communityList.get(i).getChildName()+"--------------小区---------------"+communityList.get(i).getName());
                    xiaoquname = communityList.get(i).getName();
                    break;
                }
            }
        }
        return xiaoquname;
    }


    /**
     * 广告位
     */
    private void getTopImg() {
        // Asks for the ad of this class1/class2 pair. A non-empty relative image path is prefixed
        // with the site root, shown in ggImg, and stored in ggUrl with ggName for the tap handled
        // in onClick.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1",class1);

        params.addBodyParameter("class2",class2);//大类
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/commonAd", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("commonmess", response.result);
                        try {
                            Gson gson = new Gson();
                            GgImgBean bean = gson.fromJson(response.result,
                                    GgImgBean.class);
                            if (bean.getStatus() == 200) {
                                String url = bean.getResult().getAdsimg1();
                                if(url != null && !"".equals(url)){
                                    ImageUtils.showImage(getContext(),"https://www.portal.example/"+bean.getResult().getAdsimg1(),ggImg);
                                    ggUrl = "https://www.portal.example/"+bean.getResult().getAdsimg1();
                                    ggName = bean.getResult().getAdsname();
                                }
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        dismissProgress();
                    }
                });
    }

    /**
     * 获取认证商家列表
     */
    private void getRzList() {
        // Loads the verified-business grid without parameters and replaces dataSource completely.
        // It also ends any running pull-to-refresh animation.
        showProgress();
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/HouseBusiness", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("renzheng", response.result);
                        listScroll.onRefreshComplete();
                        try {
                            Gson gson = new Gson();
                            HouseBussinessBean bean = gson.fromJson(response.result,
                                    HouseBussinessBean.class);
                            if (bean.getStatus() == 200) {
                                dataSource.clear();
                                dataSource.addAll(bean.getResult());
                                fenleiAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            // A parse error empties the grid instead of leaving old entries.
                            dataSource.clear();
                            fenleiAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        listScroll.onRefreshComplete();

                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * 获取视频列表
     */
    private void getSpList() {
        // Loads the video strip for the current class2 and replaces dataSource2. A parse error
        // empties the strip; a network failure leaves it as it was.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class2",class2);//大类
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/VideoRental", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("renzheng", response.result);
                        try {
                            Gson gson = new Gson();
                            HouseShipinBean bean = gson.fromJson(response.result,
                                    HouseShipinBean.class);
                            if (bean.getStatus() == 200) {
                                dataSource2.clear();
                                dataSource2.addAll(bean.getResult());
                                shipinAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            dataSource2.clear();
                            shipinAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                });
    }
    /**
     * Builds the six 'more' rows once, with ids '1' to '6' in houseSearch order, each marked as a
     * parent row. onItemClick later stores the chosen option's name in a row's child name. The
     * size check stops a second call from duplicating rows.
     */
    private void init() {
        if (cellList4.size() <= 0) {//右边搜索条件
            for (int i = 0; i < houseSearch.length; i++) {
                item = new PopItem();
                item.Id = ""+(i+1);
                item.name = houseSearch[i];
                item.setIsParent(true);
                cellList4.add(item);
            }
        }

    }


    /**
     * Shows the popup container and clears isFolded; every tab opening calls this.
     */
    public void isFloded() {
        linear_bottom.setVisibility(View.VISIBLE);//pop容器显示
        isFolded = false;
    }

    /**
     * Creates both popups at the full screen width in pixels, tied to linear_bottom, and routes
     * their item picks and dismissals back to this fragment. popMenuMore also receives this
     * fragment as its click listener. mcontext is used as an Activity here, since getWindowManager
     * is called on it.
     */
    private void initPop() {
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext,dm.widthPixels,linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);
        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels,linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        popMenuMore.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {// 点击事件
        switch (v.getId()) {
            case R.id.tv_searchoffer:
                // The empty check uses the untrimmed text, so a query of only spaces passes here,
                // and getList then sends no key.
                if(et_search.getText().toString().equals("")){
                    WinToast.makeText(getContext(),"请输入搜索关键字").show();
                    break;
                }
                // Hides the keyboard, reloads from page 1 with the keyword, and hides
                // zhiweiLinear.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
                page = 1;
                getList();
                zhiweiLinear.setVisibility(View.GONE);
                break;
            case R.id.ggImg:
                // The ad opens in WebActivity only after getTopImg has stored a URL.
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
            // Each tab loads its list into the shared popMenu, restores the earlier selection and
            // drops the menu below lt_linepxu. popCellSelect tells onItemClick and onDismiss which
            // tab is active. The arrow icon shows as checked only if the popup reports that it is
            // shown.
            case R.id.rt_1:
                // 分类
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
                // 区域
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
            // The price list follows class2: '59' uses cellList3, '61' uses rentPriceList, any
            // other value uses qiuzuTypeList. The title is refreshed from the stored position
            // before the menu opens. The size checks avoid reading a list that initSearch has not
            // filled yet.
            case R.id.rt_3:
                // 价格
                if(class2.equals("59")){//出售
                    popMenu.initListItem(cellList3);
                    if (cellList3.size() > 0) {
                        tv_alltingshi.setText(cellList3.get(popType3pos).getName());
                    }
                }else if(class2.equals("61")){
                    popMenu.initListItem(rentPriceList);
                    if(rentPriceList.size()>0){
                        tv_alltingshi.setText(rentPriceList.get(popType3pos).getName());
                    }
                }else{
                    popMenu.initListItem(qiuzuTypeList);//求租
                    if(qiuzuTypeList.size() > 0){
                        tv_alltingshi.setText(qiuzuTypeList.get(popType3pos).getName());
                    }
                }

                popCellSelect = 3;
                popMenu.setSelectpos(popType3pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()) {
                    ivclass_3.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_3.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // The 'more' popup opens on its category rows; option lists are reached through
            // onItemClick.
            case R.id.rt_4://筛选条件
                popMenuMore.initListItem(cellList4);
                popCellSelect = 4;
                popMenuMore.setSelectpos(popType4pos);
                popMenuMore.showAsDropDown(lt_linepxu);
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // Applies the 'more' filters that onItemClick has already stored: it resets the arrow,
            // closes the popup, hides the container and reloads from page 1.
            case R.id.btn_search:
                isFolded = false;
                if(popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                }else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                linear_bottom.setVisibility(View.GONE);
                page = 1;
                getList();
                break;
        }

    }
    /**
     * Runs when either popup closes, whether after a pick or not. It resets the arrow of the tab
     * named by popCellSelect (level 5 belongs to the 'more' tab) and hides the container.
     */
    @Override
    public void onDismiss() {// 查询条件dismis事件

        // 设置弹框消失时如果弹框只消失，则将图标变回向下的箭头
        if (popCellSelect == 1) {//分类
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 2) {//区域
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 3) {//价格
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 4||popCellSelect == 5) {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }
        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }
    /**
     * One handler serves both popups, steered by popCellSelect. Levels 1–3 store the pick, close
     * the popup and reload page 1. Level 4 opens the picked row's option list and moves to level
     * 5. Level 5 stores the option and returns to level 4 without reloading; the reload is left to
     * the btn_search case.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 查询条件item选择事件


        if (popCellSelect == 1) {
            popType1pos = position;
            tv_allfenlei.setText(cellList1.get(position).getName());
            // class2 becomes the picked category's id, which then decides the price, area and type
            // lists.
            class2 = cellList1.get(position).getId();
            ivclass_1.setImageResource(R.drawable.pic_message_normal);

            // Area, price and type options come from per-class2 lists, so their codes are cleared
            // when the category changes. Floor, room, community and source do not depend on class2
            // and are kept.
            if(areaPos != -1){//清空面积筛选
                areaCode = "";
                areaPos = 0;
            }
            if(popType3pos != -1){//清空价格
                tv_alltingshi.setText("全部价格");
                popType3pos = 0;
                priceCode="";
            }

            if(typePos != -1){//清空小类
                typeId = "";
                typePos = 0;
            }
            // Rows 0 (area) and 4 (type) of the 'more' list stop showing their choice. init
            // creates six rows, so index 4 exists whenever cellList4 is non-empty.
            if (cellList4.size()>0){
                if(cellList4.get(0).getChildName() != null && !cellList4.get(0).getChildName().equals("")){
                    cellList4.get(0).setChildName("");
                }
                if(cellList4.get(4).getChildName() != null && !cellList4.get(4).getChildName().equals("")){
                    cellList4.get(4).setChildName("");
                }
            }
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 2) {
            // Only the index is stored; getList reads the district id from cellList2 at this
            // index.
            popType2pos = position;
            tv_allarea.setText(cellList2.get(position).getName());

            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 3) {//价格区间
            // position indexes the list the tab opened, which is chosen again here by class2; that
            // entry's code becomes priceCode. Row 0 has an empty code, so choosing it removes the
            // price filter.
            popType3pos = position;
            if(class2.equals("59")) {//出售
                popMenu.initListItem(cellList3);
                tv_alltingshi.setText(cellList3.get(position).getName());
                priceCode = cellList3.get(position).getCode();
            }else if (class2.equals("61")){
                popMenu.initListItem(rentPriceList);
                tv_alltingshi.setText(rentPriceList.get(position).getName());
                priceCode = rentPriceList.get(position).getCode();
            }else{
                popMenu.initListItem(qiuzuTypeList);
                tv_alltingshi.setText(qiuzuTypeList.get(position).getName());
                priceCode = qiuzuTypeList.get(position).getCode();
            }
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 4) {
            // popType4pos records which row was opened, for use at level 5. Area has sale and
            // rental variants. Type uses sellTypeList for '59', rentTypeList for '61' and
            // qiuzuTypeList otherwise.
            popType4pos = position;
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
            if(popType4pos == 0){
                if(class2.equals("59")) {
                    popMenuMore.initListItem(areasList);
                }else{
                    popMenuMore.initListItem(rentAreaList);
                }
            }else if(popType4pos == 1){
                popMenuMore.initListItem(floorList);
            }else if(popType4pos == 2){
                popMenuMore.initListItem(roomList);
            }else if(popType4pos == 3){
                popMenuMore.initListItem(communityList);
            }else if(popType4pos == 4){
                if(class2.equals("59")) {
                    popMenuMore.initListItem(sellTypeList);
                }else if(class2.equals("61")){
                    popMenuMore.initListItem(rentTypeList);
                }else{
                    popMenuMore.initListItem(qiuzuTypeList);//求租类型
                }
            }else if(popType4pos == 5){

                popMenuMore.initListItem(mediaList);
            }
            // The next pick in popMenuMore is an option, handled by the level-5 branch below.
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);

        }else if(popCellSelect == 5){
            // For each row kind, the code clears the selection mark of the earlier option, stores
            // the new code or id, marks the new option with its own index and saves the position.
            // For example, picking floor 3 after floor 1 sets floorList[1] to -1, floorList[3] to
            // 3 and floorPos to 3.
            String childName = "";
            if(popType4pos == 0){
                if(class2.equals("59")){
                    childName = areasList.get(position).getName();
                    if(areaPos != -1){
                        areasList.get(areaPos).setSelectPos(-1);
                    }
                    areaCode = areasList.get(position).getCode();
                    areasList.get(position).setSelectPos(position);
                }else{
                    childName = rentAreaList.get(position).getName();
                    if(areaPos != -1){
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
                childName = roomList.get(position).getName();
                if(roomPos != -1){
                    roomList.get(roomPos).setSelectPos(-1);
                }
                roomCode = roomList.get(position).getCode();
                roomList.get(position).setSelectPos(position);
                roomPos = position;
            }else if(popType4pos == 3){
                childName = communityList.get(position).getName();
                if(xiaoquPos != -1){
                    communityList.get(xiaoquPos).setSelectPos(-1);
                }
                // Community, type and source filters send the option's id; area, floor and room
                // send its code.
                communityId  = communityList.get(position).getId();
                communityList.get(position).setSelectPos(position);
                xiaoquPos = position;
            }else if(popType4pos == 4){//类别
                if(class2.equals("59")) {
                    childName = sellTypeList.get(position).getName();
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
                }else{
                    childName = qiuzuTypeList.get(position).getName();
                    if(typePos != -1){
                        qiuzuTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = qiuzuTypeList.get(position).getId();
                    qiuzuTypeList.get(position).setSelectPos(position);
                }
                typePos = position;
            }else if(popType4pos == 5){
                childName = mediaList.get(position).getName();
                if(mediaPos != -1){
                    mediaList.get(mediaPos).setSelectPos(-1);
                }
                mediaId  = mediaList.get(position).getId();
                mediaList.get(position).setSelectPos(position);
                mediaPos = position;
            }

            // The chosen name is written into its 'more' row so the list shows it. The popup then
            // shows the category rows again, with popCellSelect back at 4.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
        isFolded = false;
    }

    /**
     * Fetches every filter list in one request. It fills each list that is still empty and turns
     * null ids, names and codes into empty strings. Success, a parse error and a network failure
     * each post message 100 so the listing still loads. A non-200 status only shows the error
     * text.
     */
    private void initSearch() {
        // 获取筛选条件
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/package_house_info", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("search", response.result);
                        try {
                            Gson gson = new Gson();
                            HouseSearchBean bean = gson.fromJson(response.result,
                                    HouseSearchBean.class);
                            if (bean.getStatus() == 200) {
                                HouseSearchBean.ResultBean resultBean = bean.getResult();
                                List<HouseSearchBean.ResultBean.ClassBean> classes = resultBean.getClassX();//分类
                                List<HouseSearchBean.ResultBean.AreaBean> roomBeans = resultBean.getRoom();//厅室
                                List<HouseSearchBean.ResultBean.RentTypeBean> qiuzuTypes = resultBean.getSolicit_type();//求租类型
                                List<HouseSearchBean.ResultBean.SellTypeBean> sellTypes = resultBean.getSell_type();//出售类型
                                List<HouseSearchBean.ResultBean.RentTypeBean> rentTypes = resultBean.getRent_type();//出租类型
                                List<HouseSearchBean.ResultBean.FloorBean> floors = resultBean.getFloor();//楼层
                                List<HouseSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();//价格区间
                                List<HouseSearchBean.ResultBean.AreaBean> areas = resultBean.getArea();//面积
                                List<HouseSearchBean.ResultBean.RentAreaBean> rentAreas = resultBean.getRent_area();//租房面积
                                List<HouseSearchBean.ResultBean.RentPriceBean> rentPrices = resultBean.getRent_price();//租房价格
                                List<HouseSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                                List<HouseSearchBean.ResultBean.CommunityBean> communitys = resultBean.getCommunity();
                                List<HouseSearchBean.ResultBean.MediationBean> medias = resultBean.getMediation();
                                // When flag is 1, popType1pos follows the category whose id equals
                                // class2, so the highlighted row matches the passed type.
                                if (cellList1.size() <= 0) {
                                    for (int i = 0; i < classes.size(); i++) {
                                        HouseSearchBean.ResultBean.ClassBean classBean = classes.get(i);
                                        String id;
                                        if(classBean.getID() == null){
                                            id =  "";
                                        }else{
                                            id = classBean.getID();
                                        }
                                        String name;
                                        if(classBean.getClass2Name() == null){
                                            name =  "";
                                        }else{
                                            name = classBean.getClass2Name();
                                        }
                                        topTitle(id,name,"", cellList1);
                                        if(flag == 1 && id.equals(class2)){
                                            popType1pos = i;
                                        }
                                    }
                                }
                                // Without a passed category, the first server category becomes
                                // class2 and the title. With an empty category list, get(0)
                                // throws, and the catch below still posts message 100.
                                if(flag != 1){
                                    class2 = cellList1.get(0).getId();
                                    tv_allfenlei.setText(cellList1.get(0).getName());
                                }
                                // Row 0 is 'all districts' with an empty id; getList skips the
                                // area parameter at that position.
                                if(cellList2.size() <= 0){
                                    topTitle("","全部区域","", cellList2);
                                    for (int i = 0; i < qys.size(); i++){
                                        HouseSearchBean.ResultBean.QyBean qy = qys.get(i);
                                        String id; //标识
                                        if(qy.getID() == null){
                                            id =  "";
                                        }else{
                                            id = qy.getID();
                                        }
                                        String name;
                                        if(qy.getQy() == null){
                                            name =  "";
                                        }else{
                                            name = qy.getQy();
                                        }
                                        topTitle(id,name,"",cellList2);
                                    }
                                }
                                // Price rows carry a code; onItemClick copies it into priceCode.
                                // The leading '全部价格' row has an empty code.
                                if(cellList3.size() <= 0){
                                    topTitle("","全部价格","",cellList3);
                                    for (int i = 0; i < prices.size(); i++) {
                                        HouseSearchBean.ResultBean.PriceBean price = prices.get(i);
                                        String id;
                                        if(price.getId() == null){
                                            id =  "";
                                        }else{
                                            id = price.getId();
                                        }
                                        String name;
                                        if(price.getName() == null){
                                            name =  "";
                                        }else{
                                            name = price.getName();
                                        }
                                        String code;
                                        if(price.getCode() == null){
                                            code =  "";
                                        }else{
                                            code = price.getCode();
                                        }
                                        topTitle(id,name,code, cellList3);
                                    }
                                }
                                if(rentPriceList.size() <= 0){
                                    topTitle("","全部价格","",rentPriceList);
                                    for (int i = 0; i < rentPrices.size(); i++) {
                                        HouseSearchBean.ResultBean.RentPriceBean price = rentPrices.get(i);
                                        String id;
                                        if(price.getId() == null){
                                            id =  "";
                                        }else{
                                            id = price.getId();
                                        }
                                        String name;
                                        if(price.getName() == null){
                                            name =  "";
                                        }else{
                                            name = price.getName();
                                        }
                                        String code;
                                        if(price.getCode() == null){
                                            code =  "";
                                        }else{
                                            code = price.getCode();
                                        }
                                        topTitle(id,name,code,rentPriceList);
                                    }
                                }
                                // Each '不限' row carries an empty id and code, so picking it clears
                                // the matching filter in getList.
                                if(areasList.size() <= 0) {
                                    topTitle("", "不限", "", areasList);
                                    for (int i = 0; i < areas.size(); i++) {
                                        HouseSearchBean.ResultBean.AreaBean area = areas.get(i);
                                        String id; //标识
                                        if (area.getId() == null) {
                                            id = "";
                                        } else {
                                            id = area.getId();
                                        }
                                        String name;
                                        if (area.getName() == null) {
                                            name = "";
                                        } else {
                                            name = area.getName();
                                        }
                                        String code;
                                        if (area.getCode() == null) {
                                            code = "";
                                        } else {
                                            code = area.getCode();
                                        }
                                        topTitle(id, name, code, areasList);
                                    }
                                }
                                if(rentAreaList.size() <= 0) {
                                    topTitle("", "不限", "", rentAreaList);
                                    for (int i = 0; i < rentAreas.size(); i++) {
                                        HouseSearchBean.ResultBean.RentAreaBean rentArea = rentAreas.get(i);
                                        String id; //标识
                                        if (rentArea.getId() == null) {
                                            id = "";
                                        } else {
                                            id = rentArea.getId();
                                        }
                                        String name;
                                        if (rentArea.getName() == null) {
                                            name = "";
                                        } else {
                                            name = rentArea.getName();
                                        }
                                        String code;
                                        if (rentArea.getCode() == null) {
                                            code = "";
                                        } else {
                                            code = rentArea.getCode();
                                        }
                                        topTitle(id, name, code, rentAreaList);
                                    }
                                }
                                if(floorList.size() <= 0) {
                                    topTitle("", "不限", "", floorList);
                                    for (int i = 0; i < floors.size(); i++) {
                                        HouseSearchBean.ResultBean.FloorBean floor = floors.get(i);
                                        String id; //标识
                                        if (floor.getId() == null) {
                                            id = "";
                                        } else {
                                            id = floor.getId();
                                        }
                                        String name;
                                        if (floor.getName() == null) {
                                            name = "";
                                        } else {
                                            name = floor.getName();
                                        }
                                        String code;
                                        if (floor.getCode() == null) {
                                            code = "";
                                        } else {
                                            code = floor.getCode();
                                        }
                                        topTitle(id, name, code, floorList);
                                    }
                                }
                                // Community rows get no code, since onItemClick reads their id for
                                // communityId.
                                if(communityList.size() <= 0) {//小区搜索条件
                                    topTitle("", "不限", "", communityList);
                                    for (int i = 0; i < communitys.size(); i++) {
                                        HouseSearchBean.ResultBean.CommunityBean community = communitys.get(i);
                                        String id; //标识
                                        if (community.getId() == null) {
                                            id = "";
                                        } else {
                                            id = community.getId();
                                        }
                                        String name;
                                        if (community.getName() == null) {
                                            name = "";
                                        } else {
                                            name = community.getName();
                                        }
                                        topTitle(id, name, "", communityList);
                                    }
                                }
                                if(sellTypeList.size() <= 0) {
                                    topTitle("", "不限", "", sellTypeList);
                                    for (int i = 0; i < sellTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.SellTypeBean sellType = sellTypes.get(i);
                                        String id; //标识
                                        if (sellType.getID() == null) {
                                            id = "";
                                        } else {
                                            id = sellType.getID();
                                        }
                                        String name;
                                        if (sellType.getClass2Name() == null) {
                                            name = "";
                                        } else {
                                            name = sellType.getClass2Name();
                                        }
                                        topTitle(id, name, "", sellTypeList);
                                    }
                                }
                                if(rentTypeList.size() <= 0) {
                                    topTitle("", "不限", "", rentTypeList);
                                    for (int i = 0; i < rentTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.RentTypeBean renType = rentTypes.get(i);
                                        String id; //标识
                                        if (renType.getID() == null) {
                                            id = "";
                                        } else {
                                            id = renType.getID();
                                        }
                                        String name;
                                        if (renType.getClass2Name() == null) {
                                            name = "";
                                        } else {
                                            name = renType.getClass2Name();
                                        }
                                        topTitle(id, name, "", rentTypeList);
                                    }
                                }
                                if(qiuzuTypeList.size() <= 0) {
                                    topTitle("", "不限", "", qiuzuTypeList);
                                    for (int i = 0; i < qiuzuTypes.size(); i++) {
                                        HouseSearchBean.ResultBean.RentTypeBean renType = qiuzuTypes.get(i);
                                        String id; //标识
                                        if (renType.getID() == null) {
                                            id = "";
                                        } else {
                                            id = renType.getID();
                                        }
                                        String name;
                                        if (renType.getClass2Name() == null) {
                                            name = "";
                                        } else {
                                            name = renType.getClass2Name();
                                        }
                                        topTitle(id, name, "", qiuzuTypeList);
                                    }
                                }
                                if(mediaList.size() <= 0) {
                                    topTitle("", "不限", "", mediaList);
                                    for (int i = 0; i < medias.size(); i++) {
                                        HouseSearchBean.ResultBean.MediationBean mediation = medias.get(i);
                                        String id; //标识
                                        if (mediation.getId() == null) {
                                            id = "";
                                        } else {
                                            id = mediation.getId();
                                        }
                                        String name;
                                        if (mediation.getName() == null) {
                                            name = "";
                                        } else {
                                            name = mediation.getName();
                                        }
                                        topTitle(id, name, "", mediaList);
                                    }
                                }
                                // Room options are parsed with the same bean type as areas and
                                // carry a code that becomes roomCode.
                                if(roomList.size() <= 0) {
                                    topTitle("", "不限", "", roomList);
                                    for (int i = 0; i < roomBeans.size(); i++) {
                                        HouseSearchBean.ResultBean.AreaBean room = roomBeans.get(i);
                                        String id; //标识
                                        if (room.getId() == null) {
                                            id = "";
                                        } else {
                                            id = room.getId();
                                        }
                                        String name;
                                        if (room.getName() == null) {
                                            name = "";
                                        } else {
                                            name = room.getName();
                                        }
                                        String code;
                                        if (room.getCode() == null) {
                                            code = "";
                                        } else {
                                            code = room.getCode();
                                        }
                                        topTitle(id, name, code, roomList);
                                    }
                                }

                                // Posted through the handler, so getList runs as a separate
                                // message after this callback returns, with class2 already
                                // settled.
                                handler.sendEmptyMessage(100);
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                            handler.sendEmptyMessage(100);
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        handler.sendEmptyMessage(100);
                    }
                });
    }

    /**
     * Appends one PopItem with the given id, name and code to list; callers pass empty strings for
     * missing values. The shared item field ends up pointing at the last entry added.
     */
    public void topTitle(String id,String name,String code,List<PopItem> list) {
        item = new PopItem();
        item.setId( id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    /**
     * The MapView is destroyed together with the fragment. As the AMap MapView requires, it also
     * gets onResume, onPause and onSaveInstanceState below.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }



    private MapView mapView;
    private AMap aMap;

    /**
     * Set while the map has location turned on (activate) and cleared in deactivate;
     * onLocationChanged forwards a fix only while this listener is set.
     */
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix, written by onLocationChanged.
     */
    double latitude;
    double longitude;
    /**
     * Does its setup only while aMap is null. It configures the map, sends info-window taps to
     * this fragment, and passes any tap on the map to callBack.toRight when a callback is set.
     */
    private void init2() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnInfoWindowClickListener(this);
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
    private MessCallBack2 callBack;
    public void setCallBack(MessCallBack2 callBack) {
        this.callBack = callBack;
    }


    /**
     * Hides the accuracy circle by giving its stroke and fill a fully transparent colour and zero
     * width. It turns off the compass and the location button, zooms to level 16 and registers
     * this fragment as the location source. Enabling my-location last makes the map call activate,
     * which starts locating.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的边框颜色的方法。
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));//设置定位蓝点精度圆圈的填充颜色的方法。
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框宽度的方法。
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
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
     * Passes a successful fix (error code 0) to the map's blue dot, stores its coordinates and
     * then stops the client, so locating ends after the first good fix. A failed fix shows a toast
     * and logs its code and text.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null&& amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                Log.e("DWlatlog", ""+amapLocation.getLatitude());
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                mlocationClient.stopLocation();
            } else {
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * Called by the map when location is enabled. It stores the listener, and builds and starts a
     * high-accuracy client only if none exists, so a second activation reuses the running client.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * Hides only the map view; its lifecycle forwarding and location handling are unchanged.
     */
    public void setMap() {
        mapView.setVisibility(View.GONE);
    }

    /**
     * Stops and destroys the client and drops both references, so the next activate builds a new
     * client.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }



    /**
     * 获取地图房源
     */
    private void getList2() {
        showProgress();
        RequestParams params = new RequestParams();

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/map_house", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("map", response.result);
                        try {
                            Gson gson = new Gson();
                            MapHouseBean bean = gson.fromJson(response.result,
                                    MapHouseBean.class);
                            if (bean.getStatus() == 200) {
                                List<MapHouseBean.ResultBean> resultBeanList = bean.getResult();
                                for (int i = 0; i < bean.getResult().size(); i++){
                                    MapHouseBean.ResultBean resultBean = resultBeanList.get(i);
                                    String id;
                                    if(resultBean.getId() == null){
                                        id = "";
                                    }else{
                                        id = resultBean.getId();
                                    }
                                    String longitude;
                                    if(resultBean.getLocation().get(0) == null){
                                        longitude = "";
                                    }else{
                                        longitude = resultBean.getLocation().get(0);
                                    }
                                    String latitude;
                                    if(resultBean.getLocation().get(1) == null){
                                        latitude = "";
                                    }else{
                                        latitude = resultBean.getLocation().get(1);
                                    }
                                    String name;
                                    if(resultBean.getName() == null){
                                        name = "";
                                    }else{
                                        name = resultBean.getName();
                                    }
                                    if(!longitude.equals("") && !latitude.equals("")){
                                        LatLng latLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        markerOptions.title(name);
                                        markerOptions.snippet("点击进入>>");
                                        markerOptions.draggable(false);//设置Marker不可拖动
                                        markerOptions.setFlat(true);
                                        Marker marker = aMap.addMarker(markerOptions);
                                        marker.setObject(id);
                                        marker.showInfoWindow();//设置默认显示一个infowindow
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * Reads the marker's attached object as a community id via toString and applies it as the
     * community filter through setDitu_v, which reloads the listing from page 1.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        String id = marker.getObject().toString();
        setDitu_v(id);
    }


}
