/*
 * Shows the page at the url extra in a WebView, with the title extra as the screen title; both are
 * read straight from getExtras().
 */
package com.melledex.qizon.message;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 网页说明页（发布规则、求助信息、付费价格信息）：标题为 title，网页加载 url。
 */
public class H5DetailActivity extends BaseActivity {
	@ZyInjector(id = R.id.webView)
	WebView tuwenWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5detail);
		Bundle bundle = getIntent().getExtras();
		setTitle(bundle.getString("title"));
		aboutWebView(bundle.getString("url"));
	}

	private void aboutWebView(String url) {
		// JavaScript is on, and wide viewport with overview mode scales wide pages to fit the
		// screen width; the zoom buttons stay off.
		WebSettings webSetting = tuwenWebView.getSettings();
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		tuwenWebView.setWebChromeClient(new WebChromeClient());
		// With a WebViewClient set, links open inside this view.
		tuwenWebView.setWebViewClient(new WebViewClient());
		tuwenWebView.loadUrl(url);
	}
}
