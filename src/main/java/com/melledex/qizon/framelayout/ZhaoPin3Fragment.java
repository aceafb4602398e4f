/*
 * Fragment that shows a filterable, pageable list of recruitment posts, a horizontal strip of
 * business entries and a map of nearby posting locations. onCreateView binds the views, reads the
 * arguments and builds the filter menus. initSearch then fetches the filter options, and its
 * callback starts the first list load, either directly or through getSecondCate2 when a
 * second-level category must be restored first. Menu choices write position, id and code fields
 * that getZhaopinList reads to build each POST body, and the page counter is shared between
 * pull-to-refresh, filters and search. The first location fix fetches nearby points as map
 * markers, and tapping a marker's info window filters the list by that point.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.melledex.qizon.adapter.HomeFenleiAdapter;
import com.melledex.qizon.adapter.Message2Adapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ZhaopinSearchBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail5Activity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment listens to its own filter tabs and search actions, to item taps and dismissals of
 * both pop menus, and to the map: it feeds locations to the map layer and reacts to info-window
 * taps.
 */
public class ZhaoPin3Fragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {

    private View view;
    private LinearLayout linear_bottom;
    private ImageView iv_publis;
    private EditText et_search;

    /**
     * rt_1 opens the area menu, rt_2 the first-level job category menu, rt_3 the industry menu and
     * rt_4 the "More" menu; ivclass_1..4 are the matching arrow icons that switch between checked
     * and normal.
     */
    private RelativeLayout rt_1, rt_2, rt_3, rt_4;
    private ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4;
    /**
     * The labels do not follow their names: tv_allfenlei shows the chosen area, tv_allarea the job
     * category, tv_alltingshi the industry, and tv_alltype the "More" caption.
     */
    private TextView tv_alltype, tv_alltingshi, tv_allarea, tv_allfenlei;
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    private LinearLayout lt_linepxu;
    /**
     * Scratch entry reused by topTitle and init; each call replaces it with the entry it just
     * appended, so it never holds a lasting selection.
     */
    private PopItem item;
    private HorizontalScrollView scrollView;
    private LinearLayout linearLayout;
    private TextView tv_searchoffer;
    /**
     * Horizontal strip backed by fenleiAdapter over dataSource; ScrollRunnable scrolls it back and
     * forth automatically.
     */
    RecyclerView recyclerView;
    private ImageView ggImg;
    private LinearLayout lin_tab;

    ///xlistview
    private PullToRefreshScrollView listScroll;
    private MyListView listView;
    private Message2Adapter adapter;
    /**
     * Rows of the main list: on page 1, bidding rows come first, then top rows, then regular rows,
     * and later pages only append regular rows.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    HomeFenleiAdapter fenleiAdapter;

    /**
     * typeId is fixed in initView and handed to Message2Adapter; class1 and title come from the
     * arguments.
     */
    private String typeId, title, class1;
    /**
     * These defaults are replaced in initView by the argument values, which can be null when
     * absent, so each later use of class2 and class3 checks for null before comparing.
     */
    String class2 = "", class3 = "", key = "";
    /**
     * Direction flag for ScrollRunnable: 0 scrolls right, 1 scrolls left.
     */
    int isScr = 0;
    /**
     * Endpoints for the ad image, the filter options, the second-level job categories and the
     * paged recruitment list; the nearby-point endpoint is inlined in getList.
     */
    private static final java.lang.String topImgUrl = "https://www.jobportal.example/App/Pub/commonAd";
    private static final java.lang.String searchListUrl = "https://www.jobportal.example/App/Zhaopin/package_recruit_info";
    private static final java.lang.String getSecondCateUrl = "https://www.jobportal.example/App/zhaopin/getSecondCate";
    private static final java.lang.String zhaopinListUrl = "https://www.jobportal.example/App/Zhaopin/index";

    /**
     * Read once in initView to decide whether linear_bottom starts visible; each menu action sets
     * it back to false.
     */
    private boolean isFolded = false;
    private MapView mapView;
    private AMap aMap;

    /**
     * Callback the map passes to activate; it is non-null only between activate and deactivate,
     * and onLocationChanged relies on that to ignore late fixes.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate and destroyed and nulled in deactivate, so a new activation
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the first successful fix, sent by getList as decimal strings.
     */
    double latitude, longitude;

    /**
     * viewInit must run before initView, because initView writes to the bound views at once. The
     * MapView receives its onCreate before init2 asks it for the map, and the same view later gets
     * onResume, onPause, onSaveInstanceState and onDestroy forwarded from the matching fragment
     * callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_house3zhaopin, container, false);

        viewInit();
        initView();
        mapView = (MapView) view.findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        init2();


        return view;
    }


    /**
     * getArguments must be non-null here, or the first getString throws. Steps are ordered: labels
     * first, then init (fills the "More" group list), initSearch (asynchronous option fetch),
     * initXlistView (creates the list adapter), setBack, initPop and finally getTopImg.
     */
    public void initView() {
        Bundle bundle = getArguments();
        class1 = bundle.getString("class1");
        class2 = bundle.getString("class2");
        class3 = bundle.getString("class3");
        title = bundle.getString("title");
        // An absent key defaults to an empty string, so the search box starts empty and no "key"
        // parameter is sent.
        key = bundle.getString("key", "");
        // 1 or 2 asks initSearch to preselect the nature entry named full-time or part-time; 0
        // preselects nothing.
        all = bundle.getInt("all", 0);
        et_search.setText(key);

        // Passed unchanged to Message2Adapter in initXlistView.
        typeId = "104";

        rt_3.setVisibility(View.VISIBLE);
        tv_allfenlei.setText("工作区域");
        tv_allarea.setText("岗位类别");
        tv_alltingshi.setText("行业类别");
        tv_alltype.setText("更多");

        // init must come before initSearch, since the nature preselect in initSearch's callback
        // writes the chosen name into cellList4 at index 2, which exists only after init has built
        // the five groups.
        init();
        initSearch();

        // The list adapter must exist before any getZhaopinList callback calls
        // adapter.notifyDataSetChanged; callbacks arrive only after this method returns, so
        // creating it after initSearch is enough.
        initXlistView();

        setBack();
        initPop();

        // isFolded is false on a fresh fragment, so linear_bottom starts hidden and appears only
        // when a menu opens.
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }

