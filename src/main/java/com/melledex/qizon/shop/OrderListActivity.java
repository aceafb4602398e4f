/*
 * Shows the user's orders in a pull-to-refresh, load-more list, twenty per page. getList posts the
 * current page to the order endpoint and either replaces the list (page 1) or appends to it;
 * xdataList is shared with the adapter, so notifyDataSetChanged redraws it. The first load and
 * every return to the screen go through onResume, which resets to page 1. Pull-down and pull-up
 * change page before calling getList, and the callbacks step page back when a later page fails or
 * comes back empty. Tapping an order, reported through the adapter callback, opens its detail
 * screen.
 */
package com.melledex.qizon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.melledex.qizon.adapter.MyOrderListAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OrderListBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener, MyOrderListAdapter.OnDealPriceChange {

    /**
     * Page currently requested, starting at 1; onLoadMore increments it before the request, and
     * the callbacks undo that when the page yields nothing.
     */
    private int page=1;
    private int pageNum=20;
    private MyOrderListAdapter adapter;
    private XListView listView;
    /**
     * Shared by reference with the adapter, so it is changed in place and never reassigned.
     */
    private List<OrderListBean.Order> xdataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("我的订单");
        initXlistView();
    }

    private void initXlistView(){
        listView  = (XListView)findViewById(R.id.aty_prd_list);
        adapter = new MyOrderListAdapter(mcontext, xdataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // Refresh restarts at page 1; load more advances the page before fetching and relies on
        // getList's callbacks to step back if that page brings nothing.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also covers the first load, since onCreate only sets up the list, and it
        // refreshes the list on return from an order's detail screen.
        page = 1;
        getList();
    }

    @Override
    public void onClick(View v) {
        v.getId();

    }

    @Override
    public void linOderClick(int position) {
        // The position indexes xdataList, the list handed to the adapter.
        Intent intent = new Intent(OrderListActivity.this,OrderDetailActivity.class);
        intent.putExtra("ord_id",xdataList.get(position).getOrdid());
        startActivity(intent);
    }

    public void getList(){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath;
        urlPath = "User/order";
        params.addBodyParameter("page", page +"");
        params.addBodyParameter("pagesize", pageNum +"");
        showProgress();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.shop.example/App/"+urlPath,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.v("getdealList", response.result);
                        // Both list indicators and the progress dialog are stopped, whichever
                        // gesture started the request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        try {
                            OrderListBean bean = new Gson().fromJson(response
                                    .result, OrderListBean.class);
                            // An empty page 1 clears the list; an empty later page undoes the
                            // load-more increment. With 40 orders, page 3 comes back empty, page
                            // returns to 2, and the 40 loaded rows stay.
                            if(bean.getStatus()==200 && bean.getResult().getList().size() == 0){
                                if (1 == page) {
                                    xdataList.clear();
                                    adapter.notifyDataSetChanged();
                                } else {
                                    page--;
                                }
                                WinToast.makeText(getApplicationContext(),
                                        "没有订单数据").show();
                            }else {
                                if (bean.getStatus()==200) {
                                    if (1 == page) {
                                        xdataList.clear();
                                    }
                                    // Rows are appended only while the requested page does not
                                    // exceed the total the server reports; past it the rows are
                                    // dropped, but the adapter is still notified.
                                    if (bean.getResult().getPage().getTotal() >= page) {
                                        xdataList.addAll(bean.getResult().getList());
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    Toast.makeText(mcontext,bean.getErrstring(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.makeText(getApplicationContext(),
                                    "网络异常，请刷新重试！").show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Only page numbers above 1 are stepped back. A failed load more for page
                        // 3 leaves page at 2, so the next pull-up asks for page 3 again.
                        if (page > 1) {
                            page--;
                        }
                        Log.e("shopList",arg1);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        WinToast.makeText(getApplicationContext(),
                                "网络异常，请刷新重试！").show();
                    }
                });
    }
}
