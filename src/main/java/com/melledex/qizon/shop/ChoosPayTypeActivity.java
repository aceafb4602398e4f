/*
 * Lets the user pick Alipay or WeChat Pay for an order passed in through the intent extras, asks
 * the server to create the matching payment order, and hands the returned fields to the chosen
 * payment screen. The two check boxes are kept as an either-or pair by their listeners. The submit
 * button reads which box is checked, and confrim posts the order fields with the app's cookie
 * store attached. A broadcast receiver, registered in onCreate and removed in onDestroy, listens
 * for payment results: it closes this screen on result type 0 and otherwise shows the message.
 */
package com.melledex.qizon.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alipay.PayDemoActivity;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OrderPayBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.weixinpay.PayWxActivity;

public class ChoosPayTypeActivity extends BaseActivity {

    @ViewInject(R.id.cbzhifubao)
    private  CheckBox cbzhifubao;
    @ViewInject(R.id.cbweixin)
    private  CheckBox cbweixin;
    @ViewInject(R.id.submitzhifu)
    private TextView tv_submit;
    /**
     * Order number, amount and product name come from the launching intent's extras, with the
     * amount under the key oderZmoney, and are posted unchanged as ord_id, ord_fee and ord_name.
     */
    private String orderSn;
    private String orderAmount;
    private String ordName;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; the two calls must stay
     * paired so the receiver registered here is the one removed.
     */
    BroadcastReceiver bcrpayresult;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choospaytype_activity);
        setTitle("选择支付方式");
        orderSn = getIntent().getStringExtra("orderSn");
        orderAmount = getIntent().getStringExtra("oderZmoney");
        ordName = getIntent().getStringExtra("ordName");//商品名称
        cbzhifubao = (CheckBox)findViewById(R.id.cbzhifubao);
        cbweixin = (CheckBox)findViewById(R.id.cbweixin);
        tv_submit = (TextView)findViewById(R.id.submitzhifu);

        // Checking one box unchecks the other, and unchecking one checks the other, so the pair
        // holds a single choice. The nested callbacks stop because setChecked only notifies when
        // the state actually changes: checking Alipay unchecks WeChat, whose listener then sets
        // Alipay to true, which it already is.
        cbzhifubao.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbweixin.setChecked(false);
                } else {
                    cbweixin.setChecked(true);
                }
            }
        });
        cbweixin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cbzhifubao.setChecked(false);
                } else {
                    cbzhifubao.setChecked(true);
                }
            }
        });

        //注册支付结果广播
        bcrpayresult = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing resulttype reads as -1, so it falls into the message branch rather
                // than closing the screen.
                int resuttype = intent.getIntExtra("resulttype", -1);
                String msg = intent.getStringExtra("msg");
                if (resuttype == 0){
                    finish();
                }else{
                    WinToast.toast(mcontext,msg);
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("YGPAYRESULT");
        registerReceiver(bcrpayresult, filter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alipay is sent only when its box is checked; any other state is sent as WeChat.
                if (cbzhifubao.isChecked()){
                    confrim("alipay");
                }else{
                    confrim("weixin");
                }
            }
        });
    }
    /***
     * 按支付方式添加订单
     */
    public void confrim(final String type){
        // Each payment type has its own server endpoint; a type other than alipay or weixin leaves
        // the path empty, and the request goes to the App base path.
        String url = "";
        if(type.equals("alipay")){
            url ="Pay/newOrder";
        }else if(type.equals("weixin")){
            url = "Order/addOrder";
        }
        HttpUtils http = new HttpUtils();
        // Attaching the cookie store makes the request carry the same stored cookies as the app's
        // other requests.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        // The progress dialog shown here is dismissed at the start of both the success and failure
        // callbacks.
        showProgress();
        RequestParams params = new RequestParams();
        //传递参数
        params.addBodyParameter("ord_id", orderSn);
        params.addBodyParameter("ord_fee", orderAmount);
        params.addBodyParameter("ord_name", ordName);
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.shop.example/App/"+url,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("pay",response.result);
                        try {
                            // A parse error, a missing result object or a status other than 200
                            // ends without any message, and the screen stays open.
                            OrderPayBean bean = new Gson().fromJson(response.result,OrderPayBean.class);
                            if (bean.getStatus() == 200) {
                                if(type.equals("alipay")){
                                    // The Alipay path uses the order id and fee returned by the
                                    // server rather than the intent values, passes the notify
                                    // address for the payment result, and closes this screen right
                                    // after starting the payment activity.
                                    Intent intent =new Intent(mcontext, PayDemoActivity.class);
                                    intent.putExtra("orderName", ordName);
                                    intent.putExtra("ordersNo", bean.getResult().getOrdid());
                                    intent.putExtra("oderZmoney", bean.getResult().getOrdfee());
                                    intent.putExtra("notify", "https://www.shop.example/App/Pay/notify");
                                    startActivity(intent);
                                    finish();
                                }else if(type.equals("weixin")){
                                    // The WeChat path passes the prepay id, nonce, timestamp and
                                    // signature from the server and keeps this screen open, so its
                                    // registered receiver can still get the result broadcast.
                                    Intent intent = new Intent();
                                    intent.setClass(mcontext, PayWxActivity.class);
                                    intent.putExtra("prepay_id", bean.getResult().getPrepayid());
                                    intent.putExtra("noncestr", bean.getResult().getNoncestr());
                                    intent.putExtra("timestamp", bean.getResult().getTimestamp());
                                    intent.putExtra("sign", bean.getResult().getSign());
                                    startActivity(intent);
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // A network failure only hides the progress dialog; no message is shown.
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(bcrpayresult);
    }

}
