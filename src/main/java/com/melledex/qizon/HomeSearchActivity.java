/*
 * Builds the search screen: on creation it posts to the hot-search endpoint and fills the grid
 * with the returned keyword entries, while initView wires the category popup, the search button
 * and the grid taps. The chosen category is held in `type`, and the tv_allfenlei label shows it;
 * both change only through the four popup items. The search button hands the typed text and the
 * current `type` to AllSearchActivity. `list` keeps the grid's rows so that a tapped position can
 * be turned back into its keyword, which is copied into the text box.
 */
package com.melledex.qizon;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dawan.mobileshop.base.MyGridView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.SearchGridViewAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SearchGridBean;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class HomeSearchActivity extends BaseActivity {

    @ZyInjector(id = R.id.tv_allfenlei)
    private TextView tv_allfenlei;

    @ZyInjector(id = R.id.et_searchtext)
    private EditText et_searchtext;

    @ZyInjector(id = R.id.tv_search)
    private TextView tv_search;

    @ZyInjector(id = R.id.gridview_search)
    private MyGridView gridView;

    private SearchGridViewAdapter adapter;

    /**
     * Starts with the same value the first popup item sets, so a search made without opening the
     * popup is sent with that category.
     */
    private String type = "mess";

    /**
     * Holds the same entries, in the same order, that the current adapter shows; the grid click
     * handler indexes it by position.
     */
    private List<SearchGridBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle("同城搜索");
        initView();
        initGridView();
    }

    /**
     * Sends an empty-parameter POST. The progress shown here is dismissed in both callbacks,
     * before any parsing, so a parse error cannot leave it on screen.
     */
    public void initGridView(){
        showProgress();
        RequestParams params = new RequestParams();
        String urlPath = "Pub/RSearch";
        String url = "https://www.localportal.example/App/" + urlPath;
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("search--", responseInfo.result);
                dismissProgress();
                try {
                    SearchGridBean bean = SearchGridBean.objectFromData(responseInfo.result);
                    // Only status 200 replaces the rows; any other status, or an exception while
                    // parsing, leaves the previous grid and `list` unchanged.
                    if (bean.getStatus() == 200) {
                        list.clear();
                        list.addAll(bean.getResult());
                        // The adapter receives bean.getResult() itself, while `list` holds a copy
                        // of the same entries, so grid position n and list.get(n) refer to the
                        // same keyword.
                        adapter = new SearchGridViewAdapter(mcontext, bean.getResult());
                        gridView.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void initView() {
        // Keeps the keyboard closed when the screen opens, even though the screen contains a text
        // field.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View view = LayoutInflater.from(this).inflate(R.layout.item_pop, null);
        // The popup is created non-focusable and then made focusable below; with a background
        // drawable and outside touch enabled, a touch outside the popup closes it.
        final PopupWindow pop = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        TextView tv_mes = (TextView) view.findViewById(R.id.tv_message);
        TextView tv_tie = (TextView) view.findViewById(R.id.tv_tiezi);
        TextView tv_shang = (TextView) view.findViewById(R.id.tv_shangjia);
        TextView tv_tuan = (TextView) view.findViewById(R.id.tv_tuan);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        tv_allfenlei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the category label toggles the popup, opening it just below the label.
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(v);
                }
            }
        });
        tv_mes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each popup item sets `type`, shows its label on tv_allfenlei and closes the
                // popup; only the search button reads `type` afterwards.
                type = "mess";
                tv_allfenlei.setText("信息");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tv_tie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "tie";
                tv_allfenlei.setText("帖子");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tv_shang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "shang";
                tv_allfenlei.setText("商家");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        tv_tuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                type = "tuan";
                tv_allfenlei.setText("团购");
                if (pop.isShowing()) {
                    pop.dismiss();
                }
            }
        });
        //点击搜索按钮
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an exactly empty string is rejected; text made only of spaces is sent as
                // the key.
                String key = et_searchtext.getText().toString();
                if (et_searchtext.getText().toString().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索内容").show();
                } else {
                    // The receiving screen gets the raw text under "key" and the category code
                    // under "type".
                    Intent intent = new Intent(getApplicationContext(), AllSearchActivity.class);
                    intent.putExtra("key", key);
                    intent.putExtra("type",type);
                    startActivity(intent);
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on `list` matching the adapter's order; tapping a keyword only fills the
                // box and does not start a search.
                String keyword = list.get(position).getKeyword();
                et_searchtext.setText(keyword);
            }
        });

    }

}
