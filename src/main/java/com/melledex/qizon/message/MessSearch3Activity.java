/*
 * Shows paged search results for a category code and keyword passed in the intent, with pop-up
 * filters for subcategory and area. onCreate reads the extras and starts two background loads that
 * fill the filter lists. It then picks one of three adapters over the shared beans list and calls
 * getList for page 1. getList posts the query with the current page and filter positions, and its
 * callback rebuilds or extends beans and notifies whichever adapter flag names. Pull-to-refresh,
 * load-more and picking a filter all change page and call getList again, while tapping a row opens
 * a detail screen chosen by the row and the category code.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.adapter.PhoneSearchAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.PinBean;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.ui.PopItem;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class MessSearch3Activity extends BaseActivity implements View.OnClickListener {

    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;
    @ZyInjector(id = R.id.fenleiText)
    private TextView fenleiText;
    @ZyInjector(id = R.id.tv_allarea)
    private TextView tv_allarea;
    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;
    @ZyInjector(click = "onClick", id = R.id.common_back)
    private ImageButton iv_back;
    @ZyInjector(click = "onClick", id = R.id.rt_1)
    private RelativeLayout rt_1;
    @ZyInjector(click = "onClick", id = R.id.rt_2)
    private RelativeLayout rt_2;
    @ZyInjector(click = "onClick", id = R.id.iv_icon)
    private ImageView iv_icon;
    private MessageAdapter messageAdapter;
    /**
     * Page to request next: 1 means a fresh load that replaces beans, and higher values append. A
     * failed later page steps it back by one.
     */
    private int page = 1;
    /**
     * Sent as pagesize with every search request.
     */
    private int pageNum = 10;
    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();
    private boolean isFolded = true;
    private String class1 = "";
    private String keyword = "";
    private String number = "";
    private String class2 = "";
    private String class3 = "";
    private NormalMessageAdapter normalAdapter;
    private PhoneSearchAdapter phoneAdapter;
    /**
     * Chooses which adapter is notified after beans changes: 0 for the message adapter, 1 for the
     * normal adapter, 2 for the phone adapter. It is set once in onCreate.
     */
    private int flag;
    @ZyInjector(id = R.id.lt_linepxu)
    private LinearLayout lt_linepxu;
    private PopMenu popMenu;
    /**
     * Which list the shared popMenu is showing, 1 for categories and 2 for areas, so the item
     * listener knows which position to store; -1 until either header is first tapped.
     */
    private int popCellSelect = -1;
    /**
     * Selected indexes into cellList1 and cellList2; 0 is the leading 全部 entry, for which getList
     * sends no filter.
     */
    private int popType1pos = 0;
    private int popType2pos = 0;
    private String[] strYyshang = { "请选择" };

    /**
     * Filter entries for the pop-up. Once its load succeeds, each list holds a 全部 item with an
     * empty Id first, then one item per server entry.
     */
    private ArrayList<PopItem> cellList1 = new ArrayList<PopItem>();
    private ArrayList<PopItem> cellList2 = new ArrayList<PopItem>();
    @ZyInjector(id = R.id.qiehuanBtn, click = "onClick")
    private TextView qiehuanBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list3);
        // The filter pop-up (rt_1/rt_2); these screens have no overlay for it to hide on dismiss.
        popMenu = new PopMenu(mcontext, getResources().getDisplayMetrics().widthPixels, new LinearLayout(mcontext));
        popMenu.setOnItemClickListener(popmenuItemClickListener);
        // These extras are read without defaults, so a field is null when the caller omits it;
        // getList skips class2 and class3 when they are null or empty.
        class1 = getIntent().getStringExtra("class1");
        class2 = getIntent().getStringExtra("class2");
        class3 = getIntent().getStringExtra("class3");
        keyword = getIntent().getStringExtra("keyword");
        number = getIntent().getStringExtra("number");
        // Shows the count passed in until the first successful response replaces it with the
        // server's count.
        setTitle("共有" + number + "条搜索结果");
        fenleiText.setText(keyword);
        initXlistView();

        // 初始化界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Both filter loads run in the background and can finish after getList's first response;
        // until they do, the filter lists are empty.
        initAllArea();
        initLeibie(class1);

        // These class1 codes use the normal adapter (flag 1), and 116 uses the phone adapter (flag
        // 2). Any other code leaves flag at 0, with the message adapter. class1 must be present in
        // the intent, since equals is called on it.
        if (class1.equals("109") || class1.equals("111") || class1.equals("101") || class1.equals("102") || class1.equals("117") || class1.equals("104") || class1.equals("108") || class1.equals("110") || class1.equals("107")) {
            String type = "";
            if (class1.equals("109")) {
                type = "car";
            } else {
                type = "normal";
            }
            flag = 1;
            // Every adapter is given the same beans list, so getList only mutates beans and then
            // notifies the adapter chosen here.
            normalAdapter = new NormalMessageAdapter(mcontext, beans, type);
            listView.setAdapter(normalAdapter);
        } else if (class1.equals("116")) {
            phoneAdapter = new PhoneSearchAdapter(mcontext, beans);
            listView.setAdapter(phoneAdapter);
            flag = 2;

        } else {
            messageAdapter = new MessageAdapter(mcontext, beans, "normal");
            listView.setAdapter(messageAdapter);
        }
        getList();
    }

    private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();

    /**
     * 获取Service Data
     */
    private void getList() {
        // Builds the request from the current page and filter positions; the progress shown here
        // is hidden by both callbacks.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", keyword);

        params.addBodyParameter("class1", class1);
        if (null != class2 && !"".equals(class2))
            params.addBodyParameter("class2", class2);
        if (null != class3 && !"".equals(class3))
            params.addBodyParameter("class3", class3);
        // 分类判断
        if (popType2pos > 0) {
            params.addBodyParameter("qy", cellList2.get(popType2pos).Id);
        }
        // A chosen category sends its Id as class2, added after any class2 taken from the intent.
        if (popType1pos != 0) {

            params.addBodyParameter("class2", cellList1.get(popType1pos).Id);
        }


        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Search/searchInfo", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                listView.stopLoadMore();
                listView.stopRefresh();
                Log.e("search", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    ShMessageBean bean = gson.fromJson(responseInfo.result, ShMessageBean.class);
                    // Status 200 is success; any other status shows the server's errstring and
                    // leaves beans as it was.
                    if (200 == bean.getStatus()) {
                        setTitle("共有" + bean.getResult().getCount() + "条搜索结果");
                        // An empty first page clears every shown row; an empty later page keeps
                        // the rows already loaded.
                        if (0 == bean.getResult().getList().size() && 1 == page) {
                            beans.clear();
                            if (flag == 0) {
                                messageAdapter.notifyDataSetChanged();
                            } else if (flag == 1) {
                                normalAdapter.notifyDataSetChanged();
                            } else {
                                phoneAdapter.notifyDataSetChanged();
                            }
                        }
                        // Every page-1 success empties beans, so the index offsets below start at
                        // 0.
                        if (1 == page) {
                            beans.clear();
                        }
                        // Page 1 puts promoted rows first, in the order business, bidding, top,
                        // and marks each by its index. For example, with 2 business and 3 bidding
                        // rows, bidding marks go to indices 2 to 4 and the first top row sits at
                        // index 5.
                        if (1 == page) {
                            int topsize = bean.getResult().getTop_list().size();
                            int bidsize = bean.getResult().getBidding_list().size();
                            int shop = bean.getResult().getBusiness_list().size();
                            for (int j = 0; j < shop; j++) {
                                beans.add(bean.getResult().getBusiness_list().get(j));
                                beans.get(j).setIsBussiness("1");
                            }
                            for (int j = 0; j < bidsize; j++) {
                                beans.add(bean.getResult().getBidding_list().get(j));
                                beans.get(j + shop).setIsbidding("1");
                            }

                            for (int i = 0; i < topsize; i++) {
                                beans.add(bean.getResult().getTop_list().get(i));
                                // 置顶信息
                                beans.get(i + bidsize + shop).setIstop("1");
                            }
                        }
                        // Ordinary rows are appended only while page does not exceed the server's
                        // total; past it, beans keeps its rows and load-more adds nothing.
                        if (bean.getResult().getPage().getTotal() >= page) {
                            for (int k = 0; k < bean.getResult().getList().size(); k++) {
                                beans.add(bean.getResult().getList().get(k));
                            }
                        }

                        // Only when no promoted or ordinary row is held at all.
                        if (beans.size() == 0) {
                            WinToast.makeText(getApplicationContext(), "无数据").show();
                        }
                        // Any flag other than 0 or 1 falls to the phone adapter.
                        if (flag == 0) {
                            messageAdapter.notifyDataSetChanged();
                        } else if (flag == 1) {
                            normalAdapter.notifyDataSetChanged();
                        } else {
                            phoneAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse or field-access failure empties the shown list instead of leaving
                    // earlier rows on screen.
                    beans.clear();
                    if (flag == 0) {
                        if (messageAdapter != null) {
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else if (flag == 1) {
                        if (normalAdapter != null) {
                            normalAdapter.notifyDataSetChanged();
                        }
                    } else if (phoneAdapter != null) {
                        phoneAdapter.notifyDataSetChanged();
                    }

                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                // Undoes the increment from onLoadMore so the next pull asks for the same page
                // again; for example, a failed page 3 leaves page at 2, and the next load-more
                // retries 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                listView.stopLoadMore();
                listView.stopRefresh();
                dismissProgress();
            }
        });

    }

    private void initXlistView() {
        // Enables the filter headers and the list, and ties pull-to-refresh and load-more to the
        // page counter.
        isFolded = true;
        rt_1.setClickable(true);
        rt_2.setClickable(true);
        rt_1.setEnabled(true);
        rt_2.setEnabled(true);
        listView.setEnabled(true);
        listView.setClickable(true);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, so the response replaces beans.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Load-more advances before requesting; getList's failure path steps it back.
                page++;
                getList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                // Row positions run one ahead of beans indices, so position 1 reads beans.get(0).
                intent.putExtra("id", beans.get(position - 1).getID());
                String isneed = beans.get(position - 1).getIsNeed();
                if (null == isneed) {
                    isneed = "";
                }
                // A row marked as a purchase request takes precedence over every class1 case; a
                // null isNeed counts as unmarked.
                if (isneed.equals("1")) {
                    intent.putExtra("type", "tobuy");
                    intent.putExtra("title", "求购详情");
                } else if (class1.equals("117")) {
                    intent.putExtra("title", "房屋信息详情");
                    intent.putExtra("type", "house");
                } else if (class1.equals("109")) {
                    intent.putExtra("title", "车辆信息详情");
                    intent.putExtra("type", "car");
                } else if (class1.equals("104")) {
                    // Category 104 opens a different detail screen that also needs r_id, and
                    // returns so the shared intent is never started.
                    Intent intent2 = new Intent(mcontext, ZhaoPinOrPhoneDetail5Activity.class);
                    intent2.putExtra("id", beans.get(position - 1).getID());
                    intent2.putExtra("r_id", beans.get(position - 1).getR_id());
                    intent2.putExtra("type", "zhaopin");
                    intent2.putExtra("title", "招聘信息详情");
                    startActivity(intent2);
                    return;
                } else if (class1.equals("116")) {
                    intent.putExtra("type", "phone");
                    intent.putExtra("title", "号码详情");
                } else {
                    intent.putExtra("title", "信息详情");
                    intent.putExtra("type", "other");
                }
                startActivity(intent);
            }
        });
    }

    /**
     * 获取分类
     */
    private void initLeibie(String class1) {
        // Cleared before the request, so the category pop-up stays empty until the response
        // arrives, and stays empty if the request fails, since onFailure does nothing.
        cellList1.clear();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", class1);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/infotype", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("area", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    PinBean bean = gson.fromJson(responseInfo.result, PinBean.class);
                    if (200 == bean.getStatus()) {
                        // Index 0 is the 全部 entry with an empty Id, which is why getList treats
                        // popType1pos 0 as no category.
                        PopItem item = new PopItem();
                        item.Id = "";
                        item.name = "全部";
                        cellList1.add(item);
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            PopItem item1 = new PopItem();
                            item1.Id = bean.getResult().get(i).getID();
                            item1.name = bean.getResult().get(i).getClass2Name();
                            cellList1.add(item1);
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

            }

        });
    }

    /**
     * 获取所有地区
     */
    private void initAllArea() {
        // Same pattern as the category load. A failure only hides progress, leaving cellList2
        // empty.
        cellList2.clear();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/getArea", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("area", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    AreaBean bean = gson.fromJson(responseInfo.result, AreaBean.class);
                    if (200 == bean.getStatus()) {
                        // Index 0 is 全部, matching getList's rule that only a popType2pos above 0
                        // sends qy.
                        PopItem item = new PopItem();
                        item.Id = "";
                        item.name = "全部";
                        cellList2.add(item);
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            PopItem item1 = new PopItem();
                            item1.Id = bean.getResult().get(i).getId();
                            item1.name = bean.getResult().get(i).getQy();
                            cellList2.add(item1);
                        }
                    } else {
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // Both filter headers share one popMenu, so the list passed to it and popCellSelect must
        // change together for the item listener to store the matching position.
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.rt_1:
                //分类
                popMenu.initListItem(cellList1);
                popCellSelect = 1;
                // Marks the current pick when the pop-up is reopened.
                popMenu.setSelectpos(popType1pos);
                popMenu.showAsDropDown(lt_linepxu);
                break;

            case R.id.rt_2:
                //区域
                popMenu.initListItem(cellList2);
                popCellSelect = 2;
                popMenu.setSelectpos(popType2pos);
                popMenu.showAsDropDown(lt_linepxu);
                break;
            case R.id.qiehuanBtn:
                finish();
                break;
            case R.id.iv_icon:
                // Opens a fresh instance of this screen carrying only class1, so keyword, number,
                // class2 and class3 are absent there.
                Intent intent = new Intent(getApplicationContext(), MessSearch3Activity.class);
                intent.putExtra("class1", class1);
                startActivity(intent);
                break;

        }
    }

    AdapterView.OnItemClickListener popmenuItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Stores the picked index for the list last shown and updates its header label. It
            // then reloads from page 1 so the new filter replaces beans.
            if (popCellSelect == 1) {
                popType1pos = position;
                if (position == 0) {
                    tv_allfenlei.setText("全部分类");
                } else {
                    tv_allfenlei.setText(cellList1.get(position).name);
                }
            } else if (popCellSelect == 2) {
                popType2pos = position;
                // The area label shows the entry name as it is, including 全部 at position 0, while
                // the category label uses 全部分类 for position 0.
                tv_allarea.setText(cellList2.get(position).name);
            }
            popMenu.dismiss();
            page = 1;
            getList();
        }
    };
}
