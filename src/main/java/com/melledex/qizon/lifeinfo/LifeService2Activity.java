/*
 * Shows a two-column grid of third-level service categories for the category passed in the
 * launching intent, and opens the message list for the cell the user taps. onCreate reads class1
 * and class2 from the intent and fetches the grid's items only when class2 is present. The
 * response fills infoList, which was handed to the grid adapter in initRecycleView. The adapter
 * reports taps back through oneOpera, which forwards class1, class2 and the tapped item's ID as
 * class3 to NormalMess2Activity.
 */
package com.melledex.qizon.lifeinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.LifeRecycle2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.message.NormalMess2Activity;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class LifeService2Activity extends BaseActivity implements View.OnClickListener, OneCallBack {

    @ZyInjector(id = R.id.topListview)
    RecyclerView topListView;
    @ZyInjector(id = R.id.tv_title)
    TextView tv_title;
    @ZyInjector(id = R.id.tv_fabu)
    TextView tv_fabu;
    @ZyInjector(id = R.id.changyongText)
    TextView changyongText;
    @ZyInjector(id = R.id.iv_publis)
    ImageView iv_publis;
    @ZyInjector(id = R.id.iv_search)
    ImageView iv_search;
    @ZyInjector(click = "onClick", id = R.id.common_back)
    ImageButton iv_back;
    private LifeRecycle2Adapter adapter;
    /**
     * Backing list for the grid. It was given to the adapter once in initRecycleView, so it is
     * refilled in place rather than replaced.
     */
    private List<OtherReadyBean.ResultBean.Class2Bean> infoList=new ArrayList<>();
    /**
     * class2 and class3 start as empty strings so that the equals check in initThreeClass works
     * when the intent omits them.
     */
    private String title, class1, class2="", class3="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twolifeinfo2);
        // The grid and adapter are set up before any request starts, so the response callback
        // always has an adapter to notify.
        initRecycleView();
        class1 = getIntent().getStringExtra("class1");
        if(getIntent().hasExtra("class2")){
            class2 = getIntent().getStringExtra("class2");
            // class2 must already be assigned here because initThreeClass reads it to build the
            // request body.
            initThreeClass();
        }
        if(getIntent().hasExtra("class3")){
            class3 = getIntent().getStringExtra("class3");
        }
        title = getIntent().getStringExtra("title");
        tv_title.setText("生活服务");
            // The frequently-used section of this layout is hidden, so only the category grid
            // shows.
            changyongText.setVisibility(View.GONE);
    }

    private void initRecycleView() {
        tv_title.setText("生活服务");
        topListView.setLayoutManager(new GridLayoutManager(this, 2));
        topListView.setNestedScrollingEnabled(false);
        adapter = new LifeRecycle2Adapter(mcontext, infoList, this);
        topListView.setAdapter(adapter);
        iv_publis.setVisibility(View.GONE);
        tv_fabu.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
    }

    private void initThreeClass() {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // An empty class2 sends the POST with no body parameter at all, instead of an empty class2
        // value.
        if(!class2.equals("")) {
            params.addBodyParameter("class2", class2);
        }
        String urlPath = "info/LifeServiceThree";
        http.send(HttpRequest.HttpMethod.POST, "https://www.lifeportal.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Toast.makeText(LifeService2Activity.this, "网络请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("three", responseInfo.result);
                try {
                    OtherReadyBean bean = new Gson().fromJson(responseInfo.result, OtherReadyBean.class);
                    // Clearing first means a repeat response replaces the grid's contents instead
                    // of appending to them.
                    infoList.clear();
                    infoList.addAll(bean.getResult().getInfo());
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LifeService2Activity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void oneOpera(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("class1", class1);
        bundle.putString("class2", class2);
        bundle.putString("class3", infoList.get(position).getID());
        // The title is the item's name with the suffix appended. For example, a name "X" gives
        // "X信息".
        bundle.putString("title", infoList.get(position).getClass2Name() + "信息");
        gotoActivity(NormalMess2Activity.class, bundle);
    }
}
