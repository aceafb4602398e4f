/*
 * Hosts three tabs in one container: a house list, a certified-property list, and a map.
 * setTabSelection hides every fragment that exists, then adds the chosen one on first use or shows
 * it again, using tags so restored fragments are reused. The map tab opens only when the location
 * permissions are held, otherwise they are requested through listener. The fragments call back
 * through toList, which returns to the list tab with an id, and toRight, which opens a map picker.
 * The picker's "selectAddress" result is passed to the list fragment in onActivityResult.
 */
package com.melledex.qizon.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.framelayout.HouseBussinessFragment;
import com.melledex.qizon.framelayout.HouseFragment;
import com.melledex.qizon.framelayout.HouseMap2Fragment;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.intface.MessCallBack2;
import com.melledex.qizon.tool.CodeNum;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 地图找房小区列表
 */

public class HouseMess2Activity extends BaseActivity implements View.OnClickListener,
		MessCallBack,MessCallBack2 {
	
	@ZyInjector(id = R.id.common_back,click = "onClick") ImageButton iv_back;
	@ZyInjector(id = R.id.icon_search,click = "onClick") ImageView icon_search;//搜索图标
	@ZyInjector(id = R.id.rb_lefttext,click = "onClick") RadioButton rb_lefttext;//选择框
	@ZyInjector(id = R.id.rb_centertext,click = "onClick") RadioButton rb_centertext;
	@ZyInjector(id = R.id.rb_righttext,click = "onClick") RadioButton rb_righttext;
	private HouseFragment houseFragment;
	private HouseBussinessFragment bussinessFragment;
	private HouseMap2Fragment houseMap2Fragment;
	/**
	 * flag, type and class1 come from the launching intent; the first two go only into
	 * HouseFragment's arguments, and class1 also goes to the search screen.
	 */
	private int flag;
	private String type;
	private String class1;//分类页面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messfragment);
		initView();
	}
	
	public void initView(){
		flag=getIntent().getIntExtra("flag",0);
		type=getIntent().getStringExtra("type");
		class1=getIntent().getStringExtra("class1");
		rb_lefttext.setText("房屋列表");
		rb_centertext.setText("认证房产");
		rb_righttext.setText("地图找房");
		rb_centertext.setVisibility(View.VISIBLE);
		FragmentManager fm = getSupportFragmentManager();
		// Looking fragments up by tag recovers any that the fragment manager restored, so
		// setTabSelection shows them instead of adding duplicates.
		houseFragment = (HouseFragment) fm.findFragmentByTag("house");
		bussinessFragment = (HouseBussinessFragment) fm.findFragmentByTag("bussiness");
		houseMap2Fragment = (HouseMap2Fragment) fm.findFragmentByTag("map2");
		setTabSelection(0);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.common_back:
				finish();
				break;
			case R.id.rb_lefttext:
				changeTxt(rb_lefttext);
				setTabSelection(0);
				break;
			case R.id.rb_centertext:
				changeTxt(rb_centertext);
				setTabSelection(1);
				break;
			case R.id.rb_righttext:
				// The map tab opens only when both location permissions are held. Otherwise
				// request Request_Location is raised and handled in listener.
				if (AndPermission.hasPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION)){
					changeTxt(rb_righttext);
					setTabSelection(2);
				}else {
					// While permission is pending, the checked button goes back to whichever tab
					// is showing: the centre one if the certified fragment is visible, otherwise
					// the left one.
					changeTxt(bussinessFragment != null && bussinessFragment.isVisible() ? rb_centertext : rb_lefttext);
					requestPermission(CodeNum.Request_Location,listener);
				}
				break;
			case R.id.icon_search:
				//跳转搜索页面
				Bundle bundle=new Bundle();
				bundle.putString("class1",class1);//区分该模块下的搜索
				gotoActivity(MessSearchActivity.class,bundle);
				break;
			default:
				break;
		}
	}
	
	/**
	 * 改变文字颜色并选中
	 */
	public void changeTxt(RadioButton changeBtn){
		// All three buttons are reset to orange before the chosen one turns white and is checked,
		// so exactly one looks selected.
		rb_lefttext.setTextColor(Color.parseColor("#FA7500"));
		rb_centertext.setTextColor(Color.parseColor("#FA7500"));
		rb_righttext.setTextColor(Color.parseColor("#FA7500"));
		changeBtn.setTextColor(Color.parseColor("#ffffff"));
		changeBtn.setChecked(true);
	}
	
	/**
	 * 跳转房屋出租界面
	 */
	
	@Override
	public void toList(String xqId2) {
		// The list tab is shown before the id is passed on; the id reaches the fragment only if it
		// already exists.
		changeTxt(rb_lefttext);
		setTabSelection(0);
		if (houseFragment!=null){
			houseFragment.setDitu_v(xqId2);
		}
	}
	
	/**
	 * 选择显示的Fragment 给竖条点击
	 * @param index
	 */
	private void setTabSelection(int index) {
		// index 0, 1 and 2 pick the list, certified and map tabs; any other value only hides them
		// all.
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
			case 0:
				if (houseFragment == null) {
					houseFragment = new HouseFragment();
					Bundle bundle=new Bundle();
					bundle.putInt("flag",flag);
					bundle.putString("type",type);
					bundle.putString("class1",class1);
					// Arguments are attached only when the fragment is first created, so later
					// changes to flag or type do not reach an existing fragment.
					houseFragment.setArguments(bundle);
					transaction.add(R.id.main_fragment, houseFragment, "house");
				} else {
					transaction.show(houseFragment);
				}
				break;
			case 1:
					if (bussinessFragment==null){
						bussinessFragment = new HouseBussinessFragment();
						transaction.add(R.id.main_fragment, bussinessFragment, "bussiness");
					}else {
						transaction.show(bussinessFragment);
					}
				break;
			case 2:
				if (houseMap2Fragment == null) {
					houseMap2Fragment = new HouseMap2Fragment();
					transaction.add(R.id.main_fragment, houseMap2Fragment, "map2");
				} else {
					transaction.show(houseMap2Fragment);
				}
				break;
		}
		// Hide and add or show are committed as one transaction, so the old tab is hidden as the
		// new one appears.
		transaction.commit();
	}

	/**
	 * 当fragment已被实例化，就隐藏起来
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments that already exist are hidden; those not yet created are skipped.
		if (houseFragment != null) {
			transaction.hide(houseFragment);
		}
		if ( bussinessFragment != null) {
			transaction.hide(bussinessFragment);
		}
		if ( houseMap2Fragment != null) {
			transaction.hide( houseMap2Fragment);
		}
	}
	
	/**
	 *跳转地图选点
	 */
	
	@Override
	public void toRight() {
		Intent intent=new Intent(this, HouseMap5Activity.class);
		// Request code 200 is the case that onActivityResult handles.
		startActivityForResult(intent,200);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results without data are ignored, and resultCode is not checked. Only the first entry of
		// "selectAddress" is used.
		if (data != null) {
			switch (requestCode) {
				case 200://地图选点结果
					List<String> sxList = data.getStringArrayListExtra("selectAddress");
					String selectId=sxList.get(0);
					if (houseFragment!=null){
						houseFragment.setDitu_v(selectId);
					}
					break;
			}
		}
	}
	private PermissionListener listener = new PermissionListener() {
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// 权限申请成功回调。
			if (AndPermission.hasPermission(mcontext,grantPermissions)) {
				switch (requestCode) {
					
					case CodeNum.Request_Location: {
						changeTxt(rb_righttext);
						setTabSelection(2);
						break;
					}
				}
			} else {
				AndPermission.defaultSettingDialog(HouseMess2Activity.this, CodeNum.Request_Location)
						.setTitle("权限申请失败")
						.setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
						.setPositiveButton("好，去设置").show();
			}
		}
		
		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// The settings dialog appears only for permanent denials; after a plain denial the tab
			// chosen in onClick stays.
			if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
				AndPermission.defaultSettingDialog(HouseMess2Activity.this, CodeNum.Request_Location)
						.setTitle("权限申请失败")
						.setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
						.setPositiveButton("好，去设置").show();
			}
		}
	};
}
