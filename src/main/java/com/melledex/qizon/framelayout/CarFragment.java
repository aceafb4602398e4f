/*
 * Shows a filterable, paged list of used-car listings, with a brand/model picker, a "more" filter
 * menu, an ad banner and a strip of business entries. initClassList fetches every filter option
 * once and fills the PopItem lists that the dropdowns display. Clicks in those dropdowns store a
 * selected index or code in fields, reset page to 1 and call getCarList, which rebuilds the full
 * POST body from those fields on every call. Brand picking runs through two popups: pop lists the
 * brands, and choosing one loads that brand's models through ShowCarOtherMessage and opens popTwo.
 */
package com.melledex.qizon.framelayout;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.adapter.ChexingAdapter;
import com.melledex.qizon.adapter.CityAdapter;
import com.melledex.qizon.adapter.HomeFenlei4Adapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.CarSearchBean;
import com.melledex.qizon.bean.CarTypeBean;
import com.melledex.qizon.bean.CityBean;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.IndexBar;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.melledex.qizon.ui.Solve7PopupWindow;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/*
 *二手车界面
 * */
public class CarFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,PopupWindow.OnDismissListener,CityAdapter.MyOnClickListener {
    /**
     * Root of the inflated layout; every findViewById in initXlistView and setBack searches this
     * view, so onCreateView must set it first.
     */
    private View view;
    private RelativeLayout rt_1, rt_2, rt_3, rt_4;
    private ImageView iv_publis;
    private LinearLayout linear_bottom, linear_bottom2;
    private ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4;
    private LinearLayout lt_linepxu;
    private TextView tv_toptitle, tv_allfenlei, tv_allarea, tv_alltype;
    private EditText et_search;
    private TextView tv_searchoffer;
    /**
     * Scratch holder that init, topTitle and topTitle2 overwrite on each call; each new PopItem is
     * added to a list before the next one replaces it.
     */
    private PopItem item;
    private View popView;
    private PullToRefreshScrollView listScroll;//listView下拉刷新，上拉加载
    private MyListView listView;
    private ImageView ggImg;
    RecyclerView recyclerView;
    HomeFenlei4Adapter fenleiAdapter;
    /**
     * Backing list for fenleiAdapter; getRzList clears and refills it, so the adapter keeps the
     * same list instance.
     */
    List<HouseBussinessBean.ResultBean> dataSource = new ArrayList<>();
    /**
     * class1 comes from the fragment arguments and is sent with the list and ad requests; class2
     * is only read by getTopImg.
     */
    private String class1, class2;
    /**
     * Brand list exactly as the server returned it; setCityData turns it into the indexed entries
     * in mDatas.
     */
    private List<CarSearchBean.ResultBean.BrandBean> allCity;
    private TextView rzAllBtn;

    private CityAdapter mAdapter;
    private List<CityBean> mDatas = new ArrayList<>();
    /*
    * popDown
    * */
    //筛选popupwindow
    private PopMenu popMenu;
    /**
     * Tells the shared item and dismiss handlers which dropdown is open: 1 type, 3 price, 4 "more"
     * parent categories, 5 a child list inside "more"; -1 before any dropdown opens.
     */
    private int popCellSelect = -1;
    /**
     * Last chosen index in each dropdown, restored through setSelectpos when that dropdown
     * reopens; index 0 is the leading "all" entry, so 0 means no filter.
     */
    private int popType1pos = 0, popType2pos = 0, popType3pos = 0, popType4pos = 0;
    /**
     * Selected row in each child list of the "more" menu, or -1 if none; kept so the previous
     * row's mark can be cleared when another row is picked.
     */
    private int agePos = -1 , plPos = -1 , milePos = -1 , bsqPos = -1 , colorPos = -1,areaPos = -1,mediaPos = -1;
    /**
     * Single placeholder entry given to popMenu at construction; the real entries replace it
     * through initListItem before the menu is shown.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * Parent categories of the "more" menu; their order must match the popType4pos branches in
     * onItemClick (0 age, 1 pl, 2 mileage, 3 bsq, 4 color, 5 region, 6 mediation).
     */
    private String[] carSearch = {"车龄", "排量", "里程", "变速箱", "颜色","地区","来源"};
    /**
     * Car types with a leading "全部车型" entry of empty id, so position 0 sets typeId to "".
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    /**
     * Brands with a leading "全部品牌" entry, so index n here is brand n-1 of the server list.
     */
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    /**
     * Common brands with no leading entry; a hot-brand click position indexes it directly.
     */
    private ArrayList<PopItem> cellListR2 = new ArrayList<>();
    /**
     * Price ranges with a leading "不限" entry; getCarList sends a price code only when popType3pos
     * is above 0.
     */
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    /**
     * Parent rows of the "more" menu built by init; each row's child name is updated after a child
     * pick so the row shows the current choice.
     */
    private ArrayList<PopItem> cellList4 = new ArrayList<>();
    private ArrayList<PopItem> ageList = new ArrayList<>();
    private ArrayList<PopItem> bsqList = new ArrayList<>();
    private ArrayList<PopItem> plList = new ArrayList<>();
    private ArrayList<PopItem> mileageList = new ArrayList<>();
    private ArrayList<PopItem> colorList = new ArrayList<>();
    private ArrayList<PopItem> regionList = new ArrayList<>();
    private ArrayList<PopItem> mediaList = new ArrayList<>();
    private PopMoreMenu popMenuMore;
    private int page = 1;//当前页数
    private int pageNum = 20;//每页数量
    /**
     * Codes and ids of the "more" filters; they are always sent and stay "" until chosen, and
     * picking the leading "不限" entry sets them back to "" because that entry's code and id are
     * empty.
     */
    private String plCode = "";
    private String mileageCode = "";
    private String bsqCode = "";
    private String ageCode = "";
    private String colorId = "";
    private String areaId = "";
    private String mediaId = "";
    private String typeId = "";
    /**
     * Data shared with NormalMessageAdapter; on page 1 it starts with bidding entries, then top
     * entries, then normal listings, and later pages append more listings.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    private NormalMessageAdapter adapter;//信息展示adapter
    private boolean isFolded = false; // 是否折叠
    ImageView pinpaiImg;
    TextView pinpaiTwo;
    static int RequestCode_LocationListAty = 1021;
    IndexBar mIndexBar;
    private LinearLayoutManager mManager;
    RecyclerView mRv;
    /**
     * Link and title for the ad banner, set by getTopImg only when the ad image path is non-empty;
     * the ggImg click does nothing while ggUrl is empty.
     */
    String ggUrl = "";
    String ggName = "";
    private TextView mTvSideBarHint;
    Solve7PopupWindow pop = null;
    int pinpaiTwoPos = -1;//pinpaiTwo的位置

