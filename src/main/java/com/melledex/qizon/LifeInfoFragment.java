/*
 * Shows the life-information categories in a grid and routes taps and the publish button.
 * Categories come from the InfoClass endpoint through selList and are kept in infoList;
 * onCreateView reuses them when the fragment's view is built again, so the request runs only while
 * the list is empty. A grid tap maps the category ID to one of several list screens, passing a
 * title and a "class1" code. The publish button calls selUserInfo, which asks the server for the
 * current user using stored cookies and opens either the posting screen or the login screen.
 */
package com.melledex.qizon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.LifeGridViewAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.CommonMessActivity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.message.PhoneMessActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活信息分类
 */
public class LifeInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Root inflated in onCreateView; initView looks up its children from it, so it must be
     * assigned before initView runs.
     */
    View view;

    private GridView gv_life; //生活信息

    private TextView tv_fabu; //发布信息

    private LifeGridViewAdapter adapter;

    /**
     * Lives as long as the fragment instance, not its view, which is what lets a rebuilt view skip
     * the network request.
     */
    private List<LifeInfoBean.ResultBean> infoList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_lifeinfo, null);
        initView();
        // Categories already loaded are shown at once; otherwise selList fetches them and sets the
        // adapter when the reply arrives.
        if(infoList.size()>0){
            adapter = new LifeGridViewAdapter(getActivity(),infoList);
            gv_life.setAdapter(adapter);
        }else {
            selList();
        }
        return view;
    }

    private void initView() {
        gv_life = (GridView) view.findViewById(R.id.gv_life);

        tv_fabu = (TextView) view.findViewById(R.id.tv_icon);
        tv_fabu.setOnClickListener(this);

        gv_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All six targets are built on every tap, but at most one is started, chosen by
                // the category ID below.
                Intent intent_two = new Intent(getActivity(), CommonMessActivity.class); //招聘、生活服务、招生、商务服务
                Intent intent_three = new Intent(getActivity(), NormalMessActivity.class); //普通列表 --淘货、宠物、出兑
                Intent intent_four = new Intent(getActivity(), CarMessActivity.class); //汽车
                Intent intent_five = new Intent(getActivity(), HouseMessActivity.class); //房屋
                Intent intent_six = new Intent(getActivity(), PersonMessActivity.class); //求职简历
                Intent intent_seven = new Intent(getActivity(), PhoneMessActivity.class); //号码信息

                // IDs are matched as strings; an ID not listed in this chain starts nothing. For
                // example, "102" opens NormalMessActivity with "class1" set to "102", while "104"
                // opens CommonMessActivity with "104".
                String myid = infoList.get(position).getID();
                if (myid.equals("101")) {
                    intent_three.putExtra("title", "淘货信息列表");
                    intent_three.putExtra("class1", "101");
                    startActivity(intent_three);
                } else if (myid.equals("102")) { //宠物
                    intent_three.putExtra("title", "宠物信息列表");
                    intent_three.putExtra("class1", "102");
                    startActivity(intent_three);
                } else if (myid.equals("104")) {
                    intent_two.putExtra("title", "招聘信息列表");
                    intent_two.putExtra("class1", "104");
                    startActivity(intent_two);
                } else if (myid.equals("107")) {
                    intent_two.putExtra("title", "生活服务信息列表");
                    intent_two.putExtra("class1", "107");
                    startActivity(intent_two);
                } else if (myid.equals("108")) {
                    intent_two.putExtra("title", "招生信息列表");
                    intent_two.putExtra("class1", "108");
                    startActivity(intent_two);
                } else if (myid.equals("109")) {
                    intent_four.putExtra("title", "汽车信息列表");
                    intent_four.putExtra("class1", "109");
                    startActivity(intent_four);
                } else if (myid.equals("110")) {
                    intent_two.putExtra("title", "商务服务信息列表");
                    intent_two.putExtra("class1", "110");
                    startActivity(intent_two);
                } else if (myid.equals("111")) {  //出兑
                    intent_three.putExtra("title", "出兑信息列表");
                    intent_three.putExtra("class1", "111");
                    startActivity(intent_three);
                } else if (myid.equals("116")) {
                    intent_seven.putExtra("title", "号码信息");
                    intent_seven.putExtra("class1", "116");
                    startActivity(intent_seven);
                } else if (myid.equals("117")) {  //房屋
                    intent_five.putExtra("title", "房屋信息列表");
                    intent_five.putExtra("class1", "117");
                    startActivity(intent_five);
                } else if (myid.equals("126")) {  //求职简历
                    intent_six.putExtra("title", "求职简历");
                    startActivity(intent_six);
                }
            }
        });
    }

    /**
     * 查询登录状态：已登录进入信息发布页，否则跳转登录页
     */
    public void selUserInfo() {
        // The persistent cookie store sends the saved session cookies, so the server's reply to
        // this request decides whether the user counts as logged in.
        HttpUtils httpUtils = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(getActivity().getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        String url = "https://www.localportal.example/App/" + urlPath;
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("userInfo", msg);
                WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("userInfo", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    LoginBean bean = gson.fromJson(responseInfo.result, LoginBean.class);
                    // Status 200 is treated as logged in and opens the posting screen; any other
                    // status shows the server's error text and opens the login screen.
                    if (bean.getStatus() == 200) {
                        Intent intent1 = new Intent(getActivity(), MessPostMainActivity.class);
                        startActivity(intent1);
                    } else {
                        WinToast.makeText(getActivity(), "您还未登录，" + bean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent_home11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed gets the same network-error toast as a failed
                    // request, and neither screen is opened.
                    WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                }
            }
        });
    }


    /**
     * Assumes the host context is a MainActivity for showing and hiding progress; with any other
     * host the cast throws a ClassCastException.
     */
    public void selList() {
        ((MainActivity) mcontext).showProgress();
        RequestParams params = new RequestParams();
        String urlPath = "Info/InfoClass";
        String url = "https://www.localportal.example/App/" + urlPath;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("infoclass", msg);
                ((MainActivity) mcontext).dismissProgress();
                WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("infoclass", responseInfo.result);
                ((MainActivity) mcontext).dismissProgress();
                try {
                    LifeInfoBean bean = LifeInfoBean.objectFromData(responseInfo.result);
                    // A status other than 200 leaves infoList and the grid as they were, so the
                    // next onCreateView fetches again if the list is still empty.
                    if (bean.getStatus() == 200) {
                        infoList.clear();
                        infoList.addAll(bean.getResult());
                        // The adapter gets infoList itself, so the click handler's
                        // infoList.get(position) reads the same entry that is shown at that
                        // position.
                        adapter = new LifeGridViewAdapter(getActivity(), infoList);
                        gv_life.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the publish icon is registered with this listener, so it is the only ID handled.
        switch (v.getId()) {
            case R.id.tv_icon: //发布信息
                selUserInfo();
                break;
        }
    }
}
