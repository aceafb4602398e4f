/*
 * Shows a paged list of housing posts, either sales or rentals, with filter dropdowns above it.
 * onCreate reads the caller's extras, asynchronously loads every filter option list from the
 * server (initSearch), builds the two popup menus and the list, then requests page 1. Tapping a
 * filter cell opens popMenu (area, price) or popMenuMore (a category list, then that category's
 * options), and popCellSelect records which list is showing so onItemClick and onDismiss know what
 * a tap means. Each choice is stored as an id or code field, and getList posts all of them with
 * the page number. class2 ("59" or "61") decides whether the sale or the rental variant of the
 * price, area and type lists is used.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.HouseSearchBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手房界面  租房
 */
public class HouseClassActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener {
    /**
     * ZyInjector binds each annotated field to the view with the given id; where click is set,
     * taps on that view are routed to onClick.
     */
    @ZyInjector(click = "onClick", id = R.id.iv_publis)
    private ImageView iv_publis;
    @ZyInjector(click = "onClick", id = R.id.icon_search)
    private ImageView iv_search;
    /**
     * Bottom panel that isFloded makes visible whenever a dropdown opens and that onDismiss and
     * the more-menu search button hide again; both popup menus also receive it when they are
     * built.
     */
    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;
    @ZyInjector(id = R.id.rt_1)
    private RelativeLayout rt_1;
    @ZyInjector(id = R.id.rt_2)
    private RelativeLayout rt_2;
    @ZyInjector(id = R.id.rt_3)
    private RelativeLayout rt_3;
    @ZyInjector(id = R.id.rt_4)
    private RelativeLayout rt_4;
    /**
     * Label for the area cell; onItemClick in state 2 sets it to the chosen area name.
     */
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    /**
     * Label for the price cell; set to the first price entry when the price dropdown opens and to
     * the chosen entry afterwards.
     */
    @ZyInjector(id = R.id.tv_alltingshi)
    private TextView tv_alltingshi;
    @ZyInjector(id = R.id.tv_alltype)
    private TextView tv_alltype;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    /**
     * Arrow icons of the four filter cells, switched to pic_message_check while their dropdown
     * shows and back to pic_message_normal on selection or dismiss.
     */
    @ZyInjector(id = R.id.ivclass_1)
    private ImageView ivclass_1;
    @ZyInjector(id = R.id.ivclass_2)
    private ImageView ivclass_2;
    @ZyInjector(id = R.id.ivclass_3)
    private ImageView ivclass_3;
    @ZyInjector(id = R.id.ivclass_4)
    private ImageView ivclass_4;
    @ZyInjector(id = R.id.tv_alltingshi)
    private TextView tv_toptitle;
    /**
     * Anchor under which both dropdowns open; looked up in initXlistView before the cell click
     * listeners are attached, so it is set before any dropdown can be shown.
     */
    private LinearLayout lt_linepxu;

    /**
     * class1 comes from the intent and is posted unchanged with every list request and handed to
     * MessSearchActivity.
     */
    private String class1;
    /**
     * type is read from the intent; with flag 1 it decides class2 and is shown on tv_allfenlei.
     */
    private String type;

    /**
     * popMenu is the single-level dropdown used for area and price; popMenuMore is the two-level
     * dropdown for the "更多" cell.
     */
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    private XListView listView;
    private NormalMessageAdapter adapter;

