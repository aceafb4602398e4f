/*
 * Shows a paged list of life-information posts fetched by POST from a remote endpoint, with a
 * category dropdown that filters it. onCreate sets up the list and its pull callbacks, builds the
 * dropdown, starts an asynchronous load of categories into cellList1, then requests the first
 * page. The shared fields page, popType1pos and cellList1 drive every getList call: a refresh or a
 * category pick resets page to 1, and a successful page-1 response replaces the rows, while
 * load-more appends to them. Tapping a row opens a detail screen whose extras depend on the post's
 * need flag and category name.
 */
package com.melledex.qizon.lifeinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.PinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class LifeinfoListActivity extends BaseActivity implements View.OnClickListener {

    //各类的图片
    @ZyInjector(id = R.id.ivclass_1)private ImageView ivclass_1;
    @ZyInjector(id = R.id.ivclass_2)private ImageView ivclass_2;
    @ZyInjector(id = R.id.ivclass_4)private ImageView ivclass_4;

    //3个箭头加4/1 4/2 4/3主界面
    @ZyInjector(id = R.id.rt_1)private RelativeLayout rt_1;
    @ZyInjector(id = R.id.rt_2)private RelativeLayout rt_2;
    @ZyInjector(id = R.id.rt_4)private RelativeLayout rt_4;

    @ZyInjector(id = R.id.lt_linepxu)private LinearLayout lt_linepxu;
    @ZyInjector(id = R.id.linear_bottom)private LinearLayout linear_bottom;
    @ZyInjector(id = R.id.view1)private LinearLayout view1;
    @ZyInjector(id = R.id.view2)private LinearLayout view2;
    @ZyInjector(id = R.id.view3)private LinearLayout view3;
    @ZyInjector(id = R.id.common_right)private ImageView common_right;
    /**
     * Single placeholder entry the menu is built with in initPop; onClick passes cellList1 to the
     * menu before each showing.
     */
    private String[] strYyshang={"请选择"};

    /**
     * Category items in dropdown order: after a successful load, index 0 is the "全部" entry with an
     * empty Id, followed by one entry per server result, so popup positions and popType1pos index
     * this list directly.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();

    /**
     * Set to 1 when the category header opens the menu; the item-click and dismiss listeners read
     * it to know which header the menu belongs to.
     */
    private int popCellSelect = -1;  //选的是哪个异想设置的popmenu


    //各种分类的位置记录
    private int popType1pos = 0;

    //列表组数据
    private XListView listView;
    private MessageAdapter adapter;
    /**
     * One-based page number sent to the server; onLoadMore raises it, and a failed request lowers
     * it again but never below 1.
     */
    private int page = 1;
    private int pageNum = 20;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here followed by
     * notifyDataSetChanged is what updates the screen.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    @ZyInjector(id = R.id.tv_allfenlei)private TextView tv_allfenlei;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messcommon_list);
        setTitle("生活信息");
        initXlistView();
        initPop();
        initLeibie();
        getList();
    }

    /**
     * Runs on every dismissal, including the one triggered from the item-click listener, resetting
     * the active header's arrow image and hiding linear_bottom.
     */
    PopupWindow.OnDismissListener popmenuDisissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            if (popCellSelect == 1) {
                ivclass_1.setImageResource(R.drawable.pic_message_normal);
            }else if (popCellSelect == 2) {
                ivclass_2.setImageResource(R.drawable.pic_message_normal);
            }else if (popCellSelect == 3) {
                ivclass_4.setImageResource(R.drawable.pic_message_normal);
            }
            linear_bottom.setVisibility(View.GONE);
            isFolded = false;


        }
    };

    private boolean isFolded = false;
    private PopMenu popMenu;
    private void initPop() {
        /**--------------------------------------------- 综合下拉菜单-----------------------------------------------*/
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The menu is created once with the full screen width in pixels; its items are replaced
        // later, when it is opened.
        popMenu = new PopMenu(mcontext, dm.widthPixels, linear_bottom);
        popMenu.addItems(strYyshang);
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        popMenu.setOndissmissListener(popmenuDisissListener);
    }


    /**
     * Fetches the category list with id 0. A network failure is ignored, and a non-200 status only
     * shows the error text, so cellList1 then stays empty; parse exceptions are only printed.
     */
    private void initLeibie() {
        cellList1.clear();

        RequestParams params=new RequestParams();
        params.addBodyParameter("id","0");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/infotype", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("type",arg0.result);
                        try {
                            PinBean bean=new Gson().fromJson(arg0.result,PinBean.class);
                            if(bean.getStatus()==200) {
                                // The leading "全部" item makes position 0 mean no filter, matching
                                // the popType1pos > 0 check in getList. The first getList call can
                                // go out before this arrives, which works because popType1pos is
                                // still 0 then.
                                PopItem item1=new PopItem();
                                item1.Id="";
                                item1.name="全部";
                                cellList1.add(item1);
                                for(int i=0;i<bean.getResult().size();i++) {
                                    PopItem item=new PopItem();
                                    item.Id=bean.getResult().get(i).getID();
                                    item.name=bean.getResult().get(i).getClass1Name();
                                    cellList1.add(item);
                                }
                            }else {
                                Tmsg(bean.getErrstring());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void initXlistView(){
        // Hides the other header cells and their separators, leaving only the category header rt_1
        // and the publish button visible.
        rt_2.setVisibility(View.GONE);
        rt_4.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        view3.setVisibility(View.GONE);
        common_right.setVisibility(View.VISIBLE);
        showRight("发布");
        common_right.setOnClickListener(this);
        rt_1.setOnClickListener(this);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new MessageAdapter(mcontext, beans,"shenghuo");
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page=1;
                getList();
            }
            @Override
            public void onLoadMore() {
                // page is given back on failure but not on an empty page, so after an empty
                // page the next load-more asks for the following page.
                page++;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(),MessageDetailActivity.class);
                // Positions are offset by one for the list's header row, so the first post is at
                // position 1 and maps to beans index 0.
                String type=beans.get(position-1).getClass1();
                String isneed=beans.get(position-1).getIsNeed();
                if (isneed==null){
                    isneed="";
                }
                intent.putExtra("id",beans.get(position-1).getID());
                // A need flag of "1" opens the want-to-buy detail without a flag extra; otherwise
                // the category name picks the type and title, and flag 1 is added, with unmatched
                // names falling back to "other".
                if (isneed.equals("1")) {
                    intent.putExtra("type", "tobuy");
                    intent.putExtra("title","求购详情");
                    startActivity(intent);
                }else {
                    if (type.equals("车辆")) {
                        intent.putExtra("title","车辆信息详情");
                        intent.putExtra("type","car");
                        intent.putExtra("flag",1);
                    } else if (type.equals("招聘")) {
                        intent.putExtra("title","招聘信息详情");
                        intent.putExtra("type","zhaopin");
                        intent.putExtra("flag",1);
                    } else if (type.equals("房屋")) {
                        intent.putExtra("type","house");
                        intent.putExtra("title","房屋信息详情");
                        intent.putExtra("flag",1);
                    } else {
                        intent.putExtra("title","其他信息详情");
                        intent.putExtra("type","other");
                        intent.putExtra("flag",1);
                    }
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_right:

                selUserInfo("mess");
                break;
            case R.id.rt_1:

                // The menu is refilled from cellList1 on each opening, so categories that arrived
                // after initPop are shown, and the previous choice is restored from popType1pos.
                popMenu.initListItem(cellList1);
                popCellSelect=1;
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                break;
            default:break;
        }
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if(popCellSelect==1){
                // The stored position indexes cellList1 in getList. Position 0 shows the label
                // "全部分类" rather than the item's own name.
                popType1pos=position;
                if(position==0){
                    tv_allfenlei.setText("全部分类");
                }else {
                    tv_allfenlei.setText(cellList1.get(position).name);
                }

            }

            isFolded=false;
            popMenu.dismiss();
            // A new filter restarts at page 1, so a successful response replaces the old rows
            // instead of appending to them.
            page=1;
            getList();
        }
    };


    public void getList(){

        RequestParams params=new RequestParams();

        String urlPath="Info/index";
        // class1 is sent only for a real category; for index 0 ("全部") no class1 parameter is sent.
        if (popType1pos > 0){
            params.addBodyParameter("class1", cellList1.get(popType1pos).Id);
        }
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageNum);
        // The progress indicator shown here is dismissed in both the failure and the success
        // callback.
        showProgress();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/"+urlPath,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. A failed page-1 request keeps page at 1.
                        if (page > 1) {
                            page--;
                        }
                        Log.e("shopList", arg1);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("getdealList",arg0.result);
                        // Both pull indicators are stopped regardless of which gesture started the
                        // request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        try {
                            ShMessageBean bean=new Gson().fromJson(arg0.result,ShMessageBean.class);
                            if(bean.getStatus()==200){
                                // Only page 1 clears existing rows; for later pages the new rows
                                // are appended.
                                if (1==page) {
                                    beans.clear();
                                }
                                // Total is compared against the page number, so rows are added
                                // only while page does not exceed it: with Total 3, a request for
                                // page 4 appends nothing, but the adapter is still notified.
                                if (bean.getResult().getPage().getTotal()>=page) {
                                    beans.addAll(bean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();
                            }else {
                                Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                        }

                    }
                });
    }
}
