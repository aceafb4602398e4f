/*
 * Shows one of several activity lists chosen by the caller's intent extras: title sets the screen
 * title and type picks the server path. onCreate reads both, calls getHotList, and registers a
 * click handler that opens LiaoDetailActivity with the tapped item's fields. getHotList posts an
 * empty request and, on status 200, fills bannerList and rebuilds the adapter from it.
 */
package com.melledex.qizon.jiajuinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ComGridViewAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HotActListActivity extends BaseActivity {

    private XListView listView;
    private BannerBean bean;
    private List<BannerBean.Banner> bannerList = new ArrayList<>();
    /**
     * Intent extra compared with equals in getHotList, so the caller must supply it.
     */
    private String type;
    private ComGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        setTitle(getIntent().getStringExtra("title"));
        // Must be read before getHotList, which uses it to choose the endpoint.
        type = getIntent().getStringExtra("type");
        getHotList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HotActListActivity.this, LiaoDetailActivity.class);
                // Position is shifted by one, so list row 1 reads result index 0 of the last
                // parsed bean.
                intent.putExtra("id", bean.getResult().get(position - 1).getID());
                intent.putExtra("title", bean.getResult().get(position - 1).getLname());
                intent.putExtra("content", bean.getResult().get(position - 1).getLcontent());
                intent.putExtra("ltype", bean.getResult().get(position - 1).getLtype());
                // Besides id, title and content, the item's ltype and lid are also passed on.
                intent.putExtra("lid", bean.getResult().get(position - 1).getLID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getHotList() {
        // Cleared before each request so results are not appended twice.
        bannerList.clear();
        RequestParams params = new RequestParams();
        // A type other than the four matched leaves this empty, so the request goes to the bare
        // App/ base path.
        String urlPath = "";
        if (type.equals("hot")) {
            urlPath = "Jia/remen";
        } else if (type.equals("leyuan")) {
            urlPath = "Child/leyuan";
        } else if (type.equals("class")) {
            urlPath = "Child/ketang";
        } else if (type.equals("newact")) {
            urlPath = "Child/huodong";
        }
        showProgress();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failures are logged and the spinner closed, with no user message.
                        Log.e("shopList", arg1);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("getdealList", arg0.result);
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(arg0.result, BannerBean.class);
                            // Only status 200 fills and shows the list; otherwise the server error
                            // text is toasted and, on first load, the list stays without an
                            // adapter.
                            if (bean.getStatus() == 200) {
                                bannerList.addAll(bean.getResult());
                                // The adapter is built with the application context.
                                adapter = new ComGridViewAdapter(getApplicationContext(), bannerList, "piclist");
                                listView.setAdapter(adapter);
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(),
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Parse failures, including a null bean from an empty body, are only
                            // printed.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
