/*
 * Drives a searchable, filterable list of candidate profiles. It loads each page over HTTP POST
 * into a shared list that backs an XListView adapter. initSearch fills the option lists for post,
 * industry, area and the personal filters from one server call; PopMenu and PopMoreMenu show those
 * lists, and popCellSelect tells onItemClick which list a tapped position belongs to. Every change
 * to a filter or the keyword resets page to 1 and calls getList again. Pull-to-refresh and
 * load-more also go through getList. A top banner image and an interview-invite action for a list
 * row use their own requests.
 */
package com.melledex.qizon.message;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ReceiverOffer2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.GgImgBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ReceiveOrSendOfferBean;
import com.melledex.qizon.bean.RenCaiReadyBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.PopMoreMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity listens for view clicks, popup row taps, popup dismissal, and the adapter's
 * TwoCallBack left/right row actions. All four point at this same object.
 */
public class OfferClassListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PopupWindow.OnDismissListener,TwoCallBack {
    private XListView listView;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    private LinearLayout lt_linepxu;
    @ZyInjector( click = "onClick",id = R.id.rt_1)
    private RelativeLayout rt_1;
    @ZyInjector( click = "onClick",id = R.id.rt_2)
    private RelativeLayout rt_2;
    @ZyInjector( click = "onClick",id = R.id.rt_3)
    private RelativeLayout rt_3;
    @ZyInjector( click = "onClick",id = R.id.rt_4)
    private RelativeLayout rt_4;
    @ZyInjector( click = "onClick",id = R.id.rt_5)
    private RelativeLayout rt_5;
    @ZyInjector( click = "onClick",id = R.id.rt_6)
    private RelativeLayout rt_6;
    @ZyInjector( click = "onClick",id = R.id.ggImg)
    private ImageView ggImg;
    private ReceiverOffer2Adapter adapter;
    private PopItem item;
    private PopMenu popMenu;
    private PopMoreMenu popMenuMore;
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    /**
     * This field is injected with the same view id as tv_alltingshi, so text set through either
     * field appears on the same area label.
     */
    @ZyInjector(id = R.id.tv_alltingshi)
    private TextView tv_toptitle;
    @ZyInjector(id = R.id.tv_alltingshi)
    private TextView tv_alltingshi;
    @ZyInjector(id = R.id.tv_alltype)
    private TextView tv_alltype;

    @ZyInjector(id = R.id.ivclass_3)
    private ImageView ivclass_3;
    @ZyInjector(id = R.id.ivclass_1)
    private ImageView ivclass_1;
    @ZyInjector(id = R.id.ivclass_2)
    private ImageView ivclass_2;
    @ZyInjector(id = R.id.ivclass_4)
    private ImageView ivclass_4;
    @ZyInjector(id = R.id.ivclass_5)
    private ImageView ivclass_5;
    @ZyInjector(id = R.id.ivclass_6)
    private ImageView ivclass_6;
    @ZyInjector( click = "onClick", id = R.id.my_publis)
    private ImageView my_publis;
    @ZyInjector( click = "onClick", id = R.id.iv_publis)
    private ImageView iv_publis;
    private ImageButton iv_back;

    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;
    @ZyInjector(id = R.id.tv_jingyan)
    private TextView tv_jingyan;
    @ZyInjector(id = R.id.tv_xueli)
    private TextView tv_xueli;
    @ZyInjector(id = R.id.tv_searchoffer)
    private TextView tv_searchoffer;


    /**
     * In the "more" popup, state 4 shows the category list (cellList4) and state 41 shows the
     * values of the chosen category. Each tap switches between the two states, so the popup can be
     * driven without closing it.
     */
    private int popCellSelect = -1;// 选中的cell--1:岗位，11：第二分类，2：行业，3：区域，4/41：更多，5：经验，6：学历
    /**
     * Index 0 is the "全部岗位" row that initSearch puts first. getList adds the post parameters only
     * when this index is above 0.
     */
    private int popType1pos = 0;//岗位列表位置
    private int popType2pos = 0;//行业位置
    private int popTypeTwopos = 0;//第二分类位置
    private int popType3pos = 0;//区域位置
    private int popType4pos = 0;//筛选