    private ImageButton iv_back;
    private String title;
    /**
     * Which list is on screen: 2 area, 3 price, 4 the six more-categories, 5 the options of one
     * category; -1 until a cell is tapped. onItemClick and onDismiss branch on it.
     */
    private int popCellSelect = -1;
    /**
     * Last chosen row in the area, price and more-category lists, passed to setSelectpos so a
     * reopened dropdown highlights it; popType4pos also picks which option list state 5 reads.
     */
    private int popType2pos = 0;
    private int popType3pos = 0;
    private int popType4pos = 0;
    /**
     * Previously chosen row in each more-option list, -1 for none, kept so the old row's selectPos
     * can be cleared before the new one is marked.
     */
    private int areaPos = -1;
    private int floorPos = -1;
    private int roomPos = -1;
    private int xiaoquPos = -1;
    private int typePos = -1;
    private int mediaPos = -1;
    /**
     * Single placeholder entry handed to popMenu when it is created, before any filter list is
     * loaded.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * The six more-categories in the order onItemClick expects: index 0 area size, 1 floor, 2
     * rooms, 3 community, 4 type, 5 source.
     */
    private String[] houseSearch = {"面积", "楼层", "厅室", "小区", "类别", "来源"};
    /**
     * cellList2 holds areas, cellList3 sale prices and cellList4 the six more-categories; the
     * first two get a leading "all" entry from initSearch.
     */
    private ArrayList<PopItem> cellList2 = new ArrayList<>();
    private ArrayList<PopItem> cellList3 = new ArrayList<>();
    private ArrayList<PopItem> cellList4 = new ArrayList<>();
    /**
     * Option lists filled by initSearch, each starting with a "不限" or "全部价格" entry whose id and
     * code are empty; sale and rental variants exist for price, area size and type.
     */
    private ArrayList<PopItem> areasList = new ArrayList<>();
    private ArrayList<PopItem> rentPriceList = new ArrayList<>();
    private ArrayList<PopItem> rentAreaList = new ArrayList<>();
    private ArrayList<PopItem> roomList = new ArrayList<>();
    private ArrayList<PopItem> floorList = new ArrayList<>();
    private ArrayList<PopItem> communityList = new ArrayList<>();
    private ArrayList<PopItem> sellTypeList = new ArrayList<>();
    private ArrayList<PopItem> rentTypeList = new ArrayList<>();
    private ArrayList<PopItem> mediaList = new ArrayList<>();


