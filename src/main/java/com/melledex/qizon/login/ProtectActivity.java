/*
 * Shows the phone number saved at login, masked, and opens password recovery when its row is
 * tapped.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 账号保护：显示登录时绑定的手机号，忘记密码时可通过该手机找回。
 */
public class ProtectActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(id = R.id.tv_bindtel)
	private TextView tv_bindtel;
	@ZyInjector(click = "onClick", id = R.id.linear_findpwd)
	private LinearLayout linear_findpwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_protect);
		setTitle("账号保护");
		// The number saved at login; the middle four digits are masked.
		String tel = SharePreferenceUtil.getSharedStringData(this, "tel");
		// Only an 11-character value is masked, so "13812345678" shows as "138****5678". A null
		// value or any other length shows the unbound text.
		if (tel != null && tel.length() == 11) {
			tv_bindtel.setText(tel.substring(0, 3) + "****" + tel.substring(7));
		} else {
			tv_bindtel.setText("未绑定");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_findpwd:
				// Opens the same recovery screen that the login page opens from its link.
				startActivity(new Intent(this, FindPwdActivity.class));
				break;
			default:
				break;
		}
	}
}
