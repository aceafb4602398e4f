/*
 * Shows a paged, pull-to-refresh list of posts from the Liao/index endpoint and sends taps to a
 * detail, search or posting screen. initXlistView wires the views and listeners and loads the
 * first page. The refresh and load-more callbacks change the shared page counter and then call
 * getList. getList's callback then replaces or extends xdataList, the same list the adapter was
 * built on. Posting first queries User/info with persisted cookies; the returned status opens
 * either the post screen or the login screen.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;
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
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.sylba.LiaoBaSearchActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

import java.util.ArrayList;
import java.util.List;

public class Squaregment extends BaseFragment implements View.OnClickListener{
    private Context context;
    private XListView listView;
    private SylbaAdapter adapter;
    private View view;
    private ImageButton common_back;
    private TextView tv_right, tv_title;
    /**
     * 1-based page to request next: reset by refresh, raised by load-more, and lowered again when
     * a load-more fails.
     */
    private int page = 1;
    private int pageNum = 10;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_common_list, container, false);
        context = getActivity();
        initXlistView();
        return view;
    }
    /**
     * Must run after view is inflated, since every lookup goes through it; it ends by loading page
     * 1 so the list fills without a pull.
     */
    private void initXlistView() {
        tv_right = (TextView) view.findViewById(R.id.common_right);
        tv_title = (TextView) view.findViewById(R.id.common_title);
        tv_title.setText("松原广场");
        tv_right.setText("发帖");
        tv_right.setVisibility(View.VISIBLE);
        common_back = (ImageButton) view.findViewById(R.id.common_back);
        common_back.setImageResource(R.drawable.pic_lifesearch);
        // The back button gets a search icon and the shared click listener but stays hidden.
        common_back.setVisibility(View.GONE);
        listView = (XListView) view.findViewById(R.id.aty_prd_list);
        adapter = new SylbaAdapter(context, xdataList);
        listView.setAdapter(adapter);
        tv_right.setOnClickListener(this);
        common_back.setOnClickListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, which makes getList clear xdataList before adding
                // results.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Page is raised before the request; onFailure undoes this so the next pull asks
                // for the same page again.
                page++;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, LiaoDetailActivity.class);
                // List positions run one ahead of xdataList indices, so the row at position 1
                // reads element 0.
                intent.putExtra("id", xdataList.get(position - 1).getID());
                intent.putExtra("title", xdataList.get(position - 1).getLname());
                intent.putExtra("content", xdataList.get(position - 1).getRcontent());
                intent.putExtra("lid", xdataList.get(position - 1).getLID());
                startActivity(intent);
            }
        });
        getList();
    }

    /**
     * Posts page and pageNum and shows progress. Both callbacks stop the refresh and load-more
     * animations, since the request does not record which gesture started it.
     */
    public void getList() {
        RequestParams params = new RequestParams();
        String urlPath = "Liao/index";
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        showProgress();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String message) {
                Log.e("shopList", message);
                // Rolls back a load-more increment; page 1 is never lowered, so a failed refresh
                // stays on 1.
                if (page > 1) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.v("getdealList", response.result);
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                try {
                    SylbaListBean bean = new Gson().fromJson(response.result, SylbaListBean.class);
                    if (bean.getStatus() == 200) {
                        // Page 1 replaces the list; later pages append.
                        if (1 == page) {
                            xdataList.clear();
                        }
                        // Total arrives as a string; a non-numeric value throws and lands in the
                        // catch below with a data-error toast.
                        int total = Integer.valueOf(bean.getResult().getPage().getTotal());
                        // Items are appended only while page does not exceed total, e.g. total 3
                        // with page 4 adds nothing, though the adapter is still notified.
                        if (total >= page) {
                            xdataList.addAll(bean.getResult().getList());
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        Toast.makeText(context, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(context, "数据异常，请刷新重试！").show();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // The hidden button opens search; the visible right text opens posting after a login
            // check.
            case R.id.common_back://查询
                intent = new Intent(context, LiaoBaSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.common_right://发帖
                selUserInfo();
                break;
        }
    }

    /**
     * Sends an empty POST to User/info with the persisted cookie store attached, and the response
     * status decides which screen opens.
     */
    public void selUserInfo() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";

        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String message) {
                Log.e("userInfo", message);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.v("userInfo", response.result);
                try {
                    LoginBean bean = new Gson().fromJson(response.result, LoginBean.class);
                    // 200 opens the post screen; any other status shows the server message and
                    // opens LoginActivity. A response that fails to parse opens neither.
                    if (bean.getStatus() == 200) {
                        Intent intent1 = new Intent(mcontext, PostLiaoBaMessageActivity.class);
                        startActivity(intent1);
                    } else {
                        WinToast.makeText(mcontext, "您还未登录，" + bean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent_home11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请重试！").show();
                }
            }
        });
    }
}
