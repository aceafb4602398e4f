/*
 * Shows a paged, filterable list of posts for one top-level category passed in the intent, with an
 * advertising banner and a swipeable grid of subcategories. onCreate reads the category extras and
 * then sends several independent POST requests through the xUtils HttpUtils client: one builds the
 * three drop-down filter lists and the subcategory pager, one fetches the list, and one fetches
 * the banner. When a class2 extra is present, an extra request first builds the category list and
 * then reruns the filter request through the Handler. Each header tap loads one of three PopItem
 * lists into a single shared PopMenu. Picking an entry stores its position and id in fields that
 * getZhaopinList reads to build its next query, starting again at page 1; pull-to-refresh and
 * load-more on the XListView change the page counter and call the same query.
 */
package com.melledex.qizon.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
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
import com.melledex.qizon.adapter.InfromViewPagerAdapter;
import com.melledex.qizon.adapter.Liwu3Adapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields marked with ZyInjector carry their view id in the annotation, while listView, the rt_
 * layouts and lt_linepxu are looked up with findViewById in initXlistView instead.
 */
public class NormalMess3Activity extends BaseActivity implements View.OnClickListener {

    @ZyInjector(click = "onClick", id = R.id.iv_icon)
    private ImageView iv_icon;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    @ZyInjector(id = R.id.tv_searchoffer)
    private TextView tv_searchoffer;
    private XListView listView;
    private NormalMessageAdapter adapter;
    /**
     * Top-level category from the intent; it is posted with every list, filter and banner request.
     */
    private String class1;
    /**
     * Current page of the list query, counted from 1. Refresh, search and every filter pick reset
     * it to 1, load-more raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Page size, sent as pagesize on each list request.
     */
    private int pageNum = 20;
    @ZyInjector(click = "onClick", id = R.id.icon_search)
    private ImageView icon_search;
    private String title;
    private RelativeLayout rt_1;
    private RelativeLayout rt_2;
    private RelativeLayout rt_3;
    private LinearLayout lt_linepxu;
    /**
     * Stays empty unless the intent carries class2. A non-empty value makes initThreeClass build
     * the category drop-down and makes category picks write class3 instead of classId.
     */
    private String class2 = "";
    /**
     * Sub-category id, taken from the intent or from a category pick made while class2 is set. It
     * is sent as class3 when non-empty and is matched against ids to preselect a category entry.
     */
    private String class3 = "";
    /**
     * One drop-down shared by all three filter headers; onClick swaps its contents with
     * initListItem on each header tap.
     */
    private PopMenu popMenu;
    /**
     * Backing list of the list adapter; a page-1 response replaces it and later pages append to
     * it.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();

    @ZyInjector(click = "onClick", id = R.id.iv_publis)
    private ImageView iv_publis;

    /**
     * Records which header opened the menu: 1 for category, 2 for area, 3 for price, and -1 before
     * any tap. The item-click and dismiss listeners branch on it, so onClick sets it before
     * showing the menu.
     */
    private int popCellSelect = -1;
    /**
     * Selected index in cellList1, cellList2 and cellList3. Index 0 is the leading placeholder
     * entry; for area and price, 0 keeps that filter out of the list request.
     */
    private int popType1pos = 0;
    private int popType2pos = 0;
    private int popType3pos = 0;
    /**
     * Full subcategory list from the initReady response; ChangeView slices it into pager pages of
     * 12.
     */
    List<OtherReadyBean.ResultBean.Class2Bean> list_gridview = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();

    @ZyInjector(id = R.id.ivclass_1)
    private ImageView ivclass_1;
    @ZyInjector(id = R.id.ivclass_2)
    private ImageView ivclass_2;
    @ZyInjector(id = R.id.ivclass_4)
    private ImageView ivclass_4;
    /**
     * Single placeholder item the PopMenu holds before any header tap replaces its contents.
     */
    private String strYyshang[] = new String[]{"请选择"};
    /**
     * Entries of the category, area and price drop-downs. Each list starts with a placeholder
     * entry that has an empty id, so a menu position equals the list index, and initReady fills
     * each list only while it is empty.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    @ZyInjector(id = R.id.tv_alltype)
    private TextView tv_alltype;
    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;
    /**
     * Starts false, so onCreate hides linear_bottom; isFloded and the dismiss listener also leave
     * it false.
     */
    private boolean isFolded = false;

