/*
 * Shows the balance, gift amount and count of purchased units passed in by the launching intent,
 * adding the 元 and 份 units to each. The top and refresh rows both open MessageManageActivity.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.message.MessageManageActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class YueManageActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * 充值金额
	 */
	@ZyInjector(id = R.id.tv_rechargemoney)
	TextView tv_rechargemoney;
	/**
	 * 赠送金额
	 */
	@ZyInjector(id = R.id.tv_zengmoney)
	TextView tv_zengmoney;
	/**
	 * 置顶信息
	 */
	@ZyInjector(id = R.id.linear_topmess,click = "onClick")
	LinearLayout linear_topmess;
	/**
	 * 刷新信息
	 */
	@ZyInjector(id = R.id.linear_refushmess,click = "onClick")
	LinearLayout linear_refushmess;
	/**
	 * 已购份数
	 */
	@ZyInjector(id = R.id.tv_alreaybuylost)
	TextView tv_alreaybuylost;
	
	private String balance;
	/**
	 * 赠送金额
	 */
	private int songMoney;
	/**
	 * Count of purchased units shown with the 份 suffix.
	 */
	private int lostOffer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yue_manage);
		setTitle("余额管理");
		balance = getIntent().getStringExtra("yue");
		// The int extras fall back to 0 when absent, while a missing yue string shows as "null元".
		songMoney = getIntent().getIntExtra("song", 0);
		lostOffer = getIntent().getIntExtra("lostOffer", 0);
		tv_rechargemoney.setText(balance+"元");
		tv_zengmoney.setText(songMoney+"元");
		tv_alreaybuylost.setText(lostOffer+"份");
	}
	
	@Override
	public void onClick(View v){
		// Both rows go to the same message management screen; no extra tells it which action was
		// chosen.
		switch (v.getId()) {
		case R.id.linear_refushmess:
			gotoActivity(MessageManageActivity.class);
			break;
		case R.id.linear_topmess:
			gotoActivity(MessageManageActivity.class);
			break;
		default:
			break;
		}
	}
}
