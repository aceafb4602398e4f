/*
 * Lists discount activities fetched once from the server, with pull refresh and pull load
 * disabled. onCreate builds the list, starts getList, and registers a click handler that opens
 * LiaoDetailActivity with the tapped item's id, title and content. getList posts an empty request,
 * stores the parsed bean and rebuilds the adapter from bannerList.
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

public class DiscountActListActivity extends BaseActivity {
    private XListView listView;
    /**
     * Last parsed response; the click handler indexes into its result list, not into bannerList.
     */
    private BannerBean bean;
    private List<BannerBean.Banner> bannerList = new ArrayList<>();
    private ComGridViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        // With both pull actions off, getList runs only from onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

        setTitle("优惠活动");

        getList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(DiscountActListActivity.this, LiaoDetailActivity.class);
                // Position is shifted by one, so list row 1 reads result index 0.
                intent.putExtra("id", bean.getResult().get(position - 1).getID());
                intent.putExtra("title", bean.getResult().get(position - 1).getLname());
                intent.putExtra("content", bean.getResult().get(position - 1).getLcontent());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getList() {
        // Cleared before each request so repeated calls do not append duplicates.
        bannerList.clear();
        RequestParams params = new RequestParams();
        String urlPath = "Jia/youhui";
        showProgress();
        HttpUtils httpUtils = new HttpUtils();
        // The request body carries no parameters.
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Failures are only logged and the spinner closed; the user sees no
                        // message.
                        Log.e("riji", arg1);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("riji", arg0.result);
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            bean = gson.fromJson(arg0.result, BannerBean.class);

                            // A missing bean or result shows the no-offers toast, but the adapter
                            // below is still set, leaving an empty list.
                            if (bean != null && bean.getResult() != null) {
                                bannerList.addAll(bean.getResult());
                            } else {
                                Toast.makeText(mcontext, "暂无优惠活动", Toast.LENGTH_SHORT).show();
                            }
                            adapter = new ComGridViewAdapter(mcontext, bannerList, "piclist");
                            listView.setAdapter(adapter);
                        } catch (Exception e) {
                            // Parse errors are only printed, and no adapter is set on this path.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
