/*
 * Hosts three tabs (house list, certified properties, map search) in one container, switching
 * between them by hiding every fragment already created and then adding or showing the chosen one.
 * The radio buttons drive onClick, which highlights a label with changeTxt and then calls
 * setTabSelection. The map tab needs location permission; when it is missing, the AndPermission
 * listener opens the tab once permission is granted. Fragments call back through toList and
 * toRight; toRight starts a map activity whose first selected address is passed to the list
 * fragment in onActivityResult.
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
import com.melledex.qizon.framelayout.House2Fragment;
import com.melledex.qizon.framelayout.HouseBussinessFragment;
import com.melledex.qizon.framelayout.HouseMap2Fragment;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.intface.MessCallBack2;
import com.melledex.qizon.tool.CodeNum;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

public class HouseMessActivity extends BaseActivity implements View.OnClickListener, MessCallBack, MessCallBack2{

    @ZyInjector(id = R.id.common_back,click = "onClick")ImageButton iv_back;
    @ZyInjector(id = R.id.rb_lefttext,click = "onClick")RadioButton rb_lefttext;
    @ZyInjector(id = R.id.rb_centertext,click = "onClick")RadioButton rb_centertext;
    @ZyInjector(id = R.id.rb_righttext,click = "onClick")RadioButton rb_righttext;
    @ZyInjector(id = R.id.icon_search,click = "onClick")ImageView icon_search;
    private HouseBussinessFragment bussinessFragment;
    private HouseMap2Fragment houseMap2Fragment;
    private House2Fragment houseFragment;
    /**
     * flag, type and class1 come from the launching intent. They go into the list fragment's
     * arguments only when that fragment is first created, and class1 is also passed to the search
     * screen.
     */
    private int flag ;
    private String type;
    private String class1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messfragment);
        // After recreation the fragment manager has already restored the fragments, so they are
        // found again by the tags used in setTabSelection. If these fields stayed null, a second
        // copy of each fragment would be added over the restored one.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            houseFragment = (House2Fragment) fm.findFragmentByTag("house");
            bussinessFragment = (HouseBussinessFragment) fm.findFragmentByTag("bussiness");
            houseMap2Fragment = (HouseMap2Fragment) fm.findFragmentByTag("map");
        }
        initView();
    }

    public  void initView(){
        // The extras must be read before setTabSelection(0), because the list fragment copies them
        // into its arguments when it is created.
        flag = getIntent().getIntExtra("flag",0);
        type = getIntent().getStringExtra("type");
        class1 = getIntent().getStringExtra("class1");
        rb_lefttext.setText("房屋列表");
        rb_centertext.setText("认证房产");
        rb_righttext.setText("地图找房");
        rb_centertext.setVisibility(View.VISIBLE);
        // The list tab always opens first; after a restore this hides every restored fragment and
        // shows the existing list fragment.
        setTabSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back: //返回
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
                // Both fine and coarse location must already be held before the map tab opens.
                if(AndPermission.hasPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION) ){
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                }else{
                    // Request_Location must match the request code checked in the listener, or the map tab
                    // never opens after granting.
                    changeTxt(bussinessFragment != null && bussinessFragment.isVisible() ? rb_centertext : rb_lefttext);
                    requestPermission(CodeNum.Request_Location,listener);
                }
                break;
            case R.id.icon_search: //搜索
                Bundle bundle = new Bundle();
                bundle.putString("class1",class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * onSucceed checks grantPermissions again; it opens the map only when all are held and the
     * code matches, and otherwise offers the settings dialog. onFailed shows that dialog only for
     * permanently denied permissions, so a plain denial leaves the earlier tab in place.
     */
    private PermissionListener listener = new PermissionListener() {
        /**
         * 成功获得了权限 requestCode 请求码
         */
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (AndPermission.hasPermission(mcontext, grantPermissions)) {
                if (requestCode == CodeNum.Request_Location) {
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                }
            } else {
                AndPermission.defaultSettingDialog(HouseMessActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }

        /**
         * 获得权限失败
         */
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 这个对话框引导用户去设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(HouseMessActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * All three labels are reset to orange and only the chosen one is turned white and checked.
     * Callers run this before setTabSelection so the label matches the fragment shown.
     */
    public void changeTxt(RadioButton changeBtn) {
        rb_lefttext.setTextColor(Color.parseColor("#FA7500"));
        rb_centertext.setTextColor(Color.parseColor("#FA7500"));
        rb_righttext.setTextColor(Color.parseColor("#FA7500"));
        changeBtn.setTextColor(Color.parseColor("#ffffff"));
        changeBtn.setChecked(true);
    }

    @Override
    public  void toList(String xqId2){
        // setTabSelection(0) creates the list fragment if it is missing, so on this path the null
        // check below never skips setDitu_v.
        changeTxt(rb_lefttext);
        setTabSelection(0);
        if(houseFragment!=null){
            houseFragment.setDitu_v(xqId2);
        }
    }

    /**
     * index 0, 1 and 2 select list, certified properties and map; any other value just hides
     * everything. For example, tapping centre and then left first hides list and adds the business
     * fragment, then hides both and shows list again.
     */
    private void setTabSelection(int index) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (houseFragment == null) {
                    houseFragment =  new House2Fragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag",flag);
                    bundle.putString("type",type);
                    bundle.putString("class1",class1);
                    houseFragment.setArguments(bundle);
                    // The tag must match the findFragmentByTag lookup in onCreate.
                    transaction.add(R.id.main_fragment, houseFragment, "house");
                } else {
                    transaction.show(houseFragment);
                }
                break;
            case 1:
                if (bussinessFragment == null) {
                    bussinessFragment = new HouseBussinessFragment();
                    transaction.add(R.id.main_fragment, bussinessFragment, "bussiness");
                } else {
                    transaction.show(bussinessFragment);
                }
                break;
            case 2:
                if (houseMap2Fragment == null) {
                    houseMap2Fragment = new HouseMap2Fragment();
                    transaction.add(R.id.main_fragment, houseMap2Fragment, "map");
                } else {
                    transaction.show(houseMap2Fragment);
                }
                break;
        }
        // commit schedules the transaction instead of running it at once, so the fragment change
        // appears after this method returns.
        transaction.commit();
    }

    /**
     * Hidden fragments stay attached and keep their state, so switching back shows them as they
     * were instead of rebuilding them.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (houseFragment != null) {
            transaction.hide(houseFragment);
        }
        if (bussinessFragment != null) {
            transaction.hide(bussinessFragment);
        }
        if (houseMap2Fragment != null) {
            transaction.hide(houseMap2Fragment);
        }
    }

    @Override
    public void toRight(){
        Intent intent = new Intent(this, HouseMap5Activity.class);
        // Request code 200 must match the case in onActivityResult, or the chosen address is
        // dropped.
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null intent ends the method with nothing done. Only the first entry of "selectAddress"
        // is forwarded, and the tab is not switched here.
        if(data!=null){
            switch (requestCode) {
                case 200: //地圖找房
                    ArrayList<String> selectAddress = data.getStringArrayListExtra("selectAddress");
                    String pos = selectAddress.get(0);
                    if (houseFragment != null) {
                        houseFragment.setDitu_v(pos);
                    }
                    break;
            } // end switch
        }
    }
}
