/*
 * Loads a page from the extras with JavaScript on, scaled to the screen width. Both the title
 * bar's back button and the system back key call toMain instead of returning to the previous
 * activity.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.melledex.qizon.Main1Activity;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 启动页广告详情：标题为 name，网页加载 url。
 * The splash screen stays behind this page without going on, so leaving it opens the main screen
 * in a fresh task instead.
 */
public class Web2Activity extends BaseActivity {
	@ZyInjector(id = R.id.webView)
	WebView tuwenWebView;
	@ZyInjector(id = R.id.common_back)
	ImageButton common_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web2);
		// Precondition: the intent carries extras holding name and url.
		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("name"));
		common_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toMain();
			}
		});
		aboutWebView(bundle.getString("url"));
	}

	private void aboutWebView(String url) {
		WebSettings webSetting = tuwenWebView.getSettings();
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode lays the page out at its own width, then zooms
		// out to fit it.
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		tuwenWebView.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps link taps inside this WebView instead of passing them to a
		// browser.
		tuwenWebView.setWebViewClient(new WebViewClient());
		tuwenWebView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
		toMain();
	}

	private void toMain() {
		Intent intent = new Intent(this, Main1Activity.class);
		// CLEAR_TASK together with NEW_TASK removes every activity in the task, leaving the main
		// screen as its only one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
}
