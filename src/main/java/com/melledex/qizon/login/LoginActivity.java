/*
 * Logs a user in with phone and password. toLogin checks the input, then posts both through an
 * HttpUtils configured with a persistent cookie store. On status 200 it copies the client's
 * cookies into a persistent store, sets UrlUtil.cookieStore if unset, writes the user fields to
 * shared preferences and the chat token to SharePreferencesUtils, then finishes. Every failure
 * path only toasts and leaves the screen open.
 */
package com.melledex.qizon.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.SharePreferencesUtils;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 登录：手机号+密码登录，另有动态码登录和找回密码入口。
 * On success the session cookies and the user prefs are kept, and the screen closes back to its
 * caller. activity is the open login screen, which DtmLoginActivity closes after its own login.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	public static Activity activity;

	@ZyInjector(id = R.id.et_tel)
	private EditText et_tel;
	@ZyInjector(id = R.id.et_pwd)
	private EditText et_pwd;
	@ZyInjector(click = "onClick", id = R.id.btn_login)
	private Button btn_login;
	@ZyInjector(click = "onClick", id = R.id.tv_dtmlogin)
	private TextView tv_dtmlogin;
	@ZyInjector(click = "onClick", id = R.id.tv_findpwd)
	private TextView tv_findpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_pwd);
		setTitle("登录");
		activity = this;
	}

	@Override
	protected void onDestroy() {
		// Cleared only when it still points at this instance, so a newer login screen that
		// replaced it keeps its reference.
		if (activity == this) {
			activity = null;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_login:
				toLogin();
				break;
			case R.id.tv_dtmlogin:
				startActivity(new Intent(this, DtmLoginActivity.class));
				break;
			case R.id.tv_findpwd:
				startActivity(new Intent(this, FindPwdActivity.class));
				break;
			default:
				break;
		}
	}

	public void toLogin() {
		final String tel = et_tel.getText().toString().trim();
		// The password is trimmed before the empty check, so spaces alone count as empty and edge
		// spaces are never sent.
		String pwd = et_pwd.getText().toString().trim();
		// Only the trimmed length is checked, so any 11 characters pass here. A 10- or
		// 12-character entry stops with the phone toast.
		if (tel.length() != 11) {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		} else if ("".equals(pwd)) {
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("tel", tel);
			params.addBodyParameter("pwd", pwd);
			final HttpUtils http = new HttpUtils();
			// The store is configured before send, so cookies set by the login response land in
			// this client.
			PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
			http.configCookieStore(cookieStore);
			String URL = "https://www.app-server.example/App/User/login";
			http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					dismissProgress();
					Log.v("login", arg1);
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					dismissProgress();
					Log.e("login", arg0.result);
					try {
						LoginBean bean = new Gson().fromJson(arg0.result, LoginBean.class);
						if (bean.getStatus() == 200) {
							LoginBean.LoginResult result = bean.getResult();
							// A 200 without a result is thrown, so the catch shows the failure
							// toast and nothing is saved.
							if (result == null) {
								throw new IllegalStateException("missing login result");
							}
							DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
							// The shared UrlUtil store is only set the first time, and later
							// logins leave the earlier reference.
							if (UrlUtil.cookieStore == null) {
								UrlUtil.cookieStore = dh.getCookieStore();
							}
							CookieStore cs = dh.getCookieStore();
							// 保存会话信息
							List<Cookie> cookies = cs.getCookies();
							// Copies each cookie the client holds after the response into a
							// persistent store built on the application context.
							PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
							for (Cookie cookie : cookies) {
								cookieStore.addCookie(cookie);
							}
							// Each field is written under a fixed key, and ProtectActivity reads
							// "tel" back to show the bound number.
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "uid", result.getUid());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "ID", result.getID());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "tel", result.getTel());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "name", result.getName());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "nicheng", result.getNicheng());
							SharePreferenceUtil.setSharedStringData(getApplicationContext(), "registtime", result.getRq());
							// The chat token the detail screens read for private messages.
							SharePreferencesUtils.put("rongyunToken", result.getToken() == null ? "" : result.getToken());
							WinToast.makeText(getApplicationContext(), "登录成功").show();
							// finish returns to whichever screen opened login, and no activity
							// result is set.
							finish();
						} else {
							// Failure statuses here show errmessage, not errstring.
							WinToast.makeText(getApplicationContext(), bean.getErrmessage()).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						WinToast.makeText(getApplicationContext(), "登录失败，请重试！").show();
					}
				}
			});
		}
	}
}
