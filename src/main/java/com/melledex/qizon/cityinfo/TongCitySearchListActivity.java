/*
 * Shows paged results of a keyword search whose key and cls come from the launching intent and are
 * posted to Card/searchCard. onCreate reads the extras, sets up the list and requests page 1.
 * Pull-to-refresh resets page to 1 and load-more raises it, and both then call getList. A page-1
 * response replaces beans, later pages append, and the title shows the reported result count;
 * tapping a row opens TongCityDetailActivity with four of that item's fields.
 */
package com.melledex.qizon.cityinfo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.adapter.CityQAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.TongCityShangBean;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class TongCitySearchListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Shared with CityQAdapter, which is constructed with this list.
     */
    private List<TongCityShangBean.ResultBean.ListBean> beans=new ArrayList<>();
    private int page=1;
    private int pagesize=20;
    /**
     * Intent extras that are sent unchanged with each request; getStringExtra returns null if the
     * launcher did not set them.
     */
    private String key;
    private String cls;
    private CityQAdapter adapter;
    private XListView listView;
    @ZyInjector(id = R.id.linear_listview)
    private LinearLayout linear_listview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_list);
        // This screen reuses the merchant list layout and hides linear_listview.
        linear_listview.setVisibility(View.GONE);
        key=getIntent().getStringExtra("key");
        cls=getIntent().getStringExtra("cls");
        initXlistView();
        getList();
    }

    private void initXlistView(){
        listView=(XListView)findViewById(R.id.aty_prd_list);
        adapter=new CityQAdapter(mcontext,beans);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1, so the response replaces the list.
                page=1;
                getList();
            }

            @Override
            public void onLoadMore() {

                // Asks for the next page; onFailure steps back one so the same page is requested
                // again.
                page++;
                getList();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(), TongCityDetailActivity.class);
                // position-1 maps the tapped row to its entry in beans.
                intent.putExtra("img",beans.get(position-1).getPhotos());
                intent.putExtra("phone",beans.get(position-1).getPhone());
                intent.putExtra("address",beans.get(position-1).getAddress());
                intent.putExtra("content",beans.get(position-1).getDescription());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

        }
    }

    public void getList() {
        RequestParams params=new RequestParams();
        String urlPath="Card/searchCard";

        params.addBodyParameter("key",key);
        params.addBodyParameter("cls",cls);
        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pagesize);
        showProgress();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + urlPath, params,
                new RequestCallBack<String>() {


                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("shopList", s);
                        // Undoes a load-more increment, so a failed page 2 sets page back to 1;
                        // page 1 stays as it is.
                        if (page > 1) {
                            page--;
                        }
                        dismissProgress();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("getdealList", responseInfo.result);
                        dismissProgress();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        try {
                            Gson gson = new Gson();
                            TongCityShangBean msgBean = gson.fromJson(responseInfo.result, TongCityShangBean.class);
                            if (msgBean.getStatus() == 200) {
                                // The title shows the count from the response and is updated on
                                // every successful page.
                                setTitle("共有"+msgBean.getResult().getCount()+"条搜索记录");
                                if(page==1){
                                    beans.clear();
                                }
                                // With total "2", page 3 adds nothing; a non-numeric total throws
                                // and is caught below, leaving the adapter unrefreshed.
                                if(Integer.valueOf(msgBean.getResult().getPage().getTotal())>=page) {
                                    beans.addAll(msgBean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                // Non-200 statuses toast the server's errstring and leave the list
                                // as it is.
                                Toast.makeText(mcontext,msgBean.getErrstring(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }
}
