/*
 * Shows the three certification states passed in by the caller and sends each row tap to its
 * screen: phone details, ID, business-licence or document certification, or password change. The
 * state texts are read once in onCreate and are not updated while this screen stays open.
 */
package com.melledex.qizon.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.login.ChangePwdActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 个人设置：资料手机、三项认证（附当前认证状态）和密码设置的入口。
 * Extras rz1 (身份证), rz2 (营业执照), rz3 (证件) carry the states UserFragment read from
 * User/info: "0" failed, "1" passed, "2" under review, anything else not certified.
 */
public class UserSetupActivity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(click = "onClick", id = R.id.linear_ziliaophone)
	private LinearLayout linear_ziliaophone;
	@ZyInjector(click = "onClick", id = R.id.linear_idrenzheng)
	private LinearLayout linear_idrenzheng;
	@ZyInjector(click = "onClick", id = R.id.linear_yingyerenzheng)
	private LinearLayout linear_yingyerenzheng;
	@ZyInjector(click = "onClick", id = R.id.linear_zhengjianrenzheng)
	private LinearLayout linear_zhengjianrenzheng;
	@ZyInjector(click = "onClick", id = R.id.linear_resetpwd)
	private LinearLayout linear_resetpwd;
	@ZyInjector(id = R.id.state1)
	private TextView state1;
	@ZyInjector(id = R.id.state2)
	private TextView state2;
	@ZyInjector(id = R.id.state3)
	private TextView state3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usersetup);
		setTitle("个人设置");
		state1.setText(stateText(getIntent().getStringExtra("rz1")));
		state2.setText(stateText(getIntent().getStringExtra("rz2")));
		state3.setText(stateText(getIntent().getStringExtra("rz3")));
	}

	/**
	 * A missing extra arrives as null and, like any value other than "0", "1" or "2", shows as not
	 * certified.
	 */
	private String stateText(String state) {
		if ("0".equals(state))
			return "(审核失败)";
		else if ("1".equals(state))
			return "(已认证)";
		else if ("2".equals(state))
			return "(审核中)";
		return "(未认证)";
	}

	@Override
	public void onClick(View v) {
		// Only the three certification cases fill intent; the other two rows start their screen
		// without extras.
		Intent intent;
		switch (v.getId()) {
			case R.id.linear_ziliaophone:
				startActivity(new Intent(this, PhoneEditActivity.class));
				break;
			case R.id.linear_idrenzheng:
				// Each certification screen gets a title and a flag. The flags are 2 for ID, 3 for
				// business licence and 1 for documents, which is not row order. ID and licence
				// also go to two different activities.
				intent = new Intent(this, SfzRenzhengActivity.class);
				intent.putExtra("title", "身份证认证");
				intent.putExtra("flag", "2");
				startActivity(intent);
				break;
			case R.id.linear_yingyerenzheng:
				intent = new Intent(this, SfzRenzheng2Activity.class);
				intent.putExtra("title", "营业执照认证");
				intent.putExtra("flag", "3");
				startActivity(intent);
				break;
			case R.id.linear_zhengjianrenzheng:
				intent = new Intent(this, RenzhengActivity.class);
				intent.putExtra("title", "证件认证");
				intent.putExtra("flag", "1");
				startActivity(intent);
				break;
			case R.id.linear_resetpwd:
				startActivity(new Intent(this, ChangePwdActivity.class));
				break;
			default:
				break;
		}
	}
}
