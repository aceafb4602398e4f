/*
 * Wealth-management hub. It shows the account balance and sends the user on to recharge, account
 * history, balance management or a price page. getBalance runs in onResume, so the fields refresh
 * every time the screen comes back to the front. The values it stores in fields are passed in
 * Bundles when the user taps the recharge or balance rows.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.BalanceBean;
import com.melledex.qizon.message.H5DetailActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 财富管理
 */
public class CaifuManageActivity extends BaseActivity implements View.OnClickListener {

	@ZyInjector(click = "onClick",id=R.id.linear_rechargeaccount)
	private LinearLayout linear_rechargeaccount;
	@ZyInjector(click = "onClick",id=R.id.linear_yuemanage)
	private LinearLayout linear_yuemanage;
	@ZyInjector(click = "onClick",id=R.id.linear_fufei)
	private LinearLayout linear_fufei;
	@ZyInjector(click = "onClick",id=R.id.linear_account)
	private LinearLayout linear_account;
	@ZyInjector(id = R.id.tv_yue)
	private TextView tv_yue;
	/**
	 * Both values stay 0 until a successful balance response has been parsed.
	 */
	private int lostOffer,songMoney;
	/**
	 * The empty default means a tap before any response passes "" as the balance instead of null.
	 */
	private String balance="";

	@Override
	protected void onResume() {
		super.onResume();
		// onResume runs after onCreate, so the injected tv_yue already exists by the time the
		// callback writes to it.
		getBalance();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_caifumanage);
		setTitle("财富管理");
	}
	@Override
	public void onClick(View v) {
		// A new Bundle is built on every click. The account-history row opens its screen without
		// one.
		Bundle bundle=new Bundle();
		switch (v.getId()) {
		// 充值
		case R.id.linear_rechargeaccount:
			bundle.putString("yue", balance);
			bundle.putString("signType","1");
			gotoActivity(RechargeActivity.class,bundle);
			break;
			//账户流水
		case R.id.linear_account:
			gotoActivity(AccountListActivity.class);
			break;
			//余额管理
		case R.id.linear_yuemanage:
			bundle.putString("yue", balance);
			bundle.putInt("song", songMoney);
			bundle.putInt("lostOffer", lostOffer);
			gotoActivity(YueManageActivity.class,bundle);
			break;
			//付费价格
		case R.id.linear_fufei:
			bundle.putString("title", "付费价格信息");
			// The price row opens the generic web page screen with a title and a URL, instead of
			// opening FufeiActivity.
			bundle.putString("url", UrlUtil.fufeiPath);
			gotoActivity(H5DetailActivity.class,bundle);
			break;
		default:
			break;
		}
	}

	public void getBalance() {
		showProgress();
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
		http.configCookieStore(cookieStore);
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		http.send(HttpRequest.HttpMethod.POST, "https://www.wealth-app.example/App/Wealth/AccountBalance", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("balance", arg0.result);
						dismissProgress();
						try {
							BalanceBean bb = new Gson().fromJson(arg0.result, BalanceBean.class);
							// Only status 200 updates the fields. Any other status shows the
							// server's error string and keeps the previous values.
							if (200 == bb.getStatus()) {
								BalanceBean.ResultBean result = bb.getResult();
								lostOffer = result.getResume();
								songMoney = result.getVoucher();
								// A null balance is stored as "", so the label reads "余额：元" and
								// the Bundles never carry null.
								balance=result.getBalance()==null?"":result.getBalance();
								tv_yue.setText("余额：" +balance+ "元");
							} else {// 错误处理
								WinToast.makeText(mcontext, bb.getErrstring()).show();
							}
						} catch (Exception e) {
							// A malformed body is only logged. The progress dialog was already
							// dismissed above.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On network failure the previous balance, voucher and resume values stay
						// as they were.
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}
				});
	}

}
