/*
 * Lets the user buy a top placement or refreshes for one posted message and pay for it by one of
 * four radio-button methods. onCreate reads the message and operation from the intent, derives the
 * price key `sign`, registers a receiver for payment results and then loads the price tiers. The
 * tiers fill `list`, which TopNormal2Adapter shows, and row clicks come back into onClick. The
 * action button runs getPrice to turn the checked tier and the counter into amounts, then readyPay
 * to prepare a server order. That order's reply goes to an external payment screen or to a balance
 * or point payment request, and success ends in operaSucc.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.adapter.TopNormal2Adapter;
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

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.List;

//置顶或者刷新页面
public class MessTopOrRefush2Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Counter multiplier from the plus and minus buttons. getPrice multiplies the tier price and
     * refresh count by it. It is kept in step with numberText and reset to 1 whenever the refresh
     * mode changes.
     */
    int number = 1;
    @ZyInjector(click = "onClick", id = R.id.maxImg)
    private ImageView maxImg;
    @ZyInjector(click = "onClick", id = R.id.minImg)
    private ImageView minImg;
    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView recyclerView;
    @ZyInjector(id = R.id.number)
    TextView numberText;
    /**
     * Either "refresh" or "top" from the intent. It picks the title and `sign`, and readyPay sends
     * it as "key".
     */
    private String operatype;
    /**
     * Message passed in by the caller. Its ID, topic, class1 and class1_name seed the fields set
     * in initView.
     */
    private UserMessageInfoBean.MessageList messageBean;
    @ZyInjector(id = R.id.tv_lostmoney)
    TextView tv_lostmoney;
    @ZyInjector(id = R.id.tv_shuaxinmoney)
    TextView tv_shuaxinmoney;
    @ZyInjector(id = R.id.tv_zhiding)
    TextView tv_zhidingmess;
    @ZyInjector(click = "onClick", id = R.id.btn_opera)
    Button btn_opera;
    @ZyInjector(click = "onClick", id = R.id.kcBtn1)
    RelativeLayout kcBtn1;
    @ZyInjector(click = "onClick", id = R.id.kcBtn2)
    RelativeLayout kcBtn2;
    @ZyInjector(id = R.id.zdLinear)
    LinearLayout zdLinear;
    @ZyInjector(id = R.id.sdShuaxin)
    TextView sdShuaxin;

    @ZyInjector(click = "onClick", id = R.id.linear_alipay)
    private LinearLayout linear_alipay;
    @ZyInjector(click = "onClick", id = R.id.rb_alipay)
    private RadioButton rb_alipay;
    @ZyInjector(click = "onClick", id = R.id.linear_wxpay)
    private LinearLayout linear_wxpay;
    @ZyInjector(click = "onClick", id = R.id.rb_weixin)
    private RadioButton rb_wxpay;
    @ZyInjector(click = "onClick", id = R.id.linear_yuepay)
    LinearLayout linear_yue;
    @ZyInjector(click = "onClick", id = R.id.rb_yue)
    private RadioButton rb_yue;
    @ZyInjector(id = R.id.dq_djq)
    TextView dq_djq;
    @ZyInjector(click = "onClick", id = R.id.linear_shuaxinpay)
    private RadioButton linear_shuaxinpay;
    @ZyInjector(id = R.id.dq_sxd)
    TextView dq_sxd;
    @ZyInjector(click = "onClick", id = R.id.rb_shuaxin)
    private RadioButton rb_shuaxin;
    @ZyInjector(id = R.id.dq_yue)
    TextView dq_yue;

    private String tishi1, tishi2;
    @ZyInjector(id = R.id.tv_messname)
    TextView tv_messname;

    private TopNormal2Adapter adapter;
    @ZyInjector(id = R.id.typeRecycle)
    RecyclerView typeRecycle;

    /**
     * Price tiers shared by reference with the adapter. They are rebuilt in place with clear and
     * add so the adapter sees each reload after notifyDataSetChanged. After a load or a
     * checkBoxClick exactly one entry is checked.
     */
    private List<TopOrRefushBean.ResultBean.PriceBean> list = new ArrayList<>();

    /**
     * Price key sent to PayPrice, chosen in initView from operatype and type: zp_refresh,
     * other_refresh, zp_top, hm_top or other_top. It must be set before getPayPrice runs.
     */
    private String sign = "";//标记
    /**
     * Automatic-mode amount set in getPrice: tier price times number, so "30" with number 2 gives
     * "60".
     */
    private String payMoney = "";//支付的钱
    /**
     * Manual-mode amount set in getPrice: tier price divided by tier count, so "10" over "5" gives
     * "2". It does not change with the counter.
     */
    private String payMoney2 = "";//支付的钱 手动配时候 是每一次的金额
    /**
     * Phone string from the "phonelist" extra, set only for hm_top and sent as "mobile". In every
     * other case it stays "".
     */
    private String phones = "";//手机号字符串
    /**
     * After getPrice this holds the counter value, not the tier name.
     */
    private String payDay = "";//支付天数
    private String payInfo_id = "";
    private String payInfo_Name = "";
    private String type; //区分招聘信息和其他信息
    /**
     * The checked tier's number field, copied as is; it is not multiplied by the counter.
     */
    private String payNum = "";//刷新 次数
    /**
     * payNum times number, sent as total_point by shuaxinPay.
     */
    private String paySnmum = "";//刷新数量
    /**
     * Count from the "phonesize" extra. For hm_top each tier price is multiplied by it.
     */
    private int phoneSize = 0;


    /**
     * balance, shuaxindian and daijinquan are only displayed. yueDaiJq is the separate figure that
     * readyPay compares the amount against before a balance payment.
     */
    String balance = "";
    String shuaxindian = "";
    String daijinquan = "";
    String yueDaiJq = "";


    //刷新规则
    String manual = "2"; // 1 == 手动 2 == 自动

    /**
     * initView must run before getPayPrice, because `sign` is only assigned there. Reversing the
     * two would request prices with an empty key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messtoporrefush3);
        initView();
        getPayPrice();
    }


    /**
     * Reads the intent, builds the tier list view, chooses title and `sign`, and registers the
     * payment-result receiver. It also marks the automatic-mode button as selected.
     */
    public void initView() {

        tishi1 = "信息置顶，排名提前到第一页 曝光率增加，效果凸显哦！";
        tishi2 = "信息刷新后，排名靠前，时间显示最新能获得更多浏览机会！\n"
                + "注：每6小时系统自动刷新一次，购买立即生效，最多可购买5天";

        // Makes the balance payment row visible on this screen.
        linear_yue.setVisibility(View.VISIBLE);


        operatype = getIntent().getStringExtra("operatype");
        // The "message" extra must be present, because the bean itself is dereferenced directly on
        // the next lines.
        messageBean = (UserMessageInfoBean.MessageList) getIntent().getSerializableExtra("message");

        // Null fields become "" so the equals calls below and the request parameters never see
        // null.
        String topic = messageBean.getTopic() == null ? "" : messageBean.getTopic();
        payInfo_id = messageBean.getID() == null ? "" : messageBean.getID();
        payInfo_Name = messageBean.getClass1_name() == null ? "" : messageBean.getClass1_name();
        type = messageBean.getClass1() == null ? "" : messageBean.getClass1();


        tv_messname.setText(topic);
        typeRecycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives this activity as its click listener. checkBoxClick expects the
        // clicked row view to carry its Integer position as tag.
        adapter = new TopNormal2Adapter(mcontext, list, operatype, type, this);
        typeRecycle.setAdapter(adapter);


        // Class1 "104" selects the recruitment keys. In top mode "116" selects the phone-number
        // key, and any other class uses the "other" keys.
        if (operatype.equals("refresh")) {
            setTitle("刷新服务");
            tv_zhidingmess.setVisibility(View.GONE);
            if (type.equals("104")) {
                //招聘信息刷新
                sign = "zp_refresh";

            } else {
                //其他刷新
                sign = "other_refresh";
            }

        } else if (operatype.equals("top")) {
            setTitle("信息置顶");
            tv_zhidingmess.setVisibility(View.VISIBLE);

            if (type.equals("104")) {
                //招聘信息置顶
                sign = "zp_top";

            } else if (type.equals("116")) {
                //手机号置顶
                sign = "hm_top";
                // With the default 0, every hm_top price becomes 0 after the multiplication in
                // getPayPrice.
                phoneSize = getIntent().getIntExtra("phonesize", 0);
                phones = getIntent().getStringExtra("phonelist");
            } else {
                //其他置顶
                sign = "other_top";
            }
        }


        //接收支付结果广播
        bcrpayresult = new BroadcastReceiver() {
            // Called for each YGPAYRESULT broadcast while this activity is registered.
            @Override
            public void onReceive(Context context, Intent intent) {
                // Result type 0 means success and closes the screen through operaSucc. A missing
                // extra defaults to -1 and, like any other value, only shows the message.
                int resuttype = intent.getIntExtra("resulttype", -1);
                String msg = intent.getStringExtra("msg");
                if (resuttype == 0) {
                    //设置成功
                    operaSucc();
                } else {
                    WinToast.toast(mcontext, msg);
                }
            }
        };
        IntentFilter intent_filterpay = new IntentFilter();
        // Only the action YGPAYRESULT reaches the receiver. This registration is undone by the
        // unregisterReceiver call in onDestroy.
        intent_filterpay.addAction("YGPAYRESULT");
        registerReceiver(bcrpayresult, intent_filterpay);

        // Starts in automatic mode, matching the initial manual value "2".
        kcBtn1.setSelected(true);

    }

    /**
     * Receiver created in initView; onDestroy reads it to unregister.
     */
    BroadcastReceiver bcrpayresult;

    /**
     * Common success exit for balance, point and broadcast payments. It hands the caller result
     * code 111 with flag "ok" and closes the screen.
     */
    public void operaSucc() {
        Intent intent = new Intent();
        intent.putExtra("flag", "ok");
        setResult(111, intent);
        finish();
    }


    //获取支付信息
    public void getPayPrice() {

        // Each request gets a new HttpUtils backed by a persistent cookie store, so stored session
        // cookies go with the call. This method runs on create and again on each mode switch.
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);
        httpUtils.configCookieStore(myCookieStore);

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");

        // The progress dialog is dismissed in both callbacks, on success and on failure.
        showProgress();

        RequestParams params = new RequestParams();
        // Only uid and `sign` are sent, not `manual`, so both refresh modes ask for tiers with the
        // same parameters.
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("sign", sign);


        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/PayPrice", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        // The body is parsed with Gson into TopOrRefushBean. Status 200 means
                        // success; any other status shows the server's errstring.
                        TopOrRefushBean entity = new Gson().fromJson(responseInfo.result, TopOrRefushBean.class);
                        if (entity.getStatus() == 200) {


                            TopOrRefushBean.ResultBean result = entity.getResult();

                            // Null money, point and voucher values become "" before they are
                            // shown.
                            balance = result.getMoney() == null ? "" : result.getMoney();
                            shuaxindian = result.getPoint() == null ? "" : result.getPoint();
                            daijinquan = result.getVoucher() == null ? "" : result.getVoucher();

                            tv_lostmoney.setText("当前余额：" + balance + "元   代金券" + daijinquan + "元");
                            tv_shuaxinmoney.setText("当前剩余：" + shuaxindian + "点");

                            // Balance figure used later by readyPay for the sufficiency check,
                            // distinct from the money value shown above.
                            yueDaiJq =  result.getBalance() == null ? "" : result.getBalance();

                            dq_yue.setText(balance);
                            dq_sxd.setText(shuaxindian);
                            dq_djq.setText(daijinquan);

                            // Clearing first keeps repeated loads, such as on a mode switch, from
                            // stacking duplicate tiers.
                            list.clear();
                            for (int i = 0; i < result.getPrice().size(); i++) {


                                TopOrRefushBean.ResultBean.PriceBean priceBean = result.getPrice().get(i);
                                // The first tier is checked by default and its per-refresh price
                                // is shown. For price "12" and number "6" the text says 2.
                                if (i == 0) {

                                    priceBean.setIsCheck(true);

                                    // DECIMAL64 lets non-terminating quotients finish instead of
                                    // throwing. For example, 10 divided by 3 yields
                                    // 3.333333333333333 at 16 significant digits.
                                    BigDecimal perRefreshPrice = new BigDecimal(priceBean.getPrice()).divide(new BigDecimal(priceBean.getNumber()), MathContext.DECIMAL64);
                                    sdShuaxin.setText("刷新一次" + perRefreshPrice.toString() + "元或者1个刷新点");

                                } else priceBean.setIsCheck(false);


                                // For phone-number tops the unit price is scaled by the phone
                                // count. A price of 5 with 3 phones stores "15.0" as the price and
                                // "5.0元/个" as the discount.
                                if (type.equals("116") && operatype.equals("top")) {
                                    //手机号置顶
                                    Double price = Double.parseDouble(priceBean.getPrice());
                                    Double allPrice = price * phoneSize;
                                    priceBean.setPrice(allPrice + "");
                                    priceBean.setDiscount(price + "元/个");


                                }
                                list.add(priceBean);

                            }

                            // Refreshes the rows only after the whole list is rebuilt.
                            adapter.notifyDataSetChanged();
                        } else {
                            WinToast.makeText(mcontext, entity.getErrstring()).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // On a network failure only the progress dialog is hidden, and the
                        // previous tiers stay in place.
                        dismissProgress();
                    }
                });

    }


    //根据选中的价格计算支付信息
    public void getPrice() {

        // Finds the checked tier. The loop keeps the last checked index, and the initial load plus
        // checkBoxClick leave exactly one checked.
        int position = -1;
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isCheck() == true) {
                position = i;
            }
        }

        payMoney = list.get(position).getPrice();
        payDay = list.get(position).getName();
        payNum = list.get(position).getNumber();

        // Overwrites the raw price assigned above with the total, so price "30" and number 2 give
        // "60".
        payMoney = new BigDecimal(list.get(position).getPrice()).multiply(new BigDecimal(number + "")).toString();

        // Price per single refresh for manual mode. For "30" over count "10" it gives "3".
        payMoney2 = new BigDecimal(list.get(position).getPrice()).divide(new BigDecimal(payNum+""), MathContext.DECIMAL64).toString();
        // Replaces the tier name assigned above with the counter, which later goes out as "day".
        payDay = number+"";
        // Total refreshes: a count of "10" with number 2 gives "20".
        paySnmum = new BigDecimal(payNum).multiply(new BigDecimal(number+"")).toString();//刷新数量

    }


    @Override
    public void onClick(View v) {
        // Single handler for the injected views and for the adapter's row views.
        switch (v.getId()) {
            case R.id.btn_opera:
                // The action button does nothing until tiers have loaded.
                if (list.isEmpty()) {
                    break;
                }
                // getPrice must run first because readyPay and the payment requests read the
                // amounts it sets.
                getPrice();
                readyPay();
                break;
            case R.id.minImg:
                // The counter text is parsed back each time, so the TextView is the source of
                // truth. The value never goes below 1.
                number = Integer.parseInt(numberText.getText().toString());
                if (number > 1) {
                    number--;
                    numberText.setText(number + "");
                }
                break;
            case R.id.maxImg:
                // This branch applies no upper bound to the counter.
                number = Integer.parseInt(numberText.getText().toString());
                number++;
                numberText.setText(number + "");
                break;
            case R.id.kcBtn1://按天刷新
                // Automatic mode: shows the counter area, hides the per-refresh price and reloads
                // the tiers. Reloading re-checks the first tier, and the counter goes back to 1.
                manual = "2";
                zdLinear.setVisibility(View.VISIBLE);
                sdShuaxin.setVisibility(View.GONE);
                getPayPrice();
                btn_opera.setText("开始自动刷新");
                kcBtn1.setSelected(true);
                kcBtn2.setSelected(false);
                numberText.setText("1");
                number = 1;
                break;
            case R.id.kcBtn2://根据支付金额刷新
                // Manual mode: hides the counter area and shows the per-refresh price text from
                // the first tier. It then reloads and resets the same way.
                manual = "1";
                zdLinear.setVisibility(View.GONE);
                sdShuaxin.setVisibility(View.VISIBLE);
                getPayPrice();
                btn_opera.setText("开始手动刷新");
                kcBtn1.setSelected(false);
                kcBtn2.setSelected(true);
                numberText.setText("1");
                number = 1;
                break;

            // Row clicks from the adapter, routed to the tier selection.
            case R.id.linear_item:
                checkBoxClick(v);
                break;
            // Both the row and its radio button call rbChange, so tapping either one selects the
            // method.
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
            case R.id.linear_shuaxinpay:
                rbChange(rb_shuaxin);
                break;
            case R.id.rb_shuaxin:
                rbChange(rb_shuaxin);
                break;

            // The check box inside a row selects its tier the same way a row click does.
            case R.id.cb_mess:
                checkBoxClick(v);
                break;

        }
    }


    /**
     * Single-select over the tiers by the position tag. Views without an Integer tag are ignored.
     */
    public void checkBoxClick(View v) {

        if (v.getTag() != null && v.getTag() instanceof Integer) {

            int position = (Integer) v.getTag();
            for (int i = 0; i < list.size(); i++) {
                TopOrRefushBean.ResultBean.PriceBean bean = list.get(i);
                if (position == i) {
                    bean.setIsCheck(true);

                } else {
                    bean.setIsCheck(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Asks the server to prepare an order for the computed amount. The reply then picks the
     * payment route from the checked radio button.
     */
    public void readyPay() {
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        // Manual mode sends the single-refresh price payMoney2, and automatic mode sends the total
        // payMoney.
        params.addBodyParameter("amount","1".equals(manual) ? payMoney2 :payMoney);
        params.addBodyParameter("class_name", payInfo_Name);
        params.addBodyParameter("day", payDay);
        // "mobile" is empty unless this is a phone-number top.
        params.addBodyParameter("mobile", phones);
        params.addBodyParameter("key", operatype);


        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/PrepareForInfoPay", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("rechargeReady", responseInfo.result);
                        try {
                            OrderPayBean bean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
                            // Only status 200 moves on. Null order fields become "" before they
                            // are handed to a payment route.
                            if (bean.getStatus() == 200) {
                                OrderPayBean.Order result = bean.getResult();
                                String orderSn = result.getOrder_num() == null ? "" : result.getOrder_num();
                                String orderAmount = result.getOrder_price() == null ? "" : result.getOrder_price();
                                String orderName = result.getOrder_name() == null ? "" : result.getOrder_name();
                                //判断支付
                                if (rb_alipay.isChecked()) {
                                    //支付宝
                                    Intent intent = new Intent(mcontext, PayDemoActivity.class);
                                    // PayDemoActivity receives the order name, number, amount and
                                    // a notify address. finish() runs right after, so onDestroy
                                    // unregisters the receiver while that payment is still open.
                                    intent.putExtra("orderName", orderName);
                                    intent.putExtra("ordersNo", orderSn);
                                    intent.putExtra("oderZmoney", orderAmount);
                                    intent.putExtra("notify", "https://www.shopapp.example/App/Wealth/notify");
                                    startActivity(intent);
                                    finish();
                                } else if (rb_wxpay.isChecked()) {
                                    //微信
                                    wxPay(orderSn, orderAmount, orderName);
                                } else if (rb_shuaxin.isChecked()) { //刷新点支付
                                    // Point payment uses paySnmum and does not use the server's
                                    // order amount.
                                    shuaxinPay();
                                } else if ("1".equals(manual)) {
                                    //余额支付
                                    BigDecimal yueBD = new BigDecimal(payMoney2);
                                    // If none of the first three buttons is checked, the balance
                                    // route applies. compareTo returns 1 only when the amount
                                    // exceeds yueDaiJq, so 3 against 2.50 blocks the payment.
                                    // Equal values such as 2.0 and 2.00 give 0 and proceed.
                                    BigDecimal yueBD2 = new BigDecimal(yueDaiJq);
                                    int i = yueBD.compareTo(yueBD2);
                                    if (i == 1) {
                                        Toast.makeText(MessTopOrRefush2Activity.this, "当前余额不足，请先充值或者使用其他方式支付", Toast.LENGTH_LONG).show();
                                    } else {
                                        BalancePay2();
                                    }
                                } else {

                                    //余额支付
                                    BigDecimal yueBD = new BigDecimal(payMoney);
                                    // Automatic mode compares the full total payMoney against the
                                    // same balance figure.
                                    BigDecimal yueBD2 = new BigDecimal(yueDaiJq);
                                    int i = yueBD.compareTo(yueBD2);
                                    if (i == 1) {
                                        Toast.makeText(MessTopOrRefush2Activity.this, "当前余额不足，请先充值或者使用其他方式支付", Toast.LENGTH_LONG).show();
                                    } else {
                                        BalancePay();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Parse or number errors are only logged, and no message reaches the
                            // user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Balance payment for automatic mode. It sends the total, the tier's refresh count and the
     * counter as day.
     */
    public void BalancePay() {
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        params.addBodyParameter("total_money", payMoney);
        params.addBodyParameter("times",payNum);
        params.addBodyParameter("day",payDay);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/bv_refresh_post", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("yuepay", responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // On 200 the server's result text is shown and the screen closes with
                            // the success result.
                            if (bean.getStatus() == 200) {
                                Tmsg(bean.getResult());
                                operaSucc();
                            } else {
                                // Status 100 opens RechargeActivity with the balance and signType
                                // "1". The error message is still shown afterwards, and this
                                // screen stays open.
                                if(bean.getStatus() == 100){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("yue", yueDaiJq);
                                    bundle.putString("signType", "1");
                                    gotoActivity(RechargeActivity.class,bundle);
                                }
                                Tmsg(bean.getErrmessage());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Balance payment for manual mode. It sends only the single-refresh amount, with no count or
     * day.
     */
    public void BalancePay2() {
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        params.addBodyParameter("total_money", payMoney2);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/manual_refresh_post", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("yuepay", responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // Same status handling as BalancePay, with status 100 also opening the
                            // recharge screen.
                            if (bean.getStatus() == 200) {
                                Tmsg(bean.getResult());
                                operaSucc();
                            } else {
                                if(bean.getStatus() == 100){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("yue", yueDaiJq);
                                    bundle.putString("signType", "1");
                                    gotoActivity(RechargeActivity.class,bundle);
                                }
                                Tmsg(bean.getErrmessage());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }
    /**
     * Pays with refresh points. It sends the total point count, the tier count, the counter as day
     * and the mode flag, so the server can tell manual from automatic.
     */
    public void shuaxinPay() {
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();

        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("info_id", payInfo_id);
        params.addBodyParameter("total_point", paySnmum);
        params.addBodyParameter("times",payNum);
        params.addBodyParameter("day",payDay);

        params.addBodyParameter("manual",manual);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/point_refresh_post", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("yuepay", responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // On 200 it shows the result and closes; any other status only shows
                            // the error, with no recharge redirect.
                            if (bean.getStatus() == 200) {
                                Tmsg(bean.getResult());
                                operaSucc();
                            } else {
                                Tmsg(bean.getErrmessage());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }


    /**
     * Requests signed payment parameters for the prepared order and hands them to PayWxActivity.
     * This activity stays open, so its YGPAYRESULT receiver can still close it through operaSucc.
     */
    public void wxPay(String orderSn, String orderAmount, String ordName) {
        HttpUtils httpUtils = new HttpUtils();
        final PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();

        RequestParams params = new RequestParams();
        params.addBodyParameter("order_num", orderSn);
        params.addBodyParameter("order_price", orderAmount);
        params.addBodyParameter("order_name", ordName);

        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.shopapp.example/App/Wealth/WeChat", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("wxpay", responseInfo.result);
                        try {
                            OrderPayBean bean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
                            // Only a 200 reply starts PayWxActivity, passing prepay id, nonce
                            // string, timestamp and sign.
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
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Keeps the four payment buttons mutually exclusive by clearing all of them and then checking
     * the chosen one. readyPay depends on at most one being checked.
     */
    public void rbChange(RadioButton rb_check) {
        rb_alipay.setChecked(false);
        rb_wxpay.setChecked(false);
        rb_yue.setChecked(false);
        rb_shuaxin.setChecked(false);
        rb_check.setChecked(true);
    }

    /**
     * Releases the receiver registered in initView. The null check covers the case where initView
     * never reached the registration.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bcrpayresult != null) {
            unregisterReceiver(bcrpayresult);
        }
    }
}
