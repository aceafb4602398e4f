/*
 * Hosts five tab fragments in R.id.main_fragment and switches them from a RadioGroup listener,
 * creating each fragment the first time its tab is chosen. changeFragment hides the current
 * fragment, then adds or shows the chosen one, tagging it with its class name. After the activity
 * is recreated, onCreate finds the restored fragments by those tags and hides all of them, so the
 * tab check at the end leaves only one visible. toTuan and toMess switch tabs by checking a radio
 * button, which goes through the same listener.
 */
package com.melledex.qizon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.framelayout.Home3Fragment;
import com.melledex.qizon.framelayout.LifeInfo2Fragment;
import com.melledex.qizon.framelayout.MallFragment;
import com.melledex.qizon.framelayout.Squaregment;
import com.melledex.qizon.framelayout.UserFragment;
import com.melledex.qizon.intface.HomeCallBack;

/**
 * 主界面：底部五个标签（首页、分类信息、团购、广场、我的），一次只显示一个Fragment。
 * Each tab's fragment is added once and then only shown or hidden, so it keeps its state.
 */
public class Main1Activity extends BaseActivity implements HomeCallBack {

	private RadioGroup rg_tabs;
	private RadioButton tab_home, tab_info, tab_mall;

	private Home3Fragment homeFragment;
	private LifeInfo2Fragment infoFragment;
	private MallFragment mallFragment;
	private Squaregment squareFragment;
	private UserFragment userFragment;
	/**
	 * The fragment on screen. It is null before the first tab change and after a recreation, and
	 * in those cases nothing is hidden by changeFragment itself.
	 */
	private Fragment currentFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		rg_tabs = (RadioGroup) findViewById(R.id.rg_tabs);
		tab_home = (RadioButton) findViewById(R.id.tab_home);
		tab_info = (RadioButton) findViewById(R.id.tab_info);
		tab_mall = (RadioButton) findViewById(R.id.tab_mall);
		if (savedInstanceState != null) {
			FragmentManager manager = getSupportFragmentManager();
			// Tabs that were never opened before the recreation are not found. They stay null and
			// are created on first selection.
			homeFragment = (Home3Fragment) manager.findFragmentByTag(Home3Fragment.class.getName());
			infoFragment = (LifeInfo2Fragment) manager.findFragmentByTag(LifeInfo2Fragment.class.getName());
			mallFragment = (MallFragment) manager.findFragmentByTag(MallFragment.class.getName());
			squareFragment = (Squaregment) manager.findFragmentByTag(Squaregment.class.getName());
			userFragment = (UserFragment) manager.findFragmentByTag(UserFragment.class.getName());
			FragmentTransaction transaction = manager.beginTransaction();
			// Hides every restored fragment, including any that are not tabs, so the container is
			// empty until a tab is checked below.
			for (Fragment restored : manager.getFragments()) {
				if (restored != null) {
					transaction.hide(restored);
				}
			}
			// commitNow applies the hides before the home tab is checked, so they cannot undo the
			// show that follows in this same onCreate.
			transaction.commitNow();
		}
		rg_tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.tab_home:
						if (homeFragment == null) {
							homeFragment = new Home3Fragment();
						}
						changeFragment(homeFragment);
						break;
					case R.id.tab_info:
						if (infoFragment == null) {
							infoFragment = new LifeInfo2Fragment();
							// Only this tab gets arguments, set before the fragment is added, as
							// setArguments requires.
							Bundle bundle = new Bundle();
							bundle.putString("title", "分类信息");
							infoFragment.setArguments(bundle);
						}
						changeFragment(infoFragment);
						break;
					case R.id.tab_mall:
						if (mallFragment == null) {
							mallFragment = new MallFragment();
						}
						changeFragment(mallFragment);
						break;
					case R.id.tab_square:
						if (squareFragment == null) {
							squareFragment = new Squaregment();
						}
						changeFragment(squareFragment);
						break;
					case R.id.tab_user:
						if (userFragment == null) {
							userFragment = new UserFragment();
						}
						changeFragment(userFragment);
						break;
				}
			}
		});
		// Checked after the listener is set, so the starting tab goes through changeFragment like
		// any other selection.
		tab_home.setChecked(true);
	}

	/**
	 * The first show adds the fragment; later shows only switch which one is hidden.
	 */
	private void changeFragment(Fragment fragment) {
		// Choosing the tab already on screen does nothing.
		if (fragment == currentFragment) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		if (!fragment.isAdded()) {
			// The class-name tag is how onCreate finds this fragment again after a recreation.
			transaction.add(R.id.main_fragment, fragment, fragment.getClass().getName());
		} else {
			transaction.show(fragment);
		}
		// Run at once, so that isAdded() is already true when the tab is chosen again.
		transaction.commitNow();
		currentFragment = fragment;
	}

	/**
	 * 首页“团购”入口：切换到团购标签
	 */
	@Override
	public void toTuan() {
		// Checking the radio button instead of calling changeFragment directly keeps the tab bar's
		// highlight in step with the fragment shown.
		tab_mall.setChecked(true);
	}

	/**
	 * 首页“分类信息”入口：切换到分类信息标签
	 */
	@Override
	public void toMess() {
		tab_info.setChecked(true);
	}
}
