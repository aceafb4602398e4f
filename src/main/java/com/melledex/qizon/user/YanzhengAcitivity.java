/*
 * Verifies one phone number by SMS code. getCode asks the server to text a code to the number and
 * keeps the sign it answers with. toCheck then sends num, tel, the typed code and that sign for
 * checking, and finishes the screen on success. num and phone come from the starting intent and
 * are fixed for the screen's life. A 60-second NewTimeCount makes the resend label unclickable
 * while it counts, blocking repeat requests.
 */
package com.melledex.qizon.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.melledex.qizon.bean.Message2Bean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 手机号验证：给资料中的第 num 个号码（"1"-"5"）发短信验证码，校验后该号码标记为已验证。
 */
public class YanzhengAcitivity extends BaseActivity {
	@ZyInjector(id = R.id.tv_phone)
	private TextView tv_phone;
	@ZyInjector(id = R.id.et_code)
	private EditText et_code;
	@ZyInjector(id = R.id.tv_getcode)
	private TextView tv_getcode;
	@ZyInjector(id = R.id.btn_submit)
	private Button btn_submit;
	private String num;
	private String phone;
	/**
	 * Filled from the telCode answer and sent back unchanged with telVerify; each later successful
	 * getCode replaces it.
	 */
	private String sign = "";
	/**
	 * At most one countdown runs: it is replaced on each new code and cancelled in onDestroy.
	 */
	private NewTimeCount time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yanzheng);
		setTitle("手机验证");
		num = getIntent().getStringExtra("num");
		phone = getIntent().getStringExtra("phone");
		tv_phone.setText(phone);
		tv_getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCheck();
			}
		});
	}

	public void getCode() {
		// Only an 11-character number is sent; a 10-digit number is refused here without a
		// request.
		if (phone == null || phone.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", phone);
		HttpUtils http = new HttpUtils();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/telCode", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String arg1) {
				dismissProgress();
				Log.v("getCode", arg1);
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.v("getCode", arg0.result);
				try {
					// A body that does not parse, or that lacks result, throws and falls through
					// to the network toast in the catch.
					Message2Bean bean = new Gson().fromJson(arg0.result, Message2Bean.class);
					if (bean.getStatus() == 200) {
						sign = bean.getResult().getSign();
						Toast.makeText(YanzhengAcitivity.this, "验证码已发送！", Toast.LENGTH_SHORT).show();
						// 60秒后才能重新发送
						if (time != null) {
							time.cancel();
						}
						time = new NewTimeCount(60000, 1000);
						time.start();
					} else {
						Toast.makeText(YanzhengAcitivity.this, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}
			}
		});
	}

	public void toCheck() {
		String code = et_code.getText().toString().trim();
		// Spaces are trimmed first, so a box holding only spaces also counts as empty and sends
		// nothing.
		if ("".equals(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return;
		}
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("num", num);
		params.addBodyParameter("tel", phone);
		params.addBodyParameter("code", code);
		params.addBodyParameter("sign", sign);
		HttpUtils http = new HttpUtils();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/telVerify", params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String arg1) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.e("telVerify", arg0.result);
				try {
					MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
					if (bean.getStatus() == 200) {
						// Here result is read as plain text, unlike the telCode answer, whose
						// result holds the sign.
						WinToast.makeText(mcontext, bean.getResult()).show();
						finish();
					} else {
						WinToast.makeText(mcontext, bean.getErrmessage()).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}
			}
		});
	}

	/**
	 * Counts down 60 s in 1 s ticks. Each tick shows the whole seconds left; for example, 42500 ms
	 * left gives "还剩（42S）". The label becomes clickable again only in onFinish.
	 */
	class NewTimeCount extends CountDownTimer {
		public NewTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tv_getcode.setText("重新发送");
			tv_getcode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_getcode.setText("还剩（" + millisUntilFinished / 1000 + "S）");
			tv_getcode.setClickable(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown so no tick or finish reaches the views of a destroyed activity.
		if (time != null) {
			time.cancel();
		}
	}
}
