/*
 * Payment screen where the user picks WeChat Pay or Alipay. Tapping either row passes that row's
 * radio button to rbChange, which leaves only the chosen one checked. The radio buttons are driven
 * from their parent rows, not from their own state.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 支付界面
 */
public class PayMessActivity extends BaseActivity implements View.OnClickListener {

	@ZyInjector(click = "onClick", id = R.id.linear_wxpay)
	private LinearLayout linear_wxpay;

	@ZyInjector(click = "onClick", id = R.id.linear_alipay)
	private LinearLayout linear_alipay;
	@ZyInjector(click = "onClick", id = R.id.btn_pay)
	private Button btn_topay;
	@ZyInjector(id = R.id.rb_weixin)
	private RadioButton rb_wxpay;

	@ZyInjector(id = R.id.rb_alipay)
	private RadioButton rb_alipay;

	@ZyInjector(id = R.id.tv_tishi)
	TextView tv_tishi;
	@ZyInjector(id = R.id.btn_pay)
	Button btn_pay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymess);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_alipay:
			rbChange(rb_alipay);
			break;

		case R.id.linear_wxpay: // 微信支付
			rbChange(rb_wxpay);
			break;
		}
	}
	/**
	 * Both buttons are cleared before the chosen one is set. This way exactly one stays checked
	 * whatever the previous state was, even though the two buttons don't share a RadioGroup here.
	 */
	public void rbChange(RadioButton rb_check){
		rb_alipay.setChecked(false);
		rb_wxpay.setChecked(false);
		rb_check.setChecked(true);
	}

}
