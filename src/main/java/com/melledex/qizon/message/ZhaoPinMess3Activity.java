/*
 * Hosts a two-tab screen that switches a job list fragment and a nearby-jobs map fragment in
 * R.id.main_fragment, hiding one while showing the other. initView reads the extras flag, all,
 * type, class1, class2, class3 and key once. setTabSelection passes them to the list fragment as
 * arguments when it first creates that fragment. Opening the map is gated on location permission,
 * either at click time or in the permission listener after a request. toList sends the app back to
 * the list tab and hands an id to the list fragment.
 */
package com.melledex.qizon.message;

import android.annotation.SuppressLint;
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
import com.melledex.qizon.framelayout.ZhaoPin3Fragment;
import com.melledex.qizon.framelayout.ZhaoPinMap2Fragment;
import com.melledex.qizon.intface.MessCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * Implements only MessCallBack, so this screen has toList but no address-picker launch or result
 * handling.
 */
public class ZhaoPinMess3Activity extends BaseActivity implements View.OnClickListener, MessCallBack {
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
    private ZhaoPin3Fragment listFragment;

    /**
     * 地图展示的fragment
     */
    private ZhaoPinMap2Fragment mapFragment;

    /**
     * class2, class3 and key reach only the list fragment's arguments; no other code here reads
     * them.
     */
    private String class1;

    private String class2;

    private String class3;

    private String key;


    private int flag;
    private int all;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messfragment);
        // The fragments were added under the tags "list" and "map". Finding them after recreation
        // keeps setTabSelection from adding duplicates on top of them.
        if (savedInstanceState != null) {
            listFragment = (ZhaoPin3Fragment) getSupportFragmentManager().findFragmentByTag("list");
            mapFragment = (ZhaoPinMap2Fragment) getSupportFragmentManager().findFragmentByTag("map");
        }
        initView();
    }

    public void initView() {

        // Missing int extras fall back to 0; missing strings stay null and are forwarded as null.
        flag = getIntent().getIntExtra("flag", 0);
        all = getIntent().getIntExtra("all", 0);
        type = getIntent().getStringExtra("type");
        class1 = getIntent().getStringExtra("class1");
        class2 = getIntent().getStringExtra("class2");
        class3 = getIntent().getStringExtra("class3");
        key = getIntent().getStringExtra("key");
        rb_lefttext.setText("招聘列表");
        rb_righttext.setText("附近职位");
        // Must come after the extra reads, because the first call may create the list fragment
        // with them as arguments.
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

                // Both location permissions must already be held to open the map. Otherwise
                // request Request_Location is made, and the tab switch waits for the listener.
                if (AndPermission.hasPermission(mcontext, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                } else {
                    // The left button is checked again so the list tab stays marked until the
                    // permission result arrives.
                    changeTxt(rb_lefttext);
                    requestPermission(CodeNum.Request_Location, listener);
                }

                break;
            // The search screen receives class1 only, although class2, class3 and key are also
            // held.
            case R.id.icon_search:
                Bundle bundle = new Bundle();
                bundle.putString("class1", class1);
                gotoActivity(MessSearchActivity.class, bundle);
                break;
        }
    }

    /**
     * Both buttons go back to "#FA7500", then the chosen one turns "#ffffff" and is checked. For
     * example, changeTxt(rb_lefttext) makes the left button white and checked.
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
        // Builds one transaction per call: hide all existing fragments, then add or show the
        // chosen one, then commit.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
        hideFragments(transaction);
        // Only 0 and 2 are handled. Any other index hides both fragments and shows none.
        switch (index) {
            case 0:
                if (listFragment == null) {
                    listFragment = new ZhaoPin3Fragment();
                    //传个值出去
                    Bundle bundle = new Bundle();
                    bundle.putInt("flag", flag);
                    bundle.putInt("all", all);
                    bundle.putString("type", type);
                    bundle.putString("class1", class1);
                    bundle.putString("class2", class2);
                    bundle.putString("class3", class3);
                    bundle.putString("key", key);
                    listFragment.setArguments(bundle);
                    // The tag "list" must match the lookup in onCreate.
                    transaction.add(R.id.main_fragment, listFragment, "list");
                } else {
                    transaction.show(listFragment);
                }
                break;
            case 2:
                if (mapFragment == null) {
                    mapFragment = new ZhaoPinMap2Fragment();
                    // The map fragment is created with no arguments and tagged "map" for the
                    // lookup in onCreate.
                    transaction.add(R.id.main_fragment, mapFragment, "map");
                } else {
                    transaction.show(mapFragment);
                }
                break;
        }
        // commit() is asynchronous, so the attach happens on a later main-thread pass.
        transaction.commit();
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragments(FragmentTransaction transaction) {
        // Only fragments created so far are hidden. On the first call both fields are null and
        // nothing is hidden.
        if (listFragment != null) {
            transaction.hide(listFragment);
        }
        if (mapFragment != null) {
            transaction.hide(mapFragment);
        }
    }

    //=======================================权限验证管理====================================================//

    /**
     * 权限回调处理
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {

            // The granted list is rechecked before the map is shown. If it does not hold, the user
            // is pointed to settings.
            if (AndPermission.hasPermission(mcontext, grantPermissions)) {
                // Request_Location matches the request from the map tab click.
                if (requestCode == CodeNum.Request_Location) {
                    changeTxt(rb_righttext);
                    setTabSelection(2);
                }
            } else {
                // Request_Location is reused as the settings dialog's request code.
                AndPermission.defaultSettingDialog(ZhaoPinMess3Activity.this, CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
            }

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The dialog appears only for permissions denied permanently. A plain denial leaves
            // the list showing with no message.
            if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ZhaoPinMess3Activity.this, CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
            }
        }
    };
}
