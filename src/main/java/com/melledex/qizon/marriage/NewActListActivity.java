/*
 * Shows a single, unpaged list of activities fetched by POST from Marry/huodong. getList clears
 * the rows and sends the request. On status 200 it builds a new MarriageAdapter over bannerList
 * and sets it on the list; any other status shows the server's error string. Tapping a row opens
 * LiaoDetailActivity with that entry's id, title, content, type and related id, read from the last
 * parsed response.
 */
package com.melledex.qizon.marriage;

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
import com.melledex.qizon.adapter.MarriageAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.sylba.LiaoDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新活动
 */
public class NewActListActivity extends BaseActivity {

    /**
     * Found in onCreate; both pull gestures are off, so getList runs only from onCreate.
     */
    private XListView listView;
    private MarriageAdapter adapter;
    /**
     * Rows handed to the adapter; cleared at the start of each getList.
     */
    private List<BannerBean.Banner> bannerList = new ArrayList<BannerBean.Banner>();
    /**
     * Last parsed response; item clicks read from it rather than from bannerList.
     */
    private BannerBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        listView = (XListView) findViewById(R.id.aty_prd_list);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        setTitle("最新活动");
        getList();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(NewActListActivity.this, LiaoDetailActivity.class);
                // One header row comes before the data, so position 1 maps to result index 0.
                intent.putExtra("id", bean.getResult().get(position - 1).getID());
                intent.putExtra("title", bean.getResult().get(position - 1).getLname());
                intent.putExtra("content", bean.getResult().get(position - 1).getLcontent());
                intent.putExtra("ltype", bean.getResult().get(position - 1).getLtype());
                intent.putExtra("lid", bean.getResult().get(position - 1).getLID());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void getList() {
        // Clearing before the request keeps rows from doubling when getList runs again.
        bannerList.clear();
        RequestParams requestParams = new RequestParams();
        String urlPath = "Marry/huodong";
        showProgress();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/" + urlPath,
                requestParams, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("shopList", s);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("getdealList", responseInfo.result);
                        dismissProgress();
                        try {
                            bean = new Gson().fromJson(
                                    responseInfo.result,
                                    BannerBean.class);

                            // Only status 200 fills the list; otherwise the server's errstring is
                            // shown in a toast.
                            if (bean.getStatus() == 200) {
                                bannerList.addAll(bean.getResult());
                                // Each successful load builds a fresh adapter and replaces the
                                // previous one.
                                adapter = new MarriageAdapter(
                                        getApplicationContext(),
                                        bannerList);
                                listView.setAdapter(adapter);
                            } else {
                                Toast.makeText(mcontext,
                                        bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // Parse errors are only printed, and the list keeps whatever it showed
                            // before.
                            e.printStackTrace();
                        }
                    }
                });
    }

}
