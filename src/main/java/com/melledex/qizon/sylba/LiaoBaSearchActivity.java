/*
 * Runs a keyword search and shows the results in a list that supports pull-to-refresh and
 * load-more. Requests come from the search button, which fires only when the box is not empty, and
 * from refresh and load-more. Each request sends the text, class1, the page number and a page size
 * of ten. While the user is typing, the bottom area gets a translucent dark cover and the list and
 * its pull actions are switched off. A successful search tap removes the cover and switches them
 * back on. Results collect in beans, the list handed to the adapter, and each change to it is
 * followed by a notify call.
 */
package com.melledex.qizon.sylba;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.adapter.MessageAdapter;
import com.melledex.qizon.adapter.NormalMessageAdapter;
import com.melledex.qizon.adapter.PhoneSearchAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.ui.PopMenu;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class LiaoBaSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Chooses which adapter is told about changes: 0 the message adapter, 1 the normal one,
     * anything else the phone one.
     */
    private int flag;

    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;

    @ZyInjector(click = "onClick", id = R.id.common_back)
    private ImageButton iv_back;

    @ZyInjector(click = "onClick", id = R.id.et_search)
    private EditText et_search;

    @ZyInjector(click = "onClick", id = R.id.iv_icon)
    private ImageView iv_icon;

    @ZyInjector(id = R.id.lt_linepxu)
    private LinearLayout lt_linepxu;

    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;

    @ZyInjector(id = R.id.linear_class)
    private LinearLayout linear_class;

    @ZyInjector(click = "onClick", id = R.id.tv_search)
    private TextView tv_search;
    /**
     * page is 1-based. Refresh and a new search reset it to 1, load-more adds 1 before the
     * request, and a failed request takes it back.
     */
    private int page = 1;
    private int pageNum = 10;
    /**
     * Starts true, so the first initXlistView call takes the covered branch.
     */
    private boolean isFolded = true;
    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();;
    private PopMenu popMenu;

    /**
     * Rebuilt when page 1 arrives; later pages append to it.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<ShMessageBean.CommonData>();
    private MessageAdapter messageAdapter;
    private NormalMessageAdapter normalAdapter;
    private PhoneSearchAdapter phoneAdapter;
    private String class1 = "";

    private String[] strYyshang = {
            "请选择"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initXlistView();
        showRightIcon(R.drawable.pic_lifesearch);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    /**
     * Posts the current query for the current page. The text and class1 are read at send time, so
     * a load-more after the box was edited searches with the new text.
     */
    private void getList(){
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", et_search.getText().toString());
        params.addBodyParameter("class1", class1);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-service.example/App/Search/searchInfo",params,
                new RequestCallBack<String>(){
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        // Both pull indicators are stopped on every reply, whichever one started
                        // the request.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        Log.e("search", responseInfo.result);

                        try {
                            ShMessageBean bean = new Gson().fromJson(
                                    responseInfo.result, ShMessageBean.class);
                            if (bean.getStatus() == 200) {
                                // When the regular list is empty on page 1, the list is only
                                // cleared, and any bidding or top entries in that reply are not
                                // shown.
                                if (bean.getResult().getList().size() == 0 && 1 == page) {
                                    beans.clear();
                                    if(flag == 0){
                                        messageAdapter.notifyDataSetChanged();
                                    }else if(flag == 1){
                                        normalAdapter.notifyDataSetChanged();
                                    }else{
                                        phoneAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    if (1 == page) {
                                        beans.clear();
                                    }
                                    // first page: bidding entries first, then top entries
                                    if (1 == page) {
                                        // beans was just cleared, so bidding entries take indexes
                                        // 0 to bidsize-1 and top entries follow them. For example,
                                        // 2 bidding and 3 top entries sit at 0-1 and 2-4, which is
                                        // why the top flag is set at i + bidsize.
                                        int topsize = bean.getResult().getTop_list()
                                                .size();
                                        int bidsize = bean.getResult().getBidding_list()
                                                .size();

                                        for (int i = 0; i < bidsize; i++) {
                                            beans.add(bean.getResult().getBidding_list()
                                                    .get(i));
                                            beans.get(i).setIsbidding("1");
                                        }
                                        for (int i = 0; i < topsize; i++) {
                                            beans.add(bean.getResult().getTop_list()
                                                    .get(i));
                                            beans.get(i + bidsize).setIstop("1");
                                        }
                                    }
                                    // Regular entries are appended only while the reported total
                                    // is at least the requested page number. With total 3, a
                                    // load-more to page 4 appends nothing and the list stays as it
                                    // was.
                                    if (bean.getResult().getPage().getTotal() >= page) {
                                        for (int i = 0; i < bean.getResult().getList()
                                                .size(); i++) {
                                            beans.add(bean.getResult().getList().get(i));
                                        }
                                    }

                                    if(flag == 0) {
                                        messageAdapter.notifyDataSetChanged();
                                    }else if(flag == 1){
                                        normalAdapter.notifyDataSetChanged();
                                    }else {
                                        phoneAdapter.notifyDataSetChanged();
                                    }
                                }

                            }else {
                                // A non-200 status keeps the current list and only shows the
                                // server's error string.
                                Toast.makeText(
                                        mcontext,
                                        bean.getErrstring(),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }

                        } catch (Exception e) {
                            // A parse error or a missing field empties the list rather than
                            // leaving part of a page in it.
                            beans.clear();
                            if(flag == 0) {
                                messageAdapter.notifyDataSetChanged();
                            }else if(flag == 1){
                                normalAdapter.notifyDataSetChanged();
                            }else{
                                phoneAdapter.notifyDataSetChanged();
                            }
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // Undoes the increment from onLoadMore so the next load-more asks for the
                        // same page again. For example, a failed request for page 3 leaves page at
                        // 2, and the next load-more retries 3. Page 1 is never lowered.
                        if (page > 1) {
                            page--;
                        }
                        WinToast.makeText(
                                LiaoBaSearchActivity.this.getApplicationContext(), "网络异常，请刷新重试！"
                        ).show();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }
                });
    }

    /**
     * Sets up the list, the text watcher and the paging listener. Because isFolded starts true,
     * the first call takes the first branch: the bottom area gets the translucent dark cover (ARGB
     * with alpha 0x86) and isFolded becomes false. The two calls after the if/else still switch
     * both pull actions on.
     */
    private void initXlistView() {
        linear_class.setVisibility(View.GONE);
        et_search.addTextChangedListener(new EditChangedListener());
        if (isFolded == true) {
            linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            isFolded = false;
        } else {
            linear_bottom.getBackground().setAlpha(0);
            isFolded = true;
            listView.setEnabled(true);
            listView.setClickable(true);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(true);
        }
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        messageAdapter = new MessageAdapter(mcontext, beans, "search");
        listView.setAdapter(messageAdapter);
        // Refresh restarts from page 1 and load-more moves to the next page. Both reuse whatever
        // query is currently in the box.
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                page = 1;
                getList();

            }

            @Override
            public void onLoadMore() {
                page++;
                getList();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.et_search:
                // Tapping the box covers the list and switches off the list and its pull actions
                // until a search is run.
                linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));

                listView.setEnabled(false);
                listView.setPullLoadEnable(false);
                listView.setPullRefreshEnable(false);
                break;
            case R.id.iv_icon:
                // Opens another instance of this same search screen and passes class1 along as an
                // extra.
                Intent intent = new Intent(getApplicationContext(),
                        LiaoBaSearchActivity.class);
                 intent.putExtra("class1", class1);
                startActivity(intent);
                break;
            case R.id.linear_bottom:
                // With an empty box the list is also made unclickable, on top of the pull actions
                // being switched off.
                if (et_search.getText().toString().equals("")) {
                    Toast.makeText(getApplicationContext(), "请输入搜索内容",
                            Toast.LENGTH_SHORT).show();
                    listView.setEnabled(false);
                    listView.setPullLoadEnable(false);
                    listView.setPullRefreshEnable(false);
                    listView.setClickable(false);
                }

                break;
            case R.id.tv_search:
                // An empty query only shows a toast and leaves the cover in place. Otherwise the
                // cover is made fully transparent, the list is switched back on and the search
                // restarts from page 1.
                if (et_search.getText().toString().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索内容").show();
                } else {
                    linear_bottom.getBackground().setAlpha(0);
                    listView.setEnabled(true);
                    listView.setClickable(true);
                    listView.setPullLoadEnable(true);
                    listView.setPullRefreshEnable(true);
                    isFolded = true;
                    page = 1;
                    getList();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the cover back before and after every edit, so the list and its pull actions stay off
     * while typing. It also dismisses the popup menu if one exists.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
            listView.setEnabled(false);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            if (popMenu != null) {
                popMenu.dismiss();
            }

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            linear_bottom.setBackgroundColor(Color.parseColor("#86222222"));
            listView.setEnabled(false);
            listView.setPullLoadEnable(false);
            listView.setPullRefreshEnable(false);
            if (popMenu != null) {
                popMenu.dismiss();
            }

        }
    }
}
