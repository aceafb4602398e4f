/*
 * Shows a paged, filterable list of phone-number listings with an ad banner above it, and lets the
 * user narrow the list with four drop-down filters and an eleven-box digit pattern. On creation it
 * requests the filter options, the first page and the ad image one after another without waiting,
 * and each reply fills shared fields: the four PopItem lists, the beans list the adapter draws
 * from, and the ad url and name. Choosing a filter, pulling to refresh or pressing a search button
 * resets page to 1 and calls getList, which sends the chosen filter values and the digit pattern
 * from getKey_v; loading more raises page instead. requestSeq lets only the newest list request
 * change the list, and a failed load-more steps page back so it can be retried.
 */
package com.melledex.qizon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.melledex.qizon.adapter.PhoneMessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.PhoneMessBean;
import com.melledex.qizon.bean.PhoneSearchBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * @Package com.melledex.qizon.message
 * @Description: 号码信息公共页面
 */
public class PhoneMessActivity extends BaseActivity implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {

    private XListView listView;
    /**
     * getList clears and appends to this list in place and then calls notifyDataSetChanged; it
     * never assigns a new list.
     */
    private List<PhoneMessBean.Bao> beans;
    /**
     * Anchor view: every filter popup is shown as a drop-down directly below it.
     */
    private LinearLayout lt_linepxu;
    private String title;
    private PhoneMessageAdapter adapter;
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    @ZyInjector(id = R.id.tv_alltingshi)
    private TextView tv_alltingshi;
    @ZyInjector(id = R.id.tv_alltype)
    private TextView tv_alltype;
    /**
     * Fields whose annotation names a click handler are wired to onClick; the rest are only bound
     * to their view.
     */
    @ZyInjector(id = R.id.iv_publis, click = "onClick")
    private ImageView iv_publis;
    @ZyInjector(id = R.id.iv_icon, click = "onClick")
    private ImageView iv_icon;
    @ZyInjector(id = R.id.icon_search, click = "onClick")
    private ImageView iv_search;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    @ZyInjector(id = R.id.tv_searchoffer)
    private TextView tv_searchoffer;
    @ZyInjector(id = R.id.tv_searchoffer2, click = "onClick")
    private TextView tv_searchoffer2;
    /**
     * Arrow icons of the four filter cells: the checked image while a cell's popup is open, the
     * normal one after a pick or when the popup closes.
     */
    @ZyInjector(id = R.id.ivclass_1)
    private ImageView ivclass_1;
    @ZyInjector(id = R.id.ivclass_2)
    private ImageView ivclass_2;
    @ZyInjector(id = R.id.ivclass_3)
    private ImageView ivclass_3;
    @ZyInjector(id = R.id.ivclass_4)
    private ImageView ivclass_4;
    @ZyInjector(id = R.id.ggImg, click = "onClick")
    private ImageView ggImg;
    /**
     * Banner target; stays empty until getTopImg finds an image, and onClick ignores banner taps
     * while it is empty.
     */
    String ggUrl = "";
    String ggName = "";
    /**
     * Eleven one-position boxes whose contents getKey_v joins into the search key; getedit_v moves
     * focus between them.
     */
    @ZyInjector(id = R.id.number1)
    EditText number1;
    @ZyInjector(id = R.id.number2)
    EditText number2;
    @ZyInjector(id = R.id.number3)
    EditText number3;
    @ZyInjector(id = R.id.number4)
    EditText number4;
    @ZyInjector(id = R.id.number5)
    EditText number5;
    @ZyInjector(id = R.id.number6)
    EditText number6;
    @ZyInjector(id = R.id.number7)
    EditText number7;
    @ZyInjector(id = R.id.number8)
    EditText number8;
    @ZyInjector(id = R.id.number9)
    EditText number9;
    @ZyInjector(id = R.id.number10)
    EditText number10;
    @ZyInjector(id = R.id.number11)
    EditText number11;
    /**
     * Last seen text length of each box, matched by number to number1 to number11; the watchers
     * compare against these to tell typing from deleting.
     */
    int num1 = 0, num2 = 0, num3 = 0, num4 = 0, num5 = 0, num6 = 0, num7 = 0, num8 = 0, num9 = 0, num10 = 0, num11 = 0;
    // 顶部控件
    private RelativeLayout rt_1, rt_2, rt_3, rt_4;
    /**
     * 信息类型
     */
    private String class1;
    // 分页
    private int page = 1;
    /**
     * Raised by every getList call; a list reply is applied only if the value it captured still
     * equals this.
     */
    private int requestSeq;
    /**
     * Page size sent with every list request.
     */
    private int pageNum = 20;
    // pop
    private PopMenu popMenu;
    /**
     * Which filter cell (1 to 4) the shared popup currently belongs to; it is -1 until a cell is
     * first opened, and then onDismiss resets no icon and onItemClick records no choice.
     */
    private int popCellSelect = -1;
    /**
     * Last picked row of each filter, handed back to the popup so reopening a cell highlights the
     * previous choice.
     */
    private int popType1pos = 0, popType2pos = 0, popType3pos = 0,
            popType4pos = 0;
    /**
     * Scratch holder reassigned by every topTitle call, so it only ever holds the last row built.
     */
    private PopItem item;
    /**
     * Single placeholder entry the popup starts with before any cell loads its own list into it.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * Options of the four cells rt_1 to rt_4 in order (category, area, number segment, price); row
     * 0 of each is the "all" entry with empty id and code.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<>();
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    private ArrayList<PopItem> cellList4 = new ArrayList<>();
    /**
     * Starts false and is only ever assigned false, so the check in onCreate takes the branch that
     * hides linear_bottom at startup.
     */
    private boolean isFolded;
    //底部的layout
    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;
    /**
     * 分类
     */
    private String class2 = "";
    /**
     * 号段
     */
    private String hdlxId = "";
    /**
     * 地区
     */
    private String areaId = "";
    /**
     * 价格
     */
    private String priceCode = "";