    private String diqu;
    /**
     * Scratch reference reused by init and topTitle for the item being built before it is
     * appended.
     */
    private PopItem item;
    /**
     * 1-based page number sent with each request; reset to 1 on refresh or filter change and
     * incremented on load-more.
     */
    private int page = 1;
    /**
     * Page size posted as pagesize.
     */
    private int pageNum = 20;
    /**
     * Stays empty unless flag is 1; any value other than "59" selects the rental lists.
     */
    private String class2 = "";
    /**
     * Filter values posted by getList; empty means no filter, which is also what each list's
     * leading "不限" entry yields.
     */
    private String areaCode = "";
    private String floorCode = "";
    private String roomCode = "";
    private String communityId = "";
    private String typeId = "";
    private String mediaId = "";
    private String priceCode = "";
    /**
     * Backing list shared with the adapter; getList mutates it in place and then calls
     * notifyDataSetChanged.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    /**
     * flag 1 means the caller fixed the sale or rent category; flag 0 (the default) also attaches
     * a listener to rt_1, which is hidden.
     */
    private int flag = 0;
    /**
     * Read once in onCreate; every other write sets it to false.
     */
    private boolean isFolded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messcommon_list);
        // Missing extra gives 0, so the category stays open and class2 stays empty.
        flag = getIntent().getIntExtra("flag", 0);
        type = getIntent().getStringExtra("type");
        // With flag 1 the category is fixed by the caller: type must be non-null, and class2
        // becomes "61" for 租房 and "59" (sale) for anything else.
        if (flag == 1) {
            tv_allfenlei.setText(type);
            if (type.equals("租房")) {
                class2 = "61";//租房
            } else {
                class2 = "59";
            }
        }
        // Fixed labels for the more cell and the price cell; rt_1 is hidden and rt_3 shown so the
        // bar offers area, price and more.
        tv_alltype.setText("更多");
        class1 = getIntent().getStringExtra("class1");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        rt_1.setVisibility(View.GONE);
        rt_3.setVisibility(View.VISIBLE);
        tv_toptitle.setText("价格");
        iv_search.setVisibility(View.VISIBLE);
        // Order matters: initSearch only starts a request, init fills cellList4, initPop needs
        // linear_bottom, initXlistView sets lt_linepxu and the adapter, and getList must come
        // after it because its callback uses listView and adapter.
        initSearch();
        init();
        initPop();
        initXlistView();
        getList();

        // isFolded is still false here, so the bottom panel starts hidden.
        if (isFolded) {
            isFloded();
        } else {
            linear_bottom.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the six parent entries of the more-menu with ids "1" to "6", so cellList4 index i
     * matches popType4pos i in onItemClick.
     */
    private void init() {
        for (int i = 0; i < houseSearch.length; i++) {
            item = new PopItem();
            item.Id = (i + 1) + "";
            item.name = houseSearch[i];
            item.setIsParent(true);
            cellList4.add(item);
        }
    }

    /**
     * Shows the bottom panel while a dropdown is open; called after each filter cell opens its
     * dropdown.
     */
    public void isFloded() {
        linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    /**
     * 初始化下拉选择框
     */
    private void initPop() {
        // Both dropdowns are created as wide as the screen in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(this);
        popMenu.setOndissmissListener(this);
        popMenuMore = new PopMoreMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenuMore.setOnItemClickListener(this);
        popMenuMore.setOndissmissListener(this);
        popMenuMore.setOnClickListener(this);
    }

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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popCellSelect == 2) {
            popType2pos = position;
            // position indexes cellList2, which popMenu was filled with in onClick; getList later
            // sends that entry's id unless position is 0.
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 3) {
            popType3pos = position;
            // The price list was chosen by class2 when it was opened, so the same test picks the
            // list whose entry at position is read; priceCode becomes that entry's code, and the
            // "全部价格" row at 0 gives "".
            if (class2.equals("59")) {
                popMenu.initListItem(cellList3);
                tv_alltingshi.setText(cellList3.get(position).getName());
                priceCode = cellList3.get(position).getCode();
            } else {
                popMenu.initListItem(rentPriceList);
                tv_alltingshi.setText(rentPriceList.get(position).getName());
                priceCode = rentPriceList.get(position).getCode();
            }

            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 4) {
            // A category was tapped: its option list is loaded into popMenuMore and shown, and the
            // state moves to 5 so the next tap is read as an option. Example: class2 "61" and
            // position 4 loads rentTypeList.
            popType4pos = position;
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
            if (popType4pos == 0) {
                if (class2.equals("59")) {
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
                    popMenuMore.initListItem(sellTypeList);
                } else {
                    popMenuMore.initListItem(rentTypeList);
                }
            } else if (popType4pos == 5) {
                popMenuMore.initListItem(mediaList);
            }
            popCellSelect = 5;
            popMenuMore.showAsDropDown(lt_linepxu);
        } else if (popCellSelect == 5) {
            // An option was tapped: its name is copied to the category row and its id or code
            // stored for getList, then the category list is shown again in state 4.
            String childName = "";
            if (popType4pos == 0)//面积
            {
                if (class2.equals("59")) {
                    childName = areasList.get(position).getName();
                    // Clears the mark on the previously chosen row before marking the new one, so
                    // at most one row per list carries a selectPos other than -1; the mark stored
                    // is the row's own position.
                    if (areaPos != -1) {
                        areasList.get(areaPos).setSelectPos(-1);
                    }
                    areaCode = areasList.get(position).getCode();
                    areasList.get(position).setSelectPos(position);
                } else {
                    childName = rentAreaList.get(position).getName();
                    if (areaPos != -1) {
                        rentAreaList.get(areaPos).setSelectPos(-1);
                    }
                    areaCode = rentAreaList.get(position).getCode();
                    rentAreaList.get(position).setSelectPos(position);
                }
                // areaPos and typePos serve both the sale and rental list of their pair; class2 is
                // only assigned in onCreate, so one screen only ever touches one list of each
                // pair.
                areaPos = position;
            } else if (popType4pos == 1)//楼层
            {
                childName = floorList.get(position).getName();
                if (floorPos != -1) {
                    floorList.get(floorPos).setSelectPos(-1);
                }
                floorCode = floorList.get(position).getCode();
                floorList.get(position).setSelectPos(position);
                floorPos = position;
            } else if (popType4pos == 2)//厅室
            {
                childName = roomList.get(position).getName();
                if (roomPos != -1) {
                    roomList.get(roomPos).setSelectPos(-1);
                }
                roomCode = roomList.get(position).getCode();
                roomList.get(position).setSelectPos(position);
                roomPos = position;
            } else if (popType4pos == 3)//小区
            {
                childName = communityList.get(position).getName();
                if (xiaoquPos != -1) {
                    communityList.get(xiaoquPos).setSelectPos(-1);
                }
                // Community, type and source filters send the entry's id, while area size, floor
                // and rooms send its code.
                communityId = communityList.get(position).getId();
                communityList.get(position).setSelectPos(position);
                xiaoquPos = position;
            } else if (popType4pos == 4)//类别
            {
                if (class2.equals("59")) {
                    childName = sellTypeList.get(position).getName();
                    if (typePos != -1) {
                        sellTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = sellTypeList.get(position).getId();
                    sellTypeList.get(position).setSelectPos(position);
                } else {
                    childName = rentTypeList.get(position).getName();
                    if (typePos != -1) {
                        rentTypeList.get(typePos).setSelectPos(-1);
                    }
                    typeId = rentTypeList.get(position).getId();
                    rentTypeList.get(position).setSelectPos(position);
                }
                typePos = position;
            } else if (popType4pos == 5)//来源
            {
                childName = mediaList.get(position).getName();
                if (mediaPos != -1) {
                    mediaList.get(mediaPos).setSelectPos(-1);
                }
                mediaId = mediaList.get(position).getId();
                mediaList.get(position).setSelectPos(position);
                mediaPos = position;
            }

            // Shows the chosen option beside its category, e.g. picking row 2 of floorList under
            // category 1 sets cellList4[1]'s child name to that floor's name.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);
            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
        // Any tap leaves the fold flag false.
        isFolded = false;
    }

    /**
     * 获取房屋筛选条件
     */
    private void initSearch() {
        RequestParams params = new RequestParams();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/package_house_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("search", responseInfo.result);
                try {
                    HouseSearchBean bean = new Gson().fromJson(responseInfo.result, HouseSearchBean.class);
                    // Any other status shows the server's error string; parse errors or a missing
                    // list end in the catch and show the network message.
                    if (bean.getStatus() == 200) {
                        HouseSearchBean.ResultBean resultBean = bean.getResult();
                        resultBean.getClassX();
                        List<HouseSearchBean.ResultBean.AreaBean> roomBeans = resultBean.getRoom();
                        List<HouseSearchBean.ResultBean.SellTypeBean> sellTypes = resultBean.getSell_type();
                        List<HouseSearchBean.ResultBean.RentTypeBean> rentTypes = resultBean.getRent_type();
                        List<HouseSearchBean.ResultBean.FloorBean> floors = resultBean.getFloor();
                        List<HouseSearchBean.ResultBean.PriceBean> prices = resultBean.getPrice();
                        List<HouseSearchBean.ResultBean.AreaBean> areas = resultBean.getArea();
                        List<HouseSearchBean.ResultBean.RentAreaBean> rentAreas = resultBean.getRent_area();
                        List<HouseSearchBean.ResultBean.RentPriceBean> rentPrices = resultBean.getRent_price();
                        List<HouseSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                        List<HouseSearchBean.ResultBean.CommunityBean> communitys = resultBean.getCommunity();
                        List<HouseSearchBean.ResultBean.MediationBean> medias = resultBean.getMediation();
                        // Each list first gets an entry with empty id and code, so picking index 0
                        // clears that filter.
                        topTitle("", "全部区域", "", cellList2);
                        for (int i = 0; i < qys.size(); i++) {
                            HouseSearchBean.ResultBean.QyBean qs = qys.get(i);
                            String id, name;
                            // Null fields from the server become empty strings so every PopItem
                            // holds non-null id, name and code.
                            if (qs.getID() == null) {
                                id = "";
                            } else {
                                id = qs.getID();
                            }
                            if (qs.getQy() == null) {
                                name = "";
                            } else {
                                name = qs.getQy();
                            }
                            topTitle(id, name, "", cellList2);
                        }
                        topTitle("", "全部价格", "", cellList3);
                        for (int i = 0; i < prices.size(); i++) {
                            HouseSearchBean.ResultBean.PriceBean pe = prices.get(i);
                            String id, name, code;
                            if (pe.getId() == null) {
                                id = "";
                            } else {
                                id = pe.getId();
                            }
                            if (pe.getName() == null) {
                                name = "";
                            } else {
                                name = pe.getName();
                            }
                            if (pe.getCode() == null) {
                                code = "";
                            } else {
                                code = pe.getCode();
                            }
                            topTitle(id, name, code, cellList3);
                        }
                        topTitle("", "全部价格", "", rentPriceList);
                        for (int i = 0; i < rentPrices.size(); i++) {
                            HouseSearchBean.ResultBean.RentPriceBean pe = rentPrices.get(i);
                            String id, name, code;
                            if (pe.getId() == null) {
                                id = "";
                            } else {
                                id = pe.getId();
                            }
                            if (pe.getName() == null) {
                                name = "";
                            } else {
                                name = pe.getName();
                            }
                            if (pe.getCode() == null) {
                                code = "";
                            } else {
                                code = pe.getCode();
                            }
                            topTitle(id, name, code, rentPriceList);
                        }
                        topTitle("", "不限", "", areasList);
                        for (int i = 0; i < areas.size(); i++) {
                            HouseSearchBean.ResultBean.AreaBean ar = areas.get(i);
                            String id, name, code;
                            if (ar.getId() == null) {
                                id = "";
                            } else {
                                id = ar.getId();
                            }
                            if (ar.getName() == null) {
                                name = "";
                            } else {
                                name = ar.getName();
                            }
                            if (ar.getCode() == null) {
                                code = "";
                            } else {
                                code = ar.getCode();
                            }
                            topTitle(id, name, code, areasList);
                        }
                        topTitle("", "不限", "", rentAreaList);
                        for (int i = 0; i < rentAreas.size(); i++) {
                            HouseSearchBean.ResultBean.RentAreaBean ar = rentAreas.get(i);
                            String id, name, code;
                            if (ar.getId() == null) {
                                id = "";
                            } else {
                                id = ar.getId();
                            }
                            if (ar.getName() == null) {
                                name = "";
                            } else {
                                name = ar.getName();
                            }
                            if (ar.getCode() == null) {
                                code = "";
                            } else {
                                code = ar.getCode();
                            }
                            topTitle(id, name, code, rentAreaList);
                        }
                        topTitle("", "不限", "", floorList);
                        for (int i = 0; i < floors.size(); i++) {
                            HouseSearchBean.ResultBean.FloorBean fl = floors.get(i);
                            String id, name, code;
                            if (fl.getId() == null) {
                                id = "";
                            } else {
                                id = fl.getId();
                            }
                            if (fl.getName() == null) {
                                name = "";
                            } else {
                                name = fl.getName();
                            }
                            if (fl.getCode() == null) {
                                code = "";
                            } else {
                                code = fl.getCode();
                            }
                            topTitle(id, name, code, floorList);
                        }
                        topTitle("", "不限", "", communityList);
                        for (int i = 0; i < communitys.size(); i++) {
                            HouseSearchBean.ResultBean.CommunityBean cm = communitys.get(i);
                            String id, name;
                            if (cm.getId() == null) {
                                id = "";
                            } else {
                                id = cm.getId();
                            }
                            if (cm.getName() == null) {
                                name = "";
                            } else {
                                name = cm.getName();
                            }

                            topTitle(id, name, "", communityList);
                        }
                        // Sale and rental types use their class2 name as the label and have no
                        // code; typeId takes the id.
                        topTitle("", "不限", "", sellTypeList);
                        for (int i = 0; i < sellTypes.size(); i++) {
                            HouseSearchBean.ResultBean.SellTypeBean st = sellTypes.get(i);
                            String id, name;
                            if (st.getID() == null) {
                                id = "";
                            } else {
                                id = st.getID();
                            }
                            if (st.getClass2Name() == null) {
                                name = "";
                            } else {
                                name = st.getClass2Name();
                            }

                            topTitle(id, name, "", sellTypeList);
                        }
                        topTitle("", "不限", "", rentTypeList);
                        for (int i = 0; i < rentTypes.size(); i++) {
                            HouseSearchBean.ResultBean.RentTypeBean rt = rentTypes.get(i);
                            String id, name;
                            if (rt.getID() == null) {
                                id = "";
                            } else {
                                id = rt.getID();
                            }
                            if (rt.getClass2Name() == null) {
                                name = "";
                            } else {
                                name = rt.getClass2Name();
                            }

                            topTitle(id, name, "", rentTypeList);
                        }
                        topTitle("", "不限", "", mediaList);
                        for (int i = 0; i < medias.size(); i++) {
                            HouseSearchBean.ResultBean.MediationBean med = medias.get(i);
                            String id, name;
                            if (med.getId() == null) {
                                id = "";
                            } else {
                                id = med.getId();
                            }
                            if (med.getName() == null) {
                                name = "";
                            } else {
                                name = med.getName();
                            }

                            topTitle(id, name, "", mediaList);
                        }
                        // Room options are parsed with the same bean type as area sizes and read
                        // the same id, name and code fields.
                        topTitle("", "不限", "", roomList);
                        for (int i = 0; i < roomBeans.size(); i++) {
                            HouseSearchBean.ResultBean.AreaBean rb = roomBeans.get(i);
                            String id, name, code;
                            if (rb.getId() == null) {
                                id = "";
                            } else {
                                id = rb.getId();
                            }
                            if (rb.getName() == null) {
                                name = "";
                            } else {
                                name = rb.getName();
                            }
                            if (rb.getCode() == null) {
                                code = "";
                            } else {
                                code = rb.getCode();
                            }
                            topTitle(id, name, code, roomList);
                        }
                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    Tmsg("网络异常，请刷新重试！");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Tmsg("网络异常，请刷新重试！");
            }
        });
    }

    /**
     * Builds one PopItem from the given id, name and code and appends it to li, reusing the item
     * field.
     */
    public void topTitle(String id, String name, String code, List<PopItem> li) {
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        li.add(item);
    }


    @Override
    public void onClick(View v) {
        // Filter cells open a dropdown and record its state; the search actions reload page 1; the
        // search icon opens a separate search screen.
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.iv_publis:
                // Publishing goes through selUserInfo with "mess".
                selUserInfo("mess");
                break;
            case R.id.rt_2://区域
                // popMenu is refilled with the area list every time, then the last chosen row is
                // highlighted through popType2pos.
                popMenu.initListItem(cellList2);
                popCellSelect = 2;
                popMenu.setSelectpos(popType2pos);
                popMenu.showAsDropDown(lt_linepxu);
                // The arrow reflects whether the dropdown actually opened.
                if (popMenu.isShow()) {
                    ivclass_2.setImageResource(R.drawable.pic_message_check);
                } else {
                    ivclass_2.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_3://价格
                // Sale screens ("59") use cellList3, others rentPriceList; the label resets to the
                // first entry, the "全部价格" row, but only once the list has arrived.
                if (class2.equals("59")) {
                    popMenu.initListItem(cellList3);
                    if (!cellList3.isEmpty()) {
                        tv_alltingshi.setText(cellList3.get(0).getName());
                    }
                } else {
                    popMenu.initListItem(rentPriceList);
                    if (!rentPriceList.isEmpty()) {
                        tv_alltingshi.setText(rentPriceList.get(0).getName());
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
            case R.id.rt_4://更多
                // Always reopens at the category level, even if options were showing when it last
                // closed.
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
            case R.id.tv_search:
                // Reloads from page 1 with the current filters.
                page = 1;
                getList();
                break;
            case R.id.icon_search:
                Bundle bundle = new Bundle();
                // Only class1 is handed to the search screen.
                bundle.putString("class1", class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;
            case R.id.btn_search://更多的搜索按钮
                // Collects the more-menu choices made so far: closes the dropdown and panel and
                // reloads page 1.
                isFolded = false;
                if (popMenuMore.isShow()) {
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                } else {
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
     * 初始化listview
     */
    private void initXlistView() {
        if (flag == 0) {
            rt_1.setOnClickListener(this);
        }
        // Must run before the cell listeners below, since every dropdown is shown under this view.
        lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new NormalMessageAdapter(mcontext, beans, "house");
        listView.setAdapter(adapter);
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
                // A failed load-more is undone in getList's onFailure, so the next attempt asks
                // for the same page again.
                page++;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                // List positions are one ahead of beans indexes, so position 1 opens beans[0].
                intent.putExtra("id", beans.get(position - 1).getID());
                String isneed = beans.get(position - 1).getIsNeed();
                // A missing flag counts as not "1", so the post opens as a house detail; "1" opens
                // the wanted-to-buy detail.
                if (isneed == null) {
                    isneed = "";
                }
                if (isneed.equals("1")) {
                    intent.putExtra("type", "tobuy");
                    intent.putExtra("title", "求购详情");
                } else {
                    intent.putExtra("title", "房屋信息详情");
                    intent.putExtra("type", "house");
                }
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Posts class1, class2 and every filter field with page and pagesize, then on status 200
     * rebuilds or extends beans. Page 1 starts from an empty list with bidding rows first, then
     * top rows, then normal rows; later pages only append normal rows.
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("class1", class1);
        params.addBodyParameter("class2", class2);
        params.addBodyParameter("class3", typeId);
        // Area is sent only for a real choice; index 0 is the "全部区域" entry with an empty id.
        if (popType2pos > 0) {
            params.addBodyParameter("area", cellList2.get(popType2pos).getId());
        }

        // Unset filters are still sent, as empty strings.
        params.addBodyParameter("price", priceCode);
        params.addBodyParameter("region", areaCode);
        params.addBodyParameter("lc", floorCode);
        params.addBodyParameter("room", roomCode);
        params.addBodyParameter("xq", communityId);
        params.addBodyParameter("mediation", mediaId);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.house-portal.example/App/Ershoufang/index", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The progress and pull indicators stop before parsing, so they stop whether
                // parsing succeeds or throws.
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("commonmess", responseInfo.result);

                try {
                    ShMessageBean bean = new Gson().fromJson(responseInfo.result, ShMessageBean.class);
                    if (bean.getStatus() == 200) {
                        // Clearing on page 1 lets a refresh or filter change replace the rows
                        // instead of adding to them.
                        if (1 == page) {
                            beans.clear();
                        }
                        // An empty normal list shows 无数据; rows loaded by earlier pages are kept.
                        if (bean.getResult().getList().size() == 0) {
                            Tmsg("无数据");
                            if (1 == page) {
                                beans.clear();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            if (1 == page) {
                                // Bidding and top rows are flagged by index, which works because
                                // beans was cleared just before. Example: 2 bidding and 3 top rows
                                // occupy indexes 0–1 and 2–4, and normal rows start at 5.
                                int topsize = bean.getResult().getTop_list().size();
                                int bidsize = bean.getResult().getBidding_list().size();
                                //竞价
                                for (int j = 0; j < bidsize; j++) {
                                    beans.add(bean.getResult().getBidding_list().get(j));
                                    beans.get(j).setIsbidding("1");
                                }
                                //置顶
                                for (int i = 0; i < topsize; i++) {
                                    beans.add(bean.getResult().getTop_list().get(i));
                                    beans.get(i + bidsize).setIstop("1");
                                }
                            }
                            //普通
                            if (bean.getResult().getPage().getTotal() >= page) {
                                for (int k = 0; k < bean.getResult().getList().size(); k++) {
                                    beans.add(bean.getResult().getList().get(k));
                                }
                            }
                            adapter.notifyDataSetChanged();

                        }
                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    // A reply that fails to parse empties the whole list, not just the new page.
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Rolls back the increment made by onLoadMore; page 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
                Tmsg("网络异常，请刷新重试！");
            }
        });
    }


}
