/*
 * Shows a filterable, paged list of job postings, a grid of categories, an ad image, a list of
 * first-level job categories and a map of nearby job locations. onCreateView binds the views and
 * reads the arguments. It builds the popup menus and requests the filter options, and only when
 * that request succeeds is page 1 of the postings loaded. The filter choices are kept in fields:
 * the popup click handlers write them, and getZhaopinList reads them again on every request. On
 * the map, turning on the my-location layer calls activate, which takes a single location fix.
 * onLocationChanged then puts nearby points on the map as markers, and tapping a marker's info
 * window filters the list to that point through setDitu_v.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import com.melledex.qizon.adapter.HomeFenleiAdapter;
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.adapter.Zhiwei1Adapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.MapZhaoPinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ZhaopinSearchBean;
import com.melledex.qizon.bean.ZhiweiBean;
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
 * 招聘信息更多页面
 */
public class ZhaoPin2Fragment extends BaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener, LocationSource, AMapLocationListener, AMap.OnInfoWindowClickListener{

    /**
     * Label of the first filter cell. initView sets it to the area caption, and onItemClick
     * replaces it with the chosen area name, or with the all-categories text for position 0.
     */
    private TextView tv_allfenlei;
    private TextView tv_allarea;
    private ImageView iv_publis;
    private TextView tv_alltype;
    private TextView tv_alltingshi;

    /**
     * Shown while a filter popup is open and hidden again in onDismiss and after a search. It is
     * also handed to both popup menus when they are built.
     */
    private LinearLayout linear_bottom;
    //筛选项父布局
    private RelativeLayout rt_1;
    private RelativeLayout rt_2;
    private RelativeLayout rt_3;
    private RelativeLayout rt_4;
    //弹出菜单的父布局
    private LinearLayout lt_linepxu;
    //筛选项右下角小图标
    private ImageView ivclass_1;
    private ImageView ivclass_2;
    private ImageView ivclass_3;
    private ImageView ivclass_4;

    /**
     * One single-column popup shared by cells 1, 2 and 3 and by the second-level post list. Before
     * each show its contents are swapped with initListItem, so popCellSelect must say which list
     * is on screen.
     */
    private PopMenu popMenu;
    /**
     * Popup for the "更多" cell. It first lists the five filter categories in cellList4, then the
     * options of the chosen category, and switches back after an option is picked.
     */
    private PopMoreMenu popMenuMore;
    /**
     * Scratch object reused by topTitle and init. Each call assigns a new PopItem before filling
     * it, so list entries never share an instance.
     */
    private PopItem item;

    private EditText et_search;
    private MyListView listView;
    private MyListView zhiweiView1;

    /**
     * 1-based page number sent with the list request. Pull-down and every new filter reset it to
     * 1, pull-up adds one, and a failed request takes one back off when it is above 1.
     */
    private int page = 1;
    /**
     * Sent as pagesize on each list request.
     */
    private int pageNum = 20;
    private MessageAdapter adapter;
    private Zhiwei1Adapter adapter2;

    /**
     * Together with the four fields below, this holds the "更多" filters. Each is sent on every list
     * request, and an empty string stands for no choice. Nature and price hold item codes;
     * welfare, feature and nearby point hold item ids.
     */
    private String welfareId = "";//福利标签Id
    private String natureCode = "";//工作性质code
    private String priceCode = "";//薪资要求code
    private String featureId = "";//特色招聘id
    private String linjinId = "";//临近点id


    /**
     * Backing list of adapter2. getZhiwei replaces its whole contents.
     */
    private List<ZhiweiBean.ResultBean> zhiweiList = new ArrayList<>();

    /**
     * Scroll container whose pull gestures drive paging. Every list response ends its refresh
     * indicator.
     */
    private PullToRefreshScrollView listScroll;

    RecyclerView recyclerView;
    HomeFenleiAdapter fenleiAdapter;
    /**
     * Items of the three-column category grid. They are replaced from business_list only when page
     * 1 is loaded.
     */
    List<ShMessageBean.CommonData> dataSource = new ArrayList<>();

    private String title;
    private TextView tv_searchoffer;
    /**
     * Category value taken from the fragment arguments. It is sent as class1 with list requests
     * and as Class1 with the ad request.
     */
    private String class1;
    private View view;
    private ImageView ggImg;
    private LinearLayout lin_tab;
    private LinearLayout zhiweiLinear;
    private MapView mapView;
    private AMap aMap;

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MessCallBack2 callBack;
    /**
     * Coordinates of the last good location fix. getList sends them to the nearby endpoint.
     */
    double latitude;//纬度
    double longitude;//经度

