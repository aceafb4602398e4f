/*
 * Runs the first step of password recovery: it requests a verification code for a phone number and
 * then checks the code the user types. getCode posts the phone number, shows the server's text,
 * and starts a 60-second countdown that locks the resend label. toCheckPwd posts the phone number
 * and code; on status 200 it replaces this screen with FindPwdNextActivity and passes the number
 * as the "tel" extra. Cookies from the check request are copied into persistent storage and, when
 * UrlUtil.cookieStore is unset, published there for the next screen's request.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class FindPwdActivity extends BaseActivity{
	@ZyInjector(id = R.id.btn_submit)
	private Button btn_submit;
	@ZyInjector(id = R.id.et_tel)
	private EditText et_tel;
	@ZyInjector(id = R.id.et_userno)
	private EditText et_userno;
	@ZyInjector(id = R.id.et_code)
	private EditText et_code;
	@ZyInjector(id = R.id.tv_getcode)
	private TextView tv_getcode;
	private String tel;
	private String userno;
	private String code;
	private NewTimeCount time;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		setTitle("找回密码");
		tv_getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toCheckPwd();
			}
		});
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick writes to tv_getcode after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}
	public void getCode() {
		String tel = et_tel.getText().toString().trim();
		// Exactly 11 characters after trimming pass; any other length shows the toast and sends
		// nothing.
		if (tel.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("tel", tel);
			final HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
			http.configCookieStore(cookieStore);
			String URL = "https://www.app-server.example/App/Pub/findPwd";
			http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					dismissProgress();
					Log.v("getCode", arg1);

				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					dismissProgress();
					Log.v("getCode", arg0.result);
					MessageBean bean = new Gson().fromJson(arg0.result,MessageBean.class);
					if(bean.getStatus()==200){
						// On status 200 the result field is a text message, shown directly as the
						// toast.
						Toast.makeText(FindPwdActivity.this, bean.getResult(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(FindPwdActivity.this, bean.getErrmessage(), Toast.LENGTH_SHORT).show();	
					}
					// 定义 60秒 计时器
					if (time != null) {
						// Cancels a countdown left from an earlier request, otherwise two timers
						// would both rewrite the label.
						time.cancel();
					}
					// The countdown restarts whether or not the status was 200, but not from
					// onFailure.
					time = new NewTimeCount(60000, 1000);
					time.start();
				}
			});
		}
	}


	public void toCheckPwd() {
		final String tel = et_tel.getText().toString().trim();
		String code = et_code.getText().toString().trim();
		if (tel.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if (code == null || "".equals(code)) {
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			// Only tel and code are sent; unlike the dynamic-code login, no sign value is part of
			// this check.
			params.addBodyParameter("tel", tel);
			params.addBodyParameter("code", code);
			final HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
			http.configCookieStore(cookieStore);
			String URL = "https://www.app-server.example/App/Pub/doFindPwd";
			http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					dismissProgress();
					Log.v("getCode", arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					dismissProgress();
					// Cookies are copied before the status check, so this request's session is
					// kept even when verification fails.
					DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
					// Published only when no store exists yet; FindPwdNextActivity attaches this
					// shared store to its own request.
					if (UrlUtil.cookieStore == null) {
						UrlUtil.cookieStore = dh.getCookieStore();
					}
					CookieStore cs = dh.getCookieStore();
					// 获取所有cookie
					List<Cookie> cookies = cs.getCookies();
					// 保存会话信息
					PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
					for (Cookie cookie : cookies) {
						cookieStore.addCookie(cookie);
					}
					Log.v("check", arg0.result);
					MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
					if (bean.getStatus() == 200) {
						// finish() runs before startActivity; the next screen still opens, and
						// going back from it will not return here.
						finish();
						Intent intent = new Intent(FindPwdActivity.this, FindPwdNextActivity.class);
						// tel is the final local read at the top of the method, so the next screen
						// gets the number that was verified even if the field changed while
						// waiting.
						intent.putExtra("tel", tel);
						startActivity(intent);
					} else {
						Toast.makeText(FindPwdActivity.this, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}
	/**
	 * Same countdown as on the dynamic-code screen: ticks show the whole seconds left and lock the
	 * label, and the finish unlocks it with the resend text.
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
			// Integer division truncates, so 59400 ms left shows 59.
			tv_getcode.setText("还剩（" + millisUntilFinished / 1000 + "S）");
			tv_getcode.setClickable(false);
		}
	}
}
