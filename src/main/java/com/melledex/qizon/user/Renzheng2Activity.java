/*
 * Full-screen image viewer: when the intent's "type" extra is "2" it shows a handheld ID-card
 * drawable, otherwise it keeps the layout's own image. Tapping the surrounding layout closes the
 * screen.
 */
package com.melledex.qizon.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**查看手持身份证
 */
public class Renzheng2Activity extends BaseActivity implements android.view.View.OnClickListener {
	@ZyInjector(id = R.id.img)
	private ImageView img;
	@ZyInjector(id = R.id.relative,click="onClick")
	private RelativeLayout relative;
	/* (non-Javadoc)
	 * @see com.melledex.qizon.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_look_pic2);
		// Comparing from the literal means a missing extra simply falls through to the default
		// image.
		if("2".equals(getIntent().getStringExtra("type"))){
			img.setImageResource(R.drawable.shouchishenfenzheng);
		}
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relative:
			// The surrounding layout is the only view wired to onClick, and tapping it closes the
			// viewer.
			finish();
			break;
		default:
			break;
		}
	}
}