    /**
     * Ids from the last picks. classId is sent as class2 only when no class2 came in, areaId is
     * sent as area, and typeId holds the price entry's code rather than its id.
     */
    private String classId = "";
    private String areaId = "";
    private String typeId = "";
    /**
     * The price header stays visible only when the intent's jiage extra equals "1"; the default
     * "0" hides it.
     */
    private String jiage = "0";

    @ZyInjector(click = "onClick", id = R.id.ggImg)
    private ImageView ggImg;

    /**
     * initThreeClass sends message 100 after it has rebuilt cellList1, and this reruns initReady
     * to refresh the pager. Because cellList1 is then non-empty, the rerun keeps the category
     * entries built by initThreeClass.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                initReady();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messcommon_list5);
        class1 = getIntent().getStringExtra("class1");
        if (getIntent().hasExtra("class2")) {
            class2 = getIntent().getStringExtra("class2");
            // Only with a class2 extra does initThreeClass build the category list; the class3
            // read next is compared against its ids to preselect an entry.
            initThreeClass();
        }
        if (getIntent().hasExtra("class3")) {
            class3 = getIntent().getStringExtra("class3");
        }
        setBack();
        title = getIntent().getStringExtra("title");
        setTitle(title);
        tv_searchoffer.setOnClickListener(this);


        // These fetches are separate asynchronous requests whose responses can arrive in any
        // order; each callback updates only its own lists and views.
        initReady();
        initPop();
        initXlistView();
        getZhaopinList();
        if (isFolded) {
            isFloded();
        } else {
            // linear_bottom stays hidden until a filter header opens the menu.
            linear_bottom.setVisibility(View.GONE);
        }

        tv_alltype.setText("全部价格");

        getTopImg();
    }

    @Override
    public void setBack() {
        ImageButton common_back = (ImageButton) findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * onClick calls this after each header tap so linear_bottom shows while the menu is open; the
     * dismiss listener hides it again.
     */
    public void isFloded() {
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    private void initPop() {
        // The menu gets the full screen width in pixels and linear_bottom as constructor
        // arguments. Its item and dismiss listeners are the fields defined further down.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        popMenu.setOndissmissListener(popmenuDisissListener);
    }

    /**
     * Appends one PopItem to the given list. The item is also kept in the field item, which each
     * call overwrites.
     */
    public void topTitle(String id, String name, String code, List<PopItem> list) {
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    PopItem item = null;

    //第一个下拉选择
    private void initThreeClass() {
        RequestParams params = new RequestParams();
        if (!class2.equals("")) {
            params.addBodyParameter("class2", class2);
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.lifeinfo.example/App/info/LifeServiceThree", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("three", responseInfo.result);
                try {
                    Gson gson = new Gson();

                    OtherReadyBean bean = gson.fromJson(responseInfo.result, OtherReadyBean.class);
                    OtherReadyBean.ResultBean resultBean = bean.getResult();

                    // The list is cleared and rebuilt even if initReady filled it first, so the
                    // category entries from this response replace those from initReady's response.
                    cellList1.clear();
                    topTitle("", "全部分类", "", cellList1);
                    for (int i = 0; i < resultBean.getInfo().size(); i++) {
                        OtherReadyBean.ResultBean.Class2Bean cateBen = resultBean.getInfo().get(i);
                        String id = cateBen.getID() == null ? "" : cateBen.getID();
                        String name = cateBen.getClass2Name() == null ? "" : cateBen.getClass2Name();
                        topTitle(id, name, "", cellList1);
                        // Matching the intent's class3 against an id selects that entry. If class3
                        // equals the second id, i is 1 and popType1pos becomes 2, because position
                        // 0 holds the placeholder.
                        if (!class3.equals("") && class3.equals(id)) {
                            popType1pos = i + 1;
                            popMenu.setSelectpos(popType1pos);
                            tv_allfenlei.setText(name);
                        }
                    }
                    // Hands off to the Handler so initReady runs again once the category list is
                    // built.
                    handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failure is ignored, and cellList1 is then left for initReady to fill from its own
            // response.
            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
    }

    //下拉选择与滑动分类的数据
    private void initReady() {

        RequestParams params = new RequestParams();
        // class1 is always sent; class2 is sent only when the intent supplied one.
        params.addBodyParameter("class1", class1);
        if (!class2.equals("")) {
            params.addBodyParameter("class2", class2);
        }
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.lifeinfo.example/App/info/package_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("area", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    OtherReadyBean bean = gson.fromJson(responseInfo.result, OtherReadyBean.class);
                    OtherReadyBean.ResultBean resultBean = bean.getResult();
                    // Any status other than 200 shows the server's errstring and leaves the lists
                    // and the pager unchanged. A parsing error is only printed.
                    if (bean.getStatus() == 200) {
                        //第一个选择数据
                        if (cellList1.size() <= 0) {
                            topTitle("", "全部分类", "", cellList1);
                            for (int i = 0; i < resultBean.getClass2().size(); i++) {
                                OtherReadyBean.ResultBean.Class2Bean cateBen = resultBean.getClass2().get(i);
                                String id = cateBen.getID() == null ? "" : cateBen.getID();
                                String name = cateBen.getClass2Name() == null ? "" : cateBen.getClass2Name();
                                topTitle(id, name, "", cellList1);
                                if (!class3.equals("") && class3.equals(id)) {
                                    tv_allfenlei.setText(name);
                                }
                            }
                        }

                        //中间滑动选择
                        list_gridview.clear();
                        list_gridview.addAll(bean.getResult().getClass2());
                        ChangeView();
                        addCircle();
                        // Old listeners are removed first so that a rerun does not leave two
                        // listeners moving the dots.
                        viewpager.clearOnPageChangeListeners();
                        viewpager.addOnPageChangeListener(new OnPageChangeListenerClass());

                        //第二个选择数据
                        if (cellList2.size() <= 0) {
                            topTitle("", "全部地区", "", cellList2);
                            for (int i = 0; i < resultBean.getRegion().size(); i++) {
                                OtherReadyBean.ResultBean.RegionBean areaBean = resultBean.getRegion().get(i);
                                String id = areaBean.getID() == null ? "" : areaBean.getID();
                                String name = areaBean.getQy() == null ? "" : areaBean.getQy();
                                topTitle(id, name, "", cellList2);
                            }
                        }

                        //第三个选择数据
                        if (cellList3.size() <= 0) {
                            // Price entries also carry a code, and a price pick sends that code,
                            // not the id, as price.
                            topTitle("", "不限", "", cellList3);
                            for (int i = 0; i < resultBean.getPrice().size(); i++) {
                                OtherReadyBean.ResultBean.PriceBean priceBean = resultBean.getPrice().get(i);
                                String id = priceBean.getId() == null ? "" : priceBean.getId();
                                String code = priceBean.getCode() == null ? "" : priceBean.getCode();
                                String name = priceBean.getName() == null ? "" : priceBean.getName();
                                topTitle(id + "", name, code, cellList3);
                            }
                        }


                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }
        });
    }


    /**
     * xListview
     */
    private void initXlistView() {
        rt_1 = (RelativeLayout) findViewById(R.id.rt_1);
        rt_2 = (RelativeLayout) findViewById(R.id.rt_2);
        // rt_3 holds the rt_4 layout, the price header that onClick handles under R.id.rt_4.
        rt_3 = (RelativeLayout) findViewById(R.id.rt_4);
        if (getIntent().hasExtra("jiage")) {
            jiage = getIntent().getStringExtra("jiage");
        }
        // Any jiage value other than "1", including the default when the extra is missing, hides
        // the price header.
        if (!"1".equals(jiage)) {
            rt_3.setVisibility(View.GONE);
        }
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);

        lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new NormalMessageAdapter(mcontext, beans, "normal");
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Refresh resets to page 1 so the response replaces beans. Load-more moves to the next
        // page, and onFailure steps it back.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getZhaopinList();
            }

            @Override
            public void onLoadMore() {
                page = page + 1;
                getZhaopinList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String isBusiness = "";
                // position is treated as one past the beans index, so the row at position 1 reads
                // beans index 0.
                if (beans.get(position - 1).getIsBussiness() != null) {
                    isBusiness = beans.get(position - 1).getIsBussiness();
                }

                String id2 = beans.get(position - 1).getID();
                // Entries flagged isBussiness "1" are those getZhaopinList copied from the
                // business list. They open ZhaoPinOrPhoneDetail3Activity with their Cid, and all
                // other entries open MessageDetailActivity with their ID.
                if (isBusiness.equals("1")) {
                    Intent intent = new Intent(NormalMess3Activity.this, ZhaoPinOrPhoneDetail3Activity.class);
                    intent.putExtra("id", beans.get(position - 1).getCid());
                    intent.putExtra("type", "other");
                    intent.putExtra("title", title + "详情");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mcontext, MessageDetailActivity.class);
                    intent.putExtra("id", id2);
                    String isneed = beans.get(position - 1).getIsNeed();
                    if (isneed == null) {
                        isneed = "";
                    }
                    // isNeed "1" selects the tobuy type with a fixed title; otherwise the title is
                    // this screen's title plus a suffix.
                    if (isneed.equals("1")) {
                        intent.putExtra("type", "tobuy");
                        intent.putExtra("title", "求购详情");
                    } else {
                        intent.putExtra("title", title + "详情");
                        intent.putExtra("type", "other");
                    }
                    startActivity(intent);
                }

            }
        });

        getZhaopinList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 请求数据
     */
    private void getZhaopinList() {
        showProgress();
        RequestParams params = new RequestParams();
        // The key is sent only when the trimmed text is non-empty, but the text is sent untrimmed.
        if (!"".equals(et_search.getText().toString().trim())) {
            params.addBodyParameter("key", et_search.getText().toString());
        }

        params.addBodyParameter("class1", class1);

        // Area and price are sent only for picks past the placeholder at index 0, and price
        // carries typeId, the picked entry's code.
        if (popType2pos > 0) {
            params.addBodyParameter("area", areaId);
        }

        if (popType3pos > 0) {
            params.addBodyParameter("price", typeId);
        }

        // If a category other than the "all" entry has been picked and no class2 came in the
        // intent, classId is sent as class2.
        // Otherwise the class2 passed in the intent is sent, if it is non-empty.
        if (popType1pos != 0 && "".equals(class2)) {
            params.addBodyParameter("class2", classId);
        } else {
            if (!"".equals(class2)) {
                params.addBodyParameter("class2", class2);
            }
        }
        // class3 is sent whenever it is non-empty, whether it came from the intent or from a
        // category pick made while class2 was set.
        if (!class3.equals("")) {
            params.addBodyParameter("class3", class3);
        }
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.lifeinfo.example/App/info/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress indicator and both XListView animations stop before parsing, so
                // they end even when parsing throws.
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("commonmess", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    ShMessageBean bean = gson.fromJson(responseInfo.result, ShMessageBean.class);
                    ShMessageBean.CommonResult result = bean.getResult();
                    if (bean.getStatus() == 200) {
                        // Page 1 always starts from an empty list, whether or not the response has
                        // rows.
                        if (1 == page) {
                            beans.clear();
                        }
                        // An empty page list skips the rest, so on page 1 the promoted business,
                        // bidding and top entries are not shown either.
                        if (result.getList().size() == 0) {
                            if (1 == page) {
                                beans.clear();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // On page 1 the promoted groups are prepended in the order business,
                            // bidding, top, and each group is flagged by index offset, which
                            // relies on beans having just been cleared. With 2 business, 3 bidding
                            // and 1 top entry, the flags land on indices 0–1, 2–4 and 5, and
                            // ordinary rows start at 6.
                            if (1 == page) {
                                int bussinessSize = result.getBusiness().size();
                                int topsize = result.getTop_list().size();
                                int bidsize = result.getBidding_list().size();
                                for (int i = 0; i < bussinessSize; i++) {
                                    beans.add(result.getBusiness().get(i));
                                    beans.get(i).setIsBussiness("1");
                                }
                                for (int i = 0; i < bidsize; i++) {
                                    beans.add(result.getBidding_list().get(i));
                                    beans.get(i + bussinessSize).setIsbidding("1");
                                }

                                for (int i = 0; i < topsize; i++) {
                                    beans.add(result.getTop_list().get(i));
                                    beans.get(i + bidsize + bussinessSize).setIstop("1");
                                }
                            }

                            // Ordinary rows are appended only while the page's total value is at
                            // least the current page number; otherwise the response adds nothing.
                            if (result.getPage().getTotal() >= page)
                            for (int i = 0; i < result.getList().size(); i++) {
                                beans.add(bean.getResult().getList().get(i));
                            }
                            adapter.notifyDataSetChanged();
                            // The count in the toast is beans.size(), which includes promoted
                            // entries and rows from earlier pages.
                            if (!"".equals(et_search.getText().toString())) {
                                if (!"".equals(et_search.getText().toString())) {
                                    Toast.makeText(mcontext, "关键词“" + et_search.getText().toString() + "”为您匹配到" + beans.size() + "条信息！", Toast.LENGTH_SHORT).show();

                                }
                            }
                            Log.e("post", "------------------走了么11");
                        }
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parsing error empties the list and shows the network toast.
                    WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Undoes the increment made by onLoadMore so a retry asks for the same page; page
                // 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
            }
        });
    }


    private void getTopImg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);
        // class2 is posted even when it is empty.
        params.addBodyParameter("class2", class2);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.lifeinfo.example/App/Pub/commonAd", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Also stops the list's refresh and load-more animations, as the list request
                // does.
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("commonmess", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    GgImgBean bean = gson.fromJson(responseInfo.result, GgImgBean.class);
                    if (bean.getStatus() == 200) {
                        // ggUrl and ggName are set only for a non-null, non-empty image path, so a
                        // banner tap does nothing until a banner has loaded.
                        String url = bean.getResult().getAdsimg1();
                        if (url != null) {
                            if (!"".equals(url)) {
                                ImageUtils.showImage(NormalMess3Activity.this, "https://www.lifeinfo.example/" + bean.getResult().getAdsimg1(), ggImg);
                                ggUrl = "https://www.lifeinfo.example/" + bean.getResult().getAdsimg1();
                                ggName = bean.getResult().getAdsname();
                            }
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
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_searchoffer:
                // Only an exactly empty field is rejected. Text of only spaces passes here, but
                // getZhaopinList then leaves the key out.
                if (et_search.getText().toString().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
                } else {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    // A new search starts again at page 1 so the results replace the current list.
                    page = 1;
                    getZhaopinList();
                }
                break;
            case R.id.ggImg:
                // Opens the banner link in WebActivity only after getTopImg has stored a link.
                if (ggUrl != null && !"".equals(ggUrl)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("url", ggUrl);
                    bundle2.putString("name", ggName);
                    gotoActivity(WebActivity.class, bundle2);
                }
                break;
            case R.id.iv_publis:
                selUserInfo("mess");
                break;
            case R.id.rt_1://分类
                // Each header tap loads its own list into the shared menu, records which header
                // opened it, and restores that list's last selection before showing the menu under
                // lt_linepxu.
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                // The arrow turns to the checked image only if the menu reports that it is
                // showing; the dismiss listener turns it back.
                if (popMenu.isShow()) {
                    ivclass_1.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_1.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_2://地区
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
            case R.id.rt_4://价格
                popMenu.initListItem(cellList3);
                popCellSelect = 3;

                popMenu.setSelectpos(popType3pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.icon_search:
                // Opens the separate search screen with class1 only; no filter chosen here is
                // passed on.
                Bundle bundle = new Bundle();
                bundle.putString("class1", class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;

        }
    }

    /**
     * Resets only the arrow of the header that opened the menu, hides linear_bottom and clears
     * isFolded.
     */
    PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            if (popCellSelect == 1) {
                ivclass_1.setImageResource(R.drawable.pic_message_normal);
            } else if (popCellSelect == 2) {
                ivclass_2.setImageResource(R.drawable.pic_message_normal);
            } else if (popCellSelect == 3) {
                ivclass_4.setImageResource(R.drawable.pic_message_normal);
            }
            linear_bottom.setVisibility(View.GONE);
            isFolded = false;
        }
    };

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position indexes straight into the list loaded for the header that opened the menu,
            // with position 0 being the placeholder.
            if (popCellSelect == 1) {
                popType1pos = position;
                if (position == 0) {
                    tv_allfenlei.setText("全部分类");
                } else {
                    tv_allfenlei.setText(cellList1.get(position).name);
                }
                ivclass_1.setImageResource(R.drawable.pic_message_normal);
                // With class2 set, the pick becomes class3; otherwise it becomes classId, which is
                // sent as class2. Picking the placeholder stores its empty id, so with class2 set
                // the next query leaves class3 out.
                if (!class2.equals("")) {
                    class3 = cellList1.get(position).getId();
                } else {
                    classId = cellList1.get(position).getId();
                }
            } else if (popCellSelect == 2) {
                popType2pos = position;
                tv_allarea.setText(cellList2.get(position).name);
                ivclass_2.setImageResource(R.drawable.pic_message_normal);
                areaId = cellList2.get(position).getId();
            } else if (popCellSelect == 3) {
                popType3pos = position;
                tv_alltype.setText(cellList3.get(position).name);
                ivclass_4.setImageResource(R.drawable.pic_message_normal);
                // Price uses the entry's code, not its id.
                typeId = cellList3.get(position).getCode();
            }
            isFolded = false;
            popMenu.dismiss();
            // Every pick starts the list again at page 1.
            page = 1;
            getZhaopinList();
        }
    };

    /**
     * Full banner link built from the banner response; it stays empty until an image path arrives.
     */
    String ggUrl = "";
    String ggName = "";


    //轮播图
    @ZyInjector(id = R.id.home_vp_yuandian_ll)
    LinearLayout home_vp_yuandian_ll;//显示圆点，判断当前位置
    @ZyInjector(id = R.id.viewpager)
    ViewPager viewpager;
    private ArrayList<View> vpCircleList = new ArrayList<View>();//存储viewpager的圆点，便于判断当前选中位置
    /**
     * Index of the dot currently drawn black; onPageSelected grays it and blackens the new page's
     * dot.
     */
    private int previousItem = 0;
    private int next = 0;
    /**
     * Id reported by the adapter of the last tapped grid cell.
     */
    String liwuId2 = "";
    /**
     * Parallel lists: the grid for page i and its adapter share index i, and the cell click
     * handler relies on this to find the tapped page's adapter.
     */
    List<View> list_view = new ArrayList<View>();
    List<Liwu3Adapter> list_adapter = new ArrayList<>();

    //添加显示位置的圆点
    private void addCircle() {
        // Adds one dot per pager page, each 15 by 15 pixels. The first dot is black to mark page 0
        // and has no margin, which is why the loop starts at 1 and later dots get a 15-pixel left
        // margin.
        viewpager.setFocusable(false);
        home_vp_yuandian_ll.removeAllViews();//清空
        vpCircleList.clear();
        View view;
        LinearLayout.LayoutParams params;
        view = new View(this);
        params = new LinearLayout.LayoutParams(15, 15);
        view.setLayoutParams(params);
        view.setBackgroundResource(R.drawable.black_dot);
        home_vp_yuandian_ll.addView(view);
        vpCircleList.add(view);

        for (int i = 1; i < list_view.size(); i++) {
            view = new View(this);
            params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 15;
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.gray_dot);
            home_vp_yuandian_ll.addView(view);
            vpCircleList.add(view);
        }
    }

    private void ChangeView() {
        // Slices list_gridview into pages of 12 cells in 4 columns. With 30 items, slices 0–11 and
        // 12–23 go through the first branch; then next is 24, result 36 is not below 30, and the
        // else branch takes 24–29 as the last page and stops. With exactly 24 items, slice 12–23
        // comes through the else branch, so no empty page follows. With no items, one empty grid
        // is built.
        next = 0;
        boolean flag = true;//初始化开始获取为true
        list_view.clear();
        list_adapter.clear();
        while (flag) {
            int result = next + 12;
            if (list_gridview.size() != 0 && result < list_gridview.size()) {
                GridView gridView = new GridView(this);

                gridView.setNumColumns(4);
                gridView.setSelector(R.color.white);
                List<OtherReadyBean.ResultBean.Class2Bean> gridlist = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();
                for (int i = next; i < result; i++) {
                    gridlist.add(list_gridview.get(i));
                }

                // The first page's adapter receives 0 as its third argument and every later page's
                // adapter receives -1.
                Liwu3Adapter simpleAdapter = new Liwu3Adapter(this, gridlist, next == 0 ? 0 : -1);
                gridView.setAdapter(simpleAdapter);
                list_adapter.add(simpleAdapter);
                // A tap selects the cell in the tapped page and sets -1 on every other page's
                // adapter, so only one cell is selected across all pages. Pages are matched by
                // object identity against list_view.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < list_view.size(); i++) {
                            if (gridView == list_view.get(i)) {
                                list_adapter.get(i).setSelection(position);
                                liwuId2 = list_adapter.get(i).getLiwuId();
                            } else {
                                list_adapter.get(i).setSelection(-1);
                            }
                        }
                    }
                });

                // The next slice starts where this one ended.
                next = result;
                list_view.add(gridView);
            } else {
                // result minus the list size is at most 12 whenever next has not passed the end of
                // the list, which holds at every slice boundary, so the remaining items form the
                // last page.
                if (result - list_gridview.size() <= 12) {//已经到最后一组数据了
                    List<OtherReadyBean.ResultBean.Class2Bean> gridlist = new ArrayList<OtherReadyBean.ResultBean.Class2Bean>();
                    for (int i = next; i < list_gridview.size(); i++) {
                        gridlist.add(list_gridview.get(i));
                    }
                    GridView gridView = new GridView(this);
                    gridView.setNumColumns(4);
                    gridView.setSelector(R.color.white);
                    Liwu3Adapter simpleAdapter = new Liwu3Adapter(this, gridlist, next == 0 ? 0 : -1);
                    gridView.setAdapter(simpleAdapter);
                    list_adapter.add(simpleAdapter);
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            for (int i = 0; i < list_view.size(); i++) {
                                if (gridView == list_view.get(i)) {
                                    list_adapter.get(i).setSelection(position);
                                    liwuId2 = list_adapter.get(i).getLiwuId();
                                } else {
                                    list_adapter.get(i).setSelection(-1);
                                }
                            }
                        }
                    });
                    next = list_gridview.size() - 1;
                    list_view.add(gridView);
                    flag = false;
                }
                flag = false;
            }
        }

        // A new pager adapter with one page per grid replaces the old one on each call.
        viewpager.setAdapter(new InfromViewPagerAdapter(list_view));

    }

    //页面滑动监听器
    private class OnPageChangeListenerClass implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Swaps the dot colors. It indexes vpCircleList by page position, so addCircle must have
         * built one dot per page.
         */
        @Override
        public void onPageSelected(int position) {
            vpCircleList.get(previousItem).setBackgroundResource(R.drawable.gray_dot);
            vpCircleList.get(position).setBackgroundResource(R.drawable.black_dot);
            previousItem = position;
        }

    }

}
