/*
 * Price menu with six rows. Each row opens MessTopActivity with a "type" string from "1" to "6".
 * MessTopActivity uses that string to choose its title, hint text and price table.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/***
 * 付费价格
 */
public class FufeiActivity extends BaseActivity implements View.OnClickListener {

	@ZyInjector(click = "onClick",id=R.id.linear_zhaopintop)
	LinearLayout linear_zhaopintop;
	@ZyInjector(click = "onClick",id=R.id.linear_phonetopmess)
	LinearLayout linear_phonetopmess;
	
	@ZyInjector(click = "onClick",id=R.id.linear_othertopmess)
	LinearLayout linear_othertopmess;
	
	@ZyInjector(click = "onClick",id=R.id.linear_zhaopinrefesh)
	LinearLayout linear_zhaopinrefesh;
	
	@ZyInjector(click = "onClick",id=R.id.linear_otherrefesh)
	LinearLayout linear_otherrefesh;
	
	@ZyInjector(click = "onClick",id=R.id.linear_personphone)
	LinearLayout linear_personphone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fufei);
		setTitle("付费价格");
		
	}

	@Override
	public void onClick(View v) {
		// The target reads the value as a string extra, so it has to be a String ("1"), not an
		// int.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		// 招聘置顶价格信息
		case R.id.linear_zhaopintop:
			bundle.putString("type", "1");
			gotoActivity(MessTopActivity.class,bundle);
			break;

		
	// 号码置顶信息
		case R.id.linear_phonetopmess:
			bundle.putString("type", "2");
			gotoActivity(MessTopActivity.class,bundle);	
			break;
			
	// 其它置顶信息
		case R.id.linear_othertopmess:
			bundle.putString("type", "3");
			gotoActivity(MessTopActivity.class,bundle);
			break;
			
	// 招聘信息刷新
		case R.id.linear_zhaopinrefesh:
			bundle.putString("type", "4");
			gotoActivity(MessTopActivity.class,bundle);
			break;
	// 其它信息刷新
		case R.id.linear_otherrefesh:
			bundle.putString("type", "5");
			gotoActivity(MessTopActivity.class,bundle);
			break;
	// 查看人才电话
		case R.id.linear_personphone:
			bundle.putString("type", "6");
			gotoActivity(MessTopActivity.class,bundle);
			break;
			
		// A view registered for clicks but missing from this switch does nothing.
		default:
			break;
		}
		
	}

}
