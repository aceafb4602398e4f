/*
 * Hosts a two-tab screen in R.id.main_fragment: a job list fragment and a nearby-jobs map
 * fragment, with one shown and the other hidden. initView reads the launch extras flag, all, type
 * and class1 once. setTabSelection passes them to the list fragment as arguments when it first
 * creates that fragment. The map tab opens only after a location permission check, either directly
 * or from the permission listener after a request. toList and the result from HouseMap6Activity
 * both hand an id to the list fragment through setDitu_v.
 */
package com.melledex.qizon.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.framelayout.ZhaoPinFragment;
import com.melledex.qizon.framelayout.ZhaoPinMap2Fragment;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.intface.MessCallBack2;
import com.melledex.qizon.tool.CodeNum;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * toList and toRight override the callback interfaces. The activity answers them by returning to
 * the list tab or by opening HouseMap6Activity for a result.
 */
public class ZhaoPinMess2Activity extends BaseActivity implements View.OnClickListener, MessCallBack, MessCallBack2 {
    /**
     * Each annotated view names onClick as its click handler, so all four clicks go through the
     * one switch in onClick.
     */
    @ZyInjector(id = R.id.rb_lefttext, click = "onClick")
    RadioButton rb_lefttext;
    @ZyInjector(id = R.id.rb_righttext, click = "onClick")
    RadioButton rb_righttext;
    @ZyInjector(id = R.id.common_back, click = "onClick")
    ImageButton iv_back;
    @ZyInjector(id = R.id.icon_search, click = "onClick")
    ImageView icon_search;

    /**
     * 中间的列表显示
     */
    private ZhaoPinFragment listFragment;

    /**
     * 地图展示的fragment
     */
    private ZhaoPinMap2Fragment mapFragment;

    /**
     * Launch extras are kept here so setTabSelection can build the list fragment's arguments
     * later; class1 also goes to the search screen.
     */
    private String class1;
    private int flag;
    private int all;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messfragment);
        // After recreation the manager already holds the fragments added under these tags. Looking
        // them up points the fields at them, so setTabSelection shows them instead of adding
        // second copies.
        if (savedInstanceState != null) {
            listFragment = (ZhaoPinFragment) getSupportFragmentManager().findFragmentByTag("zhaopin_list");
            mapFragment = (ZhaoPinMap2Fragment) getSupportFragmentManager().findFragmentByTag("zhaopin_map");
        }
        // Runs after the lookup so that setTabSelection(0) inside initView sees any restored
        // fragments.
        initView();
    }

    public void initView() {

        // A missing int extra defaults to 0, and a missing string extra leaves type or class1
        // null; those values are passed on as they are.
        flag = getIntent().getIntExtra("flag", 0);
        all = getIntent().getIntExtra("all", 0);
        type = getIntent().getStringExtra("type");
        class1 = getIntent().getStringExtra("class1");
        rb_lefttext.setText("招聘列表");
        rb_righttext.setText("附近职位");
        // Opens on the list tab. The extras must be read first because this call may create the
        // list fragment from them.
        setTabSelection(0);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;
            case R.id.rb_lefttext:
                changeTxt(rb_lefttext);
                setTabSelection(0);
                break;
            case R.id.rb_righttext:

                // The map tab opens only if fine and coarse location are both already granted.
                // Otherwise the tab stays as it is, and the switch happens in the listener once
                // request Request_Location succeeds.
                if (AndPermission.hasPermission(mcontext, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                } else {
                    // Rechecking the left button keeps the list tab marked while the map is not
                    // shown and the permission answer is pending.
                    changeTxt(rb_lefttext);
                    requestPermission(CodeNum.Request_Location, listener);
                }


                break;
            // Only class1 is forwarded to the search screen; flag, all and type are not.
            case R.id.icon_search:
                Bundle bundle = new Bundle();
                bundle.putString("class1", class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Resets both buttons to "#FA7500", then paints the chosen one "#ffffff" and checks it, so one
     * button stands out. Example: changeTxt(rb_righttext) leaves the left button "#FA7500" and
     * makes the right one white and checked.
     */
    public void changeTxt(RadioButton changeBtn) {
        rb_lefttext.setTextColor(Color.parseColor("#FA7500"));
        rb_righttext.setTextColor(Color.parseColor("#FA7500"));

        changeBtn.setTextColor(Color.parseColor("#ffffff"));
        changeBtn.setChecked(true);
    }


    @Override
    public void toList(String xqId2) {
        changeTxt(rb_lefttext);
        setTabSelection(0);
        if (listFragment != null) {
            listFragment.setDitu_v(xqId2);
        }

    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     */
    private void setTabSelection(int index) {
        // Each call builds one transaction that hides every existing fragment, then adds or shows
        // the chosen one, then commits.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Only 0 (list) and 2 (map) have cases. Any other index commits a transaction that only
        // hides.
        switch (index) {
            case 0:
                if (listFragment == null) {
                    listFragment = new ZhaoPinFragment();
                    //传个值出去
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", flag);
                    bundle.putInt("all", all);
                    bundle.putString("type", type);
                    bundle.putString("class1", class1);
                    listFragment.setArguments(bundle);
                    // onCreate looks up the tag "zhaopin_list" after recreation.
                    transaction.add(R.id.main_fragment, listFragment, "zhaopin_list");
                } else {
                    transaction.show(listFragment);
                }
                break;
            case 2:
                if (mapFragment == null) {
                    mapFragment = new ZhaoPinMap2Fragment();
                    // The map fragment gets no arguments. Its tag "zhaopin_map" is the one
                    // onCreate looks up.
                    transaction.add(R.id.main_fragment, mapFragment, "zhaopin_map");
                } else {
                    transaction.show(mapFragment);
                }
                break;
        }
        // commit() runs the transaction later on the main thread, so the fields change before the
        // fragments are attached.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The null checks cover tabs never opened. For example, before the map is first shown,
        // only the list is hidden.
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
    }


    @Override
    public void toRight() {
        // Request code 200 ties this launch to the matching case in onActivityResult.
        Intent intent = new Intent(this, HouseMap6Activity.class);
        startActivityForResult(intent, 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return without data, such as the picker closing with nothing set, is ignored.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 200:
                // Only the first entry of "selectAddress" is used, as the id handed to the list
                // fragment.
                ArrayList<String> mList = data.getStringArrayListExtra("selectAddress");
                String selectedId = mList.get(0);
                if (listFragment != null) {
                    listFragment.setDitu_v(selectedId);
                }
                break;
        }

    }


    //=======================================权限验证管理====================================================//

    /**
     * 权限回调处理
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // The granted list is checked again with hasPermission before switching. If that check
            // fails, the settings dialog is shown instead.
            if (AndPermission.hasPermission(mcontext, grantPermissions)) {
                // Request_Location matches the request made from the map tab click.
                if (requestCode == CodeNum.Request_Location) {
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                }
            } else {
                // The dialog reuses Request_Location as its request code and offers a button that
                // leads to the app settings.
                AndPermission.defaultSettingDialog(ZhaoPinMess2Activity.this, CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only a permanently denied permission brings up the settings dialog. An ordinary
            // denial leaves the list tab shown with no message.
            if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ZhaoPinMess2Activity.this, CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
            }
        }
    };
}
