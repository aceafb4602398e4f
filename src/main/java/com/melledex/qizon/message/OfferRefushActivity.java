/*
 * Lets the user pay either to buy access to a resume ("offer") or to refresh a posted entry
 * ("refresh"), chosen by the "operatype" intent extra. onCreate sets up the mode-specific labels
 * and request sign, then loads price options from the PayPrice endpoint into a RecyclerView with
 * the first option preselected. The user picks one option and one of Alipay, WeChat or balance;
 * the button turns the selection into payMoney/payDay/payCount and asks the server to prepare an
 * order, then hands off to the chosen payment screen or pays from balance directly. Success,
 * reported through the YGPAYRESULT broadcast or the balance response, returns result code 111 with
 * flag "ok" and closes the activity.
 */
package com.melledex.qizon.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.PayDemoActivity;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.TopNormalAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.OrderPayBean;
import com.melledex.qizon.bean.TopOrRefushBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.weixinpay.PayWxActivity;

import java.util.ArrayList;
import java.util.List;

public class OfferRefushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Account balance from the PayPrice response, shown in tv_lostmoney and passed on as "yue"
     * when BalancePay sends the user to recharge; stays "" until prices load.
     */
    String balance="";

    /**
     * Only set for non-"offer" modes, where it supplies the title text and rc_id.
     */
    private JianLiListBean.ResultBean jianliBean;
    private String tishi;
    @ZyInjector(click = "onClick",id = R.id.btn_opera)
    Button btn_opera;
    @ZyInjector(id = R.id.tv_messname)
    TextView tv_messname;
    @ZyInjector(id = R.id.tv_zhiding)
    TextView tv_zhidingmess;
    @ZyInjector(id = R.id.tv_mess)
    TextView tv_mess;
    @ZyInjector(id = R.id.tv_messtishi)
    TextView tv_messtishi;
    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView recyclerView;
    private TopNormalAdapter adapter;
    private String operatype;
    /**
     * Price options shown by the adapter; the adapter is built around this same list, so it is
     * filled in place and followed by notifyDataSetChanged rather than replaced. At most one entry
     * is meant to have isCheck true.
     */
    private List<TopOrRefushBean.ResultBean.PriceBean> list = new ArrayList<>();
    /**
     * Request sign for PayPrice, chosen by mode in initView: "talent_refresh" for refresh,
     * "people_call" for offer, "" otherwise.
     */
    private String sign="";
    @ZyInjector(click = "onClick",id = R.id.linear_alipay)
    private LinearLayout linear_alipay;
    @ZyInjector(click = "onClick",id = R.id.linear_wxpay)
    private LinearLayout linear_wxpay;
    @ZyInjector(click = "onClick",id = R.id.rb_alipay)
    private RadioButton rb_alipay;
    @ZyInjector(click = "onClick",id = R.id.rb_weixin)
    private RadioButton rb_wxpay;
    @ZyInjector(click = "onClick",id = R.id.rb_yue)
    private RadioButton rb_yue;
    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView typeRecycle;
    @ZyInjector(id = R.id.tv_lostmoney)
    TextView tv_lostmoney;
    @ZyInjector(click = "onClick",id = R.id.linear_yuepay)
    LinearLayout linear_yue;
    /**
     * Non-empty only in "offer" mode; BalancePay sends it as "key" instead of talent_count when
     * set.
     */
    private String key="";
    /**
     * Passed unchanged to TopNormalAdapter.
     */
    private String type="1000";
    /**
     * These three are copied from the checked price option by getPrice and sent as amount, day and
     * count in the payment requests.
     */
    private String payMoney="";
    private String payDay="";
    private String payCount="";
    /**
     * Id of the entry being paid for, taken from jianliBean; "" in offer mode, in which case
     * BalancePay omits info_id.
     */
    private String rc_id="";


    /**
     * Listens for the YGPAYRESULT action; registered in initView and unregistered in onDestroy.
     */
    BroadcastReceiver bcrpayresult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messtoporrefush);
        // initView must run before getPayPrice because it sets sign, which the price request
        // sends, and creates the adapter that the response fills.
        initView();
        getPayPrice();
    }

    public void initView()
    {
        tishi="信息刷新后，排名靠前，时间显示最新能获得更多浏览机会！";
        linear_yue.setVisibility(View.VISIBLE);
        // The caller must supply "operatype"; a missing extra leaves it null and the equals calls
        // below throw.
        operatype=getIntent().getStringExtra("operatype");
        String topic="";
        if (operatype.equals("offer"))
        {
            topic="充值简历付费";
        }else{
            // Every mode other than "offer" requires a JianLiListBean.ResultBean under "message";
            // a null bean throws on getName.
            jianliBean= (JianLiListBean.ResultBean) getIntent().getSerializableExtra("message");
            if(jianliBean.getName()==null)
                topic="";
            else
                topic=jianliBean.getName();
            // A null ID becomes "" so later string checks and request parameters never see null.
            rc_id=jianliBean.getID()==null ? "" : jianliBean.getID();
        }
        tv_messname.setText(topic);
        typeRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed as the adapter's click listener, so row clicks reach onClick
        // below.
        adapter=new TopNormalAdapter(mcontext,list,operatype,type,this);
        typeRecycle.setAdapter(adapter);

        // The top-up message view is hidden in every mode.
        tv_zhidingmess.setVisibility(View.GONE);
        if (operatype.equals("refresh"))
        {
            setTitle("信息刷新");
            tv_mess.setText("您要刷新的信息是：");
            // Refresh shows the ranking hint and leaves key empty, so BalancePay sends
            // talent_count.
            sign="talent_refresh";
            tv_messtishi.setText(tishi);
            key="";
        }else if(operatype.equals("offer")){
            // tishi is reassigned here, but the hint view is cleared, so this text is not
            // displayed in offer mode.
            tishi="可以查看求职简历电话，并且保留改简历的查看权限，不用二次付费！";
            setTitle("简历购买");
            tv_mess.setText("您要购买的信息是：");
            sign="people_call";
            key="resume";
            tv_messtishi.setText("");
        }

        // Receives the outcome of the Alipay or WeChat screens: resulttype 0 finishes with
        // success, while any other value, including the default -1 when the extra is absent, only
        // toasts msg and keeps the activity open for another try.
        bcrpayresult=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int resuttype=intent.getIntExtra("resulttype",-1);
                String msg=intent.getStringExtra("msg");
                if (resuttype==0) //成功
                {
                    operaSucc();
                }else {                                        //失败
                    WinToast.toast(mcontext,msg);
                }
            }
        };

        IntentFilter filter=new IntentFilter();
        filter.addAction("YGPAYRESULT");
        // Registered on every initView call; onDestroy unregisters the one instance held in
        // bcrpayresult.
        registerReceiver(bcrpayresult,filter);
    };

    /**
     * Returns result code 111 with flag "ok" to the caller and closes; used by both the broadcast
     * and the balance-payment path.
     */
    public void operaSucc()
    {
        Intent intent=new Intent();
        intent.putExtra("flag","ok");
        setResult(111,intent);
        finish();
    }

    /**
     * Fetches the price options for the current sign and the user's balance, using the persisted
     * cookies and the stored "uid". It appends to list rather than clearing it, so it relies on
     * being called once, as onCreate does.
     */
    public void getPayPrice()
    {
        HttpUtils http=new HttpUtils();
        PersistentCookieStore cookieStore=new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        String uid= SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        showProgress();
        RequestParams params=new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("sign", sign);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/Wealth/PayPrice", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("price", responseInfo.result);
                // Unlike the payment callbacks, this parse is not inside a try block, so a body
                // that is not valid JSON, or a 200 status with no result or price list, throws
                // here.
                TopOrRefushBean bean=new Gson().fromJson(responseInfo.result, TopOrRefushBean.class);
                if (bean.getStatus()==200)
                {
                    TopOrRefushBean.ResultBean resultBean=bean.getResult();
                    balance=(resultBean.getBalance()==null ? "" : resultBean.getBalance());
                    tv_lostmoney.setText("当前余额："+balance+"元");
                    // The first option starts checked and the others unchecked, so getPrice has a
                    // selection as soon as prices exist; with three options the flags become true,
                    // false, false.
                    for (int i=0;i<resultBean.getPrice().size();i++)
                    {
                        TopOrRefushBean.ResultBean.PriceBean priceBean = resultBean.getPrice().get(i);

                        if (i==0)
                        {
                            priceBean.setIsCheck(true);
                        }else{
                            priceBean.setIsCheck(false);
                        }
                        list.add(priceBean);
                    }
                    adapter.notifyDataSetChanged();

                }else{
                    // A non-200 status shows the server's error string and leaves the list empty.
                    WinToast.makeText(mcontext,bean.getErrstring()).show();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network failure only hides the progress dialog; no message is shown and the
                // list stays empty.
                dismissProgress();
            }
        });
    }

    /**
     * Finds the checked option and copies its price, name and number into payMoney, payDay and
     * payCount. If several were checked, the last wins; if none is checked, including while the
     * list is still empty because prices have not loaded, position stays -1 and list.get throws.
     */
    public void getPrice()
    {
        int position=-1;
        for (int i=0;i<list.size();i++)
        {
            if (list.get(i).isCheck())
            {
                position=i;
            }
        }
        payMoney=list.get(position).getPrice();
        payDay=list.get(position).getName();
        payCount=list.get(position).getNumber();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_opera:
                getPrice();
                // Offer mode goes through the plain recharge order; every other mode uses the
                // talent-pay order, which also supports paying from balance.
                if (operatype.equals("offer"))
                {
                    readyPay(payMoney);
                }else{
                    readyPay();
                }
                break;
            // These ids come from adapter rows, which carry their list position as an Integer tag
            // read by checkBoxClick.
            case R.id.linear_item:
                checkBoxClick(v);
                break;
            // Both the row and the radio button call rbChange so exactly one method stays checked.
            case R.id.linear_alipay:
                rbChange(rb_alipay);
                break;
            case R.id.rb_alipay:
                rbChange(rb_alipay);
                break;
            case R.id.linear_wxpay:
                rbChange(rb_wxpay);
                break;
            case R.id.rb_weixin:
                rbChange(rb_wxpay);
                break;
            case R.id.linear_yuepay:
                rbChange(rb_yue);
                break;
            case R.id.rb_yue:
                rbChange(rb_yue);
                break;
            case R.id.cb_mess:
                checkBoxClick(v);
                break;
        }
    }



    /**
     * Makes the tapped option the only checked one, for example tag 2 in a list of four gives
     * false, false, true, false. Views without an Integer tag are ignored.
     */
    public void checkBoxClick(View v)
    {
        if (v.getTag()!=null && v.getTag() instanceof Integer)
        {
            int position= (int) v.getTag();
            for (int i=0;i<list.size();i++)
            {
                TopOrRefushBean.ResultBean.PriceBean bean=list.get(i);
                if (position==i)
                {
                    bean.setIsCheck(true);
                }else{
                    bean.setIsCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    //简历付费，点击调支付宝，微信支付接口
    public void readyPay(String money)
    {
        // Creates a recharge order for the given amount, then starts Alipay if selected and
        // otherwise WeChat; there is no balance branch here, so with rb_yue checked this path
        // still calls wxPay.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        // This request uses the fixed sign "2" rather than the sign field used by getPayPrice.
        params.addBodyParameter("sign", "2");
        params.addBodyParameter("amount", money);
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.jobsite.example/App/Wealth/PrepareForPay", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("rechargeReady", responseInfo.result);
                        try {
                            OrderPayBean bean = new Gson().fromJson(
                                    responseInfo.result, OrderPayBean.class);
                            if (bean.getStatus() == 200) {
                                OrderPayBean.Order order = bean.getResult();
                                // Missing order fields become "" so the intent extras and WeChat
                                // parameters are never null.
                                String orderNo,amount,orderName;
                                if (order.getOrder_num() == null)
                                    orderNo = "";
                                else
                                    orderNo = order.getOrder_num();
                                if (order.getOrder_price() == null)
                                    amount = "";
                                else
                                    amount = order.getOrder_price();
                                if (order.getOrder_name() == null)
                                    orderName = "";
                                else
                                    orderName = order.getOrder_name();

                                if (rb_alipay.isChecked()) {
                                    Intent intent = new Intent(mcontext,
                                            PayDemoActivity.class);
                                    intent.putExtra("orderName", orderName);
                                    intent.putExtra("ordersNo", orderNo);
                                    intent.putExtra("oderZmoney", amount);
                                    intent.putExtra("notify",
                                            "https://www.jobsite.example/App/Wealth/notify");
                                    startActivity(intent);
                                } else {
                                    // The activity does not finish after handing off; it waits for
                                    // the YGPAYRESULT broadcast.
                                    wxPay(orderNo, amount, orderName);
                                }
                            }
                        } catch (Exception e) {
                            // Parse or field errors are only logged; the user sees the progress
                            // dialog close and nothing else, as with any non-200 status.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Prepares a talent-pay order for rc_id with the selected amount, day and count, then
     * dispatches by selected method: Alipay, WeChat, or, when neither is checked, payment from
     * balance.
     */
    public void readyPay()
    {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("rc_id", rc_id);
        params.addBodyParameter("amount", payMoney);
        params.addBodyParameter("talent_day",payDay);
        params.addBodyParameter("talent_count", payCount);
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.jobsite.example/App/Wealth/PrepareForTalentPay", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("rechargeReady", responseInfo.result);
                        try {
                            OrderPayBean bean = new Gson().fromJson(
                                    responseInfo.result, OrderPayBean.class);
                            if (bean.getStatus() == 200) {
                                OrderPayBean.Order order = bean.getResult();
                                String orderNo,amount,orderName;
                                if (order.getOrder_num() == null)
                                    orderNo = "";
                                else
                                    orderNo = order.getOrder_num();
                                if (order.getOrder_price() == null)
                                    amount = "";
                                else
                                    amount = order.getOrder_price();
                                if (order.getOrder_name() == null)
                                    orderName = "";
                                else
                                    orderName = order.getOrder_name();

                                if (rb_alipay.isChecked()) {
                                    Intent intent = new Intent(mcontext,
                                            PayDemoActivity.class);
                                    intent.putExtra("orderName", orderName);
                                    intent.putExtra("ordersNo", orderNo);
                                    intent.putExtra("oderZmoney", amount);
                                    intent.putExtra("notify",
                                            "https://www.jobsite.example/App/Wealth/notify");
                                    startActivity(intent);
                                } else if (rb_wxpay.isChecked())
                                {
                                    wxPay(orderNo, amount, orderName);
                                }else{
                                    // BalancePay posts its own request and does not use the order
                                    // number just returned.
                                    BalancePay();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }
                });
    }


    //余额支付
    public void BalancePay()
    {
        // Pays from the account balance with the current selection, using the persisted cookies
        // and stored "uid". Status 200 shows the result and finishes with success; any other
        // status shows errmessage and keeps the activity open.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        // info_id is sent only when an entry id is known, so offer mode, where rc_id stays "",
        // omits it.
        if (!rc_id.equals(""))
            params.addBodyParameter("info_id", rc_id);
        // Exactly one of key or talent_count is sent: key when set, otherwise the selected count.
        if (!key.equals(""))
            params.addBodyParameter("key", key);
        else
            params.addBodyParameter("talent_count", payCount);
        params.addBodyParameter("amount", payMoney);
        params.addBodyParameter("day", payDay);
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.jobsite.example/App/Wealth/BalancePay", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("yuepay", responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(
                                    responseInfo.result, MessageBean.class);
                            if (bean.getStatus() == 200) {
                                Tmsg(bean.getResult());
                                operaSucc();

                            } else {
                                // Status 100 opens RechargeActivity with the last fetched balance
                                // and signType "1", then still toasts the error message.
                                if (bean.getStatus()==100)
                                {
                                    Bundle bundle=new Bundle();
                                    bundle.putString("yue",balance);
                                    bundle.putString("signType","1");
                                    gotoActivity(RechargeActivity.class,bundle);
                                }
                                Tmsg(bean.getErrmessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Asks the WeChat endpoint to sign the order, then opens PayWxActivity with prepay_id,
     * noncestr, timestamp and sign from the response. A non-200 status or a parse error leaves the
     * user on this screen with no message.
     */
    public void wxPay(String orderSn, String orderAmount, String ordName) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_num", orderSn);
        params.addBodyParameter("order_price", orderAmount);
        params.addBodyParameter("order_name", ordName);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/Wealth/WeChat",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("wxpay", responseInfo.result);
                        try {
                            OrderPayBean bean = new Gson().fromJson(
                                    responseInfo.result, OrderPayBean.class);
                            if (bean.getStatus() == 200) {
                                Intent intent = new Intent();
                                intent.setClass(mcontext, PayWxActivity.class);
                                intent.putExtra("prepay_id", bean.getResult()
                                        .getPrepayid());
                                intent.putExtra("noncestr", bean.getResult()
                                        .getNoncestr());
                                intent.putExtra("timestamp", bean.getResult()
                                        .getTimestamp());
                                intent.putExtra("sign", bean.getResult().getSign());
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Clears all three payment choices before checking the given one, so exactly one is selected
     * even though they are separate RadioButton fields.
     */
    public void rbChange(RadioButton rb_check)
    {
        rb_alipay.setChecked(false);
        rb_wxpay.setChecked(false);
        rb_yue.setChecked(false);
        rb_check.setChecked(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps this from throwing if the activity is destroyed before initView has
        // created and registered the receiver.
        if (bcrpayresult!=null)
        {
            unregisterReceiver(bcrpayresult);
        }
    }
}
