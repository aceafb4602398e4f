/*
 * Lets the user pay to pin ("top") or refresh one posted message. initView reads the message and
 * the operation from the launching Intent and picks a price key. getPayPrice then loads the price
 * options and the balance into a RecyclerView, whose row clicks come back through onClick.
 * Pressing the action button turns the checked row into a prepare-payment POST, and the checked
 * radio button routes it to an Alipay screen, a WeChat prepay request or a balance deduction. A
 * receiver registered in initView and removed in onDestroy waits for a payment result and, on
 * success, returns result code 111.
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
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.OrderPayBean;
import com.melledex.qizon.bean.TopOrRefushBean;
import com.melledex.qizon.bean.UserMessageInfoBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.weixinpay.PayWxActivity;

import java.util.ArrayList;
import java.util.List;

/*
 * 信息置顶或刷新
 */
public class MessTopOrRefushActivity extends BaseActivity implements View.OnClickListener {

    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView recyclerView;
    private TopNormalAdapter adapter;
    /**
     * Price options shown by the adapter, filled only in getPayPrice; after loading and after each
     * row click exactly one entry has isCheck true.
     */
    private List<TopOrRefushBean.ResultBean.PriceBean>list=new ArrayList<>();

    /**
     * Bound to the same view id as recyclerView; this is the field that initView gives a layout
     * manager and adapter.
     */
    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView typeRecycle;

    @ZyInjector(click = "onClick", id = R.id.rb_alipay)
    private RadioButton rb_alipay;

    @ZyInjector(click = "onClick", id = R.id.rb_weixin)
    private RadioButton rb_wxpay;


    @ZyInjector(click = "onClick", id = R.id.linear_alipay)
    private LinearLayout linear_alipay;
    @ZyInjector(click = "onClick", id = R.id.linear_wxpay)
    private LinearLayout linear_wxpay;
    @ZyInjector(click = "onClick", id = R.id.btn_opera)
    Button btn_opera;

    /**
     * Holds "refresh" or "top" from the "operatype" extra; it is also passed to the adapter and
     * sent as "key" in both payment requests.
     */
    private String operatype;//操作类型

    @ZyInjector(click = "onClick", id = R.id.rb_yue)
    private RadioButton rb_yue;
    @ZyInjector(click = "onClick", id = R.id.linear_yuepay)
    LinearLayout linear_yue;

    @ZyInjector(id = R.id.tv_messname)
    TextView tv_messname;
    @ZyInjector(id = R.id.tv_mess)
    TextView tv_mess;
    @ZyInjector(id = R.id.tv_messtishi)
    TextView tv_messtishi;
    @ZyInjector(id = R.id.tv_lostmoney)
    TextView tv_lostmoney;

