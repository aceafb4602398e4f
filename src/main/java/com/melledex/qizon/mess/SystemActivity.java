/*
 * Shows a paged, refreshable list of system messages, always requested with type 1. initView binds
 * the adapter and the refresh and load-more listeners; initData calls getList and then setState_v,
 * whose success calls getList again after posting IsReadMessage. Both requests reuse cookies
 * through PersistentCookieStore. page and list are shared between the pull listeners and the
 * callbacks: refresh resets page to 1, load-more increments it, a failure rolls it back, and a
 * success clears or appends list before notifying the adapter.
 */
package com.melledex.qizon.mess;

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
import com.melledex.qizon.adapter.SystemAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SysLiaoOrMessBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class SystemActivity extends BaseActivity{

    /**
     * Never assigned in this class; it must already hold the aty_prd_list view when initView uses
     * it.
     */
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;


    /**
     * Shared with SystemAdapter and changed in place, so each change ends with
     * notifyDataSetChanged.
     */
    private List<SysLiaoOrMessBean.ResultBean.ListBean> list = new ArrayList<>();
    private SystemAdapter adapter;
    /**
     * 1-based page sent as "page"; pageNum is sent as "pagesize".
     */
    private int page = 1;
    private int pageNum = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initView();
        initData();
    }

    public void initView(){
        setTitle("系统消息");
        adapter = new SystemAdapter(mcontext,list);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true); // 设置可以加载更多
        listView.setPullRefreshEnable(true); // 设置可以刷新
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the success handler clears the old rows.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Load-more moves to the next page; a failed request moves it back.
                page++;
                getList();
            }
        });

    }

    public void initData(){
        getList();
        // setState_v issues its own request after this one and calls getList again on success.
        setState_v();
    }



    public void getList(){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/getMessageList";
        // Type 1 is fixed here, e.g. page 2 posts type=1, page=2, pagesize=20.
        params.addBodyParameter("type","1");
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageNum);
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("system", arg1);
                // Rolls back the load-more increment so the same page is retried; page never goes
                // below 1.
                if (page > 1) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.v("system", arg0.result);
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                try {
                    SysLiaoOrMessBean bean = new Gson().fromJson(arg0.result, SysLiaoOrMessBean.class);
                    if (bean.getStatus() == 200) {
                        // Page 1 replaces the rows; later pages are appended.
                        if (1==page) {
                            list.clear();
                        }
                        // Rows are appended only while the server's total is at least page, e.g.
                        // total 2 with page 3 appends nothing but still notifies.
                        if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page)
                            list.addAll(bean.getResult().getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse failure, such as a non-numeric total, is only printed and the list
                    // keeps its rows.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Marks type 1 messages as read, then reloads the list when that succeeds.
     */
    public void setState_v(){
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/IsReadMessage";
        params.addBodyParameter("type","1");
        http.send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("shopList", arg1);
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("getdealList", arg0.result);
                // Progress is not dismissed here; the getList callbacks dismiss it.
                getList();
            }
        });
    }
}
