/*
 * Shows the signed-in user's own posts in a pull-to-refresh, load-more XListView, filled page by
 * page from a POST request. Refresh and onResume reset page to 1, load-more raises it, and each
 * then calls getList. getList's success callback either replaces (page 1) or extends xdataList,
 * which the adapter holds by reference, then tells the adapter to redraw. A failed load-more rolls
 * the page back. The inner adapter labels each row as a post or a reply from its LRID and sends
 * taps to the edit, reply or detail screens.
 */
package com.melledex.qizon.sylba;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.melledex.qizon.ViewHolder.MySypaperHolder;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SylbaPaperListBean;
import com.melledex.qizon.bean.SylbaPaperListBean.SylbaoPaperListResult;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinDia;

import java.util.ArrayList;
import java.util.List;

public class SylbaPaperListActivity extends BaseActivity implements View.OnClickListener{

    private XListView listView;
    private SylbaPaperAdapter adapter;
    /**
     * 1-based page number sent with each request; changed only by refresh, load-more, onResume and
     * the failure rollback.
     */
    private int page = 1;
    /**
     * Sent as "pagesize", so each response holds at most this many rows if the server honours it.
     */
    private int pageNum = 20;
    /**
     * The same list object is passed to the adapter, so clearing or adding here changes what the
     * list shows once notifyDataSetChanged runs.
     */
    private List<SylbaoPaperListResult> xdataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("我的帖子");

