/*
 * Shows a web page whose title and address come from the launching intent's "name" and "url"
 * extras; the extras must be present, since getExtras is read without a check. aboutWebView
 * enables JavaScript, hides zoom controls, sets the largest text size and fits wide pages to the
 * screen before loading the URL.
 */
package com.melledex.qizon.login;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class WebActivity extends BaseActivity {
	@ZyInjector(id = R.id.webView)
	WebView tuwenWebView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		setTitle("");
		Bundle bundle=getIntent().getExtras();
		setTitle(bundle.getString("name"));
		aboutWebView(bundle.getString("url"));
	}

	private void aboutWebView(String url) {
		WebSettings webSetting = tuwenWebView.getSettings();
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setTextSize(WebSettings.TextSize.LARGEST);// 设置字体大小
		// 设置列表以适应屏幕大小
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		tuwenWebView.setWebChromeClient(new WebChromeClient());
		// A plain WebViewClient keeps link taps loading inside this WebView instead of handing
		// them to an external browser.
		tuwenWebView.setWebViewClient(new WebViewClient());
		tuwenWebView.loadUrl(url);
		
	}
	
}
