/*
 * Shows a merchant panel in two parts. It loads a list of ShopBean results for the uid saved in
 * shared preferences and shows it through ShopAdapter. It also lets the user post an 8-character
 * code for checking. Both requests send the uid with the persisted cookie store. A successful
 * check clears the input and loads the list again.
 */
package com.melledex.qizon.user;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ShopAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ShopBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class ShangHuActivity extends BaseActivity implements View.OnClickListener{
	@ZyInjector(id = R.id.tv_yanzheng, click = "onClick")
	private TextView tv_yanzheng;
	
	@ZyInjector(id = R.id.et_code)
	private EditText et_code;
	
	@ZyInjector(id = R.id.pull_list)
	private PullToRefreshListView listView;
	
	/**
	 * The adapter's backing list. getList replaces its contents in place, so the adapter keeps
	 * working on the same object.
	 */
	private List<ShopBean.ResultBean> list=new ArrayList<ShopBean.ResultBean>();
	private ShopAdapter adapter;
	
	private int page=1;
	private int pageNum=20;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_shop);
		setTitle("商户面板");
		initView();
		getList();
	}

	public void initView(){
		adapter=new ShopAdapter(mcontext, list);
		listView.setAdapter(adapter);
		// Keeps the soft keyboard hidden when the screen opens, even though et_code is on it.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				// Pull-to-refresh is turned off, so the list loads only at creation and after a
				// successful code check.
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_yanzheng:
			String code=et_code.getText().toString();
			// Empty input is caught first, then any length other than 8 characters. For example,
			// "1234567" gets the second message. Only the length is checked, not the characters.
			if(code.equals("")){
				WinToast.makeText(mcontext, "请输入商家验证码").show();
			}else if(code.length()!=8){
				WinToast.makeText(mcontext, "请输入8位数验证码").show();
			}else{
				Validate(code);
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Requests BVerify with the stored uid. A network failure or bad reply shows a retry message.
	 */
	public void getList() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				mcontext.getApplicationContext());
		http.configCookieStore(cookieStore);
		String uid=SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid",uid);
		String urlPath = "User/BVerify";
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.site.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("shoplist", arg1);
						dismissProgress();
						listView.onRefreshComplete();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.e("shoplist", responseInfo.result);
						dismissProgress();
						listView.onRefreshComplete();
						try {
							ShopBean dataBean = new Gson().fromJson(
									responseInfo.result, ShopBean.class);
							if (dataBean.getStatus() == 200) {
									// Clearing before adding avoids duplicate rows on reload. Any
									// status other than 200 keeps the old rows.
									list.clear();
									list.addAll(dataBean.getResult());
									adapter.notifyDataSetChanged();
								
							}

						} catch (Exception e) {
							e.printStackTrace();
							WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
						}
					}
				});
	}
	
	/**
	 * Posts uid and code to VerifyCode and shows the server's result or error message.
	 */
	public void Validate(String code) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				mcontext.getApplicationContext());
		http.configCookieStore(cookieStore);
		String uid=SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("code",code);
		String urlPath = "User/VerifyCode";
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.site.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.e("verifycode", arg1);
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("verifycode", responseInfo.result);
						dismissProgress();
						try {
							MessageBean dataBean = new Gson().fromJson(
									responseInfo.result, MessageBean.class);
							if (dataBean.getStatus() == 200) {
								WinToast.makeText(mcontext, dataBean.getResult()).show();
								// After success the keyboard is hidden, the field is cleared and
								// getList runs, so the list reflects the server's latest data.
								InputMethodManager imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
								et_code.setText("");
								getList();
							}else{
								WinToast.makeText(mcontext, dataBean.getErrmessage()).show();
							}
						} catch (Exception e) {
							// Unlike getList, a reply that cannot be parsed shows no message here.
							e.printStackTrace();
						}
					}
				});
	}

}
