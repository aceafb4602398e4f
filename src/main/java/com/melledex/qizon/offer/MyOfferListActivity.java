/*
 * Shows the signed-in user's own resumes and lets them add, edit, refresh, resend, delete or open
 * each one. The whole list is fetched from the server each time the screen comes back to the
 * front. Every request carries the cookies held by PersistentCookieStore, so the server can tell
 * which user is asking. Row buttons in ChooseOfferAdapter call the MessageCallBack methods here
 * with a row position. Each of those looks up the resume at that index in the shared list and
 * either starts another screen or posts to the server. Screens started with request code 1009
 * report back through onActivityResult.
 */
package com.melledex.qizon.offer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.adapter.ChooseOfferAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyOfferListBean;
import com.melledex.qizon.callback.MessageCallBack;
import com.melledex.qizon.message.OfferRefushActivity;
import com.melledex.qizon.message.PersonDetail2Activity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinDia;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class MyOfferListActivity extends BaseActivity implements View.OnClickListener, MessageCallBack {

    /**
     * Backing rows for the adapter. The field is cleared and refilled in place and never
     * reassigned, so the adapter keeps working on the same object it was given in initListView.
     */
    private List<JianLiListBean.ResultBean> list = new ArrayList<>();
    /**
     * Bound from the layout by the ZyInjector annotation rather than by findViewById.
     */
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;
    private ChooseOfferAdapter adapter;

    /**
     * The click attribute sends taps on the right-hand title button, labelled by showRight in
     * onCreate, to onClick below.
     */
    @ZyInjector(click = "onClick", id = R.id.common_right)
    private TextView tv_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("我的简历列表");
        showRight("添加简历");
        // initListView must run before the first getList, which happens in onResume, because the
        // success callback calls adapter.notifyDataSetChanged.
        initListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate also refreshes the list after the user returns
        // from any screen opened below, including the edit screen that update starts without a
        // result code.
        getList();
    }

    public void initListView() {

        // The adapter gets this activity as its callback target together with the tag "my"; row
        // actions come back through the MessageCallBack methods further down.
        adapter = new ChooseOfferAdapter(mcontext, list, "my", this);
        listView.setAdapter(adapter);

        // Both pull gestures are switched off because the whole resume list arrives in one request
        // with no paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
    }


    public void getList() {

        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        // No body parameters are sent; the server identifies the user from the session cookies
        // configured just above.
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/resume_list", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("myofferlist", response.result);
                try {
                    MyOfferListBean bean = new Gson().fromJson(response.result, MyOfferListBean.class);

                    MyOfferListBean.ResultBean result = bean.getResult();

                    // Only status 200 replaces the rows. Any other status leaves the old rows on
                    // screen and shows the server's errstring.
                    if (bean.getStatus() == 200) {
                        list.clear();
                        list.addAll(result.getList());
                        adapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    // A malformed body or a missing result object ends up here and shows a generic
                    // load-failure toast instead of crashing.
                    e.printStackTrace();
                    Toast.makeText(mcontext, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the progress indicator; the current rows stay and
                // no message is shown.
                dismissProgress();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right:
                // Opens the editor with an empty bundle, unlike update, which passes a rid.
                // Request code 1009 lets onActivityResult reload the list when the editor reports
                // success.
                gotoActivityForResult(PubOfferActivity.class, new Bundle(), 1009);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen closed without setting a result delivers null data, so nothing is reloaded here
        // in that case.
        if (data != null) {
            switch (requestCode) {
                case 1009:
                    // PubOfferActivity and OfferRefushActivity are both started with 1009, so
                    // either one returning flag "ok" triggers a reload.
                    if (data.getStringExtra("flag").equals("ok")) {
                        getList();
                    }
                    break;

            }
        }
    }


    public void onDel(String id, final int position) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Besides the resume id, the request sends type "2" and the uid read from shared
        // preferences, not from the list row.
        params.addBodyParameter("type", "2");
        params.addBodyParameter("uid", uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/Resumedel", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {

                dismissProgress();
                Log.e("error", response.result);
                MessageBean messageBean = new Gson().fromJson(response.result, MessageBean.class);
                if (messageBean.getStatus() == 200) {
                    Tmsg(messageBean.getResult());
                    // On success the row is dropped locally at the position captured when the
                    // dialog was confirmed, instead of fetching the list again.
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }else{
                    Tmsg(messageBean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissProgress();
            }
        });
    }


    public void onReSend(String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("uid", uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/ResendResume", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {

                dismissProgress();
                Log.e("resend", response.result);
                MessageBean messageBean = new Gson().fromJson(response.result, MessageBean.class);
                if (messageBean.getStatus() == 200) {
                    Tmsg(messageBean.getResult());
                    // After a successful resend the whole list is fetched again, so the rows show
                    // what the server now holds.
                    getList();
                }else{
                    Tmsg(messageBean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                dismissProgress();
            }
        });
    }

    @Override
    public void refush(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("operatype", "refresh");
        // OfferRefushActivity receives the whole row object under "message"; putSerializable
        // requires the row type to stay Serializable.
        bundle.putSerializable("message", list.get(position));
        gotoActivityForResult(OfferRefushActivity.class, bundle, 1009);
    }

    @Override
    public void top(int position) {

    }

    @Override
    public void jingjia(int position) {

    }

    @Override
    public void resend(int position) {
        // Resend posts straight away with no confirmation dialog, unlike delete.
        String rid = list.get(position).getID();
        onReSend(rid);
    }

    @Override
    public void resend2(int position) {

    }

    @Override
    public void update(int position) {
        String rid = list.get(position).getID();
        Bundle bundle = new Bundle();
        bundle.putString("rid", rid);
        // Editing passes the resume id as "rid" and starts the editor without a result code, so
        // the refresh comes from onResume rather than onActivityResult.
        gotoActivity(PubOfferActivity.class, bundle);
    }

    @Override
    public void delete(final int position) {

        // The id is read before the dialog opens, so the confirm handler posts for the row that
        // was tapped.
        final String rid = list.get(position).getID();

        // The left button cancels and the right button confirms; only the right one reaches onDel.
        WinDia.showCommenDialog(mcontext, "删除简历将不可恢复，您确定要删除吗？",
                null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        onDel(rid, position);
                    }

                }, false);
    }

    @Override
    public void share(int position) {

    }

    @Override
    public void itemClick(int position) {

        String rid = list.get(position).getID();
        Bundle bundle=new Bundle();
        // The detail screen gets the resume id under the key "id" and, unlike the received list,
        // no type value.
        bundle.putString("id",rid);
        gotoActivity(PersonDetail2Activity.class,bundle);
    }

    @Override
    public void itemViewClick(View view, int position) {

    }
}
