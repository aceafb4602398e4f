/*
 * Shows one coin-exchange item and lets the user redeem it. onCreate reads the item id, login flag
 * and title from the intent. onResume reloads the item from the goodsDetail endpoint every time,
 * filling the views and the remaining count. The exchange button checks that count and, if it is
 * non-zero, POSTs to goodsExchange with the same id. Both requests use the shared progress dialog,
 * and both parse their replies with Gson on the callback.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.QzbiDetailBean;
import com.melledex.qizon.bean.QzbiMessageBean;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情界面
 */
public class CoinDetailActivity extends BaseActivity implements View.OnClickListener {
    @ZyInjector(id = R.id.web_view)
    private WebView webView;
    @ZyInjector(id = R.id.iv_topimg)
    private ImageView iv_topimg;
    @ZyInjector(id = R.id.tv_title)
    private TextView tv_title;
    @ZyInjector(id = R.id.tv_price)
    private TextView tv_price;
    @ZyInjector(id = R.id.tv_qzbi)
    private TextView tv_qzbi;
    @ZyInjector(id = R.id.tv_lost)
    private TextView tv_lost;
    @ZyInjector(id = R.id.tv_time)
    private TextView tv_time;
    @ZyInjector(click = "onClick", id = R.id.tv_exchange)
    private TextView tv_exchange;
    @ZyInjector(id = R.id.tv_description)
    private TextView tv_description;
    private List<QzbiMessageBean.CommonData> beans = new ArrayList<QzbiMessageBean.CommonData>();
    /**
     * The item id from the intent, sent as the only body parameter to both endpoints.
     */
    private String id;
    /**
     * Passed in by the caller, false when the extra is absent. It only decides whether a failed
     * exchange opens LoginActivity.
     */
    private boolean islogin = false;
    /**
     * Remaining stock worked out by the detail load. It stays 0 until a load succeeds and is the
     * only gate in onClick.
     */
    private int lost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qzbi_detail);
        id = getIntent().getStringExtra("id");
        islogin = getIntent().getBooleanExtra("islogin", false);
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading in onResume rather than onCreate refetches the item each time the screen returns
        // to front, for example after coming back from LoginActivity. This is the only place the
        // count and the views are refreshed.
        getZhaopinList();

    }

    /**
     * 初始化数据
     */
    private void getZhaopinList() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Gold/goodsDetail",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            Gson gson = new Gson();
                            QzbiDetailBean qb = gson.fromJson(responseInfo.result,
                                    QzbiDetailBean.class);
                            if (qb.getStatus() == 200) {
                                // Image, name, price and coin cost are set before anything that
                                // can throw, so they stay filled even if the count or date parsing
                                // fails below.
                                ImageUtils.showImage(mcontext, qb.getResult().getShow_img(), iv_topimg);
                                tv_title.setText(qb.getResult().getName());
                                tv_price.setText("￥" + qb.getResult().getMarket_price());
                                tv_qzbi.setText(qb.getResult().getGold_num());
                                String sttart_time = qb.getResult().getStart_time();
                                String end_time = qb.getResult().getEnd_time();
                                // Total and exchange arrive as strings. A non-numeric value throws
                                // here: the fields set above stay filled, the rest is skipped, and
                                // lost is reset to 0 with an error shown. For example, total 50 and
                                // exchange 12 give 38 left.
                                lost = 0;
                                tv_lost.setText("");
                                int total = Integer.valueOf(qb.getResult().getTotal());
                                int exchane = Integer.valueOf(qb.getResult().getExchange());
                                lost = total - exchane;
                                tv_lost.setText("剩余数量：" + lost);
                                // Keeps only the text before the first space. For example, "day
                                // time" becomes "day". A value with no space makes indexOf return
                                // -1, so substring throws and the catch below shows the load
                                // error.
                                sttart_time = sttart_time.substring(0, sttart_time.indexOf(" "));
                                end_time = end_time.substring(0, end_time.indexOf(" "));
                                tv_time.setText("截止日期：" + sttart_time + " 到" + end_time);
                                tv_description.setText(qb.getResult().getContent());
                            } else {
                                // The detail bean carries its error in errstring, while
                                // MessageBean uses errmessage.
                                Toast.makeText(mcontext, qb.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any parse or format error, including a null bean from Gson, ends up
                            // here as a generic load-failure toast.
                            Toast.makeText(mcontext, "数据加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                    }
                });
    }

    /**
     * 执行兑换
     */
    private void exchangeQzBi() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/Gold/goodsExchange",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            Gson gson = new Gson();
                            MessageBean mb = gson.fromJson(responseInfo.result,
                                    MessageBean.class);
                            if (mb.getStatus() == 200) {
                                // A success toast shows the server's result text. The shown
                                // remaining count is not changed here and only updates on the next
                                // onResume.
                                Toast.makeText(mcontext, mb.getResult(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mcontext, mb.getErrmessage(), Toast.LENGTH_SHORT).show();
                                // Every non-200 reply, not only login errors, opens LoginActivity
                                // when the caller passed islogin false. It opens on top of this
                                // screen, so this screen stays on the back stack.
                                if (!islogin) {
                                    Intent intent = new Intent(mcontext, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e) {
                            // Parse errors here are only printed, with no toast, unlike the detail
                            // load.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_exchange:
                // A count of 0 also holds before the first load finishes or after it fails, so a
                // click then shows the sold-out toast. Any non-zero count, negative included, goes
                // on to the exchange request.
                if (lost == 0) {
                    WinToast.makeText(mcontext, "商品已兑换光").show();
                } else {
                    exchangeQzBi();
                }
                break;
        }
    }
}