    //记录筛选标题项的位置
    private int popCellSelect = -1;
    /**
     * Chosen index in cellList1. Index 0 is the leading all-areas entry, so getZhaopinList adds an
     * area only when the value is above 0.
     */
    private int popType1pos = 0;
    private int popType2pos = 0;
    private int popType3pos = 0;
    /**
     * Chosen category index in cellList4, in the order of zhaoPinSearch: 0 welfare, 1 feature, 2
     * nature, 3 price, 4 nearby point. initSearch sets it to 2 when it preselects full-time or
     * part-time.
     */
    private int popType4pos = 0;
    /**
     * Chosen index in cellListTwo. onItemClick resets it to 0 whenever the first-level post
     * changes, which drops the category parameter until a new second-level item is picked.
     */
    private int popTypeTwopos = 0;
    //特定参数的位置
    private int welfarePos = -1;
    private int featurePos = -1;
    private int naturePos = -1;
    private int pricePos = -1;
    private int linjinPos = -1;

    /**
     * Placeholder content for popMenu. Every cell click replaces it with a real list.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * Category captions for the "更多" menu. Their order sets the indexes that onItemClick maps to
     * the option lists.
     */
    private String[] zhaoPinSearch = {"福利标签", "特色招聘", "工作性质", "薪资要求", "临近点"};
    /**
     * Area entries. topTitle puts an all-areas entry with an empty id at index 0, before the
     * server items.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    /**
     * Second-level posts of the chosen first-level post. getSecondCate rebuilds it on each
     * first-level choice.
     */
    private ArrayList<PopItem> cellListTwo = new ArrayList<>();//二级标签
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    /**
     * The five parent entries built by init. Each one carries the name of its chosen option as
     * child name.
     */
    private ArrayList<PopItem> cellList4 = new ArrayList<>();//更多

    private ArrayList<PopItem> priceList = new ArrayList<>();//薪资要求
    private ArrayList<PopItem> natureList = new ArrayList<>();//工作性质
    private ArrayList<PopItem> welfareList = new ArrayList<>();//福利标签
    private ArrayList<PopItem> featureList = new ArrayList<>();//特色招聘
    private ArrayList<PopItem> linjinList = new ArrayList<>();//临近点
    private String typeId;

    /**
     * Rows of the posting list. After page 1 loads they start with bidding entries, then top
     * entries, then regular ones; later pages append regular entries only.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    /**
     * Every path that touches it stores false. isFloded shows the bottom layout no matter what it
     * holds.
     */
    private boolean isFolded = false;//底部标签是否已经被展开

    /**
     * Read from the "all" argument. initSearch uses it to preselect the full-time (1) or part-time
     * (2) nature option.
     */
    private int all=0;//判断全职或全部职位
    /**
     * Filled only when the ad request returns a non-empty image path, and then with the same
     * address as the image. While it is empty, taps on the ad do nothing.
     */
    String ggUrl="";//广告页链接
    String ggName="";//广告页Name
    String class2="";//广告页class2
    /**
     * Creates the view and starts the data and map setup. The order matters: viewInit must bind
     * the views before initView uses them, and mapView.onCreate must run before init2 calls
     * getMap.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_house2zhaopin, container, false);
        viewInit();
        initView();
        // The host activity receives map clicks only when it implements MessCallBack2; otherwise
        // callBack stays null.
        if (getActivity() != null && getActivity() instanceof MessCallBack2) {
            setCallBack((MessCallBack2) getActivity());
        }
        //高德地图
        mapView = (MapView) view.findViewById(R.id.map);
        // The map view has to receive onCreate with the saved state before its map can be used.
        mapView.onCreate(savedInstanceState);

        init2();
        // Independent of the filter request, so the category list can fill in before or after the
        // postings.
        getZhiwei();
        return view;
    }



    public void initView() {
        // Expects arguments to have been set. getArguments returning null would make the getString
        // call throw.
        Bundle bundle = getArguments();
        class1 = bundle.getString("class1");
        title = bundle.getString("title");
        all = bundle.getInt("all",0);// 0 不限 1全职 2兼职
        typeId="104";//招聘类别
        // Unlike the other filter cells, this one is made visible here.
        rt_3.setVisibility(View.VISIBLE);
        tv_allfenlei.setText("工作区域");
        tv_allarea.setText("岗位类别");
        tv_alltingshi.setText("行业类别");
        tv_alltype.setText("更多");
        // Must run before the initSearch response arrives, because that response writes a child
        // name into cellList4 at index 2 when all is 1 or 2.
        init();
        // Creates the list adapter and refresh listeners before any list response can notify or
        // complete them.
        initXlistView();
        setBack();

        // Needs linear_bottom, which viewInit has already bound.
        initPop();
        initSearch(); // loads the filters, then the list (as ZhaoPinFragment does)
        //初始化底部标签位置
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }
        getTopImg();
    }

    /**
     * 初始化标题
     */
    public void setBack(){
        // The back button closes the whole host activity, not only this fragment.
        ImageButton common_back=(ImageButton) view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }
    /**
     * 按临近点筛选招聘列表
     */
    public void setDitu_v(String id) {
        // Looks for the nearby-point entry whose id equals the marker id and marks it, so the "更多"
        // menu shows it as chosen. If nothing matches, linjinPos keeps its earlier value but the
        // filter id below is still applied.
        for (int i = 0; i < linjinList.size(); i++) {
            if (id.equals(linjinList.get(i).getId())) {
                linjinList.get(i).setSelectPos(i);
                linjinPos = i;
            }
        }
        linjinId = id;
        // Starts from page 1 so the filtered result replaces the current rows.
        page = 1;
        getZhaopinList();
        // Hides the first-level category block once the list is filtered.
        zhiweiLinear.setVisibility(View.GONE);
    }


