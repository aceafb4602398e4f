/*
 * Shows paged search results for a keyword in one of four categories, chosen by the "type" extra,
 * and opens a detail screen when a row is tapped. onCreate reads key and type. initView wires
 * pull-to-refresh, load-more and row clicks. initData picks the endpoint path and adapter for the
 * category and requests the first page. getList posts key, page and pagesize, parses the JSON into
 * that category's bean, replaces the list on page 1 or appends to it, then updates the title with
 * the server's count. The page field is shared state: refresh sets it to 1, load-more raises it
 * and a failed request steps it back.
 */
package com.melledex.qizon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.CityQAdapter;
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.adapter.ShopListAdapter;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ShopListBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.TongCityShangBean;
import com.melledex.qizon.cityinfo.TongCityDetailMessActivity;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class AllSearchActivity extends BaseActivity {

    /**
     * Each list feeds the adapter of its category; only the list matching type is ever filled by
     * getList, which then notifies that adapter.
     */
    private List<ShMessageBean.CommonData> messList = new ArrayList<>();
    private List<SylbaListBean.SylbaoListResult> tieList = new ArrayList<>();
    private List<ShopListBean.Shop> shopList = new ArrayList<>();
    private List<TongCityShangBean.ResultBean.ListBean> cityList = new ArrayList<>();
    private MessageAdapter messAdapter;
    private SylbaAdapter tieAdapter;
    private ShopListAdapter shopAdapter;
    private CityQAdapter cityQAdapter;
    /**
     * Search keyword, sent as the "key" body parameter on every request.
     */
    private String key;
    /**
     * Expected to be "mess", "tie", "shang" or "tuan"; it selects the endpoint, bean class,
     * adapter and detail screen, and any other value matches no branch.
     */
    private String type;
    /**
     * Path appended to the base address; initData sets it before the first request.
     */
    private String url;
    /**
     * One-based page number, changed by refresh, load-more and failed requests.
     */
    private int page = 1;
    /**
     * Sent as "pagesize"; no code here changes it.
     */
    private int pageSize = 20;
    /**
     * Bound through the annotation to the view with this id; initView and the request callbacks
     * use it.
     */
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because listView lives in it.
        setContentView(R.layout.activity_common_list);
        // Both extras are read before initData, which branches on type and whose first request
        // sends key.
        key = getIntent().getStringExtra("key");
        type = getIntent().getStringExtra("type");
        initView();
        initData();

    }

    public void initView() {
        // Turns on both gestures, so either one can call getList through the listener below.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // With page 1, a successful response clears the list before adding results.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request. Example: page 2 becomes 3, and if the
                // request fails onFailure returns it to 2.
                page++;
                getList();
            }
        });

        // Rows are indexed at position minus one, so tapped position 1 reads list index 0.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type.equals("mess")){
                    Intent intent = new Intent(getApplicationContext(), MessageDetailActivity.class);
                    // This local type shadows the field and holds the item's category.
                    String type=messList.get(position-1).getClass1();
                    String isneed=messList.get(position-1).getIsNeed();
                    // Null values become "" so the equals calls below cannot throw; a missing
                    // category then falls to the last branch.
                    if (isneed==null){
                        isneed="";
                    }
                    if (type==null){
                        type="";
                    }
                    intent.putExtra("id", messList.get(position - 1).getID());
                    // An entry with isNeed "1" always opens as "tobuy", whatever its category.
                    if (isneed.equals("1")){
                        intent.putExtra("type", "tobuy");
                        intent.putExtra("title","求购详情");
                        startActivity(intent);
                    }else {
                        // Known categories map to the type extras car, zhaopin and house, and
                        // every other category maps to other; each branch sets flag 1.
                        if (type.equals("车辆")){//车辆
                            intent.putExtra("title", "车辆信息详情");
                            intent.putExtra("type", "car");
                            intent.putExtra("flag", 1);
                        } else if (type.equals("招聘")){//招聘
                            intent.putExtra("title", "招聘信息详情");
                            intent.putExtra("type", "zhaopin");
                            intent.putExtra("flag", 1);
                        }else if (type.equals("房屋")){//房屋
                            intent.putExtra("type", "house");
                            intent.putExtra("title", "房屋信息详情");
                            intent.putExtra("flag", 1);
                        }else {//其它
                            intent.putExtra("title", "其他信息详情");
                            intent.putExtra("type", "other");
                            intent.putExtra("flag", 1);
                        }
                        startActivity(intent);
                    }
                } else if (type.equals("tie")){
                    // Post rows pass their id, name, content, ltype and LID to the detail screen.
                    SylbaListBean.SylbaoListResult liao=tieList.get(position-1);
                    Intent i = new Intent(AllSearchActivity.this, LiaoDetailActivity.class);
                    i.putExtra("id",liao.getID());
                    i.putExtra("title",liao.getLname());
                    i.putExtra("content",liao.getLcontent());
                    i.putExtra("ltype",liao.getLtype());
                    i.putExtra("lid",liao.getLID());
                    startActivity(i);
                } else if (type.equals("shang")){
                    // Business rows pass display fields directly; the "type" extra carries the
                    // area rather than a category.
                    Intent intent = new Intent(getApplicationContext(), TongCityDetailMessActivity.class);
                    intent.putExtra("title",cityList.get(position-1).getName());
                    intent.putExtra("img",cityList.get(position-1).getPhotos());
                    intent.putExtra("phone",cityList.get(position-1).getPhone());
                    intent.putExtra("address",cityList.get(position-1).getAddress());
                    intent.putExtra("content",cityList.get(position-1).getDescription());
                    intent.putExtra("longitude",cityList.get(position-1).getLongitude());
                    intent.putExtra("latitude",cityList.get(position-1).getLatitude());
                    intent.putExtra("type",cityList.get(position-1).getArea());
                    intent.putExtra("renjun",cityList.get(position-1).getAvg_price());
                    String price=cityList.get(position-1).getAvg_price();
                    // A null price becomes "", and the put below replaces the earlier "renjun"
                    // value, because an Intent keeps one value per key.
                    if (price==null){
                        price="";
                    }
                    intent.putExtra("renjun",price);
                    startActivity(intent);
                } else if (type.equals("tuan")){
                    // Shop rows pass only the id, and the detail screen loads the rest.
                    Intent intent = new Intent(AllSearchActivity.this, ShopDetailActivity.class);
                    intent.putExtra("id",shopList.get(position-1).getId());
                    startActivity(intent);
                }
            }
        });
    }

    public void initData() {
        // Each branch also sets the title to show zero results until the first response arrives
        // with the real count.
        if (type.equals("mess")){
            url="Search/searchInfo";
            messAdapter = new MessageAdapter(getApplicationContext(), messList, "search");
            listView.setAdapter(messAdapter);
            setTitle("共有0条搜索结果");
        } else if (type.equals("tie")){
            url="Liao/index";
            tieAdapter = new SylbaAdapter(getApplicationContext(), tieList);
            listView.setAdapter(tieAdapter);
            setTitle("共有0条搜索结果");
        } else if (type.equals("shang")){
            url="Card/SearchCard";
            cityQAdapter = new CityQAdapter(getApplicationContext(), cityList);
            listView.setAdapter(cityQAdapter);
            setTitle("共有0条搜索结果");
        } else if (type.equals("tuan")){
            url="Shop/ShopSearch";
            shopAdapter = new ShopListAdapter(getApplicationContext(), shopList);
            listView.setAdapter(shopAdapter);
            setTitle("共有0条搜索结果");
        }
        // page is still 1 here, so the first response fills a cleared list.
        getList();
    }

    /**
     * Posts the same parameters to the same endpoint as getList, but its success handler only
     * hides the progress indicator and does not touch the list or the pull state.
     */
    private void getSearch() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageSize);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.localportal.example/App/" + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure shows a network error, stops both pull animations and hides the
                        // progress indicator.
                        WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }
                });
    }

    private void getList() {
        // Every path in both callbacks below dismisses this indicator.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",key);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageSize);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.localportal.example/App/" + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        // Both indicators are stopped, whichever gesture started the request.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        Log.e("searchall",response.result);
                        // Any exception from parsing or from a missing field lands in the catch
                        // below; changes already made to the list stay in place.
                        try {
                            if (type.equals("mess")){
                                ShMessageBean bean = new Gson().fromJson(response.result, ShMessageBean.class);
                                // Status 200 means success; any other status shows the server's
                                // message and leaves the list as it was.
                                if (bean.getStatus() == 200){
                                    if (1 == page){
                                        messList.clear();
                                        // bidding entries first, then top entries, each flagged by its index
                                        int topsize=bean.getResult().getTop_list().size();
                                        int bidsize=bean.getResult().getBidding_list().size();
                                        for (int j=0;j<bidsize;j++){
                                            messList.add(bean.getResult().getBidding_list().get(j));
                                            messList.get(j).setIsbidding("1");
                                        }
                                        // Example: 2 bidding and 3 top entries put bidding at
                                        // indexes 0–1 and top at 2–4, since i+bidsize skips the
                                        // bidding block.
                                        for (int i=0;i<topsize;i++){
                                            messList.add(bean.getResult().getTop_list().get(i));
                                            messList.get(i+bidsize).setIstop("1");
                                        }
                                    }
                                    // Without braces this condition guards only the loop, so the
                                    // adapter update and title below still run. Example: total 3
                                    // and page 4 add nothing, but the count is still refreshed.
                                    if (bean.getResult().getPage().getTotal() >= page)
                                    for (int i=0;i<bean.getResult().getList().size();i++){
                                        messList.add(bean.getResult().getList().get(i));
                                    }
                                    messAdapter.notifyDataSetChanged();
                                    setTitle("共有" + bean.getResult().getCount() + "条搜索结果");
                                } else {
                                    Toast.makeText(getApplicationContext(), bean.getErrmessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else if (type.equals("tie")){
                                SylbaListBean bean = new Gson().fromJson(response.result, SylbaListBean.class);
                                if (bean.getStatus() == 200){
                                    if (1 == page){
                                        tieList.clear();
                                    }
                                    // Here the total is parsed from a string, and a non-numeric
                                    // value throws NumberFormatException into the catch below.
                                    if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page){
                                        tieList.addAll(bean.getResult().getList());
                                    }
                                    tieAdapter.notifyDataSetChanged();
                                    // The title shows the server's overall count, not the number
                                    // of rows loaded so far.
                                    setTitle("共有" + bean.getResult().getCount() + "条搜索结果");
                                } else {
                                    Toast.makeText(getApplicationContext(), bean.getErrstring(), Toast.LENGTH_SHORT).show();
                                }
                            } else if (type.equals("shang")){
                                TongCityShangBean bean = new Gson().fromJson(response.result, TongCityShangBean.class);
                                if (bean.getStatus() == 200){
                                    if (page==1){
                                        cityList.clear();
                                    }
                                    // Same paging rule as above: rows are added only while the
                                    // page does not exceed the reported total.
                                    if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page){
                                        cityList.addAll(bean.getResult().getList());
                                    }
                                    cityQAdapter.notifyDataSetChanged();
                                    setTitle("共有" + bean.getResult().getCount() + "条搜索结果");
                                } else {
                                    Toast.makeText(getApplicationContext(), bean.getErrmessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else if (type.equals("tuan")){
                                ShopListBean bean = new Gson().fromJson(response.result, ShopListBean.class);
                                if (bean.getStatus() == 200){
                                    if (1 == page) {
                                        shopList.clear();
                                    }
                                    // For shops the total is compared as a number, with no parsing
                                    // step.
                                    if (bean.getResult().getPage().getTotal() >= page){
                                        shopList.addAll(bean.getResult().getList());
                                    }
                                    shopAdapter.notifyDataSetChanged();
                                    setTitle("共有"+bean.getResult().getCount()+"条搜索结果");
                                } else {
                                    Toast.makeText(getApplicationContext(), bean.getErrmessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }catch (Exception e){
                          // Only the stack trace is printed and no message is shown, so a
                          // malformed response just leaves the list unchanged.
                          e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On failure, a page raised for loading more is stepped back so a retry asks for it again.
                        if (page > 1) {
                            // Example: load-more raised the page from 2 to 3, failure returns it
                            // to 2, and the next load-more asks for 3 again; a failed refresh
                            // leaves it at 1.
                            page--;
                        }
                        WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }
                });

    }
}
