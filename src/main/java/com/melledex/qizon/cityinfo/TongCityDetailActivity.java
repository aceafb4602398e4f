/*
 * Shows a single business entry built entirely from intent extras: onCreate sets the title from
 * the title extra, and initView places the image, phone, address and content into the injected
 * views.
 */
package com.melledex.qizon.cityinfo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class TongCityDetailActivity extends BaseActivity{

	@ZyInjector(id=R.id.iv_topphoto)
	private ImageView iv_topphoto;
	@ZyInjector(id=R.id.tv_phone)
	private TextView tv_phone;
	@ZyInjector(id=R.id.tv_address)
	private TextView tv_address;
	@ZyInjector(id=R.id.tv_description)
	private TextView tv_description;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shangdetail);
		String title=getIntent().getStringExtra("title");
		setTitle(title);
		initView();
	}
	
	private void initView(){
		String img=getIntent().getStringExtra("img");
		String phone=getIntent().getStringExtra("phone");
		String address=getIntent().getStringExtra("address");
		String content=getIntent().getStringExtra("content");
		// The image loads only when its path is non-empty, and the description appears only when
		// content is non-empty; phone and address are always written with their prefixes.
		if (!img.equals("")) {
			ImageUtils.showImageNoCropSmall(mcontext, img, iv_topphoto);
		}
		tv_phone.setText("电话："+phone);
		tv_address.setText("地址："+address);
		if (!content.equals("")) {
			tv_description.setText("内容描述："+content);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
