/*
 * Shows the HTML passed in the "html" extra in a WebView with zoom off, under a fixed title.
 */
package com.melledex.qizon.shop;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;

public class ShopXiangqingActivity extends BaseActivity{
    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_xiangqing);
        setTitle("图文详情");
        web_view=(WebView) findViewById(R.id.web_view);
        web_view.getSettings().setSupportZoom(false);
        web_view.setWebChromeClient(new WebChromeClient());
        // The base URL lets relative resource paths in the HTML resolve against the server's App
        // path.
        web_view.loadDataWithBaseURL("https://www.shop-server.example/App/", getIntent().getStringExtra("html"), "text/html", "utf-8", null);
    }
}
