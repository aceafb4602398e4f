/*
 * Lets the user top up an account balance: the typed amount is posted to the server to create an
 * order, and the returned order is paid either through the Alipay screen or through a second
 * request that fetches WeChat payment parameters for the WeChat screen. rbChange keeps the two
 * channel radio buttons exclusive, and whichever is checked when the order response arrives
 * decides the channel. A YGPAYRESULT broadcast, registered in onCreate and unregistered in
 * onDestroy, carries the payment outcome back; a result type of 0 returns code 111 and closes the
 * screen.
 */
package com.melledex.qizon.caifu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OrderPayBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.weixinpay.PayWxActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity implements View.OnClickListener{

	@ZyInjector(id = R.id.tv_yue)
	private TextView tv_yue;
	
	@ZyInjector(id = R.id.tv_lostmoney)
	private TextView tv_lostmoney;
	
	@ZyInjector(id = R.id.et_rechargemoney)
	private EditText et_rechargemoney;
	
	@ZyInjector(id = R.id.rb_alipay,click = "onClick")
	private RadioButton rb_alipay;
	
	@ZyInjector(id = R.id.linear_alipay,click = "onClick")
	private LinearLayout linear_alipay;
	
	@ZyInjector(id = R.id.rb_weixin,click = "onClick")
	private RadioButton rb_wxpay;
	
	@ZyInjector(id = R.id.linear_wxpay,click = "onClick")
	private LinearLayout linear_wxpay;
	
	@ZyInjector(id = R.id.linear_yuepay)
	private LinearLayout linear_yuepay;
	
	
	@ZyInjector(id = R.id.btn_chongzhi,click = "onClick")
	private Button btn_chongzhi;
	/**
	 * 余额
	 */
	private String balance;
	
	/**
	 * Replaced in onCreate by the signType extra and sent as the sign body parameter of the order
	 * request; getStringExtra gives null if the extra is absent.
	 */
	private String signType = "";
	
	/**
	 * 支付结果广播
	 */
	BroadcastReceiver bcrpayresult;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		setTitle("账户充值");
		
		// Paying from the balance is hidden here, so only the Alipay and WeChat rows are offered.
		linear_yuepay.setVisibility(View.GONE);

		balance = getIntent().getStringExtra("yue");
		signType = getIntent().getStringExtra("signType");
		tv_yue.setText("￥"+balance);
		tv_lostmoney.setText("当前余额："+balance+"元");
		
		bcrpayresult = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A missing resulttype reads as -1, so such a broadcast counts as a failure and
				// its msg is toasted.
				int resuttype = intent.getIntExtra("resulttype", -1);
				String msg = intent.getStringExtra("msg");
				if(resuttype == 0){
					//成功
					isOk();
				}
				else{
					//失败
					WinToast.toast(mcontext, msg);
				}
			}
		};
		// The receiver stays registered until onDestroy, so a result broadcast is handled even
		// while a payment screen is in front.
		IntentFilter ift = new IntentFilter();
		ift.addAction("YGPAYRESULT");
		registerReceiver(bcrpayresult, ift);
	}
	
	/**
	 * 支付成功，返回结果并关闭页面
	 */
	public void isOk(){
		// If the caller started this screen for a result, it receives code 111 with flag "ok".
		Intent intent = new Intent();
		intent.putExtra("flag", "ok");
		setResult(111, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// The row and its radio button both route to the same rbChange call, so tapping either
		// selects that channel.
		switch (v.getId()) {
		case R.id.linear_alipay:
			rbChange(rb_alipay);
			break;
		case R.id.rb_alipay:
			rbChange(rb_alipay);
			break;
		case R.id.rb_weixin:
			rbChange(rb_wxpay);
			break;
		case R.id.linear_wxpay:
			rbChange(rb_wxpay);
			break;
		case R.id.btn_chongzhi:
			String money = et_rechargemoney.getText().toString();
			// Only an empty field is caught here; any other text, such as "0", is sent as typed
			// and left for the server to judge.
			if(money.equals("")){
				WinToast.makeText(mcontext, "请输入充值金额").show();
				return;
			}
			readyPay(money);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 充值下单
	 */
	public void readyPay(String money){
		HttpUtils http = new HttpUtils();
		// Attaching a cookie store built on the application context lets this request share
		// cookies kept by that store.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext()); 
		http.configCookieStore(cookieStore);
		// Both callbacks dismiss this progress before doing anything else, so it never stays up
		// after the request ends.
		showProgress();
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("sign", signType);
		params.addBodyParameter("amount", money);
		// The send is asynchronous; the callbacks run later, after this method has returned.
		http.send(HttpRequest.HttpMethod.POST, 
				"https://www.payhost.example/App/Wealth/PrepareForPay",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						Log.e("rechargeReady", response.result);
						try {
							Gson gson = new Gson();
							OrderPayBean bean = gson.fromJson(response.result, OrderPayBean.class);
							// Any status other than 200 ends here with nothing shown to the user.
							if(bean.getStatus() == 200){
								OrderPayBean.Order result = bean.getResult();
								// Null fields become empty strings, so neither the intent extras
								// nor the WeChat body parameters carry null.
								String orderNo = "";
								if(result.getOrder_num() == null){
									orderNo = "";
								}
								else{
									orderNo = result.getOrder_num();
								}
								
								String amount = "";
								if(result.getOrder_price() == null){
									amount = "";
								}
								else{
									amount = result.getOrder_price();
								}
								
								String orderName = "";
								if(result.getOrder_name() == null){
									orderName = "";
								}
								else{
									orderName = result.getOrder_name();
								}
								
								// The channel is read at response time: anything but Alipay
								// checked, including neither button checked, takes the WeChat
								// path.
								if(rb_alipay.isChecked()){
									//支付宝
									Intent intent = new Intent(mcontext, PayDemoActivity.class);
									intent.putExtra("orderName", orderName);
									intent.putExtra("ordersNo", orderNo);
									intent.putExtra("oderZmoney", amount);
									// 支付回调地址
									intent.putExtra("notify",
											"https://www.payhost.example/App/Wealth/notify");
									RechargeActivity.this.startActivity(intent);
								}
								else{
									//微信支付
									wxPay(orderNo, amount,orderName);
								}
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
	 * 收到事件后关闭页面
	 * @param event
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
		// ThreadMode.MAIN delivers the event on the main thread, so finish can be called directly.
		finish();
	}
	
	/**
	 * @param orderSn 订单号码
	 * @param orderAmount 订单金额
	 * @param ordName  订单商品名称
	 * 微信支付
	 */
	public void wxPay(String orderSn,String orderAmount,String ordName) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext()); 
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		// The three order fields from the PrepareForPay response are echoed back so the server can
		// build the WeChat prepay data.
		params.addBodyParameter("order_num", orderSn);
		params.addBodyParameter("order_price", orderAmount);
		params.addBodyParameter("order_name", ordName);
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.payhost.example/App/Wealth/WeChat", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("wxpay", response.result);
				try {
					Gson gson = new Gson();
					OrderPayBean bean = gson.fromJson(response.result, OrderPayBean.class);
					// On status 200 the four returned signing fields go to PayWxActivity; the
					// payment outcome is then reported only through the result broadcast handled
					// in onCreate.
					if(bean.getStatus() == 200){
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

	public void rbChange(RadioButton rb_check) {
		// Clearing both before checking the argument leaves exactly one checked; for example,
		// rbChange(rb_wxpay) unchecks Alipay even if it was selected.
		rb_alipay.setChecked(false);
		rb_wxpay.setChecked(false);
		rb_check.setChecked(true);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check keeps unregisterReceiver from being called when onCreate never reached
		// the registration.
		if(bcrpayresult != null){
			unregisterReceiver(bcrpayresult);
		}
	}
}
