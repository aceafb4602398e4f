/*
 * Main life-service screen. One POST loads two lists: categories (infoList) shown in a two-column
 * grid, and shortcuts (smallList) shown in a four-column grid. After loading, two fixed images get
 * click handlers bound to the entries whose names match fixed strings. Taps in either grid come
 * back through oneOpera and OtherOpera and open NormalMess2Activity, except for two named
 * categories, which open LifeService2Activity. The class also handles keyword search and a
 * logged-in check before publishing. That check is a cookie-carrying request to the user info
 * endpoint.
 */
package com.melledex.qizon.lifeinfo;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.LifeRecycleAdapter;
import com.melledex.qizon.adapter.LifeSmallRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.LifeSmallBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.callback.OneOtherCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.MessSearchActivity;
import com.melledex.qizon.message.NormalMess2Activity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活服务页面
 */
public class LifeServiceActivity extends BaseActivity implements View.OnClickListener, OneCallBack, OneOtherCallBack {

    /**
     * Category grid backed by infoList; its taps arrive in oneOpera.
     */
    @ZyInjector(id = R.id.topListview)
    RecyclerView topListView;
    /**
     * Shortcut grid backed by smallList; its taps arrive in OtherOpera.
     */
    @ZyInjector(id = R.id.bottomListview)
    RecyclerView bottomListView;
    @ZyInjector(click = "onClick", id = R.id.common_back)
    ImageButton iv_back;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    @ZyInjector(click = "onClick", id = R.id.tv_searchoffer)
    private TextView tv_searchoffer;
    @ZyInjector(id = R.id.tv_title)
    TextView tv_title;
    @ZyInjector(id = R.id.tv_fabu)
    TextView tv_fabu;
    /**
     * onClick has no case for this id. The listener that opens a category is attached later by
     * selList, once a matching category is found.
     */
    @ZyInjector(click = "onClick", id = R.id.zhuangxiuImg)
    private ImageView zhuangxiuImg;
    /**
     * Like zhuangxiuImg, this only gets a working listener from selList, when a shortcut named for
     * it is present in smallList.
     */
    @ZyInjector(click = "onClick", id = R.id.banjiaImg)
    private ImageView banjiaImg;
    private LifeRecycleAdapter adapter;
    private LifeSmallRecycleAdapter smallAdapter;
    private List<LifeSmallBean.ResultBean.InfoBean> infoList = new ArrayList<>();
    private List<LifeSmallBean.ResultBean.CommonUseBean> smallList = new ArrayList<>();
    @ZyInjector(id = R.id.iv_publis)
    ImageView iv_publis;
    @ZyInjector(id = R.id.iv_search)
    ImageView iv_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_twolifeinfo);
        initRecycleView();
        // The lists are fetched once, when the screen is created. selList is public and can be
        // called again to refresh.
        selList();
    }

    private void initRecycleView() {
        tv_title.setText("生活服务");
        topListView.setLayoutManager(new GridLayoutManager(this, 2));
        bottomListView.setLayoutManager(new GridLayoutManager(this, 4));
        topListView.setNestedScrollingEnabled(false);
        bottomListView.setNestedScrollingEnabled(false);
        adapter = new LifeRecycleAdapter(mcontext, infoList, this);
        topListView.setAdapter(adapter);
        smallAdapter = new LifeSmallRecycleAdapter(mcontext, smallList, this);
        bottomListView.setAdapter(smallAdapter);
        iv_publis.setVisibility(View.GONE);
        tv_fabu.setVisibility(View.GONE);
        iv_search.setVisibility(View.GONE);
    }

    public void selList() {
        // The progress indicator is dismissed at the start of both callbacks, so it closes whether
        // the request fails or succeeds.
        showProgress();
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        String urlPath = "info/LifeServiceTwo";
        http.send(HttpRequest.HttpMethod.POST, "https://www.lifeportal.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("infotwoclass", msg);
                dismissProgress();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("infotwoclass", responseInfo.result);
                dismissProgress();
                try {
                    LifeSmallBean bean = LifeSmallBean.objectFromData(responseInfo.result);

                    // With any status other than 200, the lists and adapters are left untouched
                    // and no message is shown.
                    if (bean.getStatus() == 200) {
                        infoList.clear();
                        smallList.clear();
                        infoList.addAll(bean.getResult().getInfo());
                        smallList.addAll(bean.getResult().getCommon_use());
                        //按分类名称给快捷图片绑定点击事件
                        for (int i = 0; i < infoList.size(); i++) {
                            if ("室内装修".equals(infoList.get(i).getClass2Name())) {
                                // Only the index is captured. The item is looked up in infoList
                                // when the image is tapped, not when the listener is bound.
                                final int finalI = i;
                                zhuangxiuImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("class1", infoList.get(finalI).getClass1());
                                        // class2 and class3 both receive the category's ID, the
                                        // same bundle that oneOpera builds for this category.
                                        bundle.putString("class2", infoList.get(finalI).getID());
                                        bundle.putString("title", infoList.get(finalI).getClass2Name() + "信息");
                                        bundle.putString("class3", infoList.get(finalI).getID());
                                        gotoActivity(LifeService2Activity.class, bundle);
                                    }
                                });
                            }
                        }

                        // Same last-match-wins binding as above, here matching shortcut names in
                        // smallList.
                        for (int i = 0; i < smallList.size(); i++) {
                            if ("搬家".equals(smallList.get(i).getName())) {
                                final int finalI = i;
                                banjiaImg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LifeSmallBean.ResultBean.CommonUseBean infoBean = smallList.get(finalI);
                                        // Null fields become empty strings so the target screen
                                        // never receives null extras.
                                        String classID1 = infoBean.getClass1() == null ? "" : infoBean.getClass1();
                                        String classID2 = infoBean.getClass2() == null ? "" : infoBean.getClass2();
                                        String classID3 = infoBean.getClass3() == null ? "" : infoBean.getClass3();
                                        String informationTitle = infoBean.getName() == null ? "" : infoBean.getName();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("class1", classID1);
                                        bundle.putString("class2", classID2);
                                        bundle.putString("class3", classID3);
                                        bundle.putString("title", informationTitle + "信息");
                                        gotoActivity(NormalMess2Activity.class, bundle);
                                    }
                                });
                            }
                        }
                        smallAdapter.notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    smallAdapter.notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                }
            }
        });
    }

    /**
     * 发布信息前检查用户是否已登录
     */
    public void selUserInfo() {
        // Gets a fresh client for each call. The persistent cookie store is attached so the stored
        // session cookie goes with the request, and the server can tell whether the user is logged
        // in.
        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext.getApplicationContext());
        http.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        http.send(HttpRequest.HttpMethod.POST, "https://www.lifeportal.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("userInfo", msg);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("userInfo", responseInfo.result);
                try {
                    LoginBean bean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                    //点击发布信息
                    if (bean.getStatus() == 200) {
                        gotoActivity(MessPostMainActivity.class);
                    } else {
                        WinToast.makeText(mcontext, "您还未登录，" + bean.getErrmessage()).show();
                        gotoActivity(LoginActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchoffer:
                // The input is trimmed, so a query of only spaces counts as empty and is rejected
                // with a prompt.
                if (et_search.getText().toString().trim().equals("")) {
                    WinToast.makeText(this, "请输入搜索关键字").show();
                } else {
                    //关闭软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before navigating so it does not stay over the next
                    // screen.
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    Bundle bundle2 = new Bundle();
                    // Search results are requested with a fixed class1, an empty class2, a generic
                    // title and the trimmed text as key.
                    bundle2.putString("class1", "107");
                    bundle2.putString("class2", "");
                    bundle2.putString("title", "信息");
                    bundle2.putString("key", et_search.getText().toString().trim());
                    gotoActivity(NormalMess2Activity.class, bundle2);
                }
                break;
            case R.id.common_back:
                finish();
                break;
            case R.id.iv_search:
                Bundle bundle=new Bundle();
                // The search screen is opened with its own fixed class1 value.
                bundle.putString("class1","111");
                gotoActivity(MessSearchActivity.class,bundle);
                break;
            case R.id.iv_publis:
                // Publishing goes through the login check; selUserInfo decides between the publish
                // and login screens.
                selUserInfo();
                break;
        }
    }

    @Override
    public void oneOpera(int position) {
        // Categories named 家政服务 or 室内装修 open the sub-category screen, with class3 set to their own
        // ID. All others go straight to the message list with no class3 extra.
        LifeSmallBean.ResultBean.InfoBean infoBean = infoList.get(position);
        String classID1 = infoBean.getClass1() == null ? "" : infoBean.getClass1();
        String informationTitle = infoBean.getClass2Name() == null ? "" : infoBean.getClass2Name();
        // Null getters fall back to empty strings, so the title becomes just the suffix when the
        // name is null.
        String class2 = infoBean.getID() == null ? "" : infoBean.getID();
        Bundle bundle = new Bundle();
        bundle.putString("class1", classID1);
        bundle.putString("class2", class2);
        bundle.putString("title", informationTitle + "信息");
        if ("家政服务".equals(informationTitle) || "室内装修".equals(informationTitle)) {
            bundle.putString("class3", class2);
            gotoActivity(LifeService2Activity.class, bundle);
        } else {
            gotoActivity(NormalMess2Activity.class, bundle);
        }
    }

    @Override
    public void OtherOpera(int position) {
        LifeSmallBean.ResultBean.CommonUseBean infoBean = smallList.get(position);
        String classID1 = infoBean.getClass1() == null ? "" : infoBean.getClass1();
        String classID2 = infoBean.getClass2() == null ? "" : infoBean.getClass2();
        String classID3 = infoBean.getClass3() == null ? "" : infoBean.getClass3();
        String informationTitle = infoBean.getName() == null ? "" : infoBean.getName();
        Bundle bundle = new Bundle();
        bundle.putString("class1", classID1);
        bundle.putString("class2", classID2);
        bundle.putString("class3", classID3);
        bundle.putString("title", informationTitle + "信息");
        gotoActivity(NormalMess2Activity.class, bundle);
    }
}
