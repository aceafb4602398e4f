/*
 * Shows a paged list of records for the id extra, as cars or houses depending on the type extra,
 * with filter menus whose picks become POST parameters of the list request. Start-up loads the
 * filter options for that type and builds many PopItem lists, each only while it is still empty.
 * For houses, start-up then posts message 100 so the list is fetched again with the first category
 * set. The header's callbacks OneOperate to FourOperate open PopMenu, PopMoreMenu or the brand
 * picker, and onItemClick, onClick and the picker callbacks store positions, codes and ids in
 * shared fields before calling getList from page 1. getList numbers each request so only the
 * newest answer changes the rows, and share() posts the agency text and first picture taken from
 * the last non-empty response.
 */
package com.melledex.qizon.message;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.CityAdapter;
import com.melledex.qizon.adapter.RenzhengAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.CarSearchBean;
import com.melledex.qizon.bean.CityBean;
import com.melledex.qizon.bean.HouseSearchBean;
import com.melledex.qizon.bean.RenzhengMessBean;
import com.melledex.qizon.callback.FourCallBack;
import com.melledex.qizon.ui.IndexBar;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.melledex.qizon.ui.Solve7PopupWindow;
import com.melledex.qizon.ui.WinToast;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

/**
 * Every UI event on this screen arrives here. onClick gets the share and search buttons, the
 * UMShareListener methods get share outcomes, and OneOperate to FourOperate get the four filter
 * tabs. onItemClick gets menu rows, onDismiss gets menu closing, and the CityAdapter methods get
 * brand picker taps. Behaviour therefore depends on fields shared among these callbacks rather
 * than on any single method.
 */
