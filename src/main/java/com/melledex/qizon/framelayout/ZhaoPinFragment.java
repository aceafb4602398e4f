/*
 * Shows a filterable, paged list of job postings and a map of nearby posting locations.
 * onCreateView binds the views and reads the fragment arguments. It then fetches the filter
 * options, a banner ad and the first page of postings, and sets up the AMap view, whose one-shot
 * location fix loads nearby markers. Filter choices made in the drop-down menus are kept in index
 * and id fields that getZhaopinList reads on every request, so a filter change only updates those
 * fields, resets page to 1 and calls it again. popCellSelect records which drop-down is open, so
 * the shared onItemClick and onDismiss callbacks know which list an index refers to.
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
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.intface.MessCallBack2;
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
 * The fragment is its own listener for view clicks, popup dismissal, popup item taps, the map's
 * location source, location-client results and marker info-window taps. Each callback therefore
 * branches on the view id or on popCellSelect.
 */
public class ZhaoPinFragment extends BaseFragment implements View.OnClickListener,
        PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener {

    /*顶部固定框因变量*/
    private EditText et_search;
    /**
     * Horizontal strip of business entries, fed from dataSource through fenleiAdapter.
     */
    RecyclerView recyclerView;
    private TextView tv_searchoffer;
    /**
     * linearLayout is the content inside the HorizontalScrollView. ScrollRunnable compares their
     * widths to decide how far the marquee can travel.
     */
    private LinearLayout linearLayout = null;
    private HorizontalScrollView scrollView = null;
    /**
     * Carries ScrollRunnable's repeated posts. getZhaopinList restarts the chain and onDestroy
     * removes it.
     */
    private final Handler handler = new Handler();//定义一个Handler

    //popuowindow
    private LinearLayout lt_linepxu;
    /**
     * Shown by isFloded while a drop-down is open, and hidden again in onDismiss and on search.
     * Both popup menus also receive this view when they are built.
     */
    private LinearLayout linear_bottom;
    private RelativeLayout rt_1;
    private RelativeLayout rt_2;
    private RelativeLayout rt_3;
    private RelativeLayout rt_4;
    private TextView tv_allfenlei;
    private TextView tv_allarea;
    private TextView tv_alltype;
    private TextView tv_alltingshi;
    private ImageView ivclass_1;
    private ImageView ivclass_2;
    private ImageView ivclass_3;
    private ImageView ivclass_4;

    /**
     * Scratch field that init and topTitle overwrite. Each entry gets a freshly created PopItem
     * before it is added, so earlier list entries are not changed.
     */
    private PopItem item;
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    /**
     * Tells which list a popup tap belongs to: 1 is area, 2 is first-level job category, 6 is
     * second-level job category and 3 is industry. 4 is the group list of the more menu and 5 is
     * the option list inside one group. The value is -1 before any menu opens.
     */
    private int popCellSelect = -1;
    /**
     * popType1pos to popType4pos and popTypeTwopos are selected indexes into cellList1, cellList2,
     * cellList3, cellList4 and cellListTwo, where index 0 is the catch-all entry. The welfare,
     * feature, nature, price and linjin positions index the more-menu option lists and use -1 for
     * no choice, so the previous mark can be cleared.
     */
    private int popType1pos = 0, popType2pos = 0, popType3pos = 0, popType4pos = 0, popTypeTwopos = 0,
            welfarePos = -1, featurePos = -1, naturePos = -1, pricePos = -1, linjinPos = -1;

    /**
     * Single placeholder item given to popMenu in initPop. Every header click replaces it through
     * initListItem.
     */
    private String[] strYyshang = {"请选择"};

    //报名
    private ImageView iv_publis;
    /**
     * Passed to Message2Adapter; initView fixes it to "104".
     */
    private String typeId;//type

    /**
     * Hidden once a keyword search runs or a map marker is picked.
     */
    private LinearLayout zhiweiLinear;

    private MyListView listView;
    private PullToRefreshScrollView listScroll;
    private Message2Adapter adapter;
    /**
     * Banner target filled by getTopImg. ggImg clicks open it only when ggUrl is non-empty.
     */
    String ggUrl = "", ggName = "";
    private ImageView ggImg;

    /**
     * class1 comes from the fragment arguments and goes into every list and banner request. class2
     * stays empty and is sent only with the banner request.
     */
    private String class1, title;
    String class2 = "";
    /**
     * Group labels of the more menu, in a fixed order. onItemClick maps group index 0 to
     * welfareList, 1 to featureList, 2 to natureList, 3 to priceList and 4 to linjinList, and
     * initSearch writes to group 2. Reordering this array means changing those branches too.
     */
    private String[] zhaoPinSearch = {"福利标签", "特色招聘", "工作性质", "薪资要求", "临近点"};
    /**
     * initSearch fills these lists once and init fills cellList4. Each starts with a catch-all
     * entry that has an empty id. cellListTwo is rebuilt whenever a first-level category is
     * chosen.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    private ArrayList<PopItem> cellListTwo = new ArrayList<>();
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    private ArrayList<PopItem> cellList4 = new ArrayList<>();

    private ArrayList<PopItem> priceList = new ArrayList<>();
    private ArrayList<PopItem> natureList = new ArrayList<>();
    private ArrayList<PopItem> welfareList = new ArrayList<>();
    private ArrayList<PopItem> featureList = new ArrayList<>();
    private ArrayList<PopItem> linjinList = new ArrayList<>();

    /**
     * Rows shown by adapter. A page-1 response rebuilds it with bidding rows, then top rows, then
     * regular rows; later pages append.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();

    /**
     * Set to false by onDismiss, isFloded, onItemClick and the search button. initView reads it
     * once to decide whether linear_bottom starts visible.
     */
    private boolean isFolded = false;
    private LinearLayout lin_tab;
    private View view;
    /**
     * Read from the arguments key "all". initSearch uses a value of 1 or 2 to preselect a
     * work-nature option; any other value preselects none.
     */
    private int all = 0;


    /**
     * viewInit must run before initView, because initView writes to the views it binds. The map
     * view is created after both, and init2 attaches the map listeners and turns on location
     * through setUpMap. The host activity becomes the callback only if it implements
     * MessCallBack2.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_house5zhaopin, container, false);
        viewInit();//初始化控件
        initView();
        if (getActivity() != null && getActivity() instanceof MessCallBack2) {
            setCallBack((MessCallBack2) getActivity());
        }
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView must receive the fragment's lifecycle calls. This forwards onCreate with the
        // saved state; onResume, onPause, onSaveInstanceState and onDestroy below forward the
        // rest.
        mapView.onCreate(savedInstanceState);
        init2();

        return view;
    }

    /**
     * Expects non-null arguments carrying class1. Order matters here: init builds cellList4 before
     * initSearch's response writes a preset into cellList4.get(2), and the adapter set in
     * initXlistView must exist when that response starts the first list load.
     */
    public void initView() {
        Bundle bundle = getArguments();
        class1 = bundle.getString("class1");
        title = bundle.getString("title");
        all = bundle.getInt("all", 0);//1、全职；2、兼职
        typeId = "104";
        rt_3.setVisibility(View.VISIBLE);
        tv_allfenlei.setText("工作区域");
        tv_allarea.setText("岗位类别");
        tv_alltingshi.setText("行业类别");
        tv_alltype.setText("更多");
        init();
        // Asynchronous: its success callback builds the filter lists and then loads the first
        // page, so no list request is made directly here.
        initSearch();
        initXlistView();
        setBack();//返回事件
        initPop();
        // isFolded is false on first creation, so linear_bottom starts hidden.
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }
        getTopImg();
    }

    public void setBack() {

        // The back button finishes the host activity instead of popping the fragment.
        ImageButton common_back = (ImageButton) view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });
    }

    /**
     * Applies a nearby-point filter picked from a map marker. The id is matched against linjinList
     * to mark the entry and record linjinPos; if nothing matches, linjinId is still set and sent.
     * Example: marker id "12" equal to linjinList.get(3).getId() gives linjinPos 3 and near=12 on
     * a reload from page 1.
     */
    public void setDitu_v(String id) {
        for (int i = 0; i < linjinList.size(); i++) {
            if (id.equals(linjinList.get(i).getId())) {
                linjinList.get(i).setSelectPos(i);
                linjinPos = i;
            }
        }
        linjinId = id;
        zhiweiLinear.setVisibility(View.GONE);
        page = 1;
        getZhaopinList();
    }

    /**
     * Pull-down reloads from page 1. Pull-up increments page first, and getZhaopinList's failure
     * handler steps it back, so the same page is asked for again on the next pull.
     */
    private void initXlistView() {
        adapter = new Message2Adapter(mcontext, beans, "zhaopin", typeId);
        listView.setAdapter(adapter);
        listScroll.setMode(PullToRefreshBase.Mode.BOTH);
        listScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page = 1;
                getZhaopinList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                page++;
                getZhaopinList();
            }
        });
        // Opens the detail screen for the tapped row with its ID and r_id. position is used
        // directly as an index into beans.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, ZhaoPinOrPhoneDetail5Activity.class);
                intent.putExtra("id", beans.get(position).getID());
                intent.putExtra("r_id", beans.get(position).getR_id());
                intent.putExtra("type", "zhaopin");
                intent.putExtra("title", "招聘信息详情");
                startActivity(intent);
            }
        });
    }

    /**
     * Both menus are sized to the screen width read from DisplayMetrics and are given
     * linear_bottom. This fragment handles their item taps and dismissals. popMenuMore also takes
     * this fragment as its click listener, so view clicks inside it reach onClick alongside the
     * buttons bound in viewInit.
     */
    private void initPop() {
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);

        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);

        popMenuMore.setOnClickListener(this);

    }

    //popdismiss后的监听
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
     * Appends a new entry with the given id, label and code. initSearch and getSecondCate call it
     * first with an empty id, which creates the index-0 catch-all entry that getZhaopinList skips.
     */
    public void topTitle(String id, String cellName, String code, List<PopItem> list) {
        item = new PopItem();
        item.setId(id);
        item.setName(cellName);
        item.setCode(code);
        list.add(item);
    }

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
        zhiweiLinear = (LinearLayout) view.findViewById(R.id.zhiweiLinear);
        iv_publis.setOnClickListener(this);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        ggImg.setOnClickListener(this);
        listView = (MyListView) view.findViewById(R.id.aty_prd_list);
        listScroll = (PullToRefreshScrollView) view.findViewById(R.id.listScroll);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // dataSource and fenleiAdapter are fields declared further down. Field initializers run
        // when the fragment is constructed, so dataSource is already an empty list here. The strip
        // scrolls horizontally.
        fenleiAdapter = new HomeFenleiAdapter(getContext(), dataSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(fenleiAdapter);


    }

    /**
     * Builds the five more-menu groups, with ids "1" to "5" in zhaoPinSearch order, and marks each
     * as a parent. The size check stops a second call from adding them twice.
     */
    private void init() {


        if (cellList4.size() <= 0) {
            for (int i = 0; i < zhaoPinSearch.length; i++) {
                item = new PopItem();
                item.Id = (i + 1) + "";
                item.name = zhaoPinSearch[i];
                item.setIsParent(true);
                cellList4.add(item);
            }

        }

    }

    HomeFenleiAdapter fenleiAdapter;

    /**
     * Shows linear_bottom while a drop-down is open; onDismiss hides it again.
     */
    public void isFloded() {

        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Keyword search. The keyboard is hidden first, and a blank keyword does nothing more.
            // getZhaopinList reads the keyword from et_search itself, so nothing is passed to it.
            case R.id.tv_searchoffer:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
                if (!"".equals(et_search.getText().toString().trim())) {
                    page = 1;
                    getZhaopinList();
                    zhiweiLinear.setVisibility(View.GONE);
                }

                break;
            // Opens the banner link only after getTopImg has stored a non-empty image path.
            case R.id.ggImg:
                if (ggUrl != null && !"".equals(ggUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ggUrl);
                    bundle.putString("name", ggName);
                    gotoActivity(WebActivity.class, bundle);
                }
                break;
            // selUserInfo is inherited from BaseFragment and is called here with "zhaopin".
            case R.id.iv_publis:

                selUserInfo("zhaopin");
                break;
            // Each header case loads its list into the shared popMenu and sets popCellSelect
            // before showing it, so a later tap or dismiss applies to the right list. It also
            // restores the earlier selection index and shows the menu under lt_linepxu. The icon
            // is chosen from isShow() straight after showing.
            case R.id.rt_1:

                //选择分类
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

            // The more menu opens at its group level (popCellSelect 4). Choosing a group switches
            // the menu to that group's options in onItemClick.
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
            // Applies the more-menu choices. onItemClick only stored the welfare, feature, nature,
            // price and nearby values; this reload from page 1 is what sends them. The icon is set
            // from isShow() before the dismiss.
            case R.id.btn_search:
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
                break;
        }
    }

    /**
     * Builds the POST body from the current filter state and requests one page. class1, the five
     * more-menu values, page and pagesize are always sent; key, area, category and industry are
     * added only when set. Index 0 of each header list is the catch-all entry, hence the
     * greater-than-zero checks.
     */
    private void getZhaopinList() {
        showProgress();
        RequestParams params = new RequestParams();

        if (!"".equals(et_search.getText().toString().trim())) {
            params.addBodyParameter("key", et_search.getText().toString());
        }

        params.addBodyParameter("class1", class1);

        if (popType1pos > 0) {
            params.addBodyParameter("area", cellList1.get(popType1pos).getId());
        }

        // Category is sent only when both a first-level category and a real second-level entry are
        // chosen. Picking only a first-level category sends no category at all.
        if (popType2pos > 0 && popTypeTwopos > 0) {
            params.addBodyParameter("category", cellListTwo.get(popTypeTwopos).getId());
        }

        if (popType3pos != 0) {
            // Industry is matched by its code, not its id.
            params.addBodyParameter("industry", cellList3.get(popType3pos).getCode());
        }

        // These stay empty until chosen in the more menu. initSearch can also preset nature, and
        // setDitu_v can preset near.
        params.addBodyParameter("welfare", welfareId);
        params.addBodyParameter("nature", natureCode);
        params.addBodyParameter("price", priceCode);
        params.addBodyParameter("feature", featureId);
        params.addBodyParameter("near", linjinId);

        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagesize", "" + pageNum);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Zhaopin/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                // Ends the pull-to-refresh animation whatever the response turns out to hold.
                listScroll.onRefreshComplete();
                Log.e("commonmess", response.result);
                try {
                    ShMessageBean bean = new Gson().fromJson(response.result, ShMessageBean.class);
                    if (bean.getStatus() == 200) {
                        // Only the first page refreshes the horizontal strip; later pages leave
                        // dataSource as it was. The marquee is restarted after any pending run is
                        // removed, so only one chain of posts is active.
                        if (page == 1) {
                            dataSource.clear();
                            dataSource.addAll(bean.getResult().getBusiness_list());
                            fenleiAdapter.notifyDataSetChanged();

                        }
                        handler.removeCallbacks(ScrollRunnable);
                        handler.post(ScrollRunnable);//开始跑马灯效果
                        // On page 1 the list is cleared before it is rebuilt; on later pages new
                        // rows are appended to the existing ones.
                        if (1 == page) {
                            beans.clear();
                        }
                        // An empty regular list shows a no-data toast, and the bidding and top
                        // lists in that response are not added, even on page 1.
                        if (bean.getResult().getList().size() == 0) {
                            WinToast.makeText(mcontext, "无数据").show();
                            if (1 == page) {
                                beans.clear();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (1 == page) {
                                // Bidding rows go first, then top rows, each flagged. beans was
                                // just cleared, so index j is the j-th bidding row and i + bidsize
                                // is the i-th top row. With 2 bidding rows and 1 top row, the
                                // flags land on positions 0, 1 and 2, and regular rows start at 3.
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
                            // Regular rows are added only when getTotal() is at least the current
                            // page. For example, a total of 3 with page 4 adds nothing, though the
                            // adapter is still refreshed.
                            if (bean.getResult().getPage().getTotal() >= page)
                            for (int k = 0; k < bean.getResult().getList().size(); k++) {
                                beans.add(bean.getResult().getList().get(k));
                            }
                            adapter.notifyDataSetChanged();
                            // The count includes bidding rows, top rows and rows from earlier
                            // pages, e.g. 2 + 1 + 20 = 23 on page 1.
                            if (!"".equals(et_search.getText().toString())) {
                                Toast.makeText(mcontext, "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse error or missing field in the response ends up here, and the list
                    // keeps whatever rows were added before the failure.
                    WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                // Undoes the pull-up increment so the failed page is asked for again. page never
                // drops below 1 here.
                if (page > 1) {
                    page--;
                }
                listScroll.onRefreshComplete();
                dismissProgress();
            }
        });
    }

    /**
     * Loads the banner for class1. When the returned image path is non-empty, it is shown in
     * ggImg, and the path prefixed with the site root is kept in ggUrl, with the ad name in
     * ggName, for the click handler. An empty path leaves any earlier target in place.
     */
    private void getTopImg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);

        params.addBodyParameter("class2", class2);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/commonAd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                // Also ends the pull-to-refresh animation, since this request can finish while a
                // refresh is shown.
                listScroll.onRefreshComplete();
                Log.e("commonmess", response.result);
                try {
                    GgImgBean bean = new Gson().fromJson(response.result, GgImgBean.class);

                    if (bean.getStatus() == 200) {
                        String url = bean.getResult().getAdsimg1();
                        if (url != null && !"".equals(url)) {
                            ImageUtils.showImage(getContext(), "https://www.cityportal.example/" + bean.getResult().getAdsimg1(), ggImg);
                            ggUrl = "https://www.cityportal.example/" + bean.getResult().getAdsimg1();
                            ggName = bean.getResult().getAdsname();
                        }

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
                dismissProgress();
            }
        });
    }

    //popmenu的点击监听
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        if (popCellSelect == 1) {
            popType1pos = i;
            // Index 0 is the catch-all entry, shown with a fixed label instead of its own name.
            if (i == 0) {
                tv_allfenlei.setText("全部分类");
            } else {
                tv_allfenlei.setText(cellList1.get(i).getName());
            }
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getZhaopinList();

        } else if (popCellSelect == 2) {
            // Resetting popTypeTwopos keeps a second-level choice from the old category from being
            // sent under the new one.
            popType2pos = i;
            popTypeTwopos = 0;
            tv_allarea.setText(cellList2.get(i).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            getSecondCate(cellList2.get(i).getId());
        } else if (popCellSelect == 6) {
            // A second-level pick reloads at once. Index 0 is that list's catch-all entry, so
            // getZhaopinList then sends no category.
            popTypeTwopos = i;
            tv_allarea.setText(cellListTwo.get(i).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getZhaopinList();

        } else if (popCellSelect == 3) {
            popType3pos = i;
            tv_alltingshi.setText(cellList3.get(i).getName());
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getZhaopinList();

        } else if (popCellSelect == 4) {
            // Index i picks a group in zhaoPinSearch order. The menu is shown again with that
            // group's options, and popCellSelect becomes 5 so the next tap is read as an option.
            popType4pos = i;
            cellList4.get(i).setSelectPos(popType4pos);

            if (popType4pos == 0) {
                popMenuMore.initListItem(welfareList);
            } else if (popType4pos == 1) {
                popMenuMore.initListItem(featureList);
            } else if (popType4pos == 2) {
                popMenuMore.initListItem(natureList);
            } else if (popType4pos == 3) {
                popMenuMore.initListItem(priceList);
            } else if (popType4pos == 4) {
                popMenuMore.initListItem(linjinList);
            }

            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {

            // For the open group, the mark on the earlier option is cleared, and the option's id
            // (welfare, feature, nearby) or code (nature, price) is stored. The new option is then
            // marked with its own index and that index is remembered. Example: welfarePos 2, then
            // tapping 5, sets item 2 to -1, item 5 to 5 and welfarePos to 5.
            String childName = "";

            if (popType4pos == 0) {
                childName = welfareList.get(i).getName();
                if (welfarePos != -1) {
                    welfareList.get(welfarePos).setSelectPos(-1);
                }
                welfareId = welfareList.get(i).getId();
                welfareList.get(i).setSelectPos(i);
                welfarePos = i;
            } else if (popType4pos == 1) {
                childName = featureList.get(i).getName();
                if (featurePos != -1) {
                    featureList.get(featurePos).setSelectPos(-1);
                }
                featureId = featureList.get(i).getId();
                featureList.get(i).setSelectPos(i);
                featurePos = i;
            } else if (popType4pos == 2) {
                childName = natureList.get(i).getName();
                if (naturePos != -1) {
                    natureList.get(naturePos).setSelectPos(-1);
                }
                natureCode = natureList.get(i).getCode();
                natureList.get(i).setSelectPos(i);
                naturePos = i;
            } else if (popType4pos == 3) {
                childName = priceList.get(i).getName();
                if (pricePos != -1) {
                    priceList.get(pricePos).setSelectPos(-1);
                }
                priceCode = priceList.get(i).getCode();
                priceList.get(i).setSelectPos(i);
                pricePos = i;
            } else if (popType4pos == 4) {
                childName = linjinList.get(i).getName();
                if (linjinPos != -1) {
                    linjinList.get(linjinPos).setSelectPos(-1);
                }
                linjinId = linjinList.get(i).getId();
                linjinList.get(i).setSelectPos(i);
                linjinPos = i;
            }

            // The chosen name is shown on its group, and the menu goes back to the group list
            // (state 4). Nothing is requested until the search button is pressed.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
        isFolded = false;
    }

    /**
     * Fetches every filter option in one response and fills each list once, each starting with a
     * catch-all entry. Null ids, names and codes become empty strings. It then presets nature from
     * all and loads the first page. On a network failure, a non-200 status or a parse error, the
     * first page is not loaded.
     */
    private void initSearch() {

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Zhaopin/package_recruit_info", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {

                Log.e("zhaopin", response.result);
                try {
                    ZhaopinSearchBean bean = new Gson().fromJson(response.result, ZhaopinSearchBean.class);
                    if (bean.getStatus() == 200) {
                        ZhaopinSearchBean.ResultBean resultBean = bean.getResult();
                        List<ZhaopinSearchBean.ResultBean.CateBean> cates = resultBean.getCate();
                        List<ZhaopinSearchBean.ResultBean.FeatureBean> features = resultBean.getFeature();
                        List<ZhaopinSearchBean.ResultBean.IndustryBean> industrys = resultBean.getIndustry();
                        List<ZhaopinSearchBean.ResultBean.NatureBean> natures = resultBean.getNature();
                        List<ZhaopinSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();
                        List<ZhaopinSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                        List<ZhaopinSearchBean.ResultBean.WelfareBean> welfares = resultBean.getWelfare();

                        // Nearby points use the LjBean type from HouseBean; their labels come from
                        // getBuild.
                        List<HouseBean.ResultBean.LjBean> linjins = bean.getResult().getLj();

                        if (cellList1.size() <= 0) {
                            topTitle("", "全部区域", "", cellList1);
                            for (int i = 0; i < qys.size(); i++) {
                                ZhaopinSearchBean.ResultBean.QyBean quyu = qys.get(i);
                                String id = "";
                                String name = "";

                                if (quyu.getID() == null) {
                                    id = "";
                                } else {
                                    id = quyu.getID();
                                }

                                if (quyu.getQy() == null) {
                                    name = "";
                                } else {
                                    name = quyu.getQy();
                                }
                                topTitle(id, name, "", cellList1);
                            }
                        }
                        if (cellList2.size() <= 0) {
                            topTitle("", "全部岗位", "", cellList2);
                            for (int i = 0; i < cates.size(); i++) {
                                ZhaopinSearchBean.ResultBean.CateBean cate = cates.get(i);
                                String id = "";
                                String name = "";

                                if (cate.getId() == null) {
                                    id = "";
                                } else {
                                    id = cate.getId();
                                }

                                if (cate.getName() == null) {
                                    name = "";
                                } else {
                                    name = cate.getName();
                                }
                                topTitle(id, name, "", cellList2);
                            }
                        }
                        if (cellList3.size() <= 0) {
                            topTitle("", "全部行业", "", cellList3);
                            for (int i = 0; i < industrys.size(); i++) {
                                ZhaopinSearchBean.ResultBean.IndustryBean hangye = industrys.get(i);
                                String id = "";
                                String name = "";
                                String code = "";

                                if (hangye.getId() == null) {
                                    id = "";
                                } else {
                                    id = hangye.getId();
                                }

                                if (hangye.getName() == null) {
                                    name = "";
                                } else {
                                    name = hangye.getName();
                                }

                                if (hangye.getCode() == null) {
                                    code = "";
                                } else {
                                    code = hangye.getCode();
                                }
                                topTitle(id, name, code, cellList3);
                            }
                        }
                        if (priceList.size() <= 0) {
                            topTitle("", "不限", "", priceList);
                            for (int i = 0; i < prices.size(); i++) {
                                ZhaopinSearchBean.ResultBean.PriceBean price = prices.get(i);
                                String id = "";
                                String name = "";
                                String code = "";

                                if (price.getId() == null) {
                                    id = "";
                                } else {
                                    id = price.getId();
                                }

                                if (price.getName() == null) {
                                    name = "";
                                } else {
                                    name = price.getName();
                                }

                                if (price.getCode() == null) {
                                    code = "";
                                } else {
                                    code = price.getCode();
                                }
                                topTitle(id, name, code, priceList);
                            }
                        }

                        if (natureList.size() <= 0) {
                            topTitle("", "不限", "", natureList);
                            for (int i = 0; i < natures.size(); i++) {
                                ZhaopinSearchBean.ResultBean.NatureBean nature = natures.get(i);
                                String id = "";
                                String name = "";
                                String code = "";

                                if (nature.getId() == null) {
                                    id = "";
                                } else {
                                    id = nature.getId();
                                }

                                if (nature.getName() == null) {
                                    name = "";
                                } else {
                                    name = nature.getName();
                                }

                                if (nature.getCode() == null) {
                                    code = "";
                                } else {
                                    code = nature.getCode();
                                }

                                topTitle(id, name, code, natureList);
                            }
                        }
                        // Runs on every successful response, whether or not natureList was just
                        // built. When all is 1 or 2, the matching option is marked, its code
                        // stored, and more-menu group 2 shows its name, so the first request
                        // already filters by work nature.
                        for (int i = 0; i < natureList.size(); i++) {
                            String name = natureList.get(i).getName();
                            if ("全职".equals(name) && all == 1) {
                                if (naturePos != -1) {
                                    natureList.get(naturePos).setSelectPos(-1);
                                }
                                natureCode = natureList.get(i).getCode();
                                natureList.get(i).setSelectPos(i);
                                naturePos = i;
                                popType4pos = 2;
                                cellList4.get(popType4pos).setChildName(name);
                            }
                            if ("兼职".equals(name) && all == 2) {
                                if (naturePos != -1) {
                                    natureList.get(naturePos).setSelectPos(-1);
                                }
                                natureCode = natureList.get(i).getCode();
                                natureList.get(i).setSelectPos(i);
                                naturePos = i;
                                popType4pos = 2;
                                cellList4.get(popType4pos).setChildName(name);
                            }
                        }
                        if (welfareList.size() <= 0) {
                            topTitle("", "不限", "", welfareList);
                            for (int i = 0; i < welfares.size(); i++) {
                                ZhaopinSearchBean.ResultBean.WelfareBean welfare = welfares.get(i);
                                String id = "";
                                String name = "";

                                if (welfare.getId() == null) {
                                    id = "";
                                } else {
                                    id = welfare.getId();
                                }

                                if (welfare.getName() == null) {
                                    name = "";
                                } else {
                                    name = welfare.getName();
                                }
                                topTitle(id, name, "", welfareList);
                            }
                        }

                        if (featureList.size() <= 0) {
                            topTitle("", "不限", "", featureList);
                            for (int i = 0; i < features.size(); i++) {
                                ZhaopinSearchBean.ResultBean.FeatureBean feature = features.get(i);
                                String id = "";
                                String name = "";

                                if (feature.getId() == null) {
                                    id = "";
                                } else {
                                    id = feature.getId();
                                }

                                if (feature.getName() == null) {
                                    name = "";
                                } else {
                                    name = feature.getName();
                                }
                                topTitle(id, name, "", featureList);
                            }
                        }
                        if (linjinList.size() <= 0) {
                            topTitle("", "不限", "", linjinList);
                            for (int i = 0; i < linjins.size(); i++) {
                                HouseBean.ResultBean.LjBean feature = linjins.get(i);
                                String id = "";
                                String name = "";

                                if (feature.getId() == null) {
                                    id = "";
                                } else {
                                    id = feature.getId();
                                }

                                if (feature.getBuild() == null) {
                                    name = "";
                                } else {
                                    name = feature.getBuild();
                                }
                                topTitle(id, name, "", linjinList);
                            }
                        }
                        // First list load, using page as it stands: 1 on first creation.
                        getZhaopinList();

                    } else {
                        WinToast.makeText(mcontext, bean.getErrstring()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });

    }

    /**
     * An empty id means the catch-all first-level entry was picked. The list then reloads at once,
     * and since popTypeTwopos is 0, no category is sent. Otherwise the second-level list is
     * fetched and opened in state 6, so the reload waits for that pick.
     */
    private void getSecondCate(String cate_id) {
        if ("".equals(cate_id)) {
            page = 1;
            getZhaopinList();
        } else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("cate_id", cate_id);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/zhaopin/getSecondCate", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    Log.e("zhaopin", response.result);
                    try {
                        GangweiTwoBean bean = new Gson().fromJson(response.result, GangweiTwoBean.class);
                        if (bean.getStatus() == 200) {
                            List<GangweiTwoBean.ResultBean> cates = bean.getResult();
                            // Cleared first so the size check below always passes and each
                            // category gets a fresh list with its own catch-all entry.
                            cellListTwo.clear();
                            if (cellListTwo.size() <= 0) {
                                topTitle("", "不限", "", cellListTwo);
                                for (int i = 0; i < cates.size(); i++) {
                                    GangweiTwoBean.ResultBean cate = cates.get(i);
                                    String id = "";
                                    String name = "";

                                    if (cate.getId() == null) {
                                        id = "";
                                    } else {
                                        id = cate.getId();
                                    }

                                    if (cate.getName() == null) {
                                        name = "";
                                    } else {
                                        name = cate.getName();
                                    }
                                    topTitle(id, name, "", cellListTwo);
                                }
                            }
                            // Opening the menu from the response means the second-level list only
                            // appears after the request succeeds.
                            popMenu.initListItem(cellListTwo);
                            popCellSelect = 6;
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
                    dismissProgress();
                }
            });
        }
    }

    /**
     * Forwards destruction to the map view and stops the marquee so ScrollRunnable no longer runs
     * against this fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        if (handler != null) {//在页面消失的时候取消跑马灯效果
            handler.removeCallbacks(ScrollRunnable);
        }
    }

    /**
     * More-menu filter values sent by getZhaopinList; empty until chosen or preset.
     */
    private String welfareId = "";
    private String natureCode = "";
    private String priceCode = "";
    private String featureId = "";
    private String linjinId = "";
    /**
     * page is 1-based. Filter changes reset it, pull-up increments it and a failed request
     * decrements it. pageNum is sent as pagesize.
     */
    private int page = 1;
    private int pageNum = 20;

    /**
     * 关于高德地图
     */
    private AMap aMap;
    private MapView mapView;
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Coordinates of the last location fix, sent by getList.
     */
    double latitude;
    double longitude;
    private MessCallBack2 callBack;

    /**
     * The null check makes the map setup run only once per fragment instance. Taps on the map area
     * call callBack.toRight() when the host implements MessCallBack2.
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

    /**
     * The transparent stroke and fill hide the accuracy circle around the location dot, and the
     * compass and built-in my-location button are turned off. Registering this fragment as the
     * location source and then enabling my-location makes the map call activate.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0f);

        aMap.getUiSettings().setCompassEnabled(false);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setLocationSource(this);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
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
     * Ignored until activate has stored a listener. A fix with error code 0 updates the dot and
     * stores the coordinates. It then stops the client, so only one fix is used, and loads nearby
     * markers. Any other code shows a toast and logs the code and message.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);//显示系统小蓝点

                Log.e("DWlatlog", "" + amapLocation.getLatitude());//获取纬度
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Stopping here means getList runs once per activation rather than on every
                // location update.
                mlocationClient.stopLocation();
                getList();
            } else {
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": "
                        + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Creates and starts a high-accuracy client only if none exists, so a repeated activation does
     * not start a second one. deactivate destroys it and sets it to null, so the next activation
     * creates a new one.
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
     * Posts the stored coordinates and adds one marker for each result that has both coordinates.
     * The result id is stored with setObject, so onInfoWindowClick can read it back. Titles join
     * the building name, the job count and a fixed suffix. The camera then moves to the first
     * result at zoom 15.
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();

        params.addBodyParameter("latitude", "" + latitude);
        params.addBodyParameter("longitude", "" + longitude);

        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.cityportal.example/App/Zhaopin/getNear", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("mapzhaopin", response.result);
                        try {
                            MapZhaoPinBean bean = new Gson().fromJson(response.result, MapZhaoPinBean.class);
                            if (bean.getStatus() == 200) {
                                List<MapZhaoPinBean.ResultBean> resultBeanList = bean.getResult();
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    MapZhaoPinBean.ResultBean resultBean = resultBeanList.get(i);

                                    String id = "";
                                    String longt = "";
                                    String lat = "";
                                    String build = "";
                                    String cate_count = "";

                                    if (resultBean.getN_id() == null) {
                                        id = "";
                                    } else {
                                        id = resultBean.getN_id();
                                    }

                                    if (resultBean.getLongitude() == null) {
                                        longt = "";
                                    } else {
                                        longt = resultBean.getLongitude();
                                    }

                                    if (resultBean.getLatitude() == null) {
                                        lat = "";
                                    } else {
                                        lat = resultBean.getLatitude();
                                    }

                                    if (resultBean.getBuild() == null) {
                                        build = "";
                                    } else {
                                        build = resultBean.getBuild();
                                    }

                                    if (resultBean.getCate_count() == null) {
                                        cate_count = "";
                                    } else {
                                        cate_count = resultBean.getCate_count();
                                    }

                                    // Entries missing either coordinate get no marker. Non-numeric
                                    // text makes parseDouble throw, and the catch below then stops
                                    // the remaining markers from being added.
                                    if (!longt.equals("") && !lat.equals("")) {
                                        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(longt));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);// 设置marker的位置。
                                        markerOptions.title(build + cate_count + "个职位");
                                        markerOptions.snippet("点击进入>>");
                                        markerOptions.draggable(false);
                                        markerOptions.setFlat(true);
                                        Marker marker = aMap.addMarker(markerOptions);
                                        marker.setObject(id);
                                        marker.showInfoWindow();
                                    }

                                }

                                // The camera centres on the first result only; if that entry lacks
                                // coordinates, the camera stays where it is.
                                if (resultBeanList.size() > 0) {
                                    String lo = "";
                                    String la = "";

                                    if (resultBeanList.get(0).getLongitude() == null) {
                                        lo = "";
                                    } else {
                                        lo = resultBeanList.get(0).getLongitude();
                                    }

                                    if (resultBeanList.get(0).getLatitude() == null) {
                                        la = "";
                                    } else {
                                        la = resultBeanList.get(0).getLatitude();
                                    }

                                    if (!lo.equals("") && !la.equals("")) {
                                        LatLng latLng = new LatLng(Double.parseDouble(la), Double.parseDouble(lo));
                                        aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                                        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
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
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * Hides only the map view; location and marker loading carry on unchanged.
     */
    public void setMap() {
        mapView.setVisibility(View.GONE);
    }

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
     * Reads back the id that getList stored on the marker and applies it as the nearby filter
     * through setDitu_v.
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        String id = marker.getObject().toString();
        setDitu_v(id);
    }

    /**
     * Moves the strip left and right by 2 px every 20 ms while its content is wider than the
     * viewport. Example: content 800 and viewport 480 give off 320, so it scrolls right until
     * scrollX reaches 320, then left until 0, then right again. If the content fits, the runnable
     * is not posted again, and the marquee stops until getZhaopinList posts it again.
     */
    private Runnable ScrollRunnable = new Runnable() {

        @Override
        public void run() {
            int off = linearLayout.getMeasuredWidth() - scrollView.getWidth();
            int hei = scrollView.getScrollX();
            /*判断linearlayout长度和ScrollView长度，ScrollView的getScrollX是0，因此判断是否滑动至最左和最右*/
            if (off > 0) {
                if (hei == off) {
                    isScr = 1;
                }

                if (hei == 0 && isScr != 0) {
                    isScr = 0;
                }
                if (isScr == 0) {
                    /*当isScr=0向右滑动2px*/
                    scrollView.scrollBy(2, 0);
                } else {
                    /*当isScr=1向左滑动2px*/
                    scrollView.scrollBy(-2, 0);
                }
                handler.postDelayed(this, 20);
            }
        }
    };

    /**
     * 0 moves right and 1 moves left; ScrollRunnable flips it at either end.
     */
    int isScr = 0;//判断方向

    /**
     * Data for the horizontal strip, refilled only from page-1 responses.
     */
    List<ShMessageBean.CommonData> dataSource = new ArrayList<>();
    /**
     * onCreateView calls this when the host implements MessCallBack2; map taps are forwarded
     * through it.
     */
    public void setCallBack(MessCallBack2 callBack) {
        this.callBack = callBack;
    }


}
