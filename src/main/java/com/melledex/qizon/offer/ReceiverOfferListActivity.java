/*
 * Lists, page by page, the resumes that other users have sent to this account, with pull to
 * refresh and pull to load more. The page field is the shared cursor: refresh resets it to 1, load
 * more advances it, and getList reads it to decide whether to replace or append rows, stepping it
 * back after a network failure. Each row offers two adapter actions through TwoCallBack: left
 * sends an interview invitation and right deletes the received resume. Tapping a row opens its
 * detail screen. On creation the screen also posts a read notice to the server and only logs the
 * reply.
 */
package com.melledex.qizon.offer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ReceiverOfferAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ReceiveOrSendOfferBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.message.PersonDetail2Activity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class ReceiverOfferListActivity extends BaseActivity implements TwoCallBack {

    /**
     * Rows build up across pages; getList clears them only when it loads page 1.
     */
    private List<ReceiveOrSendOfferBean.ResultBean.ListBean> list = new ArrayList<>();

    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;

    private ReceiverOfferAdapter adapter;
    /**
     * 1-based page number sent with each request. It is changed only by the refresh and load-more
     * listeners and by the failure rollback in getList.
     */
    private int page = 1;
    /**
     * Number of rows asked for per page, sent as "pagesize".
     */
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("已收简历");

        initListView();

        // getList and setState_v each call showProgress, and their requests run at the same time.
        getList();

        setState_v();
    }

    public void initListView() {

        // The adapter receives this activity as its TwoCallBack and the tag "receiver"; its row
        // buttons call left and right below.
        adapter = new ReceiverOfferAdapter(mcontext, list, this,"receiver");
        listView.setAdapter(adapter);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

                // Refresh starts over from page 1, so the next successful reply clears the old
                // rows.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // Load more asks for the next page. If that request fails, onFailure steps page
                // back so the same page is asked for again.
                page++;
                getList();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header row shifts item positions by one
                String offer_id = list.get(position - 1).getRc_id();
                Bundle bundle = new Bundle();
                bundle.putString("id", offer_id);
                // The detail screen receives the row's rc_id under "id" plus an int type of 1,
                // which MyOfferListActivity does not send.
                bundle.putInt("type", 1);
                gotoActivity(PersonDetail2Activity.class, bundle);
            }
        });
    }


    public void getList() {

        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageSize + "");
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/recieve", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                // Both pull indicators are stopped on every reply, since either gesture may have
                // started this request.
                listView.stopRefresh();
                listView.stopLoadMore();
                Log.e("count", response.result);
                try {
                    ReceiveOrSendOfferBean bean = new Gson().fromJson(response.result, ReceiveOrSendOfferBean.class);
                    if (bean.getStatus() == 200) {

                        // Page 1 replaces the rows; later pages are added below the rows already
                        // shown.
                        if (1 == page) {
                            list.clear();
                        }

                        // Rows are added only while the reported total is at least the requested
                        // page. For example, with a total of 3, loading page 4 leaves the list
                        // unchanged.
                        if (bean.getResult().getPage().getTotal() >= page) {
                            list.addAll(bean.getResult().getList());
                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        Tmsg(bean.getErrstring());
                    }

                } catch (Exception e) {
                    // A parse error is only printed; the rows and the page number stay as they
                    // were.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // After a failed load more, this keeps page equal to the last page actually
                // loaded; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
            }
        });
    }


    @Override
    public void left(int position) {
        // The invitation uses the row's rc_id, while right deletes by the row's id; the two are
        // separate fields of the row.
        String rc_id = list.get(position).getRc_id();
        // 邀请面试

        yaoqingOver(rc_id);

    }

    @Override
    public void right(int position) {
        String id = list.get(position).getId();
        onClickDel(position, id);
    }


    public void onClickDel(final int position, String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", "" + id);
        params.addBodyParameter("key", "receive");

        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/resume_delete", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                MessageBean bean;
                // Parsing is guarded on its own. A malformed body, or an empty one for which Gson
                // returns null, ends quietly without touching the list.
                try {
                    bean = new Gson().fromJson(response.result, MessageBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (bean == null) {
                    return;
                }
                if (bean.getStatus() == 200) {
                    Tmsg(bean.getResult());
                    // On success the row at the position passed to right is removed locally,
                    // without reloading the page.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissProgress();
            }
        });


    }


    public void yaoqingOver(String rc_id) {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        // The invitation sends the row's rc_id together with the uid stored in shared preferences.
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("rc_id", rc_id);
        params.addBodyParameter("uid", uid);

        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/Rencai/invite", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                listView.stopRefresh();
                listView.stopLoadMore();
                Log.e("mianshi", response.result);
                try {
                    MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
                    // Either the server's result or its errmessage text is shown; an invitation
                    // never changes the list.
                    if (bean.getStatus() == 200) {
                        Tmsg(bean.getResult());
                    } else {
                        Tmsg(bean.getErrmessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
            }
        });
    }

    public void setState_v() {

        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();

        String urlPath = "User/IsReadMessage";

        // Type "4" is posted to IsReadMessage once per creation of the screen; the reply is only
        // logged.
        params.addBodyParameter("type", "4");
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String message) {
                Log.e("shopList", message);
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("getdealList", response.result);
            }

        });
    }
}