    private void initXlistView() {
        // The adapter holds the same beans list that the responses fill, so notifyDataSetChanged
        // is enough to show new rows.
        adapter = new MessageAdapter(mcontext, beans, "zhaopin", typeId);

        listView.setAdapter(adapter);
        //工作职位
        adapter2 = new Zhiwei1Adapter(zhiweiList);
        zhiweiView1.setAdapter(adapter2);
        zhiweiView1.setDivider(null);

        // BOTH turns on both gestures: pull-down reloads page 1 and pull-up asks for the next
        // page.
        listScroll.setMode(PullToRefreshBase.Mode.BOTH);
        listScroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        page = 1;
                        getZhaopinList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        page++;
                        getZhaopinList();
                    }
                });
        // position indexes beans directly, so row order must match the adapter's order. The detail
        // screen receives the row's ID and r_id.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mcontext, ZhaoPinOrPhoneDetail5Activity.class);
                intent.putExtra("id", beans.get(position).getID());
                intent.putExtra("r_id", beans.get(position).getR_id());
                intent.putExtra("type", "zhaopin");
                intent.putExtra("title","招聘信息详情");
                startActivity(intent);
            }
        });
    }

    private void initPop() {
        // Both popups are as wide as the screen, taken from the display metrics of the host
        // window.
        DisplayMetrics dm = new DisplayMetrics();
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        //设置每列的数据
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);

        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        //为每项添加自定义布局
        popMenuMore.setOnClickListener(this);
    }

    /**
     * Resets the arrow icon of the cell whose menu was open. States 4 and 5 both belong to
     * popMenuMore, so both use ivclass_4. The bottom layout is then hidden again.
     */
    @Override
    public void onDismiss() {
        //弹出菜单消失回调事件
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

    public void topTitle(String id, String name, String code, List<PopItem> list) {
        // A fresh PopItem per call keeps list entries separate. code is filled only for industry,
        // price and nature items, whose codes the list request sends.
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    private void viewInit() {
        // Binds every view the other methods use. It must run before initView, initPop and any
        // request.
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
        ggImg = (ImageView) view.findViewById(R.id.ggImg);
        lin_tab = (LinearLayout) view.findViewById(R.id.lin_tab);
        zhiweiLinear = (LinearLayout) view.findViewById(R.id.zhiweiLinear);

        // The filter cells, the publish icon, the search text and the ad image all send their
        // clicks to onClick.
        iv_publis.setOnClickListener(this);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        ggImg.setOnClickListener(this);
        listView = (MyListView) view.findViewById(R.id.aty_prd_list);
        zhiweiView1 = (MyListView) view.findViewById(R.id.zhiweiView1);
        listScroll = (PullToRefreshScrollView) view.findViewById(R.id.listScroll);

        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //适配个数
        fenleiAdapter = new HomeFenleiAdapter(getContext(), dataSource);
        // Three items per row in the category grid, filled from dataSource.
        GridLayoutManager layoutManage = new GridLayoutManager(getContext(), 3);
        recyclerView.setLayoutManager(layoutManage);
        recyclerView.setAdapter(fenleiAdapter);
    }

    private void init() {
        // Builds the five parent entries only once. Ids come from 1 + i + "", which adds before it
        // joins strings, so i = 2 gives "3", not "12".
        if (cellList4.size() <= 0) {
            for (int i = 0; i < zhaoPinSearch.length; i++) {
                item = new PopItem();
                item.Id = 1 + i + "";
                item.name = zhaoPinSearch[i];
                item.setIsParent(true);
                cellList4.add(item);
            }
        }
    }

    public void isFloded() {
        // Shows the layout that sits under an open popup.
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    @Override
    public void onClick(View v) {
        // For each top cell the same steps run: load that cell's list into the shared popup, set
        // popCellSelect so onItemClick knows which list a position belongs to, restore the earlier
        // choice, show the popup and switch the arrow icon.
        switch (v.getId()) {
            case R.id.iv_publis:
                selUserInfo("zhaopin");
                break;
            // The area list. The choice is applied to the list directly in onItemClick.
            case R.id.rt_1:
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                //设置当显示菜单时图片切换
                if (popMenu.isShow()) {
                    ivclass_1.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_1.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // First-level posts. Choosing one does not reload the list; it leads to getSecondCate,
            // which opens the second-level list.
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
            // The "更多" popup always starts on the category list, whichever option list was shown
            // last.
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
            // Confirms the "更多" filters: it closes that popup and reloads page 1. Picking options
            // only stores them; this is the step that applies them.
            case R.id.btn_search:
                isFolded = false;
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                linear_bottom.setVisibility(View.GONE);//筛选完毕隐藏
                page=1;
                getZhaopinList();
                break;
            case R.id.tv_searchoffer:
                //关闭软键盘
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                page = 1;
                if (!"".equals(et_search.getText().toString().trim())) {
                    getZhaopinList();
                    zhiweiLinear.setVisibility(View.GONE);
                }
                break;
            case R.id.ggImg:
                // Opens the ad address in WebActivity only after getTopImg has stored a non-empty
                // one.
                if(ggUrl!=null&&!"".equals(ggUrl)){
                    Bundle bundle=new Bundle();
                    bundle.putString("url",ggUrl);
                    bundle.putString("name",ggName);
                    gotoActivity(WebActivity.class,bundle);
                }
                break;
            default:
                break;
        }
    }

    private void getZhaopinList() {
        // Builds one POST from the current filter fields. A parameter is left out when its index
        // is 0 (the leading "all" entry); the "更多" filters are always sent, empty when unset.
        showProgress();
        RequestParams params = new RequestParams();
        // Tests the trimmed text but sends the text as typed.
        if (!"".equals(et_search.getText().toString().trim())) {
            params.addBodyParameter("key", et_search.getText().toString());
        }
        params.addBodyParameter("class1", class1);
        if(popType1pos>0){
            params.addBodyParameter("area", cellList1.get(popType1pos).getId());
        }
        // A category is sent only when both a first-level and a second-level post are chosen. With
        // only a first-level choice, popTypeTwopos is 0 and no category is sent.
        if (popType2pos > 0&&popTypeTwopos>0) {
            params.addBodyParameter("category", cellListTwo.get(popTypeTwopos).getId());
        }
        if (popType3pos != 0) {
            // Industry is filtered by item code, not by id.
            params.addBodyParameter("industry", cellList3.get(popType3pos).getCode());
        }
        params.addBodyParameter("welfare", welfareId);
        params.addBodyParameter("nature", natureCode);
        params.addBodyParameter("price", priceCode);
        params.addBodyParameter("feature", featureId);
        params.addBodyParameter("near", linjinId);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/Zhaopin/index_first",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The progress view and the pull indicator are cleared before parsing, so
                        // they reset even when parsing throws.
                        dismissProgress();
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            ShMessageBean bean = new Gson().fromJson(responseInfo.result, ShMessageBean.class);
                            if (bean.getStatus() == 200) {
                                // The category grid is refreshed only from page 1 responses.
                                if (page == 1) {//类目数据排序
                                    dataSource.clear();
                                    dataSource.addAll(bean.getResult().getBusiness_list());
                                    fenleiAdapter.notifyDataSetChanged();
                                }
                                //第一页替换数据
                                if (1 == page) {
                                    // Page 1 replaces the rows; later pages append to them.
                                    beans.clear();
                                }
                                // An empty page shows a toast. On pages after the first, the rows
                                // already loaded stay.
                                if (bean.getResult().getList().size() == 0) {
                                    WinToast.makeText(mcontext, "无数据").show();
                                    if (1 == page) {
                                        beans.clear();
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //置顶
                                    if (1 == page) {
                                        // On page 1, bidding entries come first and top entries
                                        // follow. The get(j) indexes work because beans was just
                                        // cleared: with 2 bidding and 3 top entries, rows 0 to 1
                                        // get isbidding, rows 2 to 4 get istop, and regular rows
                                        // start at 5.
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
                                    // Regular entries are appended only while the reported total
                                    // is at least the current page number.
                                    if (bean.getResult().getPage().getTotal() >= page)
                                    for (int k = 0; k < bean.getResult().getList().size(); k++) {
                                        beans.add(bean.getResult().getList().get(k));
                                    }
                                    adapter.notifyDataSetChanged();
                                    if (!"".equals(et_search.getText().toString())) {
                                        // The count shown is beans.size(), so it includes pinned
                                        // entries and rows from earlier pages.
                                        Toast.makeText(mcontext, "关键词\u201c" + et_search.getText().toString() + "\u201d为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any parse or null error in the response lands here. The adapter is
                            // still refreshed so the list matches beans.
                            WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        // Takes back the increment from pull-up, so the next pull asks for the
                        // same page again. Page 1 stays 1.
                        if (page > 1) {
                            page--;
                        }
                        listScroll.onRefreshComplete();
                        dismissProgress();
                    }
                });
    }

    /**
     * 图片广告链接
     */
    private void getTopImg() {
        showProgress();
        RequestParams params = new RequestParams();
        // This parameter name is capitalised, unlike class1 in the list request. class2 keeps its
        // initial empty value unless set elsewhere.
        params.addBodyParameter("Class1", class1);//招聘
        params.addBodyParameter("class2", class2);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/Pub/commonAd",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        // Also ends the pull indicator, because this request can finish after a
                        // list request started by the same refresh cycle.
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            GgImgBean bean = new Gson().fromJson(responseInfo.result, GgImgBean.class);
                            if (bean.getStatus() == 200) {
                                String url = bean.getResult().getAdsimg1();
                                // Without an image path the ad keeps its layout drawable, and
                                // ggUrl stays empty, which turns off the click in onClick.
                                if(url!=null&&!"".equals(url)){
                                    ImageUtils.showImage(getContext(), "https://www.app-host.example/" + bean.getResult().getAdsimg1(), ggImg);
                                    ggUrl="https://www.app-host.example/" + bean.getResult().getAdsimg1();
                                    ggName=bean.getResult().getAdsname();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popCellSelect == 1) {
            //item排序项
            popType1pos = position;
            // Position 0 is the all-areas entry, which has an empty id, so the caption goes back
            // to a generic label.
            if (position == 0) {
                tv_allfenlei.setText("全部分类");
            } else {
                tv_allfenlei.setText(cellList1.get(position).getName());
            }
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page=1;
            getZhaopinList();
        } else if (popCellSelect == 2) {
            //item排序项
            popType2pos = position;
            // Changing the first-level post drops any second-level choice before the new
            // second-level list loads.
            popTypeTwopos = 0;
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            // The leading all-posts entry has an empty id, so getSecondCate reloads the list at
            // once instead of opening a second-level menu.
            getSecondCate(cellList2.get(position).getId());
        }else if (popCellSelect == 6) {
            //item排序项
            popTypeTwopos = position;
            tv_allarea.setText(cellListTwo.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page=1;
            getZhaopinList();
        }  else if (popCellSelect == 3) {
            //item排序项
            popType3pos = position;
            tv_alltingshi.setText(cellList3.get(position).getName());
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page=1;
            getZhaopinList();
        } else if (popCellSelect == 4) {
            // A category was picked in the "更多" menu. The same popup is reloaded with that
            // category's options and state 5 is entered, so the next pick is read as an option.
            popType4pos = position;
            cellList4.get(position).setSelectPos(popType4pos);
            if (popType4pos == 0) {
                popMenuMore.initListItem(welfareList);
            } else if (popType4pos == 1) {
                popMenuMore.initListItem(featureList);
            } else if (popType4pos == 2) {
                popMenuMore.initListItem(natureList);
            } else if (popType4pos == 3) {
                popMenuMore.initListItem(priceList);
            }  else if (popType4pos == 4) {
                popMenuMore.initListItem(linjinList);
            }
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {
            // An option was picked. The previous mark in that list is cleared, the id (or code for
            // nature and price) is stored, the new index is marked, and its name is copied to the
            // parent entry. The menu then goes back to the category list in state 4, and the list
            // itself reloads only after btn_search.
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
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
        // Always cleared after a pick; no branch here reads it.
        isFolded = false;
    }

    private void initSearch() {
        // Fetches every filter option in one request with no parameters. This response is also
        // what triggers the first list load, so if it fails or returns a non-200 status, nothing
        // here loads the postings.
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/Zhaopin/package_recruit_info",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("zhaopin", responseInfo.result);
                        try {
                            ZhaopinSearchBean bean = new Gson().fromJson(responseInfo.result, ZhaopinSearchBean.class);
                            if (bean.getStatus() == 200) {
                                ZhaopinSearchBean.ResultBean resultBean = bean.getResult();
                                List<ZhaopinSearchBean.ResultBean.CateBean> cates = resultBean.getCate();
                                List<ZhaopinSearchBean.ResultBean.FeatureBean> features = resultBean.getFeature();
                                List<ZhaopinSearchBean.ResultBean.IndustryBean> industrys = resultBean.getIndustry();
                                List<ZhaopinSearchBean.ResultBean.NatureBean> natures = resultBean.getNature();
                                List<ZhaopinSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();
                                List<ZhaopinSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                                List<ZhaopinSearchBean.ResultBean.WelfareBean> welfares = resultBean.getWelfare();
                                List<HouseBean.ResultBean.LjBean> linjins = resultBean.getLj();
                                ZhaopinSearchBean.ResultBean.QyBean quyu;
                                ZhaopinSearchBean.ResultBean.CateBean cate;
                                ZhaopinSearchBean.ResultBean.FeatureBean fet;
                                ZhaopinSearchBean.ResultBean.IndustryBean hangye;
                                ZhaopinSearchBean.ResultBean.NatureBean nature;
                                ZhaopinSearchBean.ResultBean.PriceBean price;
                                ZhaopinSearchBean.ResultBean.WelfareBean welfare;
                                HouseBean.ResultBean.LjBean jb;
                                String id, name, code;
                                //区域
                                if (cellList1.size() <= 0) {
                                    topTitle("", "全部区域", "", cellList1);
                                    for (int i = 0; i < qys.size(); i++) {
                                        quyu = qys.get(i);
                                        id = quyu.getID() == null ? "" : quyu.getID();
                                        name = quyu.getQy() == null ? "" : quyu.getQy();
                                        topTitle(id, name, "", cellList1);
                                    }
                                }
                                //岗位
                                if (cellList2.size() <= 0) {
                                    topTitle("", "全部岗位", "", cellList2);
                                    for (int i = 0; i < cates.size(); i++) {
                                        cate = cates.get(i);
                                        id = cate.getId() == null ? "" : cate.getId();
                                        name = cate.getName() == null ? "" : cate.getName();
                                        topTitle(id, name, "", cellList2);
                                    }
                                }
                                //行业类别
                                if (cellList3.size() <= 0) {
                                    topTitle("", "全部行业", "", cellList3);
                                    for (int i = 0; i < industrys.size(); i++) {
                                        hangye = industrys.get(i);
                                        id = hangye.getId() == null ? "" : hangye.getId();
                                        name = hangye.getName() == null ? "" : hangye.getName();
                                        code = hangye.getCode() == null ? "" : hangye.getCode();
                                        topTitle(id, name, code, cellList3);
                                    }
                                }
                                //薪资表
                                if (priceList.size() <= 0) {
                                    topTitle("", "不限", "", priceList);
                                    for (int i = 0; i < prices.size(); i++) {
                                        price = prices.get(i);
                                        id = price.getId() == null ? "" : price.getId();
                                        name = price.getName() == null ? "" : price.getName();
                                        code = price.getCode() == null ? "" : price.getCode();
                                        topTitle(id, name, code, priceList);
                                    }
                                }
                                //工作性质
                                if (natureList.size() <= 0) {
                                    topTitle("", "不限", "", natureList);
                                    for (int i = 0; i < natures.size(); i++) {
                                        nature = natures.get(i);
                                        id = nature.getId() == null ? "" : nature.getId();
                                        name = nature.getName() == null ? "" : nature.getName();
                                        code = nature.getCode() == null ? "" : nature.getCode();
                                        topTitle(id, name, code, natureList);
                                    }
                                }
                                String childName;
                                //判断全职或兼职
                                for (int j = 0; j < natureList.size(); j++) {
                                    childName = natureList.get(j).getName();
                                    if ("全职".equals(childName) && all==1) {
                                        if (naturePos != -1) {
                                            natureList.get(naturePos).setSelectPos(-1);
                                        }
                                        natureCode = natureList.get(j).getCode();
                                        natureList.get(j).setSelectPos(j);
                                        naturePos = j;
                                        popType4pos=2;
                                        cellList4.get(popType4pos).setChildName(childName);
                                    }
                                    if ("兼职".equals(childName) && all==2) {
                                        if (naturePos != -1) {
                                            natureList.get(naturePos).setSelectPos(-1);
                                        }
                                        natureCode = natureList.get(j).getCode();
                                        natureList.get(j).setSelectPos(j);
                                        naturePos = j;
                                        popType4pos=2;
                                        cellList4.get(popType4pos).setChildName(childName);
                                    }
                                }
                                //福利待遇
                                if (welfareList.size() <= 0) {
                                    topTitle("", "不限", "", welfareList);
                                    for (int i = 0; i < welfares.size(); i++) {
                                        welfare = welfares.get(i);
                                        id = welfare.getId() == null ? "" : welfare.getId();
                                        name = welfare.getName() == null ? "" : welfare.getName();
                                        topTitle(id, name, "", welfareList);
                                    }
                                }
                                //特色招聘
                                if (featureList.size() <= 0) {
                                    topTitle("", "不限", "", featureList);
                                    for (int i = 0; i < features.size(); i++) {
                                        fet = features.get(i);
                                        id = fet.getId() == null ? "" : fet.getId();
                                        name = fet.getName() == null ? "" : fet.getName();
                                        topTitle(id, name, "", featureList);
                                    }
                                }

                                //临近
                                if (linjinList.size() <= 0) {
                                    // Nearby points take their label from the build field of each
                                    // item; their ids are what map markers later pass to
                                    // setDitu_v.
                                    topTitle("", "不限", "", linjinList);
                                    for (int i = 0; i < linjins.size(); i++) {
                                        jb = linjins.get(i);
                                        id = jb.getId() == null ? "" : jb.getId();
                                        name = jb.getBuild() == null ? "" : jb.getBuild();
                                        topTitle(id, name, "", linjinList);
                                    }
                                }

                                // Runs only after all option lists exist, so the index-based
                                // lookups in getZhaopinList have entries to read.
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
     * 获取招聘1级分类
     */
    private void getZhiwei() {
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/zhaopin/getFirstCategory",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("zhaopin", responseInfo.result);
                        try {
                            ZhiweiBean bean = new Gson().fromJson(responseInfo.result, ZhiweiBean.class);
                            if (bean.getStatus() == 200) {
                                // Clears the list before refilling it, so a repeated call does not
                                // stack old and new entries.
                                zhiweiList.clear();
                                zhiweiList.addAll(bean.getResult());
                                adapter2.notifyDataSetChanged();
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
     * 获取招聘2级分类
     */
    private void getSecondCate(String cate_id) {
        // The all-posts entry has an empty id. Nothing is fetched for it; the list is reloaded,
        // and since popTypeTwopos is 0 no category is sent.
        if("".equals(cate_id)){
            page = 1;
            getZhaopinList();
            return;
        }
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate_id", cate_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/zhaopin/getSecondCate",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("zhaopin", responseInfo.result);
                        try {
                            GangweiTwoBean bean = new Gson().fromJson(responseInfo.result, GangweiTwoBean.class);
                            if (bean.getStatus() == 200) {
                                List<GangweiTwoBean.ResultBean> cates = bean.getResult();
                                GangweiTwoBean.ResultBean cate;
                                String id, name;
                                // The second-level list is rebuilt for each first-level choice,
                                // with a "不限" entry at index 0 that means no second-level filter.
                                cellListTwo.clear();
                                //岗位
                                if (cellListTwo.size() <= 0) {
                                    topTitle("", "不限", "", cellListTwo);
                                    for (int i = 0; i < cates.size(); i++) {
                                        cate = cates.get(i);
                                        id = cate.getId() == null ? "" : cate.getId();
                                        name = cate.getName() == null ? "" : cate.getName();
                                        topTitle(id, name, "", cellListTwo);
                                    }
                                }
                                //item排序项
                                popMenu.initListItem(cellListTwo);
                                popCellSelect =6;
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

    //---------------------------------地图部分-----------------------------------------
    @Override
    public void onDestroy() {
        // The map view frees its own resources only when this callback is forwarded to it.
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 初始化AMap对象
     */
    private void init2() {
        // Guarded so that the map is set up and its listeners are added only once, even if this
        // runs again.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
            aMap.setOnInfoWindowClickListener(this);
            // Any tap on the map is passed to the host through callBack.toRight when a callback
            // was set.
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
        //自定义定位蓝点样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero-alpha colours and zero stroke width hide the accuracy circle around the location
        // dot.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.strokeWidth(0);
        aMap.getUiSettings().setCompassEnabled(false);//隐藏指南针
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点样式
        // Makes this fragment the map's location source, so the map calls activate and deactivate.
        // It must be set before the my-location layer is turned on, which is what calls activate.
        aMap.setLocationSource(this);//设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);//显示定位层并可触发定位
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The map view keeps no lifecycle of its own, so each fragment callback is forwarded to
        // it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are handled only while the map has an active listener. Error code 0 marks a good
        // fix.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                Log.e("DWlatlog", amapLocation.getLatitude() + "");
                latitude = amapLocation.getLatitude();
                longitude = amapLocation.getLongitude();
                // Stops after the first good fix, so the nearby request is sent once for each
                // activation.
                mlocationClient.stopLocation();//定位一次停止定位

                getList();

            } else {
                // Shows a general hint and logs the location error code and message.
                Toast.makeText(getContext(), "定位失败，请开启定位功能", Toast.LENGTH_SHORT).show();
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // Keeps the map's listener for onLocationChanged. A client is created and started only
        // when none exists; deactivate releases it so the next activation makes a new one.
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

    private void getList() {
        // Sends the stored fix as decimal strings and puts each nearby job point on the map.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("latitude", latitude + "");
        params.addBodyParameter("longitude", longitude + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-host.example/App/Zhaopin/getNear",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("mapzhaopin", responseInfo.result);
                        try {
                            MapZhaoPinBean bean = new Gson().fromJson(responseInfo.result, MapZhaoPinBean.class);
                            if (bean.getStatus() == 200) {
                                List<MapZhaoPinBean.ResultBean> resultBeanList = bean.getResult();
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    MapZhaoPinBean.ResultBean resultBean = resultBeanList.get(i);
                                    String id = resultBean.getN_id() == null ? "" : resultBean.getN_id();
                                    // These locals hide the latitude and longitude fields inside
                                    // this loop; the fields are not changed here.
                                    String  longitude = resultBean.getLongitude() == null ? "" : resultBean.getLongitude();
                                    String  latitude = resultBean.getLatitude() == null ? "" : resultBean.getLatitude();
                                    String  title = resultBean.getBuild() == null ? "" : resultBean.getBuild();
                                    String  gw = resultBean.getCate_count() == null ? "" : resultBean.getCate_count();

                                    // Points that lack either coordinate are skipped. A
                                    // non-numeric coordinate makes parseDouble throw, which the
                                    // catch below stops, so the remaining markers are not added.
                                    if (!longitude.equals("") && !latitude.equals("")) {
                                        //有经纬度就显示在地图
                                        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                                        MarkerOptions markerOptions = new MarkerOptions();
                                        markerOptions.position(latLng);
                                        markerOptions.title(title + gw+"个职位");
                                        markerOptions.snippet("点击进入>>");
                                        markerOptions.draggable(false);// 设置Marker不可拖动
                                        markerOptions.setFlat(true);// 设置marker平贴地图效果
                                        Marker marker = aMap.addMarker(markerOptions);
                                        // Stores the point id on the marker, so onInfoWindowClick
                                        // can read it back.
                                        marker.setObject(id);//设置绑定的对象
                                        marker.showInfoWindow();//一直显示
                                    }
                                }
                                //切换到列表首个
                                if (resultBeanList.size() > 0) {
                                    String longitude = resultBeanList.get(0).getLongitude()==null ? "" : resultBeanList.get(0).getLongitude();
                                    String latitude = resultBeanList.get(0).getLatitude()==null ? "" :  resultBeanList.get(0).getLatitude();
                                    if (!longitude.equals("") && !latitude.equals("")) {
                                        //有经纬度就显示在地图
                                        LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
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
     * 隐藏地图
     */
    public void setMap() {
        // Only hides the view. Location updates and markers are left as they are.
        mapView.setVisibility(View.GONE);
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Releases the client and clears both references, so a later activate starts a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }



    /**
     * 点击infowindow响应方法
     */
    @Override
    public void onInfoWindowClick(Marker marker) {
        // Reads back the point id that getList stored on the marker and filters the list by it
        // through setDitu_v.
        String id = marker.getObject().toString();
        setDitu_v(id);
    }

    /**
     * 设置回调
     *
     * @param callBack
     */
    public void setCallBack(MessCallBack2 callBack) {
        // Stores the receiver of map taps used in init2. onCreateView calls it when the host
        // activity implements MessCallBack2.
        this.callBack = callBack;
    }
}