    /**
     * Order matters: class1 must be read from the intent before getList and getTopImg send it, and
     * initPop and initXlistView must run before getList so the popup, list view and adapter exist
     * when replies arrive. The three network calls are fired back to back and their replies may
     * land in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messcommon_list3);

        // Created before initXlistView hands it to the adapter.
        beans = new ArrayList<>();
        // 获取页面信息
        this.class1 = getIntent().getStringExtra("class1");
        this.title = getIntent().getStringExtra("title");
        // 初始化titlebar
        setTitle(title);
        setBack();
        // 初始化控件
        tv_searchoffer.setOnClickListener(this);
        // These labels match the names of the "all" rows that initAllSearch puts first in each
        // option list, so the header reads the same before and after the options load.
        tv_allfenlei.setText("全部分类");
        tv_allarea.setText("全部地区");
        tv_alltingshi.setText("全部号段");
        tv_alltype.setText("全部价格");
        // 搜索初始选项
        initAllSearch();
        // pop初始选项
        initPop();
        // 初始化xListView组件
        initXlistView();
        // 加载列表
        getList();
        //设置背景变色
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }
        //加载广告图
        getTopImg();
        getedit_v();
    }

    /**
     * Reveals linear_bottom, the layout given to PopMenu in initPop, whenever a filter popup is
     * opened from onClick; onDismiss hides it again.
     */
    public void isFloded() {
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    private void initPop() {
        // 获取屏幕宽高
        DisplayMetrics dm = new DisplayMetrics();
        // The popup spans the full screen width in pixels and is one instance shared by all four
        // filter cells, which swap their own lists into it before showing.
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 初始化
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        // Starts with the one-entry placeholder; onClick replaces it through initListItem before
        // every show.
        popMenu.addItems(strYyshang);
        // 监听点击
        popMenu.setOnItemClickListener(this);
        // The activity handles both row taps (onItemClick) and closing (onDismiss) of the popup.
        popMenu.setOndissmissListener(this);
    }

    /**
     * 关闭pop监听
     */
    @Override
    public void onDismiss() {
        // Runs however the popup closes, including after onItemClick dismisses it; it resets the
        // arrow of whichever cell opened the popup and hides linear_bottom.
        if (popCellSelect == 1) {
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 2) {
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 3) {
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 4) {
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }

        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }

    /**
     * 单item点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the list onClick loaded for the open cell, and popCellSelect says which
        // list that is. Category and price store the row's code, area and segment store its id;
        // row 0 stores an empty string. Example: picking the third area row puts
        // cellList2.get(2).getId() into areaId.
        if (popCellSelect == 1) {
            popType1pos = position;
            tv_allfenlei.setText(cellList1.get(position).getName());
            class2 = cellList1.get(position).getCode();
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 2) {
            popType2pos = position;
            tv_allarea.setText(cellList2.get(position).getName());
            areaId = cellList2.get(position).getId();
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 3) {
            popType3pos = position;
            tv_alltingshi.setText(cellList3.get(position).getName());
            hdlxId = cellList3.get(position).getId();
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        } else if (popCellSelect == 4) {
            popType4pos = position;
            tv_alltype.setText(cellList4.get(position).getName());
            priceCode = cellList4.get(position).getCode();
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        }
        // Any pick restarts paging at 1, so the newly filtered result replaces the list instead of
        // being appended to it.
        isFolded = false;
        popMenu.dismiss();
        page = 1;
        getList();
    }

    /**
     * 搜索初始条件：分类、地区、号段、价格
     */
    private void initAllSearch() {
        HttpUtils httpUtils = new HttpUtils();
        // POSTs with no body parameters. Each of the four lists gets its "all" row first, then one
        // row per server entry, with null fields turned into empty strings; the lists are appended
        // to, never cleared.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Haoma/package_haoma_info", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phonesearch", responseInfo.result);
                try {
                    PhoneSearchBean bean = new Gson().fromJson(responseInfo.result,
                            PhoneSearchBean.class);
                    // Until this reply is parsed the option lists are empty; on any status other
                    // than 200 they stay empty and the server's error text goes to Tmsg.
                    if (bean.getStatus() == 200) {
                        PhoneSearchBean.ResultBean resultBean = bean.getResult();
                        List<PhoneSearchBean.ResultBean.AreaBean> areas = resultBean.getArea();
                        List<PhoneSearchBean.ResultBean.ClassBean> classs = resultBean.getClassX();
                        List<PhoneSearchBean.ResultBean.HdlxBean> hdlxs = resultBean.getHdlx();
                        List<PhoneSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();

                        //分类名称
                        topTitle("", "全部分类", "", cellList1);
                        for (int i = 0; i < classs.size(); i++) {
                            PhoneSearchBean.ResultBean.ClassBean classBean = classs.get(i);
                            String id = classBean.getID() == null ? "" : classBean.getID();
                            String name = classBean.getClass2Name() == null ? "" : classBean.getClass2Name();
                            // Category rows take their code from the sort field, which onItemClick
                            // later sends as class2.
                            String code = classBean.getClass2Sort() == null ? "" : classBean.getClass2Sort();
                            topTitle(id, name, code, cellList1);

                        }
                        //地区
                        topTitle("", "全部地区", "", cellList2);
                        for (int i = 0; i < areas.size(); i++) {
                            PhoneSearchBean.ResultBean.AreaBean areaBean = areas.get(i);
                            // Area and number-segment rows carry no code; onItemClick uses their
                            // id instead.
                            String id = areaBean.getID() == null ? "" : areaBean.getID();
                            String name = areaBean.getQy() == null ? "" : areaBean.getQy();
                            topTitle(id, name, "", cellList2);

                        }
                        //号段
                        topTitle("", "全部号段", "", cellList3);
                        for (int i = 0; i < hdlxs.size(); i++) {
                            PhoneSearchBean.ResultBean.HdlxBean hdlxBean = hdlxs.get(i);
                            String id = hdlxBean.getId() == null ? "" : hdlxBean.getId();
                            String name = hdlxBean.getName() == null ? "" : hdlxBean.getName();
                            topTitle(id, name, "", cellList3);
                        }
                        //价格
                        topTitle("", "全部价格", "", cellList4);
                        for (int i = 0; i < prices.size(); i++) {
                            PhoneSearchBean.ResultBean.PriceBean priceBean = prices.get(i);
                            String id = priceBean.getId() == null ? "" : priceBean.getId();
                            String name = priceBean.getName() == null ? "" : priceBean.getName();
                            // Price rows carry a code, which onItemClick stores as priceCode.
                            String code = priceBean.getCode() == null ? "" : priceBean.getCode();
                            topTitle(id, name, code, cellList4);
                        }
                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    // A reply that fails partway leaves whatever rows were already added, so some
                    // lists may be filled and others empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * Appends one option row to the given list; initAllSearch calls it for every row, and empty id
     * and code mark the "all" row.
     */
    public void topTitle(String id, String name, String code, List<PopItem> list) {
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    /**
     * 初始化xLisView
     */
    private void initXlistView() {
        rt_1 = (RelativeLayout) findViewById(R.id.rt_1);
        rt_2 = (RelativeLayout) findViewById(R.id.rt_2);
        rt_3 = (RelativeLayout) findViewById(R.id.rt_3);
        rt_4 = (RelativeLayout) findViewById(R.id.rt_4);
        // The four header cells open the four filter lists in order; the third cell is made
        // visible explicitly here.
        rt_3.setVisibility(View.VISIBLE);
        lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
        // 点击监听
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new PhoneMessageAdapter(mcontext, beans);
        listView.setAdapter(adapter);
        // Both pull gestures are on: refresh restarts from page 1 and load-more asks for the next
        // page, and getList decides from page whether to clear or append.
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
                // page is raised before the request; getList's failure path lowers it again so the
                // same page is asked for on the next try.
                page++;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are offset by one: position 0 is skipped and position k maps to beans.get(k
                // - 1), so tapping position 3 sends the uid of beans.get(2). With an empty list or
                // position 0 the detail screen still opens, just without an id extra.
                Intent intent = new Intent(getApplicationContext(), ZhaoPinOrPhoneDetail4Activity.class);
                if (beans != null && beans.size() > 0 && position > 0) {
                    intent.putExtra("id", beans.get(position - 1).getUid());
                }
                intent.putExtra("type", "phone");
                intent.putExtra("title", "号码信息详情");
                startActivity(intent);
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
            // 发号码信息
            case R.id.iv_publis:
                selUserInfo("mess");

                break;
            case R.id.tv_searchoffer:
                // The check reads et_search, while the key getList sends is built from the eleven
                // digit boxes by getKey_v; the text only decides whether the reload happens.
                if (et_search.getText().toString().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
                } else {
                    //隐藏虚拟键盘
                    InputMethodManager imm = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before reloading from page 1.
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    page = 1;
                    getList();
                }
                break;
            // Same reload as tv_searchoffer, without the empty-text check.
            case R.id.tv_searchoffer2:
                //隐藏虚拟键盘
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                page = 1;
                getList();
                break;
            case R.id.icon_search:
                // Text search happens on MessSearchActivity, which receives only class1.
                Bundle bundle = new Bundle();
                bundle.putString("class1", class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;
            // Each cell loads its own options into the shared popup, records itself in
            // popCellSelect so onItemClick and onDismiss know which list and icon apply, restores
            // its last pick, shows the popup under lt_linepxu and then reveals linear_bottom. The
            // other three cases repeat this with their own list, index and icon.
            case R.id.rt_1:
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                // The arrow follows what the popup reports right after showAsDropDown.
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
                isFloded();
                break;
            case R.id.rt_4:
                popMenu.initListItem(cellList4);
                popCellSelect = 4;
                popMenu.setSelectpos(popType4pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.ggImg:
                // Ignored until getTopImg has stored a url.
                if (ggUrl != null && !"".equals(ggUrl)) {
                    Bundle adBundle = new Bundle();
                    adBundle.putString("url", ggUrl);
                    adBundle.putString("name", ggName);
                    gotoActivity(WebActivity.class, adBundle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载列表
     */
    private void getList() {
        showProgress();
        // Captures a sequence number so that only the reply to the latest call updates the list.
        // Example: calls 1 and 2 are sent, reply 2 arrives and is shown, then reply 1 arrives,
        // compares seq 1 with requestSeq 2 and returns.
        final int seq = ++requestSeq;
        RequestParams params = new RequestParams();
        // Filters left on their "all" row are sent as empty strings, as is an all-blank digit
        // pattern.
        params.addBodyParameter("key", getKey_v());
        params.addBodyParameter("class1", class1);
        params.addBodyParameter("class2", class2);
        params.addBodyParameter("area", areaId);
        params.addBodyParameter("lx", hdlxId);
        params.addBodyParameter("price", priceCode);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Haoma/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (seq != requestSeq) {
                    return;
                }
                dismissProgress();
                // 关闭刷新
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("commonmess", responseInfo.result);
                try {
                    PhoneMessBean bean = new Gson().fromJson(responseInfo.result,
                            PhoneMessBean.class);
                    if (bean.getStatus() == 200) {
                        // Page 1 replaces the list; later pages append to it.
                        if (1 == page) {
                            beans.clear();
                        }
                        // An empty ordinary list stops here: on page 1 the list stays cleared and
                        // the business and top rows are not added even if the reply has them; on
                        // later pages nothing changes.
                        if (bean.getResult().getList().size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            if (1 == page) {
                                // Only page 1 puts business rows, then top rows, ahead of the
                                // ordinary rows, flagging them with setBidding and setTop_day.
                                // Because beans was just cleared, business row i sits at index i
                                // and top row i at count + i; with 2 business and 3 top rows the
                                // top rows fill indices 2 to 4 and ordinary rows start at 5.
                                int count = 0;
                                if (bean.getResult().getBusiness() != null) {
                                    count = bean.getResult().getBusiness().size();
                                    for (int i = 0; i < count; i++) {
                                        beans.add(bean.getResult().getBusiness().get(i));
                                        beans.get(i).setBidding("1");
                                    }
                                }
                                if (bean.getResult().getTop_list() != null && bean.getResult().getTop_list() != null) {
                                    for (int i = 0; i < bean.getResult().getTop_list().size(); i++) {
                                        beans.add(bean.getResult().getTop_list().get(i));
                                        beans.get(count + i).setTop_day("1");
                                    }
                                }
                            }
                            // Ordinary rows are appended only while page does not exceed the
                            // reply's total; with total 3, a request for page 4 adds nothing and
                            // the rows already shown stay.
                            if (bean.getResult().getPage().getTotal() >= page) {
                                for (int j = 0; j < bean.getResult().getList().size(); j++) {
                                    beans.add(bean.getResult().getList().get(j));
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // A non-200 status leaves the list as it was, even on page 1, since
                        // clearing happens only inside the 200 branch.
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse empties the whole list, whichever page was asked
                    // for.
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // The pull indicators stop for any failed reply, but only the newest request steps
                // page back, never below 1; a failed load-more for page 3 leaves page at 2, so the
                // next pull asks for 3 again.
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
                if (seq == requestSeq && page > 1) {
                    page--;
                }
            }
        });
    }

    /*
    * 获取广告图片
    */
    private void getTopImg() {
        // Called only from onCreate, where class2 is still empty, so the banner is chosen by
        // class1 alone.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);
        params.addBodyParameter("class2", class2);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Pub/commonAd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // This reply also stops the list's refresh and load-more indicators.
                dismissProgress();
                // 关闭刷新
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("commonmess", responseInfo.result);
                try {
                    GgImgBean bean = new Gson().fromJson(responseInfo.result,
                            GgImgBean.class);
                    if (bean.getStatus() == 200) {
                        String url = bean.getResult().getAdsimg1();
                        // A missing or empty image path leaves the banner and ggUrl unchanged, so
                        // banner taps stay ignored; otherwise the stored url is the same host
                        // prefix plus path that the image was loaded from.
                        if (url != null && !"".equals(url)) {
                            ImageUtils.showImage(PhoneMessActivity.this, "https://www.app-host.example/"
                                    + bean.getResult().getAdsimg1(), ggImg);
                            ggUrl = "https://www.app-host.example/" + bean.getResult().getAdsimg1();
                            ggName = bean.getResult().getAdsname();
                        }

                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A reply that does not parse leaves the message list as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure a network-error toast is shown, the list indicators stop and the
                // banner keeps whatever it showed.
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
            }
        });
    }

    /**
     * 11位号码输入框：输入后跳到下一格，删除后回到上一格
     */
    public void getedit_v() {

        // Each box gets a watcher that compares the new text length with the one it last saw: a
        // longer text moves focus to the next box, a shorter or equal one moves it back to the
        // previous box, and then the stored length is updated. Example: typing 7 into number3
        // takes its length from 0 to 1 and focuses number4; deleting it takes 1 to 0 and focuses
        // number2.
        number1.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first box has no previous box, so it only ever moves focus forward.
                if (num1 < number1.getText().toString().length()) {
                    number2.requestFocus();
                }
                num1 = number1.getText().toString().length();

            }
        });
        number2.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num2 < number2.getText().toString().length()) {
                    number3.requestFocus();
                } else {
                    number1.requestFocus();
                }
                num2 = number2.getText().toString().length();

            }
        });
        number3.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num3 < number3.getText().toString().length()) {
                    number4.requestFocus();
                } else {
                    number2.requestFocus();
                }
                num3 = number3.getText().toString().length();

            }
        });
        number4.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num4 < number4.getText().toString().length()) {
                    number5.requestFocus();
                } else {
                    number3.requestFocus();
                }
                num4 = number4.getText().toString().length();

            }
        });
        number5.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num5 < number5.getText().toString().length()) {
                    number6.requestFocus();
                } else {
                    number4.requestFocus();
                }
                num5 = number5.getText().toString().length();

            }
        });
        number6.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num6 < number6.getText().toString().length()) {
                    number7.requestFocus();
                } else {
                    number5.requestFocus();
                }
                num6 = number6.getText().toString().length();
            }
        });
        number7.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num7 < number7.getText().toString().length()) {
                    number8.requestFocus();
                } else {
                    number6.requestFocus();
                }
                num7 = number7.getText().toString().length();
            }
        });
        number8.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num8 < number8.getText().toString().length()) {
                    number9.requestFocus();
                } else {
                    number7.requestFocus();
                }
                num8 = number8.getText().toString().length();
            }
        });
        number9.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num9 < number9.getText().toString().length()) {
                    number10.requestFocus();
                } else {
                    number8.requestFocus();
                }
                num9 = number9.getText().toString().length();
            }
        });
        number10.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (num10 < number10.getText().toString().length()) {
                    number11.requestFocus();
                } else {
                    number9.requestFocus();
                }
                num10 = number10.getText().toString().length();
            }
        });
        number11.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The last box has no next box, so growing text keeps focus here and only a
                // shorter or equal length moves back.
                if (num11 >= number11.getText().toString().length()) {
                    number10.requestFocus();
                }
                num11 = number11.getText().toString().length();

            }
        });

    }

    /**
     * Builds the key one slot per box: a box with text adds that text as typed, and an empty or
     * whitespace-only box adds an underscore. Example: 1, 3 and 9 in the first three boxes with
     * the rest empty give 139 followed by eight underscores.
     */
    public String getKey_v() {
        String key;
        if (!number1.getText().toString().trim().equals("")) {
            key = number1.getText().toString();
        } else {
            key = "_";
        }
        if (!number2.getText().toString().trim().equals("")) {
            key = key + number2.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number3.getText().toString().trim().equals("")) {
            key = key + number3.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number4.getText().toString().trim().equals("")) {
            key = key + number4.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number5.getText().toString().trim().equals("")) {
            key = key + number5.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number6.getText().toString().trim().equals("")) {
            key = key + number6.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number7.getText().toString().trim().equals("")) {
            key = key + number7.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number8.getText().toString().trim().equals("")) {
            key = key + number8.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number9.getText().toString().trim().equals("")) {
            key = key + number9.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number10.getText().toString().trim().equals("")) {
            key = key + number10.getText().toString();
        } else {
            key = key + "_";
        }
        if (!number11.getText().toString().trim().equals("")) {
            key = key + number11.getText().toString();
        } else {
            key = key + "_";
        }
        // Eleven underscores mean no box was filled; an empty key is then sent instead of the
        // pattern.
        if ("___________".equals(key)) {
            key = "";
        }
        return key;
    }


}