        // No request is sent here, because onResume runs right after onCreate and loads page 1.
        initXlistView();
    }

    private void initXlistView() {
        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new SylbaPaperAdapter(mcontext, xdataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
               getList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request; onFailure lowers it again, so a failed
                // load from page 3 leaves page at 2 and the next pull asks for 3 again.
                page++;
                getList();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen, such as coming back from the post editor, reloads from the
        // first page so new or edited posts appear.
        page = 1;
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


            default:
                break;
        }
    }
    public void getList() {

        // A fresh client is built per call, with the persistent cookie store attached so the
        // stored session cookies go with the request.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/liao";

        // Both values go as form body strings, e.g. page=2 and pagesize=20.
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");

        showProgress();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.city-portal.example/App/" + urlPath, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("getdealList", arg0.result);
                        // Both indicators are stopped because the request may have come from
                        // either gesture; the failure path does the same.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        try {

                            // Parsing and all reads of the bean sit in the try, so a malformed or
                            // partial response is only printed and leaves the list as it was.
                            SylbaPaperListBean bean = new Gson().fromJson(arg0.result, SylbaPaperListBean.class);
                            // An empty first page opens a dialog: the left button closes this
                            // screen, the right one opens PostLiaoBaMessageActivity. The code
                            // still goes on to clear the list below.
                            if(1 == page && bean.getResult().getList().size()==0){
                               WinDia.showCommenDialog(mcontext, "您还没发布帖子，现在发布一条？",
                                       null,
                                       null, "取消", "发一条",
                                       new WinDia.OnCommonDiaClick() {
                                           @Override
                                           public void onleftClick() {
                                               finish();
                                           }

                                           @Override
                                           public void onRightClick() {
                                               Intent intent = new Intent(mcontext, PostLiaoBaMessageActivity.class);
                                               startActivity(intent);
                                           }
                                       },false);
                            }
                            // Page 1 replaces the rows; any later page appends to them.
                            if (1 == page) {
                                xdataList.clear();
                            }
                            // Rows are added only while the requested page does not pass the
                            // server's total; with total 3 and page 4 the server's error text is
                            // toasted instead, and page is not rolled back here, unlike in
                            // onFailure.
                            if (bean.getResult().getPage().getTotal() >= page) {
                                for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                    xdataList.add(bean.getResult().getList().get(i));
                                }
                                adapter.notifyDataSetChanged();

                            }
                            else{
                                Toast.makeText(mcontext,bean.getErrstring(),Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Only load-more pages are rolled back, so a failed refresh keeps page at
                        // 1.
                        if (page > 1) {
                            page--;
                        }
                        Log.e("shopList", msg);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();

                    }
                });

    }


    /**
     * Adapter over the activity's list; item ids are just positions, so they change when rows are
     * added or cleared.
     */
    class SylbaPaperAdapter extends BaseAdapter{

        private Context context;

        private List<SylbaoPaperListResult> jyzhanList = new ArrayList<>();

        public SylbaPaperAdapter(Context context,
                                 List<SylbaoPaperListResult> shangjiaList) {
            this.context = context;
            // Keeps the caller's list rather than its own empty one, so later changes to xdataList
            // show up here.
            this.jyzhanList = shangjiaList;


        }

        @Override
        public int getCount() {
            return jyzhanList.size();
        }

        @Override
        public Object getItem(int position) {
            return jyzhanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public View getView(final int position, View convertView, ViewGroup parent) {
            MySypaperHolder holder = null;
            // A new row inflates the layout once and caches its TextViews in the tag; recycled
            // rows read them back instead of searching the view again.
            if (convertView == null) {
                holder = new MySypaperHolder();
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_sypaper, null);
                holder.tv_time = (TextView) convertView.findViewById(R.id.tv_sytime);
                holder.tv_sytitle = (TextView) convertView.findViewById(R.id.tv_sytitle);
                holder.tv_sycontent = (TextView) convertView.findViewById(R.id.tv_sycontent);

                holder.tv_sytoedit = (TextView) convertView.findViewById(R.id.tv_sytoedit);
                holder.tv_systate = (TextView) convertView.findViewById(R.id.tv_systate);

                convertView.setTag(holder);

            } else {

                holder = (MySypaperHolder) convertView.getTag();

            }
            // The label is hidden explicitly in the else branch because a recycled row may still
            // show it from an earlier item.
            if (jyzhanList.get(position).getLshow().equals("0")) {
                holder.tv_systate.setVisibility(View.VISIBLE);
                holder.tv_systate.setText("审核未通过");
            }else{
                holder.tv_systate.setVisibility(View.GONE);
            }
            holder.tv_time.setText(jyzhanList.get(position).getLtime());
            holder.tv_sytitle.setText(jyzhanList.get(position).getMain_title());
            // LRID "0" marks a top-level post and gets the content prefix; any other non-empty
            // value marks a reply and gets the reply prefix; null or empty shows the bare text.
            final  String lrId = jyzhanList.get(position).getLRID();
            if(lrId!=null&&!lrId.equals("")){
               if(lrId.equals("0")) {
                   holder.tv_sycontent.setText("内容：" + jyzhanList.get(position).getLcontent());
               }else{
                   holder.tv_sycontent.setText("回贴：" + jyzhanList.get(position).getLcontent());
               }

            }else{
                holder.tv_sycontent.setText(jyzhanList.get(position).getLcontent());
            }


            // Listeners are set again on every bind so a recycled row acts on its current
            // position. A post opens the editor with an int flag 1; a reply opens
            // LiaoBaReplyActivity with id, lid and a String flag "0", so each receiver must read
            // the flag with the matching type.
            holder.tv_sytoedit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if("0".equals(lrId)) {
                        Intent intent = new Intent(SylbaPaperListActivity.this, PostLiaoBaMessageActivity.class);
                        intent.putExtra("id", jyzhanList.get(position).getID());
                        intent.putExtra("flag", 1);
                        SylbaPaperListActivity.this.startActivity(intent);
                    }else{
                        Intent intent = new Intent(SylbaPaperListActivity.this, LiaoBaReplyActivity.class);
                        intent.putExtra("id", jyzhanList.get(position).getID());
                        intent.putExtra("lid", jyzhanList.get(position).getLID());
                        intent.putExtra("flag", "0");

                        SylbaPaperListActivity.this.startActivity(intent);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Only rows whose Lshow is "1" open the detail screen; any other value ignores
                    // the tap.
                    if(jyzhanList.get(position).getLshow().equals("1")) {
                        if("0".equals(lrId)) {
                            Intent intent = new Intent(SylbaPaperListActivity.this, LiaoDetailActivity.class);
                            intent.putExtra("title", jyzhanList.get(position).getLname());
                            intent.putExtra("content", jyzhanList.get(position).getLcontent());
                            intent.putExtra("id", jyzhanList.get(position).getID());
                            intent.putExtra("ltype", jyzhanList.get(position).getLtype());
                            intent.putExtra("lid", jyzhanList.get(position).getLID());
                            SylbaPaperListActivity.this.startActivity(intent);
                        }else{
                            Intent intent = new Intent(SylbaPaperListActivity.this, LiaoDetailActivity.class);
                            // For a reply the detail screen gets the main post's id rather than
                            // the reply's own ID, so it opens the parent post.
                            intent.putExtra("id", jyzhanList.get(position).getMain_id());
                            intent.putExtra("title", jyzhanList.get(position).getLname());
                            intent.putExtra("content", jyzhanList.get(position).getLcontent());
                            intent.putExtra("ltype", jyzhanList.get(position).getLtype());
                            intent.putExtra("lid", jyzhanList.get(position).getLID());
                            SylbaPaperListActivity.this.startActivity(intent);
                        }
                    }
                }
            });

            return convertView;
        }

    }
}