    private String tishi1;
    private String tishi2;
    /**
     * Price key posted to PayPrice, chosen in initView from operatype and type, e.g. "top" with
     * type "116" gives "hm_top" and "refresh" with "104" gives "zp_refresh".
     */
    private String sign="";
    private UserMessageInfoBean.MessageList messageBean;//传递过来的分类消息列表的对象信息
    /**
     * Taken from the checked row by getPrice; for a "116" top it is already the per-number price
     * times phoneSize.
     */
    private String payMoney="";//支付的价格
    /**
     * Only filled for a "top" on type "116", from the "phonelist" extra, and posted as "mobile" by
     * readyPay.
     */
    private String phones="";//置顶的手机号码列表
    private String payDay="";//信息有效期
    private String payInfo_id="";//信息唯一标识
    private String payInfo_Name="";//信息的类别名
    @ZyInjector(id = R.id.tv_zhiding)
    TextView tv_zhidingmess;
    private String type;//信息类别
    /**
     * Multiplier applied to each price row in getPayPrice; stays 0 unless this is a "top" on type
     * "116".
     */
    private int phoneSize=0;//置顶手机手机号的个数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before getPayPrice, because the price request sends the sign that
        // initView chooses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messtoporrefush);
        initView();
        getPayPrice();
    }

    public void initView(){
        tishi1="信息置顶，排名提前到第一页 曝光率增加，效果凸显哦！";
        tishi2="信息刷新后，排名靠前，时间显示最新能获得更多浏览机会！\n" +
                "注：每6小时系统自动刷新一次，购买立即生效，最多可购买5天";
        linear_yue.setVisibility(View.VISIBLE);
        operatype=getIntent().getStringExtra("operatype");
        // Expects a "message" extra; its null text fields are replaced with "" below, so later
        // equals checks and request parameters get empty strings rather than nulls.
        messageBean= (UserMessageInfoBean.MessageList) getIntent().getSerializableExtra("message");
        String name=messageBean.getTopic()==null?"":messageBean.getTopic();
        payInfo_id=messageBean.getID()==null?"":messageBean.getID();
        payInfo_Name=messageBean.getClass1_name()==null?"":messageBean.getClass1_name();
        type=messageBean.getClass1()==null?"":messageBean.getClass1();

        tv_messname.setText(name);

        typeRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The activity is passed in as the adapter's click listener, so clicks on row views arrive
        // in onClick as linear_item or cb_mess.
        adapter=new TopNormalAdapter(mcontext,list,operatype,type,this);
        typeRecycle.setAdapter(adapter);

        // An operatype other than "refresh" or "top" leaves sign as "", the title unset and the
        // hint text empty.
        if (operatype.equals("refresh")){
            setTitle("信息刷新");
            tv_zhidingmess.setVisibility(View.GONE);
            tv_mess.setText("您要刷新的信息是：");
            if (type.equals("104")){
                sign="zp_refresh";
            }else {
                sign="other_refresh";
            }

            tv_messtishi.setText(tishi2);
        }else if (operatype.equals("top")){
            setTitle("信息置顶");
            tv_zhidingmess.setVisibility(View.VISIBLE);
            tv_mess.setText("您要置顶的信息是：");
            if (type.equals("104")){
                sign="zp_top";
            }else if (type.equals("116")){
                sign="hm_top";
                // Missing "phonesize" defaults to 0, which makes every computed price 0 in
                // getPayPrice.
                phoneSize=getIntent().getIntExtra("phonesize",0);
                phones=getIntent().getStringExtra("phonelist");
            } else {
                sign="other_top";
            }
            tv_messtishi.setText(tishi1);
        }

        // A resulttype of 0 means success and closes the screen with a result; any other value,
        // including the -1 default when the extra is absent, only toasts the message.
        bcrpayresult=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int resuttype=intent.getIntExtra("resulttype",-1);
                String msg=intent.getStringExtra("msg");
                if (resuttype==0) {
                    operaSucc();
                } else {
                    WinToast.toast(mcontext,msg);
                }
            }
        };
        IntentFilter iff=new IntentFilter();
        iff.addAction("YGPAYRESULT");
        // Stays registered for the activity's whole life and is unregistered in onDestroy.
        registerReceiver(bcrpayresult,iff);

    }
    BroadcastReceiver bcrpayresult;

    /**
     * Result code 111 with flag "ok" lets the calling screen know the top or refresh went through;
     * it is used both after a balance payment and after a success broadcast.
     */
    public void operaSucc(){
        Intent intent=new Intent();
        intent.putExtra("flag","ok");
        setResult(111,intent);
        finish();
    }


    /**
     * Posts uid and sign to PayPrice, then fills list and shows the balance; the progress dialog
     * is dismissed on both success and failure.
     */
    public void getPayPrice(){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        String uid=SharePreferenceUtil.getSharedStringData(mcontext,"uid");
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("sign", sign);
        http.send(HttpRequest.HttpMethod.POST, "https://www.pay-service.example/App/Wealth/PayPrice", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                TopOrRefushBean bean=new Gson().fromJson(responseInfo.result, TopOrRefushBean.class);
                // Any status other than 200 leaves list empty and toasts errstring, so the action
                // button does nothing.
                if (bean.getStatus()==200) {
                    TopOrRefushBean.ResultBean result=bean.getResult();
                    // Stored so BalancePay can pass the current balance on to the recharge screen.
                    balance=result.getBalance()==null?"":result.getBalance();
                    tv_lostmoney.setText("当前余额："+balance+"元");
                    for (int i=0;i<result.getPrice().size();i++){
                        TopOrRefushBean.ResultBean.PriceBean priceBean=result.getPrice().get(i);
                        // The first option starts selected, which lets getPrice find a checked row
                        // without any user click.
                        if (i==0){
                            priceBean.setIsCheck(true);
                        }else {
                            priceBean.setIsCheck(false);
                        }
                        // For a "top" on type "116" each row is charged per phone number: with
                        // price "2.5" and phoneSize 4 the row shows price "10.0" and discount
                        // "2.5元/个".
                        if (type.equals("116")&&(operatype.equals("top"))){
                            Double price=Double.parseDouble(priceBean.getPrice());
                            Double allPrice=price*phoneSize;
                            priceBean.setPrice(""+allPrice);
                            priceBean.setDiscount(price+"元/个");

                        }
                        list.add(priceBean);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    WinToast.makeText(mcontext, bean.getErrstring()).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure list stays empty, so a later press of the action button is
                // ignored.
                dismissProgress();
            }
        });

    }

    /**
     * Finds the last checked row and copies its price into payMoney and its name into payDay; it
     * needs at least one checked row, which getPayPrice's preselection provides.
     */
    public void getPrice(){
        int position=-1;
        for (int i=0;i<list.size();i++){
            if (list.get(i).isCheck()){
                position=i;
            }
        }
        payMoney=list.get(position).getPrice();
        payDay=list.get(position).getName();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_opera://开始置顶或刷新
                // An empty list means prices never loaded, so no payment is started.
                if (list.isEmpty()) {
                    break;
                }
                getPrice();
                readyPay();
                break;

            // Row clicks carry their position as an Integer tag, which checkBoxClick uses to move
            // the selection.
            case R.id.linear_item:
                checkBoxClick(v);
                break;

            case R.id.linear_alipay://支付宝支付
                rbChange(rb_alipay);
                break;
            case R.id.rb_alipay://支付宝支付
                rbChange(rb_alipay);
                break;
            case R.id.linear_wxpay://微信支付
                rbChange(rb_wxpay);
                break;
            case R.id.rb_weixin://微信支付
                rbChange(rb_wxpay);
                break;
            case R.id.linear_yuepay://余额支付
                rbChange(rb_yue);
                break;
            case R.id.rb_yue://余额支付
                rbChange(rb_yue);
                break;
            case R.id.cb_mess:
                checkBoxClick(v);
                break;
        }
    }
    /**
     * Views without an Integer tag are ignored; otherwise only the tagged position is checked and
     * all other rows are cleared, so the choice stays single.
     */
    public void checkBoxClick(View v){
        if (v.getTag()!=null&&v.getTag() instanceof Integer){
            int position= (Integer) v.getTag();
            for (int i=0;i<list.size();i++){
                TopOrRefushBean.ResultBean.PriceBean bean=list.get(i);
                if (position==i){
                    bean.setIsCheck(true);
                } else {
                    bean.setIsCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Asks the server to create an order for the chosen option and, with its order number, price
     * and name, starts the payment method picked by the radio buttons.
     */
    public void readyPay() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        params.addBodyParameter("amount",payMoney);
        params.addBodyParameter("class_name", payInfo_Name);
        params.addBodyParameter("day", payDay);
        params.addBodyParameter("mobile", phones);
        params.addBodyParameter("key", operatype);
        http.send(HttpRequest.HttpMethod.POST, "https://www.pay-service.example/App/Wealth/PrepareForInfoPay", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("rechargeReady", responseInfo.result);
                try {
                    OrderPayBean bean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
                    if (bean.getStatus() == 200) {
                        OrderPayBean.Order result = bean.getResult();
                        String orderNo = result.getOrder_num() == null ? "" : result.getOrder_num();
                        String amount = result.getOrder_price() == null ? "" : result.getOrder_price();
                        String orderName = result.getOrder_name() == null ? "" : result.getOrder_name();
                        // If neither Alipay nor WeChat is checked, the order is paid from the
                        // balance.
                        if (rb_alipay.isChecked()) {//支付宝支付
                            Intent intent = new Intent(mcontext, PayDemoActivity.class);
                            intent.putExtra("orderName", orderName);
                            intent.putExtra("ordersNo", orderNo);
                            intent.putExtra("oderZmoney", amount);
                            intent.putExtra("notify", "https://www.pay-service.example/App/Wealth/notify");
                            startActivity(intent);
                            // The screen closes right after launching the Alipay screen, without
                            // calling setResult.
                            finish();
                        } else if (rb_wxpay.isChecked()) {//微信支付
                            wxPay(orderNo, amount, orderName);
                        } else {//余额支付
                            BalancePay();
                        }
                    }
                } catch (Exception e) {
                    // A malformed response is only printed; the user gets no message.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }


    /**
     * Set by getPayPrice; stays "" until the price request succeeds.
     */
    String balance = "";
    //余额支付
    public void BalancePay() {
        // Deducts the order from the account balance; status 200 closes the screen through
        // operaSucc, while status 100 first opens RechargeActivity with the balance and signType
        // "1" and then shows errmessage.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        params.addBodyParameter("amount",payMoney);
        params.addBodyParameter("class_name", payInfo_Name);
        params.addBodyParameter("day", payDay);
        // Sent as an empty string here, unlike readyPay, which sends phones.
        params.addBodyParameter("mobile", "");
        params.addBodyParameter("key", operatype);
        http.send(HttpRequest.HttpMethod.POST, "https://www.pay-service.example/App/Wealth/BalancePay", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("yuepay", responseInfo.result);
                try {
                    MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        Tmsg(bean.getResult());
                        operaSucc();
                    } else {
                        if (bean.getStatus() == 100) {
                            Bundle bundle = new Bundle();
                            bundle.putString("yue", balance);
                            bundle.putString("signType", "1");
                            gotoActivity(RechargeActivity.class, bundle);
                        }
                        // Every status other than 200 shows errmessage, whether or not the
                        // recharge screen was opened.
                        Tmsg(bean.getErrmessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });

    }


    //微信支付
    public void wxPay(String orderSn, String orderAmount, String ordName) {
        // Sends the order number, price and name to get prepay fields, then starts PayWxActivity
        // with them; this screen stays open, so its receiver can still get YGPAYRESULT.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("order_num", orderSn);
        params.addBodyParameter("order_price", orderAmount);
        params.addBodyParameter("order_name", ordName);
        http.send(HttpRequest.HttpMethod.POST, "https://www.pay-service.example/App/Wealth/WeChat", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("wxpay", responseInfo.result);
                try {
                    OrderPayBean bean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
                    // On a non-200 status nothing is shown and the user stays on this screen.
                    if (bean.getStatus() == 200) {
                        Intent intent = new Intent();
                        intent.setClass(mcontext, PayWxActivity.class);
                        intent.putExtra("prepay_id", bean.getResult().getPrepayid());
                        intent.putExtra("noncestr", bean.getResult().getNoncestr());
                        intent.putExtra("timestamp", bean.getResult().getTimestamp());
                        intent.putExtra("sign", bean.getResult().getSign());
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });

    }


    //支付方式的选择，更改radiobutton状态
    public void rbChange(RadioButton rb_check) {
        // Clearing all three before checking one keeps exactly one payment method selected, which
        // readyPay relies on to choose a route.
        rb_alipay.setChecked(false);
        rb_wxpay.setChecked(false);
        rb_yue.setChecked(false);
        rb_check.setChecked(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView, so the receiver is not leaked once the
        // activity is gone.
        if (bcrpayresult!=null) {
            unregisterReceiver(bcrpayresult);
        }
    }
}
