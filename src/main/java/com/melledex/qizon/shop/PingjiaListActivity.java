/*
 * Lists the reviews for one product in a pull-to-refresh, load-more list of twenty per request;
 * the product id comes in through the goodsid intent extra. getList posts the product id and
 * current page to the shop comment endpoint and refreshes the shared list that backs the adapter.
 * onCreate calls it once after initView, so the adapter exists before results arrive, and the list
 * listener calls it again on each pull.
 */
package com.melledex.qizon.shop;

import android.os.Bundle;
import android.util.Log;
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
import com.melledex.qizon.adapter.PingjiaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.PingLunBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class PingjiaListActivity extends BaseActivity {
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;
    private PingjiaAdapter adapter;
    /**
     * Same list object the adapter holds; it is cleared and filled in place, so the adapter sees
     * each change after notifyDataSetChanged.
     */
    private List<PingLunBean.ResultBean.ListBean> list = new ArrayList<>();
    /**
     * Current page, starting at 1; pull-down resets it and pull-up increments it before each
     * request.
     */
    private int page=1;
    private int pageNum=20;
    /**
     * Product id from the goodsid extra, posted as id with every page request.
     */
    private String goodsids;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        goodsids = getIntent().getStringExtra("goodsid");
        setTitle("商品评价");
        initView();
        getList();
    }
    public void initView(){
        adapter = new PingjiaAdapter(mcontext,list);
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
                page++;
                getList();
            }
        });
    }
    public void getList(){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "shop/ShopComment";
        params.addBodyParameter("id", goodsids);
        params.addBodyParameter("page", page +"");
        params.addBodyParameter("pagesize", pageNum +"");
        // The progress dialog is dismissed in both callbacks.
        showProgress();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.shop.example/App/"+urlPath,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("pingjialist",response.result);
                        // The refresh and load-more indicators are both stopped, whichever gesture
                        // started the request.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        try {
                            PingLunBean bean = new Gson().fromJson(response
                                    .result, PingLunBean.class);
                            // An empty page 1 clears the list and shows 没有评价数据. On a later page
                            // the rows already shown stay, and page keeps the requested number, so
                            // the next pull-up asks for the page after it.
                            if(bean.getStatus()==200 && bean.getResult().getList().size() == 0){
                                if (1 == page) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                WinToast.makeText(getApplicationContext(),
                                        "没有评价数据").show();
                            }else {
                                if (bean.getStatus()==200) {
                                    if (1 == page) {
                                        list.clear();
                                    }
                                    // New rows are appended only while the requested page does not
                                    // exceed the total the server reports; past it the list is
                                    // left unchanged.
                                    if (bean.getResult().getPage().getTotal() >= page) {
                                        list.addAll(bean.getResult().getList());
                                    }
                                    adapter.notifyDataSetChanged();
                                }else{
                                    // A status other than 200 shows the server's errstring text as
                                    // a short toast.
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
                        // A failed request steps a later page back: if page 2 fails, page returns
                        // to 1 and the next pull-up retries page 2, while page 1 never drops below
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        Log.e("pingjialist",arg1);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        WinToast.makeText(getApplicationContext(),
                                "网络异常，请刷新重试！").show();
                    }
                });
    }
}