public class RenZhengDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener, FourCallBack, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, CityAdapter.MyOnClickListener {
    @ZyInjector(id =R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @ZyInjector(id =R.id.recyclerview)
    RecyclerView recycleView;

    /**
     * The click attribute sends taps on this view to onClick, whose R.id.common_right2 case opens
     * the share panel; initRecycle makes the view visible.
     */
    @ZyInjector(id = R.id.common_right2,click = "onClick")
    TextView common_right2;
    /**
     * Anchor under which both menus drop down. It stays null until one of the four *Operate
     * callbacks stores the view it receives, so initPop hands the menus whatever the field holds
     * during onCreate, and later showAsDropDown calls pass the stored anchor explicitly.
     */
    private LinearLayout lt_linepxu;
    /**
     * Brand picker views created in showPopUp: mRv lists brands through mAdapter, mManager is its
     * layout manager, and setIndexBar later ties mIndexBar and mTvSideBarHint to the same manager
     * and to mDatas.
     */
    RecyclerView mRv;
    private LinearLayoutManager mManager;
    private TextView mTvSideBarHint;
    IndexBar mIndexBar;
    static int RequestCode_LocationListAty = 1021;
    private CityAdapter mAdapter;
    /**
     * Brand rows for the picker. setCityData appends one CityBean per brand without clearing
     * first, so each successful car options load adds its brands again.
     */
    private List<CityBean> mDatas = new ArrayList<>();

    /**
     * popMenu is the single-level menu used by tabs one to three. popMenuMore first shows the
     * cellList4 headings and then, after one is tapped, that heading's option list.
     */
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    /**
     * Scratch reference only: init and topTitle each assign a fresh PopItem here just before
     * adding it to a list, so after start-up it simply holds the last item built.
     */
    private PopItem item;
    /**
     * Tells which menu the next row tap belongs to. It is -1 before any tab is opened, 1 to 3 for
     * the tab that filled popMenu, 4 while popMenuMore shows the headings and 5 while it shows one
     * heading's options. onItemClick and onDismiss both branch on it.
     */
    private int popCellSelect = -1;

    /**
     * Header views handed in by the *Operate callbacks. onItemClick and the picker callbacks write
     * chosen labels and arrow icons into them, so a tab must have been opened before any of those
     * writes.
     */
    private TextView tv_allfenlei;
    private TextView tv_alltingshi;
    private TextView tv_alltype;
    private TextView tv_allarea;
    private ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4;

    /**
     * Selected row of each tab's list, all starting at 0. getList reads popType2pos and
     * popType3pos as the car brand and price rows and sends them only above 0, because row 0 is
     * the placeholder. popType4pos tells the more menu which heading's list is open.
     */
    private int popType1pos = 0, popType2pos = 0, popType3pos = 0, popType4pos = 0;
    /**
     * Index of the marked row in each option list, or -1 when nothing was picked yet. Before
     * marking a new row, onItemClick resets the old row's selectPos to -1 through this index.
     * areaPos is reused for the car region list and for both house area lists.
     */
    private int agePos = -1, plPos = -1, milePos = -1, bsqPos = -1, colorPos = -1, areaPos = -1, mediaPos = -1;//车房
    /**
     * House-only counterparts of the indexes above. typePos serves whichever of the three type
     * lists matches class2 at the time of the pick.
     */
    private int floorPos = -1, roomPos = -1, xiaoquPos = -1, typePos = -1;//房

    private RenzhengAdapter adapter;

    /**
     * Headings of the more menu, turned into cellList4 by init. Their order fixes the popType4pos
     * branches in onItemClick. For cars, index 0 opens ageList and index 6 opens mediaList; for
     * houses, index 0 opens an area list and index 5 opens mediaList.
     */
    private String[] carSearch = {"车龄", "排量", "里程", "变速箱", "颜色", "地区", "来源"};
    /**
     * Single placeholder row loaded into popMenu by initPop; each tab replaces it through
     * initListItem before showing the menu.
     */
    private String[] strYyshang = {"请选择"};
    private String[] houseSearch = {"面积", "楼层", "厅室", "小区", "类别", "来源"};

    /**
     * Option lists filled from the options response. Each list built with a placeholder gets it at
     * index 0 with an empty id and code, so picking that row sends an empty filter value.
     */
    private ArrayList<PopItem> areasList = new ArrayList<>();
    private ArrayList<PopItem> rentPriceList = new ArrayList<>();
    private ArrayList<PopItem> rentAreaList = new ArrayList<>();
    private ArrayList<PopItem> roomList = new ArrayList<>();
    private ArrayList<PopItem> floorList = new ArrayList<>();
    private ArrayList<PopItem> communityList = new ArrayList<>();
    private ArrayList<PopItem> sellTypeList = new ArrayList<>();
    private ArrayList<PopItem> qiuzuTypeList = new ArrayList<>();
    private ArrayList<PopItem> rentTypeList = new ArrayList<PopItem>();

    /**
     * cellList1 to cellList3 back tabs one to three, and cellList4 holds the more-menu headings.
     * cellListR2 holds the common brands, with their code stored as id and, unlike cellList2, no
     * placeholder row.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    private ArrayList<PopItem> cellListR2 = new ArrayList<>();
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    private ArrayList<PopItem> cellList4 = new ArrayList<>();
    private ArrayList<PopItem> ageList = new ArrayList<>();
    private ArrayList<PopItem> bsqList = new ArrayList<>();
    private ArrayList<PopItem> plList = new ArrayList<>();
    private ArrayList<PopItem> mileageList = new ArrayList<>();
    private ArrayList<PopItem> colorList = new ArrayList<>();
    private ArrayList<PopItem> regionList = new ArrayList<>();
    private ArrayList<PopItem> mediaList = new ArrayList<>();

    /**
     * Picture paths of the current agency, replaced on each non-empty list response. share()
     * builds its image from the first entry, and an empty string there selects the launcher icon.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Rows shown below the header. getList clears this list on page 1, appends later pages and
     * then calls notifyDataSetChanged.
     */
    private List<RenzhengMessBean.ResultBean.ListBean> beans = new ArrayList<>();

    /**
     * Tells whether a load-more gesture should request the next page. Each non-empty response sets
     * it from its page total, and an empty later page sets it false; an empty page 1 leaves it
     * unchanged.
     */
    private boolean ishasMore = true;

    //筛选参数
    private String class1;
    private String diqu;
    /**
     * House category sent as class2. It stays empty until the house options arrive, then becomes
     * the first category id, and tab one changes it. Tab three and the more menu compare it with
     * 59 and 61 to choose the price, area and type lists. Car requests send 45 instead.
     */
    private String class2 = "";
    /**
     * Filter values copied from picked option rows. An empty string means no filter, and getList
     * sends most of them on every request whether set or not.
     */
    private String areaCode = "", floorCode = "", roomCode = "", communityId = "",
            priceCode = "", plCode = "", mileageCode = "", bsqCode = "", ageCode = "",
            colorId = "", areaId = "", mediaId = "", typeId = "";
    private String brandId = "";

    //共同参数
    private String id, shareTitle = "", shareDes = "", type = "", title = "";
    /**
     * Passed to the header through setCanRefush on each page-1 response. The first pick in any of
     * tabs one to three sets it false, and no code here sets it back.
     */
    private boolean canRefush = true;

    /**
     * page is 1-based and is advanced by load-more before the request is sent; pageSize is sent as
     * pagesize.
     */
    private int page = 1, pageSize = 20;
    /**
     * Incremented once per getList call. Each callback keeps its own copy in seq and drops a
     * success whose seq is no longer the latest, so a slow answer for an old filter cannot
     * overwrite the rows of a newer one.
     */
    private int requestSeq;

    /**
     * Only message 100 is handled, and initHouseList posts it once class2 is set so the list is
     * fetched again with a category. The handler is created on the main thread, so that fetch runs
     * after the options callback has returned.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                getList();
            }
        }
    };

    /**
     * Full brand list from the last car options response, used to fill the picker rows.
     */
    private List<CarSearchBean.ResultBean.BrandBean> allCity;

    /**
     * Order matters here. initRecycle reads the intent extras that init and the requests depend
     * on, and it creates the brand picker adapter before any options response can use it. initPop
     * then builds the menus around the current value of lt_linepxu.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renzhengdetaillist);
        initRecycle();
        init();
        initPop();
    }

    /**
     * Reads the id, type and title extras, starts the options request for the type, shows the
     * share button and builds the brand picker. It then wires paging to the refresh layout and
     * fetches the first page. The type extra must be present, because type.equals is called on it
     * directly.
     */
    public void initRecycle() {
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");

        // Only car and house are handled. Any other type leaves class1 null and loads no options,
        // and init then builds the house headings for it.
        if (type.equals("car")) {
            initCarList();
            class1 = "109";
        } else if (type.equals("house")) {
            initHouseList();
            class1 = "117";
        }
        // The title extra shows until a non-empty list response replaces it with the company name.
        setTitle(title);
        common_right2.setVisibility(View.VISIBLE);
        // Must run before the car options callback, which calls mAdapter.setHotCity and
        // setIndexBar on objects created here.
        showPopUp();

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RenzhengAdapter(type, this);
        // getList later changes beans in place and calls notifyDataSetChanged without calling
        // setItems again.
        adapter.setItems(beans);
        recycleView.setAdapter(adapter);
        // Pull to refresh restarts at page 1, which on success clears the rows and rebuilds the
        // header.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getList();
            }
        });
        // When the last response reported no more pages, the gesture is closed at once without a
        // request, so page does not grow past the end.
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (ishasMore) {
                    page++;
                    getList();
                } else {
                    refreshlayout.finishLoadmore();
                }
            }
        });
        // The first fetch uses the default empty filters. For houses class2 is still empty here,
        // and the options callback asks for another fetch once it is set.
        getList();
    }

    /**
     * Both menus are sized to the screen width in pixels and report row taps to onItemClick and
     * closing to onDismiss. popMenuMore also forwards clicks to onClick, where R.id.btn_search is
     * handled.
     */
    private void initPop() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, lt_linepxu);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);
        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, lt_linepxu);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        popMenuMore.setOnClickListener(this);
    }

    /**
     * Builds the more-menu headings from carSearch or houseSearch. Each PopItem gets a 1-based
     * string id, so the heading at index 2 gets id 3, and is marked as a parent; onItemClick later
     * writes the chosen child label onto it.
     */
    private void init() {
        String[] strings;
        if (type.equals("car")) {
            strings = carSearch;
        } else {
            strings = houseSearch;
        }
        for (int i = 0; i < strings.length; i++) {
            item = new PopItem();
            item.Id = (i + 1) + "";
            item.name = strings[i];
            item.setIsParent(true);
            cellList4.add(item);
        }

    }

    /**
     * Fetches the house filter options and turns each group of the response into a PopItem list.
     * Each list is filled only while empty, so a repeated success adds nothing. A failed request
     * does nothing, leaving the lists empty.
     */
    private void initHouseList() {
        RequestParams params = new RequestParams();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershoufang/package_house_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("search",responseInfo.result);
                try {
                    HouseSearchBean houseSearchBean = new Gson().fromJson(responseInfo.result, HouseSearchBean.class);
                    // Any status other than 200 shows the server's error text and leaves all lists
                    // untouched. Parse or null errors are caught and only printed.
                    if (houseSearchBean.getStatus() == 200) {
                        HouseSearchBean.ResultBean resultBean = houseSearchBean.getResult();
                        List<HouseSearchBean.ResultBean.ClassBean> classBeanList = resultBean.getClassX();
                        List<HouseSearchBean.ResultBean.AreaBean> roomBeanList = resultBean.getRoom();
                        List<HouseSearchBean.ResultBean.RentTypeBean> qiuzufangList = resultBean.getSolicit_type();
                        List<HouseSearchBean.ResultBean.SellTypeBean> xinfanglist = resultBean.getSell_type();
                        List<HouseSearchBean.ResultBean.RentTypeBean> zufanglist = resultBean.getRent_type();
                        List<HouseSearchBean.ResultBean.FloorBean> floorBeanList = resultBean.getFloor();
                        List<HouseSearchBean.ResultBean.PriceBean> priceBeanList = resultBean.getPrice();
                        List<HouseSearchBean.ResultBean.AreaBean> areaBeanList = resultBean.getArea();
                        List<HouseSearchBean.ResultBean.RentAreaBean> rentAreaBeanList = resultBean.getRent_area();
                        List<HouseSearchBean.ResultBean.RentPriceBean> rentPriceBeanList = resultBean.getRent_price();
                        List<HouseSearchBean.ResultBean.QyBean> qyBeanList = resultBean.getQy();
                        List<HouseSearchBean.ResultBean.CommunityBean> communityBeanList = resultBean.getCommunity();
                        List<HouseSearchBean.ResultBean.MediationBean> mediationBeans = resultBean.getMediation();

                        // Categories get no placeholder, so index 0 is a real category and becomes
                        // the default class2 just below.
                        if (cellList1.size() <= 0) {
                            for (int i = 0; i < classBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.ClassBean bean = classBeanList.get(i);
                                String id = (bean.getID() == null ? "" : bean.getID());
                                String title = (null == bean.getClass2Name() ? "" : bean.getClass2Name());
                                String code = "";
                                topTitle(id, title, code, cellList1);
                            }
                        }
                        // Reads index 0 even when no categories arrived. In that case the
                        // exception jumps to the catch, so message 100 is never sent and no
                        // refetch with a category happens.
                        class2 = cellList1.get(0).getId();

                        // Region list for tab two; row 0 with its empty id clears the region
                        // filter.
                        if (cellList2.size() <= 0) {
                            topTitle("", "全部区域", "", cellList2);
                            for (int i = 0; i < qyBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.QyBean bean = qyBeanList.get(i);
                                String id = (bean.getID() == null ? "" : bean.getID());
                                String title = (null == bean.getQy() ? "" : bean.getQy());
                                String code = "";
                                topTitle(id, title, code, cellList2);
                            }
                        }

                        if (cellList3.size() <= 0) {
                            topTitle("", "全部价格", "", cellList3);
                            for (int i = 0; i < priceBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.PriceBean bean = priceBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, cellList3);
                            }
                        }
                        // Sale prices go into cellList3 and rent prices go here; tab three and
                        // onItemClick pick between them by class2.
                        if (rentPriceList.size() <= 0) {
                            topTitle("", "全部价格", "", rentPriceList);
                            for (int i = 0; i < rentPriceBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.RentPriceBean bean = rentPriceBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, rentPriceList);
                            }
                        }

                        // Area options come in two sets, sale in areasList and rent in
                        // rentAreaList. The first more-menu heading opens areasList when class2 is
                        // 59 and rentAreaList otherwise.
                        if (areasList.size() <= 0) {
                            topTitle("", "不限", "", areasList);
                            for (int i = 0; i < areaBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.AreaBean bean = areaBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, areasList);
                            }
                        }

                        if (rentAreaList.size() <= 0) {
                            topTitle("", "不限", "", rentAreaList);
                            for (int i = 0; i < rentAreaBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.RentAreaBean bean = rentAreaBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, rentAreaList);
                            }
                        }

                        if (floorList.size() <= 0) {
                            topTitle("", "不限", "", floorList);
                            for (int i = 0; i < floorBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.FloorBean bean = floorBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, floorList);
                            }
                        }

                        if (communityList.size() <= 0) {
                            topTitle("", "不限", "", communityList);
                            for (int i = 0; i < communityBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.CommunityBean bean = communityBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = "";
                                topTitle(id, title, code, communityList);
                            }
                        }

                        // Three type lists, one for each class2 case, all built from ID and
                        // Class2Name with empty codes.
                        if (sellTypeList.size() <= 0) {
                            topTitle("", "不限", "", sellTypeList);
                            for (int i = 0; i < xinfanglist.size(); i++) {
                                HouseSearchBean.ResultBean.SellTypeBean bean = xinfanglist.get(i);
                                String id = (bean.getID() == null ? "" : bean.getID());
                                String title = (bean.getClass2Name() == null ? "" : bean.getClass2Name());
                                String code = "";
                                topTitle(id, title, code, sellTypeList);
                            }
                        }

                        if (rentTypeList.size() <= 0) {
                            topTitle("", "不限", "", rentTypeList);
                            for (int i = 0; i < zufanglist.size(); i++) {
                                HouseSearchBean.ResultBean.RentTypeBean bean = zufanglist.get(i);
                                String id = (bean.getID() == null ? "" : bean.getID());
                                String title = (bean.getClass2Name() == null ? "" : bean.getClass2Name());
                                String code = "";
                                topTitle(id, title, code, rentTypeList);
                            }
                        }

                        if (qiuzuTypeList.size() <= 0) {
                            topTitle("", "不限", "", qiuzuTypeList);
                            for (int i = 0; i < qiuzufangList.size(); i++) {
                                HouseSearchBean.ResultBean.RentTypeBean bean = qiuzufangList.get(i);
                                String id = (bean.getID() == null ? "" : bean.getID());
                                String title = (bean.getClass2Name() == null ? "" : bean.getClass2Name());
                                String code = "";
                                topTitle(id, title, code, qiuzuTypeList);
                            }
                        }

                        if (mediaList.size() <= 0) {
                            topTitle("", "不限", "", mediaList);
                            for (int i = 0; i < mediationBeans.size(); i++) {
                                HouseSearchBean.ResultBean.MediationBean bean = mediationBeans.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = "";
                                topTitle(id, title, code, mediaList);
                            }
                        }

                        if (roomList.size() <= 0) {
                            topTitle("", "不限", "", roomList);
                            for (int i = 0; i < roomBeanList.size(); i++) {
                                HouseSearchBean.ResultBean.AreaBean bean = roomBeanList.get(i);
                                String id = (bean.getId() == null ? "" : bean.getId());
                                String title = (bean.getName() == null ? "" : bean.getName());
                                String code = (bean.getCode() == null ? "" : bean.getCode());
                                topTitle(id, title, code, roomList);
                            }
                        }

                        // Going through the handler makes getList bump requestSeq, so a
                        // still-pending answer to the first fetch, sent without a category, is
                        // dropped when it arrives.
                        handler.sendEmptyMessage(100);
                    } else {
                        Toast.makeText(mcontext, houseSearchBean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed options request leaves every option list empty, and the list keeps its
            // default filters.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Car version of the options load. It fetches the car filter options without parameters,
     * builds the type, brand, price and more-menu lists, and fills the brand picker.
     */
    private void initCarList() {
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Ershouche/package_car_info", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("area",responseInfo.result);
                try {
                    CarSearchBean carSearchBean = new Gson().fromJson(responseInfo.result, CarSearchBean.class);
                    if (carSearchBean.getStatus() == 200) {
                        CarSearchBean.ResultBean resultBean = carSearchBean.getResult();
                        List<CarSearchBean.ResultBean.RegionBean> regionBeans = resultBean.getRegion();
                        List<CarSearchBean.ResultBean.MediationBean> mediationBeans = resultBean.getMediation();
                        List<CarSearchBean.ResultBean.AgeBean> ageBeans = resultBean.getAge();
                        List<CarSearchBean.ResultBean.PriceBean> priceBeans = resultBean.getPrice();
                        List<CarSearchBean.ResultBean.BrandBean> brandBeans = resultBean.getBrand();
                        List<CarSearchBean.ResultBean.CommonBrandBean> commonBrandBeans = resultBean.getCommon_brand();

                        List<CarSearchBean.ResultBean.BsqBean> bsqBeans = resultBean.getBsq();
                        List<CarSearchBean.ResultBean.TypesBean> typesBeans = resultBean.getTypes();
                        List<CarSearchBean.ResultBean.MileageBean> mileageBeans = resultBean.getMileage();
                        List<CarSearchBean.ResultBean.ColorBean> colorBeans = resultBean.getColor();
                        List<CarSearchBean.ResultBean.PlBean> plBeans = resultBean.getPl();

                        // Car types back tab one; picking row 0 sets typeId to the placeholder's
                        // empty id.
                        if (cellList1.size() <= 0) {
                            topTitle("", "全部车型", "", cellList1);
                            for (int i = 0; i < typesBeans.size(); i++) {
                                String id = (typesBeans.get(i).getId() == null ? "" : typesBeans.get(i).getId());
                                String title = (typesBeans.get(i).getName() == null ? "" : typesBeans.get(i).getName());
                                String code = (typesBeans.get(i).getCode() == null ? "" : typesBeans.get(i).getCode());
                                topTitle(id, title, code, cellList1);
                            }
                        }

                        if (cellList2.size() <= 0) {
                            topTitle("", "全部品牌", "", cellList2);
                            for (int i = 0; i < brandBeans.size(); i++) {
                                String id = (brandBeans.get(i).getId() == null ? "" : brandBeans.get(i).getId());
                                String title = (brandBeans.get(i).getBrand() == null ? "" : brandBeans.get(i).getBrand());
                                String code = "";
                                topTitle(id, title, code, cellList2);
                            }
                        }

                        // Unlike the other lists, the common brands are appended with no emptiness
                        // check and carry the brand code as their id. getList sends that id as the
                        // brand when hot is true.
                        for (int i = 0; i < commonBrandBeans.size(); i++) {
                            String id = (commonBrandBeans.get(i).getCode() == null ? "" : commonBrandBeans.get(i).getCode());
                            String title = (commonBrandBeans.get(i).getName() == null ? "" : commonBrandBeans.get(i).getName());
                            String code = "";
                            topTitle(id, title, code, cellListR2);
                        }

                        // setHotCity receives the same common brand list that built cellListR2, in
                        // the same order, and setCityData receives the full brand list.
                        allCity = carSearchBean.getResult().getBrand();
                        mAdapter.setHotCity(carSearchBean.getResult().getCommon_brand());
                        setCityData(allCity);
                        // Runs on each successful load and binds the index bar to mDatas, which
                        // now holds the appended brands.
                        setIndexBar(mManager);

                        if (cellList3.size() <= 0) {
                            topTitle("", "不限", "", cellList3);
                            for (int i = 0; i < priceBeans.size(); i++) {
                                String id = (priceBeans.get(i).getId() == null ? "" : priceBeans.get(i).getId());
                                String title = (priceBeans.get(i).getName() == null ? "" : priceBeans.get(i).getName());
                                String code = (priceBeans.get(i).getCode() == null ? "" : priceBeans.get(i).getCode());
                                topTitle(id, title, code, cellList3);
                            }
                        }

                        if (ageList.size() <= 0) {
                            topTitle("", "不限", "", ageList);
                            for (int i = 0; i < ageBeans.size(); i++) {
                                String id = (ageBeans.get(i).getId() == null ? "" : ageBeans.get(i).getId());
                                String name = (ageBeans.get(i).getName() == null ? "" : ageBeans.get(i).getName());
                                String code = (ageBeans.get(i).getCode() == null ? "" : ageBeans.get(i).getCode());
                                topTitle(id, name, code, ageList);
                            }
                        }

                        if (plList.size() <= 0) {
                            topTitle("", "不限", "", plList);
                            for (int i = 0; i < plBeans.size(); i++) {
                                String id = (plBeans.get(i).getId() == null ? "" : plBeans.get(i).getId());
                                String name = (plBeans.get(i).getName() == null ? "" : plBeans.get(i).getName());
                                String code = (plBeans.get(i).getCode() == null ? "" : plBeans.get(i).getCode());
                                topTitle(id, name, code, plList);
                            }
                        }

                        if (mileageList.size() <= 0) {
                            topTitle("", "不限", "", mileageList);
                            for (int i = 0; i < mileageBeans.size(); i++) {
                                String id = (mileageBeans.get(i).getId() == null ? "" : mileageBeans.get(i).getId());
                                String name = (mileageBeans.get(i).getName() == null ? "" : mileageBeans.get(i).getName());
                                String code = (mileageBeans.get(i).getCode() == null ? "" : mileageBeans.get(i).getCode());
                                topTitle(id, name, code, mileageList);
                            }
                        }

                        if (bsqList.size() <= 0) {
                            topTitle("", "不限", "", bsqList);
                            for (int i = 0; i < bsqBeans.size(); i++) {
                                String id = (bsqBeans.get(i).getId() == null ? "" : bsqBeans.get(i).getId());
                                String name = (bsqBeans.get(i).getName() == null ? "" : bsqBeans.get(i).getName());
                                String code = (bsqBeans.get(i).getCode() == null ? "" : bsqBeans.get(i).getCode());
                                topTitle(id, name, code, bsqList);
                            }
                        }

                        if (colorList.size() <= 0) {
                            topTitle("", "不限", "", colorList);
                            for (int i = 0; i < colorBeans.size(); i++) {
                                String id = (colorBeans.get(i).getId() == null ? "" : colorBeans.get(i).getId());
                                String name = (colorBeans.get(i).getName() == null ? "" : colorBeans.get(i).getName());
                                String code = "";
                                topTitle(id, name, code, colorList);
                            }
                        }

                        if (regionList.size() <= 0) {
                            topTitle("", "全部区域", "", regionList);
                            for (int i = 0; i < regionBeans.size(); i++) {
                                String id = (regionBeans.get(i).getID() == null ? "" : regionBeans.get(i).getID());
                                String name = (regionBeans.get(i).getQy() == null ? "" : regionBeans.get(i).getQy());
                                String code = "";
                                topTitle(id, name, code, regionList);
                            }
                        }

                        if (mediaList.size() <= 0) {
                            topTitle("", "不限", "", mediaList);
                            for (int i = 0; i < mediationBeans.size(); i++) {
                                // Mediation ids arrive here as ints and are stored as strings,
                                // like the ids in the other lists.
                                int id = (mediationBeans.get(i).getId());
                                String name = (mediationBeans.get(i).getName() == null ? "" : mediationBeans.get(i).getName());
                                String code = "";
                                topTitle(id + "", name, code, mediaList);
                            }
                        }
                    } else {
                        // A non-200 status shows the server's error text, and nothing else
                        // changes.
                        WinToast.makeText(mcontext, carSearchBean.getErrstring()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Appends one PopItem with the given id, label and code to itemList. Empty strings stand for
     * missing values, and each placeholder row is built with an empty id and code, which getList
     * then sends as no filter.
     */
    public void topTitle(String id, String title, String code, List<PopItem> itemList) {
        item = new PopItem();
        item.setId(id);
        item.setName(title);
        item.setCode(code);
        itemList.add(item);
    }

    /**
     * Sends the current page and filters and merges the answer into beans. Progress is shown
     * first. Only the response whose seq is still current dismisses it, but any failure dismisses
     * it too.
     */
    public void getList() {
        // A first-page fetch jumps back to the top; load-more keeps the position.
        if (1 == page) recycleView.scrollToPosition(0);
        showProgress();
        // Taken before the request is built, so a second getList started before this one answers
        // makes this seq stale.
        final int seq = ++requestSeq;
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageSize + "");
        params.addBodyParameter("class1", class1);
        String url = "";
        if (type.equals("car")) {
            //车搜索
            url = "Ershouche/CarBusinessDetail";
            // Car requests send class2 45 and read brand and price from the tab positions, not
            // from stored codes.
            params.addBodyParameter("class2", "45");
            // Brand is sent only for a hot pick or a non-placeholder row of the full list. With
            // hot false and popType2pos 3, cellList2 row 3's id is sent. With hot true and
            // popType2pos 0, cellListR2 row 0's id is sent, since that list has no placeholder.
            if (hot || popType2pos > 0) {
                if (hot)//热门品牌
                    params.addBodyParameter("brand", cellListR2.get(popType2pos).getId());
                else
                    params.addBodyParameter("brand", cellList2.get(popType2pos).getId());
            }
            // Row 0 is the placeholder, so position 0 sends no price.
            if (popType3pos > 0) {
                params.addBodyParameter("price", cellList3.get(popType3pos).getCode());//价格
            }
            // The more-menu filters are sent even when empty.
            params.addBodyParameter("pl", plCode);
            params.addBodyParameter("mileage", mileageCode);
            params.addBodyParameter("bsq", bsqCode);
            params.addBodyParameter("age", ageCode);
            params.addBodyParameter("color", colorId);
            params.addBodyParameter("region", areaId);
            params.addBodyParameter("mediation", mediaId);
            params.addBodyParameter("types", typeId);
        } else if (type.equals("house")) {
            //房搜索
            url = "Ershoufang/HouseBusinessDetail";
            // House filters all come from strings stored by onItemClick; empty strings are sent as
            // they are.
            params.addBodyParameter("class2", class2);
            params.addBodyParameter("area", areaId);
            params.addBodyParameter("region", areaCode);
            params.addBodyParameter("lc", floorCode);
            params.addBodyParameter("room", roomCode);
            params.addBodyParameter("xq", communityId);
            params.addBodyParameter("class3", typeId);
            params.addBodyParameter("price", priceCode);
            params.addBodyParameter("mediation", mediaId);
        }
        HttpUtils httpUtils = new HttpUtils();
        // url holds only the car or house path. Any other type posts to the base path with no
        // suffix.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // A stale answer is skipped entirely, including finishing the refresh gestures,
                // which the latest request does instead.
                if (seq != requestSeq) return;
                dismissProgress();
                Log.e("renzheng",responseInfo.result);
                try {
                    // Both gestures are finished before parsing, so a parse error does not leave
                    // their spinners running.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();

                    RenzhengMessBean bean = new Gson().fromJson(responseInfo.result, RenzhengMessBean.class);
                    // The agency block is read only after the status check succeeds.
                    if (bean.getStatus() == 200) {
                        RenzhengMessBean.ResultBean.AgencyBean agencyBean = bean.getResult().getAgency();
                        // A first page replaces everything. The rows are cleared, and the header
                        // is rebuilt from this response's agency block with the current canRefush.
                        if (1 == page) {
                            beans.clear();
                            agencyBean.setCanRefush(canRefush);
                            adapter.setHeader(agencyBean);
                        }
                        // An empty first page clears every row. An empty later page keeps the rows
                        // and turns load-more off.
                        if (bean.getResult().getList().size() == 0) {
                            if (1 == page) beans.clear(); else ishasMore = false;
                            adapter.notifyDataSetChanged();

                        } else {
                            // The share text and screen title come from the agency, but only when
                            // this page has rows; an empty page keeps the earlier values.
                            shareTitle = agencyBean.getCompany_name() == null ? "" : agencyBean.getCompany_name();
                            shareDes = agencyBean.getAboutus() == null ? "" : agencyBean.getAboutus();
                            setTitle(shareTitle);
                            list.clear();
                            // The old list is cleared and then replaced by the response's picture
                            // list. If that list is empty, one empty string is added so share()
                            // takes its launcher-icon branch.
                            list = agencyBean.getPic();
                            if (list.size() == 0) list.add("");

                            // getTotal is compared with the page number. With a total of 3, pages
                            // 1 to 3 append their rows and keep load-more on, while page 4 appends
                            // nothing and turns it off.
                            if (bean.getResult().getPage().getTotal() >= page) {
                                ishasMore = true;
                                beans.addAll(bean.getResult().getList());
                            } else
                                ishasMore = false;
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any exception while reading the response, such as a missing result block,
                    // empties the rows, even on a load-more page.
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Load-more advanced page before the request, so a failure of the latest request
                // moves it back and the next gesture asks for the same page. Page 1 is never
                // lowered.
                if (seq == requestSeq && page > 1) page--;
                dismissProgress();
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefresh();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
     }
        });
    }

    /**
     * Opens the share panel with the agency name and description stored by getList. The image is
     * the first picture path joined to the site root, or the launcher icon when there is no path
     * or it is empty. Outcomes arrive at onResult, onError and onCancel.
     */
    public void share() {
        if (null == list)
            list = new ArrayList<>();
        UMImage image;
        if (list.size() > 0) {
            if (!list.get(0).equals("")) {
                String logo = "https://www.portal.example/" + list.get(0);
                image = new UMImage(this, logo);
            } else
                image = new UMImage(this, R.mipmap.ic_launcher);
        } else
            image = new UMImage(this, R.mipmap.ic_launcher);

        // The shared link is built from the id extra, not from any response field.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(shareDes)
                .withTitle(shareTitle)
                .withMedia(image)
                .withTargetUrl("https://m.portal.example/ocert/" + id)
                .setCallback(this)
                .open();
    }

    /**
     * Handles the share button and the search button of the more menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right2:
                share();
                break;
            // The arrow icon is chosen from isShow before dismiss runs, then page 1 is fetched.
            // Picks inside the more menu do not fetch by themselves, so this button, or any later
            // fetch, is what sends them.
            case R.id.btn_search:
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                page = 1;
                getList();
                break;
        }
    }

    /**
     * True when the brand came from the common brand list, so getList reads cellListR2 instead of
     * cellList2. Only the picker callbacks set it.
     */
    boolean hot = false;

    /**
     * Resets the arrow of the tab whose menu closed. States 4 and 5 both belong to the more menu,
     * so either one resets the fourth arrow.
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
    }

    /**
     * Handles row taps from both menus, branching on popCellSelect. States 1 to 3 store the pick,
     * close popMenu and fetch page 1. State 4 opens the tapped heading's option list, and state 5
     * stores the option, writes its label onto the heading and returns to the headings without
     * fetching.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popCellSelect == 1) {
            //第一个popupMenu
            canRefush = false;
            popType1pos = position;
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            tv_allfenlei.setText(cellList1.get(position).getName());
            // Cars store the type id. Houses switch class2 and reset the filters whose option
            // lists depend on it.
            if (type.equals("car")) {
                typeId = cellList1.get(position).getId();
            } else {
                class2 = cellList1.get(position).getId();
                // Once set, area and type positions go back to 0 rather than -1, so the next pick
                // clears the mark on row 0 of whichever list is then open.
                if (areaPos != -1) {
                    areaCode = "";
                    areaPos = 0;
                }
                // popType3pos starts at 0 and only ever takes list positions, so this reset always
                // runs and district and price return to their first entries.
                if (popType3pos != -1) {
                    tv_allarea.setText("全部地区");
                    areaId = "";
                    popType2pos = 0;
                    tv_alltingshi.setText("全部价格");
                    popType3pos = 0;
                    priceCode = "";
                }
                if (typePos != -1) {
                    typeId = "";
                    typePos = 0;
                }
                // Headings 0 and 4 of the house set are area and category, whose option lists
                // change with class2, so their child labels are cleared. This needs at least five
                // headings, and the house set has six.
                if (cellList4.size() > 0) {
                    if (null != cellList4.get(0).getChildName() && !cellList4.get(0).getChildName().equals(""))
                        cellList4.get(0).setChildName("");
                    if (null != cellList4.get(4).getChildName() && !cellList4.get(4).getChildName().equals(""))
                        cellList4.get(4).setChildName("");
                }
            }
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 2) {
            //第二个popupMenu
            canRefush = false;
            // Tab two is reached only for houses, because TwoOperate opens the brand picker for
            // cars. The row id goes into areaId and the label onto tv_allarea.
            popType2pos = position;
            areaId = cellList2.get(position).getId();
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 3) {
            //第三个popupMenu
            canRefush = false;
            // The position is stored first, and getList reads it directly as the car price row.
            // Houses instead copy the code from the list matching class2. In the last branch the
            // type list entries have empty codes, so priceCode becomes empty.
            popType3pos = position;
            if (type.equals("car")) {
                tv_alltingshi.setText(cellList3.get(position).getName());
                ivclass_3.setImageResource(R.drawable.pic_message_normal);

            } else {
                if (class2.equals("59")) {
                    //售房
                    popMenu.initListItem(cellList3);
                    tv_alltingshi.setText(cellList3.get(position).getName());
                    priceCode = cellList3.get(position).getCode();
                } else if (class2.equals("61")) {
                    //出租
                    popMenu.initListItem(rentPriceList);
                    tv_alltingshi.setText(rentPriceList.get(position).getName());
                    priceCode = rentPriceList.get(position).getCode();
                } else {
                    //求购求租
                    popMenu.initListItem(qiuzuTypeList);
                    tv_alltingshi.setText(qiuzuTypeList.get(position).getName());
                    priceCode = qiuzuTypeList.get(position).getCode();
                }
            }
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 4) {
            // The heading tap is recorded on the heading through setSelectPos. Its option list
            // then replaces the headings in popMenuMore, and the state moves to 5.
            popType4pos = position;
            cellList4.get(position).setSelectPos(popType4pos);
            if (type.equals("car")) {
                //二手车
                if (popType4pos == 0) { //车龄
                    popMenuMore.initListItem(ageList);
                } else if (popType4pos == 1) {
                    popMenuMore.initListItem(plList);
                } else if (popType4pos == 2) {
                    popMenuMore.initListItem(mileageList);
                } else if (popType4pos == 3) {
                    popMenuMore.initListItem(bsqList);
                } else if (popType4pos == 4) {
                    popMenuMore.initListItem(colorList);
                } else if (popType4pos == 5) {
                    popMenuMore.initListItem(regionList);
                } else if (popType4pos == 6) {
                    popMenuMore.initListItem(mediaList);
                }
            } else {
                //二手房
                if (popType4pos == 0) { //面积
                    if (class2.equals("59")) {
                        //售房
                        popMenuMore.initListItem(areasList);
                    } else {
                        popMenuMore.initListItem(rentAreaList);
                    }
                } else if (popType4pos == 1) {
                    popMenuMore.initListItem(floorList);
                } else if (popType4pos == 2) {
                    popMenuMore.initListItem(roomList);
                } else if (popType4pos == 3) {
                    popMenuMore.initListItem(communityList);
                } else if (popType4pos == 4) {
                    if (class2.equals("59")) {
                        //房屋类型
                        popMenuMore.initListItem(sellTypeList);
                    } else if (class2.equals("61")) {
                        //出租
                        popMenuMore.initListItem(rentTypeList);
                    } else {
                        //求租
                        popMenuMore.initListItem(qiuzuTypeList);
                    }
                } else if (popType4pos == 5) {
                    popMenuMore.initListItem(mediaList);
                }
            }
            // Showing the menu again at the anchor keeps it open with the new list.
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {
            // Each branch repeats the same steps: take the label, clear the mark on the previously
            // picked row, store the code or id, mark the new row with its own position and
            // remember that position. For example, with ageList picked at 2 and then at 4, row 2
            // is reset to -1 and row 4 gets 4.
            String childName = "";
            if (type.equals("car")) {
                //二手车
                if (popType4pos == 0) { //车龄
                    childName = ageList.get(position).getName();
                    if (agePos != -1) ageList.get(agePos).setSelectPos(-1);
                    ageCode = ageList.get(position).getCode();
                    ageList.get(position).setSelectPos(position);
                    agePos = position;
                } else if (popType4pos == 1) {
                    childName = plList.get(position).getName();
                    if (plPos != -1) plList.get(plPos).setSelectPos(-1);
                    plCode = plList.get(position).getCode();
                    plList.get(position).setSelectPos(position);
                    plPos = position;
                } else if (popType4pos == 2) {
                    childName = mileageList.get(position).getName();
                    if (milePos != -1) mileageList.get(milePos).setSelectPos(-1);
                    mileageCode = mileageList.get(position).getCode();
                    mileageList.get(position).setSelectPos(position);
                    milePos = position;
                } else if (popType4pos == 3) {
                    childName = bsqList.get(position).getName();
                    if (bsqPos != -1) bsqList.get(bsqPos).setSelectPos(-1);
                    bsqCode = bsqList.get(position).getCode();
                    bsqList.get(position).setSelectPos(position);
                    bsqPos = position;
                } else if (popType4pos == 4) {
                    childName = colorList.get(position).getName();
                    if (colorPos != -1) colorList.get(colorPos).setSelectPos(-1);
                    colorId = colorList.get(position).getId();
                    colorList.get(position).setSelectPos(position);
                    colorPos = position;
                } else if (popType4pos == 5) {
                    childName = regionList.get(position).getName();
                    if (areaPos != -1) regionList.get(areaPos).setSelectPos(-1);
                    areaId = regionList.get(position).getId();
                    regionList.get(position).setSelectPos(position);
                    areaPos = position;
                } else if (popType4pos == 6) {
                    childName = mediaList.get(position).getName();
                    if (mediaPos != -1) mediaList.get(mediaPos).setSelectPos(-1);
                    mediaId = mediaList.get(position).getId();
                    mediaList.get(position).setSelectPos(position);
                    mediaPos = position;
                }
            } else {
                //二手房
                if (popType4pos == 0) { //面积
                    // Uses the same class2 test as state 4, so the list read here is the one that
                    // was shown; both area lists share areaPos.
                    if (class2.equals("59")) {
                        //售房
                        childName = areasList.get(position).getName();
                        if (areaPos != -1) areasList.get(areaPos).setSelectPos(-1);
                        areaCode = areasList.get(position).getCode();
                        areasList.get(position).setSelectPos(position);
                    } else {
                        childName = rentAreaList.get(position).getName();
                        if (areaPos != -1) rentAreaList.get(areaPos).setSelectPos(-1);
                        areaCode = rentAreaList.get(position).getCode();
                        rentAreaList.get(position).setSelectPos(position);
                    }
                    areaPos = position;
                } else if (popType4pos == 1) {
                    childName = floorList.get(position).getName();
                    if (floorPos != -1) floorList.get(floorPos).setSelectPos(-1);
                    floorCode = floorList.get(position).getCode();
                    floorList.get(position).setSelectPos(position);
                    floorPos = position;
                } else if (popType4pos == 2) {
                    childName = roomList.get(position).getName();
                    if (roomPos != -1) roomList.get(roomPos).setSelectPos(-1);
                    roomCode = roomList.get(position).getCode();
                    roomList.get(position).setSelectPos(position);
                    roomPos = position;
                } else if (popType4pos == 3) {
                    childName = communityList.get(position).getName();
                    if (xiaoquPos != -1) communityList.get(xiaoquPos).setSelectPos(-1);
                    communityId = communityList.get(position).getId();
                    communityList.get(position).setSelectPos(position);
                    xiaoquPos = position;
                } else if (popType4pos == 4) {
                    if (class2.equals("59")) {
                        //房屋类型
                        childName = sellTypeList.get(position).getName();
                        // typePos is cleared in whichever type list matches class2 now, even if it
                        // was set while another list was open.
                        if (typePos != -1) sellTypeList.get(typePos).setSelectPos(-1);
                        typeId = sellTypeList.get(position).getId();
                        sellTypeList.get(position).setSelectPos(position);
                    } else if (class2.equals("61")) {
                        //出租
                        childName = rentTypeList.get(position).getName();
                        if (typePos != -1) rentTypeList.get(typePos).setSelectPos(-1);
                        typeId = rentTypeList.get(position).getId();
                        rentTypeList.get(position).setSelectPos(position);
                    } else {
                        //求租
                        childName = qiuzuTypeList.get(position).getName();
                        if (typePos != -1) qiuzuTypeList.get(typePos).setSelectPos(-1);
                        typeId = qiuzuTypeList.get(position).getId();
                        qiuzuTypeList.get(position).setSelectPos(position);
                    }
                    typePos = position;
                } else if (popType4pos == 5) {
                    childName = mediaList.get(position).getName();
                    if (mediaPos != -1) mediaList.get(mediaPos).setSelectPos(-1);
                    mediaId = mediaList.get(position).getId();
                    mediaList.get(position).setSelectPos(position);
                    mediaPos = position;
                }
            }
            // The chosen label appears under its heading and the headings are shown again; state 4
            // lets the next tap open another heading.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
    }

    /**
     * move is set by recycleScroll when the target was below the screen, and is read once by the
     * scroll listener to finish the scroll.
     */
    private boolean move = false;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Scrolls so that the item at position ends up height pixels below the top of the list. Items
     * at or above the first visible row are only jumped to, and items on screen move in one
     * scrollBy. Items below the screen are first jumped into view and then corrected by a scroll
     * listener once layout has placed them.
     */
    public void recycleScroll(final int position, final int height) {
        final LinearLayoutManager manager = (LinearLayoutManager) recycleView.getLayoutManager();
        int fir = manager.findFirstVisibleItemPosition();
        int end = manager.findLastVisibleItemPosition();
        // Jump only; no height offset is applied in this branch.
        if (position <= fir) {
            recycleView.scrollToPosition(position);
        } else if (position <= end) {
            // The item is on screen, and its child index is position minus the first visible position.
            // With fir 2, position 3 and height 100, child 1 is used and the list scrolls by its top
            // minus 100. That leaves the item 100 px below the list top.
            int top = recycleView.getChildAt(position - fir).getTop() - height;
            recycleView.scrollBy(0, top);
        } else {
            // The jump only brings the item into view at the bottom edge; the listener below
            // finishes the move on the next onScrolled.
            recycleView.scrollToPosition(position);
            move = true;
        }
        /*调用addOnScrollListener滚到指定位置*/
        if (scrollListener != null) recycleView.removeOnScrollListener(scrollListener);
        // The previous listener is removed first so repeated calls do not stack listeners that
        // each hold an old position and height.
        recycleView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //  dx   dy  水平和垂直方向滑动的距离 （负数左右滚动）
                if (move) {
                    move = false;
                    /*获取要置顶的项在当前屏幕的位置，n是索引值*/
                    int n = position - manager.findFirstVisibleItemPosition();
                    // If the item is not yet a laid-out child, the bounds check skips the final
                    // scroll, and move is already false.
                    if (0 <= n && n < recyclerView.getChildCount()) {
                        /*获取要置顶的项顶部离RecyclerView顶部的距离*/
                        int scheight = recyclerView.getChildAt(n).getTop() - height;
                        /*最后的移动*/
                        recyclerView.scrollBy(0, scheight);
                    }
                }
            }
        });
    }

    /**
     * Tab one: stores the header views it receives and scrolls position 1 to hight pixels below
     * the top. It then loads the category list into popMenu with the current pick selected and
     * shows it under the anchor.
     */
    @Override
    public void OneOperate(int hight, LinearLayout lt_linepxu, ImageView ivclass_1, TextView tv_allfenlei, TextView tv_allarea, TextView tv_alltingshi, TextView tv_alltype) {
        this.lt_linepxu = lt_linepxu;
        this.ivclass_1 = ivclass_1;
        this.tv_allfenlei = tv_allfenlei;
        this.tv_alltingshi = tv_alltingshi;
        this.tv_allarea = tv_allarea;
        this.tv_alltype = tv_alltype;
        recycleScroll(1, hight);
        popMenu.initListItem(cellList1);
        popCellSelect = 1;
        popMenu.setSelectpos(popType1pos);
        popMenu.showAsDropDown(lt_linepxu);
        // The arrow icon follows whether the menu reports itself as shown right after
        // showAsDropDown.
        if (popMenu.isShow()) {
            ivclass_1.setImageResource(R.drawable.pic_message_check);
        } else {
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        }
    }

    /**
     * Tab two stores only ivclass_2 among the icons. For cars it toggles the full-screen brand
     * picker instead of popMenu, so popCellSelect is left unchanged on that path.
     */
    @Override
    public void TwoOperate(int hight, LinearLayout lt_linepxu, ImageView ivclass_2, TextView tv_allfenlei,
                           TextView tv_allarea, TextView tv_alltingshi, TextView tv_alltype) {
        this.lt_linepxu = lt_linepxu;
        this.tv_allfenlei = tv_allfenlei;
        this.tv_alltingshi = tv_alltingshi;
        this.tv_allarea = tv_allarea;
        this.tv_alltype = tv_alltype;
        this.ivclass_2 = ivclass_2;
        recycleScroll(1, hight);
        if (type.equals("car")) {
            if (pop.isShowing()) {
                pop.dismiss();
            } else pop.showAsDropDown(lt_linepxu);
        } else {
            popMenu.initListItem(cellList2);
            popCellSelect = 2;
            popMenu.setSelectpos(popType2pos);
            popMenu.showAsDropDown(lt_linepxu);
            if (popMenu.isShow()) {
                ivclass_2.setImageResource(R.drawable.pic_message_check);
            } else {
                ivclass_2.setImageResource(R.drawable.pic_message_normal);
            }
        }
    }

    /**
     * Tab three shows the price list matching the type and class2, and for houses also relabels
     * tv_alltingshi from that list.
     */
    @Override
    public void ThreeOperate(int hight, LinearLayout lt_linepxu, ImageView ivclass_3, TextView tv_allfenlei, TextView tv_allarea,
                             TextView tv_alltingshi, TextView tv_alltype) {
        this.lt_linepxu = lt_linepxu;
        this.tv_allfenlei = tv_allfenlei;
        this.tv_alltingshi = tv_alltingshi;
        this.tv_allarea = tv_allarea;
        this.tv_alltype = tv_alltype;
        this.ivclass_3 = ivclass_3;
        recycleScroll(1, hight);
        if (type.equals("car")) {
            popMenu.initListItem(cellList3);
        } else {
            // Opening the price menu for houses shows the selected label of whichever list matches
            // the current class2.
            if (class2.equals("59")) {
                //售房
                popMenu.initListItem(cellList3);
                // popType3pos may come from a longer list picked under a different class2, so it
                // is checked against this list's size before reading.
                if (popType3pos < cellList3.size())
                    tv_alltingshi.setText(cellList3.get(popType3pos).getName());
            } else if (class2.equals("61")) {
                //出租
                popMenu.initListItem(rentPriceList);
                if (popType3pos < rentPriceList.size())
                    tv_alltingshi.setText(rentPriceList.get(popType3pos).getName());
            } else {
                //求购求租
                popMenu.initListItem(qiuzuTypeList);
                if (popType3pos < qiuzuTypeList.size())
                    tv_alltingshi.setText(qiuzuTypeList.get(popType3pos).getName());
            }
        }
        // Setting state 3 before any row is tapped makes onItemClick store the pick as a price.
        popCellSelect = 3;
        popMenu.setSelectpos(popType3pos);
        popMenu.showAsDropDown(lt_linepxu);
        if (popMenu.isShow()) {
            ivclass_3.setImageResource(R.drawable.pic_message_check);
        } else {
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        }
    }

    /**
     * Tab four opens popMenuMore on the headings with the last tapped heading selected, and state
     * 4 makes the next row tap open that heading's options.
     */
    @Override
    public void FourOperate(int hight, LinearLayout lt_linepxu, ImageView ivclass_4, TextView tv_allfenlei,
                            TextView tv_allarea, TextView tv_alltingshi, TextView tv_alltype) {
        this.lt_linepxu = lt_linepxu;
        this.tv_allfenlei = tv_allfenlei;
        this.tv_alltingshi = tv_alltingshi;
        this.tv_allarea = tv_allarea;
        this.tv_alltype = tv_alltype;
        this.ivclass_4 = ivclass_4;
        recycleScroll(1, hight);
        popMenuMore.initListItem(cellList4);
        popCellSelect = 4;
        popMenuMore.setSelectpos(popType4pos);
        popMenuMore.showAsDropDown(lt_linepxu);
        if (popMenuMore.isShow()) {
            ivclass_4.setImageResource(R.drawable.pic_message_check);
        } else {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }
    }

    /**
     * This callback does nothing here; the search button is handled through onClick.
     */
    @Override
    public void BtnSearch(Button btn_search){}

    /**
     * Each share outcome only shows a short toast.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
    }
    /**
     * Brand picker popup used by tab two for cars, created once in showPopUp.
     */
    Solve7PopupWindow pop = null;

    /**
     * 显示PopupWindow
     */
    private void showPopUp() {
        // Builds the brand picker, a full-screen popup with a brand list and a side index, which
        // closes on a tap on viewQ or outside it.
        View view = View.inflate(this, R.layout.pop_chexing, null);
        pop = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.popwin_anim_style2);
        // Focusable with outside touch and a background drawable set, so the back key or a touch
        // outside closes the popup.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        mRv = (RecyclerView) view.findViewById(R.id.rv);

        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        View viewQ = view.findViewById(R.id.viewQ);
        viewQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // The adapter wraps mDatas, which stays empty until setCityData fills it from the car
        // options, and it reports clicks to this activity.
        mRv.setAdapter(mAdapter = new CityAdapter(this, mDatas, this));
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//初始化HintTextView
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);
    }
    /**
     * The all-brands row clears the brand filter by returning to position 0 of the full list with
     * hot false, then fetches page 1.
     */
    @Override
    public void onLocationCityClick(View view) {
        hot=false;
        popType2pos=0;
        tv_allarea.setText("全部品牌");
        page = 1;
        getList();
        pop.dismiss();
    }

    /**
     * A common brand. position indexes cellListR2, which has no placeholder, so even position 0 is
     * sent as a brand.
     */
    @Override
    public void onHotCityClick(View view, int position) {
        Log.e("post","-----------------热门-----------------");
        hot=true;
        popType2pos = position;
        // tv_allarea was already stored by TwoOperate, which is the callback that opens this
        // picker.
        tv_allarea.setText(cellListR2.get(position).getName());
        page = 1;
        getList();
        pop.dismiss();
    }
    /**
     * A brand from the full list. position indexes cellList2, whose row 0 is the all-brands
     * placeholder that getList skips.
     */
    @Override
    public void onCityItemClick(View view, int position) {
        Log.e("post","-----------------全部-----------------");
        hot=false;
        popType2pos = position;
        tv_allarea.setText(cellList2.get(position).getName());
        page = 1;
        getList();
        pop.dismiss();
    }

    /**
     * 设置城市数据
     */
    private void setCityData(List<CarSearchBean.ResultBean.BrandBean> list) {
        // Appends one picker row per brand with its letter, name and image, then refreshes the
        // adapter.
        for (int i = 0; i < list.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCityPin(list.get(i).getAlphabet());
            cityBean.setName(list.get(i).getBrand());
            cityBean.setImg(list.get(i).getImg());
            mDatas.add(cityBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化IndexBar
     */
    private void setIndexBar(LinearLayoutManager layoutManager) {
        // Binds the index bar to the hint view, the picker's layout manager and mDatas, and asks
        // it to use real indexes.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(layoutManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas);//设置数据

    }

}