    /**
     * A value of -1 means nothing is chosen yet. The "more" handler checks for -1 before it clears
     * the mark on the old row.
     */
    private int jingyanPos = -1;//经验位置
    private int sexPos = -1;//性别位置
    private int agePos = -1;//年龄位置
    private int xueliPos = -1;//学历位置
    private int xinziPos = -1;//薪资位置
    private int hunfouPos = -1;//婚姻状况位置
    private int naturePos = -1;//工作性质位置

    /**
     * This is a placeholder entry for popMenu. Each rt_* click replaces it through initListItem
     * before the menu is shown.
     */
    private String[] strYyshang = {"请选择"};
    /**
     * init turns these labels into the "more" categories and leaves out "学历", which has its own
     * rt_6 dropdown.
     */
    private String[] offerSearch = {"工作经验", "性别", "年龄", "学历", "薪资", "婚否", "工作性质"};
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellListTwo = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList3 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList4 = new ArrayList<PopItem>();
    private ArrayList<PopItem> jingyanList = new ArrayList<PopItem>();
    private ArrayList<PopItem> sexList = new ArrayList<PopItem>();
    private ArrayList<PopItem> ageList = new ArrayList<PopItem>();
    private ArrayList<PopItem> xueliList = new ArrayList<PopItem>();
    private ArrayList<PopItem> xinziList = new ArrayList<PopItem>();
    private ArrayList<PopItem> natureList = new ArrayList<PopItem>();
    private ArrayList<PopItem> marriesList = new ArrayList<PopItem>();
    /**
     * The page number is 1-based. It is sent as "page", with pageNum as "pagesize". Load-more
     * raises it, and any new search sets it back to 1.
     */
    private int page = 1;
    private int pageNum = 20;
    /**
     * For these filter values, an empty string means no filter. They are still posted, as empty
     * body parameters.
     */
    private String gangweiId = "";
    private String areaId = "";
    private String jingyanId = "";
    private String hangyeCode = "";
    private String sexId = "";
    private String ageId = "";
    private String natureCls = "";
    private String xueliId = "";
    private String xinziId = "";
    private String marriageCls = "";
    private String keyword = "";
    /**
     * The adapter gets this same list instance in initXlistView. That is why the code always
     * clears and refills it in place and then calls notifyDataSetChanged, and never assigns a new
     * list.
     */
    private List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans = new ArrayList<ReceiveOrSendOfferBean.ResultBean.ListBean>();
    private int flag = 0;
    private String title;
    /**
     * Every assignment in this class sets the flag to false. So onCreate takes its else branch and
     * starts with linear_bottom hidden.
     */
    private boolean isFolded = false;
    /**
     * class1 comes from the intent and is posted with class2 to pick which banner getTopImg loads.
     */
    String class1 = "";
    String class2 = "";
    /**
     * These stay empty until getTopImg gets a non-empty image path. ggImg clicks do nothing until
     * then.
     */
    String ggUrl ="";
    String ggName ="";
    @Override
    protected void onCreate(Bundle arg0) {
        // The order of setup matters. initSearch starts filling the filter lists in the
        // background, while init and initPop build the popups. initXlistView must run before
        // getList, because the list view, the adapter and lt_linepxu (the anchor for every
        // dropdown) are looked up there.
        super.onCreate(arg0);
        setContentView(R.layout.activity_messcommon_list2);
        tv_alltype.setText("更多");
        setBack();
        title = getIntent().getStringExtra("title");
        class1 = getIntent().getStringExtra("class1");
        keyword = getIntent().getStringExtra("keyword");
        // The keyword passed in seeds the search box, and getList reads its filter text from that
        // box.
        et_search.setText(keyword);
        tv_searchoffer.setOnClickListener(this);
        setTitle(title+"列表");
        tv_allfenlei.setText("全部岗位");
        tv_toptitle.setText("全部区域");
        tv_allarea.setText("全部行业");
        initSearch();
        init();
        initPop();
        initXlistView();
        getList();
        // isFolded is still false here, so linear_bottom starts hidden.
        if(isFolded){
            isFloded();
        }else{
            linear_bottom.setVisibility(View.GONE);
        }
        getTopImg();
    }

    @Override
    public void setBack() {

        // This binds the back button with id common_back2 and closes the screen. onClick handles a
        // separate common_back id the same way.
        ImageButton common_back = (ImageButton) findViewById(R.id.common_back2);
        common_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }


    /**
     * The loop builds the "more" categories. Ids come from the 1-based index, so the categories
     * and ids are 工作经验 "1", 性别 "2", 年龄 "3", 薪资 "5", 婚否 "6" and 工作性质 "7", because 学历 (i=3) is
     * skipped. That leaves cellList4 positions 0 to 5 in the same order as the popType4pos
     * branches in onItemClick.
     */
    private void init() {
        for (int i = 0; i < offerSearch.length; i++) {
            item = new PopItem();
            item.Id = i + 1 + "";
            item.name = offerSearch[i];
            item.setIsParent(true);
            if (!"学历".equals(item.name)){
                cellList4.add(item);
            }
        }
    }

    /**
     * Every dropdown opener calls this to show linear_bottom behind the open popup. onDismiss
     * hides it again.
     */
    public void isFloded() {

            linear_bottom.setVisibility(View.VISIBLE);
        isFolded = false;
    }

    private void initPop() {
        // Both popups are created as wide as the screen in pixels and given linear_bottom. They
        // report row taps, dismissal and clicks back to this activity.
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
        // Only the arrow icon that matches the last opened menu is reset. States 11 and 41 are the
        // child lists of the post and "more" menus, so they map to the same icons as 1 and 4.
        if (popCellSelect == 1 || popCellSelect == 11)
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
        else if (popCellSelect == 2)
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
        else if (popCellSelect == 3)
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
        else if (popCellSelect == 4||popCellSelect==41)
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
        else if (popCellSelect == 5)
            ivclass_5.setImageResource(R.drawable.pic_message_normal);
        else if (popCellSelect == 6)
            ivclass_6.setImageResource(R.drawable.pic_message_normal);
        linear_bottom.setVisibility(View.GONE);
        isFolded = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // A first-level post was picked. The subcategory index goes back to 0 ("不限") so getList
        // does not send a category index left over from another post. The list itself is reloaded
        // by getSecondCate.
        if (popCellSelect == 1) {
            popType1pos = position;
            popTypeTwopos = 0;
            tv_allfenlei.setText(cellList1.get(position).getName());
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            // A post with an empty id (the "全部岗位" row) reloads the list at once. Any other post
            // first opens its subcategory menu.
            getSecondCate(cellList1.get(position).getId());
        }else if(popCellSelect == 11){
            popTypeTwopos = position;
            tv_allfenlei.setText(cellListTwo.get(position).getName());
            ivclass_1.setImageResource(R.drawable.pic_message_normal);
            popMenu.dismiss();
            page = 1;
            getList();
        }
        else if (popCellSelect == 2) {
            popType2pos = position;
            tv_allarea.setText(cellList2.get(position).getName());
            ivclass_2.setImageResource(R.drawable.pic_message_normal);
            // For industries the code field is sent to the server, not the id.
            hangyeCode = cellList2.get(position).getCode();
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 3) {
            popType3pos = position;
            tv_alltingshi.setText(cellList3.get(position).getName());
            ivclass_3.setImageResource(R.drawable.pic_message_normal);
            areaId = cellList3.get(position).getId();
            popMenu.dismiss();
            page = 1;
            getList();
        }else if (popCellSelect == 5){//经验
            jingyanPos = position;
            tv_jingyan.setText(jingyanList.get(position).getName());
            ivclass_5.setImageResource(R.drawable.pic_message_normal);
            jingyanId = jingyanList.get(position).getId();
            jingyanList.get(position).setSelectPos(position);
            popMenu.dismiss();
            page = 1;
            getList();
        }else if (popCellSelect == 6){//学历
            xueliPos = position;
            tv_xueli.setText(xueliList.get(position).getName());
            ivclass_6.setImageResource(R.drawable.pic_message_normal);
            xueliId = xueliList.get(position).getId();
            xueliList.get(position).setSelectPos(position);
            popMenu.dismiss();
            page = 1;
            getList();
        } else if (popCellSelect == 4) {//更多
            popType4pos = position;
            ivclass_4.setImageResource(R.drawable.pic_message_normal);
            if (popType4pos == 0) {//经验
                popMenuMore.initListItem(jingyanList);
            } else if (popType4pos == 1) {//性别
                popMenuMore.initListItem(sexList);
            } else if (popType4pos == 2) {//年龄
                popMenuMore.initListItem(ageList);
            } else if (popType4pos == 3) {
                popMenuMore.initListItem(xinziList);
            }else if (popType4pos == 4) {
                popMenuMore.initListItem(marriesList);
            }else if (popType4pos == 5) {
                popMenuMore.initListItem(natureList);
            }
            popCellSelect = 41;
            popMenuMore.showAsDropDown(lt_linepxu);
        }else if (popCellSelect == 41) {
            String childName= "";
            if (popType4pos == 0) {
                childName = jingyanList.get(position).getName();
                //先清除已经选的
                if (jingyanPos != -1) jingyanList.get(jingyanPos).setSelectPos(-1);
                jingyanId = jingyanList.get(position).getId();
                jingyanList.get(position).setSelectPos(position);
                jingyanPos = position;
            } else if (popType4pos == 1) {//性别
                childName = sexList.get(position).getName();
                //先清除已经选的
                if (sexPos != -1) sexList.get(sexPos).setSelectPos(-1);
                sexId = sexList.get(position).getId();
                sexList.get(position).setSelectPos(position);
                sexPos = position;
            } else if (popType4pos == 2) {//年龄
                childName = ageList.get(position).getName();
                //先清除已经选的
                if (agePos != -1) ageList.get(agePos).setSelectPos(-1);
                ageId = ageList.get(position).getId();
                ageList.get(position).setSelectPos(position);
                agePos = position;
            } else if (popType4pos == 3) {//薪资
                childName = xinziList.get(position).getName();
                //先清除已经选的
                if (xinziPos != -1) xinziList.get(xinziPos).setSelectPos(-1);
                xinziId = xinziList.get(position).getId();
                xinziList.get(position).setSelectPos(position);
                xinziPos = position;
            } else if (popType4pos == 4) {//婚否
                childName = marriesList.get(position).getName();
                //先清除已经选的
                if (hunfouPos != -1) marriesList.get(hunfouPos).setSelectPos(-1);
                // Marriage and work type send the zw_cls value that initSearch stored as the code.
                // The other "more" filters send the id.
                marriageCls = marriesList.get(position).getCode();
                marriesList.get(position).setSelectPos(position);
                hunfouPos = position;
            } else if (popType4pos == 5) {//工作性质
                childName = natureList.get(position).getName();
                //先清除已经选的
                if (naturePos != -1) natureList.get(naturePos).setSelectPos(-1);
                natureCls = natureList.get(position).getCode();
                natureList.get(position).setSelectPos(position);
                naturePos = position;
            }
            // The chosen value is shown next to its category. For example, picking the third 性别
            // row sets childName on cellList4[1]. Then the category list is shown again.
            cellList4.get(popType4pos).setChildName(childName);
            popMenuMore.initListItem(cellList4);

            popMenuMore.showAsDropDown(lt_linepxu);
            popCellSelect = 4;
        }
        // Every tap ends with the flag set to false, whatever the state was.
        isFolded = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //搜索
            case R.id.tv_searchoffer:
                // An empty or blank keyword only shows a prompt. Otherwise the keyboard is hidden
                // and the list restarts from page 1 with the box text.
                if (et_search.getText().toString().trim().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
                } else {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    page = 1;
                    getList();
                }
                break;
            //返回
            case R.id.common_back:
                finish();
                break;
            case R.id.ggImg:
                // The banner opens only after getTopImg has stored a link. The web page gets the
                // image URL and the ad name.
                if(ggUrl!= null && !"".equals(ggUrl)){
                    Bundle webBundle = new Bundle();
                    webBundle.putString("url", ggUrl);
                    webBundle.putString("name", ggName);
                    gotoActivity(WebActivity.class,webBundle);
                }

                break;
            case R.id.iv_publis:
                selUserInfo("user");
                //发布信息
                break;
            // Each dropdown opener follows the same steps. It loads its list, sets popCellSelect
            // so later taps are read against that list, marks the saved position, shows the menu
            // under lt_linepxu, sets the arrow icon from whether the menu is showing, and then
            // reveals linear_bottom.
            case R.id.rt_1:
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()){
                    ivclass_1.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_1.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_2:
                popMenu.initListItem(cellList2);
                popCellSelect = 2;
                popMenu.setSelectpos(popType2pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()){
                    ivclass_2.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_2.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_3:
                popMenu.initListItem(cellList3);
                // The guard is needed because cellList3 stays empty until initSearch's response
                // arrives. Without it, an early tap would throw while reading index 0.
                if (popType3pos < cellList3.size()) {
                    tv_alltingshi.setText(cellList3.get(popType3pos).getName());
                }
                popCellSelect = 3;
                popMenu.setSelectpos(popType3pos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()){
                    ivclass_3.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_3.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            // This opens the "more" menu at the category level, state 4, with any earlier value
            // choices shown as child names.
            case R.id.rt_4:
                popMenuMore.initListItem(cellList4);
                popCellSelect = 4;
                popMenuMore.setSelectpos(popType4pos);
                popMenuMore.showAsDropDown(lt_linepxu);
                if (popMenuMore.isShow()){
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_4.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_5://工作经验
                popMenu.initListItem(jingyanList);
                popCellSelect = 5;
                popMenu.setSelectpos(jingyanPos);
                popMenu.showAsDropDown(lt_linepxu);
                if (popMenu.isShow()){
                    ivclass_5.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_5.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;
            case R.id.rt_6://学历
                popMenu.initListItem(xueliList);
                popCellSelect = 6;
                popMenu.setSelectpos(xueliPos);
                popMenu.showAsDropDown(lt_linepxu);

                if (popMenu.isShow()){
                    ivclass_6.setImageResource(R.drawable.pic_message_check);
                }else{
                    ivclass_6.setImageResource(R.drawable.pic_message_normal);
                }
                isFloded();
                break;

            case R.id.tv_search:
                page = 1;
                getList();
                break;

            // This closes the "more" flow and applies every value chosen in state 41 with a fresh
            // first-page request. The code can reach this case through popMenuMore, because
            // initPop sets this activity as its click listener.
            case R.id.btn_search:
                isFolded = false;
                if (popMenuMore.isShow()){
                    ivclass_4.setImageResource(R.drawable.pic_message_check);
                }else{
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
     * initXlistView:设置适配器. <br/>
     */
    private void initXlistView() {
        // flag stays 0 in this class, so the post cell always gets this activity as its click
        // listener here.
        if (flag == 0) {
            //岗位
            rt_1.setOnClickListener(this);
        }
        // Every dropdown is anchored under this view, so the dropdown clicks depend on this
        // lookup.
        lt_linepxu = (LinearLayout) findViewById(R.id.lt_linepxu);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        // The adapter gets beans and this activity. The activity is what receives the left/right
        // row callbacks.
        adapter = new ReceiverOffer2Adapter(mcontext, beans, OfferClassListActivity.this, "list");
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        //下拉刷新以及上拉加载监听
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // On failure, getList moves page back by one, so a later load-more asks for the
                // same page again.
                page++;
                getList();
            }
        });

        //点击条目进入详情页面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // The list position is one more than the index in beans, so position 1 opens
                // beans[0].
                String id = beans.get(position-1).getID();
                Bundle bundle = new Bundle();
                bundle.putString("id",id);
                gotoActivity(PersonDetail2Activity.class, bundle);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The method builds the request from the current filter state. Each list response either
     * replaces beans (page 1) or appends to it. Every response stops the refresh and load-more
     * indicators.
     */
    private void getList() {
        showProgress();
        RequestParams params = new RequestParams();
        // The area is always sent, as an empty string when no area is chosen.
        params.addBodyParameter("qy", areaId);
        if(!"".equals(et_search.getText().toString().trim())) {
            //文字搜索
            params.addBodyParameter("key", et_search.getText().toString());
        }
        //岗位
        if (popType1pos > 0) {
            params.addBodyParameter("first_cate", cellList1.get(popType1pos).getId());
            if(popTypeTwopos>0){
                params.addBodyParameter("category",cellListTwo.get(popTypeTwopos).getId() );
            }
        }
        params.addBodyParameter("xl", xueliId);
        params.addBodyParameter("jy", jingyanId);
        params.addBodyParameter("xb", sexId);
        params.addBodyParameter("hy", hangyeCode);
        params.addBodyParameter("nature", natureCls);
        params.addBodyParameter("age", ageId);
        params.addBodyParameter("qwxz", xinziId);
        params.addBodyParameter("marriage", marriageCls);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Rencai/index", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("offerlist", responseInfo.result);
                try {
                    ReceiveOrSendOfferBean bean = new Gson().fromJson(responseInfo.result, ReceiveOrSendOfferBean.class);
                    // Only status 200 changes the list. Any other status shows the server's error
                    // string and leaves beans as it was.
                    if (bean.getStatus() == 200) {
                        // On page 1 the old rows are dropped before anything is added, so a new
                        // search does not mix with earlier results. The later page-1 clears repeat
                        // this and remove nothing more.
                        if (1 == page) {
                            beans.clear();
                        }
                        if(bean.getResult().getList().size()==0){
                            Tmsg("无数据");
                            if (1 == page) {
                                beans.clear();
                            }
                        }
                        // Rows are added only while the server's total is at least the requested
                        // page. For example, with a total of 3, pages 1 to 3 append and page 4
                        // adds nothing.
                        if (bean.getResult().getPage().getTotal() >= page){
                            if (1 == page) {
                                beans.clear();
                            }
                            if (bean.getResult().getPage().getTotal() >= page)
                                beans.addAll(bean.getResult().getList());
                        }
                        adapter.notifyDataSetChanged();
                        // With a keyword in the box, a toast reports the match count. The count is
                        // beans.size(), all rows loaded so far, not just this page.
                        if(!"".equals(et_search.getText().toString())) {
                            Toast.makeText(mcontext,"关键词“"+et_search.getText().toString()+"”为您匹配到"+beans.size()+"条信息！",Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed empties the list on screen, whatever page
                    // was requested.
                    beans.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This undoes the load-more increment. For example, if page 3 fails, page returns
                // to 2 and the next load-more asks for 3 again. Page 1 is never lowered.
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
    private void getSecondCate(String cate_id){
        // An empty id comes from the "全部岗位" row, which has no subcategories, so the list is
        // reloaded directly.
        if("".equals(cate_id)){
            page = 1;
            getList();
        }else {
            RequestParams params = new RequestParams();
            params.addBodyParameter("cate_id", cate_id);
            new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/zhaopin/getSecondCate", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Log.e("zhaopin", responseInfo.result);
                    try {
                        GangweiTwoBean bean = new Gson().fromJson(responseInfo.result, GangweiTwoBean.class);
                        if (bean.getStatus() == 200) {
                            List<GangweiTwoBean.ResultBean> cates = bean.getResult();
                            // The subcategory list is rebuilt for each post. Its first row is "不限"
                            // with an empty id, which matches popTypeTwopos 0 being left out of
                            // getList.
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
                            popMenu.initListItem(cellListTwo);
                            // The popup moves to state 11, so the next row tap is read against
                            // cellListTwo and then reloads the list.
                            popCellSelect = 11;
                            popMenu.setSelectpos(popTypeTwopos);
                            popMenu.showAsDropDown(lt_linepxu);
                            if (popMenu.isShow()){
                                ivclass_1.setImageResource(R.drawable.pic_message_check);
                            }else{
                                ivclass_1.setImageResource(R.drawable.pic_message_normal);
                            }
                            isFloded();
                        }else{
                            WinToast.makeText(mcontext,bean.getErrstring()).show();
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
     * yaoqingOver:邀请面试. <br/>
     */
    public void yaoqingOver(String rc_id) {
        showProgress();
        HttpUtils http = new HttpUtils();
        // The invite request carries the stored cookies and the saved uid together with the
        // candidate's rc_id.
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("rc_id", rc_id);
        params.addBodyParameter("uid", uid);

        http.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Rencai/invite", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("mianshi", responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            //邀请面试
                            if (bean.getStatus() == 200){
                                // On status 200 the server's result text is shown. Otherwise its
                                // error message is shown. A response that cannot be parsed only
                                // prints the stack trace.
                                Tmsg(bean.getResult());
                            }else{
                                Tmsg(bean.getErrmessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        dismissProgress();
                    }

                });
    }


    /**
     * The method fetches the banner for class1/class2. It also stops the list's refresh
     * indicators, because it can finish after getList.
     */
    private void getTopImg() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("Class1", class1);
        params.addBodyParameter("class2", class2);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Pub/commonAd", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            GgImgBean bean = new Gson().fromJson(responseInfo.result, GgImgBean.class);
                            if (bean.getStatus() == 200) {
                                String url = bean.getResult().getAdsimg1();
                                // A missing or empty image path leaves the banner and its link
                                // unchanged, so ggImg clicks stay inactive.
                                if(url != null && !"".equals(url)){
                                    //设置广告图片
                                    ImageUtils.showImage(OfferClassListActivity.this,"https://www.appserver.example/"+bean.getResult().getAdsimg1(), ggImg);
                                    // The server gives a relative path, which is joined to the app
                                    // server host both for showing the image and for the link
                                    // stored for clicks.
                                    ggUrl = "https://www.appserver.example/" + bean.getResult().getAdsimg1();
                                    ggName = bean.getResult().getAdsname();
                                }


                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String arg1) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }
                });
    }

    /**
     * The method fetches every filter option set in one call and turns each into a PopItem list.
     * Until the response arrives the lists stay empty, and on failure nothing happens, so the
     * dropdowns stay empty.
     */
    private void initSearch() {
        RequestParams params = new RequestParams();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Rencai/package_talent", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("rencai", responseInfo.result);
                try {
                    RenCaiReadyBean bean = new Gson().fromJson(responseInfo.result, RenCaiReadyBean.class);
                    if (bean.getStatus() == 200) {
                        RenCaiReadyBean.ResultBean resultBean = bean.getResult();
                        List<RenCaiReadyBean.ResultBean.QyBean> areas = resultBean.getQy();
                        List<RenCaiReadyBean.ResultBean.YxBean> yixiangs = resultBean.getYx();
                        List<RenCaiReadyBean.ResultBean.XlBean> xuelis= resultBean.getXl();
                        List<RenCaiReadyBean.ResultBean.JyBean> jingyans= resultBean.getJy();
                        List<RenCaiReadyBean.ResultBean.QwxzBean> xinzis= resultBean.getQwxz();
                        List<RenCaiReadyBean.ResultBean.AgeBean> ages= resultBean.getAge();
                        List<RenCaiReadyBean.ResultBean.MarriageBean> marriages= resultBean.getMarriage();
                        List<RenCaiReadyBean.ResultBean.HyBean> hangyes= resultBean.getHy();
                        List<RenCaiReadyBean.ResultBean.XbBean> sexs= resultBean.getXb();
                        List<RenCaiReadyBean.ResultBean.AgeBean> natures= resultBean.getNature();
                       //岗位
                        if (cellList1.size() <= 0) {
                            topTitle("", "全部岗位", "", cellList1);
                            for (int i = 0; i < yixiangs.size(); i++) {
                                RenCaiReadyBean.ResultBean.YxBean yxBean = yixiangs.get(i);
                                String id = yxBean.getId() == null ? "" : yxBean.getId();
                                String name = yxBean.getName() == null ? "" : yxBean.getName();
                                topTitle(id, name, "", cellList1);
                            }
                        }
                        //行业
                        if (cellList2.size() <= 0) {
                            topTitle("", "全部行业", "", cellList2);
                            for (int i = 0; i < hangyes.size(); i++) {
                                RenCaiReadyBean.ResultBean.HyBean hangye = hangyes.get(i);
                                String id = hangye.getId() == null ? "" : hangye.getId();
                                String name = hangye.getName() == null ? "" : hangye.getName();
                                String code = hangye.getCode() == null ? "" : hangye.getCode();
                                topTitle(id, name, code, cellList2);
                            }
                        }
                        //区域
                        if (cellList3.size() <= 0) {
                            topTitle("", "全部区域", "", cellList3);
                            for (int i = 0; i < areas.size(); i++) {
                                RenCaiReadyBean.ResultBean.QyBean qy = areas.get(i);
                                String id = qy.getID() == null ? "" : qy.getID();
                                String name = qy.getQy() == null ? "" : qy.getQy();
                                topTitle(id, name, "", cellList3);
                            }
                        }
                        //经验要求
                        if (jingyanList.size() <= 0) {
                            // Experience, age, salary and education show zw_name, not name.
                            topTitle("", "不限", "", jingyanList);
                            for (int i = 0; i < jingyans.size(); i++) {
                                RenCaiReadyBean.ResultBean.JyBean jyBean = jingyans.get(i);
                                String id = jyBean.getId() == null ? "" : jyBean.getId();
                                String name = jyBean.getZw_name() == null ? "" : jyBean.getZw_name();
                                topTitle(id, name, "", jingyanList);
                            }
                        }
                        //性别
                        if (sexList.size() <= 0) {
                            topTitle("", "不限", "", sexList);
                            for (int i = 0; i < sexs.size(); i++) {
                                RenCaiReadyBean.ResultBean.XbBean xbBean = sexs.get(i);
                                String id = xbBean.getId() == null ? "" : xbBean.getId();
                                String name = xbBean.getName() == null ? "" : xbBean.getName();
                                topTitle(id, name, "", sexList);
                            }
                        }
                        //年龄
                        if (ageList.size() <= 0) {
                            topTitle("", "不限", "", ageList);
                            for (int i = 0; i < ages.size(); i++) {
                                RenCaiReadyBean.ResultBean.AgeBean ageBean =ages.get(i);
                                String id = ageBean.getId() == null ? "" : ageBean.getId();
                                String name = ageBean.getZw_name() == null ? "" : ageBean.getZw_name();
                                topTitle(id, name, "", ageList);
                            }
                        }
                        //工作性质
                        if (natureList.size() <= 0) {
                            topTitle("", "不限", "", natureList);
                            for (int i = 0; i < natures.size(); i++) {
                                RenCaiReadyBean.ResultBean.AgeBean ageBean =natures.get(i);
                                String id = ageBean.getId() == null ? "" : ageBean.getId();
                                String name = ageBean.getZw_name() == null ? "" : ageBean.getZw_name();
                                // Work type is carried in AgeBean entries, and its zw_cls is kept
                                // as the code that getList sends as "nature".
                                String cls = ageBean.getZw_cls() == null ? "" : ageBean.getZw_cls();
                                topTitle(id, name, cls, natureList);
                            }
                        }
                        //学历
                        if (xueliList.size() <= 0) {
                            topTitle("", "不限", "", xueliList);
                            for (int i = 0; i < xuelis.size(); i++) {
                                RenCaiReadyBean.ResultBean.XlBean xlBean = xuelis.get(i);
                                String id = xlBean.getId() == null ? "" : xlBean.getId();
                                String name = xlBean.getZw_name() == null ? "" : xlBean.getZw_name();
                                topTitle(id, name, "", xueliList);
                            }
                        }
                        //薪资
                        if (xinziList.size() <= 0) {
                            topTitle("", "不限", "", xinziList);
                            for (int i = 0; i < xinzis.size(); i++) {
                                RenCaiReadyBean.ResultBean.QwxzBean qwxzBean = xinzis.get(i);
                                String id = qwxzBean.getId() == null ? "" : qwxzBean.getId();
                                String name = qwxzBean.getZw_name() == null ? "" : qwxzBean.getZw_name();
                                topTitle(id, name, "", xinziList);
                            }
                        }
                        //婚否
                        if (marriesList.size() <= 0) {
                            topTitle("", "不限", "", marriesList);
                            for (int i = 0; i < marriages.size(); i++) {
                                RenCaiReadyBean.ResultBean.MarriageBean marriageBean = marriages.get(i);
                                String id = marriageBean.getId() == null ? "" : marriageBean.getId();
                                String name = marriageBean.getZw_name() == null ? "" : marriageBean.getZw_name();
                                String cls = marriageBean.getZw_cls() == null ? "" : marriageBean.getZw_cls();
                                topTitle(id, name, cls, marriesList);
                            }
                        }

                    }else{
                        Tmsg(bean.getErrstring());
                    }
                } catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Failures are ignored, and the filter lists stay empty.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The method appends one PopItem built from id, name and code to the given list. It reuses the
     * shared item field, so item always refers to the last row created.
     */
    public void topTitle(String id, String name, String code, List<PopItem> list) {
        item = new PopItem();
        item.setId(id);
        item.setName(name);
        item.setCode(code);
        list.add(item);
    }

    @Override
    public void left(int position) {
        if(isLogin()){
            String rc_id = beans.get(position).getID();
            yaoqingOver(rc_id);
        }
    }

    @Override
    public void right(int position) {

    }
    /**
     * A missing or empty saved uid counts as logged out. In that case the method shows a prompt,
     * opens LoginActivity and returns false.
     */
    public boolean isLogin() {
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        if (uid == null || "".equals(uid)) {
            WinToast.makeText(this, "帐号过期，请登录").show();
            Bundle bundleuser = new Bundle();
            bundleuser.putBoolean("user",true);
            gotoActivity(LoginActivity.class);
            return false;
        }
        return true;
    }
}