    private ChexingAdapter adapterTwo;
    /**
     * Models of the currently chosen brand, displayed by adapterTwo; pinpaiTwoPos indexes into it,
     * so the two must change together.
     */
    private List<CarTypeBean.CarMessage> carxingList = new ArrayList<>();
    Solve7PopupWindow popTwo = null;
    /**
     * True when the current brand was picked from the hot list, so getCarList reads popType2pos
     * from cellListR2 rather than cellList2.
     */
    boolean hot = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate before initView, since initView and setBack both find their views inside this
        // root.
        view = inflater.inflate(R.layout.activity_house4, container, false);
        initView();
        setBack();
        return view;
    }

    public void initView() {
        // The fragment must be created with arguments holding "class1"; getArguments returns null
        // when none were set, and this call would then throw.
        class1 =getArguments().getString("class1");
        init();
        initClassList();
        showPopUp();
        showPopUp2();
        initPop();
        initXlistView();
        // isFolded starts false and initView does not change it first, so on creation the bottom
        // layer is always hidden.
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }

       // Preloads the model list with pid "0" before any brand is chosen; the same call is
       // repeated with a brand id once a brand is picked.
       ShowCarOtherMessage("car_type","0");
        getRzList();
        getTopImg();

    }

    public void setBack(){
        ImageButton common_back = (ImageButton) view.findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the current filters, reloading from page 1 so the list is
        // replaced.
        page = 1;
        getCarList();
    }


    private void init() {
        // Parent ids are 1-based ("1" to "7") while the positions that onItemClick checks are
        // 0-based.
        for (int i = 0; i < carSearch.length; i++) {
            item = new PopItem();
            item.Id = String.valueOf((i + 1));
            item.name = carSearch[i];
            item.setIsParent(true);
            cellList4.add(item);
        }
    }

    public void isFloded() {
        // Shows the bottom layer while a dropdown is open and clears the fold flag; onDismiss
        // hides the layer again.
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    private void initPop() {
        // 判断屏幕的分辨率
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width becomes the popup width of both filter menus.
        mcontext.getWindowManager().getDefaultDisplay().getMetrics(dm);

        // popMenu is shared by the type and price dropdowns; which list it shows is set at click
        // time by initListItem.
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);

        // popMenuMore also forwards view clicks to this fragment, which is how the search button
        // case in onClick gets called.
        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        popMenuMore.setOnClickListener(this);
    }

    /**
     * 分类;
     **/
    private void initClassList() {
        // Fetches every filter option in one request and appends them to the option lists. It is
        // only called from initView, and it adds to the lists without clearing them first. Null
        // ids, names and codes are turned into "" so later equals and getId calls do not hit null.
        HttpUtils httpUtil = new HttpUtils();
        httpUtil.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Ershouche/package_car_info", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("area",response.result);
                try {
                    CarSearchBean bean = new Gson().fromJson(response.result, CarSearchBean.class);
                    // Any status other than 200 only shows the server's error text, leaving every
                    // option list empty except for cellList4.
                    if (bean.getStatus() == 200) {
                        CarSearchBean.ResultBean resultBean =   bean.getResult();
                        List<CarSearchBean.ResultBean.RegionBean> regions = resultBean.getRegion();
                        List<CarSearchBean.ResultBean.MediationBean> medias = resultBean.getMediation();
                        List<CarSearchBean.ResultBean.AgeBean> ages = resultBean.getAge();
                        List<CarSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();
                        List<CarSearchBean.ResultBean.BrandBean> brands = resultBean.getBrand();
                        List<CarSearchBean.ResultBean.CommonBrandBean> brandsR = resultBean.getCommon_brand();
                        List<CarSearchBean.ResultBean.BsqBean> bsqs = resultBean.getBsq();
                        List<CarSearchBean.ResultBean.TypesBean> types = resultBean.getTypes();
                        List<CarSearchBean.ResultBean.MileageBean> miles = resultBean.getMileage();
                        List<CarSearchBean.ResultBean.ColorBean> colors = resultBean.getColor();
                        List<CarSearchBean.ResultBean.PlBean> pls = resultBean.getPl();

                        // Leading "all" entry first, so dropdown positions line up with the
                        // selection checks in getCarList.
                        topTitle("", "全部车型", "", cellList1);

                        for(int i =0;i<types.size();i++){
                            topTitle(types.get(i).getId()==null?"":types.get(i).getId(),types.get(i).getName()==null?"":types.get(i).getName(),types.get(i).getCode()==null?"":types.get(i).getCode(),cellList1);
                        }

                        topTitle("", "全部品牌", "", cellList2);

                        // Brands are added with their image rather than a code, via topTitle2.
                        for(int i =0;i<brands.size();i++){
                            topTitle2(brands.get(i).getId()==null?"":brands.get(i).getId(),brands.get(i).getBrand()==null?"":brands.get(i).getBrand(),brands.get(i).getImg()==null?"":brands.get(i).getImg(),cellList2);
                        }

                        // Common brands use their code as the id; onHotCityClick passes that id as
                        // the pid when loading models.
                        for(int i=0;i<brandsR.size();i++){
                            topTitle2(brandsR.get(i).getCode()==null?"":brandsR.get(i).getCode(),brandsR.get(i).getName()==null?"":brandsR.get(i).getName(),brandsR.get(i).getImg()==null?"":brandsR.get(i).getImg(),cellListR2);
                        }

                        // The hot brands and the indexed brand list feed the brand popup;
                        // setIndexBar needs mDatas filled first, so setCityData runs before it.
                        allCity = bean.getResult().getBrand();
                        mAdapter.setHotCity(bean.getResult().getCommon_brand());
                        setCityData(allCity);
                        setIndexBar(mManager);
                        // Each remaining filter list gets a "不限" entry with empty id and code at
                        // position 0.
                        topTitle("", "不限", "", cellList3);
                        for(int i =0;i<prices.size();i++){
                            topTitle(prices.get(i).getId()==null?"":prices.get(i).getId(),prices.get(i).getName()==null?"":prices.get(i).getName(),prices.get(i).getCode()==null?"":prices.get(i).getCode(),cellList3);
                        }

                        topTitle("", "不限", "", ageList);
                        for(int i =0;i<ages.size();i++){
                            topTitle(ages.get(i).getId()==null?"":ages.get(i).getId(),ages.get(i).getName()==null?"":ages.get(i).getName(),ages.get(i).getCode()==null?"":ages.get(i).getCode(),ageList);
                        }

                        topTitle("", "不限", "", plList);
                        for(int i =0;i<pls.size();i++){
                            topTitle(pls.get(i).getId()==null?"":pls.get(i).getId(),pls.get(i).getName()==null?"":pls.get(i).getName(),pls.get(i).getCode()==null?"":pls.get(i).getCode(),plList);
                        }

                        topTitle("", "不限", "", mileageList);
                        for(int i =0;i<miles.size();i++){
                            topTitle(miles.get(i).getId()==null?"":miles.get(i).getId(),miles.get(i).getName()==null?"":miles.get(i).getName(),miles.get(i).getCode()==null?"":miles.get(i).getCode(),mileageList);
                        }

                        topTitle("", "不限", "", bsqList);
                        for(int i =0;i<bsqs.size();i++){
                            topTitle(bsqs.get(i).getId()==null?"":bsqs.get(i).getId(),bsqs.get(i).getName()==null?"":bsqs.get(i).getName(),bsqs.get(i).getCode()==null?"":bsqs.get(i).getCode(),bsqList);
                        }

                        // Colors carry no code; onItemClick reads colorId from the id instead.
                        topTitle("", "不限", "", colorList);
                        for(int i =0;i<colors.size();i++){
                            topTitle(colors.get(i).getId()==null?"":colors.get(i).getId(),colors.get(i).getName()==null?"":colors.get(i).getName(),"",colorList);
                        }

                        // Regions use getID and getQy for id and name and carry no code; areaId is
                        // taken from the id.
                        topTitle("", "全部区域", "", regionList);

                        for(int i =0;i<regions.size();i++){
                            topTitle(regions.get(i).getID()==null?"":regions.get(i).getID(),regions.get(i).getQy()==null?"":regions.get(i).getQy(),"",regionList);
                        }

                        topTitle("", "不限", "", mediaList);

                        for(int i =0;i<medias.size();i++){
                            // The media id is concatenated with "" rather than null-checked, so it
                            // is turned into a string as it stands.
                            topTitle(medias.get(i).getId()+"",medias.get(i).getName()==null?"":medias.get(i).getName(),"",mediaList);
                        }

                    } else {

                        // Non-200 status: only the server error text is shown.
                        WinToast.makeText(mcontext,bean.getErrstring()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A network failure here leaves the option lists as they are, with no message shown.
            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }
    /*汽车其他信息*/
    public  void ShowCarOtherMessage(String type,String pid){
        // Loads the models for brand pid and refreshes popTwo. A progress dialog is shown and
        // dismissed on both success and failure.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", type);
        params.addBodyParameter("pid", "" + pid);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Pub/infotype", params,
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("zhaopindate", response.result);
                        try {
                            CarTypeBean carbean = new Gson().fromJson(response.result,CarTypeBean.class);

                            // Replaces the contents rather than the list itself, because
                            // adapterTwo holds this same list.
                            carxingList.clear();
                            // The old model index would point into a different brand's list, so
                            // the model filter is cleared with it.
                            pinpaiTwoPos = -1;
                            carxingList.addAll(carbean.getResult());
                            adapterTwo.notifyDataSetChanged();
                            // popTwo opens only while the brand popup is still showing and popTwo
                            // is not already open; the preload from initView runs with pop closed
                            // and so opens nothing.
                            if(pop.isShowing()&&!popTwo.isShowing()){
                                popTwo.showAsDropDown(popView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A failure only dismisses the progress dialog; the previous models stay
                        // listed.
                        dismissProgress();
                    }
                });
    }

    /**
     * 车龄,车型,颜色;
     ***/
    public void topTitle(String id, String name, String code, List<PopItem> list){
        // Appends an option with id, display name and filter code; this is how most dropdown lists
        // are filled.
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }
    /**
     * Same as topTitle but stores an image path instead of a code, for brand entries.
     */
    public void topTitle2(String id, String name, String img, List<PopItem> list){
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setImg(img);
        list.add(item);
    }
    /**
     * 初始化控件和列表;
     **/
    private void initXlistView() {
        // Binds widgets, wires click handlers and sets up the listing list with pull refresh; runs
        // after the popups are built, inside initView.
        rt_1 = (RelativeLayout) view.findViewById(R.id.rt_1);
        rt_2 = (RelativeLayout) view.findViewById(R.id.rt_2);
        rt_3 = (RelativeLayout) view.findViewById(R.id.rt_3);
        rt_4 = (RelativeLayout) view.findViewById(R.id.rt_4);
        tv_toptitle = (TextView) view.findViewById(R.id.tv_alltingshi);
        tv_allfenlei = (TextView) view.findViewById(R.id.tv_allfenlei);
        tv_alltype = (TextView) view.findViewById(R.id.tv_alltype);
        tv_allarea = (TextView) view.findViewById(R.id.tv_allarea);
        iv_publis = (ImageView) view.findViewById(R.id.iv_publis);

        linear_bottom = (LinearLayout) view.findViewById(R.id.linear_bottom);
        linear_bottom2 = (LinearLayout) view.findViewById(R.id.linear_bottom2);

        ivclass_1 = (ImageView) view.findViewById(R.id.ivclass_1);
        ivclass_2 = (ImageView) view.findViewById(R.id.ivclass_2);
        ivclass_3 = (ImageView) view.findViewById(R.id.ivclass_3);
        ivclass_4 = (ImageView) view.findViewById(R.id.ivclass_4);
        lt_linepxu = (LinearLayout) view.findViewById(R.id.lt_linepxu);

        et_search = (EditText) view.findViewById(R.id.et_search);
        tv_searchoffer = (TextView) view.findViewById(R.id.tv_searchoffer);

        popView = view.findViewById(R.id.popView);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyceView);
        rzAllBtn = (TextView) view.findViewById(R.id.rzAllBtn);

        ggImg = (ImageView) view.findViewById(R.id.ggImg);

        listScroll = (PullToRefreshScrollView) view
                .findViewById(R.id.listScroll);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        iv_publis.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        linear_bottom2.setOnClickListener(this);
        rzAllBtn.setOnClickListener(this);
        ggImg.setOnClickListener(this);

        // Initial header labels; the dropdown handlers overwrite them with the chosen option
        // names.
        tv_toptitle.setText("全部价格");

        tv_allfenlei.setText("全部车型");
        tv_allarea.setText("全部品牌");
        tv_alltype.setText("更多");
        // Makes the price header visible.
        rt_3.setVisibility(View.VISIBLE);

        listView = (MyListView) view.findViewById(R.id.aty_prd_list);

        // The adapter shares beans, so each change to beans in getCarList is followed by
        // notifyDataSetChanged.
        adapter = new NormalMessageAdapter(mcontext, beans, "car");
        listView.setAdapter(adapter);

        // BOTH enables pull-down refresh and pull-up load-more on the same scroll view.
        listScroll.setMode(PullToRefreshBase.Mode.BOTH);

        listScroll
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull down reloads from page 1, which clears beans when the response
                        // arrives.
                        page = 1;
                        getCarList();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // Pull up asks for the next page; onFailure moves page back by one so a
                        // retry asks for the same page again.
                        page++;
                        getCarList();

                    }
                });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position indexes beans directly, so the pinned bidding and top entries at its
                // start open like any other listing.
                Intent intent = new Intent(mcontext, MessageDetailActivity.class);
                intent.putExtra("id", beans.get(position).getID());
                String isneed = beans.get(position).getIsNeed();
                // A missing isNeed counts as not "1", opening the normal car detail rather than
                // the wanted-to-buy detail.
                if (isneed == null) {
                    isneed = "";
                }
                if (isneed.equals("1")) {
                    intent.putExtra("type", "tobuy");
                    intent.putExtra("title", "求购详情");

                } else {
                    intent.putExtra("title", "车辆信息详情");
                    intent.putExtra("type", "car");
                }
                startActivity(intent);
            }
        });

        // Horizontal strip of business entries filled by getRzList.
        fenleiAdapter = new HomeFenlei4Adapter(getContext(), dataSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(fenleiAdapter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_searchoffer:
                // An empty box shows a prompt and sends nothing; otherwise the keyboard is hidden
                // and the list reloads from page 1 with the keyword.
                if(et_search.getText().toString().equals("")){
                    WinToast.makeText(getContext(),"请输入搜索关键字").show();
                }else{
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getContext().INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0); //强制隐藏键盘
                    page = 1;
                    getCarList();
                }
                break;
            // Applies the "more" filters: the menu closes and the list reloads from page 1 with
            // whatever codes onItemClick stored.
            case R.id.btn_search:
                isFolded = false;
                // The icon is chosen from isShow before dismiss runs, so an open menu is marked
                // checked at this point; the dismiss listener may then reset it.
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                popMenuMore.dismiss();
                linear_bottom.setVisibility(View.GONE);
                page = 1;
                getCarList();
                break;
            case R.id.iv_publis:
                // Publish button; the "mess" argument is handed to the base class helper.
                selUserInfo("mess");
                break;
            case R.id.rt_1:
                // Loads the type options into the shared menu, restores the last pick and marks
                // popCellSelect so onItemClick reads from cellList1.
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                // The icon follows whether the menu is showing after showAsDropDown.
                if (popMenu.isShow()) {
                    ivclass_1.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_1.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_2:
                // Toggles the brand popup; linear_bottom2 is shown and hidden with it, and the
                // popup's own dismiss listener also hides it.
                if(pop.isShowing()){
                    pop.dismiss();
                    linear_bottom2.setVisibility(View.GONE);
                }else{
                    pop.showAsDropDown(popView);
                    linear_bottom2.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rt_3:
                // Same pattern as rt_1, with the price list and popType3pos.
                popMenu.initListItem(cellList3);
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
            case R.id.rt_4:
                // Opens the parent level of the "more" menu; popType4pos selects the highlighted
                // row.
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
            case R.id.rzAllBtn:
                // Opens the business list screen.
                gotoActivity(CarBussinessActiviy.class);
                break;
            case R.id.ggImg:
                // Opens WebActivity only after getTopImg has stored a non-empty ad link.
                if (ggUrl != null && !"".equals(ggUrl)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", ggUrl);
                    bundle2.putString("name", ggName);
                    gotoActivity(WebActivity.class, bundle2);
                }
                break;

        }
    }

    /**
     * popwindow消失监听, 图片改变;
     **/
    @Override
    public void onDismiss() {
        // Resets the arrow icon of whichever dropdown was last opened; states 4 and 5 both belong
        // to the "more" menu, so both reset ivclass_4.
        if (popCellSelect == 1) {
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 2) {
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 3) {
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 4 || popCellSelect == 5) {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }

        // Every dismiss hides the bottom layer and clears the fold flag, whichever menu closed.
        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }

    /**
     * popwindow每个分类的点击处理;
     **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Handles clicks in both filter menus; popCellSelect chooses the branch. Type and price
        // picks close the menu and reload at once, while "more" picks only store codes until the
        // search button is pressed.
        if (popCellSelect == 1) {
            popType1pos = position;
            tv_allfenlei.setText(cellList1.get(position).getName());
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            // Position 0 gives typeId "" because that entry is the leading "全部车型" entry.
            this.typeId = cellList1.get(position).getId();
            popMenu.dismiss();
            page = 1;
            getCarList();
        } else if (popCellSelect == 2) {
            popType2pos = position;
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getCarList();
        } else if (popCellSelect == 3) {
            popType3pos = position;
            tv_toptitle.setText(cellList3.get(position).getName());
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getCarList();
        } else if (popCellSelect == 4) {
            popType4pos = position;
            // Records which parent row was opened, so the row can be highlighted when the menu
            // comes back.
            cellList4.get(position).setSelectPos(popType4pos);
            // Swaps the parent list for the matching child list inside the same menu; position 2,
            // for example, shows mileageList.
            if (popType4pos == 0) {
                popMenuMore.initListItem(ageList);
            } else if (popType4pos == 1) {
                popMenuMore.initListItem(plList);
            } else if (popType4pos == 2) {
                popMenuMore.initListItem(mileageList);
            } else if (popType4pos == 3) {
                popMenuMore.initListItem(bsqList);
            } else if (popType4pos == 4){
                popMenuMore.initListItem(colorList);
            } else if (popType4pos == 5){
                popMenuMore.initListItem(regionList);
            } else if (popType4pos == 6){
                popMenuMore.initListItem(mediaList);
            }
            // State 5 makes the next click inside the menu a child pick.
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {
            // Each branch unmarks the previously picked row, stores the new code or id and marks
            // the new row. Example: agePos 2 and a click on row 4 set row 2's selectPos to -1, row
            // 4's to 4, and agePos to 4.
            String childName = "";
            if (popType4pos == 0) {
                childName = ageList.get(position).getName();
               if(agePos!=-1){
                   ageList.get(agePos).setSelectPos(-1);
               }
                ageCode = ageList.get(position).getCode();
                ageList.get(position).setSelectPos(position);
                agePos = position;
            } else if (popType4pos == 1) {
                childName = plList.get(position).getName();
                if(plPos!=-1){
                    plList.get(plPos).setSelectPos(-1);
                }
                plCode = plList.get(position).getCode();
                plList.get(position).setSelectPos(position);
                plPos = position;
            } else if (popType4pos == 2) {
                childName = mileageList.get(position).getName();
                if(milePos!=-1){
                    mileageList.get(milePos).setSelectPos(-1);
                }
                mileageCode = mileageList.get(position).getCode();
                mileageList.get(position).setSelectPos(position);
                milePos = position;
            } else if (popType4pos == 3) {
                childName = bsqList.get(position).getName();
                if(bsqPos!=-1){
                    bsqList.get(bsqPos).setSelectPos(-1);
                }
                bsqCode = bsqList.get(position).getCode();
                bsqList.get(position).setSelectPos(position);
                bsqPos = position;
            } else if (popType4pos == 4) {
                childName = colorList.get(position).getName();
                if(colorPos!=-1){
                    colorList.get(colorPos).setSelectPos(-1);
                }
                colorId = colorList.get(position).getId();
                colorList.get(position).setSelectPos(position);
                colorPos = position;
            } else if (popType4pos == 5) {
                childName = regionList.get(position).getName();
                if(areaPos!=-1){
                    regionList.get(areaPos).setSelectPos(-1);
                }
                areaId = regionList.get(position).getId();
                regionList.get(position).setSelectPos(position);
                areaPos = position;

            } else if (popType4pos == 6) {
                childName = mediaList.get(position).getName();
                if(mediaPos!=-1){
                    mediaList.get(mediaPos).setSelectPos(-1);
                }
                mediaId = mediaList.get(position).getId();
                mediaList.get(position).setSelectPos(position);
                mediaPos = position;
            }
            // Writes the chosen name onto the parent row, then shows the parent list again and
            // goes back to state 4 for the next parent pick.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }

        // Every pick clears the fold flag.
        isFolded = false;
    }

    /**
     * Builds the full query from the current filter fields and loads one page into beans. Page 1
     * replaces the list; higher pages append to it. It is called after every filter change,
     * refresh, search and resume.
     */
    private void getCarList() {
        showProgress();
        RequestParams params = new RequestParams();
        // The keyword is added only when it is non-blank after trimming, but it is sent without
        // trimming.
        if (!"".equals(et_search.getText().toString().trim())){
            params.addBodyParameter("key", et_search.getText().toString());
        }
        params.addBodyParameter("class1", class1);
        // class2 is sent as a fixed value here, not from the class2 field.
        params.addBodyParameter("class2", "45");
        // Position 0 adds no brand parameter; in cellList2 that slot is the "全部品牌" entry, while
        // every hot brand is a brand. hot decides which list the index is read from, so it must
        // match the list the brand was picked in.
        if(popType2pos>0||hot){
            if(hot){
                params.addBodyParameter("brand", cellListR2.get(popType2pos).getId());
            }else {
                params.addBodyParameter("brand", cellList2.get(popType2pos).getId());
            }
        }

        // -1 sends no model filter. The "不限" button in the model list resets it to -1.
        if(pinpaiTwoPos>=0){
            params.addBodyParameter("models", carxingList.get(pinpaiTwoPos).getId());
        }

        // Position 0 is "不限", so no price parameter is sent for it.
        if(popType3pos>0){
            params.addBodyParameter("price", cellList3.get(popType3pos).getCode());
        }
        // These are sent even when empty; "" is their unselected state.
        params.addBodyParameter("pl", plCode);
        params.addBodyParameter("mileage", mileageCode);
        params.addBodyParameter("bsq", bsqCode);
        params.addBodyParameter("age", ageCode);
        params.addBodyParameter("color", colorId);
        params.addBodyParameter("region", areaId);
        params.addBodyParameter("mediation", mediaId);
        params.addBodyParameter("types", typeId);
        // page and pageNum select the slice; pull-up increments page before calling here.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagesize", "" + pageNum);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Ershouche/index", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        listScroll.onRefreshComplete();
                        Log.e("commonmess", response.result);
                        try {
                            ShMessageBean bean = new Gson().fromJson(response.result, ShMessageBean.class);
                            // A null parse result clears the list and notifies the user that there
                            // is no data.
                            if (bean == null) {
                                WinToast.makeText(mcontext,"无数据").show();
                                beans.clear();
                                adapter.notifyDataSetChanged();
                            } else {
                                if (bean.getStatus() == 200) {
                                    // Only page 1 discards older results; later pages append.
                                    if (1 == page) {
                                        beans.clear();
                                    }
                                    // An empty page notifies early; the later notify runs anyway.
                                    if (bean.getResult().getList().size() == 0) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    int topsize =0;
                                    int bidsize =0;
                                    // On page 1 bidding entries are added first and top entries
                                    // after them, so beans index j is the j-th bidding entry and
                                    // index bidsize+i is the i-th top entry; this relies on beans
                                    // having been cleared just above. Example: 2 bidding and 3 top
                                    // entries fill indices 0–1 and 2–4.
                                    if(page==1){
                                        topsize = bean.getResult().getTop_list().size();
                                        bidsize = bean.getResult().getBidding_list().size();
                                        for(int j =0;j<bidsize;j++){
                                            beans.add(bean.getResult().getBidding_list().get(j));

                                            beans.get(j).setIsbidding("1");
                                        }
                                        for(int i =0;i<topsize;i++){
                                            beans.add(bean.getResult().getTop_list().get(i));

                                            beans.get(i+bidsize).setIstop("1");
                                        }
                                    }

                                    // Listings are appended only while the reported total is at
                                    // least the current page; past that, a pull-up adds nothing.
                                    if (bean.getResult().getPage().getTotal() >= page) {
                                        for (int k = 0; k < bean.getResult().getList().size(); k++) {
                                            beans.add(bean.getResult().getList().get(k));
                                        }
                                    }
                                    adapter.notifyDataSetChanged();

                                    // The count shown includes pinned entries and every page
                                    // loaded so far, not only matches from this page.
                                    if (!"".equals(et_search.getText().toString())) {
                                        Toast.makeText(mcontext,
                                                "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(mcontext, bean.getErrstring(),
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // Any parse or field error empties the list instead of keeping stale
                            // results.
                            beans.clear();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        WinToast.makeText(mcontext,"网络异常，请刷新重试！").show();
                        // Moves page back after a failed load-more so the next pull-up asks for
                        // the same page; page 1 stays at 1.
                        if (page > 1) {
                            page--;
                        }
                        listScroll.onRefreshComplete();
                        dismissProgress();
                    }
                }
        );
          }

    /**
     * Loads the ad banner for this category; on a non-empty image path it shows the image and
     * stores the link that the ggImg click opens.
     */
    private void getTopImg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);
        params.addBodyParameter("class2", class2);

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Pub/commonAd", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("commonmess", response.result);
                        try {
                            GgImgBean bean = new Gson().fromJson(response.result, GgImgBean.class);
                            if (bean.getStatus() == 200) {
                                String url = bean.getResult().getAdsimg1();
                                if (url != null && !"".equals(url)) {
                                    // The server returns a relative path, which is prefixed with
                                    // the server base before display and storage.
                                    ImageUtils.showImage(getContext(), "https://www.app-server.example/"+ bean.getResult().getAdsimg1(), ggImg);
                                    ggUrl = "https://www.app-server.example/"+ bean.getResult().getAdsimg1();
                                    ggName = bean.getResult().getAdsname();
                                }
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        WinToast.makeText(mcontext,"网络异常，请刷新重试！").show();
                        dismissProgress();
                    }
                }
        );
    }

    /**
     * Loads the business entries for the horizontal strip; the request has no body parameters.
     */
    private void getRzList() {
        showProgress();
        RequestParams params = new RequestParams();

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Ershouche/CarBusiness", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("renzheng", response.result);
                        try {
                            HouseBussinessBean bean = new Gson().fromJson(response.result, HouseBussinessBean.class);
                            if (bean.getStatus() == 200) {
                                // Cleared before refilling, so repeated calls do not duplicate
                                // entries.
                                dataSource.clear();
                                dataSource.addAll(bean.getResult());
                                fenleiAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(),
                                        Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            dataSource.clear();
                            fenleiAdapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                }
        );
    }
    /**
     * Builds the full-screen brand popup: a RecyclerView of brands with an IndexBar for letter
     * jumps. It must run before initClassList's response is handled, since that response fills
     * mAdapter and calls setIndexBar on mManager.
     */
    private void showPopUp() {
        View view = View.inflate(getContext(), R.layout.pop_chexing, null);
        pop = new Solve7PopupWindow(view, ViewGroup
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setAnimationStyle(R.style.popwin_anim_style2);
        pop.setFocusable(true);
        // 设置允许在外点击消失
        pop.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        pop.setBackgroundDrawable(new BitmapDrawable());
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);
        mManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        mRv.setLayoutManager(mManager);

        // Tapping this area closes the popup.
        View viewQ = view.findViewById(R.id.viewQ);
        viewQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // CityAdapter reports brand clicks back to this fragment through onLocationCityClick,
        // onHotCityClick and onCityItemClick.
        mRv.setAdapter(mAdapter = new CityAdapter(getContext(), mDatas,this));
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);//IndexBar
        // Keeps linear_bottom2 in step with the popup however it is closed.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                linear_bottom2.setVisibility(View.GONE);
            }
        });



    }

    /**
     * Builds the model popup, which sits under the brand popup and lists the models of the picked
     * brand; a model pick or "不限" closes both popups and reloads the list.
     */
    private void showPopUp2() {
        View view = View.inflate(getContext(), R.layout.pop_chexing3, null);
        popTwo = new Solve7PopupWindow(view, ViewGroup
                .LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popTwo.setAnimationStyle(R.style.popwin_anim_style2);
        popTwo.setFocusable(true);
        // 设置允许在外点击消失
        popTwo.setOutsideTouchable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popTwo.setBackgroundDrawable(new BitmapDrawable());
        ListView listView = (ListView) view.findViewById(R.id.listView);
        View viewQ = view.findViewById(R.id.viewQ);
        TextView buxianText = (TextView)view.findViewById(R.id.name);
        viewQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTwo.dismiss();
            }
        });
        // "不限" keeps the brand filter but drops the model filter by setting pinpaiTwoPos to -1
        // before reloading.
        buxianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popTwo.dismiss();
                pinpaiTwoPos = -1;
                page = 1;
                getCarList();
                pop.dismiss();
            }
        });
        pinpaiImg = (ImageView)view.findViewById(R.id.img);
        pinpaiTwo =(TextView) view.findViewById(R.id.tvCity);


        adapterTwo = new ChexingAdapter(carxingList);
        listView.setAdapter(adapterTwo);
        listView.setDivider(null);

       listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
              // The header shows the brand name from pinpaiTwo plus the model's name, and
              // pinpaiTwoPos makes getCarList send that model's id.
              tv_allarea.setText(pinpaiTwo.getText().toString()+carxingList.get(position).getBrand());
               popTwo.dismiss();
               pinpaiTwoPos = position;
               page = 1;
               getCarList();
               pop.dismiss();
           }
       });

    }

    @Override
    public void onLocationCityClick(View view) {
            // The "all brands" row resets the brand, hot flag and model filter, then reloads and
            // closes the picker.
            popType2pos = 0;
        hot = false;
        pinpaiTwoPos = -1;
        tv_allarea.setText("全部品牌");
        page = 1;
        getCarList();
        pop.dismiss();
    }
    @Override
    public void onHotCityClick(View view, int position){
        Log.e("post","-----------------热门-----------------");
        // A hot brand sets hot so getCarList reads popType2pos from cellListR2, then loads its
        // models; popTwo opens when they arrive, and the list reloads only after a model or "不限"
        // is chosen.
        hot =true;
        popType2pos = position;
        tv_allarea.setText(cellListR2.get(position).getName());
        ShowCarOtherMessage("car_type",cellListR2.get(position).getId());
        pinpaiTwo.setText(cellListR2.get(position).getName());
        ImageUtils.showImage(getContext(), "https://www.app-server.example/"+ cellListR2.get(position).getImg(), pinpaiImg);

    }

    @Override
    public void onCityItemClick(View view, int position) {
        Log.e("post","-----------------全部-----------------");
        hot = false;
        // Same as the hot path, but for the indexed brand list: hot is cleared so getCarList reads
        // popType2pos from cellList2.
        popType2pos = position;
        tv_allarea.setText(cellList2.get(position).getName());
        ShowCarOtherMessage("car_type",cellList2.get(position).getId());
        pinpaiTwo.setText(cellList2.get(position).getName());
        ImageUtils.showImage(getContext(), "https://www.app-server.example/"+ cellList2.get(position).getImg(), pinpaiImg);
    }

    /**
     * 把品牌数据转换为索引列表数据；
     * ***/
    private void setCityData(List<CarSearchBean.ResultBean.BrandBean> allCity) {
        // Appends one entry per brand with its letter, name and image; the letter is what the
        // IndexBar groups by.
        for (int i=0;i< allCity.size();i++){
            CityBean cityBean = new CityBean();
            cityBean.setCityPin(allCity.get(i).getAlphabet());
            cityBean.setName(allCity.get(i).getBrand());
            cityBean.setImg(allCity.get(i).getImg());
            mDatas.add(cityBean);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * 1. 设置数据源
     * 2. 设置是否是真实的IndexBar(也就是说是否是通过触摸会影响HintTextView，还是说就是单纯的用来展示数据的)
     * ***/
    private void setIndexBar(LinearLayoutManager mManager) {
        // Links the IndexBar to the hint view, layout manager and brand data; it reads mDatas, so
        // it must be called after setCityData.
        mIndexBar.setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas);//设置数据
    }



}
