/*
 * Lets the user bid to raise the ranking of one posted message, then pay for that bid. The message
 * arrives in the "message" intent extra. initView reads its IDs, then getPayPrice loads the
 * balance, period and starting amount, while getPaiming fetches the rank the current amount would
 * reach. The minus and plus images change the amount and query the rank again. Pressing btn_opera
 * runs readyPay, which creates an order and passes it to PayDemoActivity, wxPay or BalancePay
 * depending on which radio button is checked. Success, from a balance payment or from a
 * "YGPAYRESULT" broadcast with resulttype 0, ends in operaSucc.
 */
package com.melledex.qizon.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.OrderPayBean;
import com.melledex.qizon.bean.TopJingjia2Bean;
import com.melledex.qizon.bean.TopJingjiaBean;
import com.melledex.qizon.bean.UserMessageInfoBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.weixinpay.PayWxActivity;

public class MessJingjiaActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(click="onClick",id = R.id.btn_opera)
	Button btn_opera;
	@ZyInjector(click="onClick",id = R.id.maxImg)
	private ImageView maxImg;
	
	@ZyInjector(click="onClick",id = R.id.minImg)
	private ImageView minImg;
	/**
	 * Taps on each payment row or radio button go through rbChange, which leaves only the tapped
	 * option checked.
	 */
	@ZyInjector(click="onClick",id = R.id.linear_alipay)//支付宝支付
	private LinearLayout linear_alipay;
	@ZyInjector(click="onClick",id = R.id.linear_wxpay)//微信支付
	private LinearLayout linear_wxpay;
	@ZyInjector(click="onClick",id = R.id.rb_alipay)//支付宝支付
	private RadioButton rb_alipay;
	@ZyInjector(click="onClick",id = R.id.rb_weixin)//微信支付
	private RadioButton rb_wxpay;
	@ZyInjector(click="onClick",id = R.id.linear_yuepay)//余额支付
	LinearLayout linear_yue;
	@ZyInjector(click="onClick",id = R.id.rb_yue)//余额支付
	private RadioButton rb_yue;

	@ZyInjector(id = R.id.paixu)
	TextView paixu;
	@ZyInjector(id = R.id.tv_messname)
	TextView tv_messname;
	@ZyInjector(id = R.id.number)
	TextView numberText;
	@ZyInjector(id = R.id.tv_messtishi)
	TextView tv_messtishi;
	@ZyInjector(id = R.id.timeText2)
	TextView timeText2;
	@ZyInjector(id = R.id.timeText1)
	TextView timeText1;
	@ZyInjector(id = R.id.subPrice)
	TextView subPrice;
	@ZyInjector(id = R.id.tv_lostmoney)
	TextView tv_lostmoney;
	
	/**
	 * Bid amount, sent as "amount" in every server call that carries it. It starts at 1, is
	 * replaced by the server's sign value in getPayPrice, and is changed by the plus and minus
	 * images; the minus button never takes it below 1.
	 */
	int number = 1;
	private String tishi;
	/**
	 * The message being bid on, which the intent must supply; initView copies its fields into the
	 * strings below, turning null into empty text.
	 */
	private UserMessageInfoBean.MessageList messageBean;
	private String phones = "";
	/**
	 * Bid period from the pricing response, sent as "day"; it stays empty until getPayPrice
	 * succeeds.
	 */
	private String payDay = "";
	private String payInfo_id = "";
	private String payInfo_Name = "";
	private String type;
	private String class2 = "";
	/**
	 * Balance text from getPayPrice. It is shown on screen and passed to RechargeActivity when a
	 * balance payment is refused for low funds, and it is empty until loaded.
	 */
	String balance = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_messtoporrefush2);
		initView();
	}

	@SuppressWarnings("deprecation")
	public void initView() {
		tishi = "温馨提示："+"招聘竞价、生活服务认证商家竞价5元起";
		// The balance payment row is made visible here, so all three payment options are offered.
		linear_yue.setVisibility(View.VISIBLE);

		// A missing "message" extra leaves messageBean null and the next line throws, so callers
		// must supply it.
		messageBean = (UserMessageInfoBean.MessageList) getIntent().getSerializableExtra("message");
		String messname = messageBean.getTopic() == null ? "" : messageBean.getTopic();

		payInfo_id =   messageBean.getID() == null ? "" : messageBean.getID();
		payInfo_Name =   messageBean.getClass1_name() == null ? "" : messageBean.getClass1_name();
		type =   messageBean.getClass1() == null ? "" : messageBean.getClass1();
		class2 =   messageBean.getClass2() == null ? "" : messageBean.getClass2();
		tv_messname.setText(messname);
		setTitle("信息竞价");
		tv_messtishi.setText(tishi);

		// Result code 0 counts as success; any other value, including the -1 default when the
		// extra is absent, shows the broadcast's msg text.
		bcrpayresult = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				//得到广播中的支付结果，失败时提示
				int resuttype=arg1.getIntExtra("resulttype", -1);
				String msg=arg1.getStringExtra("msg");
				if(resuttype==0){
					operaSucc();
				}else{
					WinToast.toast(mcontext, msg);
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("YGPAYRESULT");
		// Registered for the activity's whole life and released in onDestroy.
		registerReceiver(bcrpayresult, filter);
		// Both requests run at once, so the first rank query goes out with number still 1, before
		// the pricing response can replace it.
		getPayPrice();
		getPaiming();//附加查看当前排名
	}

	//成功返回跳转
	public void operaSucc(){
		// Returns result code 111 with flag "ok" to the screen that started this one for a result,
		// then closes.
		Intent intent = new Intent();
		intent.putExtra("flag", "ok");
		setResult(111, intent);
		finish();
	}

	/**
	 * Description:获取当前排名
	 */
	public void getPaiming(){
		// Each call builds its own client and posts the message ID, both class values and the
		// current amount. Status 200 shows the returned rank, or "1" when the rank is null; any
		// other status shows the server's error text.
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookie = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookie);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("info_id", payInfo_id);
		params.addBodyParameter("Class1", type);
		params.addBodyParameter("class2", class2);
		params.addBodyParameter("amount", number + "");
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Wealth/bidding_sort", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				String result = responseInfo.result;
				try {
					TopJingjia2Bean bean = new Gson().fromJson(result, TopJingjia2Bean.class);
					if (bean.getStatus() == 200) {
						paixu.setText(bean.getResult()==null?"1":bean.getResult());
					} else {
						WinToast.makeText(mcontext, bean.getErrstring()).show();
					}
				} catch (Exception e) {
					// A parse failure is only logged, so the previous rank stays on screen.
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
	 * Description:获取余额以及支付价格信息
	 */
	public void getPayPrice(){
		// Posts the stored uid and the message ID. A 200 response fills in the balance, the period
		// in both time views, and the starting amount, which becomes number and is shown in both
		// the count and the price views.
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookie = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookie);
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("info_id", payInfo_id);
		http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Wealth/bidding", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				String result = responseInfo.result;
				try {
					TopJingjiaBean bean = new Gson().fromJson(result, TopJingjiaBean.class);
					if (bean.getStatus() == 200) {
						TopJingjiaBean.ResultBean resultBean = bean.getResult();
						balance = resultBean.getBalance().getBalance() == null ? "" : resultBean.getBalance().getBalance();
						tv_lostmoney.setText("当前余额："+balance+"元");
						String timeP = resultBean.getTime()==null?"":resultBean.getTime();
						timeText1.setText(timeP);
						timeText2.setText(timeP);
						// A null sign starts the bid at 1; for example, sign "5" sets number to 5
						// and shows "5" twice. A value that is not a whole number makes parseInt
						// throw, the catch below logs it, and payDay is then left unset.
						String signN = resultBean.getSign()==null?"1":resultBean.getSign();
						number = Integer.parseInt(signN);
						numberText.setText(signN);
						subPrice.setText(signN);
						// Unlike timeP above, payDay takes the raw time, so a null time stays null
						// here.
						payDay = resultBean.getTime();
					} else {
						WinToast.makeText(mcontext, bean.getErrstring()).show();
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

	@Override
	public void onClick(View view){
		switch (view.getId()) {
		case R.id.btn_opera:
			readyPay();
			break;
		case R.id.minImg:
			// The amount is reread from the shown text before it changes, so it follows whatever
			// was last displayed. For example, "3" becomes 2 and a new rank query is sent, while
			// "1" is left as it is.
			number = Integer.parseInt(numberText.getText().toString());
			if(number>1){
				--number;
				numberText.setText(""+number);
				subPrice.setText(""+number);
				getPaiming();
			}
			break;
		case R.id.maxImg:
			// The plus button has no upper bound; each press adds 1 and queries the rank again.
			number = Integer.parseInt(numberText.getText().toString());
			++number;
			numberText.setText(""+number);
			subPrice.setText(""+number);
			getPaiming();
			break;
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
		}
	}

	/**
	 * 准备支付
	 */
	public void readyPay() {
		// Asks the server to create an order for the current amount, period and class name, then
		// picks the payment route from the radio buttons. rb_alipay sends it to PayDemoActivity
		// and rb_wxpay to wxPay; otherwise it goes to BalancePay, which also happens when no
		// option is checked.
		HttpUtils httpUtils = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		httpUtils.configCookieStore(cookieStore);
		showProgress();
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("info_id", payInfo_id);
		params.addBodyParameter("amount", "" + number);
		params.addBodyParameter("class_name", payInfo_Name);
		params.addBodyParameter("day", payDay);
		params.addBodyParameter("mobile", phones);
		params.addBodyParameter("key", "bidding");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Wealth/PrepareForInfoPay", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				Log.e("rechargeReady", responseInfo.result);
				try {
					OrderPayBean orderBean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
					// A non-200 status is dropped without any message to the user.
					if (orderBean.getStatus() == 200) {
						OrderPayBean.Order order = orderBean.getResult();
						String orderSn = order.getOrder_num()==null?"":order.getOrder_num();
						String orderAmount = order.getOrder_price()==null?"":order.getOrder_price();
						String ordName = order.getOrder_name()==null?"":order.getOrder_name();
						if (rb_alipay.isChecked()) {
							Intent intent = new Intent(mcontext, com.alipay.PayDemoActivity.class);
							intent.putExtra("orderName", ordName);
							intent.putExtra("ordersNo", orderSn);
							intent.putExtra("oderZmoney", orderAmount);
							intent.putExtra("notify", "https://www.portal.example/App/Wealth/notify");
							startActivity(intent);
							// This screen closes once PayDemoActivity starts, so its receiver is
							// unregistered and a later "YGPAYRESULT" broadcast is not handled
							// here.
							finish();
						} else if (rb_wxpay.isChecked()) {
							// This route keeps the activity open, so its receiver stays registered
							// for a result broadcast.
							wxPay(orderSn, orderAmount, ordName);
						} else {
							//余额支付
							BalancePay();
						}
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

	/**
	 * 余额支付
	 */
	public void BalancePay(){
		// Sends the same fields as readyPay, but with an empty mobile, to the balance endpoint.
		// Status 200 shows the server's text and finishes through operaSucc. Status 100 opens
		// RechargeActivity with the known balance and signType "1", then shows the error text; any
		// other status only shows the error text.
		HttpUtils httpUtils = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		httpUtils.configCookieStore(cookieStore);
		showProgress();
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("info_id", payInfo_id);
		params.addBodyParameter("amount", "" + number);
		params.addBodyParameter("class_name", payInfo_Name);
		params.addBodyParameter("day", payDay);
		params.addBodyParameter("mobile", "");
		params.addBodyParameter("key", "bidding");
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Wealth/BalancePay", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				Log.e("yuepay", responseInfo.result);
				try {
					//支付结果返回
					MessageBean messageBean = new Gson().fromJson(responseInfo.result, MessageBean.class);
					if (messageBean.getStatus() == 200) {
						Tmsg(messageBean.getResult());
						operaSucc();
					}else{
						//如果余额不足
						if(messageBean.getStatus() == 100){
							Bundle bundle = new Bundle();
							bundle.putString("yue", balance);
							bundle.putString("signType", "1");
							gotoActivity(RechargeActivity.class, bundle);
						}
						Tmsg(messageBean.getErrmessage());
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
	
	// 微信支付
	public void wxPay(String orderSn, String orderAmount, String ordName) {
		// Posts the order number, price and name that readyPay received. On status 200, the
		// returned prepay id, nonce, timestamp and sign are passed to PayWxActivity; other
		// statuses are ignored.
		HttpUtils httpUtils = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		httpUtils.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("order_num", orderSn);
		params.addBodyParameter("order_price", orderAmount);
		params.addBodyParameter("order_name", ordName);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Wealth/WeChat", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				Log.e("wxpay", responseInfo.result);
				try {
					OrderPayBean orderBean = new Gson().fromJson(responseInfo.result, OrderPayBean.class);
					if (orderBean.getStatus() == 200) {
						Intent intent = new Intent();
						intent.setClass(mcontext,PayWxActivity.class);
						intent.putExtra("prepay_id", orderBean.getResult().getPrepayid());
						intent.putExtra("noncestr", orderBean.getResult().getNoncestr());
						intent.putExtra("timestamp", orderBean.getResult().getTimestamp());
						intent.putExtra("sign", orderBean.getResult().getSign());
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
	
	/**
	 * 选择具体支付类别，修改选中状态
	 */
	public void rbChange(RadioButton rb_check) {
		// Clearing all three before checking the chosen one leaves exactly one payment option
		// checked after any call.
		rb_alipay.setChecked(false);
		rb_wxpay.setChecked(false);
		rb_yue.setChecked(false);
		rb_check.setChecked(true);
	}
	
	BroadcastReceiver bcrpayresult;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver was registered in initView, and this call pairs with that registration.
		if(bcrpayresult!=null){
			unregisterReceiver(bcrpayresult);
		}
	}
}
