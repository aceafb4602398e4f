/*
 * Signs a user in with a phone number and a dynamic code from the server. Tapping the code label
 * posts the phone number and keeps the sign value the reply returns; the submit button posts the
 * phone number, the typed code and that sign. A successful login copies the HTTP client's cookies
 * into persistent storage and publishes the client's cookie store through UrlUtil when none is set
 * yet. It also saves the user's profile fields in shared preferences and closes this screen and
 * any open LoginActivity. After each code reply, an inner countdown locks the code label for 60
 * seconds.
 */
package com.melledex.qizon.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.Message2Bean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class DtmLoginActivity extends BaseActivity{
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
	/**
	 * Server-issued token from the latest successful code request; it stays empty until one
	 * succeeds and is sent back unchanged with the login request.
	 */
	String  sign="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dtm_login);
		setTitle("动态码登录");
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

	/**
	 * Validates the phone field, then posts it to the code-request endpoint; the progress dialog
	 * opened here is dismissed in both callback branches.
	 */
	public void getCode() {
		String tel = et_tel.getText().toString().trim();
		// Only the length is checked after trimming, so exactly 11 characters pass; a 10-character
		// entry shows the toast and sends nothing.
		if (tel.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("tel", tel);
			final HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
			http.configCookieStore(cookieStore);
			String URL = "https://www.app-server.example/App/Pub/DynamicCodeGet";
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
					Message2Bean bean = new Gson().fromJson(arg0.result,Message2Bean.class);
					// Status 200 is the only success value; any other status shows the server's
					// errmessage instead of storing a sign.
					if(bean.getStatus()==200){
						sign = bean.getResult().getSign();
						Toast.makeText(DtmLoginActivity.this, "动态码已发送！", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(DtmLoginActivity.this, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
					}
					// 定义 60秒 计时器
					if (time != null) {
						// Cancels a countdown left from an earlier request first, otherwise two
						// timers would both rewrite the label.
						time.cancel();
					}
					// The countdown restarts whether or not the status was 200, but not from
					// onFailure; 60000 ms with 1000 ms steps gives about one label update per
					// second.
					time = new NewTimeCount(60000, 1000);
					time.start();
				}
			});
		}
	}

	/**
	 * Validates phone and code, then posts tel, code and the stored sign to the login endpoint;
	 * the result arrives in the callback below.
	 */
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
			params.addBodyParameter("tel", tel);
			params.addBodyParameter("code", code);
			params.addBodyParameter("sign", sign);
			final HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
			http.configCookieStore(cookieStore);
			String URL = "https://www.app-server.example/App/Pub/DynamicCodeLoad";
			http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					dismissProgress();
					Log.v("getCode", arg1);
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					dismissProgress();
					Log.e("checkLoginMember", arg0.result);
					// Parsing, the client cast and the preference writes all sit inside the try,
					// so malformed JSON or any other exception ends in the generic failure toast.
					try {
						LoginBean bean = new Gson().fromJson(arg0.result, LoginBean.class);
						if (bean.getStatus() == 200) {
							DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
							// UrlUtil.cookieStore is set only the first time; a later login leaves
							// the earlier store in place, while its cookies still reach the
							// persistent store below.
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
							// Profile fields are saved under fixed keys; note that the key
							// registtime holds the value of getRq().
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "uid", bean.getResult().getUid());	
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "ID", bean.getResult().getID());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "tel", bean.getResult().getTel());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "name", bean.getResult().getName());	
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "nicheng", bean.getResult().getNicheng());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "registtime", bean.getResult().getRq());
							WinToast.makeText(getApplicationContext(), "登录成功").show();
							// LoginActivity.activity is a static reference; finishing it along
							// with this screen takes the user past both login screens at once.
							if (LoginActivity.activity != null) {
								LoginActivity.activity.finish();
							}
							finish();
						} else {
							WinToast.makeText(getApplicationContext(), bean.getErrmessage()).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						WinToast.makeText(getApplicationContext(), "登录失败，请重试").show();
					}
				}
			});
		}
	}
	@Override
	protected void onDestroy() {
		// Stops the countdown so no tick writes to tv_getcode after the screen is destroyed.
		if (time != null) {
			time.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Drives the resend label: each tick shows the whole seconds left and keeps the label
	 * unclickable, and the finish restores the resend text and makes it clickable again.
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