        // Shows the progress indicator; the ad callback dismisses it on success and on failure.
        getTopImg();
    }

    /**
     * The back button finishes the whole host activity instead of popping this fragment.
     */
    public void setBack() {
        ImageButton common_back = (ImageButton) view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getActivity().finish();
            }
        });
    }

    /**
     * Called from onInfoWindowClick with the id stored on a marker. Each nearby-point entry whose
     * id matches is marked by setting its selectPos to its own index, after the previous selection
     * is cleared. Example: linjinPos 2 and a match at index 5 leave index 2 at -1, index 5 at 5
     * and linjinPos at 5. linjinId is set even when nothing matches, and the list reloads from
     * page 1.
     */
    public void setDitu_v(String id) {
        for (int i = 0; i < linjinList.size(); i++) {
            if (id.equals(linjinList.get(i).getId())) {
                if (linjinPos != -1) {
                    linjinList.get(linjinPos).setSelectPos(-1);
                }
                linjinList.get(i).setSelectPos(i);
                linjinPos = i;
            }
        }
        // The filter value comes straight from the marker id, so getZhaopinList sends it as "near"
        // whether or not the menu entry was found.
        linjinId = id;
        page = 1;
        getZhaopinList();
    }

    /**
     * Wires the list to the beans and the pull-to-refresh container. Pulling down reloads page 1
     * and pulling up asks for the next page; a network failure in getZhaopinList steps page back
     * by one, so the next pull-up asks for the same page again.
     */
    private void initXlistView() {
        adapter = new Message2Adapter(mcontext, beans, "zhaopin", typeId);
        listView.setAdapter(adapter);
        // BOTH enables pull-down refresh and pull-up paging in the same container.
        listScroll.setMode(PullToRefreshBase.Mode.BOTH);

        listScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getZhaopinList();
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getZhaopinList();
            }
        });

        // The tapped position indexes beans directly, so bidding and top rows open their own
        // detail pages like regular rows.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(mcontext, ZhaoPinOrPhoneDetail5Activity.class);
                // The detail screen gets the row id, its r_id and a fixed type and title.
                intent.putExtra("id", beans.get(position).getID());
                intent.putExtra("r_id", beans.get(position).getR_id());
                intent.putExtra("type", "zhaopin");
                intent.putExtra("title", "招聘信息详情");
                startActivity(intent);
            }
        });
    }

    /**
     * Both menus span the full screen width and receive linear_bottom, which isFloded shows while
     * a menu is open and onDismiss hides again. popMenu starts with the single placeholder in
     * strYyshang until a tab loads a real list into it.
     */
    private void initPop() {
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);

        // The "More" menu reports item taps and dismissals to this fragment, just like popMenu.
        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        // Clicks that the "More" menu forwards reach onClick, which is the only place btn_search
        // is handled in this fragment.
        popMenuMore.setOnClickListener(this);
    }

    /**
     * Resets the arrow of the tab whose menu just closed, using popCellSelect: states 4 and 5 both
     * belong to the "More" menu, while state 6 (second-level category) matches no branch and
     * leaves ivclass_2 unchanged. The backdrop is then hidden.
     */
    @Override
    public void onDismiss() {
        if (popCellSelect == 1) {
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 2) {
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 3) {
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 4 || popCellSelect == 5) {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }
        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }

    /**
     * Builds one menu entry from id, name and code and appends it to the given list, leaving it in
     * the item field as well; initSearch and the second-level fetches call it for every option
     * they build.
     */
    public void topTitle(String id, String name, String code, List<PopItem> list) {
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);

    }

    /**
     * Binds every view field and registers this fragment as the click listener for the publish
     * button, the four tabs, the search button and the ad image.
     */
    private void viewInit() {
        tv_allfenlei = (TextView) view.findViewById(R.id.tv_allfenlei);
        tv_allarea = (TextView) view.findViewById(R.id.tv_allarea);
        tv_alltype = (TextView) view.findViewById(R.id.tv_alltype);
        tv_alltingshi = (TextView) view.findViewById(R.id.tv_alltingshi);
        iv_publis = (ImageView) view.findViewById(R.id.iv_publis);
        linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
        rt_1 = (RelativeLayout) view.findViewById(R.id.rt_1);
        rt_2 = (RelativeLayout) view.findViewById(R.id.rt_2);
        rt_3 = (RelativeLayout) view.findViewById(R.id.rt_3);
        rt_4 = (RelativeLayout) view.findViewById(R.id.rt_4);
        lt_linepxu = (LinearLayout) view.findViewById(R.id.lt_linepxu);

        ivclass_1 = (ImageView) view.findViewById(R.id.ivclass_1);
        ivclass_2 = (ImageView) view.findViewById(R.id.ivclass_2);
        ivclass_3 = (ImageView) view.findViewById(R.id.ivclass_3);
        ivclass_4 = (ImageView) view.findViewById(R.id.ivclass_4);
        et_search = (EditText) view.findViewById(R.id.et_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyceView);
        tv_searchoffer = (TextView) view.findViewById(R.id.tv_searchoffer);
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        scrollView = (HorizontalScrollView) view.findViewById(R.id.scrollView);
        ggImg = (ImageView) view.findViewById(R.id.ggImg);
        lin_tab = (LinearLayout) view.findViewById(R.id.lin_tab);

        iv_publis.setOnClickListener(this);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        ggImg.setOnClickListener(this);

        listView = (MyListView) view.findViewById(R.id.aty_prd_list);
        listScroll = (PullToRefreshScrollView) view.findViewById(R.id.listScroll);
        listView.setOverScrollMode(MyListView.OVER_SCROLL_NEVER);
        // The adapter keeps a reference to dataSource; getZhaopinList clears and refills that same
        // list in place, so notifyDataSetChanged is enough to refresh the strip.
        fenleiAdapter = new HomeFenleiAdapter(getContext(), dataSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(fenleiAdapter);
    }


    // 区域
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
    // 一级岗位类别
    private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
    //二级
    private ArrayList<PopItem> cellListTwo = new ArrayList<PopItem>();
    // 行业
    private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
    // 更多中的筛选项
    private ArrayList<PopItem> cellList4 = new ArrayList<PopItem>();
    /**
     * Placeholder content for popMenu before any tab is opened.
     */
    private String[] strYyshang = {"请选择"};
    // 更多中的筛选项名称
    private String[] zhaoPinSearch = {"福利标签", "特色招聘", "工作性质", "薪资要求", "临近点"};
    /**
     * 1-based page number; each new filter, search or refresh resets it to 1, and a pull-up
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent as "pagesize".
     */
    private int pageNum = 20;

    /**
     * Selected indexes in cellList1, cellList2, cellList3 and cellList4; index 0 is the "all"
     * entry in the first three lists, so 0 means the filter is not sent.
     */
    private int popType1pos = 0;
    private int popType2pos = 0;
    private int popType3pos = 0;
    private int popType4pos = 0;
    /**
     * Tracks which list the open menu shows: -1 none, 1 area, 2 first-level job category, 3
     * industry, 4 "More" groups, 5 values of one "More" group, 6 second-level job category.
     * onItemClick and onDismiss branch on it.
     */
    private int popCellSelect = -1;
    /**
     * Empty strings mean no filter, but getZhaopinList always sends these fields, empty or not.
     */
    private String welfareId = "";//福利标签
    private String natureCode = "";//性质
    private String priceCode = "";//薪资

    private ArrayList<PopItem> priceList = new ArrayList<>();//价格集合
    private ArrayList<PopItem> natureList = new ArrayList<>();//性质集合
    private ArrayList<PopItem> welfareList = new ArrayList<>();//福利标签集合

    /**
     * -1 means nothing picked yet; otherwise the index whose selectPos is set, kept so that entry
     * can be unmarked when another is picked.
     */
    private int pricePos = -1;//初始位置
    private int naturePos = -1;//初始位置
    private int welfarePos = -1;//初始位置
    /**
     * Index in cellListTwo; reset to 0 ("unlimited") each time a first-level category is picked.
     */
    private int popTypeTwopos = 0;


    private String featureId = ""; //特色招聘id
    private ArrayList<PopItem> featureList = new ArrayList<>();//特色招聘集合
    private int featurePos = -1;//初始位置

    /**
     * Nearby-point filter; set from the "More" menu or from a map info-window tap via setDitu_v.
     */
    private String linjinId = ""; //临近点id
    private ArrayList<PopItem> linjinList = new ArrayList<>();//临近点集合
    private int linjinPos = -1;//初始位置


    /**
     * Business entries for the horizontal strip, replaced only on page-1 responses.
     */
    List<ShMessageBean.CommonData> dataSource = new ArrayList<>();

    /**
     * Stays empty until the ad response supplies an image path; ad taps do nothing while it is
     * empty.
     */
    String ggUrl = "";
    String ggName = "";


    /**
     * Created at field initialisation, so it posts to the looper of the thread that constructs the
     * fragment; it runs ScrollRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Preset from the "all" argument: 1 full-time, 2 part-time, anything else no preset.
     */
    private int all = 0;
    /**
     * Bounces the strip by 2 px every 20 ms. off is the content width minus the viewport width.
     * Example: content 1000 and viewport 720 give off 280, so scrollX climbs 0, 2 … 280, isScr
     * flips to 1 and it steps back down to 0, where isScr returns to 0. The scroll view clamps
     * scrolling to its range, so scrollX lands exactly on off or 0. When the content fits (off ≤
     * 0) nothing is rescheduled and the loop stops.
     */
    private Runnable ScrollRunnable = new Runnable() {
        @Override
        public void run() {
            int off = linearLayout.getMeasuredWidth() - scrollView.getWidth();
            int hei = scrollView.getScrollX();
            if (off > 0) {
                if (hei == off) {
                    isScr = 1;
                }
                if (hei == 0 && isScr != 0) {
                    isScr = 0;
                }
                if (isScr == 0) {
                    scrollView.scrollBy(2, 0);
                } else {
                    scrollView.scrollBy(-2, 0);
                }
                // Reposting keeps the loop alive; getZhaopinList removes pending callbacks before
                // posting again, and onDestroy removes them for good.
                handler.postDelayed(this, 20);
            }
        }
    };

    /**
     * Builds the five "More" groups once, with ids "1" to "5"; their order fixes popType4pos: 0
     * welfare tags, 1 featured recruitment, 2 job nature, 3 salary, 4 nearby point. The size guard
     * keeps a repeated call from adding the groups twice.
     */
    private void init() {
        int i;
        if (cellList4.size() <= 0) {
            for (i = 0; i < zhaoPinSearch.length; i++) {
                item = new PopItem();
                item.Id = "" + (i + 1);
                item.name = zhaoPinSearch[i];
                item.setIsParent(true);
                cellList4.add(item);
            }
        }
    }


    /**
     * Shows the backdrop behind an open menu and clears isFolded.
     */
    public void isFloded() {
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    /**
     * Handles the search button, the ad image, the publish button, the four filter tabs and
     * btn_search forwarded by the "More" menu.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //点击搜索按钮
            case R.id.tv_searchoffer:
                //此方法用于将软键盘隐藏掉
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before the request; a blank box triggers nothing, so
                // clearing the text and tapping search does not reload the list.
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                if (!"".equals(et_search.getText().toString().trim())) {
                    page = 1;
                    getZhaopinList();
                }
                break;

            case R.id.ggImg:// 点击广告图
                // The ad page opens only after getTopImg has stored a non-empty absolute URL.
                if (!(ggUrl == null || "".equals(ggUrl))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ggUrl);
                    bundle.putString("name", ggName);
                    gotoActivity(WebActivity.class, bundle);
                }

                break;


            case R.id.iv_publis:
                selUserInfo("zhaopin");
                break;

            // Each tab loads its own list into the shared popMenu and records its state in
            // popCellSelect before showing, because onItemClick and onDismiss read that state to
            // know which list the tapped position refers to.
            case R.id.rt_1:
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                // Highlights the entry picked last time; 0 is the "all" entry.
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()) {
                    ivclass_1.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_1.setImageResource(R.drawable.pic_message_normal);
                }
                // Shows the backdrop while the menu is open.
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
            // Unlike the other tabs, this branch does not call isFloded, so linear_bottom keeps
            // its current visibility.
            case R.id.rt_3:
                popMenu.initListItem(cellList3);
                popCellSelect = 3;
                popMenu.setSelectpos(popType3pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()) {
                    ivclass_3.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_3.setImageResource(R.drawable.pic_message_normal);
                }

                break;
            // The "More" menu always opens at group level (state 4), with the group last opened
            // highlighted.
            case R.id.rt_4:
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
            // Applies the "More" filters: picks made in state 5 only store values, and this button
            // is what closes the menu, hides the backdrop and reloads page 1 with them.
            case R.id.btn_search://搜索
                isFolded = false;
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                linear_bottom.setVisibility(View.GONE);
                page = 1;
                getZhaopinList();
            default:
                break;
        }
    }

    /**
     * 顶部图片的接口
     */
    private void getTopImg() {
        // POSTs class1 and class2 as "Class1" and "class2" and stores the returned ad image for
        // display and for the tap handler.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);
        params.addBodyParameter("class2", class2);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, topImgUrl,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        // Also ends any pull-to-refresh animation.
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", arg0.result);
                        try {
                            Gson gson = new Gson();
                            GgImgBean bean = gson.fromJson(arg0.result, GgImgBean.class);
                            // Status 200 with a non-empty adsimg1 loads the image; any other
                            // status shows the server's error text.
                            if (bean.getStatus() == 200) {
                                String url = bean.getResult().getAdsimg1();
                                if (url != null && !"".equals(url)) {
                                    ImageUtils.showImage(getContext(), "https://www.jobportal.example/" + bean.getResult().getAdsimg1(), ggImg);

                                    // The relative image path is prefixed with the site root, and
                                    // that same absolute URL becomes the page opened when the ad
                                    // is tapped.
                                    ggUrl = "https://www.jobportal.example/" + bean.getResult().getAdsimg1();
                                    ggName = bean.getResult().getAdsname();

                                }


                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged, leaving the ad empty and ggUrl
                            // unchanged.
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
     * Builds one POST from the current filter state and merges the response into beans and
     * dataSource. Example: area index 3, job category index 0, industry index 2 and page 1 send
     * class1, area = cellList1[3].id, industry = cellList3[2].code, the five "More" fields (empty
     * when unset), page 1 and pagesize 20.
     */
    private void getZhaopinList() {
        showProgress();
        RequestParams params = new RequestParams();
        // The blank check uses trimmed text, but the untrimmed text is what gets sent.
        if (!"".equals(et_search.getText().toString().trim())) {
            params.addBodyParameter("key", et_search.getText().toString());
        }

        params.addBodyParameter("class1", class1);
        // Index 0 is "all areas", so the area is sent only for a real pick.
        if (popType1pos > 0) {
            params.addBodyParameter("area", cellList1.get(popType1pos).getId());  // 地址
        }
        // The second-level "category" is sent only under a chosen first-level category, and only
        // when its own index is past the "unlimited" entry.
        if (popType2pos > 0) {
            params.addBodyParameter("first_cate", cellList2.get(popType2pos).getId());
            if (popTypeTwopos > 0) {
                params.addBodyParameter("category", cellListTwo.get(popTypeTwopos).getId());   //岗位类别
            }
        }
        // Industry is filtered by its code, not its id.
        if (popType3pos != 0) {
            params.addBodyParameter("industry", cellList3.get(popType3pos).getCode()); //行业
        }

        // These five values are always sent; an empty value means the filter is off, including
        // after picking an "unlimited" entry.
        params.addBodyParameter("welfare", welfareId);                //福利
        params.addBodyParameter("nature", natureCode);                 //性质
        params.addBodyParameter("price", priceCode);                    //薪资
        params.addBodyParameter("feature", featureId);                //特色  id
        params.addBodyParameter("near", linjinId);                    //临近点 id
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagesize", "" + pageNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, zhaopinListUrl,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", arg0.result);
                        try {
                            Gson gson = new Gson();
                            ShMessageBean bean = gson.fromJson(arg0.result, ShMessageBean.class);
                            if (bean.getStatus() == 200) {

                                // Only page 1 replaces the strip's data; later pages leave it as
                                // it is.
                                if (page == 1) {
                                    dataSource.clear();
                                    dataSource.addAll(bean.getResult().getBusiness_list());
                                    fenleiAdapter.notifyDataSetChanged();
                                }
                                // Removing first keeps a single scroll loop running, however many
                                // pages load.
                                handler.removeCallbacks(ScrollRunnable);
                                handler.post(ScrollRunnable);

                                // Page 1 starts the list over; later pages append.
                                if (1 == page) {
                                    beans.clear();
                                }
                                // An empty regular list shows the no-data toast and skips the
                                // bidding and top rows as well; on page 1 the list is then empty,
                                // while on later pages earlier rows stay.
                                if (bean.getResult().getList().size() == 0) {
                                    WinToast.makeText(mcontext, "无数据").show();
                                    adapter.notifyDataSetChanged();
                                } else {


                                    // beans was just cleared, so bidding row j sits at index j and
                                    // top row i at index bidsize + i. Example: 2 bidding and 3 top
                                    // rows fill indexes 0–1 and 2–4, and regular rows start at 5.
                                    if (1 == page) {
                                        int topsize = bean.getResult().getTop_list().size();
                                        int bidsize = bean.getResult().getBidding_list().size();
                                        for (int j = 0; j < bidsize; j++) {

                                            beans.add(bean.getResult().getBidding_list().get(j));
                                            beans.get(j).setIsbidding("1");
                                        }
                                        for (int i = 0; i < topsize; i++) {

                                            beans.add(bean.getResult().getTop_list().get(i));
                                            beans.get(i + bidsize).setIstop("1");
                                        }
                                    }


                                    // Regular rows are appended only while the server's total is
                                    // at least the current page number; with total 3, a response
                                    // for page 4 adds nothing.
                                    if (bean.getResult().getPage().getTotal() >= page)
                                    for (int k = 0; k < bean.getResult().getList().size(); k++) {

                                        beans.add(bean.getResult().getList().get(k));
                                    }

                                    adapter.notifyDataSetChanged();

                                    // The count in the toast is beans.size(), so it includes
                                    // bidding and top rows and every page loaded so far.
                                    if (!"".equals(et_search.getText().toString())) {
                                        Toast.makeText(mcontext, "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse failure or missing field lands here: the user sees a
                            // data-error toast and the list redraws with what it already holds.
                            WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        // Steps back the page that failed so the next pull-up asks for it again;
                        // page never drops below 1.
                        if (page > 1) {
                            page--;
                        }
                        listScroll.onRefreshComplete();
                        dismissProgress();
                    }
                });
    }


    /**
     * Handles taps in either pop menu; position indexes whichever list popCellSelect says is
     * showing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Area: stores the index, shows the "all" caption for index 0 and the area name otherwise,
        // then reloads page 1.
        if (popCellSelect == 1) {
            popType1pos = position;
            if (position == 0) {
                tv_allfenlei.setText("全部分类");
            } else {
                tv_allfenlei.setText(cellList1.get(position).getName());
            }

            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getZhaopinList();

        } else if (popCellSelect == 2) {
            // First-level job category: the second-level choice is reset because it belonged to
            // the old parent. getSecondCate reloads at once for the "all" entry (empty id);
            // otherwise it opens the second-level menu and the list reloads only after a pick
            // there.
            popType2pos = position;
            popTypeTwopos = 0;
            tv_allarea.setText(cellList2.get(position).getName());

            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();

            //若有二级,获取二级，没有，直接搜索
            getSecondCate(cellList2.get(position).getId());


        }
        else if (popCellSelect == 6) {
            // Second-level category: index 0 is "unlimited", which getZhaopinList treats as no
            // category.
            popTypeTwopos = position;
            tv_allarea.setText(cellListTwo.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page=1;
            getZhaopinList();


        }

        else if (popCellSelect == 3) {


            // Industry: stores the index and reloads page 1; getZhaopinList sends the entry's
            // code.
            popType3pos = position;
            tv_alltingshi.setText(cellList3.get(position).getName());
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();

            page = 1;
            getZhaopinList();
        } else if (popCellSelect == 4) {

            // A "More" group was picked, so the same menu switches to that group's values and the
            // state moves to 5; nothing is requested yet.
            popType4pos = position;
            cellList4.get(position).setSelectPos(popType4pos);
            if (popType4pos == 0) {
                popMenuMore.initListItem(welfareList);//福利标签
            } else if (popType4pos == 1) {
                popMenuMore.initListItem(featureList);//特色
            } else if (popType4pos == 2) {
                popMenuMore.initListItem(natureList);//性质
            } else if (popType4pos == 3) {
                popMenuMore.initListItem(priceList);//薪资
            } else if (popType4pos == 4) {
                popMenuMore.initListItem(linjinList);//临近
            }
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {


            // A value in the open group was picked. The previous value is unmarked, the new id
            // (welfare, feature, nearby) or code (nature, salary) is stored and marked, and its
            // index is remembered. Example, salary: pricePos 1 and a tap on 3 set
            // priceList[1].selectPos -1, priceCode = priceList[3].code, priceList[3].selectPos 3
            // and pricePos 3.
            String childName = "";
            if (popType4pos == 0) {
                childName = welfareList.get(position).getName();
                if (welfarePos != -1) {
                    welfareList.get(welfarePos).setSelectPos(-1);
                }
                welfareId = welfareList.get(position).getId();
                welfareList.get(position).setSelectPos(position);
                welfarePos = position;
            } else if (popType4pos == 1) {
                childName = featureList.get(position).getName();
                if (featurePos != -1) {
                    featureList.get(featurePos).setSelectPos(-1);
                }
                featureId = featureList.get(position).getId();
                featureList.get(position).setSelectPos(position);
                featurePos = position;
            } else if (popType4pos == 2) {
                childName = natureList.get(position).getName();
                if (naturePos != -1) {
                    natureList.get(naturePos).setSelectPos(-1);
                }
                natureCode = natureList.get(position).getCode();
                natureList.get(position).setSelectPos(position);
                naturePos = position;
            } else if (popType4pos == 3) {
                childName = priceList.get(position).getName();
                if (pricePos != -1) {
                    priceList.get(pricePos).setSelectPos(-1);
                }
                priceCode = priceList.get(position).getCode();
                priceList.get(position).setSelectPos(position);
                pricePos = position;
            } else if (popType4pos == 4) {
                childName = linjinList.get(position).getName();
                if (linjinPos != -1) {
                    linjinList.get(linjinPos).setSelectPos(-1);
                }
                linjinId = linjinList.get(position).getId();
                linjinList.get(position).setSelectPos(position);
                linjinPos = position;
            }
            // The chosen name shows under its group, and the menu returns to the group list (state
            // 4); the stored values take effect only when btn_search is pressed.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;

        }

        // Every branch leaves the fold flag cleared.
        isFolded = false;
    }

    /**
     * 获取筛选条件
     */

    private void initSearch() {
        // Sends no parameters; the response carries every option list.
        HttpUtils http = new HttpUtils();

        http.send(HttpRequest.HttpMethod.POST, searchListUrl, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("zhaopin", arg0.result);
                try {
                    Gson gson = new Gson();
                    ZhaopinSearchBean bean = gson.fromJson(arg0.result, ZhaopinSearchBean.class);
                    // Each list is built only while empty, with an "all" or "unlimited" entry
                    // first and null fields turned into empty strings, so a repeated call does not
                    // duplicate entries.
                    if (bean.getStatus() == 200) {
                        ZhaopinSearchBean.ResultBean resultBean = bean.getResult();

                        List<ZhaopinSearchBean.ResultBean.CateBean> cates = resultBean.getCate();//一级
                        List<ZhaopinSearchBean.ResultBean.FeatureBean> features = resultBean.getFeature();//特色
                        List<ZhaopinSearchBean.ResultBean.IndustryBean> industrys = resultBean.getIndustry();//行业
                        List<ZhaopinSearchBean.ResultBean.NatureBean> natures = resultBean.getNature();//性质
                        List<ZhaopinSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();//薪资
                        List<ZhaopinSearchBean.ResultBean.QyBean> qys = resultBean.getQy();//区域
                        List<ZhaopinSearchBean.ResultBean.WelfareBean> welfares = resultBean.getWelfare();//福利

                        List<HouseBean.ResultBean.LjBean> linjins = resultBean.getLj();//临近
                        // Set when getSecondCate2 will start the first list load itself, so this
                        // callback does not start a second one.
                        boolean waitSecond = false;
                        if (cellList1.size() <= 0) {
                            topTitle("", "全部区域", "", cellList1);


                            for (int i = 0; i < qys.size(); i++) {

                                ZhaopinSearchBean.ResultBean.QyBean quyu = qys.get(i);
                                // Null ids and names become empty strings, and an empty id is what
                                // marks the leading "all" entries.
                                String id = quyu.getID() == null ? "" : quyu.getID();
                                String name = quyu.getQy() == null ? "" : quyu.getQy();

                                topTitle(id, name, "", cellList1);

                            }

                        }
                        if (cellList2.size() <= 0) {
                            topTitle("", "全部岗位", "", cellList2);

                            for (int i = 0; i < cates.size(); i++) {
                                ZhaopinSearchBean.ResultBean.CateBean cate = cates.get(i);
                                String id = cate.getId() == null ? "" : cate.getId();
                                String name = cate.getName() == null ? "" : cate.getName();
                                topTitle(id, name, "", cellList2);


                                // Restores the class2 argument as the selected first-level
                                // category; popType2pos is i + 1 because the "all" entry occupies
                                // index 0. Example: a match at i = 2 stores 3.
                                if (class2 != null && !"".equals(class2) && id.equals(class2)) {
                                    tv_allarea.setText(name);
                                    popType2pos = i + 1;

                                    // When class3 is also given, the second-level list must be
                                    // fetched before the first load, so that load is handed to
                                    // getSecondCate2.
                                    if (class3 != null && !"".equals(class3)) {
                                        getSecondCate2(id);
                                        waitSecond = true;
                                    }

                                }

                            }
                        }
                        if (cellList3.size() <= 0) {
                            topTitle("", "全部行业", "", cellList3);
                            for (int i = 0; i < industrys.size(); i++) {
                                ZhaopinSearchBean.ResultBean.IndustryBean hangye = industrys.get(i);
                                String id = hangye.getId() == null ? "" : hangye.getId();
                                String name = hangye.getName() == null ? "" : hangye.getName();
                                // Industries keep their code, because getZhaopinList filters
                                // industry by code.
                                String code = hangye.getCode() == null ? "" : hangye.getCode();
                                topTitle(id, name, code, cellList3);
                            }
                        }

                        // Salary and nature keep their codes, which the state-5 branch copies into
                        // priceCode and natureCode.
                        if (priceList.size() <= 0) {//薪资
                            topTitle("", "不限", "", priceList);
                            for (int i = 0; i < prices.size(); i++) {
                                ZhaopinSearchBean.ResultBean.PriceBean price = prices.get(i);
                                String id = price.getId() == null ? "" : price.getId();
                                String name = price.getName() == null ? "" : price.getName();
                                String code = price.getCode() == null ? "" : price.getCode();
                                topTitle(id, name, code, priceList);
                            }

                        }
                        if (natureList.size() <= 0) {//性质
                            topTitle("", "不限", "", natureList);
                            for (int i = 0; i < natures.size(); i++) {
                                ZhaopinSearchBean.ResultBean.NatureBean nature = natures.get(i);

                                String id = nature.getId() == null ? "" : nature.getId();
                                String name = nature.getName() == null ? "" : nature.getName();
                                String code = nature.getCode() == null ? "" : nature.getCode();
                                topTitle(id, name, code, natureList);
                            }

                        }
                        // Runs on every successful response, even when natureList already existed:
                        // with all 1 or 2, the nature entry named full-time or part-time is
                        // selected, its code stored and its name shown under the nature group
                        // (index 2 of cellList4).
                        for (int position = 0; position < natureList.size(); position++) {//顶部 全职 兼职
                            String name = natureList.get(position).getName();
                            if ("全职".equals(name) && all == 1) {
                                //将上次选择的还原
                                if (naturePos != -1) {
                                    natureList.get(naturePos).setSelectPos(-1);
                                }
                                natureCode = natureList.get(position).getCode();
                                natureList.get(position).setSelectPos(position);
                                naturePos = position;
                                popType4pos = 2;
                                cellList4.get(popType4pos).setChildName(name);

                            }
                            if ("兼职".equals(name) && all == 2) {

                                //将上次选择的还原
                                if (naturePos != -1) {
                                    natureList.get(naturePos).setSelectPos(-1);
                                }
                                natureCode = natureList.get(position).getCode();
                                natureList.get(position).setSelectPos(position);
                                naturePos = position;
                                popType4pos = 2;
                                cellList4.get(popType4pos).setChildName(name);
                            }
                        }

                        // Welfare, feature and nearby-point entries keep their ids; the nearby ids
                        // are what setDitu_v compares against marker ids.
                        if (welfareList.size() <= 0) {//福利
                            topTitle("", "不限", "", welfareList);
                            for (int i = 0; i < welfares.size(); i++) {
                                ZhaopinSearchBean.ResultBean.WelfareBean welfare = welfares.get(i);
                                String id = welfare.getId() == null ? "" : welfare.getId();
                                String name = welfare.getName() == null ? "" : welfare.getName();
                                topTitle(id, name, "", welfareList);
                            }
                        }
                        if (featureList.size() <= 0) {//特色
                            topTitle("", "不限", "", featureList);
                            for (int i = 0; i < features.size(); i++) {
                                ZhaopinSearchBean.ResultBean.FeatureBean feature = features.get(i);
                                String id = feature.getId() == null ? "" : feature.getId();
                                String name = feature.getName() == null ? "" : feature.getName();
                                topTitle(id, name, "", featureList);
                            }

                        }

                        if (linjinList.size() <= 0) {//临近
                            topTitle("", "不限", "", linjinList);
                            for (int i = 0; i < linjins.size(); i++) {
                                HouseBean.ResultBean.LjBean feature = linjins.get(i);
                                String id = feature.getId() == null ? "" : feature.getId();
                                String name = feature.getBuild() == null ? "" : feature.getBuild();
                                topTitle(id, name, "", linjinList);
                            }

                        }
                        // Starts the first list load unless getSecondCate2 will do it.
                        if (!waitSecond) {
                            getZhaopinList();
                        }
                    } else {
                        // A non-200 status shows the server text and starts no list load; a parse
                        // exception below starts none either.
                        WinToast.makeText(mcontext, bean.getErrstring()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed option fetch only dismisses progress; no list load starts.
                dismissProgress();
            }
        });
    }


    /**
     * 获取二级岗位类别
     */

    private void getSecondCate(String cate_id) {
        // The "all" entry has an empty id, so there is nothing to fetch and the list reloads from
        // page 1.
        if ("".equals(cate_id)) {
            page = 1;
            getZhaopinList();
        } else {
            // Asks for the children of the given first-level category.
            RequestParams params = new RequestParams();
            params.addBodyParameter("cate_id", cate_id);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, getSecondCateUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.e("zhaopin", arg0.result);
                    try {
                        Gson gson = new Gson();
                        GangweiTwoBean bean = gson.fromJson(arg0.result, GangweiTwoBean.class);
                        if (bean.getStatus() == 200) {
                            List<GangweiTwoBean.ResultBean> cates = bean.getResult();//二级
                            // The list is cleared first so each first-level pick gets fresh
                            // children; the size check after it therefore always passes.
                            cellListTwo.clear();
                            if (cellListTwo.size() <= 0) {
                                topTitle("", "不限", "", cellListTwo);

                                for (int i = 0; i < cates.size(); i++) {

                                    GangweiTwoBean.ResultBean cate = cates.get(i);
                                    String id = cate.getId() == null ? "" : cate.getId();
                                    String name = cate.getName() == null ? "" : cate.getName();
                                    topTitle(id, name, "", cellListTwo);
                                }


                            }
                            // The second-level list replaces the menu content in state 6, so the
                            // next tap goes to the popCellSelect == 6 branch of onItemClick.
                            popMenu.initListItem(cellListTwo);
                            popCellSelect = 6;
                            // popTypeTwopos was reset to 0 in onItemClick, so "unlimited" starts
                            // highlighted.
                            popMenu.setSelectpos(popTypeTwopos);
                            popMenu.showAsDropDown(lt_linepxu);
                            if (popMenu.isShow()) {
                                ivclass_2.setImageResource(R.drawable.pic_message_check);
                            } else {
                                ivclass_2.setImageResource(R.drawable.pic_message_normal);
                            }
                            isFloded();
                        } else {
                            WinToast.makeText(mcontext, bean.getErrstring()).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // A failed fetch only dismisses progress; no menu opens and the list is not
                    // reloaded.
                    dismissProgress();
                }
            });
        }
    }


    /**
     * 获取二级岗位类别并选中传入的二级类别
     */

    private void getSecondCate2(String cate_id) {
        // Start-up variant of getSecondCate: it opens no menu, selects the class3 argument among
        // the children, and every outcome ends in getZhaopinList, so the first list load deferred
        // by initSearch always happens.
        if ("".equals(cate_id)) {
            getZhaopinList();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("cate_id", cate_id);
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.POST, getSecondCateUrl, params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Log.e("zhaopin", arg0.result);
                    try {
                        Gson gson = new Gson();
                        GangweiTwoBean bean = gson.fromJson(arg0.result, GangweiTwoBean.class);
                        if (bean.getStatus() == 200) {
                            List<GangweiTwoBean.ResultBean> cates = bean.getResult();//二级
                            cellListTwo.clear();
                            if (cellListTwo.size() <= 0) {
                                topTitle("", "不限", "", cellListTwo);

                                for (int i = 0; i < cates.size(); i++) {

                                    GangweiTwoBean.ResultBean cate = cates.get(i);
                                    String id = cate.getId() == null ? "" : cate.getId();
                                    String name = cate.getName() == null ? "" : cate.getName();
                                    topTitle(id, name, "", cellListTwo);

                                    // popTypeTwopos is i + 1 because "unlimited" sits at index 0,
                                    // and cellListTwo.get(i + 1) is the entry appended just above.
                                    // Example: a match at i = 0 stores 1.
                                    if (id.equals(class3)) {
                                        popTypeTwopos = i + 1;
                                        tv_allarea.setText(cellListTwo.get(i + 1).getName());
                                    }
                                }


                            }
                            // Loads page 1 with the restored first- and second-level categories.
                            page = 1;
                            getZhaopinList();
                        } else {
                            // Server error, parse error and network failure all still load the
                            // list with whatever was restored so far.
                            WinToast.makeText(mcontext, bean.getErrstring()).show();
                            getZhaopinList();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getZhaopinList();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissProgress();
                    getZhaopinList();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed together with the fragment, and the scroll loop is stopped so
        // it does not keep touching views after the fragment is gone.
        mapView.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(ScrollRunnable);
        }
    }


    //   地图相关
    private void init2() {
        // The map and its listeners are set up only once, while aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            // Info-window taps go to onInfoWindowClick, which filters the list by the tapped
            // point.
            aMap.setOnInfoWindowClickListener(this);
        }
    }


    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
//自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(0);
// 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        // The accuracy circle set up just above is fully transparent (alpha 0 stroke and fill,
        // width 0), so only the location dot shows; the compass is turned off.
        aMap.getUiSettings().setCompassEnabled(false); // 设置指南针
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // Starts at zoom 16; getList later moves to the first nearby point at zoom 15.
        aMap.setMyLocationStyle(myLocationStyle);
        // Registering this fragment as the location source makes the map call activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        // Turning the location layer on is what triggers activate, which starts the location
        // client.
        aMap.setMyLocationEnabled(true);// 显示定位层并可触发定位
    }


    /**
     * The MapView gets the same lifecycle calls as the fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }


    /**
     * Pausing the fragment pauses the map view as well.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Lets the MapView store its own state in the fragment's bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * Only fixes arriving while the map still holds a listener are used, and only error code 0
     * counts as success. The first successful fix draws the location dot, stores the coordinates,
     * stops the client and fetches nearby points, so getList runs once per started client.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                // Passing the fix on lets the map draw the location dot.
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                Log.e("DWlatlog", "" + amapLocation.getLatitude());
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Stopping here keeps later fixes from calling getList again and adding duplicate
                // markers.
                mlocationClient.stopLocation();
                getList();

            } else {
                // On a failed fix the client is not stopped; the error code and text go to the
                // log.
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }


    /**
     * Called by the map once the location layer is enabled; the client is built only when none
     * exists, in high-accuracy mode, with this fragment as its listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Kept so onLocationChanged can hand fixes back to the map.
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

            // Fixes arrive in onLocationChanged, which stops the client after the first success.
            mlocationClient.startLocation();
        }
    }


    /**
     * Sends the stored coordinates and draws one marker per returned point; each marker carries
     * the point's n_id so a tap on its info window can filter the list.
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("latitude", "" + latitude);//纬度
        params.addBodyParameter("longitude", "" + longitude);//经度
        // Each call adds markers without removing earlier ones.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.jobportal.example/App/Zhaopin/getNear",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("mapzhaopin", arg0.result);
                        try {
                            Gson gson = new Gson();
                            MapZhaoPinBean bean = gson.fromJson(arg0.result, MapZhaoPinBean.class);
                            // A non-200 status shows the server text and adds no markers.
                            if (bean.getStatus() == 200) {


                                List<MapZhaoPinBean.ResultBean> resultBeanList = bean.getResult();
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    MapZhaoPinBean.ResultBean resultBean = resultBeanList.get(i);

                                    // Null fields become empty strings; a point lacking either
                                    // coordinate gets no marker.
                                    String id = resultBean.getN_id() == null ? "" : resultBean.getN_id();
                                    String Longitude = resultBean.getLongitude() == null ? "" : resultBean.getLongitude();
                                    String Latitude = resultBean.getLatitude() == null ? "" : resultBean.getLatitude();
                                    String title = resultBean.getBuild() == null ? "" : resultBean.getBuild();
                                    String size = resultBean.getCate_count() == null ? "" : resultBean.getCate_count();


                                    // Coordinates arrive as strings; a value that parseDouble
                                    // cannot read throws into the catch below, and the remaining
                                    // points are skipped.
                                    if (!Longitude.equals("") && !Latitude.equals("")) {
                                        //设置位置
                                        LatLng latLng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        // The title joins the building name, the count and the job
                                        // suffix; for example "Tower A" with count "5" gives
                                        // "Tower A5个职位".
                                        markerOptions.title(title + size + "个职位");
                                        markerOptions.snippet("点击进入>>");
                                        markerOptions.draggable(false);

                                        // 将Marker设置为贴地显示
                                        markerOptions.setFlat(true);
                                        final Marker marker = aMap.addMarker(markerOptions);
                                        // The n_id travels on the marker and comes back in
                                        // onInfoWindowClick.
                                        marker.setObject(id);
                                        //直接显示InfoWindow
                                        marker.showInfoWindow();
                                    }

                                }
                                // The camera centres on the first returned point at zoom 15,
                                // provided that point has both coordinates.
                                if (resultBeanList.size() > 0) {
                                    String Longitude = resultBeanList.get(0).getLongitude() == null ? "" : resultBeanList.get(0).getLongitude();
                                    String Latitude = resultBeanList.get(0).getLatitude() == null ? "" : resultBeanList.get(0).getLatitude();
                                    //改变视角显示
                                    if (!Longitude.equals("") && !Latitude.equals("")) {
                                        LatLng latLng = new LatLng(Double.parseDouble(Latitude), Double.parseDouble(Longitude));
                                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

                                    }
                                }

                            } else {
                                // Errors are shown through the host activity here, while the list
                                // code uses mcontext.
                                Toast.makeText(getActivity(), bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }
                });
    }


    /**
     * Hides the map view only; location handling and lifecycle forwarding go on as before.
     */
    public void setMap() {
        mapView.setVisibility(View.GONE);
    }


    //停止定位
    @Override
    public void deactivate() {
        // Clearing the listener makes onLocationChanged ignore any late fix.
        mListener = null;
        // The client is stopped and released; nulling it lets the next activate build a new one.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * Filters the list by the point behind the tapped marker.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // The object is the n_id string set in getList; a point without one carries an empty
        // string, which clears the nearby filter in setDitu_v.
        String id = marker.getObject().toString();
        setDitu_v(id);
    }
}
