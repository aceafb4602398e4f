/*
 * Hosts the category-selection fragments for publishing a message in R.id.main_fragment, starting
 * with MessPostLeftFragment. changeFragment keeps one fragment visible at a time: it adds a
 * fragment the first time, and later only hides the current one and shows the target, tracking
 * which is current in currentFrament. The title bar's back button closes the screen, and its
 * right-hand text opens H5DetailActivity with the rule page. After every click, onClick also sets
 * currentFrament to null and passes a ChangeFragmentHelper with that null target to the manager.
 */
package com.melledex.qizon.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dawan.mobileshop.util.UrlUtil;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.framelayout.MessPostLeftFragment;
import com.melledex.qizon.framelayout.MessPostRightFragment;
import com.melledex.qizon.tool.ChangeFragmentHelper;
import com.sizhiyuan.zydroid.util.ZyInjector;

/** 信息发布
 * 1、本类用于进行信息发布的导航及信息选择操作;
 * 2、选择分类，成功则进入信息发布;
 */

public class MessPostMainActivity extends BaseActivity implements View.OnClickListener{

	@ZyInjector(click="onClick",id=R.id.common_back)
	private ImageButton iv_back;
	@ZyInjector(id = R.id.common_right)
	private TextView common_right;

	private MessPostLeftFragment leftFragment;
	private MessPostRightFragment rightFragment;

	private FragmentManager manager;
	private Fragment currentFrament;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messfragment2);
		setTitle("分类信息发布");
		initFragment();
		common_right.setText("发布规则");
		// common_right's injection names no click handler, so its listener is attached here to
		// route taps into onClick.
		common_right.setOnClickListener(this);
	}

	public void initFragment(){
		manager = this.getSupportFragmentManager();	
		// Fragments the system restored are dropped, because new ones are added below.
		for (Fragment restored : manager.getFragments()) {
			manager.beginTransaction().remove(restored).commitNow();
		}
		leftFragment = new MessPostLeftFragment();
		rightFragment = new MessPostRightFragment();
		changeFragment(leftFragment);
	}

	/**
	 * A fragment is added only once; later calls hide the current one and show the target, which
	 * needs currentFrament set by an earlier call. For example, the first call with leftFragment
	 * just adds it, and a later switch to rightFragment hides leftFragment before adding
	 * rightFragment.
	 */
	public void changeFragment(Fragment framgent){
		FragmentTransaction transaction=manager.beginTransaction();
        if(!framgent.isAdded()){
            if(currentFrament!=null){
            	transaction.hide(currentFrament);
            }
            transaction.add(R.id.main_fragment,
            		framgent).commit();
        }else{
            transaction.hide(currentFrament).show(framgent).commit();
        }
        currentFrament =framgent;
	}

	@Override
	public void onClick(View v) {
		ChangeFragmentHelper changFC=new ChangeFragmentHelper();
		int i = v.getId();
		switch (i) {
		case R.id.common_back:
			finish();
			break;
		case R.id.common_right:
			Bundle bundle = new Bundle();
			bundle.putString("title", "发布规则");
			bundle.putString("url", UrlUtil.rulePath);
			gotoActivity(H5DetailActivity.class, bundle);
			break;
		default:
			break;
		}	
		changFC.setTargetFragment(currentFrament =null);
		ChangeFragmentHelper.changeFragment(changFC, manager,R.id.main_fragment);   
	}
	
	
}
