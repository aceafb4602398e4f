/*
 * Runs the second step of password recovery: it collects the new password twice and posts it with
 * the phone number passed in the "tel" extra. The request reuses UrlUtil.cookieStore when it is
 * set, so cookies gathered by earlier steps go out with it. Afterwards the client's cookies are
 * again copied into persistent storage. Status 200 shows the server's result text and closes the
 * screen; other statuses pass the server's errmessage to Tmsg.
 */
package com.melledex.qizon.login;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class FindPwdNextActivity extends BaseActivity{
	@ZyInjector(id = R.id.et_pwd)
	private EditText et_pwd;
	@ZyInjector(id = R.id.et_repwd)
	private EditText et_repwd;
	@ZyInjector(id = R.id.btn_submit)
	private Button btn_submit;
	private String tel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwdnext);
		setTitle("找回密码");
		
		// tel is read once from the intent here and reused for every submit.
		tel = getIntent().getStringExtra("tel");
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				changePwd();
			}
		});
	}
	
	public void changePwd() {
		String pwd = et_pwd.getText().toString().trim();
		String repwd = et_repwd.getText().toString().trim();
		// Checks run in order (empty password, empty repeat, mismatch), and the first failure
		// shows its toast and returns; for example "abc" against "abd" reaches the mismatch toast.
		if(pwd.equals("")){
			Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}else if(repwd.equals("")){
			Toast.makeText(getApplicationContext(), "请再次输入新密码", Toast.LENGTH_SHORT).show();
			return;
		}else if(!pwd.equals(repwd)){
			Toast.makeText(getApplicationContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}else{
			showProgress();
			RequestParams params = new RequestParams();
			params.addBodyParameter("tel", tel);
			params.addBodyParameter("pwd", pwd);		
			params.addBodyParameter("repwd", repwd);		
			final HttpUtils http = new HttpUtils();
			// 获取登陆会话
			if (UrlUtil.cookieStore != null) {
				// Attaches the same store object the earlier recovery or login client filled,
				// rather than building a new PersistentCookieStore.
				http.configCookieStore(UrlUtil.cookieStore);
			}
			String URL = "https://www.app-server.example/App/Pub/setPwd";
			http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException error, String arg1) {
					dismissProgress();
					Log.e("checkLoginMember", arg1);
					// A transport failure is shown to the user here, not only logged.
					Toast.makeText(getApplicationContext(), "网络异常，密码修改失败，请重试", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					dismissProgress();
					DefaultHttpClient dh = (DefaultHttpClient) http.getHttpClient();
					// The store is published only when none exists, the same rule the other
					// screens follow.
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
					Log.e("checkLoginMember", arg0.result);
					// Parsing and the status branch are guarded, so an unreadable reply shows the
					// server-error toast.
					try {
						MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
						if (bean.getStatus() == 200) {
							// On success getResult() holds the server's message text, shown before
							// the screen closes.
							WinToast.makeText(getApplicationContext(), bean.getResult()).show();
							finish();
						} else {
							Tmsg(bean.getErrmessage());
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getApplicationContext(), "服务器返回异常，请稍后重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
		
		
	}
}
