/*
 * Shows the service agreement screen: it sets a static layout and title and has no further logic.
 */
package com.melledex.qizon.user;

import android.os.Bundle;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;

public class FwuxieyiActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        setTitle("服务协议");
    }
}
